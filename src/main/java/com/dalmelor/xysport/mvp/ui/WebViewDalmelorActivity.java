/*
 * Hosts a web page in an X5 WebView and connects the page's scripts to native features. initView
 * reads the page URL and title from the launching Intent, enables JavaScript and registers
 * webAppInterface under the name "PCNWebInteration". It then loads the URL with a signcode query
 * and installs clients that keep site links inside the view, pass other links to the system, and
 * route file picks through onActivityResult. Page scripts call jsTunedupNativeWithTypeParamSign
 * with a numeric type to get the app version or today's step count back through JavaScript
 * callbacks, close the screen, open native screens or outside links, or share pages and images to
 * WeChat. Back navigation steps through web history before the activity finishes.
 */
package com.dalmelor.xysport.mvp.ui;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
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

import com.blankj.utilcode.util.AppUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.google.gson.Gson;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXImageObject;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.smtt.export.external.interfaces.SslError;
import com.tencent.smtt.export.external.interfaces.SslErrorHandler;
import com.tencent.smtt.sdk.ValueCallback;
import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;
import com.dalmelor.xysport.R;
import com.dalmelor.xysport.base.App;
import com.dalmelor.xysport.base.BaseMvpActivity;
import com.dalmelor.xysport.bean.RunStep;
import com.dalmelor.xysport.bean.VersionCode;
import com.dalmelor.xysport.config.AppConfig;
import com.dalmelor.xysport.mvp.contract.XwebviewContract;
import com.dalmelor.xysport.mvp.presenter.XwebviewPresenter;
import com.dalmelor.xysport.mvp.ui.login.LoginByPhoneActivity;
import com.dalmelor.xysport.utils.DialogUtil;
import com.dalmelor.xysport.utils.ImageUtil;
import com.dalmelor.xysport.utils.MD5Utils;
import com.dalmelor.xysport.utils.WxUtil;
import com.dalmelor.xysport.utils.X5WebView;
import com.dalmelor.xysport.utils.XUtils;

import java.io.InputStream;
import java.net.URL;
import java.util.List;

import org.json.JSONObject;

public class WebViewDalmelorActivity extends BaseMvpActivity<XwebviewPresenter> implements XwebviewContract.View, View.OnClickListener {

    private X5WebView webviews;
    /**
     * URL of the page to show, taken from the "img_url" extra; when it is empty, initView loads
     * nothing.
     */
    private String img_url;
    /**
     * Result of XUtils.getX5(); the version (1042) and step count (1011) bridge calls send a reply
     * only when it equals "1".
     */
    private String str_x5;
    private String title_name;
    /**
     * App version name, sent to the page as JSON by bridge type 1042.
     */
    private String clientVersion;
    private boolean isClear;
    PackageInfo pi;

    /**
     * Callback from onShowFileChooser, kept until onActivityResult with REQUEST_SELECT_FILE hands
     * it the picked URIs, then cleared.
     */
    public ValueCallback<Uri[]> uploadMessage;
    public static final int REQUEST_SELECT_FILE = 100;
    private final static int FILECHOOSER_RESULTCODE = 2;
    /**
     * Callback from the single-URI openFileChooser path, answered in onActivityResult for
     * FILECHOOSER_RESULTCODE.
     */
    private ValueCallback<Uri> mUploadMessage;

    @Override
    protected XwebviewPresenter createPresenter() {
        return new XwebviewPresenter();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_dalmelor;
    }

    @BindView(R.id.ll_back)
    LinearLayout ll_back;
    @BindView(R.id.ll_main)
    LinearLayout ll_main;

    @Override
    protected void initData() {

    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        ll_back.setOnClickListener(this);
        ll_main.setOnClickListener(this);
        webviews = findViewById(R.id.webview_dalmelor);
        img_url = getIntent().getStringExtra("img_url");
        title_name = getIntent().getStringExtra("title_name");
        clientVersion = AppUtils.getAppVersionName();
        webviews.setLayerType(View.LAYER_TYPE_HARDWARE, null);
        WebSettings settings = webviews.getSettings();
        // The bridge is registered before loadUrl, so the page's scripts can reach it as soon as
        // the page runs.
        webviews.addJavascriptInterface(new webAppInterface(), "PCNWebInteration");
        //设置是否支持js
        settings.setJavaScriptEnabled(true);
        // This progress dialog is dismissed in onPageFinished once the page has loaded.
        DialogUtil.showDefaulteMessageProgressDialog(this);

        if (!TextUtils.isEmpty(img_url)){
            // The signcode value is the phone value from XUtils.getMobie() passed through
            // MD5Utils.StringToBase64 twice, and it is added after "?" as a new query string.
            webviews.loadUrl(img_url + "?signcode=" + MD5Utils.StringToBase64(MD5Utils.StringToBase64(XUtils.getMobie())));
        }


        webviews.setWebViewClient(new WebViewClient() {

            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                // Any SSL error cancels the load instead of going on with the page.
                handler.cancel();
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView webView, String url) {

                // Returning false lets the WebView handle the load itself.
                if (url == null) {
                    return false;
                }
                try {
                    // Only http or https URLs that AppConfig.isWebSite accepts stay in the
                    // WebView; for example, a "tel:" link or an https page that isWebSite rejects
                    // is sent to an ACTION_VIEW Intent.
                    if ((url.startsWith("http:") || url.startsWith("https:")) && AppConfig.isWebSite(url)) {
                        return false;
                    }
                    // 		otherwise allow the OS to handle it
                    Intent intent = new Intent(Intent.ACTION_VIEW);
                    intent.setData(Uri.parse(url));
                    startActivity(intent);
                    return true;
                } catch (Exception e) {
                    // If startActivity throws, for example because no app handles the URL, true
                    // still keeps the WebView from loading it, so the tap has no effect.
                    return true;
                }


            }

            @Override
            public void doUpdateVisitedHistory(WebView webView, String s, boolean b) {
                super.doUpdateVisitedHistory(webView, s, b);

            }

            @Override
            public void onPageFinished(WebView webView, String url) {
                super.onPageFinished(webView, url);
                // Closes the dialog opened in initView once loading is done.
                DialogUtil.dismissProgressDialog(getSupportFragmentManager());

            }


        });

        webviews.setWebChromeClient(new WebChromeClient() {

            @Override
            public boolean onShowFileChooser(WebView view, ValueCallback<Uri[]> filePath, WebChromeClient.FileChooserParams fileChooserParams) {
                // Double check that we don't have any existing callbacks
                if (uploadMessage != null) {
                    uploadMessage.onReceiveValue(null);
                    uploadMessage = null;
                }
                uploadMessage = filePath;
                // The WebView builds the chooser Intent from the page's accept types.
                Intent intent = fileChooserParams.createIntent();
                try {
                    WebViewDalmelorActivity.this.startActivityForResult(intent, REQUEST_SELECT_FILE);
                } catch (ActivityNotFoundException e) {
                    uploadMessage = null;
                    Toast.makeText(WebViewDalmelorActivity.this, "Cannot Open File Chooser", Toast.LENGTH_LONG).show();
                    // The callback is cleared and false returned, so the WebView knows no chooser
                    // was shown.
                    return false;
                }
                return true;
            }

            @Override
            public void openFileChooser(ValueCallback<Uri> uploadMsg, String acceptType,
                                        String capture) {
                mUploadMessage = uploadMsg;
                Intent i = new Intent(Intent.ACTION_GET_CONTENT);
                i.addCategory(Intent.CATEGORY_OPENABLE);
                i.setType("image/*");
                WebViewDalmelorActivity.this.startActivityForResult(Intent.createChooser(i, "File Browser"),
                        FILECHOOSER_RESULTCODE);
            }

        });

        str_x5 = XUtils.getX5();

    }


    /**
     * Makes a request id from the type followed by the current time in milliseconds, such as "img"
     * plus those digits; a null type gives the digits alone.
     */
    private String buildTransaction(final String type) {
        return (type == null) ? String.valueOf(System.currentTimeMillis()) : type + System.currentTimeMillis();
    }

    @Override
    public void hideLoading() {
    }

    @Override
    public void showLoading(String s, boolean b) {
    }

    @Override
    public void showLogoutView() {
    }

    /**
     * Walks the installed package list one entry at a time and returns true on the first exact
     * match; a null list gives false.
     */
    public boolean isInstallApp(Context context, String packageName) {
        List<PackageInfo> pinfoList = context.getPackageManager().getInstalledPackages(0);
        if (pinfoList != null) {
            for (int i = 0; i < pinfoList.size(); i++) {
                String pn = pinfoList.get(i).packageName;
                if (packageName.equals(pn)){
                    return true;
                }
            }
        }

        return false;
    }

    @Override
    public void onBackPressed() {
        // Steps back through the WebView's own history first; the activity finishes only when
        // there is no earlier page.
        if (webviews.canGoBack()){

            webviews.goBack();//返回上一页面
        }else {
            finish();
            super.onBackPressed();
        }

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (webviews != null) {
            // Child views are removed before destroy() releases the WebView.
            webviews.removeAllViews();
            webviews.destroy();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Each stored callback is answered once and then set to null, so the next chooser starts
        // clean.
        super.onActivityResult(requestCode, resultCode, data);
        //把选中的文件交给网页
        if (requestCode == REQUEST_SELECT_FILE && uploadMessage != null) {
            // parseResult turns the result code and returned Intent into the URI array the page
            // expects.
            uploadMessage.onReceiveValue(WebChromeClient.FileChooserParams.parseResult(resultCode, data));
            uploadMessage = null;
        } else if (requestCode == FILECHOOSER_RESULTCODE && mUploadMessage != null) {
            // A canceled pick or a missing Intent gives null to the page instead of a URI.
            mUploadMessage.onReceiveValue(data == null || resultCode != RESULT_OK ? null : data.getData());
            mUploadMessage = null;
        }
    }

    public class webAppInterface {
        /**
         * Share options JSON text for type 1016, either raw or after Base64 decoding.
         */
        private String options_t;
        /**
         * Image to share for type 1016, decoded from a base64 string or downloaded from share_url,
         * then compressed.
         */
        private Bitmap bmp;

        @JavascriptInterface
        public void jsTunedupNativeWithTypeParamSign(String type, String options, String sign) throws Exception {
            // Type codes with no case here are ignored.
            switch (Integer.parseInt(type)) {
                // Sends the version as JSON such as {"versionCode": ...} (field name as Gson
                // writes it from VersionCode) to the page's nativeVersion function.
                case 1042:
                    if (!TextUtils.isEmpty(str_x5)) {
                        if (str_x5.equals("1")) {
                            //获得当前的版本
                            if (!TextUtils.isEmpty(clientVersion)) {
                                final VersionCode code = new VersionCode();
                                code.setVersionCode(clientVersion);

                                final String Version_name = new Gson().toJson(code);
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        // Below JELLY_BEAN_MR2 the script runs through a
                                        // javascript: URL; otherwise evaluateJavascript runs it
                                        // and ignores its result.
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
                                });

                                break;
                            }
                        }
                    }
                    break;
                // Lets the page close this screen.
                case 1025:
                    WebViewDalmelorActivity.this.finish();
                    break;
                case 1016:
                    String share_url;
                    // Text that already contains "shareUrl" is taken as plain JSON; anything else
                    // is Base64-decoded first.
                    if (options.contains("shareUrl")){
                        options_t = options;

                    }else {
                        byte[] decode = Base64.decode(options, Base64.DEFAULT);
                        options_t = new String(decode);
                    }

                    // All five keys must be present, since getString throws if any is missing.
                    JSONObject object = new JSONObject(options_t);
                    share_url = object.getString("shareUrl");
                    String shareChannel = object.getString("shareChannel");
                    String shareSource = object.getString("shareSource");
                    String shareTitle = object.getString("shareTitle");
                    String shareDes = object.getString("shareDes");

                    // Channel "2" with source "1001" shares a link card to a chat; channel "3"
                    // with source "1001" shares it to the timeline. Both use the launcher icon as
                    // the thumbnail.
                    if (shareChannel.equals("2") && shareSource.equals("1001")) {
                        WXWebpageObject webpage = new WXWebpageObject();
                        webpage.webpageUrl = share_url;
                        WXMediaMessage msg = new WXMediaMessage(webpage);
                        msg.title = shareTitle;
                        msg.description = shareDes;
                        Bitmap bmp = BitmapFactory.decodeResource(getResources(), R.mipmap.ic_launcher_round);
                        msg.thumbData = WxUtil.bmpToByteArray(bmp, true);

                        SendMessageToWX.Req req = new SendMessageToWX.Req();
                        req.transaction = buildTransaction("webpage");
                        req.message = msg;
                        req.scene = SendMessageToWX.Req.WXSceneSession;
                        App.api.sendReq(req);
                        DialogUtil.dismissProgressDialog(getSupportFragmentManager());
                        break;
                    } else if (shareChannel.equals("3") && shareSource.equals("1001")) {
                        WXWebpageObject webpage = new WXWebpageObject();
                        webpage.webpageUrl = share_url;
                        WXMediaMessage msg = new WXMediaMessage(webpage);
                        msg.title = shareTitle;
                        msg.description = shareDes;
                        Bitmap bmp = BitmapFactory.decodeResource(getResources(), R.mipmap.ic_launcher_round);
                        msg.thumbData = WxUtil.bmpToByteArray(bmp, true);

                        SendMessageToWX.Req req = new SendMessageToWX.Req();
                        req.transaction = buildTransaction("webpage");
                        req.message = msg;
                        req.scene = SendMessageToWX.Req.WXSceneTimeline;
                        App.api.sendReq(req);
                        DialogUtil.dismissProgressDialog(getSupportFragmentManager());
                        break;
                    } else {
                        // For any other channel or source, share_url is treated as an image: text
                        // containing "base64" is decoded locally, and anything else is downloaded
                        // on the bridge thread. Empty text or the literal "null" shows a retry
                        // toast instead.
                        if (!TextUtils.isEmpty(share_url)) {
                            if (!share_url.equals("null")) {
                                DialogUtil.showDefaulteMessageProgressDialog(WebViewDalmelorActivity.this);

                                if (share_url.contains("base64")){
                                    bmp = ImageUtil.stringToBitmap(share_url);
                                    bmp = ImageUtil.compressImage(bmp);
                                }else {
                                    try (InputStream in = new URL(share_url).openStream()) {
                                        bmp = BitmapFactory.decodeStream(in);
                                    }
                                    bmp = ImageUtil.compressImage(bmp);
                                }
                                if (!TextUtils.isEmpty(share_url)){
                                    if (shareChannel.equals("2") || shareChannel.equals("3")) {
                                        // The WeChat package must be installed for channels "2"
                                        // and "3"; if it is missing, the method returns before
                                        // sending anything.
                                        if (isInstallApp(WebViewDalmelorActivity.this, "com.tencent.mm")) {
                                        } else {
                                            ToastUtils.showLong("您需要安装微信客户端");
                                            return;
                                        }
                                    }

                                }

                                // Channel "2" sends the image to a chat and "3" sends it to the
                                // timeline. Other channels load the image but send nothing.
                                if (shareChannel.equals("2")) {
                                    WXImageObject imageObject = new WXImageObject(bmp);
                                    WXMediaMessage msg = new WXMediaMessage();
                                    msg.mediaObject = imageObject;
                                    SendMessageToWX.Req req = new SendMessageToWX.Req();
                                    req.transaction = buildTransaction("img");
                                    req.message = msg;
                                    req.scene = SendMessageToWX.Req.WXSceneSession;
                                    DialogUtil.dismissProgressDialog(getSupportFragmentManager());
                                    App.api.sendReq(req);
                                } else if (shareChannel.equals("3")) {
                                    WXImageObject imageObject = new WXImageObject(bmp);
                                    WXMediaMessage msg = new WXMediaMessage();
                                    msg.mediaObject = imageObject;
                                    SendMessageToWX.Req req = new SendMessageToWX.Req();
                                    req.transaction = buildTransaction("img");
                                    req.message = msg;
                                    req.scene = SendMessageToWX.Req.WXSceneTimeline;
                                    DialogUtil.dismissProgressDialog(getSupportFragmentManager());
                                    App.api.sendReq(req);
                                }
                            } else {
                                ToastUtils.showLong("网络异常,请在加载出海报后重试");
                            }
                        } else {
                            ToastUtils.showLong("网络异常,请在加载出海报后重试");
                        }
                        // Reached on every path of the image branch, so the dialog is closed after
                        // a toast as well.
                        DialogUtil.dismissProgressDialog(getSupportFragmentManager());
                        break;
                    }
                // The "page" code picks a native screen: "1" SignInActivity, "3" AboutMeActivity,
                // "6" ContactUsActivity, "16" SetActivity, "17" LoginByPhoneActivity. Any other
                // code does nothing.
                case 1038:
                    byte[] decode = Base64.decode(options, Base64.DEFAULT);
                    String options_t = new String(decode);
                    JSONObject jsonObject = new JSONObject(options_t);
                    String page = jsonObject.getString("page");
                    if (!TextUtils.isEmpty(page)) {
                        if (page.equals("1")) {
                            Intent intent = new Intent(WebViewDalmelorActivity.this, SignInActivity.class);
                            startActivity(intent);
                            //个人信息页面
                        } else if (page.equals("3")) {
                            Intent intent = new Intent(WebViewDalmelorActivity.this, AboutMeActivity.class);
                            startActivity(intent);
                            //联系我们页面
                        } else if (page.equals("6")) {
                            Intent intent = new Intent(WebViewDalmelorActivity.this, ContactUsActivity.class);
                            startActivity(intent);
                            //设置页面
                        } else if (page.equals("16")) {
                            Intent intent = new Intent(WebViewDalmelorActivity.this, SetActivity.class);
                            startActivity(intent);
                            //登陆页面
                        } else if (page.equals("17")) {
                            Intent intent = new Intent(WebViewDalmelorActivity.this, LoginByPhoneActivity.class);
                            startActivity(intent);
                        }
                    }
                    break;
                case 1028:
                    // Expects Base64 JSON holding "type" and "jumpUrl". "type" must be present,
                    // but its value is not used.
                    byte[] decode_site = Base64.decode(options, Base64.DEFAULT);
                    String options_site = new String(decode_site);
                    JSONObject jsonObject_site = new JSONObject(options_site);
                    jsonObject_site.getString("type");
                    String jumpUrl = jsonObject_site.getString("jumpUrl");
                    Intent intent = new Intent();
                    intent.setAction(Intent.ACTION_VIEW);
                    // jumpUrl opens outside the WebView through ACTION_VIEW; if no app handles it,
                    // ActivityNotFoundException leaves this method.
                    intent.setData(Uri.parse(jumpUrl));
                    WebViewDalmelorActivity.this.startActivity(intent);
                    break;

                // Sends today's step count as JSON from RunStep to the page's callBackStepCount
                // function. This happens only when str_x5 is "1" and a step value exists.
                case 1011:
                    if (!TextUtils.isEmpty(str_x5)) {
                        if (str_x5.equals("1")) {
                            //获得今日步数
                            if (!TextUtils.isEmpty(XUtils.getUserTodayStep())) {

                                final RunStep step = new RunStep();
                                step.setRunStep(XUtils.getUserTodayStep());

                                final String run_step = new Gson().toJson(step);
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        if (version < Build.VERSION_CODES.JELLY_BEAN_MR2) {
                                            webviews.loadUrl("javascript:callBackStepCount('" + run_step + "')");
                                        } else {
                                            webviews.evaluateJavascript("javascript:callBackStepCount('" + run_step + "')", new ValueCallback<String>() {
                                                @Override
                                                public void onReceiveValue(String value) {
                                                }
                                            });
                                        }
                                    }
                                });
                                break;


                            }
                        }
                    }
                    break;
            }

        }
    }

    /**
     * SDK level read once when the activity is created; the version and step replies use it to
     * pick loadUrl or evaluateJavascript.
     */
    final int version = Build.VERSION.SDK_INT;

    @Override
    public void onClick(View view) {
        // ll_back steps back in web history or finishes like the system back key. ll_main finishes
        // at once, whatever the history holds.
        switch (view.getId()){
            case R.id.ll_back:
                if (webviews.canGoBack()){

                    webviews.goBack();//返回上一页面
                }else {

                    finish();
                }
                break;
            case R.id.ll_main:
                finish();
                break;
        }
    }
}
