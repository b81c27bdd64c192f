/*
 * Binds the ten views of the code-login screen into the activity's fields and later releases them.
 * Every lookup searches one root view, which is the window's decor view by default. unbind clears
 * every field so the activity no longer holds its views, and it may run only once per binding.
 */
package com.dalmelor.xysport.mvp.ui.login;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dalmelor.xysport.R;

public class LoginByCodeActivity_ViewBinding implements Unbinder {
  private LoginByCodeActivity target;

  /**
   * Uses the decor view as the root, so the activity's content view must already be set before
   * this runs.
   */
  public LoginByCodeActivity_ViewBinding(LoginByCodeActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public LoginByCodeActivity_ViewBinding(LoginByCodeActivity target, View source) {
    this.target = target;

    // Butter Knife's required lookup throws when the id is absent under the root or the view is
    // not of the given class. The quoted text names the field in that error.
    target.ll_agree = Utils.findRequiredViewAsType(source, R.id.ll_agree, "field 'll_agree'", LinearLayout.class);
    target.img_choose = Utils.findRequiredViewAsType(source, R.id.img_choose, "field 'img_choose'", ImageView.class);
    target.tv_privacy_xieyi = Utils.findRequiredViewAsType(source, R.id.tv_privacy_xieyi, "field 'tv_privacy_xieyi'", TextView.class);
    target.tv_privacy_yinsi = Utils.findRequiredViewAsType(source, R.id.tv_privacy_yinsi, "field 'tv_privacy_yinsi'", TextView.class);
    target.ll_close = Utils.findRequiredViewAsType(source, R.id.ll_close, "field 'll_close'", LinearLayout.class);
    target.tv_login_by_pwd = Utils.findRequiredViewAsType(source, R.id.tv_login_by_pwd, "field 'tv_login_by_pwd'", TextView.class);
    target.phone_num_sms_login = Utils.findRequiredViewAsType(source, R.id.phone_num_sms_login, "field 'phone_num_sms_login'", EditText.class);
    target.get_code = Utils.findRequiredViewAsType(source, R.id.get_code, "field 'get_code'", TextView.class);
    target.btn_send_sms = Utils.findRequiredViewAsType(source, R.id.btn_send_sms, "field 'btn_send_sms'", TextView.class);
    target.phone_num_sms_code = Utils.findRequiredViewAsType(source, R.id.phone_num_sms_code, "field 'phone_num_sms_code'", EditText.class);
  }

  @Override
  public void unbind() {
    // The target is copied and the reference cleared before the fields, so a second unbind finds
    // null and throws rather than running again.
    LoginByCodeActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling each field lets the views be collected while the activity object is still alive.
    target.ll_agree = null;
    target.img_choose = null;
    target.tv_privacy_xieyi = null;
    target.tv_privacy_yinsi = null;
    target.ll_close = null;
    target.tv_login_by_pwd = null;
    target.phone_num_sms_login = null;
    target.get_code = null;
    target.btn_send_sms = null;
    target.phone_num_sms_code = null;
  }
}
