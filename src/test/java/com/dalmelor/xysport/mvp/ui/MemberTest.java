/*
 * Checks buying a membership against the test server. It covers the plans and pay rows the server
 * offers, an Alipay order that stays unpaid, an order the server marks paid as it is created, and
 * a WeChat payment whose result arrives through WXPayEntryActivity. Each test logs in a fresh
 * number first. Membership is read in two ways: whether an OpenMemberSuccessDialog was shown, and
 * the isMember field of the server profile. For WeChat, App.api is replaced by a dynamic proxy
 * that keeps each sendReq and answers handleIntent with the code held in weChatResult.
 */
package com.dalmelor.xysport.mvp.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.dalmelor.xysport.AppTest;
import com.dalmelor.xysport.R;
import com.dalmelor.xysport.base.App;
import com.dalmelor.xysport.dialog.OpenMemberSuccessDialog;
import com.dalmelor.xysport.mvp.adapter.MemberAdapter;
import com.dalmelor.xysport.wxapi.WXPayEntryActivity;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.modelpay.PayResp;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;

/**
 * Membership: plans and pay methods from the server, orders through the pay SDKs, and only a paid
 * order makes a member.
 */
public class MemberTest extends AppTest {
    /**
     * Filled in order by the proxy's sendReq.
     */
    private final List<Object> weChatRequests = new ArrayList<>();
    /**
     * Read by the proxy when handleIntent runs, so it must be set before WXPayEntryActivity is
     * launched; it starts at 0.
     */
    private int weChatResult;

    @Before
    public void loggedIn() throws Exception {
        login(newMobile());
    }

    /**
     * Scans every dialog shown so far, not just the latest, so a success dialog counts even when
     * another dialog came after it.
     */
    private static boolean opened() {
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (dialog instanceof OpenMemberSuccessDialog) {
                return true;
            }
        }
        return false;
    }

    /**
     * Picks a pay row by its view id and taps open, and settle lets the order and the pay hand-off
     * run before the caller checks.
     */
    private MemberActivity order(int payRow) {
        MemberActivity member = launch(MemberActivity.class);
        click(member, payRow);
        click(member, R.id.tv_open);
        settle();
        return member;
    }

    @Test
    public void plansAndPayMethodsComeFromTheServer() {
        MemberActivity member = launch(MemberActivity.class);
        MemberAdapter plans = (MemberAdapter) ((RecyclerView) member.findViewById(R.id.recyclerview_member)).getAdapter();
        // The server offers two plans, and the first carries tag 1.
        assertEquals(2, plans.getData().size());
        assertEquals("1", plans.getData().get(0).getTag());
        assertEquals(View.VISIBLE, member.findViewById(R.id.rl_pay_zfb).getVisibility());
        assertEquals(View.VISIBLE, member.findViewById(R.id.rl_pay_wx).getVisibility());
        // No pay row has been picked yet, so opening is refused with a toast.
        click(member, R.id.tv_open);
        assertEquals("请选择支付方式", org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void anUnpaidAlipayOrderIsNotReportedAsPaid() throws Exception {
        // Counting orders first shows that an order was created even though it was never paid.
        int orders = SERVER.orderNumbers().size();
        order(R.id.rl_pay_zfb);
        assertEquals(orders + 1, SERVER.orderNumbers().size());
        assertFalse(opened());
        assertEquals("false", profile("isMember"));
    }

    @Test
    public void aPaidAlipayOrderOpensTheMembership() throws Exception {
        // With markPaid as onOrder, each order the server creates is paid at once.
        SERVER.onOrder = SERVER::markPaid;
        order(R.id.rl_pay_zfb);
        assertTrue(opened());
        assertEquals("true", profile("isMember"));
        // A fresh launch reads the member state back from the server.
        MemberActivity again = launch(MemberActivity.class);
        assertTrue(text(again, R.id.tv_is_member).startsWith("会员有效期至"));
    }

    /** WeChat's SDK, as far as the app uses it: requests are kept, results handed back. */
    private void fakeWeChat() {
        // A proxy implements IWXAPI. sendReq records its argument and returns true. handleIntent
        // gives its handler a PayResp carrying weChatResult. Any other method returns false when
        // it returns boolean and null otherwise.
        App.api = (IWXAPI) Proxy.newProxyInstance(IWXAPI.class.getClassLoader(), new Class<?>[]{IWXAPI.class}, (proxy, method, args) -> {
            if (method.getName().equals("sendReq")) {
                weChatRequests.add(args[0]);
                return true;
            }
            if (method.getName().equals("handleIntent")) {
                PayResp resp = new PayResp();
                resp.errCode = weChatResult;
                ((IWXAPIEventHandler) args[1]).onResp(resp);
                return true;
            }
            return method.getReturnType() == boolean.class ? false : null;
        });
    }

    @Test
    public void aWeChatPaymentOpensTheMembershipOnlyWhenWeChatReportsItPaid() throws Exception {
        fakeWeChat();
        MemberActivity member = order(R.id.rl_pay_wx);
        // The first request is the PayReq the app built from the order, with Sign=WXPay as its
        // package value.
        PayReq req = (PayReq) weChatRequests.get(0);
        assertEquals("Sign=WXPay", req.packageValue);

        // A cancel report must leave the user without membership.
        weChatResult = BaseResp.ErrCode.ERR_USER_CANCEL;
        // Launching the pay entry screen makes it call handleIntent, where the proxy answers with
        // weChatResult.
        launch(WXPayEntryActivity.class, new Intent());
        assertFalse(opened());
        assertEquals("false", profile("isMember"));

        // The order is paid on the server first, keyed by the prepay id from the request, so the
        // success report that follows can be confirmed.
        SERVER.markPaid(req.prepayId);
        weChatResult = BaseResp.ErrCode.ERR_OK;
        launch(WXPayEntryActivity.class, new Intent());
        assertTrue(opened());
        // The member screen updates later, so the test waits for its text to change.
        waitFor("the member state", () -> text(member, R.id.tv_is_member).startsWith("会员有效期至"));
    }
}
