/*
 * Robolectric tests that drive the step screens against the server that AppTest's api() reaches,
 * each starting with a newly made mobile logged in. Steps reach the app as step-counter events
 * sent through the shadow SensorManager. Preferences are seeded with XUtils.setSP before an
 * activity is launched, since the screens read them as they start. Results are checked in views,
 * shown dialogs, started intents and the server's own answers, and recordWeChat is kept static so
 * WebTest can capture WeChat requests the same way.
 */
package com.dalmelor.xysport.mvp.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.os.Looper;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dalmelor.xysport.AppTest;
import com.dalmelor.xysport.R;
import com.dalmelor.xysport.base.App;
import com.dalmelor.xysport.bean.StepLevelBean;
import com.dalmelor.xysport.config.TTAdManagerHolder;
import com.dalmelor.xysport.dialog.GetGoldDialog;
import com.dalmelor.xysport.mvp.adapter.RunStepAdapter;
import com.dalmelor.xysport.mvp.ui.login.LoginByPhoneActivity;
import com.dalmelor.xysport.utils.AdConstants;
import com.dalmelor.xysport.utils.XUtils;
import com.dalmelor.xysport.widget.StepCounterManager;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXImageObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.SensorEventBuilder;

import java.lang.reflect.Proxy;
import java.time.Duration;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * The step jobs: the Home tab, counting from the step-counter sensor, the new day, stage rewards,
 * the banner, the share card and the month calendar.
 */
public class StepTest extends AppTest {
    /**
     * The number logged in before each test, later checked as the stored mobile and as the masked
     * name on the share card.
     */
    private String mobile;

    @Before
    public void loggedIn() throws Exception {
        // newMobile supplies the number; the login that follows makes every api() call in the test
        // act for it.
        mobile = newMobile();
        login(mobile);
    }

    /**
     * The server's date rather than the device clock, so saved steps and the app's day check
     * agree; callers feed it to LocalDate.parse, so it must be ISO yyyy-MM-dd.
     */
    static String today() throws Exception {
        return api("ad2/getDate").get("result").getAsString();
    }

    /**
     * Both values go as JSON strings built by concatenation, so 1200 becomes "step":"1200"; a day
     * holding a quote would break the body.
     */
    static void saveSteps(String day, int steps) throws Exception {
        api("usersportstep/saveUserSportStep", "{\"step\":\"" + steps + "\",\"createTime\":\"" + day + "\"}");
    }

    /** The steps the server keeps for that day, as the month calendar gets them. */
    private static String stepsOn(String day) throws Exception {
        // Only the month number is sent, and the month list is indexed from zero, so the 1st is
        // element 0 and the 15th is element 14.
        LocalDate date = LocalDate.parse(day);
        return api("usersportstep/getUserSportStep?queryTime=" + date.getMonthValue()).getAsJsonObject("result")
                .getAsJsonArray("userSportMonthStepVoList").get(date.getDayOfMonth() - 1).getAsJsonObject().get("step").getAsString();
    }

    private static JsonObject home() throws Exception {
        return api("usersportstep/getUserHomeSportStep").getAsJsonObject("result");
    }

    private static SensorManager sensors() {
        return (SensorManager) RuntimeEnvironment.getApplication().getSystemService(Context.SENSOR_SERVICE);
    }

    /** What the step counter reports: the steps since the phone started. */
    private static void walkTo(float total) {
        // Relies on a counter sensor having been added to the shadow manager beforehand, as the
        // counting test does before launch.
        Sensor counter = sensors().getDefaultSensor(Sensor.TYPE_STEP_COUNTER);
        // The value is a running total, and the app counts from its first reading: 5230 then 5700
        // shows 470.
        shadowOf(sensors()).sendSensorEventToListeners(SensorEventBuilder.newBuilder(counter, new float[]{total}).build());
        // Runs the posted work so the views show the new count before the next assertion.
        settle();
    }

    @Test
    public void theHomeTabLoadsItsStagesBannerAndUser() throws Exception {
        MainActivity main = launch(MainActivity.class);
        RecyclerView stages = main.findViewById(R.id.recyclerview_step);
        List<StepLevelBean> data = ((RunStepAdapter) stages.getAdapter()).getData();
        // The first stage is 1000 steps, there are four stages, and the bar runs to 10000.
        assertEquals("1000", data.get(0).getStep());
        assertEquals(4, data.size());
        assertEquals(10000, ((ProgressBar) main.findViewById(R.id.progressBar)).getMax());
        assertEquals(View.VISIBLE, main.findViewById(R.id.ll_close).getVisibility());
        assertEquals(mobile, XUtils.getMobie());
        // Before counting has started the button shows the start prompt.
        assertEquals("点我开始计步", text(main, R.id.tv_start_run));
    }

    @Test
    public void aRejectedTokenSendsTheUserToLogIn() throws Exception {
        // Logging out on the server makes the token the app still holds fail on the first call the
        // launch makes.
        api("user/logout");
        MainActivity main = launch(MainActivity.class);
        Intent login = shadowOf(main).getNextStartedActivity();
        assertEquals(LoginByPhoneActivity.class.getName(), login.getComponent().getClassName());
        assertEquals("1", login.getStringExtra("type_login"));
    }

    @Test
    public void countingFollowsTheSensorUntilTheStageIsReachedAndIsSaved() throws Exception {
        // Added before launch so the app finds a step counter when counting starts.
        shadowOf(sensors()).addSensor(ShadowSensor.newInstance(Sensor.TYPE_STEP_COUNTER));
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        XUtils.setSP("shouQuan", "1");
        MainActivity main = launch(MainActivity.class);
        click(main, R.id.tv_start_run);
        // Advances the main looper three seconds so delayed start-up work runs and the run dialog
        // is shown.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        settle();
        Dialog runDialog = ShadowDialog.getLatestDialog();
        assertEquals("你已连续运动0天，继续加油！", ((TextView) runDialog.findViewById(R.id.tv_days)).getText().toString());
        // Step status "1" is what the app stores once counting has begun.
        assertEquals("1", XUtils.getStepStatus());

        // The first reading is the baseline, so 5230 shows 0.
        walkTo(5230);
        assertEquals("0", text(main, R.id.tv_today_step_num));
        // 5700 - 5230 = 470 today, and 1000 - 470 = 530 left to the first stage.
        walkTo(5700);
        assertEquals("470", text(main, R.id.tv_today_step_num));
        assertEquals("还差530步可领1000步奖励", text(main, R.id.tv_start_run));

        // 6300 - 5230 = 1070, past the 1000 stage; the bar's progress equals today's count.
        walkTo(6300);
        assertEquals("1070", text(main, R.id.tv_today_step_num));
        assertEquals(1070, ((ProgressBar) main.findViewById(R.id.progressBar)).getProgress());
        // Polled, because the claimable state arrives only after a server call.
        waitFor("the reward to be claimable", () -> "领取1000步奖励".equals(text(main, R.id.tv_start_run)));
        assertTrue(main.findViewById(R.id.tv_start_run).isEnabled());
        // 1070 steps give 42.80 calories, that is 0.04 per step.
        assertEquals("今天已经消耗了42.80卡路里了哦~", text(main, R.id.tv_message_one));
        assertEquals("1070", home().get("step").getAsString());

        // One observer counts for the Home tab, and none is left when the screen goes.
        assertEquals(1, StepCounterManager.getInstance().countObservers());
        // Destroying the screen must unregister its observer, otherwise counts would keep reaching
        // a dead activity.
        destroy(main);
        assertEquals(0, StepCounterManager.getInstance().countObservers());
    }

    @Test
    public void aStageRewardNeedsTodaysSignInAndIsPaidOnce() throws Exception {
        // 1200 saved for today is past the 1000 stage; todayTime set to the same date keeps the
        // launch from treating it as a new day.
        saveSteps(today(), 1200);
        XUtils.setSP("todayTime", today());
        XUtils.setSP("stepStatus", "1");
        XUtils.setSP("shouQuan", "1");
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        MainActivity main = launch(MainActivity.class);
        assertEquals("领取1000步奖励", text(main, R.id.tv_start_run));

        // Without today's sign-in the click shows a dialog that sends the user to sign in, and
        // nothing is paid.
        click(main, R.id.tv_start_run);
        Dialog signFirst = ShadowDialog.getLatestDialog();
        signFirst.findViewById(R.id.tv_to_sign).performClick();
        assertEquals(SignInActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        assertEquals("0", profile("jbBalance"));

        // Signs in through the server, then settles so the app sees it before the second click.
        api("usersign/sign?signSource=1");
        settle();
        click(main, R.id.tv_start_run);
        // The reward's own refresh may show a loading dialog after it.
        Dialog gold = ShadowDialog.getShownDialogs().stream().filter(GetGoldDialog.class::isInstance).findFirst().get();
        assertEquals("10", ((TextView) gold.findViewById(R.id.tv_num)).getText().toString());
        gold.findViewById(R.id.tv_get_gold).performClick();
        settle();
        assertEquals("还差3000步领取3000步奖励", text(main, R.id.tv_start_run));
        // With the sign-in done and the reward claimed the balance is 20.
        assertEquals("20", profile("jbBalance"));
        // A second claim of reward 1 is refused with code 500.
        assertEquals(500, api("usersportstep/receiveStepReward?sportRewardId=1").get("code").getAsInt());
    }

    @Test
    public void withTheBackupVideoOnTheFailedPlatformTheRewardDialogStaysUp() throws Exception {
        saveSteps(today(), 1200);
        api("usersign/sign?signSource=1");
        XUtils.setSP("todayTime", today());
        XUtils.setSP("stepStatus", "1");
        XUtils.setSP("shouQuan", "1");
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // Ad slots are stored as JSON in preferences, one for the sign-in video and one for the
        // backup.
        XUtils.setSP("startSign", new Gson().toJson(slot("2", "1", "sign-1")));
        XUtils.setSP("startBeiYong", new Gson().toJson(slot("3", "1", "backup-1")));
        // A static switch, put back in finally so it cannot leak into later tests.
        AdConstants.ad_bei_open = "1";
        // the ad SDK as privacy consent starts it
        TTAdManagerHolder.init(RuntimeEnvironment.getApplication());
        try {
            MainActivity main = launch(MainActivity.class);
            click(main, R.id.tv_start_run);
            Dialog gold = ShadowDialog.getShownDialogs().stream().filter(GetGoldDialog.class::isInstance).findFirst().get();
            // No ad came from the sign-in video's platform, and the backup has no other one.
            gold.findViewById(R.id.tv_get_gold).performClick();
            settle();
            // With no ad played, the dialog is not dismissed and no reward is taken.
            assertTrue(gold.isShowing());
        } finally {
            AdConstants.ad_bei_open = "0";
        }
    }

    @Test
    public void aNewDayUploadsTheOldDaysStepsUnderItsDateAndStartsAgain() throws Exception {
        // Yesterday by the server's date, so the app finds its stored day one behind.
        String yesterday = LocalDate.parse(today()).minusDays(1).toString();
        XUtils.setSP("todayTime", yesterday);
        // Counts are stored as strings, as the app keeps them.
        XUtils.setSP("allstep", "1000");
        XUtils.setSP("userstep", "4321");
        XUtils.setSP("stepStatus", "1");
        MainActivity main = launch(MainActivity.class);
        String now = today();
        // Polled until the app moves its stored day to the server's today.
        waitFor("the new day", () -> now.equals(XUtils.getDateToday()));
        // The old day's local count, 4321, is uploaded under yesterday's date.
        assertEquals("4321", stepsOn(yesterday));
        // The keys are cleared to empty strings, not to "0".
        assertEquals("", XUtils.getAllStep());
        assertEquals("", XUtils.getUserTodayStep());
        assertEquals("", XUtils.getStepStatus());
        assertEquals("点我开始计步", text(main, R.id.tv_start_run));
    }

    @Test
    public void aNewDayWhoseStepsTheServerHasAlreadyOnlyMovesTheDate() throws Exception {
        // With steps already saved for today, the old day's 4321 is not uploaded and only the
        // stored date changes.
        saveSteps(today(), 800);
        String yesterday = LocalDate.parse(today()).minusDays(1).toString();
        XUtils.setSP("todayTime", yesterday);
        XUtils.setSP("userstep", "4321");
        launch(MainActivity.class);
        String now = today();
        waitFor("the new day", () -> now.equals(XUtils.getDateToday()));
        assertEquals("0", stepsOn(yesterday));
    }

    @Test
    public void theHomeBannerOpensTheSignInPage() {
        MainActivity main = launch(MainActivity.class);
        // The banner tap hides ll_close and opens sign-in.
        click(main, R.id.img_main_active);
        assertEquals(View.GONE, main.findViewById(R.id.ll_close).getVisibility());
        assertEquals(SignInActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }

    /**
     * Replaces App.api with a proxy: each sendReq argument is kept in call order and answered
     * true; other methods answer false when they return boolean and null otherwise.
     */
    static List<Object> recordWeChat() {
        List<Object> sent = new ArrayList<>();
        App.api = (IWXAPI) Proxy.newProxyInstance(IWXAPI.class.getClassLoader(), new Class<?>[]{IWXAPI.class}, (proxy, method, args) -> {
            if (method.getName().equals("sendReq")) {
                sent.add(args[0]);
                return true;
            }
            return method.getReturnType() == boolean.class ? false : null;
        });
        return sent;
    }

    @Test
    public void theShareCardShowsTheDayAndSharesToWeChat() throws Exception {
        // This account saves 2300 steps and signs in, the day's streak the card shows.
        saveSteps(today(), 2300);
        api("usersign/sign?signSource=1");
        String me = XUtils.getToken();
        // A second account with 100 steps, so the card's percentage is worked out with another
        // user below this one.
        login(newMobile());
        saveSteps(today(), 100);
        // Writing the first token back makes the app act for the first account again without a new
        // login.
        XUtils.setSP("token", me);

        Intent card = new Intent().putExtra("run_step", "2300");
        TrackClientActivity track = launch(TrackClientActivity.class, card);
        // Keeps the first three digits and everything from index 7, so an 11-digit number shows
        // its last four.
        assertEquals(mobile.substring(0, 3) + "****" + mobile.substring(7), text(track, R.id.tv_name));
        assertEquals("1天", text(track, R.id.tv_day));
        assertEquals("100%", text(track, R.id.tv_user_step_bai));
        assertEquals("分享有礼,分享运动记录+50积分", text(track, R.id.tv_share_config));
        assertEquals(today(), text(track, R.id.tv_time));
        assertNotNull(((ImageView) track.findViewById(R.id.img_er)).getDrawable());
        assertEquals("60", profile("jbBalance"));
        // A second launch the same day leaves the balance at 60, so the share points are paid
        // once.
        launch(TrackClientActivity.class, card);
        assertEquals("60", profile("jbBalance"));

        List<Object> sent = recordWeChat();
        click(track, R.id.ll_share_wx);
        SendMessageToWX.Req req = (SendMessageToWX.Req) sent.get(0);
        // The card goes to a chat session as an image, not a link.
        assertEquals(SendMessageToWX.Req.WXSceneSession, req.scene);
        assertTrue(req.message.mediaObject instanceof WXImageObject);

        // After logout the card shows the expired-login toast and leaves no progress dialog
        // behind.
        api("user/logout");
        TrackClientActivity out = launch(TrackClientActivity.class, card);
        assertEquals("登录已失效，请重新登录", ShadowToast.getTextOfLatestToast());
        assertNull(out.getSupportFragmentManager().findFragmentByTag("progress_dialog"));
    }

    @Test
    public void theMonthCalendarHasACellADayAndMovesBetweenMonths() throws Exception {
        LocalDate day = LocalDate.parse(today());
        saveSteps(day.toString(), 2300);
        ShowStepActivity calendar = launch(ShowStepActivity.class);
        assertEquals(day.getYear() + "年" + day.getMonthValue() + "月", text(calendar, R.id.tv_day));
        assertEquals("2300步", text(calendar, R.id.tv_today_step_num));
        assertEquals("2300步", text(calendar, R.id.tv_all_step));
        GridView grid = calendar.findViewById(R.id.gvDate);
        // Calendar months are zero-based, hence the minus one.
        Calendar first = Calendar.getInstance();
        first.set(day.getYear(), day.getMonthValue() - 1, 1);
        // DAY_OF_WEEK counts Sunday as 1, so a month starting on a Wednesday (4) has 3 blank cells
        // before the 1st.
        int blanks = first.get(Calendar.DAY_OF_WEEK) - 1;
        // One cell per blank and per day: 3 blanks and 31 days make 34 cells.
        assertEquals(blanks + day.lengthOfMonth(), grid.getAdapter().getCount());
        // Today's cell sits after the blanks, at blanks + day - 1.
        View todayCell = grid.getAdapter().getView(blanks + day.getDayOfMonth() - 1, null, grid);
        assertEquals(String.valueOf(day.getDayOfMonth()), ((TextView) todayCell.findViewById(R.id.tvWeek)).getText().toString());
        assertEquals("2300步", ((TextView) todayCell.findViewById(R.id.tv_step)).getText().toString());

        click(calendar, R.id.ll_month_back);
        // In January the expected header stays at month 1 of the same year.
        int previous = Math.max(1, day.getMonthValue() - 1);
        assertEquals(day.getYear() + "年" + previous + "月", text(calendar, R.id.tv_day));
    }
}
