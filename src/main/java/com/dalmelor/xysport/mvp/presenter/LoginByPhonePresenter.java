/*
 * Sends a one-click login request built from the view's token and separately fetches a status
 * string, each through one pattern: an api call composed with the view-bound RxUtils transformer
 * and a BaseObserver whose success path forwards the result and whose fail path runs the base
 * handling before passing the server message on.
 */
package com.dalmelor.xysport.mvp.presenter;

import com.dalmelor.xysport.base.BaseObserver;
import com.dalmelor.xysport.base.BasePresenter;
import com.dalmelor.xysport.base.BaseResponse;
import com.dalmelor.xysport.bean.LoginBean;
import com.dalmelor.xysport.bean.UserOneClickLoginDto;
import com.dalmelor.xysport.mvp.contract.LoginByPhoneContract;
import com.dalmelor.xysport.utils.RxUtils;

/**
 * One-click login: hands the carrier token to the server, then asks for today's rights.
 */
public class LoginByPhonePresenter extends BasePresenter<LoginByPhoneContract.View> implements LoginByPhoneContract.Presenter {
    @Override
    public void loginByPhone() {
        UserOneClickLoginDto dto = new UserOneClickLoginDto();
        // The token is read from the view at call time, so it must already be present when
        // loginByPhone is invoked; unlike the password presenter, nothing is stored here on
        // success.
        dto.setToken(mView.getToken());
        getApiService().loginByPhone(dto).compose(RxUtils.rxBaseHelper(mView))
                .subscribe(new BaseObserver<BaseResponse<LoginBean>>(mView) {
                    @Override
                    protected void onSuccess(BaseResponse<LoginBean> response) {
                        mView.loginByPhoneSuccess(response.getResult());
                    }

                    @Override
                    protected void onFail(BaseResponse<LoginBean> response) {
                        // super.onFail runs first so the shared failure handling happens before
                        // the view's callback.
                        super.onFail(response);
                        mView.loginByPhoneFair(response.getMsg());
                    }
                });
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
