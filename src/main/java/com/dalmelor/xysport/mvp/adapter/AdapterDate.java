/*
 * Builds a month grid of day cells for a sign-in calendar, padding the start so day 1 falls under
 * its weekday column. The constructor fills the current month's days once, and setNewData then
 * flags the signed days. getView hides blank cells and draws signed days with a white circle and
 * the text 已签. Each position in days matches the same position in status.
 */
package com.dalmelor.xysport.mvp.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dalmelor.xysport.R;
import com.dalmelor.xysport.utils.DateUtil;

import java.util.ArrayList;
import java.util.List;

public class AdapterDate extends BaseAdapter {

    private Context context;

    private int nowDay;

    /**
     * days holds 0 for each leading blank cell and then 1 to N, and status holds the signed flag
     * at the same index.
     */
    private List<Integer> days = new ArrayList<>();
    private List<Boolean> status = new ArrayList<>();

    public AdapterDate( Context context ) {
        this.context = context;

        int allDay = DateUtil.getCurrentMonthLastDay();
        int FirstDayOfMonth = DateUtil.getFirstDayOfMonth();

        Boolean isSign = false;

        // A FirstDayOfMonth of 4 adds 3 blank cells (value 0, unsigned), so day 1 lands in the
        // fourth column; a value of 1 adds none.
        for (int i = 0; i < FirstDayOfMonth - 1; i++) {
            days.add(0);
            status.add(isSign);
        }
        for (int i = 0; i < allDay; i++) {
            days.add(i + 1);
            status.add(isSign);
        }


    }

    /**
     * Marks a cell as signed when its day number appears as text in the list; blank leading cells
     * hold 0 and are never marked. A null list keeps every status unchanged.
     */
    public void setNewData(List<String> signInfoList, int nowDay) {
        this.nowDay = nowDay;
        if (signInfoList != null) {
            for (int i = 0; i < status.size(); i++) {
                // Flags are only ever set to true here, so a later call with a shorter list leaves
                // earlier marks in place.
                if (signInfoList.contains(days.get(i) + "")) {
                    status.set(i, true);
                }
            }
        }
    }

    @Override
    public int getCount() {
        return days.size();
    }

    @Override
    public Object getItem( int position ) {
        return days.get(position);
    }

    @Override
    public long getItemId( int position ) {
        return position;
    }

    @Override
    public View getView( int posi, View view, ViewGroup viewGroup ) {
        ViewHolder holder;
        if (view == null) {
            view = LayoutInflater.from(context).inflate(R.layout.item_gv, null);
            holder = new ViewHolder();
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }
        holder.tv = view.findViewById(R.id.tvWeek);
        holder.rlItem = view.findViewById(R.id.rlItem);
        holder.ll_bu = view.findViewById(R.id.ll_bu);
        holder.tv.setText(days.get(posi) + "");
        holder.tv_bu = view.findViewById(R.id.tv_bu);
        // Day-0 cells hide their content but still take up a grid slot, which keeps the weekday
        // columns aligned.
        if (days.get(posi) == 0) {
            holder.rlItem.setVisibility(View.GONE);
        } else {
            holder.rlItem.setVisibility(View.VISIBLE);
        }

        // Signed cells get white day text on a circular background and the label 已签 with its
        // background removed; this method gives unsigned cells no styling of their own.
        if (status.get(posi)) {
            holder.tv.setTextColor(context.getResources().getColor(R.color.white));
            holder.tv_bu.setText("已签");
            holder.tv_bu.setBackground(null);
            holder.tv_bu.setTextColor(context.getResources().getColor(R.color.white));

            holder.tv.setBackground(context.getDrawable(R.drawable.sign_data_circular_bg));
        }

        return view;
    }

    class ViewHolder {
        RelativeLayout rlItem;
        TextView tv;
        LinearLayout ll_bu;
        TextView tv_bu;
    }

    public OnClickBottomListener onClickBottomListener;

    public interface OnClickBottomListener {
        void onItemDateClick( String dateStr );
    }

    /**
     * Returns the adapter itself so the setter can be chained after construction.
     */
    public AdapterDate setOnClickBottomListener( OnClickBottomListener onClickBottomListener ) {
        this.onClickBottomListener = onClickBottomListener;
        return this;
    }
}
