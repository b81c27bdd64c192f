/*
 * Shows a sign-in success dialog with the awarded amount, prefixed by a plus sign, in
 * add_gold_num. Both ll_close and tv_commit simply dismiss it. The views are looked up in initView
 * before initEvent attaches handlers to them, so that order in onCreate must be kept.
 */
package com.dalmelor.xysport.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dalmelor.xysport.R;

public class SignSuccessDialog extends Dialog {


    public OnClickBottomListener onClickBottomListener;
    private LinearLayout ll_close;
    private TextView tv_commit;
    private TextView add_gold_num;
    private String num;

    public SignSuccessDialog(Context context, String bean) {
        super(context, R.style.CustomDialog);
        this.num = bean;

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_sign_success);
        // Outside taps do not close it, so ll_close, tv_commit or the back key are the ways out.
        setCanceledOnTouchOutside(false);

        // init
        initView();

        // init event
        initEvent();

    }

    /**
     * Relies on initView having already filled ll_close and tv_commit, which these handlers are
     * set on.
     */
    private void initEvent() {

        ll_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                SignSuccessDialog.this.dismiss();
            }
        });

        tv_commit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                SignSuccessDialog.this.dismiss();
            }
        });

    }

    @Override
    public void show() {
        super.show();

    }


    private void initView() {
        ll_close = findViewById(R.id.ll_close);
        tv_commit = findViewById(R.id.tv_commit);
        add_gold_num = findViewById(R.id.add_gold_num);

        // The plus prefix is added only for non-empty text: num "20" shows "+20", while null or ""
        // leaves the layout's default.
        if (!TextUtils.isEmpty(num)) {
            add_gold_num.setText("+" + num);
        }


    }

    /**
     * Returns this so it can be chained onto the constructor before show().
     */
    public SignSuccessDialog setOnClickBottomListener(OnClickBottomListener onClickBottomListener) {
        this.onClickBottomListener = onClickBottomListener;
        return this;
    }

    public interface OnClickBottomListener {
        void onCloseClick();

        void onContinueClick();

    }
}
