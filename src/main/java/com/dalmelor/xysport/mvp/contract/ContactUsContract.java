/*
 * Ties a view supplying name, phone and option text to three presenter requests, sendOptions,
 * getQq and userInfo, each answered by a success callback and a fail callback that carries a code.
 */
package com.dalmelor.xysport.mvp.contract;

import com.dalmelor.xysport.base.BaseView;
import com.dalmelor.xysport.bean.UserInfo;

public interface ContactUsContract {
    interface View extends BaseView {
        String getName();
        String getPhone();
        String getOptions();
        void sendOptionsSuccess(String msg);
        void sendOptionsFail(String msg, int code);
        void getQqSuccess(String qq);
        void getQqFail(String msg, int code);
        void getUserInfoSuccess(UserInfo userInfo);
        void getUserInfoFail(String msg, int code);
    }

    interface Presenter {
        void sendOptions();
        void getQq();
        void userInfo();
    }
}
