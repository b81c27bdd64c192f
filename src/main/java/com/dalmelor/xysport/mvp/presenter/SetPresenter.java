/*
 * Loads the profile summary for the settings page and sends the logout request, each as a separate
 * call whose outcome goes back to the view. Both compose with RxUtils' helper bound to the view
 * and then subscribe a BaseObserver. That observer passes the result on success, and on failure
 * runs the base handling before calling the view.
 */
package com.dalmelor.xysport.mvp.presenter;

import com.dalmelor.xysport.base.BaseObserver;
import com.dalmelor.xysport.base.BasePresenter;
import com.dalmelor.xysport.base.BaseResponse;
import com.dalmelor.xysport.bean.UserInfo;
import com.dalmelor.xysport.mvp.contract.SetContract;
import com.dalmelor.xysport.utils.RxUtils;

/**
 * Settings: profile summary and logout.
 */
public class SetPresenter extends BasePresenter<SetContract.View> implements SetContract.Presenter {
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
                        // Unlike logoutFail, this passes the response code as well, so the view
                        // can react to particular codes rather than only show the message.
                        mView.getUserInfoFail(response.getMsg(), response.getCode());
                    }
                });
    }

    @Override
    public void logout() {
        getApiService().logout().compose(RxUtils.rxBaseHelper(mView))
                .subscribe(new BaseObserver<BaseResponse<String>>(mView) {
                    @Override
                    protected void onSuccess(BaseResponse<String> response) {
                        // The presenter changes no local state on logout; whatever logout means on
                        // the device is left to logoutSuccess.
                        mView.logoutSuccess(response.getResult());
                    }

                    @Override
                    protected void onFail(BaseResponse<String> response) {
                        super.onFail(response);
                        mView.logoutFail(response.getMsg());
                    }
                });
    }
}
