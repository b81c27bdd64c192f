/*
 * Binds thirteen views of DestroyActivity's layout to its package-visible fields by resource id,
 * and clears them again in unbind. The constructor does every lookup in one pass, so the
 * activity's fields are only usable after construction. unbind nulls the same fields and can run
 * only once per binding.
 */
package com.dalmelor.xysport.mvp.ui;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dalmelor.xysport.R;

public class DestroyActivity_ViewBinding implements Unbinder {
    /**
     * Non-null from construction until unbind; unbind sets it to null, and a second unbind call
     * sees that null and throws.
     */
    private DestroyActivity target;

    /**
     * Searches from the window's decor view, so the ids are found anywhere in the content view;
     * the layout must already be set, or each lookup fails.
     */
    @UiThread
    public DestroyActivity_ViewBinding(DestroyActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public DestroyActivity_ViewBinding(DestroyActivity target, View source) {
        // Kept only so unbind knows which activity's fields to clear.
        this.target = target;

        // Each lookup throws an exception naming the quoted field if the id is absent from the
        // layout or the view has another type, so the layout and these field types must change
        // together.
        target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'",
                TextView.class);
        target.ll_back = Utils.findRequiredViewAsType(source, R.id.ll_back, "field 'll_back'",
                LinearLayout.class);
        target.img_other = Utils.findRequiredViewAsType(source, R.id.img_other, "field " +
                        "'img_other'",
                ImageView.class);
        target.img_safe = Utils.findRequiredViewAsType(source, R.id.img_safe, "field " +
                        "'img_safe'",
                ImageView.class);
        target.img_more = Utils.findRequiredViewAsType(source, R.id.img_more, "field " +
                        "'img_more'",
                ImageView.class);
        target.et_name = Utils.findRequiredViewAsType(source, R.id.et_name, "field 'et_name'",
                EditText.class);
        target.rl_other = Utils.findRequiredViewAsType(source, R.id.rl_other, "field 'rl_other'",
                RelativeLayout.class);
        target.rl_safe = Utils.findRequiredViewAsType(source, R.id.rl_safe, "field 'rl_safe'",
                RelativeLayout.class);
        target.rl_more = Utils.findRequiredViewAsType(source, R.id.rl_more, "field 'rl_more'",
                RelativeLayout.class);
        target.get_code = Utils.findRequiredViewAsType(source, R.id.get_code, "field " +
                        "'get_code'",
                TextView.class);
        target.et_code = Utils.findRequiredViewAsType(source, R.id.et_code, "field 'et_code'",
                EditText.class);
        target.tv_phone = Utils.findRequiredViewAsType(source, R.id.tv_phone, "field " +
                        "'tv_phone'",
                TextView.class);
        target.tv_destroy = Utils.findRequiredViewAsType(source, R.id.tv_destroy, "field " +
                        "'tv_destroy'",
                TextView.class);
    }

    @Override
    public void unbind() {
        // The target is cleared before the fields so the binding no longer references the
        // activity; then each field is nulled so the activity stops holding the views after
        // destruction.
        DestroyActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tv_title = null;
        target.ll_back = null;
        target.img_other = null;
        target.img_safe = null;
        target.img_more = null;
        target.et_name = null;
        target.rl_other = null;
        target.rl_safe = null;
        target.rl_more = null;
        target.get_code = null;
        target.et_code = null;
        target.tv_phone = null;
        target.tv_destroy = null;
    }
}
