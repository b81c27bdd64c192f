/*
 * Binds each StepLevelBean to a row by writing its step value followed by 步 into tv_step; nothing
 * else in the row is set.
 */
package com.dalmelor.xysport.mvp.adapter;

import android.annotation.SuppressLint;
import android.content.Context;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dalmelor.xysport.R;
import com.dalmelor.xysport.bean.StepLevelBean;

public class RunStepAdapter extends BaseQuickAdapter<StepLevelBean, BaseViewHolder> {
    private Context context;
    private int currentPosition;


    public RunStepAdapter(int layoutResId, Context context) {
        super(layoutResId);
        this.context = context;
    }

    @SuppressLint("NewApi")
    @Override
    protected void convert(BaseViewHolder helper, StepLevelBean item) {
        // getStep() is concatenated as it stands, so a value of 5000 displays as 5000步.
        helper.setText(R.id.tv_step, item.getStep() + "步");
    }

}
