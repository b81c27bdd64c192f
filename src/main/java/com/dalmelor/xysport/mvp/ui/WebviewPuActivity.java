/*
 * Hosts a JavaScript-enabled platform WebView that opens the app's web page with the user's token,
 * an optional URL and a title from the intent. Each http or https link stays inside the view with
 * a Referer header, and other schemes go to an ACTION_VIEW intent. A bridge is registered under
 * the same name as in WebviewActivity, but it acts on no type code. Back walks the page history
 * before closing.
 */
package com.dalmelor.xysport.mvp.ui;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import butterknife.BindView;

import com.dalmelor.xysport.R;
import com.dalmelor.xysport.config.AppConfig;
import com.dalmelor.xysport.utils.DialogUtil;
import com.dalmelor.xysport.utils.XUtils;

import java.util.HashMap;
import java.util.Map;

public class WebviewPuActivity extends AppCompatActivity {
    /**
     * Platform WebView, used by the back handlers after onCreate has set it.
     */
    private WebView webviews ;
    @BindView(R.id.tv_title)
    TextView tv_title;
    @BindView(R.id.ll_back)
    LinearLayout ll_back;
    private String img_url;
    private String title_name;
    //版本名称
    private String clientVersion;
    /**
     * Lookup result; on failure pi and clientVersion stay null.
     */
    PackageInfo pi;

    final int version = Build.VERSION.SDK_INT;
    /**
     * Bridge and JavaScript are set up before the first loadUrl, so page scripts can reach the
     * bridge from the start.
     */
    @Override
    @SuppressLint("JavascriptInterface")
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_web_view_pu);
        webviews = findViewById(R.id.web_view);
        tv_title = findViewById(R.id.tv_title);
        ll_back = findViewById(R.id.ll_back);
        //用于获取包信息
        PackageManager packageManager = this.getPackageManager();
        try {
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
        // Dismissed in onPageFinished after each page load.
        DialogUtil.showDefaulteMessageProgressDialog(this);
        webviews.loadUrl(AppConfig.SERVER_ADDRESS_FORMAL_WEBVIEW + "?token=" + XUtils.getToken());
        webviews.setWebViewClient(new WebViewClient() {
            @Override
            public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                super.onReceivedError(view, request, error);
            }
            @Override
            public boolean shouldOverrideUrlLoading(WebView webView, WebResourceRequest webResourceRequest) {
                // A request without a URL is left to the WebView's default handling.
                if (webResourceRequest.getUrl() == null) {
                    return false;
                }
                String link = webResourceRequest.getUrl().toString();
                // No site check here: every http(s) link loads inside the view with a Referer
                // header set to the base web address.
                if (link.startsWith("http:") || link.startsWith("https:") ) {
                    Map<String, String> extraHeaders = new HashMap<>();
                    extraHeaders.put("Referer", AppConfig.SERVER_ADDRESS_FORMAL_WEBVIEW);
                    webView.loadUrl(link, extraHeaders);
                    return true;
                }
                // Other schemes go to the system; a missing handler is ignored, and the navigation
                // is still consumed.
                try {
                    Intent intent = new Intent(Intent.ACTION_VIEW);
                    intent.setData(Uri.parse(link));
                    startActivity(intent);
                } catch (Exception e) {
                }
                return true;

            }
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                DialogUtil.dismissProgressDialog(getSupportFragmentManager());
            }

        });
        if (!TextUtils.isEmpty(title_name)) {
            tv_title.setText(title_name);
        }
        // When set, a second load for this URL is issued after the token page load has started.
        if (!TextUtils.isEmpty(img_url)) {
            webviews.loadUrl(img_url);
        }
        ll_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                WebviewPuActivity.this.finish();
            }
        });
    }


    //与js交互
    public class webAppInterface {
        private String options_t;
        private Bitmap bmp;

        /**
         * 仅解析类型参数，不做其他处理
         */
        @JavascriptInterface
        public void jsTunedupNativeWithTypeParamSign(String type, String options_64, String sign) throws Exception {
            // Only parses the type, so a non-numeric value throws; any number then falls to an
            // empty default.
            int types = Integer.parseInt(type);
            switch (types) {
                default:

            }
        }
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
    @Override
    public void onBackPressed() {
        // Steps back through page history first; the activity closes only when none is left.
        if (webviews.canGoBack()) {
            webviews.goBack();
        } else {
            finish();
            super.onBackPressed();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back with no history finishes here, and super still receives the key event.
        if (keyCode == KeyEvent.KEYCODE_BACK && !webviews.canGoBack()) {
            finish();
        }
        return super.onKeyDown(keyCode, event);
    }
}
