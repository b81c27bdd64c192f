package com.dalmelor.xysport.config;

import android.net.Uri;
import android.text.TextUtils;

/**
 * Server addresses. Both come from settings (JVM system properties) whose defaults point at the
 * stub server on this machine.
 */
public class AppConfig {
    /**
     * Any value other than "true", ignoring case, leaves debug off, so "yes" gives false.
     */
    public static final boolean IS_DEBUG = Boolean.parseBoolean(System.getProperty("xysport.debug", "false"));

    /**
     * The REST API, with the trailing slash Retrofit needs.
     */
    public static final String SERVER_FORMAL_ADDRESS = System.getProperty("xysport.server", "http://localhost:8080/");

    /**
     * The web pages' site, without a trailing slash: callers append "/#/..." or "?token=".
     */
    public static final String SERVER_ADDRESS_FORMAL_WEBVIEW = System.getProperty("xysport.web", SERVER_FORMAL_ADDRESS + "h5");

    /**
     * Whether a link is a page of the web site, the only pages the web views open themselves, as
     * they give them the app's bridge.
     */
    public static boolean isWebSite(String url) {
        return TextUtils.equals(Uri.parse(url).getEncodedAuthority(), Uri.parse(SERVER_ADDRESS_FORMAL_WEBVIEW).getEncodedAuthority());
    }
}
