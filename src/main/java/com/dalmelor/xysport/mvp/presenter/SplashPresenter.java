/*
 * Serves the launch screen with four independent requests: the ad list, reports of ad actions, a
 * delete of stored steps and a save of one step record. The ad request is keyed by the installed
 * version name, the fixed APP_TYPE and the view's client value, and every ad report sends the same
 * client value. deleteStep and saveStep are not chained here. saveStep reads the step count and
 * creation time from the view when it runs, so the view must set them first.
 */
package com.dalmelor.xysport.mvp.presenter;

import com.blankj.utilcode.util.AppUtils;
import com.dalmelor.xysport.base.BaseObserver;
import com.dalmelor.xysport.base.BasePresenter;
import com.dalmelor.xysport.base.BaseResponse;
import com.dalmelor.xysport.bean.AdverBean;
import com.dalmelor.xysport.bean.NullBean;
import com.dalmelor.xysport.bean.SaveStepBean;
import com.dalmelor.xysport.bean.UserStepIsEmptyVo;
import com.dalmelor.xysport.mvp.contract.SplashContract;
import com.dalmelor.xysport.utils.RxUtils;

import java.util.List;

/**
 * Launch: the ad configuration, ad reports and the carry-over of the last day's steps.
 */
public class SplashPresenter extends BasePresenter<SplashContract.View> implements SplashContract.Presenter {
    /**
     * This app among the apps whose ads the server configures.
     */
    private static final String APP_TYPE = "1";

    @Override
    public void selectAllAdvertising() {
        // AppUtils.getAppVersionName() reads the installed app's version name, so each build sends
        // its own version with the request.
        getApiService().getAllAd(AppUtils.getAppVersionName(), APP_TYPE, mView.getClient()).compose(RxUtils.rxBaseHelper(mView))
                .subscribe(new BaseObserver<BaseResponse<List<AdverBean>>>(mView) {
                    @Override
                    protected void onSuccess(BaseResponse<List<AdverBean>> response) {
                        // The list goes to the view as delivered; no filtering or empty-list check
                        // happens here.
                        mView.getAdsSuccess(response.getResult());
                    }

                    @Override
                    protected void onFail(BaseResponse<List<AdverBean>> response) {
                        super.onFail(response);
                        mView.getAdsFail(response.getMsg());
                    }
                });
    }

    @Override
    public void collectAction() {
        // getAction and getId are read at call time, so this one method reports any action on
        // whichever ad the view currently points to.
        getApiService().collectionAction(mView.getAction(), mView.getId(), mView.getClient()).compose(RxUtils.rxBaseHelper(mView))
                .subscribe(new BaseObserver<BaseResponse<NullBean>>(mView) {
                    @Override
                    protected void onSuccess(BaseResponse<NullBean> response) {
                        mView.getActionSuccess(response.getResult());
                    }

                    @Override
                    protected void onFail(BaseResponse<NullBean> response) {
                        super.onFail(response);
                        // The code is passed with the message so the view can react to specific
                        // codes.
                        mView.getActionFail(response.getMsg(), response.getCode());
                    }
                });
    }

    @Override
    public void deleteStep() {
        // The result is a UserStepIsEmptyVo, which is handed to the view without being read here.
        getApiService().deleteStep().compose(RxUtils.rxBaseHelper(mView))
                .subscribe(new BaseObserver<BaseResponse<UserStepIsEmptyVo>>(mView) {
                    @Override
                    protected void onSuccess(BaseResponse<UserStepIsEmptyVo> response) {
                        mView.deleteStepSuccess(response.getResult());
                    }

                    @Override
                    protected void onFail(BaseResponse<UserStepIsEmptyVo> response) {
                        super.onFail(response);
                        mView.deleteStepFail(response.getMsg());
                    }
                });
    }

    @Override
    public void saveStep() {
        // A fresh bean is built on each call. Step and creation time are taken from the view now
        // and not cached, so two calls send whatever the view holds each time.
        SaveStepBean saveStepBean = new SaveStepBean();
        saveStepBean.setStep(mView.getStep());
        saveStepBean.setCreateTime(mView.getCreateTime());
        getApiService().saveStep(saveStepBean).compose(RxUtils.rxBaseHelper(mView))
                .subscribe(new BaseObserver<BaseResponse<String>>(mView) {
                    @Override
                    protected void onSuccess(BaseResponse<String> response) {
                        mView.saveStepSuccess(response.getResult());
                    }

                    @Override
                    protected void onFail(BaseResponse<String> response) {
                        super.onFail(response);
                        mView.saveStepFail(response.getMsg());
                    }
                });
    }
}
