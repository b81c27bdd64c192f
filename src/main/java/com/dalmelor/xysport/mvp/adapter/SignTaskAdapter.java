/*
 * Binds each streak award row from a SignAwardVo: two labels built from its day count and points,
 * a button whose text and enabled state follow the status string, and a click that reports the row
 * position to the registered listener.
 */
package com.dalmelor.xysport.mvp.adapter;

import android.content.Context;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dalmelor.xysport.R;
import com.dalmelor.xysport.bean.SignBean;

/**
 * The streak awards: days, points and a claim button that is live only while the award is
 * claimable (status "1").
 */
public class SignTaskAdapter extends BaseQuickAdapter<SignBean.SignAwardVo, BaseViewHolder> {
    private Context context;
    private OnItemSelectListener mSelectListener;

    public SignTaskAdapter(int layoutResId, Context context) {
        super(layoutResId);
        this.context = context;
    }

    public void setOnItemSelectListener(OnItemSelectListener listener) {
        this.mSelectListener = listener;
    }

    @Override
    protected void convert(BaseViewHolder helper, SignBean.SignAwardVo item) {
        // An award with 7 days and 20 points reads 连续签到7天 and +20积分.
        helper.setText(R.id.tv_days, "连续签到" + item.getContinueDays() + "天");
        helper.setText(R.id.tv_num, "+" + item.getAwardNum() + "积分");
        TextView tvGet = helper.getView(R.id.tv_get);
        // Status "2" shows 已领取 (claimed), "1" shows 领取 (claim), and any other value, null
        // included, shows 未达成 (not reached).
        tvGet.setText("2".equals(item.getStatus()) ? "已领取" : "1".equals(item.getStatus()) ? "领取" : "未达成");
        tvGet.setEnabled("1".equals(item.getStatus()));
        // The position is read at click time, so it matches the current layout; disabled rows
        // don't fire this.
        tvGet.setOnClickListener(v -> mSelectListener.onItemSelect(helper.getLayoutPosition()));
    }

    public interface OnItemSelectListener {
        void onItemSelect(int position);
    }
}
