/*
 * Shows an app update prompt. updateBean is displayed in tv_two, and isupdate decides whether the
 * user may close the prompt. A tap on tv_update reports onContinueClick to the listener. The
 * caller can then call update() to swap that button for the seekLayout progress area. Outside taps
 * do not close the dialog; when closing is allowed, ll_close dismisses it.
 */
package com.dalmelor.xysport.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dalmelor.xysport.R;
import com.dalmelor.xysport.utils.toolbar.MyProgressBar;

public class UpdateAppDialog extends Dialog {


    public OnClickBottomListener onClickBottomListener;
    private LinearLayout ll_close;
    private TextView add_gold_num;
    private String num;
    private TextView tv_two;
    private String updateBean;
    /**
     * Compared with "1" in initView; it must not be null, because equals is called on it.
     */
    private String isupdate;
    private LinearLayout ll_two;
    private LinearLayout seekLayout;
    private TextView tv_update;
    private MyProgressBar seekBar;

    public UpdateAppDialog(Context context, String updateBean, String isupdate) {
        super(context, R.style.CustomDialog);
        this.updateBean = updateBean;
        this.isupdate = isupdate;

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_update_app);
        setCanceledOnTouchOutside(false);

        // init
        initView();

        // init event
        initEvent();

    }

    private void initEvent() {

        ll_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Reachable only when isupdate is not "1", because ll_close is hidden otherwise.
                dismiss();
            }
        });

        tv_update.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The null check keeps the tap harmless when no listener was set; the dialog stays
                // open either way.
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
        ll_close = findViewById(R.id.ll_close);
        tv_update = findViewById(R.id.tv_update);
        tv_two = findViewById(R.id.tv_two);
        seekLayout = findViewById(R.id.seekLayout);
        seekBar = findViewById(R.id.seekBar);
        ll_two = findViewById(R.id.ll_two);

        // "1" marks a forced update: no way to close the dialog
        if (isupdate.equals("1")) {
            ll_close.setVisibility(View.GONE);
            ll_two.setVisibility(View.GONE);
        } else {
            ll_two.setVisibility(View.VISIBLE);
            ll_close.setVisibility(View.VISIBLE);
        }

        // Set with no empty check, so a null updateBean gives empty text.
        tv_two.setText(updateBean);


    }

    /**
     * Call this only after the dialog has been shown, since tv_update and seekLayout are looked up
     * in initView and are null before that. Hiding tv_update keeps it from being tapped again
     * while seekLayout is visible.
     */
    public void update() {
        tv_update.setVisibility(View.GONE);
        seekLayout.setVisibility(View.VISIBLE);
    }

    public UpdateAppDialog setOnClickBottomListener(OnClickBottomListener onClickBottomListener) {
        this.onClickBottomListener = onClickBottomListener;
        return this;
    }

    public interface OnClickBottomListener {
        void onCloseClick();

        void onContinueClick();

    }
}
