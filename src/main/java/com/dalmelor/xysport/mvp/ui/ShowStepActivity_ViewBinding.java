/*
 * Binds twelve views of a ShowStepActivity into its package-visible fields by resource id and
 * nulls them again on unbind. The constructor runs once, and unbind runs at most once after it.
 * Each view must exist in the layout with the type named here, or the constructor fails, so
 * changing a field's type in the activity needs the matching change in this class.
 */
package com.dalmelor.xysport.mvp.ui;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dalmelor.xysport.R;
import com.dalmelor.xysport.widget.InnerGridView;

public class ShowStepActivity_ViewBinding implements Unbinder {
    /**
     * Holds the activity until unbind; null afterwards marks the bindings as cleared.
     */
    private ShowStepActivity target;

    /**
     * Looks views up from the window decor view, so it requires the content view to be set first.
     */
    public ShowStepActivity_ViewBinding(ShowStepActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public ShowStepActivity_ViewBinding(ShowStepActivity target, View source) {
        this.target = target;

        target.recyclerview_step_week = Utils.findRequiredViewAsType(source, R.id.recyclerview_step_week, "field 'recyclerview_step_week'", RecyclerView.class);
        // The day grid is bound as the project's InnerGridView, so the layout must hold that exact
        // widget under gvDate.
        target.gvDate = Utils.findRequiredViewAsType(source, R.id.gvDate, "field 'gvDate'", InnerGridView.class);
        target.tv_three = Utils.findRequiredViewAsType(source, R.id.tv_three, "field 'tv_three'", TextView.class);
        target.tv_day_and = Utils.findRequiredViewAsType(source, R.id.tv_day_and, "field 'tv_day_and'", TextView.class);
        target.tv_all_step = Utils.findRequiredViewAsType(source, R.id.tv_all_step, "field 'tv_all_step'", TextView.class);
        target.tv_today_step_num = Utils.findRequiredViewAsType(source, R.id.tv_today_step_num, "field 'tv_today_step_num'", TextView.class);
        target.tv_show_step = Utils.findRequiredViewAsType(source, R.id.tv_show_step, "field 'tv_show_step'", TextView.class);
        target.tv_day = Utils.findRequiredViewAsType(source, R.id.tv_day, "field 'tv_day'", TextView.class);
        // ll_month_back and ll_month_more are bound as LinearLayouts; the activity attaches its
        // click listener to them after binding.
        target.ll_month_back = Utils.findRequiredViewAsType(source, R.id.ll_month_back, "field 'll_month_back'", LinearLayout.class);
        target.ll_month_more = Utils.findRequiredViewAsType(source, R.id.ll_month_more, "field 'll_month_more'", LinearLayout.class);
        target.tv_share = Utils.findRequiredViewAsType(source, R.id.tv_share, "field 'tv_share'", TextView.class);
        target.ll_back = Utils.findRequiredViewAsType(source, R.id.ll_back, "field 'll_back'", LinearLayout.class);
    }

    @Override
    public void unbind() {
        ShowStepActivity target = this.target;
        // Unbinding twice throws, which makes a repeated teardown show up at once.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // The activity reference is dropped before the fields are cleared.
        this.target = null;

        // Nulling the fields lets the views be released. Callbacks that arrive later, such as
        // getStepAllSuccess, would find these fields null.
        target.recyclerview_step_week = null;
        target.gvDate = null;
        target.tv_three = null;
        target.tv_day_and = null;
        target.tv_all_step = null;
        target.tv_today_step_num = null;
        target.tv_show_step = null;
        target.tv_day = null;
        target.ll_month_back = null;
        target.ll_month_more = null;
        target.tv_share = null;
        target.ll_back = null;
    }
}
