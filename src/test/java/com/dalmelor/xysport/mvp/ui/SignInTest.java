/*
 * Exercises the sign-in page against the test server. It covers the month grid and running total,
 * signing in as a member and as a non-member, streak awards, the rule dialog and guide page, and
 * the video bonus with its ad reports. Past sign-ins are made by moving the server clock back,
 * calling the sign API and putting the clock back, so a streak is built without waiting days.
 * Rewards are checked in their dialogs and in the profile's jbBalance, and a repeated API call
 * checks that each is paid once.
 */
package com.dalmelor.xysport.mvp.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dalmelor.xysport.AppTest;
import com.dalmelor.xysport.R;
import com.dalmelor.xysport.dialog.SignRuleDialog;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Clock;
import java.time.Duration;
import java.time.LocalDate;
import java.util.Calendar;

/**
 * The sign-in page: its calendar and streak, daily sign-in for members and others, streak awards,
 * the rules and guide, and the reward-video bonus with the ad reports it makes.
 */
public class SignInTest extends AppTest {
    @Before
    public void loggedIn() throws Exception {
        login(newMobile());
    }

    /** Signs in over the API on a day the given number of days ago. */
    private static void signedDaysAgo(int days) throws Exception {
        // Offsetting by minus days makes the server see that earlier date. The clock is reset
        // right after, so later calls use the present.
        SERVER.clock = Clock.offset(Clock.systemDefaultZone(), Duration.ofDays(-days));
        api("usersign/sign?signSource=1");
        SERVER.clock = Clock.systemDefaultZone();
    }

    /**
     * Finds a day's cell in the month grid. The grid starts with one blank per weekday before the
     * 1st, Sunday first, so the cell's index is blanks plus day minus one. In a month whose 1st is
     * a Wednesday, blanks is 3 and the 10th sits at index 12.
     */
    private static TextView dayCell(SignInActivity page, LocalDate day) {
        GridView grid = page.findViewById(R.id.gvDate);
        Calendar first = Calendar.getInstance();
        // Calendar months start at 0, hence the minus one.
        first.set(day.getYear(), day.getMonthValue() - 1, 1);
        // DAY_OF_WEEK is 1 for Sunday, so a month starting on Sunday has no blanks.
        int blanks = first.get(Calendar.DAY_OF_WEEK) - 1;
        return grid.getAdapter().getView(blanks + day.getDayOfMonth() - 1, null, grid).findViewById(R.id.tv_bu);
    }

    @Test
    public void thePageShowsTheSignedDaysTheStreakAndTheAwards() throws Exception {
        // One sign-in yesterday gives a total of one day and an empty cell for today.
        signedDaysAgo(1);
        LocalDate today = LocalDate.parse(StepTest.today());
        SignInActivity page = launch(SignInActivity.class);
        assertEquals("立即签到", text(page, R.id.tv_sign));
        assertEquals("已累计签到1天", text(page, R.id.tv_all_day));
        assertEquals(today.getYear() + "年" + today.getMonthValue() + "月", text(page, R.id.tvYear));
        // The page lists four streak awards.
        assertEquals(4, ((RecyclerView) page.findViewById(R.id.recyclerview)).getAdapter().getItemCount());
        // On the 1st, yesterday lies in the previous month and is not in this grid, so that check
        // is skipped.
        if (today.getDayOfMonth() > 1) {
            assertEquals("已签", dayCell(page, today.minusDays(1)).getText().toString());
        }
        assertEquals("", dayCell(page, today).getText().toString());
    }

    @Test
    public void signingInPaysOnceAndRefreshesThePage() throws Exception {
        SignInActivity page = launch(SignInActivity.class);
        click(page, R.id.tv_sign);
        Dialog success = ShadowDialog.getLatestDialog();
        assertEquals("+10", ((TextView) success.findViewById(R.id.add_gold_num)).getText().toString());
        assertEquals("今日已签到，去分享", text(page, R.id.tv_sign));
        assertEquals("已累计签到1天", text(page, R.id.tv_all_day));
        // A balance of exactly 10 shows the sign-in paid once.
        assertEquals("10", profile("jbBalance"));
        // A second sign-in over the API on the same day is refused.
        assertEquals("今日已签到", api("usersign/sign?signSource=1").get("msg").getAsString());

        Thread.sleep(2100);
        // Once signed, a tap on the same button opens the share page instead.
        click(page, R.id.tv_sign);
        Intent share = shadowOf(page).getNextStartedActivity();
        assertEquals(WebviewActivity.class.getName(), share.getComponent().getClassName());
        assertTrue(share.getStringExtra("img_url").endsWith("#/sharesign"));
    }

    @Test
    public void aMemberSignsInThroughTheMemberSignIn() throws Exception {
        SERVER.onOrder = SERVER::markPaid;
        // An Alipay order marked paid as it is created makes this user a member before the page
        // opens.
        api("sportmembermeal/appZfbPayMember?mealId=1");
        SignInActivity page = launch(SignInActivity.class);
        click(page, R.id.tv_sign);
        assertEquals("签到成功", ShadowToast.getTextOfLatestToast());
        assertEquals("今日已签到，去分享", text(page, R.id.tv_sign));
    }

    @Test
    public void aStreakAwardIsPaidOnceReachedAndNotTwice() throws Exception {
        // Three sign-ins on consecutive days, ending today, make a three-day streak.
        signedDaysAgo(2);
        signedDaysAgo(1);
        signedDaysAgo(0);
        SignInActivity page = launch(SignInActivity.class);
        RecyclerView awards = page.findViewById(R.id.recyclerview);
        // RecyclerView makes its view holders only on layout, and the explicit measure and layout
        // give the rows room so findViewHolderForAdapterPosition returns them.
        awards.measure(0, 0);
        awards.layout(0, 0, 1000, 2000);
        // Position 1 holds an award the three-day streak has not reached, so its button is
        // disabled.
        View sevenDays = awards.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.tv_get);
        assertTrue(!sevenDays.isEnabled());
        // View.performClick calls the listener even on a disabled view, so the refusal toast still
        // comes through.
        sevenDays.performClick();
        settle();
        assertEquals("连续签到天数不足", ShadowToast.getTextOfLatestToast());

        // Position 0 is the award the streak has reached, and it pays 30.
        awards.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.tv_get).performClick();
        settle();
        Dialog award = ShadowDialog.getLatestDialog();
        assertEquals("+30", ((TextView) award.findViewById(R.id.gold_num)).getText().toString());
        // 60 is three sign-ins at 10 each plus the award of 30.
        assertEquals("60", profile("jbBalance"));
        // Claiming the same continueDays=3 award again over the API is refused.
        assertEquals("该奖励已领取", api("usersign/receiveContinueSignAward?continueDays=3").get("msg").getAsString());
    }

    @Test
    public void theRulesAndTheGuideOpen() {
        SignInActivity page = launch(SignInActivity.class);
        click(page, R.id.sign_rule);
        assertTrue(ShadowDialog.getLatestDialog() instanceof SignRuleDialog);
        click(page, R.id.sign_guide);
        Intent guide = shadowOf(page).getNextStartedActivity();
        // The guide URL carries the token as a query parameter.
        assertTrue(guide.getStringExtra("img_url").contains("/#/signGuide/?token="));
        WebviewActivity web = launch(WebviewActivity.class, guide);
        assertEquals("签到指引", text(web, R.id.tv_title));
    }

    @SuppressWarnings("unchecked")
    @Test
    public void withAdSlotsTheAdsAreReportedAndNoAdMeansNoVideoBonus() throws Exception {
        // One slot named splash-1 and one named sign-1 give both the splash and the sign-in bonus
        // an ad to report.
        SERVER.config.adSlots.add(slot("1", "2", "splash-1"));
        SERVER.config.adSlots.add(slot("2", "1", "sign-1"));
        // Counted before the launch, so the splash's own event is found at this index.
        int events = SERVER.adEvents.size();
        SplashActivity splash = launch(SplashActivity.class);
        assertEquals("1", SERVER.adEvents.get(events).get("action"));
        assertEquals("splash-1", SERVER.adEvents.get(events).get("adNo"));
        // Two seconds of main-looper time let the splash go on to MainActivity.
        shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertEquals(MainActivity.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());

        SignInActivity page = launch(SignInActivity.class);
        click(page, R.id.tv_sign);
        Dialog bonus = ShadowDialog.getLatestDialog();
        // With a sign slot the success dialog shows +20, and the last ad event is action 3 for
        // sign-1.
        assertEquals("+20", ((TextView) bonus.findViewById(R.id.add_gold_num)).getText().toString());
        assertEquals("sign-1", SERVER.adEvents.get(SERVER.adEvents.size() - 1).get("adNo"));
        assertEquals("3", SERVER.adEvents.get(SERVER.adEvents.size() - 1).get("action"));
        bonus.findViewById(R.id.ll_go_open).performClick();
        settle();
        // The bonus tap ends in the box_msg toast and the balance stays at the plain 10, so no
        // video bonus was paid.
        assertEquals(page.getString(R.string.box_msg), ShadowToast.getTextOfLatestToast());
        assertEquals("10", profile("jbBalance"));
    }
}
