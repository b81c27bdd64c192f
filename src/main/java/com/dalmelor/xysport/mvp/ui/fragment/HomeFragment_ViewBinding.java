/*
 * Connects HomeFragment's view fields to the views of an inflated layout and later releases them.
 * The constructor looks up each view by its id under source, checks its type and stores it in the
 * matching field of target. unbind drops the target and sets all those fields back to null. The
 * constructor must run before HomeFragment reads any of these fields, and unbind may run only once
 * per binding.
 */
package com.dalmelor.xysport.mvp.ui.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dalmelor.xysport.R;
import com.dalmelor.xysport.widget.InnerGridView;

public class HomeFragment_ViewBinding implements Unbinder {
  /**
   * Held only so unbind can reach the fragment. It is null after unbind, which is how a second
   * unbind call is detected.
   */
  private HomeFragment target;

  /**
   * source is the root to search, usually the fragment's inflated view. Each lookup throws
   * IllegalStateException, with the quoted field text in its message, when the id is absent or the
   * view has another type. A layout edit that removes or retypes one of these views therefore
   * fails here at once.
   */
  public HomeFragment_ViewBinding(HomeFragment target, View source) {
    this.target = target;

    target.recyclerview_step_week = Utils.findRequiredViewAsType(source, R.id.recyclerview_step_week, "field 'recyclerview_step_week'", RecyclerView.class);
    target.recyclerview_step = Utils.findRequiredViewAsType(source, R.id.recyclerview_step, "field 'recyclerview_step'", RecyclerView.class);
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.progressBar, "field 'progressBar'", ProgressBar.class);
    target.gvDate = Utils.findRequiredViewAsType(source, R.id.gvDate, "field 'gvDate'", InnerGridView.class);
    target.tv_start_run = Utils.findRequiredViewAsType(source, R.id.tv_start_run, "field 'tv_start_run'", TextView.class);
    target.tv_today_step_num = Utils.findRequiredViewAsType(source, R.id.tv_today_step_num, "field 'tv_today_step_num'", TextView.class);
    target.img_main_active = Utils.findRequiredViewAsType(source, R.id.img_main_active, "field 'img_main_active'", ImageView.class);
    target.rl_close = Utils.findRequiredViewAsType(source, R.id.rl_close, "field 'rl_close'", RelativeLayout.class);
    target.ll_close = Utils.findRequiredViewAsType(source, R.id.ll_close, "field 'll_close'", LinearLayout.class);
    target.tv_today_people = Utils.findRequiredViewAsType(source, R.id.tv_today_people, "field 'tv_today_people'", TextView.class);
    target.rl_two = Utils.findRequiredViewAsType(source, R.id.rl_two, "field 'rl_two'", RelativeLayout.class);
    target.tv_message_two = Utils.findRequiredViewAsType(source, R.id.tv_message_two, "field 'tv_message_two'", TextView.class);
    target.rl_one = Utils.findRequiredViewAsType(source, R.id.rl_one, "field 'rl_one'", RelativeLayout.class);
    target.tv_test = Utils.findRequiredViewAsType(source, R.id.tv_test, "field 'tv_test'", TextView.class);
    target.tv_share = Utils.findRequiredViewAsType(source, R.id.tv_share, "field 'tv_share'", TextView.class);
    target.tv_weather = Utils.findRequiredViewAsType(source, R.id.tv_weather, "field 'tv_weather'", TextView.class);
    target.tv_city = Utils.findRequiredViewAsType(source, R.id.tv_city, "field 'tv_city'", TextView.class);
    target.tv_show_one = Utils.findRequiredViewAsType(source, R.id.tv_show_one, "field 'tv_show_one'", TextView.class);
    // The field name and the id differ here: the field tv_message_one_new is filled from
    // R.id.tv_message_one, so renaming either side must keep this pairing.
    target.tv_message_one_new = Utils.findRequiredViewAsType(source, R.id.tv_message_one, "field 'tv_message_one_new'", TextView.class);
  }

  @Override
  public void unbind() {
    HomeFragment target = this.target;
    // A second call finds target already null and throws rather than quietly doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields so that the check above catches any later call.
    this.target = null;

    // Nulling every field lets the views and their context be collected while the fragment object
    // lives on. Fragment code that touches these fields afterwards gets null.
    target.recyclerview_step_week = null;
    target.recyclerview_step = null;
    target.progressBar = null;
    target.gvDate = null;
    target.tv_start_run = null;
    target.tv_today_step_num = null;
    target.img_main_active = null;
    target.rl_close = null;
    target.ll_close = null;
    target.tv_today_people = null;
    target.rl_two = null;
    target.tv_message_two = null;
    target.rl_one = null;
    target.tv_test = null;
    target.tv_share = null;
    target.tv_weather = null;
    target.tv_city = null;
    target.tv_show_one = null;
    target.tv_message_one_new = null;
  }
}
