/*
 * Shows the dialog_no_ad layout with two image buttons that both report to one listener. Close
 * notifies it and then dismisses the dialog, while the add button notifies it and leaves the
 * dialog open.
 */
package com.dalmelor.xysport.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.dalmelor.xysport.R;

public class NoAdDialog extends Dialog {
    public OnClickBottomListener onClickBottomListener;
    private Context context;

    public NoAdDialog(Context context) {
        super(context, R.style.CustomDialog1);
        this.context = context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_no_ad);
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
        ImageView img_close = findViewById(R.id.img_close);
        ImageView tv_add = findViewById(R.id.tv_add);

        img_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener receives ondisClick before dismiss runs, so it can still act while
                // the dialog is showing.
                onClickBottomListener.ondisClick();
                dismiss();
            }
        });
        tv_add.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
               // No dismiss here: the listener decides what happens next.
               onClickBottomListener.onContinueClick();
            }
        });

    }

    /**
     * Must be called before show, because both handlers call the listener without a null check.
     */
    public NoAdDialog setOnClickBottomListener(OnClickBottomListener onClickBottomListener) {
        this.onClickBottomListener = onClickBottomListener;
        return this;
    }

    public interface OnClickBottomListener {
        void onContinueClick();

        void ondisClick();
    }
}
