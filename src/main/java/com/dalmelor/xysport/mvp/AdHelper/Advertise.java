/*
 * Contract for an ad loader: loadAd starts loading for an ad position, and each setter registers
 * the callback type of one ad class, which an implementation may ignore.
 */
package com.dalmelor.xysport.mvp.AdHelper;

import android.app.Activity;

public interface Advertise {
    void loadAd(Activity activity, String advPosId);
    void OnAdBaiListener(AdBai.OnAdBaiListener advertiseListener);
    void OnAdChuanListener(AdChuan.OnAdChuanListener advertiseListener);
    void OnAdKuaiListener(AdKuai.OnAdKuaiListener advertiseListener);
    void OnAdYouListener(AdYou.OnAdYouListener advertiseListener);
}
