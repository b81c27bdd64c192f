/*
 * Wires the track screen's views into the fields of a TrackClientActivity and later releases them.
 * The one-argument constructor looks views up under the activity window's decor view, and the
 * two-argument constructor looks them up under any root it is given. Either way, the layout must
 * already be in place when the constructor runs. Each lookup goes by resource ID and casts to the
 * field's declared type. unbind() clears the same fields and the stored target so the views are no
 * longer held by the activity, and it may be called only once per binding.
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

public class TrackClientActivity_ViewBinding implements Unbinder {
  /**
   * Activity whose fields are filled. The constructor sets it and unbind() clears it; unbind()
   * uses null here to detect a second call.
   */
  private TrackClientActivity target;

  public TrackClientActivity_ViewBinding(TrackClientActivity target) {
    // Uses the decor view as the root, so any view in the activity's content can be found. Calling
    // this before the content view is set makes the lookups fail.
    this(target, target.getWindow().getDecorView());
  }

  public TrackClientActivity_ViewBinding(TrackClientActivity target, View source) {
    this.target = target;

    // Each lookup requires the view to exist and to match the given class, and throws otherwise.
    // The quoted field text names the failing binding in the message; for example, a layout
    // without R.id.tv_licheng stops binding at this line.
    target.tv_licheng = Utils.findRequiredViewAsType(source, R.id.tv_licheng, "field 'tv_licheng'", TextView.class);
    // The map ID is bound as an ImageView, so that layout element must be an ImageView or one of
    // its subclasses.
    target.textureMapView = Utils.findRequiredViewAsType(source, R.id.activity_track_search_map, "field 'textureMapView'", ImageView.class);
    target.tv_local = Utils.findRequiredViewAsType(source, R.id.tv_local, "field 'tv_local'", TextView.class);
    target.tv_run_step = Utils.findRequiredViewAsType(source, R.id.tv_run_step, "field 'tv_run_step'", TextView.class);
    target.tv_name = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tv_name'", TextView.class);
    target.tv_time = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tv_time'", TextView.class);
    target.tv_newather = Utils.findRequiredViewAsType(source, R.id.tv_newather, "field 'tv_newather'", TextView.class);
    target.img_run = Utils.findRequiredViewAsType(source, R.id.img_run, "field 'img_run'", ImageView.class);
    target.ll_two = Utils.findRequiredViewAsType(source, R.id.ll_two, "field 'll_two'", LinearLayout.class);
    target.img_share = Utils.findRequiredViewAsType(source, R.id.img_share, "field 'img_share'", ImageView.class);
    target.img_er = Utils.findRequiredViewAsType(source, R.id.img_er, "field 'img_er'", ImageView.class);
    target.img_tou = Utils.findRequiredViewAsType(source, R.id.img_tou, "field 'img_tou'", ImageView.class);
    target.tv_day = Utils.findRequiredViewAsType(source, R.id.tv_day, "field 'tv_day'", TextView.class);
    target.tv_fen = Utils.findRequiredViewAsType(source, R.id.tv_fen, "field 'tv_fen'", TextView.class);
    target.id_share = Utils.findRequiredViewAsType(source, R.id.id_share, "field 'id_share'", RelativeLayout.class);
    target.image_map = Utils.findRequiredViewAsType(source, R.id.image_map, "field 'image_map'", ImageView.class);
    target.ll_share_wx = Utils.findRequiredViewAsType(source, R.id.ll_share_wx, "field 'll_share_wx'", LinearLayout.class);
    target.ll_share_pyq = Utils.findRequiredViewAsType(source, R.id.ll_share_pyq, "field 'll_share_pyq'", LinearLayout.class);
    target.tv_user_step_bai = Utils.findRequiredViewAsType(source, R.id.tv_user_step_bai, "field 'tv_user_step_bai'", TextView.class);
    target.tv_share_config = Utils.findRequiredViewAsType(source, R.id.tv_share_config, "field 'tv_share_config'", TextView.class);
    target.ll_share = Utils.findRequiredViewAsType(source, R.id.ll_share, "field 'll_share'", LinearLayout.class);
    target.tv_share_step = Utils.findRequiredViewAsType(source, R.id.tv_share_step, "field 'tv_share_step'", TextView.class);
    target.img_user_photo = Utils.findRequiredViewAsType(source, R.id.img_user_photo, "field 'img_user_photo'", ImageView.class);
    target.tv_name_share = Utils.findRequiredViewAsType(source, R.id.tv_name_share, "field 'tv_name_share'", TextView.class);
    target.tv_time_share = Utils.findRequiredViewAsType(source, R.id.tv_time_share, "field 'tv_time_share'", TextView.class);
    target.img_back = Utils.findRequiredViewAsType(source, R.id.img_back, "field 'img_back'", ImageView.class);
    target.img_delete = Utils.findRequiredViewAsType(source, R.id.img_delete, "field 'img_delete'", ImageView.class);
  }

  @Override
  public void unbind() {
    TrackClientActivity target = this.target;
    // A second unbind() on the same binding fails here instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared before the fields below are reset, so the binding counts as spent from
    // this point.
    this.target = null;

    target.tv_licheng = null;
    target.textureMapView = null;
    target.tv_local = null;
    target.tv_run_step = null;
    target.tv_name = null;
    target.tv_time = null;
    target.tv_newather = null;
    target.img_run = null;
    target.ll_two = null;
    target.img_share = null;
    target.img_er = null;
    target.img_tou = null;
    target.tv_day = null;
    target.tv_fen = null;
    target.id_share = null;
    target.image_map = null;
    target.ll_share_wx = null;
    target.ll_share_pyq = null;
    target.tv_user_step_bai = null;
    target.tv_share_config = null;
    target.ll_share = null;
    target.tv_share_step = null;
    target.img_user_photo = null;
    target.tv_name_share = null;
    target.tv_time_share = null;
    target.img_back = null;
    target.img_delete = null;
  }
}
