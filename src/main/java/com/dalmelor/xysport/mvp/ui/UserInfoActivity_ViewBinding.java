/*
 * Looks up the profile-editing views of a UserInfoActivity by resource ID, stores them in its
 * fields and later clears them. Either constructor binds all twelve fields at once, starting from
 * the window's decor view or from a given root. Because of that, the activity's content must be
 * set before a binding is made. unbind() clears the same twelve fields and the stored target, and
 * it throws if called a second time.
 */
package com.dalmelor.xysport.mvp.ui;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dalmelor.xysport.R;

public class UserInfoActivity_ViewBinding implements Unbinder {
  private UserInfoActivity target;

  public UserInfoActivity_ViewBinding(UserInfoActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Every lookup throws, naming its field, when the ID is absent under source or the view has a
   * different type. The two text fields must be real EditText views.
   */
  public UserInfoActivity_ViewBinding(UserInfoActivity target, View source) {
    this.target = target;

    target.et_name = Utils.findRequiredViewAsType(source, R.id.et_name, "field 'et_name'", EditText.class);
    target.rl_woman = Utils.findRequiredViewAsType(source, R.id.rl_woman, "field 'rl_woman'", RelativeLayout.class);
    target.img_woman = Utils.findRequiredViewAsType(source, R.id.img_woman, "field 'img_woman'", ImageView.class);
    target.rl_man = Utils.findRequiredViewAsType(source, R.id.rl_man, "field 'rl_man'", RelativeLayout.class);
    target.img_man = Utils.findRequiredViewAsType(source, R.id.img_man, "field 'img_man'", ImageView.class);
    target.rl_birthday = Utils.findRequiredViewAsType(source, R.id.rl_birthday, "field 'rl_birthday'", RelativeLayout.class);
    target.tv_birthday = Utils.findRequiredViewAsType(source, R.id.tv_birthday, "field 'tv_birthday'", TextView.class);
    target.tv_update = Utils.findRequiredViewAsType(source, R.id.tv_update, "field 'tv_update'", TextView.class);
    target.ll_back = Utils.findRequiredViewAsType(source, R.id.ll_back, "field 'll_back'", LinearLayout.class);
    target.rl_image = Utils.findRequiredViewAsType(source, R.id.rl_image, "field 'rl_image'", RelativeLayout.class);
    target.my_img = Utils.findRequiredViewAsType(source, R.id.my_img, "field 'my_img'", ImageView.class);
    target.et_name_qian = Utils.findRequiredViewAsType(source, R.id.et_name_qian, "field 'et_name_qian'", EditText.class);
  }

  @Override
  public void unbind() {
    UserInfoActivity target = this.target;
    // A null target marks a binding that has already been released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.et_name = null;
    target.rl_woman = null;
    target.img_woman = null;
    target.rl_man = null;
    target.img_man = null;
    target.rl_birthday = null;
    target.tv_birthday = null;
    target.tv_update = null;
    target.ll_back = null;
    target.rl_image = null;
    target.my_img = null;
    target.et_name_qian = null;
  }
}
