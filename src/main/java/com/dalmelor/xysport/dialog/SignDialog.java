/*
 * Shows a prompt whose tv_to_sign button opens SignInActivity and then dismisses the prompt;
 * tapping outside also closes it. The activity is started from the Context passed to the
 * constructor.
 */
package com.dalmelor.xysport.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.dalmelor.xysport.R;
import com.dalmelor.xysport.mvp.ui.SignInActivity;

public class SignDialog extends Dialog {


    private TextView tv_go;
    private String num;
    /**
     * Kept from the constructor because the click handler needs it both to build the Intent and to
     * call startActivity.
     */
    private Context mcontext;

    public SignDialog(Context context) {
        super(context, R.style.CustomDialog);
        this.mcontext = context;

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_sign_show);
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
        TextView tv_goshow = findViewById(R.id.tv_to_sign);

        tv_goshow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(mcontext, SignInActivity.class);
                mcontext.startActivity(intent);
                // Dismissed right after startActivity so the prompt is gone when the user comes
                // back from SignInActivity.
                SignDialog.this.dismiss();
            }
        });

    }


}
