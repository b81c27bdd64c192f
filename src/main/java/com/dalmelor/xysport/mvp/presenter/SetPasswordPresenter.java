/*
 * Sends the two requests behind the password page and returns each outcome to the view.
 * getCodeSetPwd asks the server for the SMS code without sending any number. updatePwd reads
 * mobile, code and both password entries from the view when it runs, so the view must hold them by
 * then. Both use the same subscription shape: a success passes the result to the view, and a
 * failure runs BaseObserver's own onFail first and then gives the view the server's message.
 */
package com.dalmelor.xysport.mvp.presenter;

import com.dalmelor.xysport.base.BaseObserver;
import com.dalmelor.xysport.base.BasePresenter;
import com.dalmelor.xysport.base.BaseResponse;
import com.dalmelor.xysport.bean.UpdatePwdBean;
import com.dalmelor.xysport.mvp.contract.SetPassWordContract;
import com.dalmelor.xysport.utils.RxUtils;

/**
 * Sets the login password with an SMS code sent to the user's own mobile.
 */
public class SetPasswordPresenter extends BasePresenter<SetPassWordContract.View> implements SetPassWordContract.Presenter {
    @Override
    public void getCodeSetPwd() {
        // The request carries no phone number or other argument, so which mobile receives the code
        // is not chosen by this class.
        getApiService().getSetPaySms().compose(RxUtils.rxBaseHelper(mView))
                .subscribe(new BaseObserver<BaseResponse<String>>(mView) {
                    @Override
                    protected void onSuccess(BaseResponse<String> response) {
                        mView.getSmsSuccess(response.getResult());
                    }

                    @Override
                    protected void onFail(BaseResponse<String> response) {
                        super.onFail(response);
                        mView.getSmsFail(response.getMsg());
                    }
                });
    }

    @Override
    public void updatePwd() {
        // A new bean is built on each call, so nothing from an earlier attempt is carried over.
        // Nothing is checked here; the two password entries are sent exactly as typed.
        UpdatePwdBean updatePwdBean = new UpdatePwdBean();
        updatePwdBean.setMobile(mView.getPhone());
        updatePwdBean.setSmsCode(mView.getCode());
        updatePwdBean.setPassword(mView.getPassword());
        updatePwdBean.setConfirmPassword(mView.getPasswordAgain());
        getApiService().updatePwd(updatePwdBean).compose(RxUtils.rxBaseHelper(mView))
                .subscribe(new BaseObserver<BaseResponse<String>>(mView) {
                    @Override
                    protected void onSuccess(BaseResponse<String> response) {
                        mView.updateSuccess(response.getResult());
                    }

                    @Override
                    protected void onFail(BaseResponse<String> response) {
                        // The base handling runs before the page's callback. updateFail receives
                        // only the message and not the response code.
                        super.onFail(response);
                        mView.updateFail(response.getMsg());
                    }
                });
    }
}
