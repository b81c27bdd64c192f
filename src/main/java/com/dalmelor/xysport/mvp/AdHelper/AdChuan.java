/*
 * Requests a reward video ad through the TT ad SDK for an activity and reports it to one
 * OnAdChuanListener. loadAd does nothing unless TTAdManagerHolder.sInit is set. Otherwise it asks
 * for permissions if needed, creates a TTAdNative, reads extras from the activity's intent, and
 * loads a slot for the given code id. When the load returns, the ad is stored and given
 * interaction and download listeners. It reaches onAdChuanShow only once its video is cached; load
 * errors go to onAdChuanError and closing goes to onAdChuanClose. Set the listener before loading,
 * since these callbacks call it without a null check.
 */
package com.dalmelor.xysport.mvp.AdHelper;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdManager;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAppDownloadListener;
import com.bytedance.sdk.openadsdk.TTRewardVideoAd;
import com.dalmelor.xysport.config.TTAdManagerHolder;

public class AdChuan implements Advertise{

    private TTAdNative mTTAdNative;
    private TTRewardVideoAd mttRewardVideoAd;
    private String mVerticalCodeId;
    /**
     * True after the first active download progress and reset to false when the download goes
     * idle.
     */
    private boolean mHasShowDownloadActive = false;
    private boolean mIsExpress = false;

    private boolean isCache = false;






    public OnAdChuanListener mAdChuanListener;

    @Override
    public void loadAd(Activity mainActivity,String codeId ) {

        // If the SDK holder has not finished init, no request is made and no listener method is
        // ever called, so the caller gets no error either.
        if (TTAdManagerHolder.sInit) {
            TTAdManager ttAdManager = TTAdManagerHolder.get();
            TTAdManagerHolder.get().requestPermissionIfNecessary(mainActivity);

            //创建TTAdNative对象
            mTTAdNative = ttAdManager.createAdNative(mainActivity);
            // This step only fills mVerticalCodeId and mIsExpress; the slot below uses the codeId
            // argument.
            getExtraInfo(mainActivity);

            //创建广告请求参数
            AdSlot adSlot = new AdSlot.Builder()
                    .setCodeId(codeId)
                    .setExpressViewAcceptedSize(1080f,960)
                    .build();

            mTTAdNative.loadRewardVideoAd(adSlot, new TTAdNative.RewardVideoAdListener() {
                @Override
                public void onError(int code, String message) {
                    // The numeric error code is dropped; only the message reaches the listener.
                    mAdChuanListener.onAdChuanError(message);
                }

                @Override
                public void onRewardVideoAdLoad(TTRewardVideoAd ad) {
                    // The no-argument onRewardVideoCached reads this field, so the ad must be
                    // stored here before that callback can hand it on.
                    mttRewardVideoAd = ad;
                    mttRewardVideoAd.setRewardAdInteractionListener(new TTRewardVideoAd.RewardAdInteractionListener() {

                        @Override
                        public void onAdShow() {

                        }

                        @Override
                        public void onAdVideoBarClick() {

                        }

                        @Override
                        public void onAdClose() {
                            // Close is the only interaction event forwarded; show, click,
                            // completion, skip and reward callbacks are left empty.
                            mAdChuanListener.onAdChuanClose();
                        }

                        @Override
                        public void onVideoComplete() {

                        }

                        @Override
                        public void onVideoError() {

                        }

                        @Override
                        public void onRewardVerify(boolean rewardVerify, int rewardAmount, String rewardName, int errorCode, String errorMsg) {

                        }

                        @Override
                        public void onRewardArrived(boolean isRewardValid, int rewardType, Bundle extraInfo) {

                        }

                        @Override
                        public void onSkippedVideo() {

                        }
                    });
                    mttRewardVideoAd.setDownloadListener(new TTAppDownloadListener() {
                        @Override
                        public void onIdle() {
                            mHasShowDownloadActive = false;
                        }

                        @Override
                        public void onDownloadActive(long totalBytes, long currBytes, String fileName, String appName) {
                            // The flag is set only once per active period; later progress calls
                            // leave it true until onIdle resets it.
                            if (!mHasShowDownloadActive) {
                                mHasShowDownloadActive = true;
                            }
                        }

                        @Override
                        public void onDownloadPaused(long totalBytes, long currBytes, String fileName, String appName) {

                        }

                        @Override
                        public void onDownloadFailed(long totalBytes, long currBytes, String fileName, String appName) {

                        }

                        @Override
                        public void onDownloadFinished(long totalBytes, String fileName, String appName) {

                        }

                        @Override
                        public void onInstalled(String fileName, String appName) {

                        }
                    });
                }

                @Override
                public void onRewardVideoCached() {
                        // Showing is driven by this no-argument overload, which passes on the ad
                        // kept by onRewardVideoAdLoad rather than an ad from its own arguments.
                        mAdChuanListener.onAdChuanShow(mttRewardVideoAd);
                }

                // This overload receives the ad but does nothing, so it neither stores nor shows
                // anything.
                @Override
                public void onRewardVideoCached(TTRewardVideoAd ad) {

                }



            });

        }
    }

    /**
     * Reads "vertical_rit" and "is_express" from the activity's launching intent. A null intent
     * leaves both fields at their previous values, and a missing "is_express" extra gives false.
     */
    private void getExtraInfo(Activity mainActivity) {
        Intent intent = mainActivity.getIntent();
        if (intent == null) {
            return;
        }
        mVerticalCodeId = intent.getStringExtra("vertical_rit");
        mIsExpress = intent.getBooleanExtra("is_express", false);
    }



    @Override
    public void OnAdChuanListener(OnAdChuanListener listener) {
        // Only one listener is kept; a second call replaces the first.
        this.mAdChuanListener=listener;
    }

    @Override
    public void OnAdBaiListener(AdBai.OnAdBaiListener listener) {

    }

    @Override
    public void OnAdKuaiListener(AdKuai.OnAdKuaiListener listener) {

    }

    @Override
    public void OnAdYouListener(AdYou.OnAdYouListener listener) {

    }


    /**
     * Callbacks that AdChuan sends at close, on load error, and once the video is cached.
     */
    public interface OnAdChuanListener {
        void onAdChuanClose();
        void onAdChuanError(String message);
        void onAdChuanShow(TTRewardVideoAd mttRewardVideoAd);
    }
}
