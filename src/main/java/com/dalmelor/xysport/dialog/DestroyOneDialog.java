/*
 * Shows a confirmation prompt from the dialog_destroy_two layout. Cancel closes the dialog, and
 * confirm passes control to a listener set through setOnClickBottomListener. onCreate inflates the
 * layout before initView so the view lookups succeed, and initView fills tv_three from a string
 * resource.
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

public class DestroyOneDialog extends Dialog {
    private TextView tv_two;
    public OnClickBottomListener onClickBottomListener;
    private Intent intent;
    private String img_url;
    /**
     * initView appends to this, so its content comes from the dest_get_code_show string resource.
     */
    final SpannableStringBuilder style = new SpannableStringBuilder();
    private Context context;



    public DestroyOneDialog(Context context) {
        super(context, R.style.CustomDialog1);
        this.context = context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_destroy_two);
        // Touches outside the dialog do not dismiss it.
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

        // LinkMovementMethod lets any clickable spans in tv_three receive taps.
        tv_three.setMovementMethod(LinkMovementMethod.getInstance());
        tv_three.setText(style);

        tv_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        tv_sure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener is called without a null check and the dialog is left open.
                // setOnClickBottomListener must therefore run before the user can tap, and the
                // listener decides whether to dismiss.
                onClickBottomListener.onContinueClick();
            }
        });



    }

    /**
     * Returns this, so the call can be chained after the constructor and before show.
     */
    public DestroyOneDialog setOnClickBottomListener(OnClickBottomListener onClickBottomListener) {
        this.onClickBottomListener = onClickBottomListener;
        return this;
    }

    public interface OnClickBottomListener {
        void onContinueClick();

    }
}
