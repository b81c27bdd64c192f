/*
 * Hosts a JavaScript-enabled WebView that opens the app's web page with the user's token and lets
 * that page drive native actions through a bridge object registered as "PCNWebInteration".
 * onCreate first wires the views and reads the title and an optional URL from the intent. It then
 * installs a client that keeps accepted site links inside the view and sends other URLs to the
 * system, plus a chrome client that opens a file picker. onActivityResult hands the picked file to
 * whichever pending callback is set. The bridge's one method dispatches on a numeric type code to
 * open screens, send step count or version back to the page, share to WeChat, or post a
 * login-refresh event. Back navigation walks the WebView history before closing.
 */
package com.dalmelor.xysport.mvp.ui;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Base64;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import butterknife.BindView;

import com.blankj.utilcode.util.ToastUtils;
import com.elvishew.xlog.XLog;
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
import com.dalmelor.xysport.bean.RunStep;
import com.dalmelor.xysport.bean.VersionCode;
import com.dalmelor.xysport.config.AppConfig;
import com.dalmelor.xysport.config.EventMessageObj;
import com.dalmelor.xysport.mvp.ui.login.LoginByPhoneActivity;
import com.dalmelor.xysport.utils.DialogUtil;
import com.dalmelor.xysport.utils.ImageUtil;
import com.dalmelor.xysport.utils.WxUtil;
import com.dalmelor.xysport.utils.X5WebView;
import com.dalmelor.xysport.utils.XUtils;

import java.io.InputStream;
import java.net.URL;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;

public class WebviewActivity extends AppCompatActivity {
    /**
     * Created in onCreate and destroyed in onDestroy; the bridge, the back handlers and the
     * JavaScript replies all use it, so each of them assumes onCreate has already run.
     */
    private X5WebView webviews ;
    /**
     * Also assigned directly with findViewById in onCreate.
     */
    @BindView(R.id.tv_title)
    TextView tv_title;
    @BindView(R.id.ll_back)
    LinearLayout ll_back;
    /**
     * Optional URL from the "img_url" extra; when non-empty, a second loadUrl is issued for it
     * after the token page load has started.
     */
    private String img_url;
    private String title_name;
    //版本名称
    private String clientVersion;
    PackageInfo pi;
    /**
     * Request code for the single-file chooser path, paired with mUploadMessage.
     */
    private static final int FILECHOOSER_RESULTCODE = 2;
    /**
     * Pending single-file callback; it is set before the chooser opens and cleared once
     * onActivityResult delivers a result.
     */
    private ValueCallback<Uri> mUploadMessage;
    /**
     * Pending multi-file callback for onShowFileChooser; at most one is held at a time.
     */
    public ValueCallback<Uri[]> uploadMessage;
    public static final int REQUEST_SELECT_FILE = 100;
    /**
     * SDK level used to choose between a javascript: loadUrl and evaluateJavascript when replying
     * to the page.
     */
    final int version = Build.VERSION.SDK_INT;
    /**
     * Flag read from XUtils.getX5() at the end of onCreate; codes 1011 and 1042 only reply when it
     * equals "1".
     */
    private String str_x5;
    /**
     * The bridge is registered and JavaScript enabled before the first loadUrl, so the page can
     * call native code from its first script.
     */
    @Override
    @SuppressLint("JavascriptInterface")
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_web_view);
         webviews = findViewById(R.id.web_view);
         tv_title = findViewById(R.id.tv_title);
         ll_back = findViewById(R.id.ll_back);
        //用于获取包信息
        PackageManager packageManager = this.getPackageManager();
        try {
            // Lookup of this app's own package; on NameNotFoundException both pi and clientVersion
            // stay null.
            pi = packageManager.getPackageInfo(getPackageName(), 0);
            clientVersion = ""+pi.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        img_url =   getIntent().getStringExtra("img_url");
        title_name =   getIntent().getStringExtra("title_name");
        webviews.setLayerType(View.LAYER_TYPE_HARDWARE, null);
        WebSettings webSettings = webviews.getSettings();
        webviews.addJavascriptInterface(new webAppInterface(), "PCNWebInteration");
        webSettings.setJavaScriptEnabled(true);
        // Progress dialog shown before loading; it is dismissed in onPageFinished and in the share
        // branches of code 1016.
        DialogUtil.showDefaulteMessageProgressDialog(this);
        // The token is appended as a plain query parameter with no encoding step here.
        webviews.loadUrl(AppConfig.SERVER_ADDRESS_FORMAL_WEBVIEW+ "?token=" + XUtils.getToken());
        webviews.setWebViewClient(new WebViewClient() {
            @Override
            public void onReceivedSslError(WebView webView,SslErrorHandler sslErrorHandler,SslError sslError) {
                // 证书校验失败时取消加载
                sslErrorHandler.cancel();
            }
            @Override
            public boolean shouldOverrideUrlLoading(WebView webView, String s) {
            // A null URL returns false, so the WebView handles it itself.
            if (s == null) return false;
            // http(s) URLs that AppConfig.isWebSite accepts are reloaded here with a Referer
            // header set to the base web address; returning true replaces the default navigation
            // with this load.
            if((s.startsWith("http:") || s.startsWith("https:")) && AppConfig.isWebSite(s)) {
                Map<String, String> extraHeaders = new HashMap<>();
                extraHeaders.put("Referer", AppConfig.SERVER_ADDRESS_FORMAL_WEBVIEW);
                webView.loadUrl(s, extraHeaders);
                return true;
            }
            // Every other URL, including http(s) links the site check rejects, goes to an
            // ACTION_VIEW intent; if no app can open it the exception is ignored, and the
            // navigation is still consumed by returning true.
            try {
                Intent intent = new Intent(Intent.ACTION_VIEW);
                intent.setData(Uri.parse(s));
                WebviewActivity.this.startActivity(intent);
            } catch (Exception e) {
            }
            return true;
            }
            @Override
            public void doUpdateVisitedHistory(WebView webView, String s, boolean b) {
                super.doUpdateVisitedHistory(webView, s, b);
            }
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                // Runs after each page finishes, including later in-page navigations, so the
                // dismiss may run when no dialog is showing.
                DialogUtil.dismissProgressDialog(getSupportFragmentManager());
            }

        });
        webviews.setWebChromeClient(new WebChromeClient() {
            // 旧版文件选择回调
            public void openFileChooser(ValueCallback<Uri> uploadMsg, String AcceptType, String Capture) {
                mUploadMessage = uploadMsg;
                Intent i = new Intent(Intent.ACTION_GET_CONTENT);
                i.addCategory(Intent.CATEGORY_OPENABLE);
                i.setType("image/*");
                WebviewActivity.this.startActivityForResult(Intent.createChooser(i,"File Browser"), FILECHOOSER_RESULTCODE);

            }
            @TargetApi(Build.VERSION_CODES.LOLLIPOP)
            public boolean onShowFileChooser(
                    WebView webView, ValueCallback<Uri[]> filePathCallback,
                    WebChromeClient.FileChooserParams fileChooserParams) {
                // An earlier pending callback is completed with null first, so the page is not
                // left waiting on a chooser that will never answer.
                if (uploadMessage != null) {
                    uploadMessage.onReceiveValue(null);
                    uploadMessage = null;
                }
                uploadMessage = filePathCallback;
                // createIntent builds the picker from the page's own file-input parameters.
                Intent intent = fileChooserParams.createIntent();
                try {
                    WebviewActivity.this.startActivityForResult(intent, REQUEST_SELECT_FILE);
                } catch (ActivityNotFoundException e) {
                    // When no app can pick files, the callback is dropped and false tells the
                    // engine that no chooser was shown.
                    uploadMessage = null;
                    Toast.makeText(WebviewActivity.this, "Cannot Open File Chooser", Toast.LENGTH_LONG).show();
                    return false;
                }
                return true;
            }
        });

        if (!TextUtils.isEmpty(title_name)) {
            tv_title.setText(title_name);
        }
        if (!TextUtils.isEmpty(img_url)) {
            webviews.loadUrl(img_url);
        }
        ll_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                WebviewActivity.this.finish();
            }
        });
        str_x5 = XUtils.getX5();
    }
    /**
     * 动态生成唯一的交易号
     * @param type  类型 --> webpage 网页  text 文本  img 图片
     * @return transaction 交易号
     */
    private String buildTransaction(final String type) {
        // Appends the current millisecond time to the type; for example, type "img" at time 12345
        // gives "img12345", and a null type gives just "12345".
        return (type == null) ? String.valueOf(System.currentTimeMillis()) : type + System.currentTimeMillis();
    }
    /**
     * 检查是否安装了应用
     * @param context
     * @param packageName//应用的包名
     * @return
     */
    public boolean isInstallApp(Context context,String packageName) {
        // Linear scan of all installed packages; packageName must not be null, because equals is
        // called on it.
        List<PackageInfo> architectureInfo = context.getPackageManager().getInstalledPackages(0);
        if (architectureInfo!=null) {
            for (int i =0; i<architectureInfo.size(); i++) {
                String pn = architectureInfo.get(i).packageName;
                if(packageName.equals(pn)){
                    return true;
                }
            }
        }
        return false;
    }
    /**
     * Child views are removed before destroy, so the WebView is torn down empty.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        webviews.removeAllViews();
        webviews.destroy();
    }

    /**
     * Routes the picker result by request code to the matching pending callback, then clears it so
     * the next chooser starts fresh.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        //把选中的文件交给网页
        if (requestCode == REQUEST_SELECT_FILE && uploadMessage != null) {
            // parseResult turns the result code and intent into a Uri array, or null when the user
            // cancelled.
            uploadMessage.onReceiveValue(WebChromeClient.FileChooserParams.parseResult(resultCode, data));
            uploadMessage = null;
        } else if (requestCode == FILECHOOSER_RESULTCODE && mUploadMessage != null) {
            // Null is passed when the picker was cancelled or returned no intent.
            mUploadMessage.onReceiveValue(data == null || resultCode != RESULT_OK ? null : data.getData());
            mUploadMessage = null;
        }
    }
    
    /**
     * Bridge object exposed to page JavaScript; WebView methods must run on the UI thread, which
     * is why replies for 1011 and 1042 are posted with runOnUiThread.
     */
    public class webAppInterface {
        /**
         * Kept across calls, but only written and read by code 1016.
         */
        private String options_t;
        private Bitmap bmp;

        /**
         * 调用原生分享页面,android上分享
         */
        @JavascriptInterface
        public void jsTunedupNativeWithTypeParamSign(String type, String options_64, String sign) throws Exception {
            // A non-numeric type throws NumberFormatException; decoding and JSON errors below also
            // propagate out of this method, since it declares throws Exception.
            int types = Integer.parseInt(type);
            switch (types) {
                case 1038:
                    //需要base64解密
                    byte[] base64 = Base64.decode(options_64, Base64.DEFAULT);
                    String opt = new String(base64);
                    JSONObject data = new JSONObject(opt);
                    String pages = data.getString("page");
                    XLog.Log.e("--------------1038", pages);
                    if (!TextUtils.isEmpty(pages)) {
                        if (pages.equals("1")) {
                            //跳转签到页面
                            Intent intent = new Intent(WebviewActivity.this, SignInActivity.class);
                            startActivity(intent);
                        } else if (pages.equals("3")) {
                            //关于我们
                            Intent intent = new Intent(WebviewActivity.this, AboutMeActivity.class);
                            startActivity(intent);
                        }else if (pages.equals("6")) {
                            //联系我们
                            Intent intent = new Intent(WebviewActivity.this, ContactUsActivity.class);
                            startActivity(intent);
                        } else if (pages.equals("16")) {
                            //设置
                            Intent intent = new Intent(WebviewActivity.this, SetActivity.class);
                            startActivity(intent);
                        }else if (pages.equals("17")) {
                            //重新登录
                            Intent intent = new Intent(WebviewActivity.this, LoginByPhoneActivity.class);
                            startActivity(intent);
                        }
                    }
                    break;
                case 1011:
                    //回传今日步数
                    if (!TextUtils.isEmpty(str_x5) && str_x5.equals("1")) {
                        if (!TextUtils.isEmpty(XUtils.getUserTodayStep())) {
                            RunStep step = new RunStep();
                            step.setRunStep(XUtils.getUserTodayStep());
                            Gson gson = new Gson();
                            final String run_step = gson.toJson(step);
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    // Below JELLY_BEAN_MR2 the script runs through loadUrl;
                                    // otherwise through evaluateJavascript, whose result is
                                    // ignored.
                                    if (version < Build.VERSION_CODES.JELLY_BEAN_MR2) {
                                        webviews.loadUrl("javascript:callBackStepCount('" + run_step + "')");
                                    } else {
                                        webviews.evaluateJavascript("javascript:callBackStepCount('" + run_step + "')", new ValueCallback<String>() {
                                            @Override
                                            public void onReceiveValue(String value) {
                                                //此处为 js 返回的结果 没有得到值
                                            }
                                        });
                                    }
                                }
                            });
                        }
                    }
                    break;
                case 1016:
                    // Code 1016 takes the payload as-is when its text already contains "shareUrl",
                    // and otherwise base64-decodes it first; all five share keys are required,
                    // because getString throws on a missing key.
                    if (options_64.contains("shareUrl")) {
                        options_t = options_64;
                    }else{
                        //需要base64解密
                        byte[] base = Base64.decode(options_64, Base64.DEFAULT);
                         options_t = new String(base);
                    }
                    JSONObject share = new JSONObject(options_t);
                    String shareUrl = share.getString("shareUrl");
                    String shareChannel = share.getString("shareChannel");
                    String shareSource = share.getString("shareSource");
                    String shareTitle = share.getString("shareTitle");
                    String shareDes = share.getString("shareDes");
                    // Channel "2" with source "1001" sends a link card to a chat session, and
                    // channel "3" with the same source sends it to the timeline; both use the
                    // launcher icon as thumbnail.
                    if (shareChannel.equals("2") && shareSource.equals("1001")){    //微信好友
                        WXWebpageObject webpage = new WXWebpageObject();
                        webpage.webpageUrl = shareUrl;
                        WXMediaMessage msg = new WXMediaMessage(webpage);
                        msg.title = shareTitle;
                        msg.description = shareDes;
                        Bitmap thumbBmp = BitmapFactory.decodeResource(getResources(), R.mipmap.ic_launcher_round);
                        msg.thumbData = WxUtil.bmpToByteArray(thumbBmp, true);
                        SendMessageToWX.Req req = new SendMessageToWX.Req();
                        req.transaction = buildTransaction("webpage");
                        req.message = msg;
                        req.scene = SendMessageToWX.Req.WXSceneSession;
                        App.api.sendReq(req);
                        DialogUtil.dismissProgressDialog(getSupportFragmentManager());
                    }else if(shareChannel.equals("3") && shareSource.equals("1001")){   //微信朋友圈
                        WXWebpageObject webpage = new WXWebpageObject();
                        webpage.webpageUrl = shareUrl;
                        WXMediaMessage msg = new WXMediaMessage(webpage);
                        msg.title = shareTitle;
                        msg.description = shareDes;
                        Bitmap thumbBmp = BitmapFactory.decodeResource(getResources(), R.mipmap.ic_launcher_round);
                        msg.thumbData = WxUtil.bmpToByteArray(thumbBmp, true);
                        SendMessageToWX.Req req = new SendMessageToWX.Req();
                        req.transaction = buildTransaction("webpage");
                        req.message = msg;
                        req.scene = SendMessageToWX.Req.WXSceneTimeline;
                        App.api.sendReq(req);
                        DialogUtil.dismissProgressDialog(getSupportFragmentManager());
                    }else {
                        // An empty shareUrl or the literal text "null" shows the network toast
                        // instead.
                        if (!TextUtils.isEmpty(shareUrl) && !shareUrl.equals("null")){
                            DialogUtil.showDefaulteMessageProgressDialog(WebviewActivity.this);
                            if (shareUrl.contains("base64")) {
                                bmp = ImageUtil.stringToBitmap(shareUrl);
                                bmp = ImageUtil.compressImage(bmp);
                            }else {
                                URL url = new URL(shareUrl);
                                try (InputStream in = url.openStream()) {
                                    bmp = BitmapFactory.decodeStream(in);
                                }
                                bmp = ImageUtil.compressImage(bmp);
                            }
                            //检测手机是否安装了微信,只有微信好友和朋友圈
                            if (!TextUtils.isEmpty(shareUrl) && (shareChannel.equals("2") || shareChannel.equals("3"))) {
                                if (!isInstallApp(WebviewActivity.this, "com.tencent.mm")) {
                                    ToastUtils.showLong("您需要安装微信客户端");
                                    return;
                                }
                            }
                            // Channels other than "2" and "3" load the image but send nothing.
                            if (shareChannel.equals("2")){
                                WXImageObject imgObj = new WXImageObject(bmp);
                                WXMediaMessage msg = new WXMediaMessage();
                                msg.mediaObject = imgObj;
                                SendMessageToWX.Req req = new SendMessageToWX.Req();
                                req.transaction = buildTransaction("img");
                                req.message = msg;
                                req.scene = SendMessageToWX.Req.WXSceneSession;
                                DialogUtil.dismissProgressDialog(getSupportFragmentManager());
                                App.api.sendReq(req);
                            } else if (shareChannel.equals("3")){
                                WXImageObject imgObj = new WXImageObject(bmp);
                                WXMediaMessage msg = new WXMediaMessage();
                                msg.mediaObject = imgObj;
                                SendMessageToWX.Req req = new SendMessageToWX.Req();
                                req.transaction = buildTransaction("img");
                                req.message = msg;
                                req.scene = SendMessageToWX.Req.WXSceneTimeline;
                                DialogUtil.dismissProgressDialog(getSupportFragmentManager());
                                App.api.sendReq(req);
                            }
                        }else {
                            ToastUtils.showLong("网络异常,请在加载出海报后重试");
                        }
                        // Reached by every path of this branch that does not return early.
                        DialogUtil.dismissProgressDialog(getSupportFragmentManager());
                    }
                    break;
                case 1025:
                    //安卓返回键返回事件
                    finish();
                    break;
                    case 1042:
                    //回传版本号
                        if (!TextUtils.isEmpty(str_x5) && str_x5.equals("1")) {
                            if (!TextUtils.isEmpty(clientVersion)) {
                                VersionCode step = new VersionCode();
                                step.setVersionCode(clientVersion);
                                Gson gson = new Gson();
                                String Version_name = gson.toJson(step);
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        if (version < Build.VERSION_CODES.JELLY_BEAN_MR2) {
                                            webviews.loadUrl("javascript:nativeVersion('" + Version_name + "')");
                                        } else {
                                            webviews.evaluateJavascript("javascript:nativeVersion('" + Version_name + "')", new ValueCallback<String>() {
                                                @Override
                                                public void onReceiveValue(String value) {
                                                    //此处为 js 返回的结果 没有得到值
                                                }
                                            });
                                        }
                                    }
                                });
                            }
                        }
                    break;
                case 1044:
                        // Code 1044 decodes a base64 JSON object with a required "type"; "2" posts
                        // EventUpdateInfo(true) on the default EventBus so subscribers refresh
                        // login state, while "1" and other values do nothing.
                        byte[] base_update = Base64.decode(options_64, Base64.DEFAULT);
                        String data_update = new String(base_update);
                        JSONObject json_update = new JSONObject(data_update);
                        String update_type = json_update.getString("type");
                        if (!TextUtils.isEmpty(update_type)) {
                            if (update_type.equals("1")) {
                            } else if (update_type.equals("2")) {
                                //微信登录成功刷新登录态
                                EventBus.getDefault().post(new EventMessageObj.EventUpdateInfo(true));
                            }
                        }
                    break;
                // Unknown type codes are ignored.
                default:

            }
        }
    }
    @Override
    public void onBackPressed() {
        // Steps back through page history first; the activity closes only when no earlier page
        // exists.
        if (webviews.canGoBack()) {
            webviews.goBack();
        } else {
            finish();
            super.onBackPressed();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back with no page history finishes here, and the event still passes to super afterwards.
        if (keyCode == KeyEvent.KEYCODE_BACK && !webviews.canGoBack()) {
            finish();
        }
        return super.onKeyDown(keyCode, event);
    }
}
