/*
 * Binds MainActivity's nine bottom-bar views, three tab containers with their icons and labels, to
 * its fields by resource id, and clears them in unbind. Construction performs every lookup, and
 * unbind reverses it exactly once.
 */
package com.dalmelor.xysport.mvp.ui;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dalmelor.xysport.R;

public class MainActivity_ViewBinding implements Unbinder {
    /**
     * Set by the constructor; unbind nulls it, so calling unbind a second time throws.
     */
    private MainActivity target;

    /**
     * Looks up views from the window's decor view, so the activity's layout must already be set.
     */
    @UiThread
    public MainActivity_ViewBinding(MainActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public MainActivity_ViewBinding(MainActivity target, View source) {
        this.target = target;

        // Each lookup throws with the quoted field name if the id is missing or the view's type
        // differs, so the layout, these ids and the field types must match.
        target.ll_main = Utils.findRequiredViewAsType(source, R.id.ll_main, "field 'll_main'",
                LinearLayout.class);
        target.ll_health = Utils.findRequiredViewAsType(source, R.id.ll_health, "field " +
                        "'ll_health'",
                LinearLayout.class);
        target.ll_my = Utils.findRequiredViewAsType(source, R.id.ll_my, "field 'll_my'",
                LinearLayout.class);
        target.img_main = Utils.findRequiredViewAsType(source, R.id.img_main, "field " +
                        "'img_main'",
                ImageView.class);
        target.tv_main = Utils.findRequiredViewAsType(source, R.id.tv_main, "field 'tv_main'",
                TextView.class);
        target.img_health = Utils.findRequiredViewAsType(source, R.id.img_health, "field " +
                        "'img_health'",
                ImageView.class);
        target.tv_health = Utils.findRequiredViewAsType(source, R.id.tv_health, "field " +
                        "'tv_health'",
                TextView.class);
        target.img_my = Utils.findRequiredViewAsType(source, R.id.img_my, "field 'img_my'",
                ImageView.class);
        target.tv_my = Utils.findRequiredViewAsType(source, R.id.tv_my, "field 'tv_my'",
                TextView.class);
    }

    @Override
    public void unbind() {
        // The reference is cleared first, then each field, so neither the binding nor the activity
        // keeps the bar views after unbinding.
        MainActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.ll_main = null;
        target.ll_health = null;
        target.ll_my = null;
        target.img_main = null;
        target.tv_main = null;
        target.img_health = null;
        target.tv_health = null;
        target.img_my = null;
        target.tv_my = null;
    }
}
