/*
 * Shows a dialog that writes the constructor's text into tv_three and offers two buttons.
 * tv_cancel only dismisses the dialog. tv_sure forwards to the OnClickBottomListener set through
 * setOnClickBottomListener. That listener is called directly, so it has to be set before tv_sure
 * is tapped. The dialog stays open after tv_sure, so closing it at that point is up to the
 * listener.
 */
package com.dalmelor.xysport.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.dalmelor.xysport.R;

public class SetDialog extends Dialog {


    public OnClickBottomListener onClickBottomListener;
    private Context context;
    private String bean;

    public SetDialog(Context context, String bean) {
        super(context, R.style.CustomDialog1);
        this.context = context;
        this.bean = bean;

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_set_show);
        // Outside taps do not dismiss; tv_cancel or the back key close it.
        setCanceledOnTouchOutside(false);

        // init
        initView();

        // init event
        initEvent();


    }

    @Override
    public void show() {
        super.show();

    }


    private void initEvent() {


    }


    private void initView() {

        TextView tv_cancel = findViewById(R.id.tv_cancel);
        TextView tv_sure = findViewById(R.id.tv_sure);
        TextView tv_three = findViewById(R.id.tv_three);

        // Null or empty text keeps the layout's default in tv_three.
        if(!TextUtils.isEmpty(bean)){
            tv_three.setText(bean);
        }

        tv_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                SetDialog.this.dismiss();

            }
        });

        tv_sure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {


                onClickBottomListener.onSetClick();


            }
        });


    }

    /**
     * Returns this so the call chains onto the constructor, e.g. new SetDialog(ctx,
     * text).setOnClickBottomListener(l).show().
     */
    public SetDialog setOnClickBottomListener(OnClickBottomListener onClickBottomListener) {
        this.onClickBottomListener = onClickBottomListener;
        return this;
    }

    public interface OnClickBottomListener {

        void onSetClick();

    }
}
