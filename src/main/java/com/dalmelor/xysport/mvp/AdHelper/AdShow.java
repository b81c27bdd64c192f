/*
 * Shows a reward video the caller has already loaded, picking one of two ad SDK types by a code
 * string. "1" shows the TTRewardVideoAd and "2" shows the RewardVideoAD. If the chosen ad object
 * is missing, or the RewardVideoAD was already shown, a short toast with the box_msg string
 * appears instead.
 */
package com.dalmelor.xysport.mvp.AdHelper;

import android.app.Activity;
import android.text.TextUtils;
import android.widget.Toast;

import com.bytedance.sdk.openadsdk.TTAdConstant;
import com.bytedance.sdk.openadsdk.TTRewardVideoAd;
import com.qq.e.ads.rewardvideo.RewardVideoAD;
import com.dalmelor.xysport.R;

public class AdShow {
    public static void showPlamter(String plamter, Activity activity, TTRewardVideoAd mttRewardVideoAd, RewardVideoAD mRewardVideoAD){

        // A null or empty code, or any code other than "1" or "2", shows nothing and gives no
        // toast.
        if (!TextUtils.isEmpty(plamter)){
            switch (plamter){
                case "1":
                    showChuan(activity,mttRewardVideoAd);
                    break;
                case "2":
                    showYou(activity,mRewardVideoAD);
                    break;
                default:
                    break;
            }
        }
    }

    public static void showChuan(Activity activity,TTRewardVideoAd mttRewardVideoAd){
        if (mttRewardVideoAd != null) {
            //在获取到广告后展示
            mttRewardVideoAd.showRewardVideoAd(activity, TTAdConstant.RitScenes.CUSTOMIZE_SCENES, "scenes_test");
        } else {
            Toast.makeText(activity, activity.getResources().getString(R.string.box_msg), Toast.LENGTH_SHORT).show();
        }

    }
    public static void showYou(Activity activity,RewardVideoAD mRewardVideoAD){
        // hasShown() stops the same RewardVideoAD object from being shown twice, so a used object
        // falls through to the toast and only a newly loaded one can be shown.
        if (mRewardVideoAD != null && !mRewardVideoAD.hasShown()) {
            mRewardVideoAD.showAD();  //展示广告
        } else {
            Toast.makeText(activity, activity.getResources().getString(R.string.box_msg), Toast.LENGTH_SHORT).show();
        }
    }
}
