/*
 * Holds one KsSplashScreenAd in a static field shared by the process; it is null until assigned.
 */
package com.dalmelor.xysport.mvp.AdHelper;

import com.kwad.sdk.api.KsSplashScreenAd;

public class SplashKAd {
    public static KsSplashScreenAd ksSplashScreenAd = null;
}
