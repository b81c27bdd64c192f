package com.dalmelor.xysport.base;

import android.content.Context;
import android.os.Bundle;
import android.widget.EditText;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import butterknife.ButterKnife;

/**
 * Base of the MVP screens: sets the layout, binds the views, attaches the presenter, then runs
 * initToolbar, initView and initData in that order.
 */
public abstract class BaseMvpActivity<P extends BasePresenter> extends AppCompatActivity implements BaseView {
    /**
     * This is the simple name of the concrete subclass, not BaseMvpActivity.
     */
    protected final String TAG = getClass().getSimpleName();
    protected Context mContext;
    protected P mPresenter;

    @Override
    @SuppressWarnings("unchecked")
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = this;
        setContentView(getLayoutId());
        // ButterKnife.bind has to follow setContentView, or the views it binds are not found.
        ButterKnife.bind(this);
        mPresenter = createPresenter();
        // The presenter is attached before initToolbar, initView and initData, so all three may
        // already use it.
        mPresenter.attachView(this);
        initToolbar();
        initView(savedInstanceState);
        initData();
    }

    protected abstract P createPresenter();

    protected abstract int getLayoutId();

    protected abstract void initView(Bundle savedInstanceState);

    protected abstract void initData();

    /**
     * This is empty by default and runs after binding but before initView.
     */
    protected void initToolbar() {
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

    /**
     * Safe from any thread: the toast is posted to the UI thread.
     */
    @Override
    public void showToast(String message) {
        runOnUiThread(() -> Toast.makeText(getApplicationContext(), message, Toast.LENGTH_SHORT).show());
    }

    /**
     * Leading and trailing whitespace is cut, so a field holding only spaces gives "".
     */
    public String getXString(EditText editText) {
        return editText.getText().toString().trim();
    }
}
