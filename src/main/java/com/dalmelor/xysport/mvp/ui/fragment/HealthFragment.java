/*
 * Hosts the health home page in an X5 web view and bridges it to native screens, step data and
 * reward-video ads. initView sets up the web view, its page and file-chooser clients, and three ad
 * helpers. initData then asks HealthPresenter for user info, and getUserInfoSuccess loads the home
 * URL. The page calls jsTunedupNativeWithTypeParamSign with a numeric type and Base64 JSON data.
 * Depending on the type, the fragment returns values through JavaScript, opens links or
 * activities, posts an update event, or loads an ad, which comes back through the listener
 * callbacks. File picks wait in uploadMessage or mUploadMessage until onActivityResult hands them
 * to the page.
 */
package com.dalmelor.xysport.mvp.ui.fragment;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Base64;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.widget.LinearLayout;
import android.widget.Toast;

import butterknife.BindView;

import com.bytedance.sdk.openadsdk.TTAdConstant;
import com.bytedance.sdk.openadsdk.TTRewardVideoAd;
import com.elvishew.xlog.XLog;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.kwad.sdk.api.KsRewardVideoAd;
import com.kwad.sdk.api.KsVideoPlayConfig;
import com.qq.e.ads.rewardvideo.RewardVideoAD;
import com.tencent.smtt.export.external.interfaces.SslError;
import com.tencent.smtt.export.external.interfaces.SslErrorHandler;
import com.tencent.smtt.sdk.ValueCallback;
import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;
import com.dalmelor.xysport.R;
import com.dalmelor.xysport.base.BaseMvpFragment;
import com.dalmelor.xysport.bean.AdverBean;
import com.dalmelor.xysport.bean.RunStep;
import com.dalmelor.xysport.bean.UserInfo;
import com.dalmelor.xysport.bean.VersionCode;
import com.dalmelor.xysport.config.AppConfig;
import com.dalmelor.xysport.config.EventMessageObj;
import com.dalmelor.xysport.mvp.AdHelper.AdChuan;
import com.dalmelor.xysport.mvp.AdHelper.AdFactory;
import com.dalmelor.xysport.mvp.AdHelper.AdKuai;
import com.dalmelor.xysport.mvp.AdHelper.AdYou;
import com.dalmelor.xysport.mvp.AdHelper.Advertise;
import com.dalmelor.xysport.mvp.AdHelper.AdvertiseFactory;
import com.dalmelor.xysport.mvp.contract.HealthContract;
import com.dalmelor.xysport.mvp.presenter.HealthPresenter;
import com.dalmelor.xysport.mvp.ui.AboutMeActivity;
import com.dalmelor.xysport.mvp.ui.ContactUsActivity;
import com.dalmelor.xysport.mvp.ui.SetActivity;
import com.dalmelor.xysport.mvp.ui.SignInActivity;
import com.dalmelor.xysport.mvp.ui.WebViewDalmelorActivity;
import com.dalmelor.xysport.mvp.ui.login.LoginByPhoneActivity;
import com.dalmelor.xysport.utils.DialogUtil;
import com.dalmelor.xysport.utils.MD5Utils;
import com.dalmelor.xysport.utils.X5WebView;
import com.dalmelor.xysport.utils.XUtils;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;

//健康资讯 首页
public class HealthFragment extends BaseMvpFragment<HealthPresenter>
        implements HealthContract.View, View.OnClickListener, AdChuan.OnAdChuanListener, AdYou.OnAdYouListener, AdKuai.OnAdKuaiListener {

    /**
     * Butter Knife fills these three fields from fragment_health through
     * HealthFragment_ViewBinding, and unbind sets them back to null.
     */
    @BindView(R.id.webview_health)
    X5WebView webviews;

    @BindView(R.id.ll_back)
    LinearLayout ll_back;
    @BindView(R.id.ll_main)
    LinearLayout ll_main;

    /**
     * Factory for the three ad helpers built in initView; each helper reports back to this
     * fragment through its listener interface.
     */
    private AdvertiseFactory advertiseFactory;
    private Advertise advertise_kuai;

    private Advertise advertise_chuan;

    private Advertise advertise_you;
    private com.bytedance.sdk.openadsdk.TTRewardVideoAd mttRewardVideoAd;
    private com.qq.e.ads.rewardvideo.RewardVideoAD mRewardVideoAD;
    private com.kwad.sdk.api.KsRewardVideoAd mRewardVideoAd_ks;
    private com.kwad.sdk.api.KsVideoPlayConfig videoPlayConfig_video;
    private AdverBean adverBean_reward, adverBean_bei;


    /**
     * SDK level read once; the JavaScript replies use loadUrl below API 18 (JELLY_BEAN_MR2) and
     * evaluateJavascript from 18 on.
     */
    final int version = Build.VERSION.SDK_INT;
    private String clientVersion;//APP版本
    /**
     * Set by the home button and reset by doUpdateVisitedHistory, so only the next history update
     * after a home load clears the history.
     */
    private boolean isClear = false;
    PackageInfo pi;
    /**
     * Ad slot values filled in case 1035: plamter_type picks the helper and sdkid is what loadAd
     * receives; mobs keeps the mobile number from user info so ll_main can rebuild the home URL.
     */
    private String ad_id, sdkid, plamter_id, plamter_type, videoType, open_video, mobs;
    /**
     * Index into the ad list for the next reward video when rotation is on; it starts from the
     * stored sign id, or 0 when that is empty.
     */
    private int ti_id_sign;
    private int ti_id_with;

    private boolean isFirst = false;

    /**
     * Value from XUtils.getX5(); the step-count and version replies are sent only when it equals
     * "1".
     */
    private String str_x5;


    /**
     * Pending answers for the page's file picker: mUploadMessage for the single-Uri
     * openFileChooser path, uploadMessage for onShowFileChooser; onActivityResult completes and
     * clears them.
     */
    private ValueCallback<Uri> mUploadMessage;
    public ValueCallback<Uri[]> uploadMessage;
    /**
     * Request codes that tell onActivityResult which pending callback a result belongs to.
     */
    public static final int REQUEST_SELECT_FILE = 100;
    private final static int FILECHOOSER_RESULTCODE = 2;


    public static HealthFragment getInstance() {
        return new HealthFragment();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_health;
    }

    @Override
    protected HealthPresenter createPresenter() {
        return new HealthPresenter();
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        //================版本号=========
        PackageManager pm = getActivity().getPackageManager();
        try {
            // versionName feeds the 1042 reply; if the lookup fails, clientVersion stays null and
            // case 1042 returns without replying.
            pi = pm.getPackageInfo(getActivity().getPackageName(), 0);
            clientVersion = pi.versionName + "";
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        ll_back.setOnClickListener(this);
        ll_main.setOnClickListener(this);

        webviews.setLayerType(View.LAYER_TYPE_HARDWARE, null);
        WebSettings webSettings = webviews.getSettings();
        // Exposes webAppInterface to page scripts as PCNWebInteration; JavaScript is enabled right
        // after, before any URL is loaded.
        webviews.addJavascriptInterface(new webAppInterface(), "PCNWebInteration");
        webSettings.setJavaScriptEnabled(true);//支持javascript
        // Dismissed in onPageFinished once a page finishes loading.
        DialogUtil.showDefaulteMessageProgressDialog(getActivity());

        webviews.setWebViewClient(new WebViewClient() {
            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                // Any SSL error cancels the load instead of proceeding, so such pages are not
                // shown.
                handler.cancel();
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                if (url == null) {
                    return false;
                }

                // Web links accepted by AppConfig.isWebSite stay in this view and are reloaded
                // with a Referer of the home address; returning true stops the default load so a
                // request without the header is not also made.
                if ((url.startsWith("http:") || url.startsWith("https:")) && AppConfig.isWebSite(url)) {
                    Map<String, String> extraHeaders = new HashMap<>();
                    extraHeaders.put("Referer", AppConfig.SERVER_ADDRESS_FORMAL_WEBVIEW);
                    view.loadUrl(url, extraHeaders);
                    return true;
                }

                // Any other URL, such as an outside page or a custom scheme, goes to an
                // ACTION_VIEW intent for browsable handlers; if no app takes it, the exception is
                // dropped and true still keeps the web view from loading it.
                try {
                    Intent intent = new Intent(Intent.ACTION_VIEW);
                    intent.addCategory(Intent.CATEGORY_BROWSABLE);
                    intent.setComponent(null);
                    intent.setSelector(null);
                    intent.setData(Uri.parse(url));
                    startActivity(intent);
                } catch (Exception ex) {
                }
                return true;
            }

            @Override
            public void doUpdateVisitedHistory(WebView view, String url,
                                               boolean isReload) {
                super.doUpdateVisitedHistory(view, url, isReload);

                // Clearing here, after the home page is recorded, leaves no back entries; clearing
                // at click time would keep the page current then as a back entry.
                if (isClear) {
                    webviews.clearHistory();
                    isClear = false;
                }
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);

                // The fragment may be detached by the time a page finishes, so the dialog is
                // dismissed only while getActivity() is non-null.
                if (getActivity() != null) {
                    DialogUtil.dismissProgressDialog(getActivity().getSupportFragmentManager());
                }

            }
        });

        /**
         *
         * 文件上传相关
         */
        webviews.setWebChromeClient(new WebChromeClient() {


            @Override
            public void openFileChooser(ValueCallback<Uri> uploadFile,
                                        String acceptType, String captureType) {
                // Single-file path: the callback is kept and an image-only chooser is started;
                // onActivityResult later returns one Uri or null.
                mUploadMessage = uploadFile;
                Intent i = new Intent(Intent.ACTION_GET_CONTENT);
                i.addCategory(Intent.CATEGORY_OPENABLE);
                i.setType("image/*");
                startActivityForResult(
                        Intent.createChooser(i, "File Browser"),
                        FILECHOOSER_RESULTCODE);
            }

            @Override
            public boolean onShowFileChooser(WebView webView,
                                             ValueCallback<Uri[]> filePathCallback,
                                             FileChooserParams fileChooserParams) {
                // A callback still waiting from an earlier request is answered with null before it
                // is replaced.
                if (uploadMessage != null) {
                    uploadMessage.onReceiveValue(null);
                    uploadMessage = null;
                }
                uploadMessage = filePathCallback;
                // createIntent builds the picker from the page's accept types; if no activity can
                // handle it, the callback is dropped and false reports that no chooser is shown.
                Intent intent = fileChooserParams.createIntent();
                try {
                    startActivityForResult(intent, REQUEST_SELECT_FILE);
                } catch (ActivityNotFoundException e) {
                    uploadMessage = null;
                    Toast.makeText(getActivity(), "Cannot Open File Chooser",
                            Toast.LENGTH_LONG).show();
                    return false;
                }
                return true;
            }
        });


        // A non-numeric stored id would make Integer.parseInt throw here.
        if (TextUtils.isEmpty(XUtils.getSignId())) {
            ti_id_sign = 0;
        } else {
            ti_id_sign = Integer.parseInt(XUtils.getSignId());
        }

        // Each helper gets this fragment as its listener, so loaded ads return to onAdChuanShow,
        // onAdYouShow or onAdKuaiShow.
        advertiseFactory = new AdFactory();
        advertise_chuan = advertiseFactory.getAdvertiseChuan();
        advertise_chuan.OnAdChuanListener(this);//穿山甲广告

        advertise_you = advertiseFactory.getAdvertiseYou();
        advertise_you.OnAdYouListener(this);//广点通广告

        advertise_kuai = advertiseFactory.getAdvertiseKuai();
        advertise_kuai.OnAdKuaiListener(this);//快手广告

        str_x5 = XUtils.getX5();

    }

    @Override
    protected void initData() {

        // The dialog stays up while HealthPresenter fetches user info; both getUserInfoSuccess and
        // getUserInfoFail dismiss it.
        DialogUtil.showDefaulteMessageProgressDialog(getActivity());
        mPresenter.userInfo();
    }

    @Override
    public void getUserInfoSuccess(UserInfo data) {
        // The first home page load happens only after user info arrives; the mobile number is kept
        // in mobs and saved under the "mobile" key.
        mobs = data.getMobiles();

        DialogUtil.dismissProgressDialog(getActivity().getSupportFragmentManager());

        XUtils.setSP("mobile", data.getMobiles());

        // The URL carries the session token and a signcode made by passing the mobile number
        // through MD5Utils.StringToBase64 twice; ll_main rebuilds the same URL from mobs.
        webviews.loadUrl(AppConfig.SERVER_ADDRESS_FORMAL_WEBVIEW + "?token=" + XUtils.getToken() + "&signcode="
                + MD5Utils.StringToBase64(MD5Utils.StringToBase64(data.getMobiles())));

    }

    @Override
    public void getUserInfoFail(String message, int code) {

        // Failure only closes the dialog; message and code are not shown, and no page is loaded.
        DialogUtil.dismissProgressDialog(getActivity().getSupportFragmentManager());
    }

    /**
     * Reports whether the web view has history to go back to, logging the answer; goback performs
     * the step.
     */
    public boolean canGoBack() {
        if (webviews.canGoBack()) {
            XLog.Log.e("---------------", "true");
            return true;
        } else {
            XLog.Log.e("---------------", "false");
            return false;
        }
    }

    public void goback() {

        XLog.Log.e("---------------", "goback");
        if (webviews.canGoBack()) {
            XLog.Log.e("---------------", "canGoBack");
            // LOAD_NO_CACHE before goBack makes the earlier page reload from the network; nothing
            // here resets it, so later loads also skip the cache.
            webviews.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
            //返回
            webviews.goBack();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_back://返回
                if (webviews.canGoBack()) {
                    webviews.goBack();//返回上个页面
                }
                break;

            case R.id.ll_main://首页,清除返回列表即可实现
                // isClear is set before the load so doUpdateVisitedHistory clears history once the
                // home page is recorded.
                isClear = true;
                webviews.loadUrl(AppConfig.SERVER_ADDRESS_FORMAL_WEBVIEW + "?token=" + XUtils.getToken() + "&signcode="
                        + MD5Utils.StringToBase64(MD5Utils.StringToBase64(mobs)));
                break;
        }
    }


    /**
     * Bridge registered as PCNWebInteration; its one method, callable from page scripts,
     * dispatches on a numeric type code.
     */
    public class webAppInterface {
        private String options_t;
        private Bitmap bmp;

        /**
         * js交互调用原生
         *
         * @param type 交互类型
         * @param data 数据
         * @param sign 签名
         * @throws Exception
         */
        @JavascriptInterface
        public void jsTunedupNativeWithTypeParamSign(String type, String data, String sign) throws Exception {
            // type must be decimal or parseInt throws; codes without a case do nothing. Cases that
            // read data expect Base64-encoded JSON, and a missing key makes getString throw out of
            // this method.
            switch (Integer.parseInt(type)) {

                case 1011://每日计算步数
                    // Nothing is sent when no step count is stored for today or str_x5 is not "1";
                    // the RunStep bean goes as JSON to the page's callBackStepCount inside single
                    // quotes.
                    if (!TextUtils.isEmpty(XUtils.getUserTodayStep())) {
                        RunStep stepBean = new RunStep();
                        stepBean.setRunStep(XUtils.getUserTodayStep());
                        String run_step = new Gson().toJson(stepBean);
                        if (!TextUtils.isEmpty(str_x5) && str_x5.equals("1")) {
                            // WebView calls run on the UI thread through runOnUiThread; webviews
                            // is checked again there because unbind sets it to null.
                            getActivity().runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    if (webviews != null) {
                                        if (version < Build.VERSION_CODES.JELLY_BEAN_MR2) {
                                            webviews.loadUrl("javascript:callBackStepCount('" + run_step + "')");
                                        } else {
                                            if (!TextUtils.isEmpty(run_step)) {
                                                webviews.evaluateJavascript("javascript:callBackStepCount('" + run_step + "')", new ValueCallback<String>() {
                                                    @Override
                                                    public void onReceiveValue(String value) {

                                                    }
                                                });
                                            }

                                        }
                                    }
                                }
                            });
                        }
                    }

                    break;

                case 1028://跳转APP外部链接
                    // The decoded jumpUrl goes to whatever app handles browsable ACTION_VIEW
                    // links; this startActivity has no try, so a missing handler throws out of the
                    // bridge call.
                    String data_option_url = new String(Base64.decode(data, Base64.DEFAULT));
                    JSONObject json_option_url = new JSONObject(data_option_url);
                    //type 1：原生打开（默认） 2：系统浏览器打开
                    json_option_url.getString("type");
                    String weburl = json_option_url.getString("jumpUrl");
                    Intent intent_url = new Intent();
                    intent_url.setAction(Intent.ACTION_VIEW);
                    intent_url.addCategory(Intent.CATEGORY_BROWSABLE);
                    intent_url.setComponent(null);
                    intent_url.setSelector(null);
                    Uri content_url = Uri.parse(weburl);
                    intent_url.setData(content_url);
                    startActivity(intent_url);
                    break;

                case 1035://视频广告
                    // Only videoType "1", the reward video, is acted on; other values fall through
                    // to break.
                    if (TextUtils.isEmpty(data)) {
                        return;
                    }
                    String data_video = new String(Base64.decode(data, Base64.DEFAULT));
                    JSONObject json_video = new JSONObject(data_video);
                    videoType = json_video.getString("videoType");

                    if (TextUtils.isEmpty(videoType)) {
                        return;
                    }
                    //1:激励视频 2：插屏广告
                    if (videoType.equals("1")) {
                        //激励视频广告
                        String signInNew = XUtils.getSignInNew();

                        // The ad config is the JSON string from XUtils.getSignInNew; if it parses
                        // to null, no ad is loaded.
                        AdverBean adverBean = new Gson().fromJson(signInNew, new TypeToken<AdverBean>() {
                        }.getType());

                        if (adverBean == null) {
                            return;
                        }

                        //判断广告是否开启
                        open_video = adverBean.getStatus();

                        // Status "1" or "3" means ads are on; any other status ends here without
                        // loading.
                        if (open_video.equals("1") || open_video.equals("3")) {//广告开启

                            // With replay "1", ads rotate: ti_id_sign is clamped into range, used,
                            // then advanced with wrap-around. With 3 ads and ti_id_sign 2, index 2
                            // is used, the index becomes 3, wraps to 0, and "0" is saved as
                            // show_sign.
                            if (adverBean.getIsRePlay().equals("1")) {

                                //每个广告都可以轮播(true)
                                if (ti_id_sign > adverBean.getAdV3Dto().size()-1) {//如果超过了广告数组，就从0开始
                                    ti_id_sign = 0;
                                }

                                //持续轮播广告
                                plamter_type = adverBean.getAdV3Dto().get(ti_id_sign).getMedium();
                                sdkid = adverBean.getAdV3Dto().get(ti_id_sign).getSdkId();
                                ad_id = adverBean.getAdV3Dto().get(ti_id_sign).getAdNo();

                                ti_id_sign++;//下一次轮播ID广告递增
                                if (ti_id_sign > adverBean.getAdV3Dto().size()-1) {//如果超过了广告数组，就从0开始
                                    ti_id_sign = 0;
                                }

                                XUtils.setSP("show_sign", ti_id_sign + "");

                            } else {
                                //只展示第一个广告，调用一次
                                plamter_type = adverBean.getAdV3Dto().get(0).getMedium();
                                // Without replay, the first entry's medium, SDK id and ad number
                                // are used every time.
                                sdkid = adverBean.getAdV3Dto().get(0).getSdkId();
                                ad_id = adverBean.getAdV3Dto().get(0).getAdNo();
                            }


                            //平台渠道 1：穿山甲 2：广点通 3：百度 4：易返利 5：好东西 6：快手 7：畅思 8：慧聪 20：蚂蚁
                            if (!TextUtils.isEmpty(plamter_type)) {
                                // Medium "1", "2" and "6" map to the three helpers, each given
                                // sdkid; other codes load no ad.
                                if (plamter_type.equals("1")) {
                                    //穿山甲
                                    advertise_chuan.loadAd(getActivity(), sdkid);
                                } else if (plamter_type.equals("2")) {
                                    //广点通
                                    advertise_you.loadAd(getActivity(), sdkid);
                                } else if (plamter_type.equals("6")) {
                                    //快手广告
                                    advertise_kuai.loadAd(getActivity(), sdkid);
                                }
                            }


                        }


                    }

                    break;

                case 1045://跳转网页
                    // Opens the decoded page value in WebViewDalmelorActivity under the img_url
                    // extra; an empty page opens nothing.
                    String data_web = new String(Base64.decode(data, Base64.DEFAULT));

                    JSONObject json_web = new JSONObject(data_web);

                    String page_web = json_web.getString("page");

                    if (!TextUtils.isEmpty(page_web)) {
                        Intent intent_web = new Intent(getActivity(), WebViewDalmelorActivity.class);
                        intent_web.putExtra("img_url", page_web);
                        startActivity(intent_web);
                    }

                    break;

                case 1044://升级APP
                    String data_update = new String(Base64.decode(data, Base64.DEFAULT));
                    JSONObject json_update = new JSONObject(data_update);
                    // Only type "2" acts, posting EventUpdateInfo(true) on the default EventBus;
                    // type "1" and other values are only logged.
                    String update_type = json_update.getString("type");//1:全量更新，2：增量更新

                    XLog.Log.e("-----------------1044", update_type);
                    if (TextUtils.isEmpty(update_type)) {
                        return;
                    }
                    if (update_type.equals("2")) {

                        EventBus.getDefault().post(new EventMessageObj.EventUpdateInfo(true));

                    }
                    break;


                case 1038://跳转APP头部界面
                    String data_header = new String(Base64.decode(data, Base64.DEFAULT));
                    JSONObject json_page = new JSONObject(data_header);
                    // Only page codes 1, 3, 6, 16 and 17 open an activity; the other listed codes
                    // do nothing here.
                    String page = json_page.getString("page");
                    //1：签到提醒 2：微信提醒 3：关于我们 4：我的余额 5：我的成就 6：联系我们 7：分享 8：我的订单 9：邀请好友（有礼） 10：用户反馈
                    //11:手机绑定 12：微信绑定 13: 支付宝绑定 14:微信解绑 15：支付宝解绑 16 设置 17：登录 18：微信后台 19:杭州分公司
                    if (TextUtils.isEmpty(page)) {
                        return;
                    }

                    if (page.equals("1")) {
                        Intent intent_sign = new Intent(getActivity(), SignInActivity.class);
                        startActivity(intent_sign);

                    } else if (page.equals("3")) {

                        Intent intent_about = new Intent(getActivity(), AboutMeActivity.class);
                        startActivity(intent_about);

                    } else if (page.equals("6")) {

                        Intent intent_contact = new Intent(getActivity(), ContactUsActivity.class);
                        startActivity(intent_contact);

                    } else if (page.equals("16")) {

                        Intent intent_set = new Intent(getActivity(), SetActivity.class);
                        startActivity(intent_set);
                    } else if (page.equals("17")) {
                        Intent intent_login = new Intent(getActivity(), LoginByPhoneActivity.class);
                        startActivity(intent_login);
                    }
                    break;

                case 1042:
                    // Sends the app versionName, wrapped in a VersionCode bean as JSON, to the
                    // page's nativeVersion function under the same str_x5 and thread rules as case
                    // 1011.
                    if (TextUtils.isEmpty(clientVersion)) {
                        return;
                    }
                    VersionCode versionCode = new VersionCode();
                    versionCode.setVersionCode(clientVersion);
                    final String Version_name = new Gson().toJson(versionCode);

                    if (!TextUtils.isEmpty(str_x5) && str_x5.equals("1")) {
                        getActivity().runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                if (webviews != null) {
                                    if (version < Build.VERSION_CODES.JELLY_BEAN_MR2) {
                                        webviews.loadUrl("javascript:nativeVersion('" + Version_name + "')");
                                    } else {
                                        webviews.evaluateJavascript("javascript:nativeVersion('" + Version_name + "')", new ValueCallback<String>() {
                                            @Override
                                            public void onReceiveValue(String value) {

                                            }
                                        });
                                    }
                                }
                            }
                        });
                    }
                    break;
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Each branch answers its pending callback once and then clears it, so the next chooser
        // request starts fresh; parseResult gives null for a cancelled pick.
        super.onActivityResult(requestCode, resultCode, data);
        //把选中的文件交给网页
        if (requestCode == REQUEST_SELECT_FILE && uploadMessage != null) {
            uploadMessage.onReceiveValue(WebChromeClient.FileChooserParams.parseResult(resultCode, data));
            uploadMessage = null;
        } else if (requestCode == FILECHOOSER_RESULTCODE && mUploadMessage != null) {
            // The single-Uri path gets null when the picker was cancelled or returned no data.
            mUploadMessage.onReceiveValue(data == null || resultCode != Activity.RESULT_OK ? null : data.getData());
            mUploadMessage = null;
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);

        // When hidden with isFirst set, the page and history are cleared.
        if (hidden) {
            //隐藏的时候记得清空资源
            if (isFirst) {
                webviews.loadUrl("");
                webviews.clearHistory();
                isFirst = true;
            }
        }
    }

    @Override
    public void onAdYouCache(boolean success) {

    }

    @Override
    public void onAdYouShow(RewardVideoAD rewardVideo) {
        // A loaded ad from the helper is shown at once; the close and error callbacks of all three
        // helpers do nothing.
        rewardVideo.showAD();
    }

    @Override
    public void onAdYouClose() {

    }

    @Override
    public void onAdYouError(String msg) {

    }

    @Override
    public void onAdChuanShow(TTRewardVideoAd rewardVideo) {
        if (rewardVideo != null) {
            // Shown with a custom scene and the label scenes_test; a null ad is ignored.
            rewardVideo.showRewardVideoAd(getActivity(), TTAdConstant.RitScenes.CUSTOMIZE_SCENES, "scenes_test");
        }
    }

    @Override
    public void onAdChuanClose() {

    }

    @Override
    public void onAdChuanError(String msg) {

    }

    /**
     * 快手广告
     */
    @Override
    public void onAdKuaiShow(KsRewardVideoAd rewardVideo, KsVideoPlayConfig config) {
        // Shown with the play config the helper supplies.
        rewardVideo.showRewardVideoAd(getActivity(), config);
    }

    @Override
    public void onAdKuaiClose() {

    }

    @Override
    public void onAdKuaiError(String msg) {

    }

}
