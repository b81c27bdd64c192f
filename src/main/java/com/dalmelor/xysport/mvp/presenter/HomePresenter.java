/*
 * Backs the home screen. Each public method fires one request through getApiService(), composes it
 * with RxUtils.rxBaseHelper(mView), and hands the result or the failure message to a matching pair
 * of view callbacks. The requests don't depend on each other's results and can be called in any
 * order. getStepGold is the exception in one respect: it reads the step level from the view and
 * keeps it in the level field between calls. saveStep and collectAction first build their request
 * body or arguments from view getters. getUserStepInfo and getDialogText call the same endpoint
 * but report to different callbacks. Every onFail runs the base handling before notifying the
 * view, and only getStepGold and userInfo also pass the failure code.
 */
package com.dalmelor.xysport.mvp.presenter;

import android.text.TextUtils;

import com.dalmelor.xysport.base.BaseObserver;
import com.dalmelor.xysport.base.BasePresenter;
import com.dalmelor.xysport.base.BaseResponse;
import com.dalmelor.xysport.bean.ActiveMainBean;
import com.dalmelor.xysport.bean.NullBean;
import com.dalmelor.xysport.bean.SaveStepBean;
import com.dalmelor.xysport.bean.StepGold;
import com.dalmelor.xysport.bean.StepLevelBean;
import com.dalmelor.xysport.bean.UserInfo;
import com.dalmelor.xysport.bean.UserStepInfo;
import com.dalmelor.xysport.bean.UserStepIsEmptyVo;
import com.dalmelor.xysport.mvp.contract.HomeContract;
import com.dalmelor.xysport.utils.RxUtils;

import java.math.BigDecimal;
import java.util.List;

public class HomePresenter extends BasePresenter<HomeContract.View> implements HomeContract.Presenter {

    /**
     * The last step level sent by getStepGold. It starts at 0 and keeps its old value whenever the
     * view returns an empty level, so it is state shared across calls on this presenter instance.
     */
    private int level;

    @Override
    public void getMainAction() {
        // Fetches the main activity data through the endpoint method named geMainActive and hands
        // the ActiveMainBean to the view as is.
        getApiService().geMainActive().compose(RxUtils.rxBaseHelper(mView))
                .subscribe(new BaseObserver<BaseResponse<ActiveMainBean>>(mView) {
                    @Override
                    protected void onSuccess(BaseResponse<ActiveMainBean> response) {
                        mView.getMainActionSuccess(response.getResult());
                    }

                    @Override
                    protected void onFail(BaseResponse<ActiveMainBean> response) {
                        super.onFail(response);
                        mView.getMainActionFail(response.getMsg());
                    }
                });
    }

    @Override
    public void getStepGui() {
        // The result is a list of StepLevelBean passed whole to the view. No filtering or sorting
        // happens here, and an empty list is passed along too.
        getApiService().getStepGui().compose(RxUtils.rxBaseHelper(mView))
                .subscribe(new BaseObserver<BaseResponse<List<StepLevelBean>>>(mView) {
                    @Override
                    protected void onSuccess(BaseResponse<List<StepLevelBean>> response) {
                        mView.getStepGuiSuccess(response.getResult());

                    }

                    @Override
                    protected void onFail(BaseResponse<List<StepLevelBean>> response) {
                        super.onFail(response);
                        mView.getStepGuiFail(response.getMsg());

                    }
                });
    }

    @Override
    public void getUserStepInfo() {
        // Step info for the main display. On failure only the message is passed, not the code.
        getApiService().getUserStepInfo().compose(RxUtils.rxBaseHelper(mView))
                .subscribe(new BaseObserver<BaseResponse<UserStepInfo>>(mView) {
                    @Override
                    protected void onSuccess(BaseResponse<UserStepInfo> response) {
                        mView.getUserStepInfoSuccess(response.getResult());

                    }

                    @Override
                    protected void onFail(BaseResponse<UserStepInfo> response) {
                        super.onFail(response);
                        mView.getUserStepInfoFail(response.getMsg());

                    }
                });
    }

    @Override
    public void getStepGold() {
        // Only a non-empty level overwrites the field. With "3" the request uses 3; a later call
        // with an empty level sends 3 again rather than 0. A non-numeric level makes
        // Integer.parseInt throw NumberFormatException before any request is made. The view's
        // stepLevel() is read twice, once for the check and once for parsing.
        if (!TextUtils.isEmpty(mView.stepLevel())) {
            level = Integer.parseInt(mView.stepLevel());
        }
        getApiService().getStepGold(level).compose(RxUtils.rxBaseHelper(mView))
                .subscribe(new BaseObserver<BaseResponse<StepGold>>(mView) {
                    @Override
                    protected void onSuccess(BaseResponse<StepGold> response) {
                        mView.getStepGoldSuccess(response.getResult());
                    }

                    @Override
                    protected void onFail(BaseResponse<StepGold> response) {
                        super.onFail(response);
                        // Like userInfo and unlike the other handlers here, the failure code goes
                        // to the view along with the message.
                        mView.getStepGoldFail(response.getMsg(), response.getCode());
                    }
                });
    }

    @Override
    public void saveStep() {
        // The body holds only the step count and creation time, both taken from the view at call
        // time. The server's string result is passed back unchanged.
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

    @Override
    public void getSportStepBurnCalorieConfig() {
        getApiService().getCalor().compose(RxUtils.rxBaseHelper(mView))
                .subscribe(new BaseObserver<BaseResponse<BigDecimal>>(mView) {
                    @Override
                    protected void onSuccess(BaseResponse<BigDecimal> response) {
                        mView.getSportStepBurnCalorieConfigSuccess(response.getResult());
                    }

                    @Override
                    protected void onFail(BaseResponse<BigDecimal> response) {
                        super.onFail(response);
                        mView.getSportStepBurnCalorieConfigFail(response.getMsg());
                    }
                });
    }

    @Override
    public void collectAction() {
        // Action and ad number come from the view, empty or not, and go out with a fixed third
        // argument. The response body type is NullBean.
        String action = mView.getActive();
        String adNo = mView.getadNo();
        getApiService().collectionAction(action, adNo, "2").compose(RxUtils.rxBaseHelper(mView))
                .subscribe(new BaseObserver<BaseResponse<NullBean>>(mView) {
                    @Override
                    protected void onSuccess(BaseResponse<NullBean> response) {
                        mView.getcollectSuccess(response.getResult());
                    }

                    @Override
                    protected void onFail(BaseResponse<NullBean> response) {
                        super.onFail(response);
                        mView.getcollectFail(response.getMsg());
                    }
                });
    }


    @Override
    public void getDialogText() {
        // Calls the same getUserStepInfo endpoint as getUserStepInfo(), but routes the result to
        // the dialog callbacks so the view can tell the two uses apart.
        getApiService().getUserStepInfo().compose(RxUtils.rxBaseHelper(mView))
                .subscribe(new BaseObserver<BaseResponse<UserStepInfo>>(mView) {
                    @Override
                    protected void onSuccess(BaseResponse<UserStepInfo> response) {
                        mView.getDialogTextSuccess(response.getResult());

                    }

                    @Override
                    protected void onFail(BaseResponse<UserStepInfo> response) {
                        super.onFail(response);
                        mView.getDialogTextFail(response.getMsg());

                    }
                });
    }

    @Override
    public void getDate() {
        // A server-provided date string passed to the view as is; no parsing or formatting happens
        // here.
        getApiService().getDate().compose(RxUtils.rxBaseHelper(mView))
                .subscribe(new BaseObserver<BaseResponse<String>>(mView) {
                    @Override
                    protected void onSuccess(BaseResponse<String> response) {
                        mView.getDateSuccess(response.getResult());

                    }

                    @Override
                    protected void onFail(BaseResponse<String> response) {
                        super.onFail(response);
                        mView.getDateFail(response.getMsg());

                    }
                });
    }

    @Override
    public void deleteStep() {
        // Takes no arguments. The server replies with a UserStepIsEmptyVo that goes straight to
        // the view.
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
    public void userInfo() {
        // The same profile request as the other presenters; failure carries both message and code.
        getApiService().getUserInfo().compose(RxUtils.rxBaseHelper(mView))
                .subscribe(new BaseObserver<BaseResponse<UserInfo>>(mView) {
                    @Override
                    protected void onSuccess(BaseResponse<UserInfo> response) {
                        mView.getUserInfoSuccess(response.getResult());
                    }

                    @Override
                    protected void onFail(BaseResponse<UserInfo> response) {
                        super.onFail(response);
                        mView.getUserInfoFail(response.getMsg(), response.getCode());
                    }
                });
    }

    @Override
    public void isRight() {
        // The result string from getIsRight goes to the view unchanged. LoginByCodePresenter makes
        // the same call with the same handling.
        getApiService().getIsRight().compose(RxUtils.rxBaseHelper(mView))
                .subscribe(new BaseObserver<BaseResponse<String>>(mView) {
                    @Override
                    protected void onSuccess(BaseResponse<String> response) {
                        mView.getIsRightSuccess(response.getResult());
                    }

                    @Override
                    protected void onFail(BaseResponse<String> response) {
                        super.onFail(response);
                        mView.getIsRightFail(response.getMsg());
                    }
                });
    }
}
