/*
 * Shows the user's profile page: name, avatar, exercise day counts, balance, signature and member
 * status, plus buttons that open settings, sign-in, step history, web pages and the membership
 * screen. initView registers with EventBus, attaches one shared click listener and picks the
 * logged-in or logged-out layout from the stored token. initData then asks MyPresenter for user
 * info and the app mark, and the MyContract.View callbacks fill the views and set open_mark.
 * EventBus events trigger a refetch or a reset to the logged-out look, and onClick sends users
 * without a token to phone login before any other action. Registration in initView is paired with
 * unregistration in onDestroy.
 */
package com.dalmelor.xysport.mvp.ui.fragment;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.request.RequestOptions;
import com.dalmelor.xysport.R;
import com.dalmelor.xysport.base.BaseMvpFragment;
import com.dalmelor.xysport.bean.UserInfo;
import com.dalmelor.xysport.config.AppConfig;
import com.dalmelor.xysport.config.EventMessageObj;
import com.dalmelor.xysport.mvp.contract.MyContract;
import com.dalmelor.xysport.mvp.presenter.MyPresenter;
import com.dalmelor.xysport.mvp.ui.ContactUsActivity;
import com.dalmelor.xysport.mvp.ui.MemberActivity;
import com.dalmelor.xysport.mvp.ui.SetActivity;
import com.dalmelor.xysport.mvp.ui.ShowStepActivity;
import com.dalmelor.xysport.mvp.ui.SignInActivity;
import com.dalmelor.xysport.mvp.ui.WebViewDalmelorActivity;
import com.dalmelor.xysport.mvp.ui.login.LoginByPhoneActivity;
import com.dalmelor.xysport.utils.ButtonUtils;
import com.dalmelor.xysport.utils.XUtils;
import com.umeng.analytics.MobclickAgent;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MyFragment extends BaseMvpFragment<MyPresenter> implements MyContract.View, View.OnClickListener {

    /**
     * Plain factory with no arguments bundle, so every instance starts with no open_mark and no
     * user data until initData's requests return.
     */
    public static MyFragment getInstance() {
        return new MyFragment();
    }

    /**
     * These view fields are assigned directly by MyFragment_ViewBinding, so they must stay
     * non-private.
     */
    @BindView(R.id.rl_set)//设置按钮
            RelativeLayout rl_set;
    @BindView(R.id.ll_set)
    LinearLayout ll_set;
    @BindView(R.id.tv_user_name)
    TextView tv_user_name;
    @BindView(R.id.user_image)
    ImageView user_image;
    @BindView(R.id.tv_all_run_day)
    TextView tv_all_run_day;//累计运动多少天
    @BindView(R.id.tv_all_num)
    TextView tv_all_num;
    @BindView(R.id.img_one)
    ImageView img_one;
    @BindView(R.id.rl_task_one)
    RelativeLayout rl_task_one;
    @BindView(R.id.rl_my_no_login)
    RelativeLayout rl_my_no_login;
    @BindView(R.id.ll_login)
    LinearLayout ll_login;
    @BindView(R.id.ll_my_one)
    LinearLayout ll_my_one;
    @BindView(R.id.tv_qian)
    TextView tv_qian;
    @BindView(R.id.rl_task_money)
    RelativeLayout rl_task_money;
    @BindView(R.id.rl_all_step)
    RelativeLayout rl_all_step;
    @BindView(R.id.rl_jifen)
    RelativeLayout rl_jifen;
    @BindView(R.id.ll_message)
    LinearLayout ll_message;
    @BindView(R.id.tv_all_time)
    TextView tv_all_time;
    @BindView(R.id.rl_share)
    RelativeLayout rl_share;
    @BindView(R.id.rl_list)
    RelativeLayout rl_list;
    @BindView(R.id.img_vip)
    ImageView img_vip;
    @BindView(R.id.tv_open)
    TextView tv_open;
    @BindView(R.id.tv_member_show)
    TextView tv_member_show;
    /**
     * Reused by every click branch. Each branch builds a fresh Intent before starting it, so no
     * extras carry over between clicks.
     */
    private Intent intent;
    /**
     * Set only by appMarkSuccess with a non-empty value. It stays null until then, which the
     * points buttons treat as not yet open.
     */
    private String open_mark;
    private String nod_id;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_my;
    }

    @Override
    protected MyPresenter createPresenter() {
        return new MyPresenter();
    }

    @Override
    protected void initView(Bundle mSavedInstanceState) {
        // Must be matched by the unregister in onDestroy. The four @Subscribe methods below
        // receive events only while registered.
        EventBus.getDefault().register(this);
        ll_set.setOnClickListener(this);
        rl_set.setOnClickListener(this);
        img_one.setOnClickListener(this);
        rl_task_one.setOnClickListener(this);
        ll_my_one.setOnClickListener(this);
        rl_task_money.setOnClickListener(this);
        rl_all_step.setOnClickListener(this);
        rl_jifen.setOnClickListener(this);
        ll_message.setOnClickListener(this);
        rl_share.setOnClickListener(this);
        rl_list.setOnClickListener(this);
        tv_open.setOnClickListener(this);
        // An empty token (null or "") means logged out: the profile block and avatar are hidden
        // and the login prompt is shown. getUserInfoSuccess flips this back when data arrives.
        if (TextUtils.isEmpty(XUtils.getToken())) {
            ll_login.setVisibility(View.GONE);
            user_image.setVisibility(View.GONE);
            rl_my_no_login.setVisibility(View.VISIBLE);
        } else {
            ll_login.setVisibility(View.VISIBLE);
            user_image.setVisibility(View.VISIBLE);
            rl_my_no_login.setVisibility(View.GONE);
        }

    }


    @Override
    protected void initData() {
        // The two callbacks touch different state: user info fills the views, while the mark only
        // sets open_mark for the points buttons.
        mPresenter.userInfo();
        mPresenter.appMark();
    }

    private float rotateDegree = 0f;

    /**
     * Flips img_vip about its vertical axis in two halves. First it turns from 0 to 90 degrees
     * over 500 ms, speeding up, so the image ends edge-on. Then it turns from -90 to 0 over 500
     * ms, slowing down, so it comes back in from the other side. The whole flip takes 1000 ms, and
     * each call creates new animators.
     */
    private void flipAnimation() {
        ObjectAnimator anim = ObjectAnimator.ofFloat(img_vip, "rotationY", 0, 90);
        anim.setDuration(500);
        anim.setInterpolator(new AccelerateInterpolator());
        final ObjectAnimator invisToVis = ObjectAnimator.ofFloat(img_vip, "rotationY", -90, 0);
        invisToVis.setDuration(500);
        invisToVis.setInterpolator(new DecelerateInterpolator());
        // The second half starts from the end listener rather than at once so the two rotations
        // run one after the other instead of both driving rotationY.
        anim.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                invisToVis.start();
            }
        });
        anim.start();
    }


    /**
     * The four handlers share a name and differ only in parameter type, and EventBus picks the
     * handler by the posted event's class. They run on the main thread, so they may touch views
     * directly. This one and the next two just refetch user info when the event's flag is true.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void eventUpdatePay(EventMessageObj.EventUpdateInfo updateInfo) {
        if (updateInfo.isUpdate()) {
            mPresenter.userInfo();
        }

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void eventUpdatePay(EventMessageObj.EventUpdateMyAll updateAll) {
        if (updateAll.isUpdate()) {
            mPresenter.userInfo();
        }

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void eventUpdatePay(EventMessageObj.EventUpdateMain updateMain) {
        if (updateMain.isUpdate()) {
            mPresenter.userInfo();
        }

    }

    /**
     * Logout reset: shows the logged-out layout and sets the day and balance counters to "0".
     * Name, avatar, signature and member text keep their old values until the next successful
     * fetch.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void eventUpdatePay(EventMessageObj.EventUpdateLogout updateMain) {
        if (updateMain.isUpdate()) {
            ll_login.setVisibility(View.GONE);
            user_image.setVisibility(View.GONE);
            rl_my_no_login.setVisibility(View.VISIBLE);
            tv_all_run_day.setText("0");
            tv_all_num.setText("0");
        }

    }

    @Override
    public void onClick(View view) {
        // Drops a tap that ButtonUtils reports as a fast repeat, before any other check.
        if (ButtonUtils.isFastDoubleClick()) {
            return;
        }
        // Without a token, every button, whatever its id, opens phone login with updateMy set to
        // "1" and stops here, so the switch only runs for users with a token.
        if (TextUtils.isEmpty(XUtils.getToken())) {
            intent = new Intent(getActivity(), LoginByPhoneActivity.class);
            intent.putExtra("updateMy", "1");
            startActivity(intent);
            return;
        }
        switch (view.getId()) {
            case R.id.ll_set:
            case R.id.rl_set:
                //设置或者用户信息
                intent = new Intent(getActivity(), SetActivity.class);
                startActivity(intent);
                break;
            case R.id.img_one:
                intent = new Intent(getActivity(), SignInActivity.class);
                startActivity(intent);
                break;
            case R.id.rl_task_one:
            case R.id.rl_all_step:
                intent = new Intent(getActivity(), ShowStepActivity.class);
                startActivity(intent);
                break;
            case R.id.rl_jifen:
            case R.id.rl_task_money:
                // The analytics event is logged on every tap of these two rows, even when the page
                // then turns out not to be open.
                MobclickAgent.onEvent(getActivity(), "jb_exchange");
                // A null or empty open_mark and the value "0" both mean the exchange is not open:
                // a toast is shown and nothing starts. The empty check must come first, since
                // open_mark is null before appMarkSuccess runs and equals would throw.
                if (TextUtils.isEmpty(open_mark)) {
                    showToast("敬请期待");
                    return;
                }
                if (open_mark.equals("0")) {
                    showToast("敬请期待");
                    return;
                }
                intent = new Intent(getActivity(), WebViewDalmelorActivity.class);
                // The page route and token follow the hash, as base + "#/exchange/?token=" +
                // token, passed with the title in the extras img_url and title_name. The share and
                // record branches below build their URLs the same way with "#/share/" and
                // "#/record/".
                intent.putExtra("img_url", AppConfig.SERVER_ADDRESS_FORMAL_WEBVIEW + "#/exchange/?token=" + XUtils.getToken());
                intent.putExtra("title_name", "积分兑换");
                startActivity(intent);
                break;
            // Only reached when a token exists, yet it still opens phone login with updateMy "1",
            // the same as the no-token path above.
            case R.id.ll_my_one:
                intent = new Intent(getActivity(), LoginByPhoneActivity.class);
                intent.putExtra("updateMy", "1");
                startActivity(intent);
                break;
            case R.id.ll_message:
                //消息
                intent = new Intent(getActivity(), ContactUsActivity.class);
                startActivity(intent);
                break;
            case R.id.rl_share:
                intent = new Intent(getActivity(), WebViewDalmelorActivity.class);
                intent.putExtra("img_url", AppConfig.SERVER_ADDRESS_FORMAL_WEBVIEW + "#/share/?token=" + XUtils.getToken());
                intent.putExtra("title_name", "邀请有礼");
                startActivity(intent);
                break;
            case R.id.rl_list:
                intent = new Intent(getActivity(), WebViewDalmelorActivity.class);
                intent.putExtra("img_url", AppConfig.SERVER_ADDRESS_FORMAL_WEBVIEW + "#/record/?token=" + XUtils.getToken());
                intent.putExtra("title_name", "兑换记录");
                startActivity(intent);
                break;
            case R.id.tv_open:
                intent = new Intent(getActivity(), MemberActivity.class);
                startActivity(intent);
                break;

        }
    }

    @Override
    public void getUserInfoSuccess(UserInfo userInfo) {
        //成功回来
        XUtils.setSP("mobile", userInfo.getMobiles());
        XUtils.setSP("user_id", userInfo.getId());
        nod_id = userInfo.getPcnNodeid();
        ll_login.setVisibility(View.VISIBLE);
        user_image.setVisibility(View.VISIBLE);
        rl_my_no_login.setVisibility(View.GONE);
        // The display name falls back to the nickname when the username is null or empty.
        if (!TextUtils.isEmpty(userInfo.getUsername())) {
            tv_user_name.setText(userInfo.getUsername());
        } else {
            tv_user_name.setText(userInfo.getNickName());
        }
        // A non-empty photo URL is loaded by Glide and cropped to a circle. Otherwise the bundled
        // man icon is set as the background.
        if (!TextUtils.isEmpty(userInfo.getHeadPhoto())) {
            Glide.with(this).load(userInfo.getHeadPhoto())
                    .apply(RequestOptions.bitmapTransform(new CircleCrop()))
                    .into(user_image);
        } else {
            user_image.setBackground(getResources().getDrawable(R.mipmap.icon_man));
        }
        tv_all_run_day.setText(userInfo.getSumDay());
        tv_all_num.setText(userInfo.getJbBalance());
        tv_qian.setText(userInfo.getPersonalSignature());
        // The week count is wrapped in fixed text, for example getWeekDay() "3" gives "本周总运动3天".
        tv_all_time.setText("本周总运动" + userInfo.getWeekDay() + "天");
        // Membership is a string flag compared to "true". Members see the renew label and the
        // server's member text, while everyone else sees the open-now label and the my_member_one
        // string.
        if (userInfo.getIsMember().equals("true")) {
            tv_open.setText("续费");
            tv_member_show.setText(userInfo.getMemberText());
        } else {
            tv_open.setText("立即开通");
            tv_member_show.setText(getResources().getString(R.string.my_member_one));
        }
    }

    @Override
    public void getUserInfoFail(String msg, int code) {
        // Codes 1 and 2 both open phone login with type_login "1", and any other code leaves the
        // screen as it is. msg is not shown.
        if (code == 2) {
            Intent intent = new Intent(getActivity(), LoginByPhoneActivity.class);
            intent.putExtra("type_login", "1");
            startActivity(intent);
        } else if (code == 1) {
            Intent intent = new Intent(getActivity(), LoginByPhoneActivity.class);
            intent.putExtra("type_login", "1");
            startActivity(intent);
        }
    }

    @Override
    public void error() {

    }

    @Override
    public void appMarkSuccess(String string) {
        // An empty reply is ignored, so open_mark keeps its previous value, which is null on first
        // load.
        if (!TextUtils.isEmpty(string)) {
            open_mark = string;
        }
    }

    @Override
    public void appMarkFail(String msg) {

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Ends event delivery to this instance, balancing the register call in initView.
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Paired with onResume below so MobclickAgent can track how long this screen's activity is
        // in front.
        MobclickAgent.onPause(getActivity());
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onResume(getActivity());
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Runs on every hide and every show, since hidden is not checked, so the VIP badge flips
        // each time the fragment is switched.
        flipAnimation();
    }
}
