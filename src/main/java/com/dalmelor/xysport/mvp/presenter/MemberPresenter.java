/*
 * Backs the membership screen with six independent requests, each built the same way: an api call
 * composed with the view-bound RxUtils transformer, subscribed with a BaseObserver that forwards
 * the result to a view success callback or, after the base failure handling, the server message to
 * the matching fail callback. Two of them read the meal id from the view, one reads an order
 * number, and only the user info failure passes the server code as well.
 */
package com.dalmelor.xysport.mvp.presenter;

import com.dalmelor.xysport.base.BaseObserver;
import com.dalmelor.xysport.base.BasePresenter;
import com.dalmelor.xysport.base.BaseResponse;
import com.dalmelor.xysport.bean.Member;
import com.dalmelor.xysport.bean.PayStatus;
import com.dalmelor.xysport.bean.UserInfo;
import com.dalmelor.xysport.bean.WxPayBean;
import com.dalmelor.xysport.bean.ZfbBean;
import com.dalmelor.xysport.mvp.contract.MemberContract;
import com.dalmelor.xysport.utils.RxUtils;

import java.util.List;

/**
 * Membership plans, pay switches, the user's state and the two pay orders.
 */
public class MemberPresenter extends BasePresenter<MemberContract.View> implements MemberContract.Presenter {
    @Override
    public void getMemberList() {
        // The plan list is passed through as received, with no filtering or sorting.
        getApiService().getMemberList().compose(RxUtils.rxBaseHelper(mView))
                .subscribe(new BaseObserver<BaseResponse<List<Member>>>(mView) {
                    @Override
                    protected void onSuccess(BaseResponse<List<Member>> response) {
                        mView.getMemberListSuccess(response.getResult());
                    }

                    @Override
                    protected void onFail(BaseResponse<List<Member>> response) {
                        super.onFail(response);
                        mView.getMemberListFail(response.getMsg());
                    }
                });
    }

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
                        // This is the one failure in this presenter that passes the server code
                        // along with the message.
                        mView.getUserInfoFail(response.getMsg(), response.getCode());
                    }
                });
    }

    @Override
    public void getPayStatus() {
        // The pay status call uses the payStatusSuccess endpoint method and delivers a list of
        // PayStatus entries to the view.
        getApiService().payStatusSuccess().compose(RxUtils.rxBaseHelper(mView))
                .subscribe(new BaseObserver<BaseResponse<List<PayStatus>>>(mView) {
                    @Override
                    protected void onSuccess(BaseResponse<List<PayStatus>> response) {
                        mView.getPayStatusSuccess(response.getResult());
                    }

                    @Override
                    protected void onFail(BaseResponse<List<PayStatus>> response) {
                        super.onFail(response);
                        mView.getPayStatusFail(response.getMsg());
                    }
                });
    }

    @Override
    public void getWxPayPre() {
        // The meal id is read from the view when the request is made, so the chosen plan must be
        // set before calling.
        getApiService().getOrderInfoWx(mView.getMeallId()).compose(RxUtils.rxBaseHelper(mView))
                .subscribe(new BaseObserver<BaseResponse<WxPayBean>>(mView) {
                    @Override
                    protected void onSuccess(BaseResponse<WxPayBean> response) {
                        mView.getWxPayPreSuccess(response.getResult());
                    }

                    @Override
                    protected void onFail(BaseResponse<WxPayBean> response) {
                        super.onFail(response);
                        mView.getWxPayPreFail(response.getMsg());
                    }
                });
    }

    @Override
    public void getPayZfb() {
        // Uses the same meal id as getWxPayPre; the ZfbBean result goes to the view's
        // getPayZfbSuccess, not to getPayZfbResultSuccess.
        getApiService().payZfbPre(mView.getMeallId()).compose(RxUtils.rxBaseHelper(mView))
                .subscribe(new BaseObserver<BaseResponse<ZfbBean>>(mView) {
                    @Override
                    protected void onSuccess(BaseResponse<ZfbBean> response) {
                        mView.getPayZfbSuccess(response.getResult());
                    }

                    @Override
                    protected void onFail(BaseResponse<ZfbBean> response) {
                        super.onFail(response);
                        mView.getPayZfbFail(response.getMsg());
                    }
                });
    }

    @Override
    public void getPayZfbSuccess() {
        // Reads the order number from the view at call time, so it must be available before this
        // runs; the result goes to getPayZfbResultSuccess or getPayZfbResultFail.
        getApiService().payZfbSuccess(mView.getOrderNo()).compose(RxUtils.rxBaseHelper(mView))
                .subscribe(new BaseObserver<BaseResponse<String>>(mView) {
                    @Override
                    protected void onSuccess(BaseResponse<String> response) {
                        mView.getPayZfbResultSuccess(response.getResult());
                    }

                    @Override
                    protected void onFail(BaseResponse<String> response) {
                        // As in every handler here, super.onFail runs before the view callback, so
                        // the base handling is never skipped.
                        super.onFail(response);
                        mView.getPayZfbResultFail(response.getMsg());
                    }
                });
    }
}
