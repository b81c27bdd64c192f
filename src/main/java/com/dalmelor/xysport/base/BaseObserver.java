package com.dalmelor.xysport.base;

import android.app.Activity;

import androidx.fragment.app.Fragment;

import com.dalmelor.xysport.R;
import com.elvishew.xlog.XLog;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

/**
 * Routes a BaseResponse by its code: SUCCESS goes to onSuccess, every other code to onFail, where
 * the re-login codes also tell the view that the login is gone. Transport errors go to onError.
 */
public abstract class BaseObserver<T extends BaseResponse> implements Observer<T> {
    public static final int SUCCESS = 0;
    /**
     * No token, or a token the server does not know.
     */
    public static final int NO_LOGIN = 1;
    /**
     * The token was revoked (logout, account deleted).
     */
    public static final int LOGIN_EXPIRED = 2;

    private final BaseView mView;

    /**
     * view must not be null, because onFail and onError call it without a check.
     */
    public BaseObserver(BaseView view) {
        mView = view;
    }

    @Override
    public void onSubscribe(Disposable d) {
    }

    @Override
    public void onNext(T response) {
        // A screen that is already gone gets no callbacks.
        if (mView instanceof Activity && ((Activity) mView).isDestroyed()
                || mView instanceof Fragment && ((Fragment) mView).getActivity() == null) {
            return;
        }
        if (response.getCode() == SUCCESS) {
            onSuccess(response);
        } else {
            onFail(response);
        }
    }

    protected abstract void onSuccess(T response);

    protected void onFail(T response) {
        // Other failure codes do nothing here, so a subclass that overrides onFail must call super
        // to keep the logout handling.
        if (response.getCode() == NO_LOGIN || response.getCode() == LOGIN_EXPIRED) {
            mView.showLogoutView();
        }
    }

    @Override
    public void onError(Throwable e) {
        // Every throwable ends here, including parse errors from the converter, and each one shows
        // the time-out text.
        XLog.Log.e("BaseObserver", String.valueOf(e));
        // The loading indicator is hidden first so it does not stay up after a failed call.
        mView.hideLoading();
        mView.showToast(App.getInstance().getString(R.string.http_error_time_out));
    }

    @Override
    public void onComplete() {
    }
}
