/*
 * Finds the splash container RelativeLayout by id, under the activity's decor view or a given
 * root, and stores it in SplashActivity. A missing or wrongly typed view throws.
 */
package com.dalmelor.xysport.mvp.ui;

import android.view.View;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dalmelor.xysport.R;

public class SplashActivity_ViewBinding implements Unbinder {
  private SplashActivity target;

  public SplashActivity_ViewBinding(SplashActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public SplashActivity_ViewBinding(SplashActivity target, View source) {
    this.target = target;

    target.feed_utils_demo_splash_show_container = Utils.findRequiredViewAsType(source, R.id.feed_utils_demo_splash_show_container, "field 'feed_utils_demo_splash_show_container'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    SplashActivity target = this.target;
    // unbind clears the field and may run only once; a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.feed_utils_demo_splash_show_container = null;
  }
}
