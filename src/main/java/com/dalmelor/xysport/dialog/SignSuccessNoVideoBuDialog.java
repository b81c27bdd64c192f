/*
 * Shows a sign-in success layout with two amounts. num goes into add_gold_num as "+num", and a_num
 * is appended to a fixed label in tv_one. The only control wired up is ll_go_open, which calls
 * onContinueBuClick on the listener. The dialog does not dismiss itself there, outside taps are
 * ignored, and onKeyDown consumes every key, so it stays open until the caller dismisses it.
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

public class SignSuccessNoVideoBuDialog extends Dialog {


    public OnClickBottomListener onClickBottomListener;
    private LinearLayout ll_close;
    private TextView tv_commit;
    private TextView add_gold_num;
    private TextView tv_one;
    private LinearLayout ll_go_open;
    private String num;
    /**
     * Amount appended to tv_one's label; when it is null or empty, the layout's text is kept.
     */
    private String a_num;

    public SignSuccessNoVideoBuDialog(Context context, String bean, String a_bean) {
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
                // Without a listener the tap is ignored and the dialog stays up.
                if (onClickBottomListener != null) {
                    onClickBottomListener.onContinueBuClick();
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

        // Example: num "15" shows "+15"; a null or empty num leaves add_gold_num as the layout set
        // it.
        if (!TextUtils.isEmpty(num)) {
            add_gold_num.setText("+" + num);
        }

        if (!TextUtils.isEmpty(a_num)) {
            // For a_num "5", tv_one shows the fixed label ending in "+5".
            tv_one.setText("签到成功 积分+" + a_num);
        }



    }

    public SignSuccessNoVideoBuDialog setOnClickBottomListener(OnClickBottomListener onClickBottomListener) {
        this.onClickBottomListener = onClickBottomListener;
        return this;
    }

    public interface OnClickBottomListener {

        void onContinueBuClick();

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // swallow every key, including back
        return true;
    }
}
