/*
 * Runs the launch screen: it asks SplashPresenter for the ad configuration, finds the Android
 * splash slot, and then either shows a splash ad from one of three ad SDKs or waits on a
 * three-second CountDownTimer. When the wait or the ad ends, goToMainActivity opens MainActivity
 * if a token is stored, or LoginByPhoneActivity if not. The ad callbacks lead into
 * goToMainActivity, either directly or through hasAllReady. The same activity is the presenter's
 * view for the daily step upload: getDateSuccess, deleteStepSuccess and saveStepSuccess chain
 * presenter calls, and the presenter reads the fields they fill through getStep, getCreateTime,
 * getAction and getId.
 */
package com.dalmelor.xysport.mvp.ui;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Looper;
import android.provider.Settings;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import butterknife.BindView;

import com.bytedance.sdk.openadsdk.CSJAdError;
import com.bytedance.sdk.openadsdk.CSJSplashAd;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTSplashAd;
import com.elvishew.xlog.XLog;
import com.google.gson.Gson;
import com.kwad.sdk.api.KsAdSDK;
import com.kwad.sdk.api.KsLoadManager;
import com.kwad.sdk.api.KsScene;
import com.kwad.sdk.api.KsSplashScreenAd;
import com.nirvana.tools.core.AppUtils;
import com.qq.e.ads.splash.SplashAD;
import com.qq.e.ads.splash.SplashADListener;
import com.qq.e.comm.util.AdError;
import com.dalmelor.xysport.R;
import com.dalmelor.xysport.base.App;
import com.dalmelor.xysport.base.BaseMvpActivity;
import com.dalmelor.xysport.bean.AdverBean;
import com.dalmelor.xysport.bean.NullBean;
import com.dalmelor.xysport.bean.UserInfo;
import com.dalmelor.xysport.bean.UserStepInfo;
import com.dalmelor.xysport.bean.UserStepIsEmptyVo;
import com.dalmelor.xysport.mvp.AdHelper.SplashKAd;
import com.dalmelor.xysport.mvp.contract.SplashContract;
import com.dalmelor.xysport.mvp.presenter.SplashPresenter;
import com.dalmelor.xysport.mvp.ui.login.LoginByPhoneActivity;
import com.dalmelor.xysport.utils.AdConstants;
import com.dalmelor.xysport.utils.AdSDKInitUtil;
import com.dalmelor.xysport.utils.AdUtils;
import com.dalmelor.xysport.utils.PermissionUtil;
import com.dalmelor.xysport.utils.ScreenUtil;
import com.dalmelor.xysport.utils.SpUtil;
import com.dalmelor.xysport.utils.XUtils;
import com.dalmelor.xysport.utils.x5io;

import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

/**
 * Serves as the SplashContract view and as the SplashADListener for its own SplashAD. It also
 * receives permission results; the ButterKnife-bound RelativeLayout is the area shown or hidden
 * around the KsAdSDK splash.
 */
public class SplashActivity extends BaseMvpActivity<SplashPresenter> implements SplashContract.View, View.OnClickListener, PermissionUtil.OnRequestPermissionsResultCallbacks, SplashADListener {
    @BindView(R.id.feed_utils_demo_splash_show_container)
    RelativeLayout feed_utils_demo_splash_show_container;
    /**
     * Main-looper handler, so posted runnables from SDK callbacks run on the UI thread, where
     * views and presenter calls are touched.
     */
    private Handler handler = new Handler(Looper.getMainLooper());
    private Gson gson;
    private FrameLayout mSplashContainer;
    private TextView skipView;
    /**
     * Minimum time, in milliseconds, that the SplashAD path stays on screen before leaving when no
     * ad is returned; onNoAD measures elapsed time against it.
     */
    private int minSplashTimeWhenNoAD = 2000;
    /**
     * Wall-clock start of the SplashAD request, set in fetchSplashAD and read in onNoAD to work
     * out how much of the minimum stay is left.
     */
    private long fetchSplashADTime = 0;
    /**
     * Format for the skip countdown; the %d gets whole seconds rounded from onADTick's
     * milliseconds.
     */
    private static final String SKIP_TEXT = "点击跳过 %d";
    private SplashAD splashAD;

    private String sdkId;
    /**
     * Medium code of the chosen inner ad. It stays null until a usable splash ad is found, which
     * the check after the loop in getAdsSuccess relies on.
     */
    private String splamter_id;
    private String ad_id;
    /**
     * Carousel index of the splash ad to show. It is loaded from XUtils.getSplashId at start and
     * advanced and saved after each carousel pick.
     */
    private int splash_id;
    /**
     * Date handed to the presenter's saveStep through getCreateTime; it is filled in
     * deleteStepSuccess just before that call.
     */
    private String create_time;
    /**
     * Step count handed to the presenter through getStep; it is taken from the stored today's
     * steps in deleteStepSuccess.
     */
    private String user_step;
    /**
     * Action code read by the presenter through getAction during collectAction: "1" is set before
     * an ad request, and "2" is set when an ad is clicked.
     */
    private String action_str;
    /**
     * Server date from getDateSuccess. Once steps are cleared, it becomes the stored todayTime.
     */
    private String new_day;
    private String updateMy;
    private String dialog_show_text;
    private static final int REQUEST_CODE_PERMISSION = 0x1;
    /**
     * Labels of the permissions that were not yet granted, keyed by permission name;
     * onRequestPermissionsResult looks up denied names here to build its message.
     */
    private Map<String, String> permissionHintMap = new HashMap<>();

    @Override
    protected SplashPresenter createPresenter() {
        // A fresh presenter is made per activity; BaseMvpActivity exposes it as mPresenter.
        return new SplashPresenter();
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        // Runs before any view lookup. x5io.install is only called once a token is stored.
        copyX5();
        mSplashContainer = findViewById(R.id.splash_container);
        skipView = findViewById(R.id.skip_view);
        // The skip label starts hidden; onADTick only changes its text.
        skipView.setVisibility(View.GONE);
        gson = new Gson();
        // An empty stored splash id means the carousel starts at index 0. A non-empty value must
        // be a decimal integer, or Integer.parseInt throws NumberFormatException.
        if(TextUtils.isEmpty(XUtils.getSplashId())){
            splash_id = 0;
        }else{
            splash_id = Integer.parseInt(XUtils.getSplashId());
        }
        updateMy = getIntent().getStringExtra("updateMy");
    }

    @Override
    protected void initData() {
        // Starts the ad flow. The presenter answers through getAdsSuccess or getAdsFail, and each
        // path ends in a timer, an ad, or goToMainActivity.
        mPresenter.selectAllAdvertising();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_splash;
    }

    @Override
    public void onClick(View v) {

    }

    void copyX5() {
        // x5io.install runs only for a signed-in user, meaning one with a non-empty token.
        if (!TextUtils.isEmpty(XUtils.getToken())) {
            x5io.install(this);
        }
        XLog.Log.d(TAG, "copyX5");
    }

    private void privacyCompliance() {
        // Builds the privacy notice as a spannable so one part of it can be coloured.
        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder("\"亲，感谢您对天天来计步一直以来的信任！我们依据最新的监管要求更新了天天来计步《隐私权政策》，特向您说明如下\n" +
                "1.为向您提供交易相关基本功能，我们会收集、使用必要的信息；\n" +
                "2.基于您的明示授权，我们可能会获取您的位置（为您提供附近的商品、店铺及优惠资讯等）等信息，您有权拒绝或取消授权；\n" +
                "3.我们会采取业界先进的安全措施保护您的信息安全；\n" +
                "4.未经您同意，我们不会从第三方处获取、共享或向提供您的信息；\n");
        ForegroundColorSpan blueSpan = new ForegroundColorSpan(Color.BLUE);
        // Colours the characters at indices 35 to 41 blue; the end index 42 is exclusive, so the
        // span covers seven characters of the message text.
        spannableStringBuilder.setSpan(blueSpan, 35, 42, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        new AlertDialog.Builder(this)
                .setTitle("温馨提示(隐私合规)")
                .setMessage(spannableStringBuilder)
                .setPositiveButton("同意", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                    }
                })
                .setNegativeButton("不同意", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                    }
                })
                .show();
    }

    /**
     * 6.0以上动态权限处理
     */
    private void requestPermissionsIfAboveM() {
        // Runtime permission checks only exist from Android 6.0 (API 23); below that, install-time
        // grants apply and nothing is requested.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            Map<String, String> permissionMap = new HashMap<>();
            permissionMap.put(Manifest.permission.ACCESS_FINE_LOCATION, "定位");
            permissionMap.put(Manifest.permission.WRITE_EXTERNAL_STORAGE, "存储");
            permissionMap.put(Manifest.permission.READ_PHONE_STATE, "读取设备信息");
            // Only permissions not yet granted are copied into permissionHintMap, so the request
            // holds just the missing ones. For example, if only storage is missing, one permission
            // is requested.
            for (String permission : permissionMap.keySet()) {
                if (ContextCompat.checkSelfPermission(this, permission) != PackageManager.PERMISSION_GRANTED) {
                    permissionHintMap.put(permission, permissionMap.get(permission));
                }
            }
            // When everything is already granted, no request is made and no result callback
            // follows.
            if (!permissionHintMap.isEmpty()) {
                requestPermissions(permissionHintMap.keySet().toArray(new String[0]), REQUEST_CODE_PERMISSION);
            }
        }
    }

    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms, boolean isAllGranted) {
    }

    @Override
    public void onPermissionsDenied(int requestCode, List<String> perms, boolean isAllDenied) {
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        // grantResults and permissions are parallel arrays, so index i in one matches index i in
        // the other.
        List<String> deniedPermissions = new LinkedList<>();
        for (int i = 0; i < grantResults.length; i++) {
            if (grantResults[i] != PackageManager.PERMISSION_GRANTED) {
                deniedPermissions.add(permissions[i]);
            }
        }
        // 至少一个权限被拒绝授予
        if (!deniedPermissions.isEmpty()) {
            // Joins the labels of the denied permissions with "、". For example, denied location
            // and storage give "定位、存储" once the trailing separator is cut.
            final StringBuilder hintStringBuilder = new StringBuilder();
            for (String permission : deniedPermissions) {
                hintStringBuilder.append(permissionHintMap.get(permission)).append("、");
            }
            // Removes the separator added after the last label. The list is known to be non-empty
            // here, so at least one separator exists.
            hintStringBuilder.deleteCharAt(hintStringBuilder.length() - 1);
            String dialogHint = "未授予必要权限: " + hintStringBuilder.toString() + "，请前往设置页面开启权限";

            new AlertDialog.Builder(this)
                    .setMessage(dialogHint)
                    .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // Cancel ends the whole process rather than just this activity.
                            System.exit(0);
                        }
                    })
                    .setPositiveButton("设置", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // Opens the system app-details page for this package, where the user
                            // can grant the permissions by hand.
                            Intent intent = new Intent();
                            intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                            Uri uri = Uri.fromParts("package", AppUtils.getPackageName(SplashActivity.this), null);
                            intent.setData(uri);
                            startActivity(intent);
                        }
                    }).show();
        }
    }

    @Override
    public void getAdsSuccess(List<AdverBean> adverBeans) {
        // With no ad configuration, there is no ad to wait for, so only the three-second timer
        // runs before leaving.
        if (adverBeans == null || adverBeans.size() <= 0) {
            showTime();
            return;
        }
        int size = adverBeans.size();
        for (int i = 0; i < size; i++) {
            AdverBean adverBean = adverBeans.get(i);
            // Null entries and entries not marked for Android are logged and skipped, so a bad
            // entry never stops the loop.
            if (adverBean == null) {
                XLog.Log.e(getClass().toString(), "adverBeans.get(" + i + ") is null");
                continue;
            }
            if (!adverBean.isAndroid()) {
                XLog.Log.e(getClass().toString(), "adverBeans.get(" + i + ") is NOT android");
                continue;
            }
            XLog.Log.d("splash-ad-info", String.format("no: %d pos_no: %s pos_name: %s", i, adverBean.getPositionNo(), adverBean.getPositionName()));
            // Only the splash slot decides what is shown. The sign-in video and backup slots below
            // are checked for every entry, whether or not it is the splash slot.
            if (adverBean.isSplashPosNo()) {
                // Without a token, or with the slot disabled, no ad is requested and the plain
                // timer leaves the splash.
                if (!hasUserMarks()) {
                    showTime();
                } else if (!adverBean.isEnabled()) {
                    showTime();
                } else {
                    // A slot that is not a carousel always uses its first inner ad, at index 0.
                    int current_no = 0;

                    // For carousels, safeCarouseNo maps the stored index to the one actually used,
                    // and splash_id takes that value. For example, stored 3 gives current_no =
                    // safeCarouseNo(3).
                    if (adverBean.isCarousel()) {
                        current_no = adverBean.safeCarouseNo(splash_id);
                        splash_id = current_no;
                    }
                    AdverBean.AdV3Dto ad = adverBean.getInnerAd(current_no);
                    // Skips this slot when it has no inner ad at that index. If no other entry
                    // sets splamter_id, the check after the loop starts the timer.
                    if (ad == null) {
                        continue;
                    }

                    // These fields are read back later: sdkId is the placement id passed to the
                    // SDK, and ad_id is returned by getId when the presenter records actions.
                    sdkId = ad.getSdkId();
                    splamter_id = ad.getMedium();
                    ad_id = ad.getAdNo();
                    XLog.Log.d("splash-ad-info", String.format("sdkId: %s splamter_id: %s ad_id: %s bidStatus: %s", sdkId, splamter_id, ad_id, adverBean.getBidStatus()));

                    // Saves the index after the one just shown under "show_splash". For example,
                    // if current_no is 2, "3" is stored for the next pick.
                    if (adverBean.isCarousel()) {
                        splash_id += 1;
                        XUtils.setSP("show_splash", String.valueOf(splash_id));
                    }

                    // The medium code picks the ad network. "1" uses the AdUtils splash, "2" uses
                    // SplashAD, and "6" uses the KsAdSDK splash. Any other value requests no ad
                    // and starts the plain timer.
                    switch (splamter_id) {
                        case "1":
                            mSplashContainer.setVisibility(View.VISIBLE);
                            if (!TextUtils.isEmpty(XUtils.getToken())) {
                                action_str = "1";
                                // collectAction reads action_str "1" and ad_id through the view
                                // getters, so both must be set before this call.
                                if (mPresenter != null) {
                                    mPresenter.collectAction();
                                }
                            }
                            splashAd(sdkId, adverBean.isBid());
                            break;
                        case "2":
                            mSplashContainer.setVisibility(View.VISIBLE);
                            if (!TextUtils.isEmpty(XUtils.getToken())) {
                                action_str = "1";
                                if (mPresenter != null) {
                                    mPresenter.collectAction();
                                }
                            }
                            fetchSplashAD(this, sdkId, SplashActivity.this);
                            break;
                        case "6":
                            XLog.Log.e("---------------", "快手1");
                            // If the KsAdSDK load manager is not ready yet, the SDK is only
                            // initialised here. No ad is requested on this launch, and the plain
                            // timer runs instead.
                            if (KsAdSDK.getLoadManager() == null) {
                                XLog.Log.e("---------------", "初始化1");
                                SpUtil.setBoolean(App.getInstance(), "user_agree_privacy", true);
                                AdSDKInitUtil.initSDK(App.getInstance());
                                showTime();
                            } else {
                                XLog.Log.e("---------------", "完成1");
                                // Requests the ad first, then records action "1" for signed-in
                                // users, the same way as the other two branches.
                                requestSplashScreenAd(sdkId);
                                if (!TextUtils.isEmpty(XUtils.getToken())) {
                                    action_str = "1";
                                    if (mPresenter != null) {
                                        mPresenter.collectAction();
                                    }
                                }
                            }
                            break;
                        default:
                            showTime();
                            break;
                    }
                }
            }

            // 签到激励视频广告位
            if (adverBean.isSignInInspiritVideoPosNo()) {
                // The whole slot is stored as JSON under "startSign" so it can be read again
                // outside this method.
                XUtils.setSP("startSign", gson.toJson(adverBean));
            }

            // 备用广告
            if (adverBean.isBackupPosNo()) {
                // An enabled backup slot is saved as JSON under "startBeiYong", and the
                // AdConstants.ad_bei_open flag is set to "1". A disabled one only sets the flag to
                // "0".
                if (adverBean.isEnabled()) {
                    XUtils.setSP("startBeiYong", gson.toJson(adverBean));
                    AdConstants.ad_bei_open = "1";
                } else {
                    AdConstants.ad_bei_open = "0";
                }
            }
        }
        // Without an Android splash slot with an inner ad, nothing above leaves the splash.
        if (timer == null && TextUtils.isEmpty(splamter_id)) {
            showTime();
        }
    }

    private boolean hasUserMarks() {
        // Being signed in is judged only by a non-empty stored token.
        return !TextUtils.isEmpty(XUtils.getToken());
    }

    @Override
    public void getAdsFail(String msg) {
        // On failure, the message is shown and the timer still moves the user on after three
        // seconds.
        showToast(msg);
        showTime();
    }

    @Override
    public void getDateSuccess(String s) {
        new_day = s;
        XLog.Log.e("-----------", "保存日期" + XUtils.getDateToday() + "----返回的日期" + s);
        // The first run has no stored date, so the server date is simply saved. A different stored
        // date starts the upload-then-clear chain through deleteStep.
        if (TextUtils.isEmpty(XUtils.getDateToday())) {
            XLog.Log.e("-----------", "如果是第一次就直接保存时间" + XUtils.getDateToday());
            XUtils.setSP("todayTime", s);
        } else if (!XUtils.getDateToday().equals(s)) {
            XLog.Log.e("-----------", "日期不同 先上传 再清空");
            mPresenter.deleteStep();
        }
    }

    @Override
    public void getDateFail(String msg) {

    }

    @Override
    public void deleteStepSuccess(UserStepIsEmptyVo userStepIsEmptyVo) {
        // Only an isEmpty value of "1" leads on to saveStep. Any other value ends the chain here.
        // Note that equals throws NullPointerException if getIsEmpty is null.
        if (userStepIsEmptyVo.getIsEmpty().equals("1")) {
            XLog.Log.e("-----------", "先上传 再清空  这是每天打开先上传昨日的再清空");
            // Both fields must be set before saveStep, because the presenter reads them through
            // getStep and getCreateTime.
            user_step = XUtils.getUserTodayStep();
            create_time = XUtils.getDateToday();
            mPresenter.saveStep();
        }
    }

    @Override
    public void deleteStepFail(String msg) {

    }

    @Override
    public void saveStepSuccess(String s) {
        XLog.Log.e("-----------", " 上传完成清空步数");
        // Clears the three step keys and moves todayTime to the server date from getDateSuccess,
        // so the next launch on that date does not upload again.
        XUtils.setSP("allstep", "");
        XUtils.setSP("userstep", "");
        XUtils.setSP("stepStatus", "");
        XUtils.setSP("todayTime", new_day);
    }

    @Override
    public void saveStepFail(String msg) {

    }

    @Override
    public void getUserStepInfoSuccess(UserStepInfo userStepInfo) {
        // A missing or zero server step count resets local step data. Otherwise, stepStatus "1"
        // marks the server value as loaded into "userstep".
        if (TextUtils.isEmpty(userStepInfo.getStep()) || userStepInfo.getStep().equals("0")) {
            XUtils.setSP("allstep", "");
            XUtils.setSP("userstep", "");
            XUtils.setSP("stepStatus", "");
            XUtils.setSP("todayTime", new_day);
        } else {
            XUtils.setSP("stepStatus", "1");
            XUtils.setSP("userstep", userStepInfo.getStep());
        }

    }

    @Override
    public void getUserStepInfoFail(String msg) {

    }

    @Override
    public void getUserInfoSuccess(UserInfo userInfo) {
        XUtils.setSP("mobile", userInfo.getMobiles());
    }

    @Override
    public void getUserInfoFail(String msg, int code) {

    }

    @Override
    public void showLoading(String title, boolean cancelable) {

    }

    @Override
    public void hideLoading() {

    }

    @Override
    public void showLogoutView() {

    }

    @Override
    public String getClient() {
        // Client type sent to the presenter; this activity always reports "2".
        return "2";
    }

    @Override
    public void getActionSuccess(NullBean nullBean) {

    }

    @Override
    public void getActionFail(String msg, int code) {
    }

    @Override
    public String getStep() {
        return user_step;
    }

    @Override
    public String getCreateTime() {
        return create_time;
    }

    @Override
    public String getAction() {
        return action_str;
    }

    @Override
    public String getId() {
        return ad_id;
    }

    /**
     * 根据开屏场景ID显示开屏广告
     */
    public void requestSplashScreenAd(String sceneId) {
        // Returns quietly when the load manager is not ready. The caller in getAdsSuccess only
        // reaches this method when it is not null.
        if (KsAdSDK.getLoadManager() == null) {
            return;
        }
        // sceneId must be a decimal long, or Long.parseLong throws NumberFormatException before
        // any request is made.
        KsScene scene = new KsScene.Builder(Long.parseLong(sceneId)).build();
        if (scene == null) {
            return;
        }
        KsAdSDK.getLoadManager().loadSplashScreenAd(scene, new KsLoadManager.SplashScreenAdListener() {
            @Override
            public void onError(int code, String msg) {
                // On a load error, the ad area is hidden and the app moves on at once, with no
                // timer.
                if (feed_utils_demo_splash_show_container != null) {
                    feed_utils_demo_splash_show_container.setVisibility(View.GONE);
                }
                XLog.Log.e("-------------", "快手失败");
                goToMainActivity();
            }

            @Override
            public void onSplashScreenAdLoad(KsSplashScreenAd ksSplashScreenAd) {
                if (feed_utils_demo_splash_show_container != null) {
                    feed_utils_demo_splash_show_container.setVisibility(View.VISIBLE);
                }

                // The view is attached first, then the ad is kept in SplashKAd.ksSplashScreenAd; a
                // click or show error sets that reference back to null.
                addView(ksSplashScreenAd);
                SplashKAd.ksSplashScreenAd = ksSplashScreenAd;
            }

            @Override
            public void onRequestResult(int adNumber) {
            }
        });
    }

    /**
     * 添加开屏到当前界面
     *
     * @param ksSplashScreenAd 开屏广告
     */
    private void addView(KsSplashScreenAd ksSplashScreenAd) {
        View splashView = ksSplashScreenAd.getView(this, new KsSplashScreenAd.SplashScreenAdInteractionListener() {
            // A show error, the end of the ad, and a skip all lead to goToMainActivity. A click
            // only drops the stored reference and does not leave.
            @Override
            public void onAdShowError(int code, String msg) {
                goToMainActivity();
                SplashKAd.ksSplashScreenAd = null;
            }

            @Override
            public void onAdShowStart() {
            }

            @Override
            public void onAdShowEnd() {
                goToMainActivity();
            }

            @Override
            public void onDownloadTipsDialogShow() {
            }

            @Override
            public void onDownloadTipsDialogDismiss() {
            }

            @Override
            public void onDownloadTipsDialogCancel() {
            }

            @Override
            public void onSkippedAd() {
                goToMainActivity();
            }

            @Override
            public void onAdClicked() {
                SplashKAd.ksSplashScreenAd = null;
            }
        });
        // If the activity is already finishing, the view is built but never attached.
        if (isFinishing()) {
            return;
        }
        ViewGroup viewGroup = findViewById(R.id.splash_ad_container);
        // Clears any earlier splash view so the container holds exactly one, sized to fill it.
        viewGroup.removeAllViews();
        splashView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        viewGroup.addView(splashView);
    }

    private void fetchSplashAD(Activity activity, String posId, SplashADListener adListener) {
        // The start time must be recorded before the request, because onNoAD subtracts it to find
        // how long loading took.
        fetchSplashADTime = System.currentTimeMillis();
        splashAD = new SplashAD(activity, posId, adListener);
        // fetchAdOnly loads without displaying; onADLoaded later calls showAd into
        // mSplashContainer.
        splashAD.fetchAdOnly();
    }

    private void splashAd(String posId, boolean isBid) {
        // isBid chooses the callback type: bidding slots get the CSJSplashAdListener wrapper, and
        // the rest get the SplashAdListener wrapper.
        AdUtils.showSplashAd(this, posId, isBid, isBid ? new TTAdCSJSplashAdListener() : new TTAdSplashAdListener());
    }

    private void hasAllReady() {
        Uri scheme = getIntent().getData();
        // A null scheme, or one missing apiKey, appSecret or url, leads to goToMainActivity. When
        // all three are present, this method opens nothing.
        if (scheme != null) {
            String apiKey = scheme.getQueryParameter("apiKey");
            String appSecret = scheme.getQueryParameter("appSecret");
            String url = scheme.getQueryParameter("url");
            if (TextUtils.isEmpty(apiKey) || TextUtils.isEmpty(appSecret) || TextUtils.isEmpty(url)) {
                goToMainActivity();
            }
        } else {
            goToMainActivity();
        }
    }

    private CountDownTimer timer;

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Back during the timer leaves the app; the timer must not open a screen after that.
        if (timer != null) {
            timer.cancel();
        }
    }

    private void showTime() {
        // Waits 3000 ms with a 1000 ms tick interval. The ticks do nothing; only onFinish leaves.
        // Only the most recent timer is kept in the field for onDestroy to cancel.
        timer = new CountDownTimer(3000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
            }

            @Override
            public void onFinish() {
                goToMainActivity();
            }
        };
        timer.start();
    }

    @Override
    public void onADDismissed() {
        goToMainActivity();
    }

    private void goToMainActivity() {
        XLog.Log.i("splash-to-main", "goToMainActivity");

        // A stored token chooses MainActivity, and no token chooses LoginByPhoneActivity.
        if (!TextUtils.isEmpty(XUtils.getToken())) {
            Intent intent = new Intent(this, MainActivity.class);
            startActivity(intent);
        } else {
            Intent intent = new Intent(this, LoginByPhoneActivity.class);
            startActivity(intent);
        }
        // Finishing removes the splash from the back stack, so Back from the next screen does not
        // return here.
        this.finish();
    }

    @Override
    public void onNoAD(AdError adError) {
        XLog.Log.e("-------------2", String.format("LoadSplashADFail, eCode=%d, errorMsg=%s", adError.getErrorCode(), adError.getErrorMsg()));
        handler.post(new Runnable() {
            @Override
            public void run() {
            }
        });
        // Waits only for the part of minSplashTimeWhenNoAD not yet used. For example, 500 ms
        // elapsed gives a 1500 ms delay, while 2500 ms elapsed gives 0.
        long alreadyDelayMills = System.currentTimeMillis() - fetchSplashADTime;//从拉广告开始到onNoAD已经消耗了多少时间
        long shouldDelayMills = alreadyDelayMills > minSplashTimeWhenNoAD ? 0 : minSplashTimeWhenNoAD - alreadyDelayMills;//不足最短停留时间时补足剩余时长
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                goToMainActivity();
            }
        }, shouldDelayMills);
    }

    @Override
    public void onADPresent() {
    }

    @Override
    public void onADClicked() {
    }

    @Override
    public void onADTick(long millisUntilFinished) {
        if (skipView != null) {
            // Rounds to the nearest whole second. For example, 4400 ms shows 4 and 4600 ms shows
            // 5.
            skipView.setText(String.format(SKIP_TEXT, Math.round(millisUntilFinished / 1000f)));
        }
    }

    @Override
    public void onADExposure() {
    }

    @Override
    public void onADLoaded(long expireTimestamp) {
        // Displays the ad fetched by fetchAdOnly in the splash container.
        if (splashAD != null) {
            splashAD.showAd(mSplashContainer);
        }
    }

    /**
     * Callbacks for non-bidding splash ads from AdUtils. Errors, timeouts, skips and time-overs
     * all go through hasAllReady.
     */
    class TTAdSplashAdListener implements TTAdNative.SplashAdListener {
        @Override
        public void onError(int code, String message) {
            XLog.Log.d(TAG, "Callback --> code:" + code + "," + "message:" + message);
            XLog.Log.e("-------------1", message);
            hasAllReady();
        }

        @Override
        public void onTimeout() {
            XLog.Log.d(TAG, "Callback --> onTimeout:");
            hasAllReady();
        }

        @Override
        public void onSplashAdLoad(TTSplashAd splashAd) {
            XLog.Log.d(TAG, "***TTAdSplashAdListener*** Callback --> onSplashAdLoad:");
            View view = splashAd.getSplashView();
            // The ad view is attached only if it exists, the container exists and the activity is
            // still active. Otherwise, the flow moves on through hasAllReady.
            if (view != null && mSplashContainer != null && !SplashActivity.this.isFinishing()) {
                try {
                    // Uses reflection to reach the SDK view's countdown child and push it 30 dp
                    // down from the top. Any failure is only printed, and the view is still added
                    // with its default layout.
                    Class tsViewCls = Class.forName("com.bytedance.sdk.openadsdk.component.splash.TsView");
                    Method getCountDownViewMtd = tsViewCls.getDeclaredMethod("getCountDownView");
                    getCountDownViewMtd.setAccessible(true);
                    View timerView = (View) getCountDownViewMtd.invoke(view);
                    FrameLayout.LayoutParams flp = (FrameLayout.LayoutParams) timerView.getLayoutParams();
                    flp.topMargin = ScreenUtil.dp2px(SplashActivity.this, 30.0F);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // The margin is set before the view is attached, so the first layout pass already
                // uses it.
                mSplashContainer.removeAllViews();
                mSplashContainer.addView(view);
            } else {
                hasAllReady();
            }

            //设置SplashView的交互监听器
            splashAd.setSplashInteractionListener(new TTSplashAd.AdInteractionListener() {
                @Override
                public void onAdClicked(View view, int type) {
                    XLog.Log.d(TAG, "onAdClicked");
                    // Posted to the main handler so the action_str write and the collectAction
                    // call run on the UI thread.
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            if (!TextUtils.isEmpty(XUtils.getToken())) {
                                action_str = "2";
                                mPresenter.collectAction();
                            }
                        }
                    });

                }

                @Override
                public void onAdShow(View view, int type) {
                    XLog.Log.d(TAG, "onAdShow");
                }

                @Override
                public void onAdSkip() {
                    XLog.Log.d(TAG, "onAdSkip");
                    hasAllReady();
                }

                @Override
                public void onAdTimeOver() {
                    XLog.Log.d(TAG, "onAdTimeOver");
                    hasAllReady();
                }
            });
        }
    }

    /**
     * Callbacks for bidding splash ads. The view is attached only on render success, not on load
     * success. Load failure, render failure and close all go through hasAllReady.
     */
    class TTAdCSJSplashAdListener implements TTAdNative.CSJSplashAdListener {

        @Override
        public void onSplashLoadSuccess(CSJSplashAd csjSplashAd) {
            XLog.Log.d(TAG, "ad onSplashLoadSuccess");
        }

        @Override
        public void onSplashLoadFail(CSJAdError csjAdError) {
            XLog.Log.e(TAG, "ad onSplashLoadFail --> code:" + csjAdError.getCode() + ",message:" + csjAdError.getMsg());
            hasAllReady();
        }

        @Override
        public void onSplashRenderFail(CSJSplashAd csjSplashAd, CSJAdError csjAdError) {
            XLog.Log.e(TAG, "ad onSplashRenderFail --> code:" + csjAdError.getCode() + ",message:" + csjAdError.getMsg());
            hasAllReady();
        }

        @Override
        public void onSplashRenderSuccess(CSJSplashAd ad) {
            XLog.Log.d(TAG, "ad onSplashRenderSuccess:");
            View view = ad.getSplashView();
            // Uses the same attach-or-leave rule and the same reflective 30 dp countdown offset as
            // the non-bidding listener.
            if (view != null && mSplashContainer != null && !SplashActivity.this.isFinishing()) {
                try {
                    Class tsViewCls = Class.forName("com.bytedance.sdk.openadsdk.component.splash.TsView");
                    Method getCountDownViewMtd = tsViewCls.getDeclaredMethod("getCountDownView");
                    getCountDownViewMtd.setAccessible(true);
                    View timerView = (View) getCountDownViewMtd.invoke(view);
                    FrameLayout.LayoutParams flp = (FrameLayout.LayoutParams) timerView.getLayoutParams();
                    flp.topMargin = ScreenUtil.dp2px(SplashActivity.this, 30.0F);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                mSplashContainer.removeAllViews();
                mSplashContainer.addView(view);
            } else {
                hasAllReady();
            }

            ad.setSplashAdListener(new CSJSplashAd.SplashAdListener() {
                @Override
                public void onSplashAdShow(CSJSplashAd csjSplashAd) {
                    XLog.Log.d(TAG, "onAdShow");
                }

                @Override
                public void onSplashAdClick(CSJSplashAd csjSplashAd) {
                    XLog.Log.d(TAG, "onAdClicked");
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            // Records action "2" for signed-in users. mPresenter is null-checked
                            // here because the callback may run after the activity is gone.
                            if (!TextUtils.isEmpty(XUtils.getToken())) {
                                action_str = "2";
                                if (mPresenter != null) {
                                    mPresenter.collectAction();
                                }
                            }
                        }
                    });

                }

                @Override
                public void onSplashAdClose(CSJSplashAd csjSplashAd, int i) {
                    XLog.Log.d(TAG, "onSplashAdClose");
                    hasAllReady();
                }
            });
        }
    }
}
