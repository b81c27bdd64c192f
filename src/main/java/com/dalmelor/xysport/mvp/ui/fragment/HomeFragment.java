/*
 * Runs the step-counting home tab. It turns the cumulative count from StepCounterManager into
 * today's steps, shows progress against server-defined step levels, and lets the user claim a
 * stage reward followed by a rewarded video ad. initView wires the week header, EventBus, the four
 * ad helpers and a periodic save timer, and initData then fires the presenter requests whose
 * callbacks fill the screen. getDateSuccess compares the server date with the stored todayTime
 * pref: the same day starts counting at once, while a new day first goes through deleteStep, an
 * upload of the old day's count and a pref reset in saveStepSuccess, and only then reaches
 * startRun. Claiming a reward shows GetGoldDialog and preloads an ad; onContinueClick shows that
 * ad, falls back to a backup platform after a load error, and an ad's close callback plays a
 * sound, reports the view and refreshes the step info.
 */
package com.dalmelor.xysport.mvp.ui.fragment;

import android.Manifest;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.AssetFileDescriptor;
import android.content.res.AssetManager;
import android.media.MediaPlayer;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.baidu.mobads.sdk.api.RewardVideoAd;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.bytedance.sdk.openadsdk.TTAdConstant;
import com.bytedance.sdk.openadsdk.TTRewardVideoAd;
import com.elvishew.xlog.XLog;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.kwad.sdk.api.KsRewardVideoAd;
import com.kwad.sdk.api.KsVideoPlayConfig;
import com.qq.e.ads.rewardvideo.RewardVideoAD;
import com.qq.e.ads.rewardvideo.RewardVideoADListener;
import com.qq.e.ads.rewardvideo.ServerSideVerificationOptions;
import com.qq.e.comm.listeners.NegativeFeedbackListener;
import com.qq.e.comm.util.AdError;
import com.dalmelor.xysport.R;
import com.dalmelor.xysport.base.App;
import com.dalmelor.xysport.base.BaseMvpFragment;
import com.dalmelor.xysport.bean.ActiveMainBean;
import com.dalmelor.xysport.bean.AdverBean;
import com.dalmelor.xysport.bean.NullBean;
import com.dalmelor.xysport.bean.StepGold;
import com.dalmelor.xysport.bean.StepLevelBean;
import com.dalmelor.xysport.bean.UserInfo;
import com.dalmelor.xysport.bean.UserStepInfo;
import com.dalmelor.xysport.bean.UserStepIsEmptyVo;
import com.dalmelor.xysport.config.EventMessageObj;
import com.dalmelor.xysport.dialog.GetGoldDialog;
import com.dalmelor.xysport.dialog.RunDialog;
import com.dalmelor.xysport.dialog.SetDialog;
import com.dalmelor.xysport.dialog.SignDialog;
import com.dalmelor.xysport.mvp.AdHelper.AdBai;
import com.dalmelor.xysport.mvp.AdHelper.AdChuan;
import com.dalmelor.xysport.mvp.AdHelper.AdFactory;
import com.dalmelor.xysport.mvp.AdHelper.AdKuai;
import com.dalmelor.xysport.mvp.AdHelper.AdSettingHelper;
import com.dalmelor.xysport.mvp.AdHelper.AdYou;
import com.dalmelor.xysport.mvp.AdHelper.Advertise;
import com.dalmelor.xysport.mvp.AdHelper.DemoBiddingC2SUtils;
import com.dalmelor.xysport.mvp.adapter.AdapterWeek;
import com.dalmelor.xysport.mvp.adapter.RunStepAdapter;
import com.dalmelor.xysport.mvp.contract.HomeContract;
import com.dalmelor.xysport.mvp.presenter.HomePresenter;
import com.dalmelor.xysport.mvp.ui.SignInActivity;
import com.dalmelor.xysport.mvp.ui.TrackClientActivity;
import com.dalmelor.xysport.mvp.ui.login.LoginByPhoneActivity;
import com.dalmelor.xysport.utils.AdConstants;
import com.dalmelor.xysport.utils.AppUtils;
import com.dalmelor.xysport.utils.ButtonUtils;
import com.dalmelor.xysport.utils.DemoUtil;
import com.dalmelor.xysport.utils.DialogUtil;
import com.dalmelor.xysport.utils.PermissionUtil;
import com.dalmelor.xysport.utils.XUtils;
import com.dalmelor.xysport.widget.InnerGridView;
import com.dalmelor.xysport.widget.StepCounterManager;
import com.umeng.analytics.MobclickAgent;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Observer;
import java.util.Set;
import java.util.Timer;
import java.util.TimerTask;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 功能：计步页面
 */
public class HomeFragment extends BaseMvpFragment<HomePresenter> implements HomeContract.View, View.OnClickListener, GetGoldDialog.OnClickBottomListener, AdChuan.OnAdChuanListener, AdYou.OnAdYouListener, AdKuai.OnAdKuaiListener, SetDialog.OnClickBottomListener, PermissionUtil.OnRequestPermissionsResultCallbacks, AdBai.OnAdBaiListener {
    /**
     * Channel id that createNotification registers on Android O and above before building its
     * notification.
     */
    private static final String CHANNEL_ID_SERVICE_RUNNING = "CHANNEL_ID_SERVICE_RUNNING";
    /**
     * Request code passed to requestPermissions; the result comes back in
     * onRequestPermissionsResult with this code.
     */
    private static final int REQUEST_CODE_PERMISSION = 0x1;//权限
    public static long terminalId;

    @BindView(R.id.recyclerview_step)
    RecyclerView recyclerview_step;

    @BindView(R.id.recyclerview_step_week)
    RecyclerView recyclerview_step_week;

    @BindView(R.id.gvDate)
    InnerGridView gvDate;

    @BindView(R.id.rl_close)
    RelativeLayout rl_close;

    @BindView(R.id.tv_share)
    TextView tv_share;

    @BindView(R.id.rl_two)
    RelativeLayout rl_two;

    @BindView(R.id.rl_one)
    RelativeLayout rl_one;

    @BindView(R.id.tv_message_one)
    TextView tv_message_one_new;

    @BindView(R.id.tv_message_two)
    TextView tv_message_two;

    @BindView(R.id.tv_start_run)
    TextView tv_start_run;

    @BindView(R.id.tv_weather)
    TextView tv_weather;

    @BindView(R.id.tv_city)
    TextView tv_city;

    @BindView(R.id.ll_close)
    LinearLayout ll_close;

    @BindView(R.id.img_main_active)
    ImageView img_main_active;


    @BindView(R.id.tv_show_one)
    TextView tv_show_one;

    @BindView(R.id.tv_today_people)
    TextView tv_today_people;

    @BindView(R.id.tv_today_step_num)
    TextView tv_today_step_num;

    @BindView(R.id.tv_test)
    TextView tv_test;


    @BindView(R.id.progressBar)
    ProgressBar progressBar;

    /**
     * Hands out the four platform helpers in initView. loadAdAll and LoadBeiAd choose among them
     * by platform code.
     */
    private AdFactory advertiseFactory;
    private Advertise advertise_you;
    private Advertise advertise_kuai;
    private Advertise advertise_chuan;
    private Advertise advertise_bai;

    /**
     * Reward dialog created in getStepGoldSuccess. Its continue button calls onContinueClick, and
     * closeDialog dismisses it before any ad is shown.
     */
    private GetGoldDialog getGoldDialog;

    // 创建百度移动联盟广告的变量
    private RewardVideoAd mRewardVideoAd;
    // 创建优量汇广告的变量
    private RewardVideoAD mRewardVideoAD;
    // 创建穿山甲广告的变量
    private TTRewardVideoAd mttRewardVideoAd;
    // 创建快手广告的变量
    private KsRewardVideoAd mRewardVideoAd_ks;
    //快手视频配置参数
    private KsVideoPlayConfig videoPlayConfig_video;

    private SetDialog setDialog;

    private Intent intent;
    //星期标题
    private ArrayList<String> list = new ArrayList<String>() {
        {
            add("日");add("一");add("二");add("三");add("四");add("五");add("六");
        }
    };
    private GridLayoutManager gridLayoutManager;
    /**
     * Today's Calendar.DAY_OF_WEEK as text, for example "4" on a Wednesday; passed to AdapterWeek.
     */
    private String mWeek;
    //计步
    private String step;
    /**
     * Today's steps: the sensor total minus the baseline kept in the "allstep" pref. It is
     * displayed, drives the progress bar and is returned by getStep.
     */
    private int user_run = 0;
    /**
     * Stage from getUserStepInfoSuccess, exposed through stepLevel().
     */
    private String stepLevel;
    /**
     * Each level's step threshold as an int, appended in getStepGuiSuccess.
     */
    private List<Integer> steps = new ArrayList<>();
    private List<StepLevelBean> stepLevelBeans = new ArrayList<>();
    /**
     * Calorie factor from getSportStepBurnCalorieConfigSuccess. It is multiplied by user_run for
     * the "calories burned" message.
     */
    private BigDecimal calor;
    /**
     * Receive flag from the step info. The observer shows its "steps remaining" text only while
     * this is "0".
     */
    private String recrive_is;
    /**
     * Step target of the current stage, kept as text and parsed with Integer.parseInt in the
     * observer.
     */
    private String show_step;
    private String user_name;
    private boolean refresh_setp = true;
    //用来定时保存步数
    private Timer timers = new Timer();

    //穿山甲没数据广告 备用广告平台
    private String bei_type;//广告平台
    private String bei_sdkid;//广告代码位
    private String sdkid_bei;
    private String adNo;//广告的唯一id
    private boolean isFairst = true;//第一次进入页面标识
    private boolean is_load_ad = true;//是否继续家子啊广告标识
    private boolean show_bei = false;//是否显示默认的备用广告平台
    private boolean ad_bei_you_load_fair = false;//优量汇加载失败标识
    private boolean ad_bei_chuan_load_fair = false;//穿山甲加载失败标识
    private boolean ad_bei_kuai_load_fair = false;//快手加载失败标识
    private boolean show_bei_msg = false;//是否显示加载错误的标识
    private boolean load_bei_result_fail_you = false;//优量汇广告加载错误标识
    private boolean load_bei_result_fail_chuan = false;//穿山甲广告加载错误标识
    private boolean load_chuan_fail;//穿山甲固定广告加载失败表示
    private boolean load_you_fail;//优量汇固定广告加载失败表示
    /**
     * Index of the next sign ad entry in rotation mode. It wraps to 0 past the last entry and is
     * saved to the "show_sign" pref.
     */
    private int sign_id;
    /**
     * Continue taps since an ad was last shown. Showing an ad or closing the dialog resets it, and
     * more than ten taps closes the dialog.
     */
    private int click_num = 0;

    private boolean uploadToTrack = false;
    /**
     * Maps each not-yet-granted permission to its label; its keys form the request array in
     * requestPermissionsIfAboveM.
     */
    private Map<String, String> permissionHintMap = new HashMap<>();
    private String test_showStr;
    private String weather_live;
    private String my_city;
    private String hint;

    private String sign_plamter;
    private String sdkid;
    private boolean isSignClickLoadAd = false;   // 用于判断签到部分的 广告是否在点击时加载，然后展示
    /**
     * Bidding ad for platform "2". getStepGoldSuccess creates it once; it goes back to null after
     * it is shown or fails to load.
     */
    private RewardVideoAD priceMrewardVideoAD;
    /**
     * Set by the bidding ad's onError. onContinueClick then shows the open-failure message once
     * and clears it.
     */
    private boolean loadPriceVideo = false;
    /**
     * Set in the bidding ad's onADLoad. onContinueClick shows the bidding ad only while this is
     * true.
     */
    private boolean huanCunSuccess = false;
    private String open_bei;
    /**
     * Backup ad config parsed in initView. LoadBeiAd searches its entries for one on a different
     * platform.
     */
    private AdverBean adverBean_bei;
    /**
     * Sign ad config parsed in initView. While null, getStepGoldSuccess preloads no ad.
     */
    private AdverBean adverBean_sign;
    private String create_time;
    /**
     * "1" from deleteStepSuccess until saveStepSuccess resets it to "0". In that window getStep
     * returns the old day's count.
     */
    private String isEmpty;
    /**
     * Popup text fetched by getDialogText. RunDialog shows it after the start countdown, and only
     * when it is non-empty.
     */
    private String dialog_show_text;
    private String local_str;
    /**
     * bidStatus, bidMediumId and open_video are copied from adverBean_sign in getStepGoldSuccess,
     * and onContinueClick branches on them.
     */
    private String bidStatus;
    private String bidMediumId;
    private String open_video;
    /**
     * Action code returned by getActive: "3" when an ad is requested, "4" after an ad closes.
     */
    private String active_str;
    private Boolean loadBidRewaldChuan = false;
    private Boolean loadBidRewaldChuanFalse = false;
    /**
     * Server date from getDateSuccess. It is written to the todayTime pref only after the old day
     * has been handled.
     */
    private String new_day;
    private long trackId;
    /**
     * Three-second countdown before counting starts; onDestroy cancels it.
     */
    private CountDownTimer timer;
    /**
     * Current step observer, kept so that register and onDestroy can remove it from
     * StepCounterManager.
     */
    private Observer stepObserver;
    private boolean isServiceRunning;
    private boolean isGatherRunning;

    /**
     * Flips on every getUserStepInfoSuccess while stepStatus is set, so the observer is
     * re-registered on the first, third, fifth success and so on.
     */
    private boolean isFirstLoad = false;
    private Handler handler = new Handler();
    /**
     * Old day's step count read in deleteStepSuccess and sent by getStep while isEmpty is "1".
     */
    private String user_step;
    private String birthday;
    private boolean loadSave = true;
    /**
     * Only ever set to false, so the observer's save after reaching the target happens at most
     * once per fragment instance.
     */
    private boolean isFresh = true;
    private AssetManager assetManager;
    /**
     * Plays the gold sound after an ad closes. The completion listener releases it and sets it
     * back to null.
     */
    private MediaPlayer mediaPlayer;
    private boolean ad_bei_bai_load_fair = false;


    public HomeFragment() {
    }


    /**
     * 获取当前类实例
     */
    public static HomeFragment getInstance() {
        // Returns a fresh instance with no arguments on every call.
        return new HomeFragment();
    }

    @Override
    protected HomePresenter createPresenter() {
        return new HomePresenter();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_home;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        initWeekAdapter();
        // Needed for the two @Subscribe eventUpdatePay handlers; onDestroy unregisters.
        EventBus.getDefault().register(this);

        // An empty pref starts the rotation at entry 0. A non-numeric value would make
        // Integer.parseInt throw.
        if (TextUtils.isEmpty(XUtils.getSignId())) {
            sign_id = 0;
        } else {
            sign_id = Integer.parseInt(XUtils.getSignId());
        }
        //点击签到赚金币 出现广告
        if (!TextUtils.isEmpty(XUtils.getSignInNew())) {
            // Parsed once per view creation. A later change to the pref is not seen until the view
            // is rebuilt.
            adverBean_sign = new Gson().fromJson(XUtils.getSignInNew(), new TypeToken<AdverBean>() {
            }.getType());
        }
        //备用广告
        if (!TextUtils.isEmpty(XUtils.getBeiYongNew())) {
            adverBean_bei = new Gson().fromJson(XUtils.getBeiYongNew(), new TypeToken<AdverBean>() {
            }.getType());
        }

        //广告回调
        advertiseFactory = new AdFactory();
        // Each helper gets this fragment as its listener, which wires up the onAd...Show, Close
        // and Error callbacks below.
        advertise_chuan = advertiseFactory.getAdvertiseChuan();
        advertise_chuan.OnAdChuanListener(this);

        advertise_you = advertiseFactory.getAdvertiseYou();
        advertise_you.OnAdYouListener(this);

        advertise_kuai = advertiseFactory.getAdvertiseKuai();
        advertise_kuai.OnAdKuaiListener(this);

        advertise_bai = advertiseFactory.getAdvertiseBai();
        advertise_bai.OnAdBaiListener(this);

        //点击我要计步
        tv_start_run.setOnClickListener(this);

        img_main_active.setOnClickListener(this);
        rl_close.setOnClickListener(this);

        rl_two.setOnClickListener(this);
        rl_one.setOnClickListener(this);

        tv_share.setOnClickListener(this);
        // Starts the periodic saveStep, first after one minute.
        saveTime();
        initLocation();
        // Hidden from the start; no code here makes it visible again.
        tv_weather.setVisibility(View.INVISIBLE);
    }

    @Override
    protected void initData() {
        // Every success and fail callback of these requests dismisses this dialog.
        DialogUtil.showDefaulteMessageProgressDialog(getActivity());
        mPresenter.getMainAction();
        //获取计步等级说明
        mPresenter.getStepGui();
        //获取个人信息
        mPresenter.userInfo();
        //获取借口说明卡路里
        mPresenter.getSportStepBurnCalorieConfig();
        //首次判断是否获取定位权限
        mPresenter.isRight();

        // The date answer decides in getDateSuccess whether counting starts now or only after the
        // old day's steps are uploaded.
        mPresenter.getDate();

    }


    private void startRun() {
        // stepStatus is set once the user has finished the start countdown, so a non-empty value
        // means counting should resume.
        if (!TextUtils.isEmpty(XUtils.getStepStatus())) {
            XLog.Log.e("-----------------getUserStepInfo","1");
            // getUserStepInfoSuccess re-registers the step observer, so counting resumes through
            // this request.
            mPresenter.getUserStepInfo();
            if (getActivity() != null) {
                // Location starts only if fine location is already granted; this path never asks
                // for the permission.
                if (AppUtils.hasPermission(getActivity(), Manifest.permission.ACCESS_FINE_LOCATION)) {
                    startLocal();
                }
            }
            if(!isServiceRunning){
                startTrack();
            }
        } else {
            if (tv_start_run != null) {
                // Without stepStatus the button is reset to its start state so the user can begin
                // the countdown.
                tv_start_run.setClickable(true);
                tv_start_run.setEnabled(true);
                tv_start_run.setText("点我开始计步");
            }
            if (mPresenter != null) {
                // Fetches the text that RunDialog shows after the countdown.
                mPresenter.getDialogText();
            }
        }
    }


    /**
     * 初始化定位信息
     */
    private void initLocation() {
        try {
            XLog.Log.e("-----------------", "定位初始化");
        } catch (Exception e) {
            XLog.Log.e("-----------------", "定位初始化异常" + e.getMessage() + "----" + e.getLocalizedMessage());
            e.printStackTrace();
        }

    }


    private void startLocal() {
        // Any exception from resetOption is printed and swallowed.
        try {
            XLog.Log.e("---------------", "开始定位");
            resetOption();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    private void resetOption() {
        //可根据实际需求灵活调整采集周期以及上传周期
        int gatherInterval = 2;
        int packInterval = 30;

        // The literal strings are never empty, so gatherInterval becomes 2000 and packInterval
        // 30000 rather than 2 and 30.
        gatherInterval = TextUtils.isEmpty("2000") ? gatherInterval : Integer.valueOf("2000");
        packInterval = TextUtils.isEmpty("30000") ? packInterval : Integer.valueOf("30000");
    }


    /**
     * Holds the last notification built. It stays null until createNotification runs with
     * App.getInstance() non-null.
     */
    private Notification notification;

    private Notification createNotification() {

        // With no App instance nothing is built, and the previous value, possibly null, is
        // returned.
        if (App.getInstance() != null) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                NotificationManager notificationManager = (NotificationManager)App.getInstance().getSystemService(Context.NOTIFICATION_SERVICE);
                NotificationChannel notificationChannel = new NotificationChannel(CHANNEL_ID_SERVICE_RUNNING, "app service",
                        NotificationManager.IMPORTANCE_LOW);
                // On Android, creating a channel that already exists with the same id does not
                // make a second one, so repeated calls are harmless.
                notificationManager.createNotificationChannel(notificationChannel);
                notification = new Notification.Builder(App.getInstance(), CHANNEL_ID_SERVICE_RUNNING)
                        .build();
            } else {
                notification = new Notification.Builder(App.getInstance()).build();
            }
        }


        return notification;
    }


    /**
     * 6.0以上版本请求权限
     */
    private void requestPermissionsIfAboveM() {
        // Below Android M, permissions are granted at install, so nothing is requested.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            Map<String, String> testMap = new HashMap<>();
            testMap.put(Manifest.permission.ACCESS_FINE_LOCATION, "定位");
            testMap.put(Manifest.permission.ACCESS_COARSE_LOCATION, "粗略位置");
            testMap.put(Manifest.permission.WRITE_EXTERNAL_STORAGE, "存储");
            testMap.put(Manifest.permission.READ_PHONE_STATE, "读取设备信息");
            Set<String> keySet = testMap.keySet();
            // Only permissions not yet granted are added to permissionHintMap. The request is made
            // only if the map holds at least one entry.
            for (String permission : keySet) {
                // ContextCompat.checkSelfPermission needs getActivity(), so the fragment must be
                // attached when this runs.
                if (ContextCompat.checkSelfPermission(getActivity(), permission) != PackageManager.PERMISSION_GRANTED) {
                    permissionHintMap.put(permission, testMap.get(permission));
                }
            }
            if (!permissionHintMap.isEmpty()) {
                String[] permissions = permissionHintMap.keySet().toArray(new String[0]);
                // The fragment's own requestPermissions is used, so the answer is delivered to
                // this fragment's onRequestPermissionsResult.
                requestPermissions(permissions, REQUEST_CODE_PERMISSION);
            }

        }
    }

    /**
     * 权限申请回调
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        List<String> permissionEmptyList = new LinkedList<>();
        // grantResults and permissions are parallel arrays, so index i names the permission whose
        // result is at i.
        for (int i = 0; i < grantResults.length; i++) {
            if (grantResults[i] != PackageManager.PERMISSION_GRANTED) {
                permissionEmptyList.add(permissions[i]);
            }
        }
        if (!permissionEmptyList.isEmpty()) {
            StringBuilder permissionHintBuilder = new StringBuilder();
            for (String s : permissionEmptyList) {
                permissionHintBuilder.append(permissionHintMap.get(s)).append("、");
            }
            // Removes the trailing separator; for example, denied location and storage give
            // "定位、存储".
            permissionHintBuilder.deleteCharAt(permissionHintBuilder.length() - 1);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void eventUpdatePay(EventMessageObj.EventUpdateMyAll event) {
        if (event.isUpdate()) {
            DialogUtil.showDefaulteMessageProgressDialog(getActivity());
            mPresenter.saveStep();
            mPresenter.getMainAction();
            mPresenter.getStepGui();
            mPresenter.userInfo();
            mPresenter.getSportStepBurnCalorieConfig();

        }
    }


    private void saveTime() {
        if (timers != null) {
            // java.util.Timer runs this task on its own background thread, not the main thread,
            // every two minutes after a one-minute delay.
            timers.schedule(new TimerTask() {
                @Override
                public void run() {
                    XLog.Log.e("-----------", "定时刷新");

                    if (mPresenter != null) {
                        XLog.Log.e("-----------------saveStep","2");
                        mPresenter.saveStep();
                    }
                }
            }, 60 * 1000, 2 * 60 * 1000);

        } else {
            // When timers is null, a fresh Timer is created but nothing is scheduled on it in this
            // call.
            timers = new Timer();
        }
    }


    private void initWeekAdapter() {
        // Seven columns, one per weekday label.
        gridLayoutManager = new GridLayoutManager(getActivity(), 7); //有7列 也就是7个item一行
        recyclerview_step_week.setLayoutManager(gridLayoutManager);//给RecyclerView设置布局管理器
        mWeek = String.valueOf(Calendar.getInstance().get(Calendar.DAY_OF_WEEK));
        AdapterWeek adapterWeek = new AdapterWeek(R.layout.item_week, getActivity(), mWeek);
        recyclerview_step_week.setAdapter(adapterWeek);
        adapterWeek.setNewData(list);
    }


    // 步数统计回调
    private void register() {
        // One observer counts for this tab: a new one replaces the one registered before.
        StepCounterManager.getInstance().deleteObserver(stepObserver);
        // Worked example: with a baseline of 8000, a reading of "8500.0" gives user_run 500. A
        // reading of "300" then gives -7700, so the baseline is moved to 300 and user_run becomes
        // 0.
        StepCounterManager.getInstance()
                .addStepCounterObserver(stepObserver = (observable, arg) -> {
                    // A null reading skips the recalculation but still saves and shows the
                    // previous user_run.
                    if (arg != null) {
                        step = arg + "";
                        // The first reading after the baseline is cleared becomes the baseline, so
                        // today's count starts at 0 from that point.
                        if (TextUtils.isEmpty(XUtils.getAllStep())) {
                            XUtils.setSP("allstep", step.split("\\.")[0]);
                        }
                        // A zero total clears the baseline, so the next non-zero reading becomes
                        // the new baseline.
                        if(step.split("\\.")[0].equals("0")||step.equals("0.0")){
                            user_run = 0;
                            XUtils.setSP("allstep","");
                        }else{
                            user_run = Integer.parseInt(step.split("\\.")[0]) - Integer.parseInt(XUtils.getAllStep());
                            // The total fell below the baseline: the baseline is reset to the
                            // current total and the count restarts at 0.
                            if (user_run < 0) {
                                XUtils.setSP("allstep", step.split("\\.")[0]);
                                user_run = Integer.parseInt(step.split("\\.")[0]) - Integer.parseInt(XUtils.getAllStep());
                            }
                        }



                    }
                    // The count is saved on every callback, so the latest value survives the
                    // fragment.
                    XUtils.setSP("userstep", user_run + "");
                    if (tv_today_step_num != null) {
                        tv_today_step_num.setText("" + user_run);
                    }

                    if (progressBar != null) {
                        // The bar's maximum comes from getStepGuiSuccess; until then the bar uses
                        // its layout default.
                        progressBar.setProgress(user_run);
                    }

                    // recrive_is stays null until getUserStepInfoSuccess, so the text below is not
                    // updated before the step info arrives.
                    if (!TextUtils.isEmpty(recrive_is)) {
                        //没任务领取，步数根据计步计算
                        if (recrive_is.equals("0")) {
                            // Example: show_step "3000" with user_run 1200 gives
                            // "还差1800步可领3000步奖励".
                            if ((Integer.parseInt(show_step) - user_run) > 0) {
                                if (tv_message_one_new != null) {
                                    tv_message_one_new.setText("继续加油哦,马上就可以领取奖励了~");
                                }

                                if (tv_start_run != null) {
                                    tv_start_run.setText("还差" + (Integer.parseInt(show_step) - user_run) + "步可领" + show_step + "步奖励");
                                }


                            } else {
                                // 步数达标后保存一次步数，刷新领取状态
                                if (mPresenter != null) {
                                    XLog.Log.e("-----------", "如果满足当前条件了 判断有没有领取");
                                    // Saves once when the target is reached; saveStepSuccess then
                                    // refreshes the step info, which switches the button to its
                                    // claim state.
                                    if(isFresh){
                                        isFresh = false;
                                        mPresenter.saveStep();
                                    }

                                }


                            }
                        }
                    }
                });
        StepCounterManager.getInstance().register();
    }

    @Override
    public void getMainActionSuccess(ActiveMainBean activeMainBean) {
        // Shows the activity banner container, which rl_close and img_main_active hide again.
        ll_close.setVisibility(View.VISIBLE);
        RequestOptions options = RequestOptions.bitmapTransform(new RoundedCorners(20));
        // This and every other presenter callback here dereference getActivity(), so they must
        // arrive while the fragment is attached.
        DialogUtil.dismissProgressDialog(getActivity().getSupportFragmentManager());

        if (!TextUtils.isEmpty(activeMainBean.getPicUrl())) {
            // Center crop first, then 20-pixel rounded corners. An empty URL leaves the image as
            // it was.
            Glide.with(this).load(activeMainBean.getPicUrl())
                    .apply(new RequestOptions().transforms(new CenterCrop(), new RoundedCorners(20)))
                    .into(img_main_active);
        }

    }

    @Override
    public void getMainActionFail(String msg) {
        DialogUtil.dismissProgressDialog(getActivity().getSupportFragmentManager());

    }

    @Override
    public void getStepGuiSuccess(List<StepLevelBean> stepLevelBeanList) {
        DialogUtil.dismissProgressDialog(getActivity().getSupportFragmentManager());

        // A null or empty list leaves the bar and the level row unchanged.
        if (stepLevelBeanList != null && stepLevelBeanList.size() > 0) {
            stepLevelBeans = stepLevelBeanList;
            // The last level's step is the bar maximum, so levels of 1000, 3000 and 6000 give a
            // maximum of 6000.
            progressBar.setMax(Integer.parseInt(stepLevelBeanList.get(stepLevelBeanList.size() - 1).getStep()));
            progressBar.setProgress(user_run);

            for (int i = 0; i < stepLevelBeanList.size(); i++) {
                // Appends to steps; the list is not cleared first.
                steps.add(Integer.parseInt(stepLevelBeanList.get(i).getStep()));
            }

            // One column per level. The field now refers to this manager, while
            // recyclerview_step_week keeps its own.
            gridLayoutManager = new GridLayoutManager(getActivity(), stepLevelBeanList.size()); //每个等级一列
            recyclerview_step.setLayoutManager(gridLayoutManager);//给RecyclerView设置布局管理器
            RunStepAdapter runStepAdapter = new RunStepAdapter(R.layout.item_run_step, getActivity());
            recyclerview_step.setAdapter(runStepAdapter);
            runStepAdapter.setNewData(stepLevelBeanList);
        }

    }

    @Override
    public void getStepGuiFail(String msg) {
        DialogUtil.dismissProgressDialog(getActivity().getSupportFragmentManager());

    }

    @Override
    public void getUserStepInfoSuccess(UserStepInfo userStepInfo) {
        refresh_setp = true;
        if (userStepInfo != null) {
            // These three fields feed the observer's text and stepLevel().
            recrive_is = userStepInfo.getIsReceive();
            show_step = userStepInfo.getStageStep();
            stepLevel = userStepInfo.getStage();
            //昵称优先，其次用户名，都为空时使用手机号
            if (!TextUtils.isEmpty(userStepInfo.getNickName())) {
                user_name = userStepInfo.getNickName();
            } else if (!TextUtils.isEmpty(userStepInfo.getUsername())) {
                user_name = userStepInfo.getUsername();
            } else {
                user_name = userStepInfo.getMobile();
            }

            birthday = userStepInfo.getBirthday();
            if (tv_today_people != null) {
                tv_today_people.setText(userStepInfo.getDisplayText());
            }

            // Three button states: incomplete and not received gives disabled with the remaining
            // steps; incomplete and received gives enabled for claiming; complete gives disabled
            // with "done for today".
            if (userStepInfo.getIsComplete().equals("0")) {
                if (userStepInfo.getIsReceive().equals("0")) {
                    if (tv_start_run != null) {
                        tv_start_run.setClickable(false);
                        tv_start_run.setEnabled(false);
                    }

                    //运动步数未达到时，则显示具体的步数

                    if ((Integer.parseInt(userStepInfo.getStageStep()) - user_run) >= 0) {
                        if (tv_start_run != null) {
                            tv_start_run.setText("还差" + (Integer.parseInt(userStepInfo.getStageStep()) - user_run) + "步领取" + userStepInfo.getStageStep() + "步奖励");

                        }
                    }

                } else {

                    if (calor == null || calor.toString().isEmpty() || calor.toString().equals("null") || ("" + user_run).isEmpty()) {
                    } else {
                        if (tv_message_one_new != null) {
                            // Shows user_run times calor, computed by XUtils.multiplyTwo from
                            // their text forms.
                            tv_message_one_new.setText("今天已经消耗了" + XUtils.multiplyTwo("" + user_run, calor.toString()) + "卡路里了哦~");
                        }

                    }
                    if (tv_start_run != null) {
                        tv_start_run.setClickable(true);
                        tv_start_run.setEnabled(true);
                        tv_start_run.setText("领取" + userStepInfo.getStageStep() + "步奖励");
                    }
                }
            } else {
                if (tv_start_run != null) {
                    tv_start_run.setClickable(false);
                    tv_start_run.setEnabled(false);
                    tv_start_run.setText("今日已领完");
                }
                if (tv_message_one_new != null) {
                    tv_message_one_new.setText("太棒了,你已经领完今天所有奖励!");
                }
            }

        }
        //获取返回结果后 如果有保存行走步数  返回再开启一次 防止失败

        if (!TextUtils.isEmpty(XUtils.getStepStatus())) {
            // Every second call clears the flag instead of registering; register also removes the
            // old observer, so a repeat call still leaves one observer.
            if (!isFirstLoad) {
                isFirstLoad = true;
                XLog.Log.e("-----------------register","1");
                register();
            } else {
                isFirstLoad = false;
            }
        }

        DialogUtil.dismissProgressDialog(getActivity().getSupportFragmentManager());

    }

    @Override
    public void getUserStepInfoFail(String msg) {
        refresh_setp = true;
        DialogUtil.dismissProgressDialog(getActivity().getSupportFragmentManager());

    }

    @Override
    public void getStepGoldSuccess(StepGold stepGold) {
        //计步领取
        EventBus.getDefault().post(new EventMessageObj.EventUpdateInfo(true));
        // Shows the earned reward. Its continue button leads to onContinueClick, which shows the
        // ad preloaded below.
        getGoldDialog = new GetGoldDialog(getActivity(), stepGold.getReward());
        getGoldDialog.setOnClickBottomListener(this);
        getGoldDialog.show();

        // Preloads the ad before the user taps continue. Nothing is loaded when the sign config's
        // status is not "1".
        if (adverBean_sign != null) {
            if (!TextUtils.isEmpty(adverBean_sign.getStatus())) {
                open_video = adverBean_sign.getStatus();
                bidStatus = adverBean_sign.getBidStatus();
                bidMediumId = adverBean_sign.getBidMediumId();
            }
            if (!TextUtils.isEmpty(adverBean_sign.getStatus()) && adverBean_sign.getStatus().equals("1")) {


                if (!TextUtils.isEmpty(open_video)) {
                    if (!TextUtils.isEmpty(adverBean_sign.getStatus()) && adverBean_sign.getStatus().equals("1")) {
                        //判断是否固定广告还是价格

                        if (!TextUtils.isEmpty(adverBean_sign.getBidStatus()) && adverBean_sign.getBidStatus().equals("1")) {
                            //bid_status 1为出价广告
                            //bid_media_id 1 为穿山甲 2 为 优量汇
                            if (!TextUtils.isEmpty(bidMediumId)) {
                                // For bidding platform "1" only a log line is written here; no ad
                                // is loaded.
                                if (bidMediumId.equals("1")) {//穿山甲
                                    XLog.Log.e("-------------", "使用穿山甲竞价模式");
                                } else if (bidMediumId.equals("2")) {//优量汇
                                    XLog.Log.e("-------------", "使用优亮汇竞价模式");


                                    //优量汇 加载 价格策略
                                    if (priceMrewardVideoAD == null) {
                                        priceMrewardVideoAD = getRewardVideoAD(adverBean_sign.getBidSdkId(), adverBean_sign.getBidPrice());
                                        priceMrewardVideoAD.loadAD();
                                    }

                                }
                            }
                        } else {
                            // Rotation mode: with three entries and sign_id 2, entry 2 loads and
                            // sign_id wraps to 0 for next time. A stored index past the end is
                            // reset to 0 first.
                            if (adverBean_sign.getIsRePlay().equals("1")) {//重播轮次展示
                                // is_load_ad blocks a second preload until onContinueClick sets it
                                // back to true.
                                if (is_load_ad) {
                                    if (sign_id > adverBean_sign.getAdV3Dto().size() - 1) {
                                        sign_id = 0;
                                    }
                                    sign_plamter = adverBean_sign.getAdV3Dto().get(sign_id).getMedium();
                                    sdkid = adverBean_sign.getAdV3Dto().get(sign_id).getSdkId();

                                    adNo = adverBean_sign.getAdV3Dto().get(sign_id).getAdNo();
                                    is_load_ad = false;
                                    loadAdAll(sign_plamter, sdkid);
                                    sign_id++;
                                    if (sign_id > adverBean_sign.getAdV3Dto().size() - 1) {
                                        sign_id = 0;
                                    }
                                    // Persisting the next index lets initView resume the rotation
                                    // after the view is rebuilt.
                                    XUtils.setSP("show_sign", sign_id + "");
                                }
                            } else {//不显示其他平台,固定第一个平台显示
                                if (is_load_ad) {
                                    // Fixed mode always uses the first entry, so the list must not
                                    // be empty.
                                    sign_plamter = adverBean_sign.getAdV3Dto().get(0).getMedium();
                                    sdkid = adverBean_sign.getAdV3Dto().get(0).getSdkId();
                                    adNo = adverBean_sign.getAdV3Dto().get(0).getAdNo();
                                    //第一次加载第一个广告
                                    is_load_ad = false;
                                    loadAdAll(sign_plamter, sdkid);
                                }
                            }

                        }


                        // Reports action "3", the ad request, for both bidding and non-bidding
                        // mode.
                        collectAction("3");
                    }
                }
                //签到领取弹出观看广告提前加载
            }
        }


        DialogUtil.dismissProgressDialog(getActivity().getSupportFragmentManager());
    }

    @Override
    public void getStepGoldFail(String msg, int code) {
        // Code 1003 opens the sign-in prompt; any other failure shows the server message as a
        // toast.
        if (code == 1003) {

            // 弹窗签到，前往签到页面
            SignDialog errDialog = new SignDialog(getActivity());
            errDialog.show();


        } else {
            showToast(msg);
        }

        DialogUtil.dismissProgressDialog(getActivity().getSupportFragmentManager());
    }

    @Override
    public void getSportStepBurnCalorieConfigSuccess(BigDecimal bigDecimal) {

        // A null value keeps the previous factor.
        if (bigDecimal != null) {
            calor = bigDecimal;//卡路里消耗
        }
        DialogUtil.dismissProgressDialog(getActivity().getSupportFragmentManager());

    }

    @Override
    public void getSportStepBurnCalorieConfigFail(String msg) {
        DialogUtil.dismissProgressDialog(getActivity().getSupportFragmentManager());

    }

    @Override
    public void getcollectSuccess(NullBean nullBean) {
        DialogUtil.dismissProgressDialog(getActivity().getSupportFragmentManager());

    }

    @Override
    public void getcollectFail(String msg) {
        DialogUtil.dismissProgressDialog(getActivity().getSupportFragmentManager());

    }

    @Override
    public void getDialogTextSuccess(UserStepInfo userStepInfo) {
        DialogUtil.dismissProgressDialog(getActivity().getSupportFragmentManager());
        // Kept for the RunDialog that appears after the start countdown.
        dialog_show_text = userStepInfo.getDisplayPopupText();
    }

    @Override
    public void getDialogTextFail(String msg) {
        DialogUtil.dismissProgressDialog(getActivity().getSupportFragmentManager());

    }

    @Override
    public void getDateSuccess(String date) {
        //本地缓存更新了。不一致又是新的一天了
        DialogUtil.dismissProgressDialog(getActivity().getSupportFragmentManager());
        new_day = date;
        XLog.Log.e("-----------","保存日期"+XUtils.getDateToday()+"----返回的日期"+date);
        // With no stored day, the server date is saved and counting starts at once.
        if(TextUtils.isEmpty(XUtils.getDateToday())){
            XLog.Log.e("-----------","如果是第一次就直接保存时间"+XUtils.getDateToday()+"  正常计步");
            XUtils.setSP("todayTime",date);
            startRun();
        }else {
            // A new day asks the server whether it has today's steps yet; the stored date stays
            // the old day's until the old day's steps are uploaded under it. Counting resumes
            // from deleteStepSuccess or saveStepSuccess, not here.
            if (!XUtils.getDateToday().equals(date)) {
                XLog.Log.e("-----------","日期不同 调用清空步数接口");
                mPresenter.deleteStep();
            }else{
                XLog.Log.e("-----------","日期相同 正常计步");
                startRun();
            }
        }

    }

    @Override
    public void getDateFail(String msg) {
        DialogUtil.dismissProgressDialog(getActivity().getSupportFragmentManager());

    }

    @Override
    public void deleteStepSuccess(UserStepIsEmptyVo stepIsEmptyVo) {
        // getIsEmpty() is read without a null check, so the response must carry it.
        DialogUtil.dismissProgressDialog(getActivity().getSupportFragmentManager());
        //根据返回的状体更新第一次的步数
        if (stepIsEmptyVo.getIsEmpty().equals("1")) {//是指清空完成
            isEmpty = stepIsEmptyVo.getIsEmpty();
            XLog.Log.e("-----------","先上传 再清空  这是每天打开先上传昨日的再清空");
            // getCreateTime reads todayTime, which still holds the old day here, so this upload is
            // filed under the old day.
            user_step = XUtils.getUserTodayStep();
            create_time = XUtils.getDateToday();
            XLog.Log.e("-----------------saveStep","4");
            mPresenter.saveStep();

        }else{
            XLog.Log.e("-----------","已经清空过  正常计步");
            // Nothing left to upload: the new day is stored and counting starts.
            XUtils.setSP("todayTime",new_day);
            startRun();
        }

    }

    @Override
    public void deleteStepFail(String msg) {
        // On failure neither todayTime nor counting is changed.
        DialogUtil.dismissProgressDialog(getActivity().getSupportFragmentManager());

    }

    @Override
    public void getUserInfoSuccess(UserInfo userInfo) {
        DialogUtil.dismissProgressDialog(getActivity().getSupportFragmentManager());
        //保存手机号码
        XUtils.setSP("mobile", userInfo.getMobiles());
        XUtils.setSP("user_id", userInfo.getId());


    }

    @Override
    public void getUserInfoFail(String msg, int code) {
        DialogUtil.dismissProgressDialog(getActivity().getSupportFragmentManager());
        //跳转登录页

        if (code == 2 || code == 1) {
            Intent intent = new Intent(getActivity(), LoginByPhoneActivity.class);
            intent.putExtra("type_login", "1");
            startActivity(intent);
        }

    }

    @Override
    public void getIsRightSuccess(String status) {
        DialogUtil.dismissProgressDialog(getActivity().getSupportFragmentManager());
        if (!TextUtils.isEmpty(status)) {
            // Status "0" triggers the first-run permission request.
            if (status.equals("0")) {//第一次进入的授权告知
                requestPermissionsIfAboveM();
            }

        }


    }

    @Override
    public void getIsRightFail(String msg) {
        DialogUtil.dismissProgressDialog(getActivity().getSupportFragmentManager());

    }

    @Override
    public void saveStepSuccess(String msg) {
        XLog.Log.e("---------------", "保存成功");

        DialogUtil.dismissProgressDialog(getActivity().getSupportFragmentManager());
        // Completes the new-day reset: the baseline, saved count and stepStatus are cleared and
        // the new day is stored. Because stepStatus is now empty, startRun puts the button back to
        // "点我开始计步".
        if(!TextUtils.isEmpty(isEmpty)&&isEmpty.equals("1")){
            XLog.Log.e("---------------", "清空步数和按钮保存时间  正常计步");
            isEmpty = "0";
            XUtils.setSP("allstep","");
            XUtils.setSP("userstep","");
            XUtils.setSP("stepStatus","");
            XUtils.setSP("todayTime",new_day);
            startRun();
        }
        // Only while counting is active does a save refresh the step info and with it the button
        // state.
        if (!TextUtils.isEmpty(XUtils.getStepStatus())) {
            mPresenter.getUserStepInfo();
        }
    }

    @Override
    public void saveStepFail(String msg) {
        DialogUtil.dismissProgressDialog(getActivity().getSupportFragmentManager());

    }


    @Override
    public String stepLevel() {
        return stepLevel;
    }

    @Override
    public String getStep() {
        // The count sent by saveStep is today's count as last computed by the step observer,
        // except for the new day's upload of the old day's count.
        return "1".equals(isEmpty) ? user_step : "" + user_run;
    }

    @Override
    public String getCreateTime() {
        // Reads the todayTime pref, not the create_time field.
        return XUtils.getDateToday();
    }

    @Override
    public String getadNo() {
        // Set whenever an ad entry is picked. closeAd replaces it with XUtils.getOpenVideoMonId().
        return adNo;
    }

    @Override
    public String getActive() {
        // Holds the last code set by collectAction or closeAd.
        return active_str;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void eventUpdatePay(EventMessageObj.EventUpdateInfo event) {
        //修改信息成功
        if (event.isUpdate()) {
            // Also fired by getStepGoldSuccess on this fragment, so a successful claim saves the
            // count again.
            DialogUtil.showDefaulteMessageProgressDialog(getActivity());
            XLog.Log.e("-----------", "修改信息成功刷新页面");
            mPresenter.saveStep();

        }
    }


    @Override
    public void onClick(View v) {


        //登录屏蔽
        if (TextUtils.isEmpty(XUtils.getToken())) {
            intent = new Intent(getActivity(), LoginByPhoneActivity.class);
            intent.putExtra("updateMy", "1");
            startActivity(intent);
            return;
        }
        if (ButtonUtils.isFastDoubleClick()) { //双击
            return;
        }
        // Only img_main_active, rl_close, tv_share and tv_start_run are handled; rl_one and rl_two
        // fall through the switch.
        switch (v.getId()) {

            //活动入口
            case R.id.img_main_active:
                ll_close.setVisibility(View.GONE);
                intent = new Intent(getActivity(), SignInActivity.class);
                getActivity().startActivity(intent);
                break;

            //关闭活动弹窗
            case R.id.rl_close:
                ll_close.setVisibility(View.GONE);
                break;


            case R.id.tv_share:
                if (getActivity() != null) {
                    // Until getQuan returns "1", the tap only requests permissions and marks
                    // "shouQuan" as "1", with no sharing.
                    if (!TextUtils.isEmpty(XUtils.getQuan()) && XUtils.getQuan().equals("1")) {
//                    判断定位、存储是否开启
                        if (!AppUtils.hasPermission(getActivity(), Manifest.permission.ACCESS_FINE_LOCATION) || !AppUtils.hasPermission(getActivity(), Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                            setDialog = new SetDialog(getActivity(), "计步及分享地图需要的必要权限未开启,该功能不可用,请前去开启位置、存储、获取设备信息等权限");
                            setDialog.setOnClickBottomListener(this);
                            setDialog.show();
                            return;
                        }
                    } else {
                        requestPermissionsIfAboveM();
                        XUtils.setSP("shouQuan", "1");
                        return;
                    }
                }
                //友盟
                MobclickAgent.onEvent(getActivity(), "jb_share");
                //分享
                Intent shareIntent = new Intent(getActivity(), TrackClientActivity.class);
                // local_str and weather_live are passed as they stand, possibly null.
                shareIntent.putExtra("local", local_str);
                shareIntent.putExtra("run_step", user_run + "");
                shareIntent.putExtra("tv_weather", weather_live);
                startActivity(shareIntent);

                break;


            case R.id.tv_start_run:

                // Starting needs getQuan "1" plus fine location, coarse location and storage;
                // otherwise permissions are requested or the settings dialog is shown.
                if (!TextUtils.isEmpty(XUtils.getQuan()) && XUtils.getQuan().equals("1")) {
                    if (AppUtils.hasPermission(getActivity(), Manifest.permission.ACCESS_FINE_LOCATION) && AppUtils.hasPermission(getActivity(), Manifest.permission.ACCESS_COARSE_LOCATION) && AppUtils.hasPermission(getActivity(), Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                        if (tv_start_run != null) {
                            // Disabled to block repeat taps. The countdown's onFinish or the
                            // refreshed step info enables it again.
                            tv_start_run.setClickable(false);
                            tv_start_run.setEnabled(false);
                        }
                        //友盟统计
                        MobclickAgent.onEvent(getActivity(), "jb_start");
                        //领取奖励
                        if (!TextUtils.isEmpty(XUtils.getStepStatus())) {
                            DialogUtil.showDefaulteMessageProgressDialog(getActivity());

                            XLog.Log.e("-----------", "获取奖励");
                            //获取奖励 如果返回成功则重新走主要刷新页面逻辑，如果失败窗口提示
                            mPresenter.saveStep();
                            mPresenter.getStepGold();


                        } else {

                            // 创建一个3秒的倒计时
                            timer = new CountDownTimer(3000, 1000) {
                                // 每隔1000毫秒回调一次，显示剩余秒数
                                @Override
                                public void onTick(long millisUntilFinished) {
                                    // millisUntilFinished / 1000 truncates, so 2990 ms left shows
                                    // "2".
                                    if (tv_start_run != null)
                                        tv_start_run.setText("" + millisUntilFinished / 1000);
                                }

                                @Override
                                public void onFinish() {
                                    //缓存行走信息
                                    register();
                                    XLog.Log.e("-----------------", "点击开始定位");
                                    XUtils.setSP("stepStatus", "1");
                                    startLocal();
//                                检测步数统计服务的创建情况
                                    if(!isServiceRunning){
                                        startTrack();
                                    }

                                    //保存步数 刷新页面
                                    if (mPresenter != null) {
                                        mPresenter.saveStep();
                                    }
                                    if (tv_message_one_new != null) {

                                        tv_message_one_new.setText("继续加油哦,马上就可以领取奖励了~");
                                    }
//                                弹窗以及按钮点击事件定义
                                    if (getActivity() != null) {
                                        if (!TextUtils.isEmpty(dialog_show_text)) {
//                                            底部弹窗
                                            RunDialog testDialog = new RunDialog(getActivity(), dialog_show_text);
                                            testDialog.show();
                                        }
                                    }

                                    if (tv_start_run != null) {
                                        tv_start_run.setClickable(true);
                                        tv_start_run.setEnabled(true);

                                    }
                                }
                            };

                            timer.start();

                        }
                    } else {
                        setDialog = new SetDialog(getActivity(), "计步及分享地图需要的必要权限未开启,该功能不可用,请前去开启位置、存储、获取设备信息等权限");
                        setDialog.setOnClickBottomListener(this);
                        setDialog.show();
                        return;
                    }

                } else {
                    requestPermissionsIfAboveM();
                    XUtils.setSP("shouQuan", "1");
                }


                break;
        }
    }


    private void stopLoopViewPager() {
        // Cancels the periodic save. Setting the field to null means a later saveTime would create
        // a new Timer.
        if (timers != null) {
            timers.cancel();
            timers.purge();
            timers = null;
        }

    }


    @Override
    public void onDestroy() {
        super.onDestroy();

        EventBus.getDefault().unregister(this);
        stopLoopViewPager();
        // Neither a running start countdown nor the step observer outlives the fragment.
        if (timer != null) {
            timer.cancel();
        }
        StepCounterManager.getInstance().deleteObserver(stepObserver);
    }

    //判断是哪个聚合平台 进行展示
    private void loadAdAll(String plamter, String sdkId) {
        //平台 类型 1为穿山甲 2为优量汇 5为百度 6为快手
        XLog.Log.e("---------------加载", plamter);
        // An empty or unknown platform code loads nothing.
        if (!TextUtils.isEmpty(plamter)) {
            if (plamter.equals("1")) {  //1为穿山甲
                advertise_chuan.loadAd(getActivity(), sdkId);
            } else if (plamter.equals("2")) { //2为优量汇
                advertise_you.loadAd(getActivity(), sdkId);


            } else if (plamter.equals("5")) { //5为百度
                advertise_bai.loadAd(getActivity(), sdkId);
            } else if (plamter.equals("6")) { //6为快手
                advertise_kuai.loadAd(getActivity(), sdkId);
            }
        }

    }


    //展示广告
    private void showAll(String plamter) {
        //平台 类型 1为穿山甲 2为优量汇 5为百度 6为快手
        XLog.Log.e("-----------显示平台", plamter);
        // A platform-1 ad is set to null after showing, so each loaded ad is shown once. Other
        // codes check their own readiness.
        if (plamter.equals("1")) {

            if (mttRewardVideoAd != null) {
                // Each branch dismisses the reward dialog before showing the video; an ad that is
                // not ready gives the box_msg toast instead.
                closeDialog();
                //mttRewardVideoAd 不能为null
                mttRewardVideoAd.showRewardVideoAd(getActivity(), TTAdConstant.RitScenes.CUSTOMIZE_SCENES, "scenes_test");
                mttRewardVideoAd = null;
                click_num = 0;
            } else {
                showToast("" + getResources().getString(R.string.box_msg));
            }

        } else if (plamter.equals("2")) {
            // hasShown() stops the same platform-2 ad from being shown twice.
            if (mRewardVideoAD != null && !mRewardVideoAD.hasShown()) {
                closeDialog();
                mRewardVideoAD.showAD();
                click_num = 0;
            } else {
                showToast("" + getResources().getString(R.string.box_msg));
            }

        } else if (plamter.equals("5")) {
            if (mRewardVideoAd != null) {
                closeDialog();
                boolean showDialogOnSkip = AdSettingHelper.getInstance().getBooleanFromSetting("reward_show_dialog",false);
                mRewardVideoAd.setShowDialogOnSkip(showDialogOnSkip);
                boolean showDialogCountDown = AdSettingHelper.getInstance().getBooleanFromSetting("reward_show_countdown",false);
                mRewardVideoAd.show();

                click_num = 0;
            } else {
                showToast("" + getResources().getString(R.string.box_msg));
            }

        } else if (plamter.equals("6")) {
            if (mRewardVideoAd_ks != null && mRewardVideoAd_ks.isAdEnable()) {
                closeDialog();
                mRewardVideoAd_ks.showRewardVideoAd(getActivity(), videoPlayConfig_video);
                click_num = 0;
            } else {
                showToast("" + getResources().getString(R.string.box_msg));
            }
        }
    }

    /**
     * 加载备用广告
     */
    private void LoadBeiAd() {

        //是否开启备用
        if (!TextUtils.isEmpty(open_bei = AdConstants.ad_bei_open)) {
            // Backup loading runs only when AdConstants.ad_bei_open is "1". show_bei is set even
            // if no entry qualifies.
            if (open_bei.equals("1")) {

                show_bei = true;

                // Picks the first backup entry whose platform differs from the primary; primary
                // "1" with backups "1", "2", "6" picks "2". If none differ, bei_type keeps its
                // previous value.
                for (int i = 0; i < adverBean_bei.getAdV3Dto().size(); i++) {
                    if (!adverBean_bei.getAdV3Dto().get(i).getMedium().equals(sign_plamter)) {

                        bei_type = adverBean_bei.getAdV3Dto().get(i).getMedium();
                        bei_sdkid = adverBean_bei.getAdV3Dto().get(i).getSdkId();
                        // adNo now names the backup entry, so later reports refer to it.
                        adNo = adverBean_bei.getAdV3Dto().get(i).getAdNo();
                        break;
                    }
                }

                XLog.Log.e("-----------加载备用平台", bei_type);

                if (!TextUtils.isEmpty(bei_type)) {
                    if (bei_type.equals("1")) {  //1为穿山甲
                        advertise_chuan.loadAd(getActivity(), bei_sdkid);

                    } else if (bei_type.equals("2")) { //2为优量汇
                        advertise_you.loadAd(getActivity(), bei_sdkid);


                    } else if (bei_type.equals("5")) { //5为百度
                        advertise_bai.loadAd(getActivity(), bei_sdkid);
                    } else if (bei_type.equals("6")) { //6为快手
                        advertise_kuai.loadAd(getActivity(), bei_sdkid);
                    }
                }
            }
        }
    }


    /**
     * 显示备用广告 获取到第一次非空的备用广告
     */
    private void showBaiAd() {

        // bei_type is null when every backup entry uses the primary platform: no branch matches.
        if (!TextUtils.isEmpty(bei_type) && bei_type.equals("1")) {

            XLog.Log.e("-----------显示备用平台", bei_type);
            // show_bei is cleared after the backup is shown, so the next continue goes back to the
            // primary path.
            if (show_bei && mttRewardVideoAd != null) {
                show_bei = false;
                closeDialog();
                //mttRewardVideoAd 不能为null
                mttRewardVideoAd.showRewardVideoAd(getActivity(), TTAdConstant.RitScenes.CUSTOMIZE_SCENES, "scenes_test");
                mttRewardVideoAd = null;
                click_num = 0;
            } else {
                // A backup that failed to load shows the open-failure message once and closes the
                // dialog; otherwise the user is asked to wait.
                if (ad_bei_chuan_load_fair) {
                    ad_bei_chuan_load_fair = false;
                    closeDialog();
                    showToast(getResources().getString(R.string.show_msg_open));
                } else {
                    showToast("" + getResources().getString(R.string.box_msg));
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
                    showToast("" + getResources().getString(R.string.box_msg));
                }
            }


        } else if ("5".equals(bei_type)) {
            if (show_bei && mRewardVideoAd != null) {
                show_bei = false;
                closeDialog();
                boolean showDialogOnSkip = AdSettingHelper.getInstance().getBooleanFromSetting("reward_show_dialog",false);
                mRewardVideoAd.setShowDialogOnSkip(showDialogOnSkip);
                boolean showDialogCountDown = AdSettingHelper.getInstance().getBooleanFromSetting("reward_show_countdown",false);
                mRewardVideoAd.show();
                click_num = 0;
            } else {
                if (ad_bei_bai_load_fair) {
                    ad_bei_bai_load_fair = false;
                    closeDialog();
                    showToast(getResources().getString(R.string.show_msg_open));
                } else {
                    showToast("" + getResources().getString(R.string.box_msg));
                }
            }

        } else if ("6".equals(bei_type)) {
            if (show_bei && mRewardVideoAd_ks != null && mRewardVideoAd_ks.isAdEnable()) {
                show_bei = false;
                closeDialog();
                mRewardVideoAd_ks.showRewardVideoAd(getActivity(), videoPlayConfig_video);
                click_num = 0;
            }
            else {
                if (ad_bei_kuai_load_fair) {
                    ad_bei_kuai_load_fair = false;
                    closeDialog();
                    showToast(getResources().getString(R.string.show_msg_open));
                } else {
                    showToast("" + getResources().getString(R.string.box_msg));
                }
            }

        }

    }


    private void closeDialog() {
        // click_num resets only when the dialog was actually showing.
        if (getGoldDialog != null && getGoldDialog.isShowing()) {
            click_num = 0;
            getGoldDialog.dismiss();
        }

    }


    @Override
    public void onContinueClick() {

        // An empty open_video or a value other than "1" means no ad: the claim is confirmed, the
        // step info refreshed and the dialog closed.
        if (!TextUtils.isEmpty(open_video)) {
            if (open_video.equals("1")) {
                if (!TextUtils.isEmpty(bidStatus) && bidStatus.equals("1")) {

                    XLog.Log.e("-------------", "播放竞价模式广告");

                    if (!TextUtils.isEmpty(bidMediumId)) {
                        if (bidMediumId.equals("1")) {//穿山甲

                            // Bidding platform "1" only shows messages, since no ad is loaded for
                            // it.
                            if (loadBidRewaldChuanFalse) {
                                closeDialog();
                                loadBidRewaldChuanFalse = false;
                                showToast(getResources().getString(R.string.show_msg_open));
                            } else {
                                if (!loadBidRewaldChuan) {
                                    loadBidRewaldChuan = false;
                                    showToast(getResources().getString(R.string.box_msg));
                                }
                            }

                        } else if (bidMediumId.equals("2")) {//优量汇
                            if (loadPriceVideo) {
                                closeDialog();
                                loadPriceVideo = false;
                                showToast(getResources().getString(R.string.show_msg_open));
                            } else {
                                // The bidding ad is shown only after onADLoad marked it cached; it
                                // is then dropped so the next claim builds a new one.
                                if (priceMrewardVideoAD != null && huanCunSuccess) {
                                    closeDialog();
                                    priceMrewardVideoAD.showAD();
                                    huanCunSuccess = false;
                                    priceMrewardVideoAD = null;
                                } else {
                                    showToast("" + getResources().getString(R.string.box_msg));
                                }
                            }

                        }
                    }
                } else {
                    click_num++;
                    // Example: an eleventh tap with no ad ready closes the dialog.
                    if (click_num > 10) {
                        //关闭弹窗
                        closeDialog();
                    }
                    if (open_video.equals("1")) {
                        // Lets the next getStepGoldSuccess preload a fresh entry.
                        is_load_ad = true;
                        // show_bei_msg means the backup failed as well: the user is told, and the
                        // primary platform is requested again.
                        if (show_bei_msg) {
                            show_bei_msg = false;
                            closeDialog();
                            showToast(getResources().getString(R.string.show_msg_open));
                            loadAdAll(sign_plamter, sdkid);
                        } else {
                            collectAction("3");
                            if (show_bei) {
                                showBaiAd();
                            } else {
                                if (!TextUtils.isEmpty(sign_plamter)) {
                                    showAll(sign_plamter);
                                }
                            }
                        }
                    }

                }
            } else {
                showToast("领取奖励成功");
                mPresenter.getUserStepInfo();
                closeDialog();

            }

        } else {
            showToast("领取奖励成功");
            mPresenter.getUserStepInfo();
            closeDialog();
        }

    }

    private void initMediaPlayer() {

        try {
            // If the sound is still playing it is stopped, released and restarted from the
            // beginning.
            if (mediaPlayer != null && mediaPlayer.isPlaying()) {
                mediaPlayer.stop();
                mediaPlayer.release();
                mediaPlayer = new MediaPlayer();
                assetManager = getResources().getAssets();
                AssetFileDescriptor file = assetManager.openFd("gold.mp3");
                mediaPlayer.setDataSource(file.getFileDescriptor(), file.getStartOffset(),
                        file.getLength());
                // Closing the asset descriptor once setDataSource has returned is allowed, since
                // the player has already taken the source.
                file.close();
                mediaPlayer.prepare();
                mediaPlayer.start();
            } else {
                mediaPlayer = new MediaPlayer();
                assetManager = getResources().getAssets();
                AssetFileDescriptor file = assetManager.openFd("gold.mp3");
                mediaPlayer.setDataSource(file.getFileDescriptor(), file.getStartOffset(),
                        file.getLength());
                file.close();
                mediaPlayer.prepare();
                mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {

                    @Override
                    public void onPrepared(MediaPlayer player) {
                        mediaPlayer.start();
                    }
                });
            }
        } catch (Exception e) {
            e.printStackTrace();

        }
        // Releasing and clearing the player on completion sends the next call to the else branch,
        // which builds a fresh player.
        mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {   // 播放完成后，释放MediaPlayer
                mediaPlayer.release();
                mediaPlayer = null;
            }
        });

    }


    //上传统计点击执行数据 参数暂定
    private void collectAction(String num) {
        // The code is stored before the request so that getActive returns it.
        active_str = num;
        mPresenter.collectAction();
    }


    //加载广告失败
    private void adErrorAction() {

        //加载广告失败之后展示备用广告
        if (!show_bei) {
            //走备用广告备用平台
            LoadBeiAd();
        }

    }

    private void closeAd() {
        // Runs after any platform's ad closes: sound, view report with action "4", then a step
        // info refresh that updates the button.
        initMediaPlayer();

        if (mPresenter != null) {
            //上传视频 走领取奖励接口

            adNo = XUtils.getOpenVideoMonId();
            active_str = "4";
            mPresenter.collectAction();
            mPresenter.getUserStepInfo();
        }
    }


    //----------------------------------------------------------------穿山甲视频------------------------------------------
    @Override
    public void onAdChuanShow(TTRewardVideoAd ttRewardVideoAd) {

        if (ttRewardVideoAd != null) {
            // Kept for showAll or showBaiAd; a null ad keeps the previous one.
            mttRewardVideoAd = ttRewardVideoAd;

        }
    }

    @Override
    public void onAdChuanClose() {
        closeAd();
    }

    @Override
    public void onAdChuanError(String err) {
        //开启备用广告，立马加载备用广告
        if (show_bei) {
            show_bei_msg = true;
            ad_bei_chuan_load_fair = true;
        }
        XLog.Log.e("-----------onAdChuanError", err);
        adErrorAction();


    }

    //-------------------------------------------------------------穿山甲视频------------------------------------------

    //-------------------------------------------------------------快手视频------------------------------------------
    @Override
    public void onAdKuaiShow(KsRewardVideoAd ksRewardVideoAd, KsVideoPlayConfig ksVideoPlayConfig) {
        // Only an ad that reports isAdEnable() is kept, together with its play config.
        if (ksRewardVideoAd != null && ksRewardVideoAd.isAdEnable()) {
            mRewardVideoAd_ks = ksRewardVideoAd;
            videoPlayConfig_video = ksVideoPlayConfig;

        }
    }

    @Override
    public void onAdKuaiClose() {
        closeAd();
    }

    @Override
    public void onAdKuaiError(String err) {
        //开启备用广告，立马加载备用广告
        if (show_bei) {
            show_bei_msg = true;
            ad_bei_kuai_load_fair = true;
        }
        XLog.Log.e("-----------onAdKuaiError", err);
        adErrorAction();
    }
    //-------------------------------------------------------------快手视频------------------------------------------

    //----------------------------------------------------------------优量汇视频--------------------------------------

    @Override
    public void onAdYouShow(RewardVideoAD rewardVideoAD) {
        if (rewardVideoAD != null) {
            // Kept for showAll or showBaiAd, where hasShown() guards against showing it twice.
            mRewardVideoAD = rewardVideoAD;

        }
    }

    @Override
    public void onAdYouCache(boolean cache) {

    }

    @Override
    public void onAdYouClose() {
        closeAd();
    }

    @Override
    public void onAdYouError(String err) {
        //开启备用广告，立马加载备用广告
        if (show_bei) {
            show_bei_msg = true;
            ad_bei_you_load_fair = true;
        }
        XLog.Log.e("-----------onAdYouError", err);
        adErrorAction();

    }


    //-------------------------------------------------------------优量汇视频------------------------------------------

    //-------------------------------------------------------------百度视频------------------------------------------

    @Override
    public void onAdBaiShow(RewardVideoAd rewardVideoAd) {
        // Kept for showAll or showBaiAd; a null ad keeps the previous one.
        if (rewardVideoAd != null) {
            mRewardVideoAd = rewardVideoAd;
        }
    }


    @Override
    public void onAdBaiClose() {
        closeAd();
    }

    @Override
    public void onAdBaiError(String err) {
        //开启备用广告，立马加载备用广告
        if (show_bei) {
            show_bei_msg = true;
            ad_bei_bai_load_fair = true;
        }
        XLog.Log.e("-----------onAdBaiError", err);
        adErrorAction();
    }

    //-------------------------------------------------------------百度视频------------------------------------------


    @Override
    public void onPause() {
        super.onPause();
        // MobclickAgent pause and resume calls are paired with the fragment's own lifecycle.
        MobclickAgent.onPause(getActivity());

    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onResume(getActivity());
    }

    @Override
    public void onSetClick() {

        // Dismisses the permission dialog before opening the app's system settings page.
        if (setDialog != null) {
            if (setDialog.isShowing()) {
                setDialog.dismiss();
            }
        }
        if (getActivity() != null) {
            AppUtils.startAppSettings(getActivity());
        }
    }

    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms, boolean isAllGranted) {
        //定位所有权限已申请
        XLog.Log.e("--------------", "111" + isAllGranted);
        // Location starts only when every requested permission was granted; a denial only logs.
        if (isAllGranted) {
            initLocation();  //初始化定位信息
            startLocal();  //开始定位
        }

    }

    @Override
    public void onPermissionsDenied(int requestCode, List<String> perms, boolean isAllDeny) {
        XLog.Log.e("--------------", "000" + isAllDeny);

    }


    //----------------------------------------------------------------优量汇竞价视频----------------------------------------

    protected RewardVideoAD getRewardVideoAD(String posId, int cpmPrice) {
        // Returns the existing bidding ad when there is one, so only one instance is alive at a
        // time.
        RewardVideoAD rewardVideoAD = priceMrewardVideoAD;
        if (rewardVideoAD == null) {
            rewardVideoAD = new RewardVideoAD(getActivity(), posId, new RewardVideoADListener() {
                @Override
                public void onADLoad() {
                    // 0 为视频类型，1 为页面类型
                    if (priceMrewardVideoAD.getRewardAdType() == 0) {
                        XLog.Log.e("----------------", "eCPMLevel = " + priceMrewardVideoAD.getECPMLevel() + ", ECPM: "
                                + priceMrewardVideoAD.getECPM() + " ,video duration = " + priceMrewardVideoAD
                                .getVideoDuration() + ", testExtraInfo:"
                                + priceMrewardVideoAD.getExtraInfo().get("mp") + ", request_id:" + priceMrewardVideoAD.getAdNetWorkName());
                    } else if (priceMrewardVideoAD.getRewardAdType() == 1) {
                        XLog.Log.d(TAG, "eCPMLevel = " + priceMrewardVideoAD.getECPMLevel() + ", ECPM: "
                                + priceMrewardVideoAD.getECPM() + ", testExtraInfo:"
                                + priceMrewardVideoAD.getExtraInfo().get("mp") + ", request_id:" + priceMrewardVideoAD.getExtraInfo().get("request_id"));
                    }
                    // Marks the ad cached for onContinueClick, then reports the bid with the
                    // configured price.
                    huanCunSuccess = true;
                    reportBiddingResult(priceMrewardVideoAD,cpmPrice);
                }

                @Override
                public void onVideoCached() {

                }

                @Override
                public void onADShow() {

                }

                @Override
                public void onADExpose() {

                }


                @Override
                public void onReward(Map<String, Object> map) {

                }

                @Override
                public void onADClick() {

                }

                @Override
                public void onVideoComplete() {


                }

                @Override
                public void onADClose() {
                    // Closing the bidding ad follows the same path as the other platforms through
                    // closeAd.
                    closeDialog();
//                    请求领取奖励接口 更改领取状态，刷新计步页面数据
                    closeAd();
                }

                @Override
                public void onError(AdError adError) {
                    XLog.Log.e("----------------",
                            "onError, adError=" + String.format(Locale.getDefault(), "onError, error code: %d, error msg: %s", adError.getErrorCode(),
                                    adError.getErrorMsg()));
                    // Dropping the instance lets the next claim build a new one; loadPriceVideo
                    // makes the next continue show the failure message.
                    priceMrewardVideoAD = null;
                    loadPriceVideo = true;
                }
            }, true);

            rewardVideoAD.setNegativeFeedbackListener(new NegativeFeedbackListener() {
                @Override
                public void onComplainSuccess() {
                    XLog.Log.i(TAG, "onComplainSuccess");
                }
            });

            // Attaches the user id for server-side reward verification.
            rewardVideoAD.setServerSideVerificationOptions(new ServerSideVerificationOptions
                    .Builder()
                    .setCustomData("APP's custom data")
                    .setUserId(XUtils.getUserId()).build());

            rewardVideoAD.setLoadAdParams(DemoUtil.getLoadAdParams("reward_video"));
        }
        return rewardVideoAD;
    }


    /**
     * 上报广告的出价结果
     */
    private void reportBiddingResult(RewardVideoAD lastRewardVideoAD, int ecpm) {
        // The win or loss is reported first; the bid eCPM is set only when
        // DemoUtil.isNeedSetBidECPM() asks for it.
        DemoBiddingC2SUtils.reportBiddingWinLoss(lastRewardVideoAD);
        if (DemoUtil.isNeedSetBidECPM()) {
            lastRewardVideoAD.setBidECPM(ecpm);
        }
    }


    private void startTrack() {
    }

}
