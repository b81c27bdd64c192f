/*
 * Shows a sign-in success layout with the constructor's two amounts: num appears as "+num" in
 * add_gold_num, and a_num follows a fixed label in tv_one. Two controls are wired. ll_go_open
 * reports onContinueClick to the listener without closing the dialog, while tv_dismiss closes it.
 * Outside taps are ignored and onKeyDown consumes all keys, back included, so closing depends on
 * tv_dismiss or on the caller calling dismiss.
 */
package com.dalmelor.xysport.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dalmelor.xysport.R;

public class SignSuccessNoVideoDialog extends Dialog {


    public OnClickBottomListener onClickBottomListener;
    private LinearLayout ll_close;
    private TextView tv_commit;
    private TextView add_gold_num;
    private TextView tv_one;
    private LinearLayout ll_go_open;
    private String num;
    private String a_num;
    /**
     * Close control; it is wired in initView rather than initEvent, and it dismisses directly
     * without involving the listener.
     */
    private TextView tv_dismiss;

    public SignSuccessNoVideoDialog(Context context, String bean, String a_bean) {
        super(context, R.style.CustomDialog);
        this.num = bean;
        this.a_num = a_bean;

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_sign_success_chest);
        setCanceledOnTouchOutside(false);

        // init
        initView();

        // init event
        initEvent();

    }

    private void initEvent() {

        ll_go_open.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The null check makes the listener optional; with none set, ll_go_open does
                // nothing.
                if (onClickBottomListener != null) {
                    onClickBottomListener.onContinueClick();
                }
            }
        });

    }

    @Override
    public void show() {
        super.show();

    }


    private void initView() {
        ll_go_open = findViewById(R.id.ll_go_open);
        add_gold_num = findViewById(R.id.add_gold_num);
        tv_one = findViewById(R.id.tv_one);
        tv_dismiss = findViewById(R.id.tv_dismiss);

        // For num "30", add_gold_num shows "+30"; null or empty keeps the layout's text.
        if (!TextUtils.isEmpty(num)) {
            add_gold_num.setText("+" + num);
        }

        // For a_num "5", tv_one shows the fixed label ending in "+5"; null or empty keeps the
        // layout's text.
        if (!TextUtils.isEmpty(a_num)) {
            tv_one.setText("签到成功 积分+" + a_num);
        }

        tv_dismiss.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });


    }

    /**
     * Returns this so the call chains onto the constructor before show().
     */
    public SignSuccessNoVideoDialog setOnClickBottomListener(OnClickBottomListener onClickBottomListener) {
        this.onClickBottomListener = onClickBottomListener;
        return this;
    }

    public interface OnClickBottomListener {

        void onContinueClick();

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // swallow every key, including back
        return true;
    }
}
