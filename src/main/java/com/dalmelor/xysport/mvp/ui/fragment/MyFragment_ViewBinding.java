/*
 * Fills MyFragment's view fields from an inflated layout and clears them again. The constructor
 * finds each view by id under source, checks its type and assigns it to target. unbind releases
 * the target and sets every field back to null. MyFragment.initView calls setOnClickListener on
 * many of these fields, so this constructor must have run first, and after unbind those fields are
 * null.
 */
package com.dalmelor.xysport.mvp.ui.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dalmelor.xysport.R;

public class MyFragment_ViewBinding implements Unbinder {
  /**
   * Null after unbind, and the check in unbind relies on that.
   */
  private MyFragment target;

  /**
   * Each lookup throws IllegalStateException naming the quoted field when its id is missing under
   * source or the view is of another class. A layout that drops or retypes rl_set, tv_open or any
   * other bound view therefore fails as soon as the binding is built.
   */
  public MyFragment_ViewBinding(MyFragment target, View source) {
    this.target = target;

    // Unlike HomeFragment's binding, every field here carries the same name as its id.
    target.rl_set = Utils.findRequiredViewAsType(source, R.id.rl_set, "field 'rl_set'", RelativeLayout.class);
    target.ll_set = Utils.findRequiredViewAsType(source, R.id.ll_set, "field 'll_set'", LinearLayout.class);
    target.tv_user_name = Utils.findRequiredViewAsType(source, R.id.tv_user_name, "field 'tv_user_name'", TextView.class);
    target.user_image = Utils.findRequiredViewAsType(source, R.id.user_image, "field 'user_image'", ImageView.class);
    target.tv_all_run_day = Utils.findRequiredViewAsType(source, R.id.tv_all_run_day, "field 'tv_all_run_day'", TextView.class);
    target.tv_all_num = Utils.findRequiredViewAsType(source, R.id.tv_all_num, "field 'tv_all_num'", TextView.class);
    target.img_one = Utils.findRequiredViewAsType(source, R.id.img_one, "field 'img_one'", ImageView.class);
    target.rl_task_one = Utils.findRequiredViewAsType(source, R.id.rl_task_one, "field 'rl_task_one'", RelativeLayout.class);
    target.rl_my_no_login = Utils.findRequiredViewAsType(source, R.id.rl_my_no_login, "field 'rl_my_no_login'", RelativeLayout.class);
    target.ll_login = Utils.findRequiredViewAsType(source, R.id.ll_login, "field 'll_login'", LinearLayout.class);
    target.ll_my_one = Utils.findRequiredViewAsType(source, R.id.ll_my_one, "field 'll_my_one'", LinearLayout.class);
    target.tv_qian = Utils.findRequiredViewAsType(source, R.id.tv_qian, "field 'tv_qian'", TextView.class);
    target.rl_task_money = Utils.findRequiredViewAsType(source, R.id.rl_task_money, "field 'rl_task_money'", RelativeLayout.class);
    target.rl_all_step = Utils.findRequiredViewAsType(source, R.id.rl_all_step, "field 'rl_all_step'", RelativeLayout.class);
    target.rl_jifen = Utils.findRequiredViewAsType(source, R.id.rl_jifen, "field 'rl_jifen'", RelativeLayout.class);
    target.ll_message = Utils.findRequiredViewAsType(source, R.id.ll_message, "field 'll_message'", LinearLayout.class);
    target.tv_all_time = Utils.findRequiredViewAsType(source, R.id.tv_all_time, "field 'tv_all_time'", TextView.class);
    target.rl_share = Utils.findRequiredViewAsType(source, R.id.rl_share, "field 'rl_share'", RelativeLayout.class);
    target.rl_list = Utils.findRequiredViewAsType(source, R.id.rl_list, "field 'rl_list'", RelativeLayout.class);
    target.img_vip = Utils.findRequiredViewAsType(source, R.id.img_vip, "field 'img_vip'", ImageView.class);
    target.tv_open = Utils.findRequiredViewAsType(source, R.id.tv_open, "field 'tv_open'", TextView.class);
    target.tv_member_show = Utils.findRequiredViewAsType(source, R.id.tv_member_show, "field 'tv_member_show'", TextView.class);
  }

  @Override
  public void unbind() {
    MyFragment target = this.target;
    // Calling unbind twice throws instead of doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Field order here does not matter, but every field bound in the constructor must be cleared
    // here. Otherwise the fragment keeps that view and its context alive after unbind.
    target.rl_set = null;
    target.ll_set = null;
    target.tv_user_name = null;
    target.user_image = null;
    target.tv_all_run_day = null;
    target.tv_all_num = null;
    target.img_one = null;
    target.rl_task_one = null;
    target.rl_my_no_login = null;
    target.ll_login = null;
    target.ll_my_one = null;
    target.tv_qian = null;
    target.rl_task_money = null;
    target.rl_all_step = null;
    target.rl_jifen = null;
    target.ll_message = null;
    target.tv_all_time = null;
    target.rl_share = null;
    target.rl_list = null;
    target.img_vip = null;
    target.tv_open = null;
    target.tv_member_show = null;
  }
}
