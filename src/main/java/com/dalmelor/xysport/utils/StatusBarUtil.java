/*
 * Sets up an activity's status bar: transparencyBar and setStatusBarColor paint its background,
 * and setLightStatusBar picks the icon tone. setLightStatusBar replaces the decor view's whole set
 * of visibility flags, so a later call drops transparencyBar's layout flags unless fullScreen is
 * passed.
 */
package com.dalmelor.xysport.utils;

import android.app.Activity;
import android.graphics.Color;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import androidx.core.content.ContextCompat;

public class StatusBarUtil {
    /**
     * Lays the content under a clear status bar.
     */
    public static void transparencyBar(Activity activity) {
        Window window = activity.getWindow();
        // The status bar colour takes effect only while the window draws the system bar
        // backgrounds.
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
        window.setStatusBarColor(Color.TRANSPARENT);
    }

    public static void setStatusBarColor(Activity activity, int colorRes) {
        Window window = activity.getWindow();
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(ContextCompat.getColor(activity, colorRes));
    }

    /**
     * dark gives dark icons for a light bar; fullScreen keeps the content under the bar.
     */
    public static void setLightStatusBar(Activity activity, boolean dark, boolean fullScreen) {
        // Starting from 0 rather than the current flags clears any earlier layout or light flags.
        int flags = fullScreen ? View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE : 0;
        if (dark) {
            flags |= View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
        }
        activity.getWindow().getDecorView().setSystemUiVisibility(flags);
    }
}
