/*
 * Stand-in for the tools bundled with the carrier one-click login SDK (com.nirvana.tools.core),
 * which no registry here serves.
 */
package com.nirvana.tools.core;

import android.content.Context;

public class AppUtils {
    public static String getPackageName(Context context) {
        return context.getPackageName();
    }
}
