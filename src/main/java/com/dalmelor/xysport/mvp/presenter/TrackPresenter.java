/*
 * Gathers the data for the share card through seven independent requests: profile, month, that
 * month's steps, sport step figures, share configuration, date and reward. Each request hands its
 * result to the view. Only getStepAll depends on another call: it reads the month from the view,
 * so the view must store what getMonthSuccess delivered first. getMonth has no onFail override, so
 * its failures stop at BaseObserver and no view callback runs; every other method reports failures
 * to the view after the base handling.
 */
package com.dalmelor.xysport.mvp.presenter;

import com.dalmelor.xysport.base.BaseObserver;
import com.dalmelor.xysport.base.BasePresenter;
import com.dalmelor.xysport.base.BaseResponse;
import com.dalmelor.xysport.bean.ShareStep;
import com.dalmelor.xysport.bean.StepAllBean;
import com.dalmelor.xysport.bean.UserInfo;
import com.dalmelor.xysport.bean.UserSsportStep;
import com.dalmelor.xysport.mvp.contract.TrackContract;
import com.dalmelor.xysport.utils.RxUtils;

/**
 * The share card: profile, streak, "beat N%", the share reward and the date.
 */
public class TrackPresenter extends BasePresenter<TrackContract.View> implements TrackContract.Presenter {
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
                        // The code accompanies the message, as on the settings page, so the view
                        // can branch on it.
                        mView.getUserInfoFail(response.getMsg(), response.getCode());
                    }
                });
    }

    @Override
    public void getMonth() {
        // Only onSuccess is overridden, so a failed response goes through BaseObserver alone. A
        // view that waits for getMonthSuccess before calling getStepAll will then not go on.
        getApiService().getMonth().compose(RxUtils.rxBaseHelper(mView))
                .subscribe(new BaseObserver<BaseResponse<String>>(mView) {
                    @Override
                    protected void onSuccess(BaseResponse<String> response) {
                        mView.getMonthSuccess(response.getResult());
                    }
                });
    }

    @Override
    public void getStepAll() {
        // The month is read from the view at call time; if getMonthSuccess has not stored one yet,
        // the request carries whatever the view returns.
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

    @Override
    public void getUserSsportStep() {
        // The UserSsportStep result is passed to the view as is.
        getApiService().getUsrSportStep().compose(RxUtils.rxBaseHelper(mView))
                .subscribe(new BaseObserver<BaseResponse<UserSsportStep>>(mView) {
                    @Override
                    protected void onSuccess(BaseResponse<UserSsportStep> response) {
                        mView.getUserSsportStepSuccess(response.getResult());
                    }

                    @Override
                    protected void onFail(BaseResponse<UserSsportStep> response) {
                        super.onFail(response);
                        mView.getUserSsportStepFail(response.getMsg());
                    }
                });
    }

    @Override
    public void getShare() {
        // getShare calls getShareConfig and getReward calls getRewards; neither request depends on
        // the other.
        getApiService().getShareConfig().compose(RxUtils.rxBaseHelper(mView))
                .subscribe(new BaseObserver<BaseResponse<ShareStep>>(mView) {
                    @Override
                    protected void onSuccess(BaseResponse<ShareStep> response) {
                        mView.getShareSuccess(response.getResult());
                    }

                    @Override
                    protected void onFail(BaseResponse<ShareStep> response) {
                        super.onFail(response);
                        mView.getShareFail(response.getMsg());
                    }
                });
    }

    @Override
    public void getData() {
        // getData calls the service's getDate, and the date string is handed to the view unparsed.
        getApiService().getDate().compose(RxUtils.rxBaseHelper(mView))
                .subscribe(new BaseObserver<BaseResponse<String>>(mView) {
                    @Override
                    protected void onSuccess(BaseResponse<String> response) {
                        mView.getDataSuccess(response.getResult());
                    }

                    @Override
                    protected void onFail(BaseResponse<String> response) {
                        super.onFail(response);
                        mView.getDataFail(response.getMsg());
                    }
                });
    }

    @Override
    public void getReward() {
        getApiService().getRewards().compose(RxUtils.rxBaseHelper(mView))
                .subscribe(new BaseObserver<BaseResponse<String>>(mView) {
                    @Override
                    protected void onSuccess(BaseResponse<String> response) {
                        mView.getRewardSuccess(response.getResult());
                    }

                    @Override
                    protected void onFail(BaseResponse<String> response) {
                        super.onFail(response);
                        mView.getRewardFail(response.getMsg());
                    }
                });
    }
}
