/*
 * Shows a dialog that puts the number given to the constructor into its tv_days view. The dialog
 * closes when the rl_show_dialog view or the area outside the dialog is tapped. The number is only
 * applied in onCreate, when the dialog is first shown.
 */
package com.dalmelor.xysport.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dalmelor.xysport.R;

public class RunDialog extends Dialog {


    private TextView tv_go;
    private LinearLayout ll_close;
    /**
     * Text for tv_days; when it is null or empty, the layout's own text stays.
     */
    private String num;

    public RunDialog(Context context, String num) {
        super(context, R.style.CustomDialog);

        this.num = num;

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_rub_show);
        // An outside tap cancels the dialog, in addition to the tap handler set on rl_show_dialog
        // in initView.
        setCanceledOnTouchOutside(true);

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
        TextView tv = findViewById(R.id.tv_days);
        RelativeLayout rl_show= findViewById(R.id.rl_show_dialog);

        if(!TextUtils.isEmpty(num)){
            tv.setText(num);
        }

        rl_show.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                RunDialog.this.dismiss();
            }
        });

    }


}
