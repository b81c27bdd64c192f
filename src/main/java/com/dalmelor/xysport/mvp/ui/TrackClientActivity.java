/*
 * Shows a run-summary page and a share card, built from intent extras (place, step count, weather)
 * and from presenter results. It can share a screenshot of the page through the messaging SDK held
 * in App.api. initView reads the extras, sets the click handlers, opens a progress dialog and
 * registers with EventBus; initData then sends the presenter requests, and their
 * TrackContract.View callbacks fill both the page and the card. getMonthSuccess stores the month,
 * which getMonth returns, before it asks for the step totals. Tapping img_share captures the
 * screen into a preview and opens the share panel; each share button hides the panel, captures
 * again and sends the image.
 */
package com.dalmelor.xysport.mvp.ui;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Rect;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.request.RequestOptions;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.google.zxing.qrcode.decoder.ErrorCorrectionLevel;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXImageObject;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.dalmelor.xysport.R;
import com.dalmelor.xysport.base.App;
import com.dalmelor.xysport.base.BaseMvpActivity;
import com.dalmelor.xysport.bean.ShareStep;
import com.dalmelor.xysport.bean.StepAllBean;
import com.dalmelor.xysport.bean.UserInfo;
import com.dalmelor.xysport.bean.UserSsportStep;
import com.dalmelor.xysport.config.AppConfig;
import com.dalmelor.xysport.config.EventMessageObj;
import com.dalmelor.xysport.mvp.contract.TrackContract;
import com.dalmelor.xysport.mvp.presenter.TrackPresenter;
import com.dalmelor.xysport.utils.ButtonUtils;
import com.dalmelor.xysport.utils.DialogUtil;

import java.io.ByteArrayOutputStream;
import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class TrackClientActivity extends BaseMvpActivity<TrackPresenter> implements TrackContract.View, View.OnClickListener {
  private boolean isLoadMap;
  /**
   * initView gives this view a fixed drawable, and getImage captures the screen only when this
   * view is bound.
   */
  @BindView(R.id.activity_track_search_map)
  ImageView textureMapView;
  @BindView(R.id.img_user_photo)
  ImageView img_user_photo;
  @BindView(R.id.img_tou)
  ImageView img_tou;
  @BindView(R.id.image_map)
  ImageView image_map;
  @BindView(R.id.img_share)
  ImageView img_share;
  @BindView(R.id.ll_two)
  LinearLayout ll_two;
  @BindView(R.id.id_share)
  RelativeLayout id_share;
  @BindView(R.id.img_back)
  ImageView img_back;
  @BindView(R.id.ll_share)
  LinearLayout ll_share;
  @BindView(R.id.tv_share_config)
  TextView tv_share_config;
  @BindView(R.id.tv_licheng)
  TextView tv_licheng;
  @BindView(R.id.img_run)
  ImageView img_run;
  @BindView(R.id.img_delete)
  ImageView img_delete;
  @BindView(R.id.img_er)
  ImageView img_er;
  @BindView(R.id.tv_time)
  TextView tv_time;
  @BindView(R.id.ll_share_wx)
  LinearLayout ll_share_wx;
  @BindView(R.id.ll_share_pyq)
  LinearLayout ll_share_pyq;
  @BindView(R.id.tv_name_share)
  TextView tv_name_share;
  @BindView(R.id.tv_fen)
  TextView tv_fen;
  @BindView(R.id.tv_share_step)
  TextView tv_share_step;
  @BindView(R.id.tv_time_share)
  TextView tv_time_share;
  @BindView(R.id.tv_user_step_bai)
  TextView tv_user_step_bai;
  @BindView(R.id.tv_newather)
  TextView tv_newather;
  @BindView(R.id.tv_day)
  TextView tv_day;
  @BindView(R.id.tv_run_step)
  TextView tv_run_step;
  @BindView(R.id.tv_name)
  TextView tv_name;
  @BindView(R.id.tv_local)
  TextView tv_local;
  /**
   * Set by getMonthSuccess and returned by getMonth; it stays null until that callback runs.
   */
  private String month_now;
  private String birthday;
  private long trackId;
  private String user_image;
  private String user_name;
  private long terminalId;
  private String local;
  private String tv_weather;
  private String run_step;

  @Override
  protected int getLayoutId() {
    return R.layout.activity_track_client;
  }

  @Override
  protected TrackPresenter createPresenter() {
    return new TrackPresenter();
  }

  @Override
  protected void initView(Bundle savedInstanceState) {
    tv_licheng.setOnClickListener(this);
    // Each extra is shown only when it is non-empty, so a missing extra leaves the layout's
    // default text in place.
    local = getIntent().getStringExtra("local");
    run_step = getIntent().getStringExtra("run_step");
    tv_weather = getIntent().getStringExtra("tv_weather");
    ll_two.setOnClickListener(this);
    img_share.setOnClickListener(this);
    id_share.setOnClickListener(this);
    ll_share_wx.setOnClickListener(this);
    ll_share_pyq.setOnClickListener(this);
    img_back.setOnClickListener(this);
    img_delete.setOnClickListener(this);

    if (!TextUtils.isEmpty(local)) {
      tv_local.setText(local);
    }

    if (!TextUtils.isEmpty(run_step)) {
      // The same step count goes to both the page label and the share card, so the two always
      // match.
      tv_run_step.setText(run_step + "步");
      tv_share_step.setText(run_step + "步");
    }

    if (!TextUtils.isEmpty(tv_weather)) {
      tv_newather.setText("天气: " + tv_weather);
    }

    // The progress dialog stays up until the user info request answers.
    DialogUtil.showDefaulteMessageProgressDialog(this);
    // Registered here and unregistered in onDestroy; eventUpdatePay receives events only while the
    // activity is registered.
    EventBus.getDefault().register(this);
    if (textureMapView != null) {
      textureMapView.setImageDrawable(getResources().getDrawable
              (R.drawable.bg_splash1));
    }

    clearTracksOnMap();

  }


  @Override
  protected void initData() {
    // The presenter requests are independent of each other, except that getStepAll is not sent
    // here: getMonthSuccess sends it after it has stored the month.
    mPresenter.userInfo();
    mPresenter.getMonth();
    mPresenter.getUserSsportStep();
    mPresenter.getShare();
    mPresenter.getData();
    mPresenter.getReward();
  }

  @Subscribe(threadMode = ThreadMode.MAIN)
  public void eventUpdatePay(EventMessageObj.EventUpdateShare eventShare) {
    if (eventShare.isUpdate()){
      mPresenter.getReward();
    }
  }

  @Override
  protected void onDestroy() {
    super.onDestroy();
    EventBus.getDefault().unregister(this);
  }

  @Override
  public void onClick(View v) {
    // When ButtonUtils.isFastDoubleClick reports a repeated tap, the click is dropped, so a double
    // tap cannot capture or send twice.
    if (ButtonUtils.isFastDoubleClick ()){
      return;
    }
    switch (v.getId()) {
      case R.id.img_back:
        finish();
        break;

      case R.id.img_delete:
        // Closes the share panel without sending anything.
        id_share.setVisibility(View.GONE);
        break;


      case R.id.img_share:
        getImage();
        break;

      case R.id.ll_share_wx:
        // The share panel is hidden before the screenshot so it does not end up in the shared
        // image. It goes to a chat here, and to the moments feed in ll_share_pyq.
        id_share.setVisibility(View.GONE);
        Bitmap bitmap_wx = shotActivityNoStatusBar(this);
        shareImageToWx(bitmap_wx, SendMessageToWX.Req.WXSceneSession);
        break;

      case R.id.ll_share_pyq:
        id_share.setVisibility(View.GONE);
        Bitmap bitmap_pyq = shotActivityNoStatusBar(this);
        shareImageToWx(bitmap_pyq, SendMessageToWX.Req.WXSceneTimeline);
        break;

      default:
        break;
    }
  }

  /**
   * Wraps the full bitmap as the image payload, adds a 100x100 PNG thumbnail, and sends the
   * request through App.api to the scene given by tag, either WXSceneSession or WXSceneTimeline.
   */
  private void shareImageToWx(Bitmap bmp, int tag) {
    WXImageObject imageObj = new WXImageObject(bmp);
    WXMediaMessage msg = new WXMediaMessage();
    msg.mediaObject = imageObj;

    int THUMB_SIZE = 100;
    Bitmap thumB = Bitmap.createScaledBitmap(bmp, THUMB_SIZE, THUMB_SIZE, true);
    // bmp is recycled as soon as the thumbnail has been scaled from it, so callers must not use
    // the bitmap after this call.
    bmp.recycle();
    msg.thumbData = bmpToByteArray(thumB);
    SendMessageToWX.Req req = new SendMessageToWX.Req();
    String transation = "imgshareappdata";
    // The transaction id is the prefix followed by the current time in milliseconds, so shares
    // sent at different milliseconds get different ids.
    req.transaction = bulidTransation(transation);
    req.message = msg;
    req.scene = tag;
    App.api.sendReq(req);
  }

  /**
   * PNG is lossless, so Android ignores the quality value 100; a 100x100 thumbnail is turned into
   * raw bytes for thumbData.
   */
  private byte[] bmpToByteArray(final Bitmap bitmap) {
    ByteArrayOutputStream output = new ByteArrayOutputStream();
    bitmap.compress(Bitmap.CompressFormat.PNG, 100, output);
    return output.toByteArray();
  }

  private String bulidTransation(final String type) {
    // With a null type the id is just the millisecond timestamp; otherwise the type is put in
    // front of it.
    return (type == null) ? String.valueOf(System.currentTimeMillis()) : type + System.currentTimeMillis();
  }


  private void showNetErrorHint(String msg) {
    Toast.makeText(this, "网络请求失败，错误原因: " + msg, Toast.LENGTH_SHORT).show();
  }

  @Override
  public void getUserInfoSuccess(UserInfo info) {
    // The dialog is dismissed on both success and failure, so the dialog opened in initView closes
    // once userInfo answers either way.
    DialogUtil.dismissProgressDialog(getSupportFragmentManager());

    // The same circle-cropped avatar goes to both the page view and the card view; with no photo,
    // both get icon_man as their background instead.
    if (!TextUtils.isEmpty(info.getHeadPhoto())) {
      user_image = info.getHeadPhoto();
      Glide.with(this)
              .load(user_image)
              .apply(RequestOptions.bitmapTransform(new CircleCrop()))
              .into(img_tou);
      Glide.with(this)
              .load(user_image)
              .apply(RequestOptions.bitmapTransform(new CircleCrop()))
              .into(img_user_photo);
    } else {
      img_tou.setBackground(getResources().getDrawable(R.mipmap.icon_man));
      img_user_photo.setBackground(getResources().getDrawable(R.mipmap.icon_man));
    }

    // The name falls back from nickname to username to mobile. For example, an empty nickname with
    // username "runner" shows "runner" on both views.
    if (!TextUtils.isEmpty(info.getNickName())) {
      tv_name.setText(info.getNickName());
      tv_name_share.setText(info.getNickName());
    } else if (!TextUtils.isEmpty(info.getUsername())) {
      tv_name.setText(info.getUsername());
      tv_name_share.setText(info.getUsername());
    } else {
      tv_name.setText(info.getMobile());
      tv_name_share.setText(info.getMobile());
    }

    tv_fen.setText(info.getJbBalance());


    // The QR code encodes the registration page with this user's invite code. Passing null as the
    // logo means nothing is drawn over the code. If encoding fails, the result is null and img_er
    // is left unchanged.
    String url = AppConfig.SERVER_ADDRESS_FORMAL_WEBVIEW + "/#/register?r=" + info.getInviteCode();
    final Bitmap bitmap = createQRImage(url, 100, 100, null);

    if (bitmap != null) {
      img_er.setImageBitmap(bitmap);
    }
  }

  @Override
  public void getUserInfoFail(String message, int errorcode) {
    DialogUtil.dismissProgressDialog(getSupportFragmentManager());
    showToast(message);
  }

  @Override
  public void getStepAllSuccess(StepAllBean bean) {
    // The day count is shown only when the month list has at least one entry.
    if (bean != null && bean.getUserSportMonthStepVoList().size() > 0) {
      tv_day.setText(bean.getContinueDays() + "天");
    }
  }

  @Override
  public void getMonthSuccess(String monthNow) {
    month_now = monthNow;
    // Step totals are requested only after month_now is stored, so month_now is already set when
    // getStepAll is asked for.
    mPresenter.getStepAll();
  }

  @Override
  public void getRewardSuccess(String reward) {

  }

  @Override
  public void getRewardFail(String reward) {

  }


  @Override
  public void getStepAllFail(String reward) {

  }

  @Override
  public void getUserSsportStepSuccess(UserSsportStep step) {
    if (step != null) {
      tv_user_step_bai.setText(step.getPercenTage() + "%");
    }
  }

  @Override
  public void getUserSsportStepFail(String step) {

  }

  @Override
  public void getShareSuccess(ShareStep shareStep) {
    if (shareStep != null) {
      // Status "1" shows the share-reward banner; for example, rewardNum 10 gives "+10积分". Any
      // other status hides the banner.
      if (shareStep.getStatus().equals("1")) {
        ll_share.setVisibility(View.VISIBLE);
        tv_share_config.setText("分享有礼,分享运动记录+" + shareStep.getRewardNum() + "积分");
      } else {
        ll_share.setVisibility(View.GONE);
      }
    }
  }

  @Override
  public void getShareFail(String shareStep) {

  }

  @Override
  public void getDataSuccess(String data) {
    // The same date text is written to the page and the share card.
    tv_time.setText(data);
    tv_time_share.setText(data);
  }

  @Override
  public void getDataFail(String msg) {

  }

  @Override
  public String getMonth() {
    // Returns null if getMonthSuccess has not run yet.
    return month_now;
  }

  @Override
  public void showLogoutView() {

  }

  @Override
  public void showLoading(String tip, boolean fromRegister) {

  }

  @Override
  public void hideLoading() {

  }

  @Override
  protected void onPause() {
    super.onPause();
  }

  @Override
  protected void onResume() {
    super.onResume();
  }

  @Override
  protected void onSaveInstanceState(Bundle outState) {
    super.onSaveInstanceState(outState);

  }

  private void clearTracksOnMap() {
  }

  private void appendLogText(String text) {

  }

  public Bitmap shotActivityNoStatusBar(Activity context) {
    // Captures the decor view's drawing cache, so the view must already be laid out for the
    // measured sizes to be non-zero.
    View mDecorView = getWindow().getDecorView();
    mDecorView.setDrawingCacheEnabled(true);
    mDecorView.buildDrawingCache();
    //没有状态栏
    Rect rect = new Rect();
    mDecorView.getWindowVisibleDisplayFrame(rect);
    // rect.top is the status-bar height in pixels. For example, a 1080x2340 decor view with
    // rect.top 80 gives a 1080x2260 bitmap taken from row 80 down.
    int statusHeight = rect.top;
    // 获取屏幕长和高
    int width = mDecorView.getMeasuredWidth();
    int height = mDecorView.getMeasuredHeight();
    // 去掉状态栏
    // createBitmap copies a region of the cache, so the cache can be destroyed below without
    // losing the result.
    Bitmap b = Bitmap.createBitmap(mDecorView.getDrawingCache(), 0, statusHeight, width, height - statusHeight);
    mDecorView.setDrawingCacheEnabled(false);
    mDecorView.destroyDrawingCache();
    return b;
  }


  private void getImage() {
    if (textureMapView != null) {
      // The capture is a preview: it fills image_map and then reveals the id_share panel. Nothing
      // happens when textureMapView is unbound.
      final Bitmap bitmap_wx = shotActivityNoStatusBar(this);
      image_map.setImageBitmap(bitmap_wx);
      id_share.setVisibility(View.VISIBLE);
    }
  }


  /**
   * Encodes url as a QR code using UTF-8, error-correction level H and a margin of 2, then copies
   * the BitMatrix into an ARGB bitmap, black where a module is set and white elsewhere. Returns
   * null when url is null or empty, or when encoding throws. When circlePic is not null, addLogo
   * draws it in the centre.
   */
  public static Bitmap createQRImage(String url, int width, int height, Bitmap circlePic) {
    try {
      if (url == null || "".equals(url)) {
        return null;
      }
      //配置参数
      Map map = new HashMap();
      //设置字符转编码
      map.put(EncodeHintType.CHARACTER_SET, "utf-8");
      //容错等级H的最高
      map.put(EncodeHintType.ERROR_CORRECTION, ErrorCorrectionLevel.H);
      //设置边界
      map.put(EncodeHintType.MARGIN, 2);

      //生成二维矩阵,编码时指定大小
      BitMatrix encode = new QRCodeWriter().encode(url,
              BarcodeFormat.QR_CODE, width, height, map);

      //二维矩阵信息 转为图片
      int[] pixels = new int[width * height];
      // pixels is stored row by row: the module at (w, h) goes to index h*width+w. For example,
      // w=3 and h=2 with width 100 lands at index 203.
      for (int h = 0; h < height; h++) {
        for (int w = 0; w < width; w++) {
          if (encode.get(w, h)) {
            pixels[h * width + w] = Color.BLACK;
          } else {
            pixels[h * width + w] = Color.WHITE;
          }
        }
      }
      //将信息生成图片
      Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
      //设置像素点
      bitmap.setPixels(pixels, 0, width, 0, 0, width, height);

      //添加图片
      if (circlePic != null)
        bitmap = addLogo(bitmap, circlePic);

      return bitmap;
    } catch (Exception e) {
      e.printStackTrace();
    }
    return null;
  }


  private static Bitmap addLogo(Bitmap srcBitmap, Bitmap logo) {
    // Returns null when the source is null or has zero size. Returns the source unchanged when the
    // logo is null or has zero size. Otherwise it draws the source onto a new bitmap with the logo
    // on top.
    if (srcBitmap == null) {
      return null;
    }
    if (logo == null) {
      return srcBitmap;
    }
    //获取图片的宽高
    int srcWidth = srcBitmap.getWidth();
    int srcHeight = srcBitmap.getHeight();

    int logoWidth = logo.getWidth();

    int logoHeight = logo.getHeight();
    if (srcWidth == 0 || srcHeight == 0) {
      return null;
    }
    if (logoWidth == 0 || logoHeight == 0) {
      return srcBitmap;
    }
    //logo大小为二维码整体大小的1/5
    float scaleFactor = srcWidth * 1.0f / 5 / logoWidth;
    Bitmap bitmap = Bitmap.createBitmap(srcWidth, srcHeight, Bitmap.Config.ARGB_8888);
    try {
      Canvas canvas = new Canvas(bitmap);
      canvas.drawBitmap(srcBitmap, 0, 0, null);
      // The scale is applied around the bitmap centre, and the logo is drawn at its centred
      // offset, so the logo stays centred after scaling.
      canvas.scale(scaleFactor, scaleFactor, srcWidth / 2, srcHeight / 2);
      canvas.drawBitmap(logo, (srcWidth - logoWidth) / 2, (srcHeight - logoHeight) / 2, null);
      canvas.save();
      canvas.restore();
    } catch (Exception e) {
      bitmap = null;
      e.getStackTrace();
    }
    return bitmap;
  }


}
