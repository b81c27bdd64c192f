/*
 * Shows a reminder prompt whose text lines depend on num. It has a go button that reports to an
 * optional listener and a close area that dismisses the dialog. initView chooses the text and runs
 * from onCreate after the layout is set, so the views already exist when they are looked up.
 */
package com.dalmelor.xysport.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dalmelor.xysport.R;

public class DataNoticeDialog extends Dialog {
    private TextView tv_go;
    private LinearLayout ll_close;
    public OnClickDataListener onClickDataListener;
    private String num;

    /**
     * num must not be null, because initView calls equals on it; only "1" and "3" change the
     * texts.
     */
    public DataNoticeDialog(Context context, String num) {
        super(context, R.style.CustomDialog);
        this.num = num;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_data_notice);
        // Touches outside the dialog do not close it; ll_close dismisses it explicitly.
        setCanceledOnTouchOutside(false);
        initView();
        initEvent();
    }

    private void initEvent() {
        tv_go.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener is optional: tapping go without one does nothing, and the dialog
                // stays open either way.
                if (onClickDataListener != null) {
                    onClickDataListener.onDataClick();
                }
            }
        });
        ll_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }

    @Override
    public void show() {
        super.show();
    }

    private void initView() {
        tv_go = findViewById(R.id.tv_go);
        ll_close = findViewById(R.id.ll_close);
        TextView tv_one = findViewById(R.id.tv_one);
        TextView tv_two = findViewById(R.id.tv_two);
        TextView tv_three = findViewById(R.id.tv_three);

        if (num.equals("1")){
            tv_one.setText("开启签到提醒");
            tv_two.setText("每日签到不错过");
            tv_three.setVisibility(View.VISIBLE);
        }else if (num.equals("3")){
            tv_one.setText("开启吃饭提醒");
            tv_two.setText("每日吃饭领积分不错过");
            tv_three.setVisibility(View.GONE);
        }

    }

    public DataNoticeDialog setOnClickDataListener(OnClickDataListener onClickDataListener) {
        this.onClickDataListener = onClickDataListener;
        return this;
    }

    public interface OnClickDataListener {
        void onDataClick();
    }
}
