/*
 * Pairs a profile request with an appMark request; the view gets success and fail callbacks for
 * each, plus an error callback with no arguments.
 */
package com.dalmelor.xysport.mvp.contract;

import com.dalmelor.xysport.base.BaseView;
import com.dalmelor.xysport.bean.UserInfo;

public interface MyContract {
    interface View extends BaseView {
        void getUserInfoSuccess(UserInfo userInfo);
        void getUserInfoFail(String msg, int code);
        void error();
        void appMarkSuccess(String status);
        void appMarkFail(String msg);
    }

    interface Presenter {
        void userInfo();
        void appMark();
    }
}
