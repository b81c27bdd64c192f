/*
 * A single user info request whose result reaches the view as a UserInfo or as a message with
 * code.
 */
package com.dalmelor.xysport.mvp.contract;

import com.dalmelor.xysport.base.BaseView;
import com.dalmelor.xysport.bean.UserInfo;

public interface HealthContract {
    interface View extends BaseView {
        void getUserInfoSuccess(UserInfo userInfo);
        void getUserInfoFail(String msg, int code);
    }

    interface Presenter {
        void userInfo();
    }
}
