/*
 * Shows a fixed about page: a title, the app name followed by " V" and the installed version name,
 * and a back row that closes the activity.
 */
package com.dalmelor.xysport.mvp.ui;

import android.os.Bundle;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.blankj.utilcode.util.AppUtils;
import com.dalmelor.xysport.R;
import com.dalmelor.xysport.base.BaseMvpActivity;
import com.dalmelor.xysport.mvp.contract.AboutMeContract;
import com.dalmelor.xysport.mvp.presenter.AboutMePresenter;

/**
 * About us: the app's name and version.
 */
public class AboutMeActivity extends BaseMvpActivity<AboutMePresenter> implements AboutMeContract.View {
    private LinearLayout ll_back;
    private TextView tv_title;
    private TextView tv_version;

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
        ll_back = findViewById(R.id.ll_back);
        tv_title = findViewById(R.id.tv_title);
        tv_version = findViewById(R.id.tv_version);
        tv_title.setText("关于我们");
        // The text is built from getString(R.string.app_name), " V" and AppUtils' version name, so
        // it follows the build without any edit here.
        tv_version.setText(getString(R.string.app_name) + " V" + AppUtils.getAppVersionName());
        ll_back.setOnClickListener(v -> finish());
    }

    /**
     * Nothing is fetched: all of the page's content is set in initView.
     */
    @Override
    protected void initData() {
    }
}
