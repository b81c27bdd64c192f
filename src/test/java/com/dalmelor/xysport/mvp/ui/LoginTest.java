/*
 * Walks the login screens against the test server. It covers the privacy consent dialog and its
 * policy link, browsing as a guest, one-click login falling back to SMS, SMS and password logins
 * with their refusals, and the forgotten-password reset. The login screens open a consent dialog
 * first, so the tests agree in it before acting. consent and type are static so other test classes
 * can reuse them. A good login is checked through a non-empty XUtils token and the screen
 * finishing. A refused one is checked through the latest toast and an empty token.
 */
package com.dalmelor.xysport.mvp.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;

import com.dalmelor.xysport.AppTest;
import com.dalmelor.xysport.R;
import com.dalmelor.xysport.config.TTAdManagerHolder;
import com.dalmelor.xysport.mvp.ui.login.ForgetPasswordActivity;
import com.dalmelor.xysport.mvp.ui.login.LoginByCodeActivity;
import com.dalmelor.xysport.mvp.ui.login.LoginByPhoneActivity;
import com.dalmelor.xysport.mvp.ui.login.LoginByPwdActivity;
import com.dalmelor.xysport.utils.SpUtil;
import com.dalmelor.xysport.utils.XUtils;
import com.kwad.sdk.api.KsAdSDK;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * The account jobs of the login screens: privacy consent, browsing as a guest, the one-click, SMS
 * and password logins, and resetting a forgotten password.
 */
public class LoginTest extends AppTest {
    /**
     * A number from newMobile for each test instance, used for this test's logins and SMS codes.
     */
    private final String MOBILE = newMobile();

    /** Agrees in the privacy dialog that every login screen opens with. */
    static void consent() {
        // Takes the latest dialog, so it has to be called right after the screen showed its
        // consent dialog and before any other dialog appears.
        consent(ShadowDialog.getLatestDialog());
    }

    static void consent(Dialog dialog) {
        // settle follows the tap so that what the tap set going has run before the caller checks
        // its effects.
        dialog.findViewById(R.id.tv_sure).performClick();
        settle();
    }

    /**
     * Writes the field directly with setText; the id must belong to an EditText or the cast fails.
     */
    static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    @Test
    public void privacyPolicyOpensFromTheConsentDialogAndConsentStartsTheSdks() {
        LoginByPhoneActivity login = launch(LoginByPhoneActivity.class);
        Dialog dialog = ShadowDialog.getLatestDialog();
        Spanned text = (Spanned) ((TextView) dialog.findViewById(R.id.tv_three)).getText();
        // The consent text carries its links as ClickableSpans, and links[0] must be the
        // privacy-policy one, as the next line checks.
        ClickableSpan[] links = text.getSpans(0, text.length(), ClickableSpan.class);
        assertEquals("《用户隐私保护政策》", text.subSequence(text.getSpanStart(links[0]), text.getSpanEnd(links[0])).toString());
        // Calling onClick on the span acts like a tap on the linked words and starts the policy
        // page.
        links[0].onClick(dialog.findViewById(R.id.tv_three));
        Intent page = shadowOf(login).getNextStartedActivity();
        // The policy URL travels in the img_url extra; only its ending is checked, so the host may
        // differ.
        assertTrue(page.getStringExtra("img_url").endsWith("/#/privacy"));
        // Robolectric records started intents without creating activities, so the policy page is
        // launched by hand from that intent.
        WebviewPuActivity policy = launch(WebviewPuActivity.class, page);
        assertEquals("隐私政策", ((TextView) policy.findViewById(R.id.tv_title)).getText().toString());
        assertEquals(page.getStringExtra("img_url"), shadowOf((WebView) policy.findViewById(R.id.web_view)).getLastLoadedUrl());

        assertFalse(SpUtil.getBoolean(login, "user_agree_privacy", false));
        // sInit is reset so that the check after consent shows this consent started the ad SDK,
        // not an earlier test.
        TTAdManagerHolder.sInit = false;
        consent(dialog);
        assertTrue(SpUtil.getBoolean(login, "user_agree_privacy", false));
        // Besides the stored flag, consent also leaves "1" as the value read by XUtils.getLogin.
        assertEquals("1", XUtils.getLogin());
        assertTrue(TTAdManagerHolder.sInit);
        assertNotNull(KsAdSDK.getLoadManager());
    }

    @Test
    public void aGuestBrowsesAndIsSentToLogInByWhatNeedsALogin() {
        LoginByPhoneActivity login = launch(LoginByPhoneActivity.class);
        click(login, R.id.tv_go_mian);
        // Before consent the guest button starts nothing at all.
        assertNull("no way in before consent", shadowOf(login).getNextStartedActivity());
        consent();
        click(login, R.id.tv_go_mian);
        MainActivity main = follow(login, MainActivity.class);
        // The first screen the main screen starts is the phone login with type_login 1, since a
        // guest has no token.
        Intent relogin = shadowOf(main).getNextStartedActivity();
        assertEquals(LoginByPhoneActivity.class.getName(), relogin.getComponent().getClassName());
        assertEquals("1", relogin.getStringExtra("type_login"));
    }

    @Test
    public void oneClickLoginFailsOverToTheSmsLogin() {
        LoginByPhoneActivity login = launch(LoginByPhoneActivity.class);
        consent();
        click(login, R.id.tv_login_by_one);
        // The one-click login does not succeed here, so the failure toast and a switch to the code
        // screen are expected, with no token stored.
        assertEquals("一键登录失败切换到其他登录方式", ShadowToast.getTextOfLatestToast());
        Intent next = shadowOf(login).getNextStartedActivityForResult().intent;
        assertEquals(LoginByCodeActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("", XUtils.getToken());
    }

    @Test
    public void smsCodeLoginStoresTheTokenAndOpensTheMainScreen() {
        LoginByPhoneActivity phone = launch(LoginByPhoneActivity.class);
        click(phone, R.id.tv_login_by_code);
        LoginByCodeActivity login = follow(phone, LoginByCodeActivity.class);
        // The code screen shows its own consent dialog, so consent is given again on it.
        consent();
        type(login, R.id.phone_num_sms_login, MOBILE);
        click(login, R.id.get_code);
        assertEquals("验证码发送成功", ShadowToast.getTextOfLatestToast());
        // lastCode reads back the code the server sent to this number, which a user would take
        // from the SMS.
        type(login, R.id.phone_num_sms_code, SERVER.lastCode(MOBILE));
        click(login, R.id.btn_send_sms);
        // Login ends asynchronously, so the test waits for the screen to finish before reading the
        // token.
        waitFor("the main screen", () -> login.isFinishing());
        assertFalse(XUtils.getToken().isEmpty());
        // The phone login screen that opened the code screen finishes as well.
        assertTrue(phone.isFinishing());
        follow(login, MainActivity.class);
    }

    @Test
    public void smsLoginRefusesABadNumberAndAWrongCode() throws Exception {
        LoginByCodeActivity login = launch(LoginByCodeActivity.class);
        consent();
        // Counted before the bad number so the check below shows that no SMS went out for it.
        int sent = SERVER.outbox().size();
        // Ten digits, so the screen's own number check refuses it with the check_phone text.
        type(login, R.id.phone_num_sms_login, "1390013900");
        click(login, R.id.get_code);
        assertEquals(login.getString(R.string.check_phone), ShadowToast.getTextOfLatestToast());
        assertEquals(sent, SERVER.outbox().size());

        type(login, R.id.phone_num_sms_login, MOBILE);
        // The sleep puts a little over two seconds between the two get_code taps.
        Thread.sleep(2100);
        click(login, R.id.get_code);
        String code = SERVER.lastCode(MOBILE);
        // Picks a six-digit code that surely differs from the one sent: 000000, or 111111 if
        // 000000 was the real code.
        type(login, R.id.phone_num_sms_code, code.equals("000000") ? "111111" : "000000");
        click(login, R.id.btn_send_sms);
        assertEquals("验证码错误或已过期", ShadowToast.getTextOfLatestToast());
        assertEquals("", XUtils.getToken());
        // A refused code leaves the screen open for another try.
        assertFalse(login.isFinishing());
    }

    @Test
    public void forgottenPasswordIsResetBySmsAndThenLogsIn() throws Exception {
        login(MOBILE);
        // The account was made by the login, and blanking the token makes the reset run as a
        // logged-out user.
        XUtils.setSP("token", "");
        ForgetPasswordActivity forget = launch(ForgetPasswordActivity.class);
        type(forget, R.id.et_name, MOBILE);
        click(forget, R.id.get_code);
        // On this screen the SMS code is typed into et_phone.
        type(forget, R.id.et_phone, SERVER.lastCode(MOBILE));
        type(forget, R.id.et_new_pwd, "walk123456");
        type(forget, R.id.et_new_pwd_again, "walk123456");
        click(forget, R.id.tv_send);
        assertEquals(forget.getString(R.string.update_pwd_success), ShadowToast.getTextOfLatestToast());
        assertTrue(forget.isFinishing());

        // The new password is proved by a password login on a fresh screen, which needs its own
        // consent.
        LoginByPwdActivity login = launch(LoginByPwdActivity.class);
        consent();
        type(login, R.id.phone_num_sms_login, MOBILE);
        type(login, R.id.phone_num_sms_pwd, "walk123456");
        click(login, R.id.btn_send_sms);
        waitFor("the main screen", () -> login.isFinishing());
        assertFalse(XUtils.getToken().isEmpty());
        follow(login, MainActivity.class);
    }

    @Test
    public void passwordLoginRefusesAShortOrWrongPassword() throws Exception {
        LoginByPwdActivity login = launch(LoginByPwdActivity.class);
        consent();
        type(login, R.id.phone_num_sms_login, MOBILE);
        // Five characters is refused by the screen before any request, with the
        // register_hint_password text as the toast.
        type(login, R.id.phone_num_sms_pwd, "12345");
        click(login, R.id.btn_send_sms);
        assertEquals(login.getString(R.string.register_hint_password), ShadowToast.getTextOfLatestToast());
        // Six characters passes the local check but is not a password this number has, so the
        // server refuses it.
        type(login, R.id.phone_num_sms_pwd, "123456");
        Thread.sleep(2100);
        click(login, R.id.btn_send_sms);
        assertEquals("手机号或密码错误", ShadowToast.getTextOfLatestToast());
        assertEquals("", XUtils.getToken());
    }
}
