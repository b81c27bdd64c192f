/*
 * Builds a LoginByUserNameBean from the view's user name and password, posts it, and on success
 * stores the returned token through XUtils under the "token" key before forwarding the LoginBean;
 * isRight fetches a status string the same way. Both use the view-bound RxUtils transformer and a
 * BaseObserver, and failures pass the server message back after the base handling.
 */
package com.dalmelor.xysport.mvp.presenter;

import com.dalmelor.xysport.base.BaseObserver;
import com.dalmelor.xysport.base.BasePresenter;
import com.dalmelor.xysport.base.BaseResponse;
import com.dalmelor.xysport.bean.LoginBean;
import com.dalmelor.xysport.bean.LoginByUserNameBean;
import com.dalmelor.xysport.mvp.contract.LoginByPwdContract;
import com.dalmelor.xysport.utils.RxUtils;
import com.dalmelor.xysport.utils.XUtils;

/**
 * Password login; the token is saved before the view hears of it, as in the SMS login.
 */
public class LoginByPwdPresenter extends BasePresenter<LoginByPwdContract.View> implements LoginByPwdContract.Presenter {
    @Override
    public void login() {
        LoginByUserNameBean loginByUserNameBean = new LoginByUserNameBean();
        loginByUserNameBean.setUsername(mView.getUserName());
        loginByUserNameBean.setPassword(mView.getPassword());
        getApiService().loginUserName(loginByUserNameBean).compose(RxUtils.rxBaseHelper(mView))
                .subscribe(new BaseObserver<BaseResponse<LoginBean>>(mView) {
                    @Override
                    protected void onSuccess(BaseResponse<LoginBean> response) {
                        // Only a successful response reaches this line, so a failed login never
                        // writes the "token" key.
                        XUtils.setSP("token", response.getResult().getToken());
                        mView.loginSuccess(response.getResult());
                    }

                    @Override
                    protected void onFail(BaseResponse<LoginBean> response) {
                        super.onFail(response);
                        mView.loginFail(response.getMsg());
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
                        // The base failure handling runs before the view is told, mirroring the
                        // login path.
                        super.onFail(response);
                        mView.getIsRightFail(response.getMsg());
                    }
                });
    }
}
