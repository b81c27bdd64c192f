/*
 * Declares an empty view and presenter pair; the view adds nothing beyond BaseView.
 */
package com.dalmelor.xysport.mvp.contract;

import com.dalmelor.xysport.base.BaseView;

public interface AboutMeContract {
    interface View extends BaseView {
    }

    interface Presenter {
    }
}
