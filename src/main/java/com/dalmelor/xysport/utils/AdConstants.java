package com.dalmelor.xysport.utils;

/**
 * Static fields hold their values only for the process; each launch starts from the defaults.
 */
public class AdConstants {
    /**
     * "1" when the server's backup ad position is on, "0" when off; SplashActivity sets it.
     */
    public static String ad_bei_open = "0";
}
