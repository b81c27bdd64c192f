package com.dalmelor.xysport.base;

/**
 * What every contract View shares: the presenters hand it to BaseObserver and RxUtils, and call
 * showToast on it. The base activity and fragment leave the other three empty for screens to
 * override.
 */
public interface BaseView {
    void showLoading(String message, boolean cancelable);

    void hideLoading();

    /**
     * Called by BaseObserver when the server answers that the token is missing or expired.
     */
    void showLogoutView();

    /**
     * This may be called off the UI thread, since BaseObserver calls it from onError.
     */
    void showToast(String message);
}
