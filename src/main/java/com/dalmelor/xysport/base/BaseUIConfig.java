package com.dalmelor.xysport.base;

import android.app.Activity;

import com.dalmelor.xysport.config.AppConfig;
import com.mobile.auth.gatewayauth.AuthUIConfig;
import com.mobile.auth.gatewayauth.PhoneNumberAuthHelper;

/**
 * The one-click login's authorisation page: its title, button and the app's two agreements.
 */
public class BaseUIConfig {
    protected final Activity mActivity;
    protected final PhoneNumberAuthHelper mAuthHelper;

    /**
     * The constructor is protected so that callers go through init.
     */
    protected BaseUIConfig(Activity activity, PhoneNumberAuthHelper authHelper) {
        mActivity = activity;
        mAuthHelper = authHelper;
    }

    /**
     * The page for a type; type 0, a full-screen portrait page, is the one the app uses.
     */
    public static BaseUIConfig init(int type, Activity activity, PhoneNumberAuthHelper authHelper) {
        // type is never read, so every type gets this same page.
        return new BaseUIConfig(activity, authHelper);
    }

    public void configAuthPage() {
        // Both agreement links are built on the web site address, so they follow the xysport.web
        // setting.
        mAuthHelper.setAuthUIConfig(new AuthUIConfig.Builder()
                .setNavText("一键登录")
                .setLogBtnText("本机号码一键登录")
                .setAppPrivacyOne("《用户服务协议》", AppConfig.SERVER_ADDRESS_FORMAL_WEBVIEW + "/#/userPact")
                .setAppPrivacyTwo("《隐私政策》", AppConfig.SERVER_ADDRESS_FORMAL_WEBVIEW + "/#/privacy")
                .create());
    }
}
