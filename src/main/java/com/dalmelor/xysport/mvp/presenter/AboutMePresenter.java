/*
 * Presenter for the about-me screen; it adds nothing beyond BasePresenter.
 */
package com.dalmelor.xysport.mvp.presenter;

import com.dalmelor.xysport.base.BasePresenter;
import com.dalmelor.xysport.mvp.contract.AboutMeContract;

public class AboutMePresenter extends BasePresenter<AboutMeContract.View> implements AboutMeContract.Presenter {
}
