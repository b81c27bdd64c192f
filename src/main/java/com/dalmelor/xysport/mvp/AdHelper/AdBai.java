/*
 * Loads a Baidu reward video ad for an activity and reports its outcome to one OnAdBaiListener.
 * Set the listener through OnAdBaiListener before loadAd, because the SDK callbacks call it
 * without a null check. loadAd reads two values from AdSettingHelper, sets a user id and extra
 * info, then starts an asynchronous load. A finished video download hands the ad to onAdBaiShow, a
 * failed load or download goes to onAdBaiError, and closing the ad goes to onAdBaiClose. The other
 * three listener setters do nothing here.
 */
package com.dalmelor.xysport.mvp.AdHelper;

import android.app.Activity;
import android.text.TextUtils;

import com.baidu.mobads.sdk.api.RewardVideoAd;
import com.dalmelor.xysport.utils.XUtils;

public class AdBai implements Advertise, RewardVideoAd.RewardVideoAdListener{

        private RewardVideoAd mRewardVideoAd;
        public OnAdBaiListener mAdBaiListener;

        @Override
        public void loadAd(Activity mainActivity, String codeId) {
            // When the settings are not stored, the surface flag defaults to false and the
            // download confirm policy defaults to 3.
            mRewardVideoAd = new RewardVideoAd(mainActivity, codeId, this, AdSettingHelper.getInstance()
                    .getBooleanFromSetting(
                            "reward_use_surface", false));

            int loadPolicy = AdSettingHelper.getInstance().getIntFromSetting(
                    "reward_download_confirm_policy",
                    3);
            mRewardVideoAd.setDownloadAppConfirmPolicy(loadPolicy);

            // TextUtils.isEmpty is true for both null and "", so either case falls back to the
            // fixed placeholder user id.
            if (!TextUtils.isEmpty((XUtils.getUserId()))) {
                mRewardVideoAd.setUserId(XUtils.getUserId());
            } else {
                mRewardVideoAd.setUserId("user123");
            }
            mRewardVideoAd.setExtraInfo("aa?=bb&cc?=dd");
            mRewardVideoAd.load();
        }

        @Override
        public void onAdClose(float v) {
            mAdBaiListener.onAdBaiClose();
        }

        @Override
        public void onAdShow() {

        }

        @Override
        public void onAdClick() {

        }

        @Override
        public void onVideoDownloadSuccess() {
            // The ad is handed on only after its video download succeeds, not in onAdLoaded, so
            // the listener never gets an ad whose video is still downloading.
            mAdBaiListener.onAdBaiShow(mRewardVideoAd);
        }

        @Override
        public void onVideoDownloadFailed() {
            mAdBaiListener.onAdBaiError("百度视频下载失败");
        }

        @Override
        public void playCompletion() {

        }

        @Override
        public void onAdSkip(float v) {

        }

        @Override
        public void onAdLoaded() {

        }

        @Override
        public void onAdFailed(String s) {
            // A load failure and a video download failure both arrive as onAdBaiError, so the
            // listener cannot tell them apart except by the message text.
            mAdBaiListener.onAdBaiError(s);
        }

        @Override
        public void onRewardVerify(boolean b) {

        }


        public interface OnAdBaiListener {
            void onAdBaiClose();
            void onAdBaiError(String message);
            void onAdBaiShow(RewardVideoAd mRewardVideoAd);
        }

        @Override
        public void OnAdBaiListener(OnAdBaiListener listener){
            this.mAdBaiListener=listener;
        }

        @Override
        public void OnAdChuanListener(AdChuan.OnAdChuanListener listener) {

        }

        @Override
        public void OnAdKuaiListener(AdKuai.OnAdKuaiListener listener) {

        }

        @Override
        public void OnAdYouListener(AdYou.OnAdYouListener listener) {

        }
}
