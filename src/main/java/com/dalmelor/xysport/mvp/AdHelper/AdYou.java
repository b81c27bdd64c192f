/*
 * Loads a RewardVideoAD for an ad position and passes its SDK callbacks on to one OnAdYouListener.
 * The listener must be set through OnAdYouListener(...) before loading, because the cached, close
 * and error callbacks call it directly. Only those three callbacks are forwarded, and onAdYouCache
 * is never called here. The setters for the other ad listener types do nothing.
 */
package com.dalmelor.xysport.mvp.AdHelper;

import android.app.Activity;

import com.qq.e.ads.rewardvideo.RewardVideoAD;
import com.qq.e.ads.rewardvideo.RewardVideoADListener;
import com.qq.e.comm.util.AdError;

import java.util.Map;

public class AdYou implements Advertise, RewardVideoADListener {
    public OnAdYouListener mAdYouListener;
    private RewardVideoAD mRewardVideoAD;

    @Override
    public void loadAd(Activity activity, String advPosId) {
        // Each call replaces the held ad object, so a later onVideoCached hands the most recently
        // created one to the listener.
        mRewardVideoAD = new RewardVideoAD(activity, advPosId, this);
        mRewardVideoAD.loadAD();
    }



    @Override
    public void onReward(Map<String, Object> map) {

    }

    @Override
    public void onADClick() {

    }

    @Override
    public void onADExpose() {

    }

    @Override
    public void onADShow() {

    }

    // 视频素材缓存成功，可在此回调后进行广告展示
    @Override
    public void onVideoCached() {
        // Passes the loaded ad out so the caller can show it, for instance through AdShow.showYou.
        mAdYouListener.onAdYouShow(mRewardVideoAD);

    }

    @Override
    public void onADClose() {
        mAdYouListener.onAdYouClose();

    }

    @Override
    public void onError(AdError adError) {
        // Only the SDK's error message text reaches the listener; the error code is not passed on.
        mAdYouListener.onAdYouError(adError.getErrorMsg());

    }

    @Override
    public void onVideoComplete() {

    }

    @Override
    public void OnAdBaiListener(AdBai.OnAdBaiListener advertiseListener) {

    }

    @Override
    public void OnAdChuanListener(AdChuan.OnAdChuanListener advertiseListener) {

    }

    @Override
    public void OnAdKuaiListener(AdKuai.OnAdKuaiListener advertiseListener) {

    }

    @Override
    public void OnAdYouListener(AdYou.OnAdYouListener advertiseListener) {
        this.mAdYouListener = advertiseListener;
    }

    @Override
    public void onADLoad() {

    }


    public interface OnAdYouListener{
        void onAdYouShow(RewardVideoAD mRewardVideoAD);
        void onAdYouError(String e);
        void onAdYouClose();
        void onAdYouCache(boolean isLoadSuccess);

    }

}
