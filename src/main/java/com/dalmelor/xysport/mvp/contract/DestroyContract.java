/*
 * Account removal exchange: the view supplies reason, SMS code and type and gets results for
 * sending the code and for destroyUser, plus a bare getError callback.
 */
package com.dalmelor.xysport.mvp.contract;

import com.dalmelor.xysport.base.BaseView;

public interface DestroyContract {
    interface View extends BaseView {
        void sendCodeSuccess(String msg);
        void sendCodeFail(String msg);
        void getError();
        String getReason();
        String getSmsCode();
        String getType();
        void destroyUserSuccess(String msg);
        void destroyUserFail(String msg);
    }

    interface Presenter {
        void sendCode();
        void destroyUser();
    }
}
