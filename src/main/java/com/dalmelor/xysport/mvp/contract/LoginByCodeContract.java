/*
 * SMS login exchange: the view supplies phone and login code; the presenter sends the code, logs
 * in with it and checks rights, each request reported through a success and fail callback pair.
 */
package com.dalmelor.xysport.mvp.contract;

import com.dalmelor.xysport.base.BaseView;
import com.dalmelor.xysport.bean.LoginBean;

public interface LoginByCodeContract {
    interface View extends BaseView {
        String getPhone();
        String getLoginCode();
        void sendCodeSuccess(String msg);
        void sendCodeFail(String msg);
        void loginCodeSuccess(LoginBean loginBean);
        void loginCodeFail(String msg);
        void getIsRightSuccess(String status);
        void getIsRightFail(String msg);
    }

    interface Presenter {
        void sendCodeLogin();
        void loginByCode();
        void isRight();
    }
}
