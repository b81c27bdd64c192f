/*
 * Renders a row of weekday labels and shows an underline view only under the label that matches a
 * given weekday number.
 */
package com.dalmelor.xysport.mvp.adapter;

import android.content.Context;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dalmelor.xysport.R;

public class AdapterWeek extends BaseQuickAdapter<String, BaseViewHolder> {

    private Context context;
    private String mWeek;
    private String week_tag;

    public AdapterWeek(int layoutResId, Context context, String week) {
        super(layoutResId);
        this.context = context;
        this.mWeek = week;
    }

    @Override
    protected void convert(BaseViewHolder holder, String s) {
        holder.setText(R.id.tvWeek, s);
        // mWeek counts with "1" as Sunday: "1" maps to 日, "2" to 一, and so on up to "7" to 六. Each
        // label s is compared with that single character.
        switch (mWeek) {
            case "1":
                week_tag = "日";
                break;
            case "2":
                week_tag = "一";
                break;
            case "3":
                week_tag = "二";
                break;
            case "4":
                week_tag = "三";
                break;
            case "5":
                week_tag = "四";
                break;
            case "6":
                week_tag = "五";
                break;
            case "7":
                week_tag = "六";
                break;
        }
        // A value outside 1 to 7 leaves week_tag unchanged; before any match it is null, so no
        // label gets the line.
        if (s.equals(week_tag)) {
            holder.setVisible(R.id.ll_line, true);
        } else {
            holder.setVisible(R.id.ll_line, false);
        }
    }
}
