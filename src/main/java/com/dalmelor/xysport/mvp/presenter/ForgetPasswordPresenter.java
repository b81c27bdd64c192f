/*
 * Runs a password reset in two steps. getCodeForgetPwd checks the phone and requests an SMS code,
 * then setForgetPwd checks the code and both passwords and posts them with the phone. Both read
 * their inputs from the attached view, show a string-resource toast and stop at the first bad
 * field; otherwise they send one request composed with RxUtils.rxBaseHelper(mView). Success,
 * server failure and stream errors each go to their own view callback.
 */
package com.dalmelor.xysport.mvp.presenter;

import android.text.TextUtils;

import com.dalmelor.xysport.R;
import com.dalmelor.xysport.base.BaseObserver;
import com.dalmelor.xysport.base.BasePresenter;
import com.dalmelor.xysport.base.BaseResponse;
import com.dalmelor.xysport.bean.UpdatePwdBean;
import com.dalmelor.xysport.mvp.contract.ForgetPasswordContract;
import com.dalmelor.xysport.utils.RxUtils;
import com.dalmelor.xysport.utils.ValidationUtils;

public class ForgetPasswordPresenter extends BasePresenter<ForgetPasswordContract.View> implements ForgetPasswordContract.Presenter {
    @Override
    public void getCodeForgetPwd() {
        String phone = mView.getPhone();
        // An empty phone gets its own prompt before the format check in ValidationUtils.isMobile,
        // so the two cases show different toasts.
        if (TextUtils.isEmpty(phone)) {
            mView.showToast(getString(R.string.register_hint_phone));
        } else if (!ValidationUtils.isMobile(phone)) {
            mView.showToast(getString(R.string.check_phone));
        } else {
            getApiService().sendCodeForgetPwd(phone)
                    .compose(RxUtils.rxBaseHelper(mView))
                    .subscribe(new BaseObserver<BaseResponse<String>>(mView) {
                        @Override
                        protected void onSuccess(BaseResponse<String> response) {
                            mView.sendCodeSuccess(response.getResult());
                        }

                        @Override
                        protected void onFail(BaseResponse<String> response) {
                            super.onFail(response);
                            mView.sendCodeFail(response.getMsg());
                        }

                        // Replaces BaseObserver's onError without calling super, so on a network
                        // or stream error only mView.getError() runs.
                        @Override
                        public void onError(Throwable e) {
                            mView.getError();
                        }
                    });
        }
    }

    @Override
    public void setForgetPwd() {
        // The phone is read here but checked only in getCodeForgetPwd. This step checks the code,
        // then the password, then the confirmation.
        String mobile = mView.getPhone();
        String smsCode = mView.getCode();
        if (TextUtils.isEmpty(smsCode)) {
            mView.showToast(getString(R.string.check_code));
        } else {
            String password = mView.getPwd();
            if (TextUtils.isEmpty(password)) {
                mView.showToast(getString(R.string.login_hint_password));
            } else {
                String confirmPassword = mView.getPwdAgain();
                // One toast covers both an empty confirmation and a mismatch. For example,
                // password abc123 with confirmation abc124 fails equals and shows the same prompt
                // as leaving the field blank.
                if (TextUtils.isEmpty(confirmPassword)||!password.equals(confirmPassword)) {
                    mView.showToast(getString(R.string.login_hint_password_again));
                } else {
                    UpdatePwdBean updatePwdBean = new UpdatePwdBean();
                    updatePwdBean.setMobile(mobile);
                    updatePwdBean.setSmsCode(smsCode);
                    updatePwdBean.setPassword(password);
                    // Both passwords are sent even though they are already known to be equal at
                    // this point.
                    updatePwdBean.setConfirmPassword(confirmPassword);
                    getApiService().updatePwd(updatePwdBean)
                            .compose(RxUtils.rxBaseHelper(mView))
                            .subscribe(new BaseObserver<BaseResponse<String>>(mView) {
                                @Override
                                protected void onSuccess(BaseResponse<String> response) {
                                    mView.setSuccess(response.getResult());
                                }

                                @Override
                                protected void onFail(BaseResponse<String> response) {
                                    super.onFail(response);
                                    mView.setFail(response.getMsg());
                                }

                                @Override
                                public void onError(Throwable e) {
                                    mView.getError();
                                }
                            });
                }
            }
        }
    }
}
