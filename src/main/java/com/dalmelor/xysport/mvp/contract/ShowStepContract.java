/*
 * Links a monthly step view with a presenter that requests the month and that month's steps, while
 * the view's own getMonth hands a month string back.
 */
package com.dalmelor.xysport.mvp.contract;

import com.dalmelor.xysport.base.BaseView;
import com.dalmelor.xysport.bean.StepAllBean;

public interface ShowStepContract {
    interface View extends BaseView {
        void getStepAllSuccess(StepAllBean stepAllBean);
        void getStepAllFail(String msg);
        void getMonthSuccess(String month);
        void getMonthFail(String msg);
        String getMonth();
    }

    interface Presenter {
        void getMonth();
        void getStepAll();
    }
}
