/*
 * Handles account removal. sendCode asks the server for a verification code, and destroyUser
 * submits the reason, SMS code and type read from the view. Both calls go through getApiService()
 * with RxUtils.rxBaseHelper(mView) and report success and server failure to matching view
 * callbacks. Stream errors go to mView.getError().
 */
package com.dalmelor.xysport.mvp.presenter;

import com.dalmelor.xysport.base.BaseObserver;
import com.dalmelor.xysport.base.BasePresenter;
import com.dalmelor.xysport.base.BaseResponse;
import com.dalmelor.xysport.bean.UserLogoutDto;
import com.dalmelor.xysport.mvp.contract.DestroyContract;
import com.dalmelor.xysport.utils.RxUtils;

public class DestroyPresenter extends BasePresenter<DestroyContract.View> implements DestroyContract.Presenter {
    @Override
    public void sendCode() {
        getApiService().destroySendCode()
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

                    @Override
                    public void onError(Throwable e) {
                        mView.getError();
                    }
                });
    }

    @Override
    public void destroyUser() {
        // No local checks are made here. Whatever the view returns for reason, code and type,
        // empty or not, is sent and left for the server to judge.
        UserLogoutDto userLogoutDto = new UserLogoutDto();
        userLogoutDto.setReason(mView.getReason());
        userLogoutDto.setSmsCode(mView.getSmsCode());
        userLogoutDto.setType(mView.getType());
        getApiService().destroyUser(userLogoutDto)
                .compose(RxUtils.rxBaseHelper(mView))
                .subscribe(new BaseObserver<BaseResponse<String>>(mView) {
                    @Override
                    protected void onSuccess(BaseResponse<String> response) {
                        mView.destroyUserSuccess(response.getResult());
                    }

                    @Override
                    protected void onFail(BaseResponse<String> response) {
                        super.onFail(response);
                        mView.destroyUserFail(response.getMsg());
                    }

                    @Override
                    public void onError(Throwable e) {
                        mView.getError();
                    }
                });
    }

}
