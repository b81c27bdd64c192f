/*
 * Gives the settings screen a presenter with userInfo and logout requests; the view also supplies
 * step count and creation time and receives saveStep results.
 */
package com.dalmelor.xysport.mvp.contract;

import com.dalmelor.xysport.base.BaseView;
import com.dalmelor.xysport.bean.UserInfo;

public interface SetContract {
    interface View extends BaseView {
        void getUserInfoSuccess(UserInfo userInfo);
        void getUserInfoFail(String msg, int code);
        void logoutSuccess(String msg);
        void logoutFail(String msg);
        String getStep();
        String getCreateTime();
        void saveStepSuccess(String msg);
        void saveStepFail(String msg);
    }

    interface Presenter {
        void userInfo();
        void logout();
    }
}
