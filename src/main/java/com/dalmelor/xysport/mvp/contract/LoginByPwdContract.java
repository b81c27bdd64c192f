/*
 * The view supplies user name and password for login, receives a LoginBean or a failure message,
 * and also handles the isRight status string or its failure message.
 */
package com.dalmelor.xysport.mvp.contract;

import com.dalmelor.xysport.base.BaseView;
import com.dalmelor.xysport.bean.LoginBean;

public interface LoginByPwdContract {
    interface View extends BaseView {
        void loginSuccess(LoginBean loginBean);
        void loginFail(String msg);
        void getIsRightSuccess(String status);
        void getIsRightFail(String msg);
        String getUserName();
        String getPassword();
    }

    interface Presenter {
        void login();
        void isRight();
    }
}
