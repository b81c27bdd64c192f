/*
 * The view supplies a token for the presenter's loginByPhone request and receives the LoginBean or
 * a message via loginByPhoneFair, plus the isRight status result.
 */
package com.dalmelor.xysport.mvp.contract;

import com.dalmelor.xysport.base.BaseView;
import com.dalmelor.xysport.bean.LoginBean;

public interface LoginByPhoneContract {
    interface View extends BaseView {
        void loginByPhoneSuccess(LoginBean bean);
        void loginByPhoneFair(String message);
        void getIsRightSuccess(String status);
        void getIsRightFail(String msg);
        String getToken();
    }

    interface Presenter {
        void loginByPhone();
        void isRight();
    }
}
