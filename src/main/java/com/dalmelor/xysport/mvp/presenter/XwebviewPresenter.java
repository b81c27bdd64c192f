/*
 * A presenter with no requests of its own, so the web page view gets only what BasePresenter gives
 * it.
 */
package com.dalmelor.xysport.mvp.presenter;

import com.dalmelor.xysport.base.BasePresenter;
import com.dalmelor.xysport.mvp.contract.XwebviewContract;

public class XwebviewPresenter extends BasePresenter<XwebviewContract.View> implements XwebviewContract.Presenter {
}
