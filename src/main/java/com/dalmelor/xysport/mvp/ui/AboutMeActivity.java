package com.dalmelor.xysport.mvp.ui;

import android.os.Bundle;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.blankj.utilcode.util.AppUtils;
import com.dalmelor.xysport.R;
import com.dalmelor.xysport.base.BaseMvpActivity;
import com.dalmelor.xysport.mvp.contract.AboutMeContract;
import com.dalmelor.xysport.mvp.presenter.AboutMePresenter;

/**
 * About us: the app's name and version.
 */
public class AboutMeActivity extends BaseMvpActivity<AboutMePresenter> implements AboutMeContract.View {
    @BindView(R.id.ll_back)
    LinearLayout ll_back;
    @BindView(R.id.tv_title)
    TextView tv_title;
    @BindView(R.id.tv_version)
    TextView tv_version;

    @Override
    protected AboutMePresenter createPresenter() {
        return new AboutMePresenter();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_about_me;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        tv_title.setText("关于我们");
        tv_version.setText(getString(R.string.app_name) + " V" + AppUtils.getAppVersionName());
        ll_back.setOnClickListener(v -> finish());
    }

    @Override
    protected void initData() {
    }

    @Override
    public void showLoading(String message, boolean cancelable) {
    }

    @Override
    public void hideLoading() {
    }

    @Override
    public void showLogoutView() {
    }
}
