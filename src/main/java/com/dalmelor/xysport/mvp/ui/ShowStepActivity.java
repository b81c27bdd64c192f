/*
 * Shows a month of step statistics: a weekday header, a day grid and totals for days, streaks and
 * steps. Loading goes in two steps: initData shows a progress dialog and asks the presenter for
 * the current month. getMonthSuccess stores it in month_now and requests that month's data, which
 * the presenter reads back through getMonth(). The back and forward buttons move month_now within
 * 1 to 12 and request again. Each data request shows the dialog, and both data callbacks dismiss
 * it. Share opens a web page carrying the user's token.
 */
package com.dalmelor.xysport.mvp.ui;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.dalmelor.xysport.R;
import com.dalmelor.xysport.base.BaseMvpActivity;
import com.dalmelor.xysport.bean.StepAllBean;
import com.dalmelor.xysport.config.AppConfig;
import com.dalmelor.xysport.mvp.adapter.AdapterRunDate;
import com.dalmelor.xysport.mvp.adapter.AdapterWeek;
import com.dalmelor.xysport.mvp.contract.ShowStepContract;
import com.dalmelor.xysport.mvp.presenter.ShowStepPresenter;
import com.dalmelor.xysport.utils.DialogUtil;
import com.dalmelor.xysport.utils.XUtils;
import com.dalmelor.xysport.widget.InnerGridView;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class ShowStepActivity extends BaseMvpActivity<ShowStepPresenter> implements ShowStepContract.View, View.OnClickListener {

    @BindView(R.id.recyclerview_step_week)
    RecyclerView recyclerview_step_week;
    @BindView(R.id.gvDate)
    InnerGridView gvDate;
    @BindView(R.id.tv_three)
    TextView tv_three;
    @BindView(R.id.tv_day_and)
    TextView tv_day_and;
    @BindView(R.id.tv_all_step)
    TextView tv_all_step;
    @BindView(R.id.tv_today_step_num)
    TextView tv_today_step_num;
    @BindView(R.id.tv_show_step)
    TextView tv_show_step;
    @BindView(R.id.tv_day)
    TextView tv_day;
    @BindView(R.id.ll_month_back)
    LinearLayout ll_month_back;
    @BindView(R.id.ll_month_more)
    LinearLayout ll_month_more;
    @BindView(R.id.tv_share)
    TextView tv_share;
    @BindView(R.id.ll_back)
    LinearLayout ll_back;
    private AdapterRunDate adapterDate;

    /**
     * Seven labels starting with Sunday, in the order of Calendar.DAY_OF_WEEK, where Sunday is 1.
     */
    private ArrayList<String> list = new ArrayList<String>() {{
        add("日");
        add("一");
        add("二");
        add("三");
        add("四");
        add("五");
        add("六");

    }};
    /**
     * Today's Calendar.DAY_OF_WEEK as text, "1" for Sunday through "7" for Saturday, handed to the
     * week adapter.
     */
    private String mWeek;
    private List<Integer> steps = new ArrayList<>();
    private GridLayoutManager gridLayoutManager;
    /**
     * Month number as a decimal string; null until getMonthSuccess, and the month buttons leave it
     * unchanged while it is empty.
     */
    private String month_now;

    @Override
    protected ShowStepPresenter createPresenter() {
        return new ShowStepPresenter();
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        initWeekAdapter();
        ll_month_back.setOnClickListener(this);
        ll_month_more.setOnClickListener(this);
        tv_share.setOnClickListener(this);
        ll_back.setOnClickListener(this);
    }

    @Override
    protected void initData() {
        DialogUtil.showDefaulteMessageProgressDialog(this);
        mPresenter.getMonth();

    }

    private void initWeekAdapter() {
        // Seven columns, so the seven labels fill one row.
        gridLayoutManager = new GridLayoutManager(this, 7);
        recyclerview_step_week.setLayoutManager(gridLayoutManager);
        Calendar calendar = Calendar.getInstance();
        mWeek = String.valueOf(calendar.get(Calendar.DAY_OF_WEEK));
        AdapterWeek adapterWeek = new AdapterWeek(R.layout.item_week, this, mWeek);
        recyclerview_step_week.setAdapter(adapterWeek);
        adapterWeek.setNewData(list);

    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_show_step;
    }

    @Override
    public void showLoading(String message, boolean showCancleButton) {

    }

    @Override
    public void hideLoading() {

    }

    @Override
    public void showLogoutView() {

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_back:
                finish();
                break;
                //分享
            case R.id.tv_share:
                MobclickAgent.onEvent(this, "jb_share");
                Intent intent = new Intent(this, WebViewDalmelorActivity.class);
                // The share page URL is the configured web base plus the share route, with the
                // current token as a query parameter.
                intent.putExtra("img_url", AppConfig.SERVER_ADDRESS_FORMAL_WEBVIEW + "#/share/?token=" + XUtils.getToken());
                intent.putExtra("title_name", "分享");
                startActivity(intent);
                break;
            //下一个月
            case R.id.ll_month_more:
                // The dialog is shown and data requested even when month_now is still empty, in
                // which case the presenter gets the empty value.
                DialogUtil.showDefaulteMessageProgressDialog(this);
                if (!TextUtils.isEmpty(month_now)) {
                    // Clamps at 12 with no rollover: "11" becomes "12", and "12" stays "12". A
                    // non-numeric month_now would throw from parseInt.
                    if (Integer.parseInt(month_now) + 1 >= 12) {
                        month_now = "12";
                    } else {
                        month_now = (Integer.parseInt(month_now) + 1) + "";
                    }
                }
                mPresenter.getStepAll();
                break;
            //上一个月
            case R.id.ll_month_back:
                if (!TextUtils.isEmpty(month_now)) {
                    // Clamps at 1: "5" becomes "4", "2" becomes "1", and "1" stays "1".
                    if ((Integer.parseInt(month_now) - 1) <= 1) {
                        month_now = "1";
                    } else {
                        month_now = (Integer.parseInt(month_now) - 1) + "";
                    }
                }
                DialogUtil.showDefaulteMessageProgressDialog(this);
                mPresenter.getStepAll();
                break;
        }
    }

    @Override
    public void getStepAllSuccess(StepAllBean bean) {
        // Only a non-empty day list replaces the display, so an empty month leaves the earlier
        // month's figures showing.
        if (bean != null && bean.getUserSportMonthStepVoList().size() > 0) {
            adapterDate = new AdapterRunDate(this, bean.getUserSportMonthStepVoList(), month_now);
            gvDate.setAdapter(adapterDate);
            tv_day.setText(bean.getMonth());
            tv_three.setText(bean.getSumDay() + "天");
            tv_day_and.setText(bean.getContinueDays() + "天");
            tv_all_step.setText(bean.getCumulativeStep() + "步");

            // An empty or null today value is shown as "0步".
            if (!TextUtils.isEmpty(bean.getToDayStep())) {
                tv_today_step_num.setText(bean.getToDayStep() + "步");
            } else {
                tv_today_step_num.setText("0步");
            }

            tv_show_step.setText("本月累计计步" + bean.getMonthSumDay() + "天,昨天步数" + bean.getYesterDayStep() + "步");

        }
        // The dialog is dismissed whether or not the display changed.
        DialogUtil.dismissProgressDialog(this.getSupportFragmentManager());
    }

    @Override
    public void getStepAllFail(String failed) {
        DialogUtil.dismissProgressDialog(this.getSupportFragmentManager());
    }

    @Override
    public void getMonthSuccess(String month) {
        // month_now must be set before getStepAll, because the presenter reads the month back
        // through getMonth().
        month_now = month;
        mPresenter.getStepAll();
    }

    @Override
    public void getMonthFail(String failed) {

    }

    @Override
    public String getMonth() {
        // Returns null before the first month arrives.
        return month_now;
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Paired with the onResume call below so the analytics library can time each visit to this
        // screen.
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
    }
}
