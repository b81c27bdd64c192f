/*
 * Drives the app from its launcher intent through the splash screen and checks where it lands.
 * Without a token it lands on the phone login screen. With a token it lands on the main screen,
 * also when no splash ad can be requested, and its three tabs are then walked. One test also
 * checks that a newer server version is offered and that turning down the install grant ends the
 * update. start() launches the splash with the launch intent and advances the main looper before
 * each test follows on to the expected screen. The version test edits a copy of
 * SERVER.config.appVersion and puts the old map back in a finally block.
 */
package com.dalmelor.xysport;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;

import androidx.fragment.app.Fragment;

import com.dalmelor.xysport.dialog.UpdateAppDialog;
import com.dalmelor.xysport.mvp.ui.MainActivity;
import com.dalmelor.xysport.mvp.ui.SplashActivity;
import com.dalmelor.xysport.mvp.ui.fragment.HealthFragment;
import com.dalmelor.xysport.mvp.ui.fragment.HomeFragment;
import com.dalmelor.xysport.mvp.ui.fragment.MyFragment;
import com.dalmelor.xysport.mvp.ui.login.LoginByPhoneActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The start: the app launched from its launcher intent, printing each screen it reaches
 * (mvn -q test -Dtest=StartTest).
 */
public class StartTest extends AppTest {

    /**
     * Asks the package manager for the package's launch intent, so the splash is started with the
     * same intent the launcher would send.
     */
    private Activity start() {
        Intent launcher = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        Activity splash = launch(SplashActivity.class, launcher);
        System.out.println("screen: " + splash.getClass().getSimpleName());
        // the splash stays three seconds when there is no splash ad
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        // The splash is returned after the looper has advanced, so the caller's follow can read
        // the screen it started next.
        return splash;
    }

    @Test
    public void withoutTokenTheSplashLeadsToTheLoginScreen() {
        // No login has happened in this test, so the splash must route to the phone login screen.
        Activity login = follow(start(), LoginByPhoneActivity.class);
        System.out.println("screen: " + login.getClass().getSimpleName());
    }

    @Test
    public void theSplashLeavesWhenItHasNoSplashAdToRequest() throws Exception {
        // Logging in a fresh number gives the splash a token, so reaching MainActivity shows that
        // the ad was skipped, not that login was asked for.
        login(newMobile());
        // a splash slot of a network the app does not know, then a list without a splash slot
        for (Map<?, ?> only : List.of(slot("1", "7", "splash-7"), slot("2", "1", "sign-1"))) {
            // The slot list is cleared before each add, so each pass runs with exactly one slot:
            // first the unknown network, then a list with no splash slot.
            SERVER.config.adSlots.clear();
            SERVER.config.adSlots.add(only);
            // Each pass starts the app again and must still reach the main screen.
            follow(start(), MainActivity.class);
        }
    }

    @Test
    public void aNewerVersionIsOfferedAndDecliningTheInstallGrantEndsTheUpdate() throws Exception {
        login(newMobile());
        // Granting the storage permission beforehand keeps a runtime prompt out of the flow, so
        // the first activity started for a result is the one checked below.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // The old map is kept and only a copy is edited, so the shared config can be put back
        // unchanged in the finally block.
        Map<String, String> current = SERVER.config.appVersion;
        SERVER.config.appVersion = new HashMap<>(current);
        // A versionNum of 3.0 is meant to be newer than the installed app, so MainActivity shows
        // UpdateAppDialog when it is launched.
        SERVER.config.appVersion.put("versionNum", "3.0");
        try {
            MainActivity main = launch(MainActivity.class);
            // get() throws if no UpdateAppDialog was shown, so the test fails at this line in that
            // case.
            Dialog update = ShadowDialog.getShownDialogs().stream().filter(UpdateAppDialog.class::isInstance).findFirst().get();
            update.findViewById(R.id.tv_update).performClick();
            settle();
            // Tapping update asks for the install-unknown-apps grant through
            // startActivityForResult, and that request is read from the shadow here.
            Intent grant = shadowOf(main).getNextStartedActivityForResult().intent;
            assertEquals(Settings.ACTION_MANAGE_UNKNOWN_APP_SOURCES, grant.getAction());
            // Handing back RESULT_CANCELED plays the user refusing the grant.
            shadowOf(main).receiveResult(grant, Activity.RESULT_CANCELED, null);
            settle();
            // Draining every remaining request shows that the grant screen is not asked for again
            // after the refusal. An empty queue also passes.
            for (ShadowActivity.IntentForResult next = shadowOf(main).getNextStartedActivityForResult(); next != null;
                    next = shadowOf(main).getNextStartedActivityForResult()) {
                assertNotEquals(Settings.ACTION_MANAGE_UNKNOWN_APP_SOURCES, next.intent.getAction());
            }
        } finally {
            // Restored in every case, so a failing assertion does not leave 3.0 for later tests.
            SERVER.config.appVersion = current;
        }
    }

    @Test
    public void withATokenTheSplashLeadsToTheMainScreenAndItsTabs() throws Exception {
        login(newMobile());
        MainActivity main = follow(start(), MainActivity.class);
        System.out.println("screen: " + main.getClass().getSimpleName());
        Class<?>[] tabs = {HomeFragment.class, HealthFragment.class, MyFragment.class};
        // the tab buttons, found through their icons: fragment_health has an ll_main of its own
        int[] icons = {R.id.img_main, R.id.img_health, R.id.img_my};
        // Walking from the last tab back to the first makes every click switch to a different tab
        // than the one before it.
        for (int i = tabs.length - 1; i >= 0; i--) {
            ((View) main.findViewById(icons[i]).getParent()).performClick();
            settle();
            // Both the fragment class and the visibility of its view are checked, so a fragment
            // that is attached but hidden fails.
            Fragment visible = main.getVisibleFragment();
            assertEquals(tabs[i], visible.getClass());
            assertTrue(visible.getView().getVisibility() == View.VISIBLE);
            System.out.println("tab: " + visible.getClass().getSimpleName());
        }
    }
}
