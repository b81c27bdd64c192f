/*
 * Requests the app version on each call and forwards the AppVersion result, or the server message
 * and code on failure, to the view.
 */
package com.dalmelor.xysport.mvp.presenter;

import com.dalmelor.xysport.base.BaseObserver;
import com.dalmelor.xysport.base.BasePresenter;
import com.dalmelor.xysport.base.BaseResponse;
import com.dalmelor.xysport.bean.AppVersion;
import com.dalmelor.xysport.mvp.contract.MainContract;
import com.dalmelor.xysport.utils.RxUtils;

/**
 * Checks for a newer app version.
 */
public class MainPresenter extends BasePresenter<MainContract.View> implements MainContract.Presenter {
    @Override
    public void getAppVersion() {
        getApiService().getAppVersion().compose(RxUtils.rxBaseHelper(mView))
                .subscribe(new BaseObserver<BaseResponse<AppVersion>>(mView) {
                    @Override
                    protected void onSuccess(BaseResponse<AppVersion> response) {
                        mView.geAppVersionSuccess(response.getResult());
                    }

                    @Override
                    protected void onFail(BaseResponse<AppVersion> response) {
                        // The base observer's failure handling runs first; the view then gets both
                        // the message and the numeric code.
                        super.onFail(response);
                        mView.getAppVersionFail(response.getMsg(), response.getCode());
                    }
                });
    }
}
