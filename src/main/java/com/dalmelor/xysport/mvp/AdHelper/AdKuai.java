/*
 * Loads a KsAdSDK reward video ad for an activity and reports it to one OnAdKuaiListener. loadAd
 * clears the stored ad, builds a play config with sound enabled and a scene in orientation 1 from
 * the numeric code id, then requests ads. The first ad in the result is stored, passed to
 * onAdKuaiShow with the config, and then given an interaction listener by showRewardVideoAd.
 * Request errors and empty results go to onAdKuaiError, and dismissing the ad page goes to
 * onAdKuaiClose. Set the listener before loadAd, as these callbacks use it without a null check.
 */
package com.dalmelor.xysport.mvp.AdHelper;

import android.app.Activity;

import com.elvishew.xlog.XLog;
import com.kwad.sdk.api.KsAdSDK;
import com.kwad.sdk.api.KsLoadManager;
import com.kwad.sdk.api.KsRewardVideoAd;
import com.kwad.sdk.api.KsScene;
import com.kwad.sdk.api.KsVideoPlayConfig;

import java.util.List;

public class AdKuai implements Advertise{

        private KsRewardVideoAd mRewardVideoAd_ks;
        private KsVideoPlayConfig videoPlayConfig;
        private boolean isFirst=true;


        public OnAdKuaiListener mAdKuaiListener;

        @Override
        public void OnAdKuaiListener(OnAdKuaiListener listener) {
            // Only one listener is kept; a second call replaces the first.
            this.mAdKuaiListener=listener;
        }

        @Override
        public void loadAd(Activity activity,String codeId) {

            // Clearing first means a failed or empty load leaves no earlier ad for
            // showRewardVideoAd to pick up.
            mRewardVideoAd_ks = null;
            videoPlayConfig  = new KsVideoPlayConfig.Builder()
                    .videoSoundEnable(true) // 是否是有声视频
                    .build();
            // codeId must be a decimal number: "123" becomes 123L, while a non-numeric id makes
            // Long.parseLong throw NumberFormatException before any request.
            KsScene scene = new KsScene.Builder(Long.parseLong(codeId))
                    .screenOrientation(1)
                    .build();
            // Without a load manager, loadAd returns quietly and the listener hears nothing.
            if (scene == null || KsAdSDK.getLoadManager() == null) {
                return;
            }

            KsAdSDK.getLoadManager().loadRewardVideoAd(scene, new KsLoadManager.RewardVideoAdListener() {
                @Override
                public void onError(int i, String s) {
                    mAdKuaiListener.onAdKuaiError(s);
                    XLog.Log.e("----------","激励视频广告请求失败"+String.valueOf(i)+s);
                }

                @Override
                public void onRewardVideoAdLoad(List<KsRewardVideoAd> list) {
                    // An empty result is reported as an error, as no ad can be shown.
                    if (list == null || list.size() <= 0) {
                        // An empty or null list is reported as an error, because there is no ad to
                        // show.
                        mAdKuaiListener.onAdKuaiError("激励视频广告为空");
                        return;
                    }
                    // Only the first ad is used, even if the list holds several.
                    mRewardVideoAd_ks = list.get(0);
                    // The listener receives the ad before the next call attaches its interaction
                    // listener.
                    mAdKuaiListener.onAdKuaiShow(mRewardVideoAd_ks,videoPlayConfig);
                    XLog.Log.e("----------","激励视频广告请求成功 ");

                    // The activity argument is passed along but not used by showRewardVideoAd.
                    showRewardVideoAd(videoPlayConfig,activity);


                }

                @Override
                public void onRewardVideoResult(List<KsRewardVideoAd> list) {
                }
            });
        }



        private void showRewardVideoAd(KsVideoPlayConfig videoPlayConfig,Activity context) {
            // Only an ad that reports isAdEnable gets the listener. Otherwise a log line is all
            // that happens, and no close will ever be reported through this class for that ad.
            if (mRewardVideoAd_ks != null && mRewardVideoAd_ks.isAdEnable()) {

                mRewardVideoAd_ks.setRewardAdInteractionListener(new KsRewardVideoAd.RewardAdInteractionListener() {

                    @Override
                    public void onAdClicked() {
                    }

                    @Override
                    public void onPageDismiss() {
                        XLog.Log.e("----------","onPageDismiss");
                        // Dismissing the ad page is the only interaction event forwarded to the
                        // listener.
                        mAdKuaiListener.onAdKuaiClose();
                    }

                    @Override
                    public void onVideoPlayError(int i, int i1) {
                        // Play errors are logged only; the listener is not told.
                        XLog.Log.e("----------","激励视频广告播放出错");
                    }

                    @Override
                    public void onVideoPlayEnd() {

                    }

                    @Override
                    public void onVideoPlayStart() {

                    }

                    @Override
                    public void onVideoSkipToEnd(long l) {

                    }

                    @Override
                    public void onRewardVerify() {
                    }

                    @Override
                    public void onRewardStepVerify(int i, int i1) {

                    }

                    @Override
                    public void onExtraRewardVerify(int i) {

                    }
                });

            } else {
                XLog.Log.e("----------","暂无可用激励视频广告，请等待缓存加载或者重新刷新");
            }
        }




        /**
         * Callbacks that AdKuai sends on dismiss, on request error or empty result, and once an ad
         * arrives.
         */
        public interface OnAdKuaiListener {
            void onAdKuaiClose();
            void onAdKuaiError(String message);
            void onAdKuaiShow(KsRewardVideoAd mRewardVideoAd_ks, KsVideoPlayConfig videoPlayConfig);
        }

        @Override
        public void OnAdBaiListener(AdBai.OnAdBaiListener listener) {

        }

        @Override
        public void OnAdChuanListener(AdChuan.OnAdChuanListener listener) {

        }

        @Override
        public void OnAdYouListener(AdYou.OnAdYouListener listener) {

        }
}
