/*
 * Describes the launch screen link: the presenter declares four requests, ads, action collection,
 * step deletion and step saving, while the view offers callbacks for those plus date, user step
 * info and user info results.
 */
package com.dalmelor.xysport.mvp.contract;

import com.dalmelor.xysport.base.BaseView;
import com.dalmelor.xysport.bean.AdverBean;
import com.dalmelor.xysport.bean.NullBean;
import com.dalmelor.xysport.bean.UserInfo;
import com.dalmelor.xysport.bean.UserStepInfo;
import com.dalmelor.xysport.bean.UserStepIsEmptyVo;

import java.util.List;

public interface SplashContract {
    interface View extends BaseView {
        void getAdsSuccess(List<AdverBean> adverBeans);
        void getAdsFail(String msg);
        void getDateSuccess(String date);
        void getDateFail(String msg);
        void deleteStepSuccess(UserStepIsEmptyVo userStepIsEmptyVo);
        void deleteStepFail(String msg);
        void saveStepSuccess(String msg);
        void saveStepFail(String msg);
        void getUserStepInfoSuccess(UserStepInfo userStepInfo);
        void getUserStepInfoFail(String msg);
        void getUserInfoSuccess(UserInfo userInfo);
        void getUserInfoFail(String msg, int code);
        /**
         * The view supplies client, step count, creation time, action and id as strings.
         */
        String getClient();
        void getActionSuccess(NullBean nullBean);
        /**
         * Action and user info failures carry a code; the rest pass only a message.
         */
        void getActionFail(String msg, int code);
        String getStep();
        String getCreateTime();
        String getAction();
        String getId();
    }

    interface Presenter {
        void selectAllAdvertising();
        void collectAction();
        void deleteStep();
        void saveStep();
    }
}
