/*
 * Holds one lazily made instance that opens the private ad_setting preference file through the App
 * instance and reads boolean and int values from it; nothing here writes.
 */
package com.dalmelor.xysport.mvp.AdHelper;

import android.content.Context;
import android.content.SharedPreferences;

import com.dalmelor.xysport.base.App;

/**
 * The Baidu reward video settings, kept in their own preference file; unset keys give the
 * caller's default.
 */
public class AdSettingHelper {
    private static AdSettingHelper instance;
    private final SharedPreferences preferences;

    private AdSettingHelper() {
        preferences = App.getInstance().getSharedPreferences("ad_setting", Context.MODE_PRIVATE);
    }

    /**
     * Synchronized so two threads racing on first use cannot build two instances;
     * App.getInstance() must already return the app when this first runs.
     */
    public static synchronized AdSettingHelper getInstance() {
        if (instance == null) {
            instance = new AdSettingHelper();
        }
        return instance;
    }

    public boolean getBooleanFromSetting(String key, boolean defValue) {
        return preferences.getBoolean(key, defValue);
    }

    public int getIntFromSetting(String key, int defValue) {
        return preferences.getInt(key, defValue);
    }
}
