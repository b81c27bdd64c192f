/*
 * Loads one mediated reward video ad through TTAdSdk and shows it later, reporting user actions
 * and reward results to an IAdCsjReward the caller supplies. loadAd clears the previous ad and
 * error flag, records the code id and price, and starts an asynchronous load. Because loadAd
 * returns nothing, callers poll isAdLoaded and isLoadedError to learn how the load went. Call
 * showAd only after isAdLoaded is true: it uses the stored ad directly, attaching the interaction
 * listener before asking the ad to show. destroyAd releases the mediation manager when one is
 * present.
 */
package com.dalmelor.xysport.mvp.AdHelper;

import android.app.Activity;
import android.os.Bundle;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTRewardVideoAd;
import com.bytedance.sdk.openadsdk.mediation.ad.MediationAdSlot;
import com.elvishew.xlog.XLog;
import com.dalmelor.xysport.config.TTAdManagerHolder;

public class AdCsjReward {


    /**
     * Tag used for every debug log line written by showAd's listener.
     */
    final String LogTag="穿山甲激励视频广告";
    /**
     * The activity used both to create the ad loader and to show the ad, so the same activity must
     * still be live when showAd runs.
     */
    Activity theContext;
    TTRewardVideoAd mTTRewardVideoAd;
    //是否加载失败
    boolean isLoadError;
    //点位价格
    int price;
    //关联的SdkID
    String sdkId;

    public AdCsjReward(Activity theContext)
    {
        this.theContext = theContext;
    }

    public void loadAd(String sdkId, int price){
        this.sdkId=sdkId;
        this.price=price;
        // A new load forgets the last one's ad and error.
        mTTRewardVideoAd = null;
        isLoadError = false;

        // A fresh TTAdNative is created on every load from the held activity.
        TTAdNative ttAdNative = TTAdSdk.getAdManager().createAdNative(theContext);
        TTAdManagerHolder.get().requestPermissionIfNecessary(theContext);
        // The slot uses the given code id in orientation 1 and adds one extra object each for
        // three mediated networks.
        ttAdNative.loadRewardVideoAd(
                new AdSlot.Builder()
                        .setCodeId(sdkId)
                        .setOrientation(1)
                        //针对聚合SDK的配置信息
                        .setMediationAdSlot(new MediationAdSlot.Builder()
                                .setExtraObject("pangle","pangleRewardCustomData")
                                .setExtraObject("gdt","gdtRewardCustomData")
                                .setExtraObject("baidu","baiduRewardCustomData")
                                .build())
                        .build(),
                new TTAdNative.RewardVideoAdListener() {
                    @Override
                    public void onError(int i, String s) {
                        XLog.Log.e(getClass().toString(),"adNativeLoader.loadRewardVideoAd.onerror: " + s);
                        // Only the flag is set here; the ad field stays null, so isAdLoaded stays
                        // false after an error.
                        isLoadError =true;
                    }

                    @Override
                    public void onRewardVideoAdLoad(TTRewardVideoAd ttRewardVideoAd) {

                        // The ad is stored both here and in the cached callback, so isAdLoaded
                        // turns true at whichever fires first, possibly before the video is
                        // cached.
                        mTTRewardVideoAd =ttRewardVideoAd;
                    }

                    @Override
                    public void onRewardVideoCached() {

                    }

                    @Override
                    public void onRewardVideoCached(TTRewardVideoAd ttRewardVideoAd) {
                        mTTRewardVideoAd =ttRewardVideoAd;
                    }
                }
        );

    }

    public boolean isAdLoaded(){
        // Stays true after the ad is shown or destroyed, until the next loadAd clears the field.
        if(mTTRewardVideoAd !=null)
            return true;
        return false;
    }

    public boolean isLoadedError(){

        return  isLoadError;

    }


    public void showAd(IAdCsjReward callback)
    {

        // The listener is attached before showRewardVideoAd so the first events, such as onAdShow,
        // go to this callback.
        mTTRewardVideoAd.setRewardAdInteractionListener(new TTRewardVideoAd.RewardAdInteractionListener() {
            @Override
            public void onAdShow() {
                XLog.Log.d(LogTag,"Callback onAdShow");
                // The callback may be null; every forward below checks for that and otherwise only
                // logs.
                if(callback !=null){

                    callback.CollectUserAction(IAdCsjReward.OPEN);
                }
            }

            @Override
            public void onAdVideoBarClick() {
                XLog.Log.d(LogTag,"Callback click");
                if(callback !=null){
                    callback.CollectUserAction(IAdCsjReward.CLICK);
                }
            }

            @Override
            public void onAdClose() {
                XLog.Log.d(LogTag,"Callback onAdClose");
                if(callback !=null){
                    callback.OnAdClosed();
                }
            }

            @Override
            public void onVideoComplete() {
                XLog.Log.d(LogTag,"Callback onVideoComplete");

            }

            @Override
            public void onVideoError() {
                XLog.Log.d(LogTag,"Callback onVideoError");
            }

            @Override
            public void onRewardVerify(boolean rewardVerify, int rewardAmount, String rewardName, int errorCode, String errorMsg) {

            }

            @Override
            public void onRewardArrived(boolean isRewardValid, int rewardType, Bundle extraInfo) {

                // Logs the reward name, amount, network name and ecpm from the extras bundle.
                XLog.Log.d(LogTag,"Callback --> " + "rewardVideoAd has onRewardArrived "
                        +"\n奖励是否有效："+isRewardValid
                        +"\n奖励类型："+rewardType+"\n奖励名称："+extraInfo.get("reward_extra_key_reward_name")
                        +"\n奖励数量："+extraInfo.get("reward_extra_key_reward_amount")
                        +"\nadnName："+extraInfo.get("adnName")
                        +"\necpm："+extraInfo.get("ecpm"));
                if(callback !=null){
                    // With a missing key, Bundle returns null from getString and 0.0 from
                    // getFloat, so OnAwardLoaded may receive a null network name or zero ecpm.
                    final String adnName = extraInfo.getString("adnName");
                    final float ecpm = extraInfo.getFloat("ecpm");
                    // price is the value given to the most recent loadAd, not anything read from
                    // the ad.
                    callback.OnAwardLoaded(isRewardValid,rewardType,adnName,ecpm,price);
                }

            }

            @Override
            public void onSkippedVideo() {
                XLog.Log.d(LogTag,"Callback onSkippedVideo");
                if(callback !=null){

                    callback.CollectUserAction(IAdCsjReward.SKIP);
                }
            }



        });

        mTTRewardVideoAd.showRewardVideoAd(theContext);
    }


    public interface IAdCsjReward{

        /**
         * showAd sends only OPEN, CLICK and SKIP through CollectUserAction; closing goes to
         * OnAdClosed and rewards go to OnAwardLoaded instead.
         */
        int OPEN=3 ;
        int CLOSE=4;
        int CLICK=5;
        int REWARD=6;
        int SKIP=7;



        void CollectUserAction(int actionId);
        void OnAwardLoaded(boolean isRewardValid, int rewardType, String adnName, float ecpm, int price);
        void OnAdClosed();
    }


    /**
     * Does nothing when no ad is stored or it has no mediation manager. The field is not cleared,
     * so isAdLoaded still returns true afterwards.
     */
    public void destroyAd(){
        if(mTTRewardVideoAd !=null && mTTRewardVideoAd.getMediationManager()!=null) {
            mTTRewardVideoAd.getMediationManager().destroy();
        }

    }
}
