/*
 * Shows the sign-in rules layout and routes taps on its close view to
 * OnClickBottomListener.onContinueClick. The dialog does not dismiss itself on that tap, and
 * outside taps are ignored, so the caller's listener decides when it goes away. Without a
 * listener, the tap does nothing.
 */
package com.dalmelor.xysport.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import com.dalmelor.xysport.R;

public class SignRuleDialog extends Dialog {


    private LinearLayout close;
    public OnClickBottomListener onClickBottomListener;


    public SignRuleDialog(Context context) {
        super(context, R.style.CustomDialog);

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_sign_rule);
        setCanceledOnTouchOutside(false);

        // init
        initView();

        // init event
        initEvent();

    }

    private void initEvent() {


        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The null check lets the dialog be shown without a listener.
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
        // Filled before initEvent runs, which sets the click handler on this field.
        close = findViewById(R.id.close);
    }

    public SignRuleDialog setOnClickBottomListener(OnClickBottomListener onClickBottomListener) {
        this.onClickBottomListener = onClickBottomListener;
        return this;
    }

    public interface OnClickBottomListener {
        void onContinueClick();
    }
}
