/*
 * Sets up a password change: the view supplies the password twice, phone and code, and receives
 * the results of the update request and of the SMS code request.
 */
package com.dalmelor.xysport.mvp.contract;

import com.dalmelor.xysport.base.BaseView;

public interface SetPassWordContract {
    interface View extends BaseView {
        String getPassword();
        String getPasswordAgain();
        String getPhone();
        String getCode();
        void updateSuccess(String msg);
        void updateFail(String msg);
        void getSmsSuccess(String msg);
        void getSmsFail(String msg);
    }

    interface Presenter {
        void updatePwd();
        void getCodeSetPwd();
    }
}
