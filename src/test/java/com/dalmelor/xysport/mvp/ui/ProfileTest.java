/*
 * Covers a logged-in user's account screens against the test server: the profile in settings and
 * the My tab, setting a password, editing the profile and avatar, logout, account deletion,
 * contact us and about us. Each test logs in a fresh number and keeps its token. Later a test can
 * put that token back and ask user/userInfo whether it still works, where code 2 means it does
 * not. Server state is reached through the screens and also directly through api and profile, so a
 * test can prepare data before a screen opens and check what a screen saved.
 */
package com.dalmelor.xysport.mvp.ui;

import static com.dalmelor.xysport.mvp.ui.LoginTest.type;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.view.View;

import com.dalmelor.xysport.AppTest;
import com.dalmelor.xysport.R;
import com.dalmelor.xysport.mvp.ui.login.LoginByPhoneActivity;
import com.dalmelor.xysport.utils.XUtils;
import com.google.gson.JsonObject;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.entity.LocalMedia;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import okhttp3.OkHttpClient;
import okhttp3.Request;

/**
 * The jobs of a logged-in user's account: settings and the My tab, the password from settings,
 * the profile and its avatar, logout, account deletion, contact us and about us.
 */
public class ProfileTest extends AppTest {
    /**
     * Set before each test by loggedIn.
     */
    private String mobile;
    /**
     * The token the login returned, kept so tests can restore it after logout or deletion and ask
     * the server about it.
     */
    private String token;

    @Before
    public void loggedIn() throws Exception {
        mobile = newMobile();
        token = login(mobile);
    }

    @Test
    public void settingsAndTheMyTabShowTheProfileFromTheServer() throws Exception {
        // One sign-in and one step record dated with the server's own date give the My tab its
        // figures, so the record lands on the server's today.
        api("usersign/sign?signSource=1");
        api("usersportstep/saveUserSportStep", "{\"step\":\"2300\",\"createTime\":\"" + api("ad2/getDate").get("result").getAsString() + "\"}");
        SetActivity set = launch(SetActivity.class);
        // The number is shown masked: its first three digits, four stars, then from the eighth
        // digit on, so 13800138000 shows as 138****8000.
        assertEquals(mobile.substring(0, 3) + "****" + mobile.substring(7), text(set, R.id.tv_phnone));
        assertEquals(text(set, R.id.tv_phnone), text(set, R.id.user_name));
        assertEquals(profile("createTime"), text(set, R.id.tv_time));
        assertEquals(set.getString(R.string.bind_no), text(set, R.id.tv_bind_wx));

        MainActivity main = launch(MainActivity.class);
        // These figures come from the one sign-in and step record made above.
        assertEquals("10", text(main, R.id.tv_all_num));
        assertEquals("1", text(main, R.id.tv_all_run_day));
        assertEquals("本周总运动1天", text(main, R.id.tv_all_time));
        assertEquals(View.VISIBLE, main.findViewById(R.id.ll_login).getVisibility());
    }

    @Test
    public void thePasswordIsSetFromSettingsAndThenLogsIn() throws Exception {
        SetActivity set = launch(SetActivity.class);
        click(set, R.id.rl_user_psd);
        SetPassWordActivity password = follow(set, SetPassWordActivity.class);
        // The number field is filled in from the session.
        assertEquals(mobile, text(password, R.id.phone_num_sms_login));
        click(password, R.id.get_code);
        type(password, R.id.ed_code, SERVER.lastCode(mobile));
        type(password, R.id.ed_pwd, "walk1234");
        // The two passwords differ on purpose, so the first tap meets the screen's own mismatch
        // check.
        type(password, R.id.ed_pwd_again, "walk4321");
        // Counted before the tap, so exactly one more toast means only the mismatch message
        // showed.
        int toasts = ShadowToast.shownToastCount();
        click(password, R.id.tv_sure_update);
        assertEquals("两次输入的密码不一致", ShadowToast.getTextOfLatestToast());
        // the screen's own message only: nothing went to the server
        assertEquals(toasts + 1, ShadowToast.shownToastCount());
        assertTrue(!password.isFinishing());

        type(password, R.id.ed_pwd_again, "walk1234");
        // The sleep puts a little over two seconds between the two taps on the same button.
        Thread.sleep(2100);
        click(password, R.id.tv_sure_update);
        assertEquals("密码设置成功", ShadowToast.getTextOfLatestToast());
        assertTrue(password.isFinishing());
        // Logging in over the API with the new password shows the server stored it; code 0 is
        // success.
        JsonObject login = api("user/userLogin", "{\"username\":\"" + mobile + "\",\"password\":\"walk1234\"}");
        assertEquals(0, login.get("code").getAsInt());
    }

    @Test
    public void theEditedProfileShowsAfterSaving() throws Exception {
        SetActivity set = launch(SetActivity.class);
        click(set, R.id.rl_user_info);
        UserInfoActivity edit = follow(set, UserInfoActivity.class);
        type(edit, R.id.et_name, "快走的人");
        click(edit, R.id.rl_woman);
        click(edit, R.id.rl_birthday);
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // DatePicker months start at 0, so 4 is May and the field reads 1990-05-07.
        picker.updateDate(1990, 4, 7);
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        settle();
        assertEquals("1990-05-07", text(edit, R.id.tv_birthday));
        type(edit, R.id.et_name_qian, "每天一万步");
        click(edit, R.id.tv_update);
        assertEquals("修改成功", ShadowToast.getTextOfLatestToast());
        assertTrue(edit.isFinishing());
        // Settings refresh after the edit screen finishes, so the test waits for the new name
        // there.
        waitFor("the settings to refresh", () -> "快走的人".equals(text(set, R.id.user_name)));
        // Picking the woman row is stored as gender 2.
        assertEquals("2", profile("gender"));
        assertEquals("1990-05-07", profile("birthday"));
        assertEquals("每天一万步", profile("personalSignature"));
    }

    @Test
    public void saveRefusesAProfileWithoutSex() {
        UserInfoActivity edit = launch(UserInfoActivity.class);
        // Only a name is filled and no sex row is tapped, so saving is refused on the screen.
        type(edit, R.id.et_name, "快走的人");
        click(edit, R.id.tv_update);
        assertEquals(edit.getString(R.string.choose_sex), ShadowToast.getTextOfLatestToast());
        assertTrue(!edit.isFinishing());
    }

    /**
     * Writes a new size-by-size ARGB bitmap as PNG into the cache dir. Different sizes give
     * different bytes, so the served file shows which image was uploaded.
     */
    private static File image(Activity activity, String name, int size) throws Exception {
        File image = new File(activity.getCacheDir(), name);
        try (FileOutputStream out = new FileOutputStream(image)) {
            Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return image;
    }

    /** The user picks a picture, cut to the crop or as it is, and it is uploaded at once. */
    private static void pick(UserInfoActivity edit, File picked, File cut) {
        // The LocalMedia mirrors a picker result: cut is set and a cut path given only when a crop
        // file is passed.
        LocalMedia media = new LocalMedia();
        media.setPath(picked.getPath());
        media.setCut(cut != null);
        media.setCutPath(cut == null ? null : cut.getPath());
        // The toast record is cleared so the wait below ends on this upload's own toast.
        ShadowToast.reset();
        // onActivityResult is called directly with PictureSelector's result intent, as if the
        // picker had returned.
        edit.onActivityResult(PictureConfig.CHOOSE_REQUEST, Activity.RESULT_OK, PictureSelector.putIntentResult(new ArrayList<>(List.of(media))));
        waitFor("the upload", () -> ShadowToast.getTextOfLatestToast() != null);
    }

    private static void assertServed(File image) throws Exception {
        // Fetches the profile's headPhoto URL and compares the bytes, so it checks the last upload
        // is served unchanged.
        try (okhttp3.Response response = new OkHttpClient().newCall(new Request.Builder().url(profile("headPhoto")).build()).execute()) {
            assertArrayEquals(Files.readAllBytes(image.toPath()), response.body().bytes());
        }
    }

    @Test
    public void thePickedAvatarIsUploadedAndServedBack() throws Exception {
        UserInfoActivity edit = launch(UserInfoActivity.class);
        // The 16-pixel and 8-pixel images differ, so the served bytes tell which one was uploaded.
        File picked = image(edit, "picked.png", 16), crop = image(edit, "crop.png", 8);
        pick(edit, picked, crop);
        assertEquals("头像上传成功", ShadowToast.getTextOfLatestToast());
        // With a crop present, the crop is uploaded rather than the picked file.
        assertServed(crop);
        pick(edit, picked, null);
        assertEquals("头像上传成功", ShadowToast.getTextOfLatestToast());
        assertServed(picked);

        // Logging out over the API ends the token the screen still holds, so the next upload is
        // refused with the expired-login toast.
        api("user/logout");
        pick(edit, crop, null);
        assertEquals("登录已失效，请重新登录", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void logoutEndsTheSessionAndResetsTheMyTab() throws Exception {
        // The main screen is launched first so its My tab can be checked after logging out from
        // settings.
        MainActivity main = launch(MainActivity.class);
        SetActivity set = launch(SetActivity.class);
        click(set, R.id.tv_logout);
        assertEquals("退出登录成功", ShadowToast.getTextOfLatestToast());
        assertEquals("", XUtils.getToken());
        assertEquals("0", text(main, R.id.tv_all_num));
        assertEquals(View.VISIBLE, main.findViewById(R.id.rl_my_no_login).getVisibility());
        Intent login = shadowOf(set).getNextStartedActivity();
        assertEquals(LoginByPhoneActivity.class.getName(), login.getComponent().getClassName());
        // Putting the old token back and asking for user info shows the server ended the session:
        // code 2.
        XUtils.setSP("token", token);
        assertEquals(2, api("user/userInfo").get("code").getAsInt());
    }

    @Test
    public void theAccountIsDeletedWithItsSmsCodeAfterTwoConfirmations() throws Exception {
        // The stored mobile value is what the delete screen shows.
        XUtils.setSP("mobile", mobile);
        DestroyActivity destroy = launch(DestroyActivity.class);
        assertEquals(mobile, text(destroy, R.id.tv_phone));
        click(destroy, R.id.get_code);
        // A six-digit code that surely differs from the one sent: 000000, or 111111 if 000000 was
        // the real code.
        type(destroy, R.id.et_code, "000000".equals(SERVER.lastCode(mobile)) ? "111111" : "000000");
        confirmTwice(destroy);
        assertEquals("验证码错误或已过期", ShadowToast.getTextOfLatestToast());
        // A wrong code keeps the session and its token.
        assertEquals(token, XUtils.getToken());

        type(destroy, R.id.et_code, SERVER.lastCode(mobile));
        confirmTwice(destroy);
        assertEquals("", XUtils.getToken());
        assertTrue(destroy.isFinishing());
        XUtils.setSP("token", token);
        assertEquals(2, api("user/userInfo").get("code").getAsInt());
    }

    /**
     * Taps delete, agrees in the first dialog through tv_sure, then goes on through tv_cancel in
     * the second dialog, and lets the request run.
     */
    private static void confirmTwice(DestroyActivity destroy) {
        click(destroy, R.id.tv_destroy);
        Dialog first = ShadowDialog.getLatestDialog();
        first.findViewById(R.id.tv_sure).performClick();
        Dialog second = ShadowDialog.getLatestDialog();
        second.findViewById(R.id.tv_cancel).performClick();
        settle();
    }

    @Test
    public void contactUsShowsTheQqAndSavesFeedback() throws Exception {
        ContactUsActivity contact = launch(ContactUsActivity.class);
        assertEquals("客服QQ：800800800", text(contact, R.id.tv_qq));
        // The phone field is filled in with the user's number.
        assertEquals(mobile, text(contact, R.id.et_phone));
        // Counted so the empty send can be shown to save nothing and the real one to add its entry
        // at index saved.
        int saved = SERVER.guestbook.size();
        click(contact, R.id.tv_send);
        assertEquals(contact.getString(R.string.send_you_options_null), ShadowToast.getTextOfLatestToast());
        assertEquals(saved, SERVER.guestbook.size());

        type(contact, R.id.et_content, "希望增加周报");
        click(contact, R.id.tv_send);
        assertEquals("希望增加周报", SERVER.guestbook.get(saved).get("content"));
        assertEquals(mobile, SERVER.guestbook.get(saved).get("phoneNumber"));
    }

    @Test
    public void aboutUsShowsTheAppAndItsVersion() {
        AboutMeActivity about = launch(AboutMeActivity.class);
        assertEquals("天天来计步 V2.3.0", text(about, R.id.tv_version));
    }
}
