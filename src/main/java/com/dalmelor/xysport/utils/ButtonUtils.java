package com.dalmelor.xysport.utils;

import android.os.SystemClock;

public class ButtonUtils {
    private static final long INTERVAL = 500;
    /**
     * Starts one interval back, so a first click even at clock time 0 gives delta 500 and is not
     * fast.
     */
    private static long lastClickTime = -INTERVAL;

    /**
     * True for a click within half a second of the one before; a clock that was reset (time
     * before the last click) does not count.
     */
    public static boolean isFastDoubleClick() {
        long time = SystemClock.elapsedRealtime();
        long delta = time - lastClickTime;
        // Every call is recorded, a rejected fast click too.
        lastClickTime = time;
        return delta >= 0 && delta < INTERVAL;
    }
}
