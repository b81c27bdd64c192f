/*
 * Defines the home screen's exchange: the presenter declares twelve requests, the view answers
 * each with a success and a fail callback, and the view supplies the step level, step count,
 * creation time, active value and ad number as strings.
 */
package com.dalmelor.xysport.mvp.contract;

import com.dalmelor.xysport.base.BaseView;
import com.dalmelor.xysport.bean.ActiveMainBean;
import com.dalmelor.xysport.bean.NullBean;
import com.dalmelor.xysport.bean.StepGold;
import com.dalmelor.xysport.bean.StepLevelBean;
import com.dalmelor.xysport.bean.UserInfo;
import com.dalmelor.xysport.bean.UserStepInfo;
import com.dalmelor.xysport.bean.UserStepIsEmptyVo;

import java.math.BigDecimal;
import java.util.List;

public interface HomeContract {
    interface View extends BaseView {
        void getMainActionSuccess(ActiveMainBean activeMainBean);
        void getMainActionFail(String msg);
        void getStepGuiSuccess(List<StepLevelBean> stepLevelBeanList);
        void getStepGuiFail(String msg);
        void getUserStepInfoSuccess(UserStepInfo userStepInfo);
        void getUserStepInfoFail(String msg);
        String stepLevel();
        void getStepGoldSuccess(StepGold stepGold);
        /**
         * Only the step gold and user info failures carry a numeric code alongside the message.
         */
        void getStepGoldFail(String msg, int code);
        String getStep();
        String getCreateTime();
        void saveStepSuccess(String msg);
        void saveStepFail(String msg);
        /**
         * The calorie configuration arrives as a BigDecimal rather than a string.
         */
        void getSportStepBurnCalorieConfigSuccess(BigDecimal bigDecimal);
        void getSportStepBurnCalorieConfigFail(String msg);
        String getActive();
        String getadNo();
        void getcollectSuccess(NullBean nullBean);
        void getcollectFail(String msg);
        /**
         * Dialog text comes back as a UserStepInfo, the same type as the step info result.
         */
        void getDialogTextSuccess(UserStepInfo userStepInfo);
        void getDialogTextFail(String msg);
        void getDateSuccess(String date);
        void getDateFail(String msg);
        /**
         * Deleting steps answers with a UserStepIsEmptyVo rather than a message.
         */
        void deleteStepSuccess(UserStepIsEmptyVo stepIsEmptyVo);
        void deleteStepFail(String msg);
        void getUserInfoSuccess(UserInfo userInfo);
        void getUserInfoFail(String msg, int code);
        void getIsRightSuccess(String status);
        void getIsRightFail(String msg);
    }

    interface Presenter {
        void getMainAction();
        void getStepGui();
        void getUserStepInfo();
        void getStepGold();
        void saveStep();
        void getSportStepBurnCalorieConfig();
        void collectAction();
        void getDialogText();
        void getDate();
        void deleteStep();
        void userInfo();
        void isRight();
    }
}
