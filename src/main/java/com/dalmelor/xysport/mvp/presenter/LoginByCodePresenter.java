/*
 * Signs a user in with an SMS code. sendCodeLogin checks the phone and requests a code,
 * loginByCode posts the phone and code, and isRight fetches a string result. Each request is
 * composed with RxUtils.rxBaseHelper(mView) and reports to a success or failure callback on the
 * view, with the base failure handling run first. A successful login stores the returned token
 * before the view is told.
 */
package com.dalmelor.xysport.mvp.presenter;

import android.text.TextUtils;

import com.dalmelor.xysport.R;
import com.dalmelor.xysport.base.BaseObserver;
import com.dalmelor.xysport.base.BasePresenter;
import com.dalmelor.xysport.base.BaseResponse;
import com.dalmelor.xysport.bean.LoginBean;
import com.dalmelor.xysport.bean.LoginByCodeBean;
import com.dalmelor.xysport.mvp.contract.LoginByCodeContract;
import com.dalmelor.xysport.utils.MD5Utils;
import com.dalmelor.xysport.utils.RxUtils;
import com.dalmelor.xysport.utils.ValidationUtils;
import com.dalmelor.xysport.utils.XUtils;

public class LoginByCodePresenter extends BasePresenter<LoginByCodeContract.View> implements LoginByCodeContract.Presenter {
    @Override
    public void sendCodeLogin() {
        String phone = mView.getPhone();
        // An empty phone and a phone that fails ValidationUtils.isMobile get different toasts, and
        // neither case sends a request.
        if (TextUtils.isEmpty(phone)) {
            mView.showToast(getString(R.string.register_hint_phone));
        } else if (!ValidationUtils.isMobile(phone)) {
            mView.showToast(getString(R.string.check_phone));
        } else {
            getApiService().sendCodeLogin(phone)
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
                    });
        }
    }

    @Override
    public void loginByCode() {
        String phone = mView.getPhone();
        String code = mView.getLoginCode();
        // Only the code is checked here; the phone is used exactly as the view returns it.
        if (TextUtils.isEmpty(code)) {
            mView.showToast(getString(R.string.register_hint_phone_code));
        } else {
            LoginByCodeBean loginPostBean = new LoginByCodeBean();
            // Both phone and code pass through MD5Utils.StringToBase64 twice before they go into
            // the body, so the server receives the twice-transformed values rather than the raw
            // text.
            loginPostBean.setMobile(MD5Utils.StringToBase64(MD5Utils.StringToBase64(phone)));
            loginPostBean.setSmsCode(MD5Utils.StringToBase64(MD5Utils.StringToBase64(code)));

            getApiService().loginCode(loginPostBean).
                    compose(RxUtils.rxBaseHelper(mView)).
                    subscribe(new BaseObserver<BaseResponse<LoginBean>>(mView) {
                @Override
                protected void onSuccess(BaseResponse<LoginBean> response) {
                    // The token is saved through XUtils.setSP under the key token before the view
                    // callback runs, so code in loginCodeSuccess can already read it.
                    XUtils.setSP("token",response.getResult().getToken());
                    mView.loginCodeSuccess(response.getResult());
                }

                @Override
                protected void onFail(BaseResponse<LoginBean> response) {
                    super.onFail(response);
                    mView.loginCodeFail(response.getMsg());
                }
            });
        }
    }

    @Override
    public void isRight() {
        getApiService().getIsRight().compose(RxUtils.rxBaseHelper(mView))
                .subscribe(new BaseObserver<BaseResponse<String>>(mView) {
                    @Override
                    protected void onSuccess(BaseResponse<String> response) {
                        mView.getIsRightSuccess(response.getResult());
                    }

                    @Override
                    protected void onFail(BaseResponse<String> response) {
                        super.onFail(response);
                        mView.getIsRightFail(response.getMsg());
                    }
                });
    }
}
