/*
 * Settings screen. It shows the signed-in user's profile summary, routes to profile editing,
 * password, DestroyActivity and about pages, and offers logout. initData requests user info;
 * getUserInfoSuccess fills the header and caches profile fields that onClick later passes as
 * extras to UserInfoActivity and SetPassWordActivity. A successful logout clears the stored token
 * and mobile, announces the logout on EventBus and replaces this screen with the phone login
 * screen. An EventUpdateInfo bus event triggers a fresh user-info request so edits made elsewhere
 * appear here.
 */
package com.dalmelor.xysport.mvp.ui;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.request.RequestOptions;
import com.dalmelor.xysport.R;
import com.dalmelor.xysport.base.BaseMvpActivity;
import com.dalmelor.xysport.bean.UserInfo;
import com.dalmelor.xysport.config.EventMessageObj;
import com.dalmelor.xysport.mvp.contract.SetContract;
import com.dalmelor.xysport.mvp.presenter.SetPresenter;
import com.dalmelor.xysport.mvp.ui.login.LoginByPhoneActivity;
import com.dalmelor.xysport.utils.ButtonUtils;
import com.dalmelor.xysport.utils.DialogUtil;
import com.dalmelor.xysport.utils.XUtils;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class SetActivity extends BaseMvpActivity<SetPresenter> implements SetContract.View, View.OnClickListener {

    @BindView(R.id.user_img)
    ImageView user_img;
    @BindView(R.id.user_name)
    TextView user_name;

    @BindView(R.id.tv_phnone)
    TextView tv_phnone;
    @BindView(R.id.tv_time)
    TextView tv_time;




    @BindView(R.id.tv_logout)
    TextView tv_logout;
    @BindView(R.id.ll_back)
    LinearLayout ll_back;

    @BindView(R.id.rl_user_info)
    RelativeLayout rl_user_info;
    @BindView(R.id.rl_user_psd)
    RelativeLayout rl_user_psd;
    @BindView(R.id.rl_user_about_me)
    RelativeLayout rl_user_about_me;
    @BindView(R.id.ll_title)
    RelativeLayout ll_title;
    @BindView(R.id.rl_user_pay_set)
    RelativeLayout rl_user_pay_set;

    @BindView(R.id.rl_user_zfb)
    RelativeLayout rl_user_zfb;
    @BindView(R.id.tv_bind_zfb)
    TextView tv_bind_zfb;
    @BindView(R.id.tv_bind_wx)
    TextView tv_bind_wx;

    @BindView(R.id.rl_destroy)
    RelativeLayout rl_destroy;

    /**
     * Profile values cached by getUserInfoSuccess. They stay null until the first response, so
     * tapping rl_user_info before then sends null extras.
     */
    private Intent intent;
    private String user_sex;
    private String user_birthday;
    private String user_nickName;
    private String user_image;
    private String user_invite;
    private String qianming;
    private String user_member;


    @Override
    protected SetPresenter createPresenter() {
        return new SetPresenter();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_set;
    }


    @Override
    protected void initView(Bundle savedInstanceState) {
        rl_user_about_me.setOnClickListener(this);
        rl_user_pay_set.setOnClickListener(this);
        rl_user_psd.setOnClickListener(this);
        tv_logout.setOnClickListener(this);
        rl_user_info.setOnClickListener(this);
        ll_back.setOnClickListener(this);
        rl_user_zfb.setOnClickListener(this);
        ll_title.setOnClickListener(this);
        rl_destroy.setOnClickListener(this);
        // Registering here lets eventUpdatePay refresh the profile on EventUpdateInfo posts until
        // onDestroy unregisters it.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void initData() {
        DialogUtil.showDefaulteMessageProgressDialog(this);
        mPresenter.userInfo();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }


    @Override
    public void onClick(View v) {
        if (ButtonUtils.isFastDoubleClick()) {
            return;
        }
        switch (v.getId()) {
            case R.id.ll_back:
                finish();
                break;
            case R.id.tv_logout:
                // In the code shown, logoutSuccess is the callback that dismisses this progress
                // dialog.
                DialogUtil.showDefaulteMessageProgressDialog(this);
                mPresenter.logout();
                break;
            case R.id.rl_user_info:
                intent = new Intent(this, UserInfoActivity.class);
                intent.putExtra("user_nickName", user_nickName);
                intent.putExtra("user_sex", user_sex);
                intent.putExtra("user_birthday", user_birthday);
                intent.putExtra("user_image", user_image);
                intent.putExtra("qian_ming", qianming);
                startActivity(intent);
                break;
            case R.id.rl_user_psd:
                intent = new Intent(this, SetPassWordActivity.class);
                intent.putExtra("tag", "1");
                intent.putExtra("user_name", user_member);
                startActivity(intent);
                break;
            case R.id.rl_destroy:
                intent = new Intent(this, DestroyActivity.class);
                startActivity(intent);
                break;
            case R.id.rl_user_about_me:
                intent = new Intent(this, AboutMeActivity.class);
                startActivity(intent);
                break;
            default:
                break;
        }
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
        DialogUtil.dismissProgressDialog(getSupportFragmentManager());
        // Without a head photo URL the default drawable is set as the view background. With one,
        // Glide loads the image into the view cropped to a circle, and the URL is kept for
        // UserInfoActivity.
        if(!TextUtils.isEmpty(userInfo.getHeadPhoto())){
            user_image = userInfo.getHeadPhoto();
            Glide.with(this).load(user_image).apply(RequestOptions.bitmapTransform(new CircleCrop())).into(user_img);
        }else{
            user_img.setBackground(getResources().getDrawable(R.mipmap.icon_man));
        }
        tv_phnone.setText(userInfo.getMobile());

        // The display name falls back from nickname to username to mobile. For example, an empty
        // nickname with username "runner" shows "runner".
        if(!TextUtils.isEmpty(userInfo.getNickName())){
            user_name.setText(userInfo.getNickName());
        }else{
            if(!TextUtils.isEmpty(userInfo.getUsername())){
                user_name.setText(userInfo.getUsername());
            }else{
                user_name.setText(userInfo.getMobile());
            }

        }

        // A null bind flag counts as not bound, the same as false.
        if(userInfo.getBindZfb()!=null){
            if(userInfo.getBindZfb()){
                tv_bind_zfb.setText(getResources().getString(R.string.zfb_binded));
            }else{
                tv_bind_zfb.setText(getResources().getString(R.string.bind_no));
            }
        }else{
            tv_bind_zfb.setText(getResources().getString(R.string.bind_no));
        }

        // Same rule as the Alipay flag: null or false shows bind_no, and the bound case reuses the
        // zfb_binded string.
        if(userInfo.getBindWx()==null || !userInfo.getBindWx()){
            tv_bind_wx.setText(getResources().getString(R.string.bind_no));
        }else{
            tv_bind_wx.setText(getResources().getString(R.string.zfb_binded));
        }
        tv_time.setText(userInfo.getCreateTime());
        // Stored as received, including null or empty values, for the extras sent from onClick.
        user_nickName= userInfo.getNickName();
        user_birthday =userInfo.getBirthday();
        user_sex = userInfo.getGender();
        user_invite =userInfo.getParentInviteCode();
        // The value sent to SetPassWordActivity as user_name comes from getMobiles, while the
        // phone label above uses getMobile.
        user_member =userInfo.getMobiles();
        qianming = userInfo.getPersonalSignature();
    }

    @Override
    public void getUserInfoFail(String msg, int code) {

    }

    @Override
    public void logoutSuccess(String msg) {
        DialogUtil.dismissProgressDialog(getSupportFragmentManager());
        showToast("退出登录成功");
        // Blanking token and mobile through XUtils.setSP ends the local session before the login
        // screen opens.
        XUtils.setSP("token", "");
        XUtils.setSP("mobile", "");
        // EventUpdateLogout lets subscribed screens react to the logout, and updateMy "1" is
        // passed on to the login screen.
        EventBus.getDefault().post(new EventMessageObj.EventUpdateLogout(true));
        Intent intent = new Intent(this, LoginByPhoneActivity.class);
        intent.putExtra("updateMy", "1");
        startActivity(intent);
        finish();
    }

    @Override
    public void logoutFail(String msg) {

    }

    /**
     * getStep and getCreateTime supply today's step count and date from XUtils for the presenter's
     * step-saving request.
     */
    @Override
    public String getStep() {
        return XUtils.getUserTodayStep();
    }

    @Override
    public String getCreateTime() {
        return XUtils.getDateToday();
    }

    @Override
    public void saveStepSuccess(String msg) {
        // A successful step save is followed straight away by a logout request. No progress dialog
        // is shown on this path, though logoutSuccess still dismisses one.
        mPresenter.logout();
    }


    @Override
    public void saveStepFail(String msg) {

    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void eventUpdatePay(EventMessageObj.EventUpdateInfo event) {
        // Only events flagged as updates refetch the profile, and no progress dialog is shown for
        // this refresh.
        if(event.isUpdate()){
            mPresenter.userInfo();
        }
    }



}
