/*
 * Binds fifteen views of a SetActivity into its package-visible fields by resource id, and clears
 * the same fields again on unbind. The constructor runs once per binding and unbind may run once
 * afterwards. Each lookup fails at once if the layout lacks the id or holds a view of another
 * type, so the layout and these field types must stay in step.
 */
package com.dalmelor.xysport.mvp.ui;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dalmelor.xysport.R;

public class SetActivity_ViewBinding implements Unbinder {
    /**
     * Holds the activity between binding and unbinding; null means the bindings were already
     * cleared.
     */
    private SetActivity target;

    /**
     * Searches the whole window decor view, so the content view must already be set when this
     * runs.
     */
    public SetActivity_ViewBinding(SetActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    /**
     * The quoted string names the field only for the error message thrown when a required view is
     * missing.
     */
    public SetActivity_ViewBinding(SetActivity target, View source) {
        this.target = target;

        target.user_img = Utils.findRequiredViewAsType(source, R.id.user_img, "field 'user_img'", ImageView.class);
        target.user_name = Utils.findRequiredViewAsType(source, R.id.user_name, "field 'user_name'", TextView.class);
        target.tv_bind_zfb = Utils.findRequiredViewAsType(source, R.id.tv_bind_zfb, "field 'tv_bind_zfb'", TextView.class);
        target.tv_bind_wx = Utils.findRequiredViewAsType(source, R.id.tv_bind_wx, "field 'tv_bind_wx'", TextView.class);
        target.tv_time = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tv_time'", TextView.class);
        target.rl_user_about_me = Utils.findRequiredViewAsType(source, R.id.rl_user_about_me, "field 'rl_user_about_me'", RelativeLayout.class);
        target.rl_user_pay_set = Utils.findRequiredViewAsType(source, R.id.rl_user_pay_set, "field 'rl_user_pay_set'", RelativeLayout.class);
        target.rl_user_psd = Utils.findRequiredViewAsType(source, R.id.rl_user_psd, "field 'rl_user_psd'", RelativeLayout.class);
        target.tv_logout = Utils.findRequiredViewAsType(source, R.id.tv_logout, "field 'tv_logout'", TextView.class);
        target.rl_user_info = Utils.findRequiredViewAsType(source, R.id.rl_user_info, "field 'rl_user_info'", RelativeLayout.class);
        target.ll_back = Utils.findRequiredViewAsType(source, R.id.ll_back, "field 'll_back'", LinearLayout.class);
        target.rl_user_zfb = Utils.findRequiredViewAsType(source, R.id.rl_user_zfb, "field 'rl_user_zfb'", RelativeLayout.class);
        // ll_title is looked up as a RelativeLayout, so the layout must hold that type under this
        // id or binding fails.
        target.ll_title = Utils.findRequiredViewAsType(source, R.id.ll_title, "field 'll_title'", RelativeLayout.class);
        target.rl_destroy = Utils.findRequiredViewAsType(source, R.id.rl_destroy, "field 'rl_destroy'", RelativeLayout.class);
        target.tv_phnone = Utils.findRequiredViewAsType(source, R.id.tv_phnone, "field 'tv_phnone'", TextView.class);
    }

    @Override
    public void unbind() {
        SetActivity target = this.target;
        // A second unbind throws instead of silently clearing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // The reference is dropped before the fields are cleared, so this binder no longer keeps
        // the activity reachable.
        this.target = null;

        // Nulling every field lets the views be collected after the activity is torn down; code
        // that reads these fields afterwards sees null.
        target.user_img = null;
        target.user_name = null;
        target.tv_bind_zfb = null;
        target.tv_bind_wx = null;
        target.tv_time = null;
        target.rl_user_about_me = null;
        target.rl_user_pay_set = null;
        target.rl_user_psd = null;
        target.tv_logout = null;
        target.rl_user_info = null;
        target.ll_back = null;
        target.rl_user_zfb = null;
        target.ll_title = null;
        target.rl_destroy = null;
        target.tv_phnone = null;
    }
}
