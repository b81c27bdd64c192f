/*
 * Couples the track screen's view with a presenter of seven requests for user info, month, monthly
 * steps, sport steps, sharing, date and reward, each result coming back through view callbacks.
 */
package com.dalmelor.xysport.mvp.contract;

import com.dalmelor.xysport.base.BaseView;
import com.dalmelor.xysport.bean.ShareStep;
import com.dalmelor.xysport.bean.StepAllBean;
import com.dalmelor.xysport.bean.UserInfo;
import com.dalmelor.xysport.bean.UserSsportStep;

public interface TrackContract {
    interface View extends BaseView {
        void getUserInfoSuccess(UserInfo userInfo);
        void getUserInfoFail(String msg, int code);
        void getStepAllSuccess(StepAllBean stepAllBean);
        void getStepAllFail(String msg);
        /**
         * The month result has a success callback but no matching fail callback.
         */
        void getMonthSuccess(String month);
        void getRewardSuccess(String msg);
        void getRewardFail(String msg);
        void getUserSsportStepSuccess(UserSsportStep userSsportStep);
        void getUserSsportStepFail(String msg);
        void getShareSuccess(ShareStep shareStep);
        void getShareFail(String msg);
        void getDataSuccess(String date);
        void getDataFail(String msg);
        /**
         * The view's own getMonth supplies the month string, separate from the presenter's month
         * request.
         */
        String getMonth();
    }

    interface Presenter {
        void userInfo();
        void getMonth();
        void getStepAll();
        void getUserSsportStep();
        void getShare();
        void getData();
        void getReward();
    }
}
