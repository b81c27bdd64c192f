/*
 * Runs the daily sign-in screen. The presenter loads the sign-in state, and the activity renders a
 * weekday header, the month's signed dates, a reward-task list and the totals, then handles the
 * sign button, make-up signing from task items and membership checks. A sign tap goes through
 * getRemberShow, then getMemberShowSuccess, then signIn or getSignMember, and afterwards
 * getSignData again. Reward-video ads are loaded by medium code, arrive through the onAd…Show
 * callbacks into fields, and are shown from the success dialog. Load errors switch to a backup
 * platform. The presenter pulls its request values through getDays, getadNo, getUserAction and
 * getSignSource, so those fields must be set before each presenter call.
 */
package com.dalmelor.xysport.mvp.ui;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.AssetFileDescriptor;
import android.content.res.AssetManager;
import android.media.MediaPlayer;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.baidu.mobads.sdk.api.RewardVideoAd;
import com.bytedance.sdk.openadsdk.TTAdConstant;
import com.bytedance.sdk.openadsdk.TTRewardVideoAd;
import com.elvishew.xlog.XLog;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.jakewharton.rxbinding2.view.RxView;
import com.kwad.sdk.api.KsRewardVideoAd;
import com.kwad.sdk.api.KsVideoPlayConfig;
import com.qq.e.ads.rewardvideo.RewardVideoAD;
import com.qq.e.ads.rewardvideo.RewardVideoADListener;
import com.qq.e.ads.rewardvideo.ServerSideVerificationOptions;
import com.qq.e.comm.listeners.NegativeFeedbackListener;
import com.qq.e.comm.util.AdError;
import com.dalmelor.xysport.R;
import com.dalmelor.xysport.base.BaseMvpActivity;
import com.dalmelor.xysport.bean.AdverBean;
import com.dalmelor.xysport.bean.MemberShow;
import com.dalmelor.xysport.bean.NullBean;
import com.dalmelor.xysport.bean.SignBean;
import com.dalmelor.xysport.bean.SignRemindBean;
import com.dalmelor.xysport.bean.SignSingleBean;
import com.dalmelor.xysport.config.AppConfig;
import com.dalmelor.xysport.config.EventMessageObj;
import com.dalmelor.xysport.dialog.NoAdDialog;
import com.dalmelor.xysport.dialog.ShowCancelDialog;
import com.dalmelor.xysport.dialog.SignRuleDialog;
import com.dalmelor.xysport.dialog.SignSuccessDialog;
import com.dalmelor.xysport.dialog.SignSuccessNoVideoDialog;
import com.dalmelor.xysport.mvp.AdHelper.AdBai;
import com.dalmelor.xysport.mvp.AdHelper.AdChuan;
import com.dalmelor.xysport.mvp.AdHelper.AdCsjReward;
import com.dalmelor.xysport.mvp.AdHelper.AdFactory;
import com.dalmelor.xysport.mvp.AdHelper.AdKuai;
import com.dalmelor.xysport.mvp.AdHelper.AdSettingHelper;
import com.dalmelor.xysport.mvp.AdHelper.AdYou;
import com.dalmelor.xysport.mvp.AdHelper.Advertise;
import com.dalmelor.xysport.mvp.AdHelper.DemoBiddingC2SUtils;
import com.dalmelor.xysport.mvp.adapter.AdapterDate;
import com.dalmelor.xysport.mvp.adapter.AdapterWeek;
import com.dalmelor.xysport.mvp.adapter.SignTaskAdapter;
import com.dalmelor.xysport.mvp.contract.SignInContract;
import com.dalmelor.xysport.mvp.presenter.SignInPresenter;
import com.dalmelor.xysport.mvp.ui.login.LoginByCodeActivity;
import com.dalmelor.xysport.utils.AdConstants;
import com.dalmelor.xysport.utils.ButtonUtils;
import com.dalmelor.xysport.utils.ConvertUtil;
import com.dalmelor.xysport.utils.DateUtil;
import com.dalmelor.xysport.utils.DemoUtil;
import com.dalmelor.xysport.utils.DialogUtil;
import com.dalmelor.xysport.utils.RunTextView;
import com.dalmelor.xysport.utils.XUtils;
import com.dalmelor.xysport.widget.InnerGridView;
import com.dalmelor.xysport.widget.MarqueTextView;
import com.umeng.analytics.MobclickAgent;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Implements the ad listener interfaces, the task-item listener and the no-ad dialog listener
 * itself, so every asynchronous result lands in this activity's shared fields and flags.
 */
public class SignInActivity extends BaseMvpActivity<SignInPresenter>
        implements SignInContract.View, View.OnClickListener, SignTaskAdapter.OnItemSelectListener, AdChuan.OnAdChuanListener, AdYou.OnAdYouListener, AdKuai.OnAdKuaiListener, NoAdDialog.OnClickBottomListener, AdBai.OnAdBaiListener {
    /**
     * Lists the sign award tasks from getSignAwardVoList; taps on its items reach onItemSelect
     * through taskAdapter.
     */
    @BindView(R.id.recyclerview)
    RecyclerView recyclerview;

    @BindView(R.id.tvYear)
    TextView tvYear;

    @BindView(R.id.gvWeek)
    RecyclerView gvWeek;

    /**
     * Shows the month's signed dates, fed by adapterDate with getSignDateList and getDay on each
     * refresh.
     */
    @BindView(R.id.gvDate)
    InnerGridView gvDate;

    @BindView(R.id.sign_rule)
    TextView sign_rule;

    @BindView(R.id.tv_all_day)
    TextView tv_all_day;

    @BindView(R.id.sign_guide)
    TextView sign_guide;

    /**
     * Animated up to the accumulated sign-in gold each time getSignDataSuccess runs.
     */
    @BindView(R.id.tv_all_gold)
    RunTextView tv_all_gold;

    /**
     * The button's text decides what a click does: equal to signCompleteText opens the share page,
     * any other non-empty text starts the sign flow, and empty text is ignored.
     */
    @BindView(R.id.tv_sign)
    TextView tv_sign;

    @BindView(R.id.tv_title_center)
    TextView tv_title_center;

    @BindView(R.id.mar_tv)
    MarqueTextView mar_tv;

    @BindView(R.id.data_notice)
    TextView data_notice;//日期提醒

    /**
     * Target of the scale pulse started by showRepeatBtn.
     */
    @BindView(R.id.img_hand)
    ImageView img_hand;

    /**
     * Task adapter; the activity is registered as its item listener in initAdapter.
     */
    private SignTaskAdapter taskAdapter;
    private AdapterDate adapterDate;
    private GridLayoutManager gridLayoutManager;
    private LinearLayoutManager centerLayoutManager;
    /**
     * Parsed from the JSON in XUtils.getSignInNew; stays null when that string is empty, which
     * turns off all ad loading in getSignDataSuccess.
     */
    private AdverBean adverBean_sign;  //签到广告
    /**
     * Parsed from XUtils.getBeiYongNew; LoadBeiAd picks the backup platform from its entries.
     */
    private AdverBean adverBean_bei;  //备用广告
    /**
     * Supplies the four Advertise instances; each one gets this activity as its listener in
     * initView.
     */
    private AdFactory advertiseFactory;
    private Advertise advertise_chuan;
    private Advertise advertise_bai;
    private Advertise advertise_you;
    private Advertise advertise_kuai;
    /**
     * Set by onAdChuanShow and cleared right after it is shown, so a second tap finds null and
     * gets the box_msg toast instead of replaying a used ad.
     */
    private TTRewardVideoAd mttRewardVideoAd; //穿山甲
    private RewardVideoAd mRewardVideoAd; //百度
    private KsRewardVideoAd mRewardVideoAd_ks; //快手
    private RewardVideoAD mRewardVideoAD; //优疗汇
    /**
     * Built lazily by getRewardVideoAD; cleared on load error or after showing, so the next
     * getSignDataSuccess pass in bid mode builds and loads a new one.
     */
    private RewardVideoAD priceMrewardVideoAD; //优疗汇比价广告
    /**
     * Status from adverBean_sign; "1" or "3" makes signSuccess show the video-reward dialog, and
     * only "1" actually plays an ad from it.
     */
    private String open_video;
    /**
     * Action code read back by the presenter through getUserAction; set just before each
     * collectAction request.
     */
    private String active_str;
    /**
     * Ad number read through getadNo; set from the chosen inner ad, the backup entry, or
     * XUtils.getOpenVideoMonId when an ad closes.
     */
    private String adNo;
    /**
     * Days of the tapped task item, read by the presenter through getDays during getContinueDays.
     */
    private String continueDays;
    final int version = Build.VERSION.SDK_INT;
    private final Map<String, Integer> permissionsMap = new HashMap<>();
    private SignBean signBean;
    /**
     * Weekday labels starting at Sunday, the same order as Calendar.DAY_OF_WEEK, which counts
     * Sunday as 1.
     */
    private ArrayList<String> list = new ArrayList<String>() {
        {
            add("日");
            add("一");
            add("二");
            add("三");
            add("四");
            add("五");
            add("六");
        }
    };
    private KsVideoPlayConfig videoPlayConfig;
    /**
     * Fixed sign source returned to the presenter through getSignSource.
     */
    private String signSource = "1";//签到来源
    /**
     * Plain success dialog, used when the video reward path does not apply.
     */
    private SignSuccessDialog successDialog;      //成功弹窗
    /**
     * Success dialog offering a video reward; closeDialog and closeDialogTwo both act on this
     * instance.
     */
    private SignSuccessNoVideoDialog theDialog; //激励成功弹窗
    private Handler handler = new Handler(Looper.getMainLooper());
    private String renewal_card_num;
    /**
     * Server text compared with tv_sign; when they match, a click opens the share page instead of
     * signing.
     */
    private String signCompleteText; //签到按钮点击跳转
    private NoAdDialog noAdDialog;
    //节流拦截
    private long lastClickTime = 0;
    private long DIFF = 1000;
    /**
     * With lastClickTime, the reference point for isFastDoubleClick; only updated when a click is
     * accepted.
     */
    private int lastButtonId = -1;
    private MediaPlayer mediaPlayer;
    private AssetManager assetManager;
    private SignRuleDialog ruleDialog;
    private Intent intent;
    private String  mWeek;
    private List<SignRemindBean> signRemindBean;
    private List<String> dateList = new ArrayList<>();
    private String errorMessage;
    private int result;

    /**
     * Maps each runtime permission to a message resource; both storage permissions share one
     * message and both location permissions share another.
     */
    public SignInActivity() {
        // 手机状态
        permissionsMap.put(Manifest.permission.READ_PHONE_STATE, R.string.permission_phone_status);
        // 存储权限
        permissionsMap.put(Manifest.permission.READ_EXTERNAL_STORAGE, R.string.permission_storage);
        permissionsMap.put(Manifest.permission.WRITE_EXTERNAL_STORAGE, R.string.permission_storage);
        //系统定位权限
        permissionsMap.put(Manifest.permission.ACCESS_COARSE_LOCATION, R.string.permission_location);
        permissionsMap.put(Manifest.permission.ACCESS_FINE_LOCATION, R.string.permission_location);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_sign_in;
    }

    @Override
    protected SignInPresenter createPresenter() {
        return new SignInPresenter();
    }

    /**
     * Builds the screen in order: title bar, adapters and the hand animation, then the rule
     * dialog, stored ad configuration, ad listeners, click handlers, event registration and
     * permission requests. The EventBus registration here is paired with the unregister in
     * onDestroy.
     */
    @Override
    protected void initView(Bundle savedInstanceState) {
        initActionBar();
        initAdapter();
        showRepeatBtn();
        ruleDialog = new SignRuleDialog(this);
        ruleDialog.setOnClickBottomListener(new SignRuleDialog.OnClickBottomListener() {
            @Override
            public void onContinueClick() {
                ruleDialog.dismiss();
            }
        });
        // Header shows the current year and month from DateUtil.
        tvYear.setText(DateUtil.getCurrentYearAndMonth());
        // Rotation index for carousel ads; an empty stored value starts the rotation at 0.
        if (TextUtils.isEmpty(XUtils.getSignId())) {
            sign_id = 0;
        } else {
            sign_id = Integer.parseInt(XUtils.getSignId());
        }
        if (!TextUtils.isEmpty(XUtils.getSignInNew())) {
            adverBean_sign = new Gson().fromJson(XUtils.getSignInNew(), new TypeToken<AdverBean>() {
            }.getType());
        }
        if (!TextUtils.isEmpty(XUtils.getBeiYongNew())) {
            adverBean_bei = new Gson().fromJson(XUtils.getBeiYongNew(), new TypeToken<AdverBean>() {
            }.getType());
        }
        // Seeds open_video and the bid fields so signSuccess can route taps even before any
        // sign-click refresh has happened; getSignDataSuccess refreshes them later.
        if (adverBean_sign != null) {
            open_video = adverBean_sign.getStatus();
            if (!TextUtils.isEmpty(open_video)) {
                bidStatus = adverBean_sign.getBidStatus();
                bidMediumId = adverBean_sign.getBidMediumId();
            }
        }
        // Each platform wrapper reports load, show, close and error back through the matching On…
        // listener methods below.
        advertiseFactory = new AdFactory();
        advertise_chuan = advertiseFactory.getAdvertiseChuan();
        advertise_chuan.OnAdChuanListener(this);
        advertise_you = advertiseFactory.getAdvertiseYou();
        advertise_you.OnAdYouListener(this);
        advertise_kuai = advertiseFactory.getAdvertiseKuai();
        advertise_kuai.OnAdKuaiListener(this);
        advertise_bai = advertiseFactory.getAdvertiseBai();
        advertise_bai.OnAdBaiListener(this);
        sign_rule.setOnClickListener(this);
        sign_guide.setOnClickListener(this);
        data_notice.setOnClickListener(this);
        //注册EventBus
        EventBus.getDefault().register(this);
        // Selection state is set on the marquee view when the screen starts.
        mar_tv.setSelected(true);
        //判断是否开启读写权限
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            // Storage and calendar permissions are both requested with request code 1.
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 1);
        }
        //判断是否开启日历读写权限
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_CALENDAR) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_CALENDAR, Manifest.permission.READ_CALENDAR}, 1);
        }
        // Routed through preventRepeatedClick, so only the first tap in each two-second window
        // reaches this handler.
        preventRepeatedClick(tv_sign, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!TextUtils.isEmpty(tv_sign.getText().toString())) {
                    MobclickAgent.onEvent(SignInActivity.this, "jb_sign");
                    if (!TextUtils.isEmpty(signCompleteText)) {
                        // Once the refresh has swapped the button text to signCompleteText, a
                        // click opens the share-sign web page with the user token in the URL and
                        // returns without signing.
                        if (tv_sign.getText().toString().equals(signCompleteText)) {
                            Intent intent = new Intent(SignInActivity.this, WebviewActivity.class);
                            intent.putExtra("title_name", signCompleteText);
                            intent.putExtra("img_url", AppConfig.SERVER_ADDRESS_FORMAL_WEBVIEW + "/?token=" + XUtils.getToken() + "#/sharesign");
                            startActivity(intent);
                            return;
                        }
                    }
                    //签到点击才能加载广告
                    DialogUtil.showDefaulteMessageProgressDialog(SignInActivity.this);
                    // Marks the coming refresh as click-driven, so the getSignData that follows
                    // signing also loads the reward ad; getRemberShow then decides between member
                    // signing, the no-ad dialog and a normal sign.
                    isSignClickLoadAd = true;
                    mPresenter.getRemberShow();
                }
            }
        });
    }

    /**
     * 实例化并初始化的对象
     */
    private void initMediaPlayer() {
        // Plays gold.mp3 from assets. A player that is still playing is stopped, replaced and
        // started at once; otherwise any idle player is released and a new one is prepared
        // synchronously, with start left to the prepared listener. Any exception is caught and
        // only printed.
        try {
            // The playing check lets a new coin sound cut off one already in progress instead of
            // overlapping it.
            if (mediaPlayer != null && mediaPlayer.isPlaying()) {
                // 让当前停止
                mediaPlayer.stop();
                mediaPlayer.release();
                mediaPlayer = new MediaPlayer();//重新初始化MediaPlayer
                assetManager = getResources().getAssets();
                AssetFileDescriptor assetFileDescriptor = assetManager.openFd("gold.mp3");
                // The asset descriptor's start offset and length are passed because the file sits
                // inside the APK, not as a standalone file.
                mediaPlayer.setDataSource(assetFileDescriptor.getFileDescriptor(), assetFileDescriptor.getStartOffset(), assetFileDescriptor.getLength());
                assetFileDescriptor.close();
                mediaPlayer.prepare();
                //直接播放
                mediaPlayer.start();
            } else {
                // A player set up just before and not yet started is let go first.
                if (mediaPlayer != null) {
                    mediaPlayer.release();
                }
                mediaPlayer = new MediaPlayer();//初始化MediaPlayer
                assetManager = getResources().getAssets();
                AssetFileDescriptor assetFileDescriptor = assetManager.openFd("gold.mp3");
                mediaPlayer.setDataSource(assetFileDescriptor.getFileDescriptor(), assetFileDescriptor.getStartOffset(), assetFileDescriptor.getLength());
                assetFileDescriptor.close();
                mediaPlayer.prepare();
                // This branch does not call start directly; starting is left to this listener.
                mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                    @Override
                    public void onPrepared(MediaPlayer mp) {
                        if (mediaPlayer != null) {
                            mediaPlayer.start();
                        }
                    }
                });
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        //设置播放结束时的监听器
        mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            // Releases and nulls the player after playback, so the next call takes the else branch
            // and builds a new one.
            public void onCompletion(MediaPlayer mp) {
                if (mediaPlayer != null) {
                    mediaPlayer.release();
                    mediaPlayer = null;
                }
            }
        });
    }

    /**
     * Loads the sign data with isSignClickLoadAd false, so the first refresh only renders and
     * never loads an ad.
     */
    @Override
    protected void initData() {
        DialogUtil.showDefaulteMessageProgressDialog(this);
        isSignClickLoadAd = false;
        mPresenter.getSignData();
    }

    /*********************************点击事件处理******************************************/
    @Override
    public void onClick(View v) {
        // Handles the rule and guide links; the rule dialog is created once in initView and
        // reused.
        switch (v.getId()) {
            case R.id.sign_rule:
                ruleDialog.show();
                break;
            case R.id.sign_guide:
                intent = new Intent(SignInActivity.this, WebviewActivity.class);
                intent.putExtra("title_name", "签到指引");
                // The guide URL carries the user token as a query parameter after the hash route.
                intent.putExtra("img_url", AppConfig.SERVER_ADDRESS_FORMAL_WEBVIEW + "/#/signGuide/?token=" + XUtils.getToken());
                startActivity(intent);
                break;
        }
    }

    /**
     * 防止快速点击（连续点击）
     */
    public boolean isFastDoubleClick(int lastButtonId, long time) {
        // Returns true only for the same button id within time milliseconds of the last accepted
        // click. Example: accepted at 1000 ms, same id at 1600 ms with time 1000 gives 600 < 1000,
        // so it is blocked and the reference stays at 1000 ms; a different id is always accepted
        // and becomes the new reference.
        long currentClickTime = System.currentTimeMillis();
        long lastClickTime = this.lastClickTime;
        if (this.lastButtonId == lastButtonId && lastClickTime > 0 && currentClickTime - lastClickTime < time) {
            return true;
        }
        this.lastClickTime = currentClickTime;
        this.lastButtonId = lastButtonId;
        return false;
    }

    /**
     * The left title icon finishes the activity; the centre title uses the today_sign string.
     */
    private void initActionBar() {
        ImageView back = findViewById(R.id.iv_title_left);
        tv_title_center.setText(getResources().getString(R.string.today_sign));
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    /**
     * Sets up the task list, a seven-column weekday header and the date grid.
     */
    private void initAdapter() {
        taskAdapter = new SignTaskAdapter(R.layout.item_sign_task, this);
        centerLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        recyclerview.setLayoutManager(centerLayoutManager);
        recyclerview.setAdapter(taskAdapter);
        recyclerview.setNestedScrollingEnabled(false);
        // Returning false leaves touch handling to the RecyclerView; nested scrolling is turned
        // off so the list scrolls with its parent.
        recyclerview.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent event) {
                return false;
            }
        });
        taskAdapter.setOnItemSelectListener(this);
        gridLayoutManager = new GridLayoutManager(this, 7);// 每行7个日期 ; 网格
        gvWeek.setLayoutManager(gridLayoutManager);//将layout_manager映射到recyleview
        Calendar c = Calendar.getInstance();
        // Calendar numbers the days 1 to 7 starting at Sunday, so a Wednesday gives "4", which
        // matches the entry at index 3 of list.
        String mWay = String.valueOf(c.get(Calendar.DAY_OF_WEEK));//（返回整数,需稍作处理）
        mWeek = mWay;
        // Today's day number is passed to the week adapter together with the labels.
        AdapterWeek weekAdapter = new AdapterWeek(R.layout.item_week, this, mWay);
        gvWeek.setAdapter(weekAdapter);
        // 把日期从日到六添加进list集合里
        weekAdapter.setNewData(list);
        weekAdapter.notifyDataSetChanged();
        adapterDate = new AdapterDate(this);
        gvDate.setAdapter(adapterDate);
    }

    /*********************************操作回调******************************************/
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void eventUpdateSignGame(EventMessageObj.EventUpdateSign event) {
        // Refreshes only when the event carries true, and clears isSignClickLoadAd so this refresh
        // never loads an ad.
        if (event.isUpdate()) {
            isSignClickLoadAd = false;
            mPresenter.getSignData();
        }
    }

    /**
     * The loading, logout and collect callbacks are left empty; progress is handled through
     * DialogUtil instead.
     */
    @Override
    public void hideLoading() {

    }

    @Override
    public void showLoading(String loadingMessage, boolean cancelable) {

    }

    @Override
    public void showLogoutView() {

    }

    @Override
    public void getcollectSuccess(NullBean nullBean) {

    }

    @Override
    public void getcollectFail(String errorMsg) {

    }

    @Override
    public void signSuccess(SignSingleBean signDataSuccess) {
        // Clears the progress dialog that was shown when the sign button was tapped.
        DialogUtil.dismissProgressDialog(getSupportFragmentManager());
        initMediaPlayer();
        // An empty or unknown open_video falls through to the plain success dialog; "1" and "3"
        // need both award strings to be non-empty, otherwise no dialog is shown at all.
        if (!TextUtils.isEmpty(open_video)) {
            if (open_video.equals("1") || open_video.equals("3")) {
                if (signDataSuccess.getWatchVideoAwardNum() != null && !TextUtils.isEmpty(signDataSuccess.getWatchVideoAwardNum()) && !TextUtils.isEmpty(signDataSuccess.getAwardNum())) {
                    theDialog = new SignSuccessNoVideoDialog(this, signDataSuccess.getWatchVideoAwardNum(), signDataSuccess.getAwardNum());
                    theDialog.show();
                    // Each Continue tap tries to show the ad loaded by the refresh at the end of
                    // this method; until it is ready the tap only shows a toast.
                    theDialog.setOnClickBottomListener(new SignSuccessNoVideoDialog.OnClickBottomListener() {
                        @Override
                        public void onContinueClick() {
                            // Only status "1" plays ads from this dialog; status "3" just closes
                            // it on Continue.
                            if (open_video.equals("1")) {
                                if (!TextUtils.isEmpty(bidStatus) && bidStatus.equals("1")) {
                                    XLog.Log.e("-------------", "播放竞价模式广告");
                                    // Counts taps while no ad is ready; the 11th tap closes the
                                    // dialog, and closeDialog also resets the counter to 0.
                                    click_num++;
                                    if (click_num > 10) {
                                        closeDialog();
                                    }
                                    if (!TextUtils.isEmpty(bidMediumId)) {
                                        if (bidMediumId.equals("1")) {
                                            //判断穿山甲是否加载失败
                                            if (csjRewardHelper != null && csjRewardHelper.isLoadedError()) {
                                                // A bid ad that failed to load closes the dialog and
                                                // shows the show_msg_open toast instead of the
                                                // video.
                                                closeDialogTwo();
                                                click_num = 0;
                                                showToast(getResources().getString(R.string.show_msg_open));
                                            } else if (csjRewardHelper != null && csjRewardHelper.isAdLoaded()) {
                                                // Bid ad is ready: the dialog closes, the counter
                                                // resets, and the callbacks route close, reward and
                                                // user action to adClose, reportBiddingResult and
                                                // collectAction.
                                                closeDialogTwo();
                                                click_num = 0;
                                                csjRewardHelper.showAd(new AdCsjReward.IAdCsjReward() {
                                                    @Override
                                                    public void OnAdClosed() {
                                                        adClose();
                                                    }

                                                    @Override
                                                    public void OnAwardLoaded(boolean isRewardValid, int rewardType, String adnName, float ecpm, int price) {
                                                        reportBiddingResult(isRewardValid, rewardType, adnName, ecpm, price);
                                                    }

                                                    @Override
                                                    public void CollectUserAction(int action) {
                                                        collectAction(String.valueOf(action));
                                                    }
                                                });
                                            } else {
                                                // Covers a bid ad that is still loading, or a helper
                                                // that has not been created yet.
                                                showToast(getResources().getString(R.string.box_msg));
                                            }
                                        } else if (bidMediumId.equals("2")) {
                                            //优疗汇
                                            if (loadPriceVideo) {
                                                // loadPriceVideo is set by the bid ad's onError;
                                                // clearing it here makes the next tap fall through
                                                // to the box_msg toast.
                                                closeDialogTwo();
                                                loadPriceVideo = false;
                                                click_num = 0;
                                                showToast(getResources().getString(R.string.show_msg_open));
                                            } else if (priceMrewardVideoAD != null && huanCunSuccess) {
                                                // huanCunSuccess is set in onADLoad; after showing,
                                                // both it and the ad field are cleared so the next
                                                // sign round builds a new ad.
                                                closeDialogTwo();
                                                click_num = 0;
                                                priceMrewardVideoAD.showAD();
                                                huanCunSuccess = false;
                                                priceMrewardVideoAD = null;
                                            } else {
                                                // Bid ad not loaded yet.
                                                showToast(getResources().getString(R.string.box_msg));
                                            }
                                        }
                                    }
                                } else {
                                    // Non-bid path, using the same tap counter as the bid path.
                                    click_num++;
                                    if (click_num > 10) {
                                        closeDialog();
                                    }
                                    if (open_video.equals("1")) {
                                        // Re-arms loading so the next click-driven refresh in
                                        // getSignDataSuccess can load a new primary ad.
                                        is_load_ad = true;
                                        // Set when the backup platform also failed: the dialog
                                        // closes, a toast explains it, and the primary medium is
                                        // loaded again.
                                        if (show_bei_msg) {
                                            show_bei_msg = false;
                                            closeDialog();
                                            showToast(getResources().getString(R.string.show_msg_open));
                                            loadAdAll(sign_medium, sdkid);
                                        } else if (show_bei) {
                                            // The backup platform was loaded after a primary
                                            // failure, so the ad is shown from there.
                                            showBeiAd();
                                        } else {
                                            // With no medium chosen yet, the tap does nothing
                                            // apart from the counter.
                                            if (!TextUtils.isEmpty(sign_medium)) {
                                                showAll(sign_medium);
                                            }
                                        }
                                    }
                                }
                            } else {
                                closeDialog();
                            }
                        }
                    });
                }
            } else {
                // Plain dialog for statuses other than "1" and "3"; the coin sound is started
                // again after the one at the top of the method.
                successDialog = new SignSuccessDialog(this, signDataSuccess.getAwardNum());
                successDialog.show();
                initMediaPlayer();
            }
        } else {
            successDialog = new SignSuccessDialog(this, signDataSuccess.getAwardNum());
            successDialog.show();
            initMediaPlayer();
        }

        // Always refreshes; isSignClickLoadAd keeps the value set by the sign tap, so this refresh
        // is what starts loading the reward ad.
        mPresenter.getSignData();
    }

    /**
     * Shows the error toast and keeps the last non-empty message.
     */
    @Override
    public void signFail(String errorMsg) {
        DialogUtil.dismissProgressDialog(getSupportFragmentManager());
        showToast(errorMsg);
        if (!TextUtils.isEmpty(errorMsg)) {
            this.errorMessage = errorMsg;
        }
    }

    /**
     * Records a non-empty error message without showing it.
     */
    @Override
    public void getSignError(String errorMsg) {
        if (!TextUtils.isEmpty(errorMsg)) {
            this.errorMessage = errorMsg;
        }
    }

    /*********************************签到数据刷新******************************************/
    @Override
    public void getSignDataSuccess(SignBean signDataSuccess) {
        // A null bean is logged and ignored; nothing on screen changes.
        if (signDataSuccess == null) {
            XLog.Log.e(this.getClass().toString(), "getSignSuccess: SignBean is null");
            return;
        }
        // Saved so onItemSelect can read the task list by position later.
        this.signBean = signDataSuccess;
        DialogUtil.dismissProgressDialog(getSupportFragmentManager());
        // The renewal card count and complete text are refreshed together with the screen.
        renewal_card_num = signBean.getRenewalCardNum();
        signCompleteText = signBean.getSignCompleteText();
        tv_all_gold.runWithAnimation(ConvertUtil.convertToFloat(signBean.getSignJbAmout(), 0.00f));//累计签到获得的金币
        tv_sign.setText(signDataSuccess.getSignText());// 签到按钮状态
        mar_tv.setText(signDataSuccess.getSignReminder());//签到提示
        // The task list is only replaced when the server sends one; otherwise the old list stays.
        if (signDataSuccess.getSignAwardVoList() != null) {
            taskAdapter.setNewData(signDataSuccess.getSignAwardVoList());
            taskAdapter.notifyDataSetChanged();
        }
        //已累签
        tv_all_day.setText(getResources().getString(R.string.continuous_day_already) + signDataSuccess.getContinueDays() + getResources().getString(R.string.day));
        //当月签到日期
        dateList = signBean.getSignDateList();
        // Dates and the current day are passed together so the grid can mark both.
        adapterDate.setNewData(signBean.getSignDateList(), signBean.getDay());
        adapterDate.notifyDataSetChanged();
        XLog.Log.e("---------------", "getSignDataSuccess-更新签到数据-isSignClickLoadAd--" + isSignClickLoadAd);

        // When the server's button text equals this fixed string, the button shows
        // signCompleteText instead, and the next tap then opens the share page.
        if (signBean.getSignText().equals("明日再来")) {
            tv_sign.setText(signBean.getSignCompleteText());  // 签到按钮状态
        }
        // Loads ads only on refreshes caused by the sign tap and only with a sign ad
        // configuration; the bid fields are re-read so signSuccess's dialog sees the current
        // settings.
        if (isSignClickLoadAd && adverBean_sign != null) {
            open_video = adverBean_sign.getStatus();
            if (!TextUtils.isEmpty(open_video)) {
                bidStatus = adverBean_sign.getBidStatus();
                bidMediumId = adverBean_sign.getBidMediumId();
            }
            if (adverBean_sign.isEnabled()) {
                // In bid mode the medium comes from bidMediumId, not from the inner ad list.
                if (adverBean_sign.isBid()) {
                    //执行竞价广告
                    if (!TextUtils.isEmpty(bidMediumId)) {
                        if (bidMediumId.equals("1")) {
                            XLog.Log.e("-------------", "使用穿山甲竞价模式");
                            // The helper is created and loaded only while it is null, so later
                            // passes reuse the existing instance.
                            if (csjRewardHelper == null) {
                                csjRewardHelper = new AdCsjReward(this);
                                csjRewardHelper.loadAd(adverBean_sign.getBidSdkId(), adverBean_sign.getBidPrice());
                            }
                        } else if (bidMediumId.equals("2")) {
                            XLog.Log.e("-------------", "使用优亮汇竞价模式");
                            // Built and loaded only while null; it is cleared after showing or
                            // after an error, so each new round starts a new load.
                            if (priceMrewardVideoAD == null) {
                                priceMrewardVideoAD = getRewardVideoAD(adverBean_sign.getBidSdkId(), adverBean_sign.getBidPrice());
                                priceMrewardVideoAD.loadAD();
                            }
                        }
                    }
                } else {
                    // is_load_ad starts true, is cleared after a load request, and is set again by
                    // a Continue tap, so at most one load is requested per dialog round.
                    if (is_load_ad) {
                        int carouse_no = 0;
                        // Carousel mode picks the inner ad through safeCarouseNo(sign_id) and then
                        // advances and stores the index. Example: sign_id 2 picks the ad at the
                        // index safeCarouseNo returns, then sign_id becomes that index plus one
                        // and is saved under show_sign. Without carousel, index 0 is always used.
                        if (adverBean_sign.isCarousel()) {
                            carouse_no = adverBean_sign.safeCarouseNo(sign_id);
                            sign_id = carouse_no;
                        }
                        AdverBean.AdV3Dto adV3Dto = adverBean_sign.getInnerAd(carouse_no);
                        // With no inner ad at that index, the method returns before loading and
                        // before reporting action "3", and is_load_ad stays true.
                        if (adV3Dto == null) return;
                        sdkid = adV3Dto.getSdkId();
                        sign_medium = adV3Dto.getMedium();
                        adNo = adV3Dto.getAdNo();
                        if (adverBean_sign.isCarousel()) {
                            sign_id = sign_id + 1;
                            XUtils.setSP("show_sign", String.valueOf(sign_id));
                        }
                        XLog.Log.d("signin-ad-info", String.format("sdkId: %s sign_plamter: %s adNo: %s", sdkid, sign_medium, adNo));
                        //加载前判断平台，获取相应广告实例
                        loadAdAll(sign_medium, sdkid);
                        is_load_ad = false;
                    }
                }
                // Action "3" is reported for any enabled sign ad, in both bid and non-bid mode.
                collectAction("3");
            }
        }
    }

    @Override
    public void getSignFail(String errorMessage, int reloginType) {
        DialogUtil.dismissProgressDialog(getSupportFragmentManager());
        showToast(errorMessage);
        // reloginType 2 also opens the code login screen; other values only show the toast.
        if (reloginType == 2) {
            Intent intent = new Intent(this, LoginByCodeActivity.class);
            startActivity(intent);
        }
    }

    /*********************************补签，续签广告处理******************************************/
    @Override
    public void onItemSelect(int position) {
        // Fast repeat taps are ignored through ButtonUtils.
        if (ButtonUtils.isFastDoubleClick()) {

        } else {
            // continueDays must be set before getContinueDays, because the presenter reads it back
            // through getDays.
            continueDays = signBean.getSignAwardVoList().get(position).getContinueDays();
            DialogUtil.showDefaulteMessageProgressDialog(this);
            mPresenter.getContinueDays();
        }
    }

    /**
     * Plays the coin sound, shows the server message in a dialog and refreshes without loading an
     * ad.
     */
    @Override
    public void getContinueDaysSuccess(String errorMessage) {
        initMediaPlayer();
        DialogUtil.dismissProgressDialog(getSupportFragmentManager());
        final ShowCancelDialog dialog = new ShowCancelDialog(this, errorMessage);
        dialog.show();
        isSignClickLoadAd = false;
        mPresenter.getSignData();
    }

    @Override
    public void getContinueDaysFail(String errorMessage) {
        DialogUtil.dismissProgressDialog(getSupportFragmentManager());
        showToast(errorMessage);
    }

    /**
     * A credited video refreshes the sign data without starting another ad load.
     */
    @Override
    public void getLookVideoSuccess(String errorMessage) {
        isSignClickLoadAd = false;
        mPresenter.getSignData();
    }

    @Override
    public void getLookVideoFail(String errorMessage) {
        showToast(errorMessage);
    }

    @Override
    public void getError() {
        DialogUtil.dismissProgressDialog(getSupportFragmentManager());
        showToast(getResources().getString(R.string.http_error_time_out));
    }

    /**
     * Presenter-facing getters; each returns whatever the last flow stored, and may be null if
     * that flow has not run yet.
     */
    @Override
    public String getDays() {
        return continueDays;
    }

    @Override
    public String getadNo() {
        return adNo;
    }

    @Override
    public String getUserAction() {
        return active_str;
    }

    @Override
    public String getSignSource() {
        return signSource;
    }

    /**
     * Frees the bid helper, the media player, pending handler messages and the entry animation,
     * then unregisters from EventBus to match the registration in initView.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (csjRewardHelper != null) {
            csjRewardHelper.destroyAd();
        }
        if (mttRewardVideoAd != null) {
            mttRewardVideoAd = null;
        }
        if (mediaPlayer != null) {
            mediaPlayer.stop();
            mediaPlayer.release();
        }
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
        }
        if (enterAnim != null) {
            enterAnim.cancel();
            enterAnim = null;
        }
        EventBus.getDefault().unregister(this);
    }

    /**
     * MobclickAgent session tracking follows the activity's resume and pause.
     */
    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    /**
     * True at start so the first click-driven refresh loads a non-bid ad.
     */
    private boolean is_load_ad = true;
    /**
     * True only between a sign tap and the refreshes it causes; page loads, events and video
     * credits reset it to false.
     */
    private boolean isSignClickLoadAd = false;
    /**
     * Carousel position, loaded in initView and advanced in getSignDataSuccess.
     */
    private int sign_id;
    private String sign_medium; // 签到默认的广告平台
    private String bidStatus;  //竞价模式状态 1竞价模式
    private String bidMediumId;  //竞价平台 1穿山甲 2优亮汇
    /**
     * True once LoadBeiAd has switched to the backup platform; cleared when the backup ad is
     * shown, and it keeps adErrorAction from loading a second backup.
     */
    private boolean show_bei = false;
    private String open_bei; //开关
    private String sdkid;
    private String bei_sdkid;
    private String bei_type; //备用平台
    /**
     * The four flags each record that a backup platform failed, so showBeiAd can close the dialog
     * and show show_msg_open once, then clear the flag.
     */
    private boolean ad_bei_you_load_fair = false; //optimist   聚合  优疗汇失败
    private boolean ad_bei_chuan_load_fair = false; //pangle  聚合  穿山甲失败
    private boolean ad_bei_kuai_load_fair = false; //kwaishou  聚合  快手失败
    private boolean ad_bei_bai_load_fair = false; //baidu  聚合  百度失败
    /**
     * Set by any ad error that arrives while the backup is already in use.
     */
    private boolean show_bei_msg = false; //true显示消息再显示广告 false 不显示消息显示广告
    /**
     * Counts Continue taps without a playable ad; reset whenever an ad is shown or the dialog
     * closes through closeDialog.
     */
    private int click_num = 0; //点击广告的次数 达到某个临界中断播放广告
    /**
     * Bid-mode helper, created on the first click-driven refresh with bidMediumId "1" and
     * destroyed in onDestroy.
     */
    private AdCsjReward csjRewardHelper;

    /**
     * Close handling for bid ads: plays the coin sound, closes the reward dialog, asks the
     * presenter to credit the video, which leads to a refresh through getLookVideoSuccess, reports
     * CLOSE, and posts a task update event.
     */
    private void adClose() {
        initMediaPlayer();
        closeDialogTwo();
        if (mPresenter != null) {
            mPresenter.getLookVideo();
            collectAction(String.valueOf(AdCsjReward.IAdCsjReward.CLOSE));
        }
        EventBus.getDefault().post(new EventMessageObj.EventUpdateTaskSign(true));
    }

    /**
     * Same as adClose but without crediting the video, and with action "4".
     */
    private void adCloseMeng() {
        initMediaPlayer();
        closeDialogTwo();
        if (mPresenter != null) {
            collectAction("4");
        }
        EventBus.getDefault().post(new EventMessageObj.EventUpdateTaskSign(true));
    }

    /**
     * Stores the code before the request because the presenter reads it back through
     * getUserAction.
     */
    private void collectAction(String active_str) {
        this.active_str = active_str;
        mPresenter.collectAction();
    }

    /**
     * Dismisses the reward dialog without touching click_num, unlike closeDialog.
     */
    private void closeDialogTwo() {
        if (theDialog != null && theDialog.isShowing()) {
            theDialog.dismiss();
        }
    }

    private void LoadBeiAd() {
        //判断备用广告是否开启
        open_bei = AdConstants.ad_bei_open;
        // Backup loading needs AdConstants.ad_bei_open to be exactly "1"; empty or other values
        // stop here.
        if (TextUtils.isEmpty(open_bei)) return;
        if (open_bei.equals("1")) {
            // show_bei is set before the platform is chosen, so an error from the backup is
            // treated as a backup failure.
            show_bei = true;
            // Picks the first backup entry whose medium differs from the primary. Example: primary
            // "1" with backup mediums "1", "2", "6" picks the "2" entry and takes its sdk id and
            // ad number.
            for (int i = 0; i < adverBean_bei.getAdV3Dto().size(); i++) {
                if (adverBean_bei.getAdV3Dto().get(i).getMedium().equals(sign_medium)) {
                    continue;
                } else {
                    bei_type = adverBean_bei.getAdV3Dto().get(i).getMedium();
                    bei_sdkid = adverBean_bei.getAdV3Dto().get(i).getSdkId();
                    adNo = adverBean_bei.getAdV3Dto().get(i).getAdNo();
                    break;
                }
            }
            XLog.Log.e("-----------加载备用平台", bei_type);
            // If every entry shares the primary medium, bei_type keeps its earlier value and may
            // be null, and then nothing is loaded.
            if (!TextUtils.isEmpty(bei_type)) {
                if (bei_type.equals("1")) {
                    advertise_chuan.loadAd(this, bei_sdkid);
                } else if (bei_type.equals("2")) {
                    advertise_you.loadAd(this, bei_sdkid);
                } else if (bei_type.equals("5")) {
                    advertise_bai.loadAd(this, bei_sdkid);
                } else if (bei_type.equals("6")) {
                    advertise_kuai.loadAd(this, bei_sdkid);
                }
            }
        }
    }
    //加载广告

    private void loadAdAll(String medium, String openid) {
        // Dispatches a load by medium code: "1", "2", "5" and "6" go to their Advertise instances,
        // and any other value or an empty one does nothing. The result arrives later through the
        // matching onAd…Show or onAd…Error.
        XLog.Log.e("---------------加载", medium);
        if (!TextUtils.isEmpty(medium)) {
            if (medium.equals("1")) {
                //加载广告
                advertise_chuan.loadAd(this, openid);
            } else if (medium.equals("2")) {
                advertise_you.loadAd(this, openid);
            } else if (medium.equals("5")) {
                advertise_bai.loadAd(this, openid);
            } else if (medium.equals("6")) {
                advertise_kuai.loadAd(this, openid);
            }
        }
    }

    //展示广告
    private void showAll(String medium) {
        // Shows the ad stored for the primary medium; when it is missing or not ready, only the
        // box_msg toast appears.
        XLog.Log.e("-----------显示平台", medium);
        if (medium.equals("1")) {
            //显示穿山甲
            if (mttRewardVideoAd != null) {
                closeDialog();
                mttRewardVideoAd.showRewardVideoAd(SignInActivity.this, TTAdConstant.RitScenes.CUSTOMIZE_SCENES, "scenes_test");
                // Cleared after showing because this ad field is not checked for a previous show,
                // unlike medium "2", which checks hasShown.
                mttRewardVideoAd = null;
                click_num = 0;
            } else {
                showToast(getResources().getString(R.string.box_msg));
            }

        } else if (medium.equals("2")) {
            // Medium "2" keeps its instance and relies on hasShown to refuse a replay.
            if (mRewardVideoAD != null && !mRewardVideoAD.hasShown()) {
                closeDialog();
                mRewardVideoAD.showAD();
                click_num = 0;
            } else {
                showToast(getResources().getString(R.string.box_msg));
            }

        } else if (medium.equals("5")) {
            if (mRewardVideoAd != null) {
                closeDialogTwo();
                // Applies the reward_show_dialog setting to the skip behaviour before showing;
                // closeDialogTwo leaves the counter alone, so it is reset after showing.
                boolean show_dialog = AdSettingHelper.getInstance().getBooleanFromSetting("reward_show_dialog", false);
                mRewardVideoAd.setShowDialogOnSkip(show_dialog);
                AdSettingHelper.getInstance().getBooleanFromSetting("reward_show_countdown", false);
                mRewardVideoAd.show();
                click_num = 0;
            } else {
                showToast(getResources().getString(R.string.box_msg));
            }
        } else if (medium.equals("6")) {
            // Medium "6" also needs isAdEnable and uses the play config delivered with the ad.
            if (mRewardVideoAd_ks != null && mRewardVideoAd_ks.isAdEnable()) {
                closeDialog();
                mRewardVideoAd_ks.showRewardVideoAd(this, videoPlayConfig);
                click_num = 0;
            } else {
                showToast(getResources().getString(R.string.box_msg));
            }
        }

    }

    /**
     * Like showAll for the backup platform, but each branch also requires show_bei and clears it
     * on success; on a recorded backup failure the dialog closes once with show_msg_open.
     */
    private void showBeiAd() {
        if (!TextUtils.isEmpty(bei_type) && bei_type.equals("1")) {
            XLog.Log.e("-----------显示备用平台", bei_type);
            if (show_bei && mttRewardVideoAd != null) {
                show_bei = false;
                closeDialog();
                mttRewardVideoAd.showRewardVideoAd(SignInActivity.this, TTAdConstant.RitScenes.CUSTOMIZE_SCENES, "scenes_test");
                mttRewardVideoAd = null;
                click_num = 0;
            } else {
                if (ad_bei_chuan_load_fair) {
                    ad_bei_chuan_load_fair = false;
                    closeDialog();
                    showToast(getResources().getString(R.string.show_msg_open));
                } else {
                    showToast(getResources().getString(R.string.box_msg));
                }
            }
        } else if ("2".equals(bei_type)) {
            if (show_bei && mRewardVideoAD != null) {
                show_bei = false;
                closeDialog();
                mRewardVideoAD.showAD();
                click_num = 0;
            } else {
                if (ad_bei_you_load_fair) {
                    ad_bei_you_load_fair = false;
                    closeDialog();
                    showToast(getResources().getString(R.string.show_msg_open));
                } else {
                    showToast(getResources().getString(R.string.box_msg));
                }
            }

        } else if ("5".equals(bei_type)) {
            if (show_bei && mRewardVideoAd != null) {
                show_bei = false;
                closeDialogTwo();
                boolean show_dialog = AdSettingHelper.getInstance().getBooleanFromSetting("reward_show_dialog", false);
                mRewardVideoAd.setShowDialogOnSkip(show_dialog);
                AdSettingHelper.getInstance().getBooleanFromSetting("reward_show_countdown", false);
                mRewardVideoAd.show();
                click_num = 0;
            } else {
                if (ad_bei_bai_load_fair) {
                    ad_bei_bai_load_fair = false;
                    closeDialogTwo();
                    showToast(getResources().getString(R.string.show_msg_open));
                } else {
                    showToast(getResources().getString(R.string.box_msg));
                }
            }
        } else if ("6".equals(bei_type)) {
            if (show_bei && mRewardVideoAd_ks != null && mRewardVideoAd_ks.isAdEnable()) {
                show_bei = false;
                closeDialog();
                mRewardVideoAd_ks.showRewardVideoAd(this, videoPlayConfig);
                click_num = 0;
            } else {
                if (ad_bei_kuai_load_fair) {
                    ad_bei_kuai_load_fair = false;
                    closeDialog();
                    showToast(getResources().getString(R.string.show_msg_open));
                } else {
                    showToast(getResources().getString(R.string.box_msg));
                }
            }
        }
    }

    /**
     * Resets click_num only when the dialog is actually showing, then dismisses it.
     */
    private void closeDialog() {
        if (theDialog != null) {
            if (theDialog.isShowing()) {
                click_num = 0;
                theDialog.dismiss();
            }
        }
    }

    /**
     * A primary load failure starts the backup load; once in backup mode, errors only set the
     * flags.
     */
    private void adErrorAction() {
        if (!show_bei) {
            LoadBeiAd();
        }
    }

    /**
     * Keeps the previously stored ad when the callback delivers null.
     */
    @Override
    public void onAdChuanShow(TTRewardVideoAd mttRewardVideoAd) {
        if (mttRewardVideoAd != null) {
            this.mttRewardVideoAd = mttRewardVideoAd;
        }
    }

    @Override
    public void onAdChuanClose() {
        XLog.Log.e("------------------", "onAdChuanClose");
        closeAd();
    }

    /**
     * An error while in backup mode records that backup's failure for showBeiAd and sets
     * show_bei_msg for the Continue handler.
     */
    @Override
    public void onAdChuanError(String errorMessage) {
        XLog.Log.e("------------------", "onAdChuanError" + errorMessage);
        if (show_bei) {
            show_bei_msg = true;
            ad_bei_chuan_load_fair = true;
        }
        adErrorAction();
    }

    /**
     * Close handling for the platform ads: plays the coin sound, credits the video, then reports
     * action "4" with adNo taken from XUtils.getOpenVideoMonId. Unlike adClose, it neither
     * dismisses the dialog nor posts the task event.
     */
    private void closeAd() {
        initMediaPlayer();
        if (mPresenter != null) {
            mPresenter.getLookVideo();
            // adNo is replaced before collectAction because the presenter reads it through
            // getadNo.
            adNo = XUtils.getOpenVideoMonId();
            //关闭广告
            active_str = "4";
            XLog.Log.e("------------------", "请求行为检测广告");
            mPresenter.collectAction();
        }
    }

    @Override
    public void onAdYouCache(boolean cache) {

    }

    @Override
    public void onAdYouShow(RewardVideoAD mRewardVideoAD) {
        if (mRewardVideoAD != null) {
            this.mRewardVideoAD = mRewardVideoAD;
        }
    }

    @Override
    public void onAdYouClose() {
        XLog.Log.e("------------------", "onAdYouClose");
        closeAd();
    }

    @Override
    public void onAdYouError(String errorMessage) {
        if (show_bei) {
            show_bei_msg = true;
            ad_bei_you_load_fair = true;
        }
        adErrorAction();

    }

    @Override
    public void onAdBaiShow(RewardVideoAd mRewardVideoAd) {
        if (mRewardVideoAd != null) {
            this.mRewardVideoAd = mRewardVideoAd;
        }
    }

    @Override
    public void onAdBaiClose() {
        closeAd();
    }

    @Override
    public void onAdBaiError(String errorMessage) {
        if (show_bei) {
            show_bei_msg = true;
            ad_bei_bai_load_fair = true;
        }
        XLog.Log.e("------------------", "onAdBaiClose" + errorMessage);
        adErrorAction();
    }

    @Override
    public void onAdKuaiShow(KsRewardVideoAd mReward, KsVideoPlayConfig videoPlayConfig) {
        // A Kuai ad is stored only while isAdEnable is true, together with its play config.
        if (mReward != null && mReward.isAdEnable()) {
            this.mRewardVideoAd_ks = mReward;
            this.videoPlayConfig = videoPlayConfig;
        }
    }

    @Override
    public void onAdKuaiClose() {
        XLog.Log.e("------------------", "onAdKuaiClose");
        closeAd();
    }

    @Override
    public void onAdKuaiError(String errorMessage) {
        XLog.Log.e("------------------", "onAdKuaiError" + errorMessage);
        if (show_bei) {
            show_bei_msg = true;
            ad_bei_kuai_load_fair = true;
        }
        adErrorAction();
    }

    /*****************************优疗汇*************************************/
    protected RewardVideoAD getRewardVideoAD(String posId,int cpm) {
        // Builds the bid-mode ad once and returns the same instance while the field is non-null.
        // Its listener flags readiness in onADLoad, reports open, reward and click as action
        // codes, and routes close to adClose; onError clears the field and sets loadPriceVideo.
        if (priceMrewardVideoAD == null){
            priceMrewardVideoAD = new RewardVideoAD(this, posId,
                    new RewardVideoADListener() {
                        @Override
                        public void onADLoad() {
                            // Only logs the eCPM details, which differ by reward ad type 0 or 1.
                            if (priceMrewardVideoAD.getRewardAdType() == 0) {
                                XLog.Log.e("----------------",  "eCPMLevel = " + priceMrewardVideoAD.getECPMLevel() + ", ECPM: " + priceMrewardVideoAD.getECPM() + " ,video duration = " + priceMrewardVideoAD.getVideoDuration() + ", testExtraInfo:" + priceMrewardVideoAD.getExtraInfo().get("mp") + ", request_id:" + priceMrewardVideoAD.getAdNetWorkName());
                            } else if (priceMrewardVideoAD.getRewardAdType() == 1) {
                                XLog.Log.d(TAG, "eCPMLevel = " + priceMrewardVideoAD.getECPMLevel() + ", ECPM: " + priceMrewardVideoAD.getECPM() + ", testExtraInfo:" + priceMrewardVideoAD.getExtraInfo().get("mp") + ", request_id:" + priceMrewardVideoAD.getExtraInfo().get("request_id"));
                            }
                            // Marks the ad ready for signSuccess's Continue handler, then reports
                            // the bid result with the configured price.
                            huanCunSuccess = true;
                            reportBiddingResult(priceMrewardVideoAD,cpm);

                        }

                        @Override
                        public void onVideoCached() {
                        }

                        @Override
                        public void onADShow() {
                            collectAction(String.valueOf(AdCsjReward.IAdCsjReward.OPEN));
                        }

                        @Override
                        public void onReward(Map<String, Object> map) {
                            collectAction(String.valueOf(AdCsjReward.IAdCsjReward.REWARD));
                        }

                        @Override
                        public void onADExpose() {

                        }

                        @Override
                        public void onVideoComplete() {

                        }

                        @Override
                        public void onADClick() {
                            collectAction(String.valueOf(AdCsjReward.IAdCsjReward.CLICK));
                        }

                        @Override
                        public void onADClose() {
                            adClose();
                        }

                        @Override
                        public void onError(AdError adError) {
                            XLog.Log.e("优品汇竞价广告", "onLoadError, adError=" + String.format(Locale.getDefault(), "onError, error code: %d, error msg: %s", adError.getErrorCode(), adError.getErrorMsg()));
                            // Clearing the field lets the next refresh build a new ad;
                            // loadPriceVideo makes the next Continue tap close the dialog with a
                            // toast.
                            priceMrewardVideoAD = null;
                            loadPriceVideo = true;
                        }
                    }, true);
            priceMrewardVideoAD.setNegativeFeedbackListener(new NegativeFeedbackListener() {
                @Override
                public void onComplainSuccess() {
                    XLog.Log.i(TAG, "onComplainSuccess");
                }
            });
            // Server-side verification carries the current user id and a custom data string.
            priceMrewardVideoAD.setServerSideVerificationOptions(new ServerSideVerificationOptions.Builder().setCustomData("APP's custom data").setUserId(XUtils.getUserId()).build());
            priceMrewardVideoAD.setLoadAdParams(DemoUtil.getLoadAdParams("reward_video"));

        }
        return priceMrewardVideoAD;

    }
    /**
     * True between onADLoad and showing the bid ad.
     */
    private boolean huanCunSuccess = false;
    /**
     * True after a bid load error until the next Continue tap consumes it.
     */
    private boolean loadPriceVideo = false;


    /**
     * Reports win or loss for the loaded ad, and sets the bid eCPM to cpm only when
     * DemoUtil.isNeedSetBidECPM says so.
     */
    private void reportBiddingResult(RewardVideoAD rewardVideoAD,int cpm) {
        DemoBiddingC2SUtils.reportBiddingWinLoss(rewardVideoAD);

        if (DemoUtil.isNeedSetBidECPM()) {
            rewardVideoAD.setBidECPM(cpm);
        }
    }

    /**
     * Reward callback from the bid helper: the reward details are ignored and only the REWARD
     * action code is reported.
     */
    private void reportBiddingResult(boolean isRewardValid, int rewardType, String adnName, float ecpm, int price) {
        collectAction(String.valueOf(AdCsjReward.IAdCsjReward.REWARD));
    }

    /**
     * Continue on the no-ad dialog dismisses it and opens the membership screen instead of
     * signing.
     */
    @Override
    public void onContinueClick() {
        if (noAdDialog != null && noAdDialog.isShowing()) {
            noAdDialog.dismiss();
        }
        Intent intent = new Intent(this, MemberActivity.class);
        startActivity(intent);
    }

    @Override
    public void getMemberShowSuccess(MemberShow memberShow) {
        DialogUtil.dismissProgressDialog(getSupportFragmentManager());
        if (memberShow != null) {
            // Empty member or popup flags end the flow here, with only the progress dialog
            // dismissed.
            if (!TextUtils.isEmpty(memberShow.getIsMember())) {
                // Members sign through getSignMember whenever isDisplayPop is non-empty, whatever
                // its value.
                if (memberShow.getIsMember().equals("true")) { //是会员
                    if (!TextUtils.isEmpty(memberShow.getIsDisplayPop())) {
                        if (mPresenter != null) {
                            mPresenter.getSignMember();
                        }
                    }
                } else {
                    if (!TextUtils.isEmpty(memberShow.getIsDisplayPop())) {
                        // Non-members with the popup flag set to "true" see the membership offer;
                        // any other non-empty value signs normally. Example: isMember "false" and
                        // isDisplayPop "false" lead to signIn and then signSuccess.
                        if (memberShow.getIsDisplayPop().equals("true")) {
                            noAdDialog = new NoAdDialog(this);
                            noAdDialog.setOnClickBottomListener(this);
                            noAdDialog.show();
                        } else {
                            mPresenter.signIn();
                        }
                    }
                }
            }

        }
    }

    @Override
    public void getMemberShowFail(String errorMessage) {
        DialogUtil.dismissProgressDialog(getSupportFragmentManager());
    }

    /**
     * Member signing plays the sound and refreshes; isSignClickLoadAd keeps the value set by the
     * tap.
     */
    @Override
    public void getSignMemberSuccess(String errorMessage) {
        DialogUtil.dismissProgressDialog(getSupportFragmentManager());
        initMediaPlayer();
        showToast("签到成功");
        mPresenter.getSignData();

    }

    @Override
    public void getSignMemberFail(String errorMessage) {
        DialogUtil.dismissProgressDialog(getSupportFragmentManager());
    }

    @Override
    public void ondisClick() {
    }

    public void preventRepeatedClick(final View target, final View.OnClickListener listener) {
        // throttleFirst forwards the first click in each two-second window and drops the rest;
        // stream errors and completion are ignored.
        RxView.clicks(target)
                .throttleFirst(2, TimeUnit.SECONDS)
                .subscribe(new Observer<Object>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }
                    @Override
                    public void onNext(Object o) {
                        listener.onClick(target);
                    }
                    @Override
                    public void onError(Throwable e) {
                    }
                    @Override
                    public void onComplete() {
                    }
                });
    }

    /**
     * 添加动画
     */
    private ScaleAnimation enterAnim;

    private void showRepeatBtn() {
        // Enters by scaling from 0 to 1.1 around the view's centre over 300 ms.
        enterAnim = new ScaleAnimation(0f, 1.1f, 0f, 1.1f, ScaleAnimation.RELATIVE_TO_SELF, 0.5f, ScaleAnimation.RELATIVE_TO_SELF, 0.5f);
        enterAnim.setDuration(300);// 动画的执行时间
        enterAnim.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // After the entry ends, a 0.8 to 1.5 pulse of 750 ms repeats forever, reversing
                // each cycle; onDestroy cancels only the entry animation.
                ScaleAnimation repeatAnim = new ScaleAnimation(0.8f, 1.5f, 0.8f, 1.5f, ScaleAnimation.RELATIVE_TO_SELF, 0.5f, ScaleAnimation.RELATIVE_TO_SELF, 0.5f);
                repeatAnim.setDuration(750);// 动画的执行时间
                repeatAnim.setRepeatMode(Animation.REVERSE);
                repeatAnim.setRepeatCount(Animation.INFINITE);
                if (img_hand != null) {
                    img_hand.setAnimation(repeatAnim);
                    img_hand.startAnimation(img_hand.getAnimation());
                }
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        // The null check covers a layout without the hand view.
        if (img_hand != null) {
            img_hand.startAnimation(enterAnim);
        }
    }

    private boolean isLoadMeng = false;
}
