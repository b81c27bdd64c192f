/*
 * Shows the consent prompt for the privacy policy and the user agreement. Its text comes from a
 * string resource, and two fixed character ranges become tappable links that open
 * WebviewPuActivity. The buttons either close the prompt or report agreement to a listener.
 * initView runs from onCreate after setContentView, so the lookups and spans are set up once the
 * layout exists.
 */
package com.dalmelor.xysport.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.TextView;

import com.elvishew.xlog.XLog;
import com.dalmelor.xysport.R;
import com.dalmelor.xysport.config.AppConfig;
import com.dalmelor.xysport.mvp.ui.WebviewPuActivity;
import com.dalmelor.xysport.utils.SpUtil;

import java.util.HashMap;
import java.util.Map;

public class LoginDialog extends Dialog {
    private TextView tv_two;
    public OnClickBottomListener onClickBottomListener;
    private Intent intent;
    private String img_url;
    /**
     * Built in initView; the span offsets below assume the string resource keeps its wording and
     * length.
     */
    final SpannableStringBuilder style = new SpannableStringBuilder();
    private Map<String, String> permissionHintMap = new HashMap<>();
    private Context context;
    private String bean;



    public LoginDialog(Context context, String bean) {
        super(context, R.style.CustomDialog1);
        this.context = context;
        this.bean = bean;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_login_show);
        setCanceledOnTouchOutside(false);
        initView();
        initEvent();
    }

    private void initEvent() {

    }

    @Override
    public void show() {
        super.show();
    }

    private void initView() {
        TextView tv_three = findViewById(R.id.tv_three);
        TextView tv_cancel = findViewById(R.id.tv_cancel);
        TextView tv_sure = findViewById(R.id.tv_sure);
        //前面60个字符是正常的，必须是正常的
        style.append(context.getResources().getString(R.string.login_xianshi));

        ClickableSpan privacySpan = new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                // Each tap builds a new Intent and stores it, with the URL, in the shared intent
                // and img_url fields, so the last tap's values replace earlier ones.
                intent = new Intent(context, WebviewPuActivity.class);
                // The URL is the web base address followed by the hash route "/#/privacy"; it goes
                // out as the img_url extra, with the heading as title_name.
                img_url = AppConfig.SERVER_ADDRESS_FORMAL_WEBVIEW + "/#/privacy";
                intent.putExtra("img_url", img_url);
                intent.putExtra("title_name", "隐私政策");
                context.startActivity(intent);
            }

            // Not calling super keeps the default link styling off, so only the color is applied.
            @Override
            public void updateDrawState(TextPaint ds) {
                //去掉下划线
                ds.setColor(context.getResources().getColor(R.color.color_84A4FF));
            }
        };

        ClickableSpan agreementSpan = new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                img_url = AppConfig.SERVER_ADDRESS_FORMAL_WEBVIEW + "/#/userPact";
                intent = new Intent(context, WebviewPuActivity.class);
                intent.putExtra("img_url", img_url);
                intent.putExtra("title_name", "用户服务协议");
                context.startActivity(intent);
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                //去掉下划线
                ds.setColor(context.getResources().getColor(R.color.color_84A4FF));
            }
        };
        //起始字符
        style.setSpan(privacySpan,60,70, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Span ends are exclusive: the privacy link set just above covers characters 60 to 69 (10
        // chars), and this agreement link covers 72 to 84 (13 chars). A resource text shorter than
        // 85 characters makes setSpan throw IndexOutOfBoundsException.
        style.setSpan(agreementSpan,72,85, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Without LinkMovementMethod the spans would be drawn but would not respond to taps.
        tv_three.setMovementMethod(LinkMovementMethod.getInstance());
        tv_three.setText(style);
        tv_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SpUtil.getBoolean(context, "user_agree_privacy", false);
                dismiss();
            }
        });
        tv_sure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                XLog.Log.e("--------------Login" , "同意");
                // Agreement is only reported: the dialog stays open, and the listener is not
                // null-checked, so it must be set before the user taps.
                onClickBottomListener.onContinueClick();
            }
        });

    }

    public LoginDialog setOnClickBottomListener(OnClickBottomListener onClickBottomListener) {
        this.onClickBottomListener = onClickBottomListener;
        return this;
    }

    public interface OnClickBottomListener {
        void onContinueClick();
    }
}
