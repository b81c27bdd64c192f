/*
 * Lays out the sign-in screen: seven presenter requests covering member display, sign data,
 * signing, streak days, video rewards, action collection and member sign-in, with the view
 * supplying days, ad number, user action and sign source as strings.
 */
package com.dalmelor.xysport.mvp.contract;

import com.dalmelor.xysport.base.BaseView;
import com.dalmelor.xysport.bean.MemberShow;
import com.dalmelor.xysport.bean.NullBean;
import com.dalmelor.xysport.bean.SignBean;
import com.dalmelor.xysport.bean.SignSingleBean;

public interface SignInContract {
    interface View extends BaseView {
        void getcollectSuccess(NullBean nullBean);
        void getcollectFail(String msg);
        void signSuccess(SignSingleBean signSingleBean);
        void signFail(String msg);
        void getSignError(String msg);
        void getSignDataSuccess(SignBean signBean);
        /**
         * Unlike the other failures, the sign data failure carries an int named reloginType beside
         * the message.
         */
        void getSignFail(String errorMessage, int reloginType);
        void getContinueDaysSuccess(String msg);
        void getContinueDaysFail(String msg);
        void getLookVideoSuccess(String msg);
        void getLookVideoFail(String msg);
        /**
         * getError and getSignError stand apart from the success and fail pairs.
         */
        void getError();
        String getDays();
        String getadNo();
        String getUserAction();
        String getSignSource();
        void getMemberShowSuccess(MemberShow memberShow);
        void getMemberShowFail(String msg);
        void getSignMemberSuccess(String msg);
        void getSignMemberFail(String msg);
    }

    interface Presenter {
        void getRemberShow();
        void getSignData();
        void signIn();
        void getContinueDays();
        void getLookVideo();
        void collectAction();
        void getSignMember();
    }
}
