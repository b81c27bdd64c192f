/*
 * Shows a dialog whose gold_num view displays the string given to the constructor, with tv_commit
 * as the control that closes it. initView must run before initEvent, because initEvent attaches
 * its click handler to the tv_commit field that initView fills in.
 */
package com.dalmelor.xysport.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.dalmelor.xysport.R;

public class ShowCancelDialog extends Dialog {


    public OnClickBottomListener onClickBottomListener;
    private TextView tv_commit;
    private TextView gold_num;
    private String bean;

    public ShowCancelDialog(Context context, String bean) {
        super(context, R.style.CustomDialog);
        this.bean = bean;

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_task_gold);
        // Outside taps don't close it; tv_commit or the back key does.
        setCanceledOnTouchOutside(false);

        // init
        initView();

        // init event
        initEvent();

    }

    private void initEvent() {


        tv_commit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ShowCancelDialog.this.dismiss();
            }
        });

    }

    @Override
    public void show() {
        super.show();

    }


    private void initView() {
        tv_commit = findViewById(R.id.tv_commit);
        gold_num = findViewById(R.id.gold_num);

        // The text is set with no empty check, so a null or empty bean shows empty text.
        gold_num.setText(bean);


    }

    /**
     * Stores the listener and returns this so the call can be chained onto the constructor.
     */
    public ShowCancelDialog setOnClickBottomListener(OnClickBottomListener onClickBottomListener) {
        this.onClickBottomListener = onClickBottomListener;
        return this;
    }

    public interface OnClickBottomListener {
        void onContinueClick();
    }
}
