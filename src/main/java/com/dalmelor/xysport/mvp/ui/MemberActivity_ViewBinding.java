/*
 * Connects MemberActivity's annotated view fields to the inflated layout and later detaches them.
 * The constructor looks up each id in the source view and assigns the view with its expected type;
 * Utils.findRequiredViewAsType fails when a required view is missing or has another type. unbind
 * nulls the same ten fields and the stored target, so calling it a second time throws
 * IllegalStateException.
 */
package com.dalmelor.xysport.mvp.ui;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dalmelor.xysport.R;

public class MemberActivity_ViewBinding implements Unbinder {
    private MemberActivity target;

    public MemberActivity_ViewBinding(MemberActivity target) {
        // The single-argument form searches the window's decor view, so it only finds views after
        // the activity has set its content.
        this(target, target.getWindow().getDecorView());
    }

    public MemberActivity_ViewBinding(MemberActivity target, View source) {
        this.target = target;

        target.ll_back = Utils.findRequiredViewAsType(source, R.id.ll_back, "field 'll_back'", LinearLayout.class);
        target.rl_pay_wx = Utils.findRequiredViewAsType(source, R.id.rl_pay_wx, "field 'rl_pay_wx'", RelativeLayout.class);
        target.rl_pay_zfb = Utils.findRequiredViewAsType(source, R.id.rl_pay_zfb, "field 'rl_pay_zfb'", RelativeLayout.class);
        target.img_wx = Utils.findRequiredViewAsType(source, R.id.img_wx, "field 'img_wx'", ImageView.class);
        target.img_zfb = Utils.findRequiredViewAsType(source, R.id.img_zfb, "field 'img_zfb'", ImageView.class);
        target.recyclerview_member = Utils.findRequiredViewAsType(source, R.id.recyclerview_member, "field 'recyclerview_member'", RecyclerView.class);
        target.tv_open = Utils.findRequiredViewAsType(source, R.id.tv_open, "field 'tv_open'", TextView.class);
        target.tv_link = Utils.findRequiredViewAsType(source, R.id.tv_link, "field 'tv_link'", TextView.class);
        target.tv_xieyi = Utils.findRequiredViewAsType(source, R.id.tv_xieyi, "field 'tv_xieyi'", TextView.class);
        target.tv_is_member = Utils.findRequiredViewAsType(source, R.id.tv_is_member, "field 'tv_is_member'", TextView.class);
    }

    @Override
    public void unbind() {
        MemberActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Clearing target first is what makes any later unbind call hit the exception above.
        this.target = null;

        target.ll_back = null;
        target.rl_pay_wx = null;
        target.rl_pay_zfb = null;
        target.img_wx = null;
        target.img_zfb = null;
        target.recyclerview_member = null;
        target.tv_open = null;
        target.tv_link = null;
        target.tv_xieyi = null;
        target.tv_is_member = null;
    }
}
