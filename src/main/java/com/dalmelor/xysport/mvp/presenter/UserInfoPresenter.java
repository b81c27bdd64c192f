package com.dalmelor.xysport.mvp.presenter;

import com.dalmelor.xysport.base.BaseObserver;
import com.dalmelor.xysport.base.BasePresenter;
import com.dalmelor.xysport.base.BaseResponse;
import com.dalmelor.xysport.bean.UpdateUserInfo;
import com.dalmelor.xysport.mvp.contract.UserInfoContract;
import com.dalmelor.xysport.utils.RxUtils;

/**
 * Saves the edited profile.
 */
public class UserInfoPresenter extends BasePresenter<UserInfoContract.View> implements UserInfoContract.Presenter {
    @Override
    public void updateInfo() {
        // Every field is copied on each save, whether changed or not, so the view must return
        // current values for the fields the user left alone. The view's sex value goes into the
        // gender field exactly as given.
        UpdateUserInfo updateUserInfo = new UpdateUserInfo();
        updateUserInfo.setNickName(mView.getNickName());
        updateUserInfo.setGender(mView.getSex());
        updateUserInfo.setBirthday(mView.getBirthday());
        updateUserInfo.setHeadPhoto(mView.getHeadPhoto());
        updateUserInfo.setPersonalSignature(mView.getPersonalSignature());
        getApiService().updateInfo(updateUserInfo).compose(RxUtils.rxBaseHelper(mView))
                .subscribe(new BaseObserver<BaseResponse<String>>(mView) {
                    @Override
                    protected void onSuccess(BaseResponse<String> response) {
                        mView.updateInfoSuccess(response.getResult());
                    }

                    @Override
                    protected void onFail(BaseResponse<String> response) {
                        super.onFail(response);
                        // Only the message reaches the view; the response code is dropped.
                        mView.updateInfoFail(response.getMsg());
                    }
                });
    }
}
