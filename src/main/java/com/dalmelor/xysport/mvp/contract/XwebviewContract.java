/*
 * Same empty pairing: neither interface adds any method of its own.
 */
package com.dalmelor.xysport.mvp.contract;

import com.dalmelor.xysport.base.BaseView;

public interface XwebviewContract {
    interface View extends BaseView {
    }

    interface Presenter {
    }
}
