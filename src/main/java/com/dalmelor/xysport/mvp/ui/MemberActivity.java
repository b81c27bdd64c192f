/*
 * Membership purchase screen. It loads the plan list, the user's membership label and which
 * payment channels are enabled, then lets the user pick one plan and either WeChat Pay or Alipay
 * before starting payment. initData fires the presenter requests, and the presenter answers
 * through the MemberContract.View callbacks. meal_id and order_no are the shared state the
 * presenter reads back through getMeallId and getOrderNo. A completed purchase reaches the screen
 * either through getPayZfbResultSuccess or through an EventUpdateMain bus event, and both show
 * OpenMemberSuccessDialog.
 */
package com.dalmelor.xysport.mvp.ui;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.alipay.sdk.app.PayTask;
import com.elvishew.xlog.XLog;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.dalmelor.xysport.R;
import com.dalmelor.xysport.base.App;
import com.dalmelor.xysport.base.BaseMvpActivity;
import com.dalmelor.xysport.bean.Member;
import com.dalmelor.xysport.bean.PayStatus;
import com.dalmelor.xysport.bean.UserInfo;
import com.dalmelor.xysport.bean.WxPayBean;
import com.dalmelor.xysport.bean.ZfbBean;
import com.dalmelor.xysport.config.AppConfig;
import com.dalmelor.xysport.config.EventMessageObj;
import com.dalmelor.xysport.dialog.OpenMemberSuccessDialog;
import com.dalmelor.xysport.mvp.adapter.MemberAdapter;
import com.dalmelor.xysport.mvp.contract.MemberContract;
import com.dalmelor.xysport.mvp.presenter.MemberPresenter;
import com.dalmelor.xysport.utils.ButtonUtils;
import com.dalmelor.xysport.utils.DialogUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MemberActivity extends BaseMvpActivity<MemberPresenter> implements MemberContract.View, View.OnClickListener, MemberAdapter.OnItemSelectListener {

    @BindView(R.id.ll_back)
    LinearLayout ll_back;

    @BindView(R.id.img_wx)
    ImageView img_wx;
    @BindView(R.id.img_zfb)
    ImageView img_zfb;
    @BindView(R.id.tv_open)
    TextView tv_open;
    @BindView(R.id.tv_link)
    TextView tv_link;
    @BindView(R.id.tv_xieyi)
    TextView tv_xieyi;
    @BindView(R.id.tv_is_member)
    TextView tv_is_member;

    @BindView(R.id.rl_pay_wx)
    RelativeLayout rl_pay_wx;
    @BindView(R.id.rl_pay_zfb)
    RelativeLayout rl_pay_zfb;

    @BindView(R.id.recyclerview_member)
    RecyclerView recyclerview_member;
    private Intent intent;
    /**
     * Selected payment channel: 0 means none chosen yet, 1 is set by payWx and 2 by payZfb. The
     * tv_open branch reads it to decide which payment request to start.
     */
    private int pay_tag = 0;

    /**
     * Holds the same Member objects handed to the adapter in getMemberListSuccess, so onItemSelect
     * can retag them by position and then redraw the list.
     */
    private List<Member> members = new ArrayList<>();

    private OpenMemberSuccessDialog successDialog;
    private long timecurrentTimeMillis;
    /**
     * The what code used by the Alipay worker thread when it posts its result to mHandler.
     */
    private static final int SDK_PAY_FLAG = 1;
    private static final int SDK_AUTH_FLAG = 2;
    /**
     * Id of the currently selected plan. It stays null until the plan list loads, then starts as
     * the first plan's id and follows later taps in onItemSelect.
     */
    private String meal_id;
    /**
     * Order number taken from the last ZfbBean, exposed through getOrderNo after the Alipay flow
     * returns.
     */
    private String order_no;
    private MemberAdapter memberAdapter;

    @Override
    protected void onDestroy() {
        // Drops the bus subscription taken in initView so events no longer reach this destroyed
        // screen.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Override
    protected MemberPresenter createPresenter() {
        return new MemberPresenter();
    }


    @Override
    protected int getLayoutId() {
        return R.layout.activity_member;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        // Both channel rows start in the unselected look, matching pay_tag 0.
        rl_pay_wx.setBackground(getResources().getDrawable(R.drawable.bg_choose_gold));
        rl_pay_zfb.setBackground(getResources().getDrawable(R.drawable.bg_choose_gold));
        img_wx.setBackground(getResources().getDrawable(R.mipmap.icon_choose_no));
        img_zfb.setBackground(getResources().getDrawable(R.mipmap.icon_choose_no));
        rl_pay_wx.setOnClickListener(this);
        rl_pay_zfb.setOnClickListener(this);
        tv_open.setOnClickListener(this);
        tv_link.setOnClickListener(this);
        tv_xieyi.setOnClickListener(this);
        ll_back.setOnClickListener(this);
        // Registering here lets eventUpdatePay receive EventUpdateMain posts until onDestroy.
        EventBus.getDefault().register(this);
        initMemberAdapter();
    }


    @Override
    protected void initData() {
        // One progress dialog covers the three requests. The plan-list and user-info callbacks
        // dismiss it on success or failure; the pay-status callbacks do not touch it.
        DialogUtil.showDefaulteMessageProgressDialog(this);
        mPresenter.getMemberList();
        mPresenter.userInfo();
        mPresenter.getPayStatus();
    }

    private void initMemberAdapter() {
        // Plans are laid out in a single horizontally scrolling row.
        recyclerview_member.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false));
        memberAdapter = new MemberAdapter(R.layout.item_member, this);
        recyclerview_member.setAdapter(memberAdapter);
        memberAdapter.setOnItemSelectListener(this);
    }

    private void payWx() {
        // The tapped row and its icon get the highlighted drawables while the other row is reset,
        // so only one channel looks selected at a time.
        rl_pay_wx.setBackground(getResources().getDrawable(R.drawable.bg_choose_wx));
        rl_pay_zfb.setBackground(getResources().getDrawable(R.drawable.bg_choose_gold));
        img_wx.setBackground(getResources().getDrawable(R.mipmap.icon_choose_wx));
        img_zfb.setBackground(getResources().getDrawable(R.mipmap.icon_choose_no));
        pay_tag = 1;
    }


    private void payZfb() {
        rl_pay_zfb.setBackground(getResources().getDrawable(R.drawable.bg_choose_wx));
        rl_pay_wx.setBackground(getResources().getDrawable(R.drawable.bg_choose_gold));
        img_zfb.setBackground(getResources().getDrawable(R.mipmap.icon_choose_wx));
        img_wx.setBackground(getResources().getDrawable(R.mipmap.icon_choose_no));
        pay_tag = 2;
    }


    @Override
    public void onClick(View v) {
        // Taps that ButtonUtils.isFastDoubleClick reports as too quick are dropped before any
        // branch runs, so one purchase tap cannot start two payment requests.
        if (ButtonUtils.isFastDoubleClick()) {
            return;
        }
        switch (v.getId()) {
            case R.id.ll_back:
                finish();
                break;
            case R.id.rl_pay_wx:
                payWx();
                break;
            case R.id.rl_pay_zfb:
                payZfb();
                break;
            case R.id.tv_open:
                // Payment starts only after a channel has been picked. With pay_tag still 0 the
                // user gets a toast asking them to choose a payment method.
                if (pay_tag == 1) {
                    DialogUtil.showDefaulteMessageProgressDialog(this);
                    mPresenter.getWxPayPre();
                } else if (pay_tag == 2) {
                    DialogUtil.showDefaulteMessageProgressDialog(this);
                    mPresenter.getPayZfb();
                } else {
                    showToast("请选择支付方式");
                }
                break;
            case R.id.tv_xieyi:
                intent = new Intent(this, WebviewActivity.class);
                intent.putExtra("title_name", "规则说明");
                // The rules page is the #/rule route of the AppConfig web address, opened in
                // WebviewActivity under the given title.
                intent.putExtra("img_url", AppConfig.SERVER_ADDRESS_FORMAL_WEBVIEW + "#/rule");
                startActivity(intent);
                break;
            case R.id.tv_link:
                intent = new Intent(this, ContactUsActivity.class);
                startActivity(intent);
                break;
            default:
                break;
        }
    }




    @Override
    public void getMemberListSuccess(List<Member> list) {
        DialogUtil.dismissProgressDialog(getSupportFragmentManager());
        // A null or empty list leaves the adapter, members and meal_id unchanged.
        if (null != list && list.size() > 0) {
            // Tag "1" marks the selected plan and "0" the others, so the first plan starts
            // selected. For example, three plans become 1, 0, 0.
            for (int i = 0; i < list.size(); i++) {
                if (i == 0) {
                    list.get(i).setTag("1");
                } else {
                    list.get(i).setTag("0");
                }
            }
            meal_id = list.get(0).getId();
            members.addAll(list);
            memberAdapter.setNewData(list);
        }
    }

    @Override
    public void getMemberListFail(String msg) {
        DialogUtil.dismissProgressDialog(getSupportFragmentManager());
    }

    @Override
    public void getWxPayPreSuccess(WxPayBean bean) {
        timecurrentTimeMillis = System.currentTimeMillis() / 1000;
        // Copies each field of the order returned by the presenter into a WeChat PayReq, and
        // App.api.sendReq hands it to WeChat. This callback itself never learns whether the
        // payment went through.
        PayReq request = new PayReq();
        //微信的APPid
        request.appId = bean.getAppId();
        //商户号
        request.partnerId = bean.getPartnerId();
        //预支付交易会话 ID
        request.prepayId = bean.getPrepayId();
        request.packageValue = bean.getPackageValue();
        //随机字符串
        request.nonceStr = bean.getNonceStr();
        //时间戳
        request.timeStamp = bean.getTimeStamp();
        //签名
        request.sign = bean.getSign();
        App.api.sendReq(request);
        DialogUtil.dismissProgressDialog(getSupportFragmentManager());
    }


    @Override
    public void getWxPayPreFail(String msg) {
        DialogUtil.dismissProgressDialog(getSupportFragmentManager());
        showToast(msg);
    }

    @Override
    public void getPayZfbSuccess(ZfbBean bean) {
        // Both the Alipay order string and its order number come from the response. order_no is
        // stored before the thread starts, so it is already set when the result comes back.
        final String orderInfo = bean.getBody();
        order_no = bean.getOrderNo();
        // PayTask.payV2 blocks until the Alipay flow ends, so it runs on a new thread. Its result
        // map is posted to mHandler, which runs on the main thread that created it.
        Runnable payRunnable = new Runnable() {
            @Override
            public void run() {
                PayTask alipay = new PayTask(MemberActivity.this);
                Map<String, String> result = alipay.payV2(orderInfo, true);
                XLog.Log.e("msp", result.toString());
                Message msg = new Message();
                msg.what = SDK_PAY_FLAG;
                msg.obj = result;
                mHandler.sendMessage(msg);
            }
        };

        Thread payThread = new Thread(payRunnable);
        payThread.start();

    }


    @Override
    public void getPayZfbFail(String msg) {

    }

    @Override
    public void getPayZfbResultSuccess(String msg) {
        DialogUtil.dismissProgressDialog(getSupportFragmentManager());
        // Posts EventUpdateMyAll so subscribed screens can refresh after the purchase, then shows
        // the success dialog.
        EventBus.getDefault().post(new EventMessageObj.EventUpdateMyAll(true));
        successDialog = new OpenMemberSuccessDialog(MemberActivity.this);
        successDialog.show();
    }

    @Override
    public void getPayZfbResultFail(String msg) {
        DialogUtil.dismissProgressDialog(getSupportFragmentManager());
    }



    @Override
    public void showLoading(String content, boolean animation) {

    }

    @Override
    public void hideLoading() {

    }

    @Override
    public void showLogoutView() {

    }

    @Override
    public void getUserInfoSuccess(UserInfo userInfo) {
        if (null != userInfo) {
            // The label changes only when isMember is exactly the string "true" and a member text
            // exists; otherwise the layout's own text stays.
            if (!TextUtils.isEmpty(userInfo.getIsMember()) && userInfo.getIsMember().equals("true")) {
                if (!TextUtils.isEmpty(userInfo.getMemberText())) {
                    tv_is_member.setText(userInfo.getMemberText());
                }
            }


        }
        DialogUtil.dismissProgressDialog(getSupportFragmentManager());
    }

    @Override
    public void getUserInfoFail(String msg, int code) {
        DialogUtil.dismissProgressDialog(getSupportFragmentManager());
    }




    @Override
    public void getPayStatusSuccess(List<PayStatus> list) {
        // Each entry toggles channel rows. Id "1" with status "0" hides both rows and ends the
        // loop, id "2" toggles Alipay, and id "3" toggles WeChat. Order matters: [{1,"1"},{2,"0"}]
        // first shows both rows, then hides Alipay, leaving only WeChat.
        if (null != list && list.size() > 0) {
            for (int i = 0; i < list.size(); i++) {
                if (list.get(i).getId().equals("1")) {
                    if (list.get(i).getStatus().equals("0")) {
                        rl_pay_wx.setVisibility(View.GONE);
                        rl_pay_zfb.setVisibility(View.GONE);
                        // Returning here means entries later in the list can no longer reveal
                        // either row.
                        return;
                    } else {
                        rl_pay_wx.setVisibility(View.VISIBLE);
                        rl_pay_zfb.setVisibility(View.VISIBLE);
                    }

                } else {
                    if (list.get(i).getId().equals("2")) {
                        if (list.get(i).getStatus().equals("0")) {
                            rl_pay_zfb.setVisibility(View.GONE);
                        } else {
                            rl_pay_zfb.setVisibility(View.VISIBLE);
                        }

                    }
                    if (list.get(i).getId().equals("3")) {
                        if (list.get(i).getStatus().equals("0")) {
                            rl_pay_wx.setVisibility(View.GONE);
                        } else {
                            rl_pay_wx.setVisibility(View.VISIBLE);
                        }

                    }
                }
            }
        }
    }

    @Override
    public void getPayStatusFail(String msg) {

    }


    // Receives the Alipay result from the pay thread and asks the server for the outcome
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // Only SDK_PAY_FLAG is acted on. The result map in msg.obj is logged by the worker
            // thread but not read here; the presenter call is made whatever Alipay returned.
            switch (msg.what) {
                case SDK_PAY_FLAG: {
                    mPresenter.getPayZfbSuccess();
                    break;
                }
                default:
                    break;
            }
        }
    };

    @Override
    public String getMeallId() {
        // Null until the plan list has loaded.
        return meal_id;
    }

    @Override
    public String getOrderNo() {
        return order_no;
    }

    /**
     * Retags the plans so only the tapped position carries "1"; for example, position 2 of three
     * gives 0, 0, 1. It then stores that plan's id as meal_id and redraws the whole list. The
     * position must index members, which only getMemberListSuccess fills.
     */
    @Override
    public void onItemSelect(int position) {
        for (int i = 0; i < members.size(); i++) {
            if (position == i) {
                members.get(i).setTag("1");
            } else {
                members.get(i).setTag("0");
            }
        }
        meal_id = members.get(position).getId();
        memberAdapter.notifyDataSetChanged();
    }



    @Subscribe(threadMode = ThreadMode.MAIN)
    public void eventUpdatePay(EventMessageObj.EventUpdateMain event) {
        // Only events flagged as updates act. The success dialog appears and user info is fetched
        // again behind a progress dialog, which getUserInfoSuccess or getUserInfoFail dismisses,
        // so the membership label reflects the purchase.
        if(event.isUpdate()){
            DialogUtil.showDefaulteMessageProgressDialog(this);
            successDialog = new OpenMemberSuccessDialog(MemberActivity.this);
            successDialog.show();
            mPresenter.userInfo();
        }
    }

}
