package com.dalmelor.xysport.base;

import android.app.Application;

import com.dalmelor.xysport.config.AppConfig;
import com.dalmelor.xysport.config.GlobalConfig;
import com.dalmelor.xysport.utils.XLogUtil;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

/**
 * The application: keeps the instance and the WeChat api.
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
        instance = this;
        GlobalConfig.setAppContext(this);
        XLogUtil.init(this, AppConfig.IS_DEBUG);
        api = WXAPIFactory.createWXAPI(this, null);
    }
}
