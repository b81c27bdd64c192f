/*
 * Lays out one month of daily step counts as a grid, with blank leading cells so day 1 sits under
 * its weekday. The caller passes the month and one StepVoList entry per day, in order, and the
 * number of entries sets how many days are drawn. days, listDays and status grow together, so each
 * grid position indexes all three. getView shows the day number, the day's step count followed by
 * 步, and a white circle for days with a non-zero count.
 */
package com.dalmelor.xysport.mvp.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dalmelor.xysport.R;
import com.dalmelor.xysport.bean.StepAllBean;
import com.dalmelor.xysport.utils.DateUtil;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class AdapterRunDate extends BaseAdapter {

    private Context context;

    private String month_now;

    private List<Integer> days = new ArrayList<>();
    private int[] week = new int[]{1, 2, 3, 4, 5, 6, 7};

    private List<StepAllBean.StepVoList> listDays = new ArrayList<>();

    private List<Boolean> status = new ArrayList<>();

    private OnSignedSuccess onSignedSuccess;

    public AdapterRunDate( Context context, List<StepAllBean.StepVoList> stepVoList, String month_now ) {
        this.context = context;
        this.month_now = month_now;

        // The day count comes from the list size, not the calendar, so a list of 28 entries draws
        // days 1 to 28.
        int allDay = stepVoList.size();
        // The months are the current year's, as the server counts them.
        int FirstDayOfMonth = DateUtil.getFirstDayOfMonth(String.valueOf(Calendar.getInstance().get(Calendar.YEAR)), this.month_now);

        Boolean isSign = false;

        // 月初之前的空位
        for (int i = 0; i < FirstDayOfMonth - 1; i++) {
            days.add(0);
            listDays.add(null);
            status.add(isSign);
        }
        for (int i = 0; i < allDay; i++) {
            days.add(i + 1);
            status.add(isSign);
        }
        // Added after the blanks, so listDays ends up the same size as days once both loops
        // finish.
        listDays.addAll(stepVoList);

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
            view = LayoutInflater.from(context).inflate(R.layout.item_run_day, null);
            holder = new ViewHolder();
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }
        holder.tv = view.findViewById(R.id.tvWeek);
        holder.tv_step = view.findViewById(R.id.tv_step);
        holder.rlItem = view.findViewById(R.id.rlItem);
        holder.tv.setText(days.get(posi) + "");
        if (listDays != null && listDays.size() > 0) {
            // Blank positions hold null and get empty step text.
            if (listDays.get(posi) != null) {
                holder.tv_step.setText(listDays.get(posi).getStep() + "步");
            } else {
                holder.tv_step.setText("");
            }
        }

        if (days.get(posi) == 0) {
            holder.rlItem.setVisibility(View.GONE);
        } else {
            holder.rlItem.setVisibility(View.VISIBLE);

        }

        // Null entries are the hidden blank cells, so they are left unstyled.
        if (listDays.get(posi) != null) {
            // A step value that is null, empty or the text "0" shows plain dark text with no
            // circle; any other value, even a non-numeric one, gets the white circle.
            if (TextUtils.isEmpty(listDays.get(posi).getStep()) || listDays.get(posi).getStep().equals("0")) {
                holder.tv.setBackground(null);
                holder.tv.setTextColor(context.getResources().getColor(R.color.color_222222));
            } else {
                holder.tv.setBackground(context.getResources().getDrawable(R.drawable.sign_data_circular_bg));
                holder.tv.setTextColor(context.getResources().getColor(R.color.white));
            }
        }

        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick( View view ) {
            }
        });

        return view;
    }


    class ViewHolder {
        RelativeLayout rlItem;
        TextView tv;
        TextView tv_step;
    }

    public void setOnSignedSuccess( OnSignedSuccess onSignedSuccess ) {
        this.onSignedSuccess = onSignedSuccess;
    }
}
