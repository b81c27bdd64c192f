package com.dalmelor.xysport;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import androidx.fragment.app.Fragment;

import com.dalmelor.xysport.mvp.ui.MainActivity;
import com.dalmelor.xysport.mvp.ui.SplashActivity;
import com.dalmelor.xysport.mvp.ui.fragment.HealthFragment;
import com.dalmelor.xysport.mvp.ui.fragment.HomeFragment;
import com.dalmelor.xysport.mvp.ui.fragment.MyFragment;
import com.dalmelor.xysport.mvp.ui.login.LoginByPhoneActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

/**
 * The start: the app launched from its launcher intent, printing each screen it reaches
 * (mvn -q test -Dtest=StartTest).
 */
public class StartTest extends AppTest {

    private Activity start() {
        Intent launcher = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        Activity splash = launch(SplashActivity.class, launcher);
        System.out.println("screen: " + splash.getClass().getSimpleName());
        // the splash stays three seconds when there is no splash ad
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        return splash;
    }

    @Test
    public void withoutTokenTheSplashLeadsToTheLoginScreen() {
        Activity login = follow(start(), LoginByPhoneActivity.class);
        System.out.println("screen: " + login.getClass().getSimpleName());
    }

    @Test
    public void withATokenTheSplashLeadsToTheMainScreenAndItsTabs() throws Exception {
        login(newMobile());
        MainActivity main = follow(start(), MainActivity.class);
        System.out.println("screen: " + main.getClass().getSimpleName());
        Class<?>[] tabs = {HomeFragment.class, HealthFragment.class, MyFragment.class};
        // the tab buttons, found through their icons: fragment_health has an ll_main of its own
        int[] icons = {R.id.img_main, R.id.img_health, R.id.img_my};
        for (int i = tabs.length - 1; i >= 0; i--) {
            ((View) main.findViewById(icons[i]).getParent()).performClick();
            settle();
            Fragment visible = main.getVisibleFragment();
            assertEquals(tabs[i], visible.getClass());
            assertTrue(visible.getView().getVisibility() == View.VISIBLE);
            System.out.println("tab: " + visible.getClass().getSimpleName());
        }
    }
}
