/*
 * Drives the sign-in page through seven independent server calls, one per method, each returning
 * its result or failure message to the view. The sign source, the streak day count, the user
 * action and the ad number are read from the view when a method runs, so the view must have them
 * ready first. Every method except collectAction replaces onError so that an error signal only
 * calls getError; collectAction keeps BaseObserver's error handling. Nothing here orders the
 * calls: the page decides when to sign, claim an award or report an ad.
 */
package com.dalmelor.xysport.mvp.presenter;

import com.dalmelor.xysport.base.BaseObserver;
import com.dalmelor.xysport.base.BasePresenter;
import com.dalmelor.xysport.base.BaseResponse;
import com.dalmelor.xysport.bean.MemberShow;
import com.dalmelor.xysport.bean.NullBean;
import com.dalmelor.xysport.bean.SignBean;
import com.dalmelor.xysport.bean.SignSingleBean;
import com.dalmelor.xysport.mvp.contract.SignInContract;
import com.dalmelor.xysport.utils.RxUtils;

/**
 * The sign-in page: its data, signing (member or not), streak awards, the video bonus and ad reports. Transport errors go to the view's getError.
 */
public class SignInPresenter extends BasePresenter<SignInContract.View> implements SignInContract.Presenter {
    @Override
    public void getRemberShow() {
        // Fetches the member display data. A failure reports only the message, with no code.
        getApiService().getMemberShow().compose(RxUtils.rxBaseHelper(mView))
                .subscribe(new BaseObserver<BaseResponse<MemberShow>>(mView) {
                    @Override
                    protected void onSuccess(BaseResponse<MemberShow> response) {
                        mView.getMemberShowSuccess(response.getResult());
                    }

                    @Override
                    protected void onFail(BaseResponse<MemberShow> response) {
                        super.onFail(response);
                        mView.getMemberShowFail(response.getMsg());
                    }

                    // super.onError is not called, so BaseObserver's own error handling is skipped
                    // and the view alone decides what to show.
                    @Override
                    public void onError(Throwable e) {
                        mView.getError();
                    }
                });
    }

    @Override
    public void getSignData() {
        getApiService().getSignDataByUser().compose(RxUtils.rxBaseHelper(mView))
                .subscribe(new BaseObserver<BaseResponse<SignBean>>(mView) {
                    @Override
                    protected void onSuccess(BaseResponse<SignBean> response) {
                        mView.getSignDataSuccess(response.getResult());
                    }

                    @Override
                    protected void onFail(BaseResponse<SignBean> response) {
                        super.onFail(response);
                        // The code goes along with the message so the view can tell kinds of
                        // failure apart, not just display text.
                        mView.getSignFail(response.getMsg(), response.getCode());
                    }

                    @Override
                    public void onError(Throwable e) {
                        mView.getError();
                    }
                });
    }

    @Override
    public void signIn() {
        // The sign source comes from the view, so this one method serves both member and
        // non-member signing; the presenter does not tell them apart.
        getApiService().signInByUser(mView.getSignSource()).compose(RxUtils.rxBaseHelper(mView))
                .subscribe(new BaseObserver<BaseResponse<SignSingleBean>>(mView) {
                    @Override
                    protected void onSuccess(BaseResponse<SignSingleBean> response) {
                        mView.signSuccess(response.getResult());
                    }

                    @Override
                    protected void onFail(BaseResponse<SignSingleBean> response) {
                        super.onFail(response);
                        mView.signFail(response.getMsg());
                    }

                    @Override
                    public void onError(Throwable e) {
                        mView.getError();
                    }
                });
    }

    @Override
    public void getContinueDays() {
        // mView.getDays() selects which streak award is requested, and it is read at call time.
        getApiService().getContinueDaysByUser(mView.getDays()).compose(RxUtils.rxBaseHelper(mView))
                .subscribe(new BaseObserver<BaseResponse<String>>(mView) {
                    @Override
                    protected void onSuccess(BaseResponse<String> response) {
                        mView.getContinueDaysSuccess(response.getResult());
                    }

                    @Override
                    protected void onFail(BaseResponse<String> response) {
                        super.onFail(response);
                        mView.getContinueDaysFail(response.getMsg());
                    }

                    @Override
                    public void onError(Throwable e) {
                        mView.getError();
                    }
                });
    }

    @Override
    public void getLookVideo() {
        // The video bonus is requested with no arguments; the response string is handed to the
        // view unread.
        getApiService().getLookVideo().compose(RxUtils.rxBaseHelper(mView))
                .subscribe(new BaseObserver<BaseResponse<String>>(mView) {
                    @Override
                    protected void onSuccess(BaseResponse<String> response) {
                        mView.getLookVideoSuccess(response.getResult());
                    }

                    @Override
                    protected void onFail(BaseResponse<String> response) {
                        super.onFail(response);
                        mView.getLookVideoFail(response.getMsg());
                    }

                    @Override
                    public void onError(Throwable e) {
                        mView.getError();
                    }
                });
    }

    @Override
    public void collectAction() {
        // Here the third argument is the literal "2", where SplashPresenter passes the view's
        // client value; the action and the ad number come from the view. This subscription has no
        // onError override, so a stream error goes to BaseObserver's handling and never reaches
        // getError.
        getApiService().collectionAction(mView.getUserAction(), mView.getadNo(), "2").compose(RxUtils.rxBaseHelper(mView))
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
    public void getSignMember() {
        // A separate request from signIn, sent with no arguments; the view chooses which of the
        // two to call.
        getApiService().getSignMember().compose(RxUtils.rxBaseHelper(mView))
                .subscribe(new BaseObserver<BaseResponse<String>>(mView) {
                    @Override
                    protected void onSuccess(BaseResponse<String> response) {
                        mView.getSignMemberSuccess(response.getResult());
                    }

                    @Override
                    protected void onFail(BaseResponse<String> response) {
                        super.onFail(response);
                        mView.getSignMemberFail(response.getMsg());
                    }

                    @Override
                    public void onError(Throwable e) {
                        mView.getError();
                    }
                });
    }
}
