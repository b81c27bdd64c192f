package com.dalmelor.xysport.base;

import com.dalmelor.xysport.http.ApiService;
import com.dalmelor.xysport.http.HttpManager;

/**
 * Base of every presenter: holds the view it was attached to and reaches the API through the
 * shared HttpManager.
 */
public class BasePresenter<V extends BaseView> {
    protected V mView;

    public void attachView(V view) {
        mView = view;
    }

    public ApiService getApiService() {
        // The service is looked up on each call, and the presenter caches nothing.
        return HttpManager.getInstance().getApiService();
    }

    public String getString(int resId) {
        // This uses the application, so it works even before a view is attached.
        return App.getInstance().getString(resId);
    }
}
