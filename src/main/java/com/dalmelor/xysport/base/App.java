package com.dalmelor.xysport.base;

import android.app.Application;

import com.dalmelor.xysport.config.AppConfig;
import com.dalmelor.xysport.config.GlobalConfig;
import com.dalmelor.xysport.config.TTAdManagerHolder;
import com.dalmelor.xysport.utils.AdSDKInitUtil;
import com.dalmelor.xysport.utils.SpUtil;
import com.dalmelor.xysport.utils.X5Init;
import com.dalmelor.xysport.utils.XLogUtil;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

/**
 * The application: keeps the instance and the WeChat api, and starts the SDKs once the user has
 * agreed to the privacy policy (on this start if agreed before, else from the login screens).
 */
public class App extends Application {
    private static App instance;
    public static IWXAPI api;

    public static App getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // The instance is set before anything else, because BasePresenter and BaseObserver read
        // resources through getInstance, which returns null until this line.
        instance = this;
        GlobalConfig.setAppContext(this);
        XLogUtil.init(this, AppConfig.IS_DEBUG);
        api = WXAPIFactory.createWXAPI(this, null);
        // Without stored consent no SDK starts on this launch, and the two methods below wait to
        // be called later.
        if (SpUtil.getBoolean(this, "user_agree_privacy", false)) {
            onGlobalInitWithoutUserMarks(this);
            onGlobalInitX5Webview(this);
        }
    }

    /**
     * The SDKs that need consent but no login: the ad networks.
     */
    public void onGlobalInitWithoutUserMarks(App app) {
        // For CSJ a second call does nothing, because TTAdManagerHolder keeps sInit.
        TTAdManagerHolder.init(app);
        AdSDKInitUtil.initSDK(app);
    }

    public void onGlobalInitX5Webview(App app) {
        X5Init.init();
    }
}
