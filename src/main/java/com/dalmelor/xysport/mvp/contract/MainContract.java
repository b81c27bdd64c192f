/*
 * One request: the presenter asks for the app version and the view gets an AppVersion or an error
 * message with code.
 */
package com.dalmelor.xysport.mvp.contract;

import com.dalmelor.xysport.base.BaseView;
import com.dalmelor.xysport.bean.AppVersion;

public interface MainContract {
    interface View extends BaseView {
        void geAppVersionSuccess(AppVersion bean);
        void getAppVersionFail(String errorMessage, int errorCode);
    }

    interface Presenter {
        void getAppVersion();
    }
}
