/*
 * Binds membership plan items to list rows, showing the plan text, its duration, a struck-through
 * original price and a discounted price. A tag of "1" picks the highlighted background, and any
 * other tag picks the gray one. A tap on the row background reports the row's current layout
 * position to the OnItemSelectListener.
 */
package com.dalmelor.xysport.mvp.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Paint;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dalmelor.xysport.R;
import com.dalmelor.xysport.bean.Member;

public class MemberAdapter extends BaseQuickAdapter<Member, BaseViewHolder> {
    private Context context;
    private int currentPosition;
    private OnItemSelectListener mSelectListener;


    public MemberAdapter(int layoutResId, Context context) {
        super(layoutResId);
        this.context = context;
    }


    public void setOnItemSelectListener(OnItemSelectListener listener) {
        this.mSelectListener = listener;

    }

    @SuppressLint("NewApi")
    @Override
    protected void convert(BaseViewHolder helper, Member item) {
        RelativeLayout rlBg = helper.getView(R.id.rl_bg);
        RelativeLayout mainContent = helper.getView(R.id.main_content);

        TextView tvMonth = helper.getView(R.id.tv_month);
        TextView tvShow = helper.getView(R.id.tv_show);
        TextView tvOldMoney = helper.getView(R.id.tv_old_money);
        TextView tvNewMoney = helper.getView(R.id.tv_new_money);
        // setFlags replaces all paint flags on this TextView with the strike-through flag, so the
        // original price is drawn crossed out.
        tvOldMoney.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);

        tvMonth.setText(item.getContent());
        tvShow.setText(item.getOpeningDuration());

        tvOldMoney.setText("\u00A5" + item.getOriginalPrice() + "");
        tvNewMoney.setText("\u00A5" + item.getDiscountPrice() + "");

        // getTag() must not be null, because equals is called on it.
        if (item.getTag().equals("1")) {
            rlBg.setBackground(context.getResources().getDrawable(R.drawable.item_member));
        } else {
            rlBg.setBackground(context.getResources().getDrawable(R.drawable.item_member_gray));
        }

        rlBg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The position is read at tap time, so it reflects rows moved after binding; the
                // listener must be set before the first tap.
                mSelectListener.onItemSelect(helper.getLayoutPosition());
            }
        });
    }

    public interface OnItemSelectListener {
        void onItemSelect(int position);
    }
}
