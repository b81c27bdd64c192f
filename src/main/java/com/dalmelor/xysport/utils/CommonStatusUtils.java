/*
 * Reports whether the default display has a cutout, asking the display service through the
 * application instance.
 */
package com.dalmelor.xysport.utils;

import android.hardware.display.DisplayManager;
import android.os.Build;
import android.view.Display;

import com.dalmelor.xysport.base.App;

public class CommonStatusUtils {
    /**
     * Whether the screen has a cutout (notch); known from Android 10 on.
     */
    public static boolean isNotch() {
        // Display.getCutout exists only from API 29 (Q), so older devices always report no notch.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
            return false;
        }
        DisplayManager displayManager = (DisplayManager) App.getInstance().getSystemService(android.content.Context.DISPLAY_SERVICE);
        return displayManager.getDisplay(Display.DEFAULT_DISPLAY).getCutout() != null;
    }
}
