/*
 * Shows a confirmation prompt from the dialog_destroy_one layout, with the buttons wired the
 * opposite way to DestroyOneDialog: tv_sure closes the dialog, and tv_cancel reports to the
 * listener through onSureClick. onCreate inflates the layout before initView so the view lookups
 * succeed.
 */
package com.dalmelor.xysport.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.TextView;

import com.dalmelor.xysport.R;

public class DestroyTwoDialog extends Dialog {
    private TextView tv_two;
    public OnClickBottomListener onClickBottomListener;
    private Intent intent;
    private String img_url;
    /**
     * initView fills this from the dest_get_code_show string resource, and tv_three displays it.
     */
    final SpannableStringBuilder style = new SpannableStringBuilder();
    private Context context;



    public DestroyTwoDialog(Context context) {
        super(context, R.style.CustomDialog1);
        this.context = context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_destroy_one);
        // Touches outside the dialog leave it open.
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
        TextView tv_three = findViewById(R.id.tv_three);
        TextView tv_cancel = findViewById(R.id.tv_cancel);
        TextView tv_sure = findViewById(R.id.tv_sure);
        style.append(context.getResources().getString(R.string.dest_get_code_show));
        ClickableSpan Span = new ClickableSpan() {
            @Override
            public void onClick(View widget) {

            }
            @Override
            public void updateDrawState(TextPaint ds) {
                //去掉下划线
                ds.setColor(context.getResources().getColor(R.color.red));
            }
        };

        // Set before the text, so any clickable spans in the text can take taps.
        tv_three.setMovementMethod(LinkMovementMethod.getInstance());
        tv_three.setText(style);
        tv_sure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        tv_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Called without a null check and without dismissing, so a listener must be
                // registered before the dialog is shown, and it must close the dialog itself if
                // needed.
                onClickBottomListener.onSureClick();
            }
        });

    }

    /**
     * Returns this, so registration can be chained onto the constructor.
     */
    public DestroyTwoDialog setOnClickBottomListener(OnClickBottomListener onClickBottomListener) {
        this.onClickBottomListener = onClickBottomListener;
        return this;
    }

    public interface OnClickBottomListener {
        void onSureClick();

    }
}
