package com.dalmelor.xysport.utils;

import com.qq.e.comm.constants.LoadAdParams;

import java.util.HashMap;
import java.util.Map;

/**
 * GDT reward video settings.
 */
public class DemoUtil {
    /**
     * Load parameters that tell the ad network which scene asks.
     */
    public static LoadAdParams getLoadAdParams(String scene) {
        // A new map each call, so parameters of different scenes share no entries.
        Map<String, String> extra = new HashMap<>();
        // The scene name is passed on as it is, null included.
        extra.put("scene", scene);
        LoadAdParams params = new LoadAdParams();
        params.setDevExtra(extra);
        return params;
    }

    /**
     * The bid prices come from the server's ad configuration, so they are always handed on.
     */
    public static boolean isNeedSetBidECPM() {
        return true;
    }
}
