/*
 * Binds HealthFragment's three views from the inflated layout and clears them on unbind;
 * findRequiredViewAsType fails if an id is missing or of another type.
 */
package com.dalmelor.xysport.mvp.ui.fragment;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dalmelor.xysport.R;
import com.dalmelor.xysport.utils.X5WebView;

public class HealthFragment_ViewBinding implements Unbinder {
    private HealthFragment target;

    public HealthFragment_ViewBinding(HealthFragment target, View source) {
        this.target = target;

        target.webviews = Utils.findRequiredViewAsType(source, R.id.webview_health, "field 'webviews'", X5WebView.class);
        target.ll_back = Utils.findRequiredViewAsType(source, R.id.ll_back, "field 'll_back'", LinearLayout.class);
        target.ll_main = Utils.findRequiredViewAsType(source, R.id.ll_main, "field 'll_main'", LinearLayout.class);
    }

    @Override
    public void unbind() {
        HealthFragment target = this.target;
        // target is nulled on the first call, so a second unbind throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.webviews = null;
        target.ll_back = null;
        target.ll_main = null;
    }
}
