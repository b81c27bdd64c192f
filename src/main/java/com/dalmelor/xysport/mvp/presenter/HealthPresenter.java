/*
 * Loads the user's profile for the health screen with one request through getApiService(),
 * composed with RxUtils.rxBaseHelper(mView); the result goes to getUserInfoSuccess unchanged.
 */
package com.dalmelor.xysport.mvp.presenter;

import com.dalmelor.xysport.base.BaseObserver;
import com.dalmelor.xysport.base.BasePresenter;
import com.dalmelor.xysport.base.BaseResponse;
import com.dalmelor.xysport.bean.UserInfo;
import com.dalmelor.xysport.mvp.contract.HealthContract;
import com.dalmelor.xysport.utils.RxUtils;

public class HealthPresenter extends BasePresenter<HealthContract.View> implements HealthContract.Presenter {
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
                        // Base failure handling runs first. The view then gets both message and
                        // code, so it can tell failure kinds apart.
                        super.onFail(response);
                        mView.getUserInfoFail(response.getMsg(), response.getCode());
                    }
                });
    }
}
