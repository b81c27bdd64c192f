/*
 * Lets the user set a login password with an SMS code for the phone number passed in the
 * "user_name" extra. The presenter pulls the password, its repeat, the phone and the code back
 * through this view's getters, and answers through the update and SMS callbacks. The confirm tap
 * sends the request only when both password fields are filled and equal. The get-code tap starts a
 * 60-second countdown on the button and asks for a code at the same time. After success, tag "1"
 * just closes the screen; any other tag opens MainActivity and closes the login screen too.
 */
package com.dalmelor.xysport.mvp.ui;

import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.jakewharton.rxbinding2.view.RxView;
import com.dalmelor.xysport.R;
import com.dalmelor.xysport.base.BaseMvpActivity;
import com.dalmelor.xysport.mvp.contract.SetPassWordContract;
import com.dalmelor.xysport.mvp.presenter.SetPasswordPresenter;
import com.dalmelor.xysport.mvp.ui.login.LoginByCodeActivity;

import java.util.concurrent.TimeUnit;

public class SetPassWordActivity extends BaseMvpActivity<SetPasswordPresenter> implements SetPassWordContract.View, View.OnClickListener {

    @BindView(R.id.tv_title_center)
    TextView tv_title_center;
    @BindView(R.id.tv_sure_update)
    TextView tv_sure_update;

    @BindView(R.id.phone_num_sms_login)
    TextView phone_num_sms_login;
    @BindView(R.id.set_pwd_show)
    TextView set_pwd_show;
    @BindView(R.id.ed_code)
    EditText ed_code;
    @BindView(R.id.ed_pwd)
    EditText ed_pwd;
    @BindView(R.id.ed_pwd_again)
    EditText ed_pwd_again;
    @BindView(R.id.get_code)
    TextView get_code;
    /**
     * Replaced by a new countdown on each get-code tap; onDestroy cancels whichever one this field
     * holds last.
     */
    private CountDownTimer timer;
    private String phone;
    /**
     * "1" means success only closes this screen; null or any other value leads to MainActivity.
     */
    private String tag;

    @Override
    protected SetPasswordPresenter createPresenter() {
        return new SetPasswordPresenter();
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        initActionBar();
        // Both extras may be null; phone is shown only when non-empty but is still returned to the
        // presenter as it is.
        tag = getIntent().getStringExtra("tag");
        phone = getIntent().getStringExtra("user_name");
        if (!TextUtils.isEmpty(phone)) {
            phone_num_sms_login.setText(phone);
        }
        //确认修改
        RxView.clicks(tv_sure_update).throttleFirst(2, TimeUnit.SECONDS).subscribe(o -> {
            // Taps are throttled to the first one in any 2-second window. An empty field shows the
            // hint and stops before the equality check.
            if (TextUtils.isEmpty(getXString(ed_pwd)) || TextUtils.isEmpty(getXString(ed_pwd_again))) {
                set_pwd_show.setVisibility(View.VISIBLE);
                return;
            }
            // A mismatch shows a toast and sends nothing.
            if (!getXString(ed_pwd).equals(getXString(ed_pwd_again))) {
                showToast(getResources().getString(R.string.sure_pwd_fit));
                return;
            }
            // The hint is hidden only once both checks pass; the presenter then reads the values
            // through the getters below.
            set_pwd_show.setVisibility(View.GONE);
            mPresenter.updatePwd();
        }, throwable -> {

        });

        // 获取验证码
        RxView.clicks(get_code).throttleFirst(2, TimeUnit.SECONDS).subscribe(o -> {
            // The countdown starts before the request is made and runs even if sending the code
            // fails.
            showTime();
            mPresenter.getCodeSetPwd();
        }, throwable -> {

        });

        //密码输入监听事件
        ed_pwd.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The hint hides only for lengths 8 or 9, since more than 7 and less than 10 is
                // required: "abcdefgh" (8) hides it and a 10-character entry shows it. Both
                // watchers drive the same hint, so the field edited last decides it.
                if (!TextUtils.isEmpty(s) && s.length() > 7 && s.length() < 10) {
                    set_pwd_show.setVisibility(View.GONE);
                } else {
                    set_pwd_show.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        ed_pwd_again.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (!TextUtils.isEmpty(s) && s.length() > 7 && s.length() < 10) {
                    set_pwd_show.setVisibility(View.GONE);
                } else {
                    set_pwd_show.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
    }

    @Override
    protected void initData() {


    }

    private void initActionBar() {
        ImageView iv_title_left = findViewById(R.id.iv_title_left);
        // Clicking the left title icon closes the screen without sending anything.
        tv_title_center.setText(getResources().getString(R.string.login_login_pwd));
        iv_title_left.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_set_password;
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
    public String getPassword() {
        // getPassword, getPasswordAgain, getPhone and getCode are how the presenter collects its
        // request data.
        return getXString(ed_pwd);
    }

    @Override
    public String getPasswordAgain() {
        return getXString(ed_pwd_again);
    }

    @Override
    public String getPhone() {
        return phone;
    }

    @Override
    public String getCode() {
        return getXString(ed_code);
    }

    @Override
    public void updateSuccess(String success) {
        showToast("密码设置成功");
        // The order of the checks means a null tag falls through to the MainActivity path instead
        // of throwing.
        if (!TextUtils.isEmpty(tag) && tag.equals("1")) {
            finish();
        } else {
            //设置登录密码
            goToMainActivity();
        }
    }

    @Override
    public void updateFail(String message) {
        showToast(message);
    }

    @Override
    public void getSmsSuccess(String success) {
        showToast("验证码发送成功");
    }

    @Override
    public void getSmsFail(String message) {
        showToast(message);
    }

    private void showTime() {
        // Runs 60000 ms and ticks every 1000 ms. The label shows whole seconds by integer
        // division, so 45500 ms remaining shows "45秒".
        timer = new CountDownTimer(60000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                // Guards against a tick arriving after the bound views were cleared.
                if (get_code != null) {
                    get_code.setClickable(false);
                    get_code.setText(millisUntilFinished / 1000 + "秒");
                }
            }

            @Override
            public void onFinish() {
                if (get_code != null) {
                    get_code.setText(getResources().getString(R.string.register_send_code));
                    // Restores both enabled and clickable, since onTick disabled clicking for the
                    // whole countdown.
                    get_code.setEnabled(true);
                    get_code.setClickable(true);
                }
            }
        }.start();
    }

    @Override
    protected void onDestroy() {
        // The base teardown runs first, and then the countdown is stopped so it ticks no more.
        super.onDestroy();
        // The code countdown ends with the screen.
        if (timer != null) {
            timer.cancel();
        }
    }

    private void goToMainActivity() {
        // MainActivity is started before the login screen and this one are finished.
        Intent intent = new Intent(this, MainActivity.class);
        startActivity(intent);
        LoginByCodeActivity.finishActivity();
        finish();
    }

    @Override
    public void onClick(View v) {

    }
}
