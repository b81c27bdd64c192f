/*
 * Stand-in for crossoverone's statuslib (crossoverone.statuslib), which no registry here serves:
 * sets the status bar as the app asks.
 */
package crossoverone.statuslib;

import android.app.Activity;
import android.graphics.Color;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

public class StatusUtil {
    /**
     * isTransparent lays the content under a clear status bar; isBlack gives it dark icons.
     */
    public static void setSystemStatus(Activity activity, boolean isTransparent, boolean isBlack) {
        Window window = activity.getWindow();
        int flags = window.getDecorView().getSystemUiVisibility();
        if (isTransparent) {
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(Color.TRANSPARENT);
            flags |= View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE;
        }
        if (isBlack) {
            flags |= View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
        } else {
            flags &= ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
        }
        window.getDecorView().setSystemUiVisibility(flags);
    }
}
