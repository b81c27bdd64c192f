/*
 * Fetches the month from the server and then that month's step totals for the calendar. The two
 * calls are not chained: getStepAll reads the month from the view at the moment it runs. The view
 * therefore has to store what getMonthSuccess delivered, or another month the user moved to,
 * before calling it. Each failure runs the base handling and then passes the server's message to
 * the matching view callback.
 */
package com.dalmelor.xysport.mvp.presenter;

import com.dalmelor.xysport.base.BaseObserver;
import com.dalmelor.xysport.base.BasePresenter;
import com.dalmelor.xysport.base.BaseResponse;
import com.dalmelor.xysport.bean.StepAllBean;
import com.dalmelor.xysport.mvp.contract.ShowStepContract;
import com.dalmelor.xysport.utils.RxUtils;

/**
 * The month calendar: the server's month, then that month's steps.
 */
public class ShowStepPresenter extends BasePresenter<ShowStepContract.View> implements ShowStepContract.Presenter {
    @Override
    public void getMonth() {
        getApiService().getMonth().compose(RxUtils.rxBaseHelper(mView))
                .subscribe(new BaseObserver<BaseResponse<String>>(mView) {
                    @Override
                    protected void onSuccess(BaseResponse<String> response) {
                        mView.getMonthSuccess(response.getResult());
                    }

                    @Override
                    protected void onFail(BaseResponse<String> response) {
                        super.onFail(response);
                        mView.getMonthFail(response.getMsg());
                    }
                });
    }

    @Override
    public void getStepAll() {
        // mView.getMonth() is read once, when the request is built, so changing the view's month
        // afterwards does not alter a request already sent.
        getApiService().getStepNumAll(mView.getMonth()).compose(RxUtils.rxBaseHelper(mView))
                .subscribe(new BaseObserver<BaseResponse<StepAllBean>>(mView) {
                    @Override
                    protected void onSuccess(BaseResponse<StepAllBean> response) {
                        mView.getStepAllSuccess(response.getResult());
                    }

                    @Override
                    protected void onFail(BaseResponse<StepAllBean> response) {
                        super.onFail(response);
                        mView.getStepAllFail(response.getMsg());
                    }
                });
    }
}
