/*
 * Binds eight views of a SetPassWordActivity into its package-visible fields by resource id: three
 * edit fields, the title, the confirm and get-code buttons, the phone label and the password hint.
 * unbind nulls them again. A missing id or a view of another type makes the constructor fail, so
 * these types must match the layout.
 */
package com.dalmelor.xysport.mvp.ui;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dalmelor.xysport.R;

public class SetPassWordActivity_ViewBinding implements Unbinder {
    /**
     * Non-null from construction until unbind; null marks the bindings as cleared.
     */
    private SetPassWordActivity target;

    /**
     * Uses the window decor view as the search root, so it must run after the activity's content
     * view is set.
     */
    public SetPassWordActivity_ViewBinding(SetPassWordActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public SetPassWordActivity_ViewBinding(SetPassWordActivity target, View source) {
        this.target = target;

        target.tv_title_center = Utils.findRequiredViewAsType(source, R.id.tv_title_center, "field 'tv_title_center'", TextView.class);
        target.tv_sure_update = Utils.findRequiredViewAsType(source, R.id.tv_sure_update, "field 'tv_sure_update'", TextView.class);
        target.phone_num_sms_login = Utils.findRequiredViewAsType(source, R.id.phone_num_sms_login, "field 'phone_num_sms_login'", TextView.class);
        target.set_pwd_show = Utils.findRequiredViewAsType(source, R.id.set_pwd_show, "field 'set_pwd_show'", TextView.class);
        target.ed_code = Utils.findRequiredViewAsType(source, R.id.ed_code, "field 'ed_code'", EditText.class);
        target.ed_pwd = Utils.findRequiredViewAsType(source, R.id.ed_pwd, "field 'ed_pwd'", EditText.class);
        target.ed_pwd_again = Utils.findRequiredViewAsType(source, R.id.ed_pwd_again, "field 'ed_pwd_again'", EditText.class);
        target.get_code = Utils.findRequiredViewAsType(source, R.id.get_code, "field 'get_code'", TextView.class);
    }

    @Override
    public void unbind() {
        SetPassWordActivity target = this.target;
        // Throws on a second call.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Clearing this reference first means the binder no longer keeps the activity alive.
        this.target = null;

        // After this, the activity's timer callbacks see get_code as null, which is why they check
        // it.
        target.tv_title_center = null;
        target.tv_sure_update = null;
        target.phone_num_sms_login = null;
        target.set_pwd_show = null;
        target.ed_code = null;
        target.ed_pwd = null;
        target.ed_pwd_again = null;
        target.get_code = null;
    }
}
