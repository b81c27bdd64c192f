/*
 * Drives a contact screen. It reads feedback fields from the attached view, checks them and
 * submits them, and it also fetches a QQ number and the user's profile. Each request goes through
 * getApiService() and is composed with RxUtils.rxBaseHelper(mView). A BaseObserver then handles
 * it: its onSuccess passes the result to the view, and its onFail runs the base handling before
 * telling the view. mView must be attached before any method is called, since all three methods
 * dereference it.
 */
package com.dalmelor.xysport.mvp.presenter;

import android.text.TextUtils;

import com.dalmelor.xysport.R;
import com.dalmelor.xysport.base.BaseObserver;
import com.dalmelor.xysport.base.BasePresenter;
import com.dalmelor.xysport.base.BaseResponse;
import com.dalmelor.xysport.bean.SendOptionsBean;
import com.dalmelor.xysport.bean.UserInfo;
import com.dalmelor.xysport.mvp.contract.ContactUsContract;
import com.dalmelor.xysport.utils.RxUtils;

public class ContactUsPresenter extends BasePresenter<ContactUsContract.View> implements ContactUsContract.Presenter {
    @Override
    public void sendOptions() {
        String name = mView.getName();
        String phone = mView.getPhone();
        String options = mView.getOptions();
        if (TextUtils.isEmpty(name)) {
            mView.showToast(getString(R.string.send_you_name_null));
        } else if (TextUtils.isEmpty(phone)) {
            mView.showToast(getString(R.string.send_you_phone_null));
        } else if (TextUtils.isEmpty(options)) {
            mView.showToast(getString(R.string.send_you_options_null));
        } else {
            SendOptionsBean sendOptionsBean = new SendOptionsBean();
            // The channel is the same fixed value for every submission; only content, name and
            // phone come from the view.
            sendOptionsBean.setChannel("2");
            sendOptionsBean.setContent(options);
            sendOptionsBean.setName(name);
            sendOptionsBean.setPhoneNumber(phone);
            getApiService().updateMessage(sendOptionsBean).compose(RxUtils.rxBaseHelper(mView))
                    .subscribe(new BaseObserver<BaseResponse<String>>(mView) {
                        @Override
                        protected void onSuccess(BaseResponse<String> response) {
                            mView.sendOptionsSuccess(response.getResult());
                        }

                        @Override
                        protected void onFail(BaseResponse<String> response) {
                            // Base failure handling runs first, then the view gets both message
                            // and code so it can react to specific codes.
                            super.onFail(response);
                            mView.sendOptionsFail(response.getMsg(), response.getCode());
                        }
                    });
        }
    }

    @Override
    public void getQq() {
        // Takes no input; the QQ number string from the result is handed to the view unchanged.
        getApiService().getQqNum().compose(RxUtils.rxBaseHelper(mView))
                .subscribe(new BaseObserver<BaseResponse<String>>(mView) {
                    @Override
                    protected void onSuccess(BaseResponse<String> response) {
                        mView.getQqSuccess(response.getResult());
                    }

                    @Override
                    protected void onFail(BaseResponse<String> response) {
                        super.onFail(response);
                        mView.getQqFail(response.getMsg(), response.getCode());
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
                        mView.getUserInfoFail(response.getMsg(), response.getCode());
                    }
                });
    }
}
