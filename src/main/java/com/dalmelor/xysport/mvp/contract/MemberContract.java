/*
 * Specifies the membership screen: six presenter requests for plans, user info, pay status,
 * getWxPayPre, getPayZfb and getPayZfbSuccess, with the view supplying the chosen meal id and the
 * order number.
 */
package com.dalmelor.xysport.mvp.contract;

import com.dalmelor.xysport.base.BaseView;
import com.dalmelor.xysport.bean.Member;
import com.dalmelor.xysport.bean.PayStatus;
import com.dalmelor.xysport.bean.UserInfo;
import com.dalmelor.xysport.bean.WxPayBean;
import com.dalmelor.xysport.bean.ZfbBean;

import java.util.List;

public interface MemberContract {
    interface View extends BaseView {
        void getMemberListSuccess(List<Member> members);
        void getMemberListFail(String msg);
        void getWxPayPreSuccess(WxPayBean wxPayBean);
        void getWxPayPreFail(String msg);
        void getPayZfbSuccess(ZfbBean zfbBean);
        void getPayZfbFail(String msg);
        /**
         * Naming crosses over here: the view's getPayZfbSuccess answers the presenter's getPayZfb,
         * while the presenter's getPayZfbSuccess answers into getPayZfbResultSuccess and
         * getPayZfbResultFail.
         */
        void getPayZfbResultSuccess(String msg);
        void getPayZfbResultFail(String msg);
        void getUserInfoSuccess(UserInfo userInfo);
        void getUserInfoFail(String msg, int code);
        void getPayStatusSuccess(List<PayStatus> payStatuses);
        void getPayStatusFail(String msg);
        String getMeallId();
        String getOrderNo();
    }

    interface Presenter {
        void getMemberList();
        void userInfo();
        void getPayStatus();
        void getWxPayPre();
        void getPayZfb();
        void getPayZfbSuccess();
    }
}
