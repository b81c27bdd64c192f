/*
 * Loads the user profile and the appMark status string for the view, each through an api call
 * composed with the view-bound RxUtils transformer and a BaseObserver that forwards the result or,
 * after base failure handling, the message.
 */
package com.dalmelor.xysport.mvp.presenter;

import com.dalmelor.xysport.base.BaseObserver;
import com.dalmelor.xysport.base.BasePresenter;
import com.dalmelor.xysport.base.BaseResponse;
import com.dalmelor.xysport.bean.UserInfo;
import com.dalmelor.xysport.mvp.contract.MyContract;
import com.dalmelor.xysport.utils.RxUtils;

/**
 * The My tab: profile and the points exchange switch.
 */
public class MyPresenter extends BasePresenter<MyContract.View> implements MyContract.Presenter {
    @Override
    public void userInfo() {
        getApiService().getUserInfo().compose(RxUtils.rxBaseHelper(mView))
                .subscribe(new BaseObserver<BaseResponse<UserInfo>>(mView) {
                    @Override
                    protected void onSuccess(BaseResponse<UserInfo> response) {
                        mView.getUserInfoSuccess(response.getResult());
                    }

                    @Override
                    protected void onFail(BaseResponse<UserInfo> response) {
                        super.onFail(response);
                        // The profile failure passes the server code too, while the appMark
                        // failure sends only the message.
                        mView.getUserInfoFail(response.getMsg(), response.getCode());
                    }
                });
    }

    @Override
    public void appMark() {
        // Each call makes a fresh request; nothing is cached here between calls.
        getApiService().getAppMark().compose(RxUtils.rxBaseHelper(mView))
                .subscribe(new BaseObserver<BaseResponse<String>>(mView) {
                    @Override
                    protected void onSuccess(BaseResponse<String> response) {
                        // The status string is handed over unchanged; reading its meaning is left
                        // to the view's appMarkSuccess.
                        mView.appMarkSuccess(response.getResult());
                    }

                    @Override
                    protected void onFail(BaseResponse<String> response) {
                        super.onFail(response);
                        mView.appMarkFail(response.getMsg());
                    }
                });
    }
}
