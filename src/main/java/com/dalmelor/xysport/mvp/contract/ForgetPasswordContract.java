/*
 * Password reset exchange: the view supplies phone, code and the new password twice; the presenter
 * requests a reset code and submits the reset, each with success and fail callbacks, plus
 * getError.
 */
package com.dalmelor.xysport.mvp.contract;

import com.dalmelor.xysport.base.BaseView;

public interface ForgetPasswordContract {
    interface View extends BaseView {
        String getPhone();
        String getCode();
        String getPwd();
        String getPwdAgain();
        void getError();
        void sendCodeSuccess(String msg);
        void sendCodeFail(String msg);
        void setSuccess(String msg);
        void setFail(String msg);
    }

    interface Presenter {
        void getCodeForgetPwd();
        void setForgetPwd();
    }
}
