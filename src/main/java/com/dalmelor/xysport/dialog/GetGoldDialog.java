/*
 * Shows a reward prompt with the amount passed to the constructor, a claim button that reports to
 * a listener, and a dismiss button. Unlike the other prompts in this package, it closes on a touch
 * outside.
 */
package com.dalmelor.xysport.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.dalmelor.xysport.R;

public class GetGoldDialog extends Dialog {
    private TextView tv_get_gold ,tv_num , tv_go;
    public OnClickBottomListener onClickBottomListener;
    private String num;
    private Context mcontext;
    private String mReward;

    public GetGoldDialog(Context context , String reward) {
        super(context, R.style.CustomDialog);
        this.mcontext = context;
        // Kept until initView, which runs from onCreate, so the text is applied only after the
        // layout exists.
        this.mReward = reward;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_get_gold);
        setCanceledOnTouchOutside(true);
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
        tv_num = findViewById(R.id.tv_num);
        tv_get_gold = findViewById(R.id.tv_get_gold);
        TextView tv_dismiss = findViewById(R.id.tv_dismiss);
        //奖励多少金币
        if (!TextUtils.isEmpty(mReward)){
            tv_num.setText(mReward);
        }
        tv_get_gold.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // This call is not null-checked and does not dismiss, so the listener must be set
                // before the tap and must close the dialog itself if needed.
                onClickBottomListener.onContinueClick();
            }
        });
        tv_dismiss.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }

    public GetGoldDialog setOnClickBottomListener(OnClickBottomListener onClickBottomListener) {
        this.onClickBottomListener = onClickBottomListener;
        return this;
    }

    public interface OnClickBottomListener {
        void onContinueClick();
    }
}
