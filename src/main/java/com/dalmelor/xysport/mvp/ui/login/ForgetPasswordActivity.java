/*
 * Lets a user reset a password. Four text fields feed a presenter through getter methods, and the
 * presenter reports back through the success, fail and error callbacks. Each field's watcher
 * updates its own boolean flag, and the four flags together choose the send button's background.
 * The send button opens a progress dialog and asks the presenter to submit; getError, setSuccess
 * and setFail close that dialog. The get-code label starts a 60-second countdown and a code
 * request, but only once et_name holds a number that ValidationUtils.isMobile accepts.
 */
package com.dalmelor.xysport.mvp.ui.login;

import android.graphics.Color;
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

import com.gyf.immersionbar.ImmersionBar;
import com.jakewharton.rxbinding2.view.RxView;
import com.dalmelor.xysport.R;
import com.dalmelor.xysport.base.BaseMvpActivity;
import com.dalmelor.xysport.mvp.contract.ForgetPasswordContract;
import com.dalmelor.xysport.mvp.presenter.ForgetPasswordPresenter;
import com.dalmelor.xysport.utils.DialogUtil;
import com.dalmelor.xysport.utils.ValidationUtils;

import java.util.concurrent.TimeUnit;

public class ForgetPasswordActivity extends BaseMvpActivity<ForgetPasswordPresenter> implements ForgetPasswordContract.View, View.OnClickListener {

    @BindView(R.id.tv_title_center)
    TextView tv_title_center;
    @BindView(R.id.et_name)
    EditText et_name;
    @BindView(R.id.et_phone)
    EditText et_phone;
    @BindView(R.id.get_code)
    TextView get_code;
    @BindView(R.id.tv_send)
    TextView tv_send;
    @BindView(R.id.et_new_pwd)
    EditText et_new_pwd;
    @BindView(R.id.et_new_pwd_again)
    EditText et_new_pwd_again;
    /**
     * There is one flag per field, true while that field is non-empty. Each watcher rewrites its
     * own flag and then reads all four, so the button's look stays correct whichever field changed
     * last. is_et_code follows et_phone, not a field named for a code.
     */
    private boolean is_et_name = false;
    private boolean is_et_code = false;
    private boolean is_et_pwd = false;
    private boolean is_et_pwd_again = false;
    private CountDownTimer timer;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_forget_password;
    }

    @Override
    protected ForgetPasswordPresenter createPresenter() {
        return new ForgetPasswordPresenter();
    }

    @Override
    protected void initToolbar() {
        super.initToolbar();
        ImmersionBar.with(this).statusBarDarkFont(true).init();
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        initActionBar();
        // Example: with the other three fields filled, typing the first character here sets
        // is_et_name and switches tv_send to send_btn_click. Clearing the field sets it false and
        // switches the button back to send_btn.
        et_name.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (TextUtils.isEmpty(s)) {
                    is_et_name = false;
                } else {
                    is_et_name = true;
                }
                if (is_et_name && is_et_code && is_et_pwd && is_et_pwd_again) {
                    tv_send.setBackgroundResource(R.mipmap.send_btn_click);
                } else {
                    tv_send.setBackgroundResource(R.mipmap.send_btn);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        et_phone.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (TextUtils.isEmpty(s)) {
                    is_et_code = false;
                } else {
                    is_et_code = true;
                }
                if (is_et_name && is_et_code && is_et_pwd && is_et_pwd_again) {
                    tv_send.setBackgroundResource(R.mipmap.send_btn_click);
                } else {
                    tv_send.setBackgroundResource(R.mipmap.send_btn);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        et_new_pwd.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (TextUtils.isEmpty(s)) {
                    is_et_pwd = false;
                } else {
                    is_et_pwd = true;
                }
                if (is_et_name && is_et_code && is_et_pwd && is_et_pwd_again) {
                    tv_send.setBackgroundResource(R.mipmap.send_btn_click);
                } else {
                    tv_send.setBackgroundResource(R.mipmap.send_btn);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        et_new_pwd_again.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (TextUtils.isEmpty(s)) {
                    is_et_pwd_again = false;
                } else {
                    is_et_pwd_again = true;
                }
                if (is_et_name && is_et_code && is_et_pwd && is_et_pwd_again) {
                    tv_send.setBackgroundResource(R.mipmap.send_btn_click);
                } else {
                    tv_send.setBackgroundResource(R.mipmap.send_btn);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        get_code.setOnClickListener(this);
        // The flags only choose the background. This handler does not read them and submits
        // whatever the fields hold, and the presenter pulls those values through the getters
        // below. throttleFirst drops further taps for 2 seconds after it accepts one. The empty
        // error consumer ends the subscription without any message.
        RxView.clicks(tv_send).throttleFirst(2, TimeUnit.SECONDS).subscribe(o -> {
            DialogUtil.showDefaulteMessageProgressDialog(this);
            mPresenter.setForgetPwd();
        }, e -> {

        });
        // et_name is the field checked as a phone number, and an empty or invalid value makes the
        // tap do nothing, with no message. The countdown starts before the request, so the label
        // is locked even if the request later fails.
        RxView.clicks(get_code).throttleFirst(2, TimeUnit.SECONDS).subscribe(o -> {
            if (TextUtils.isEmpty(et_name.getText().toString()) || !ValidationUtils.isMobile(et_name.getText().toString())) {
                return;
            } else {
                showTime();
                mPresenter.getCodeForgetPwd();
            }
        }, e -> {

        });

    }

    @Override
    protected void initData() {

    }

    /**
     * The presenter reads field values through these getters. getPhone takes et_name and getCode
     * takes et_phone, matching how the watchers and the get-code check use them.
     */
    @Override
    public String getPhone() {
        return getXString(et_name);
    }

    @Override
    public String getCode() {
        return getXString(et_phone);
    }

    @Override
    public String getPwd() {
        return getXString(et_new_pwd);
    }

    @Override
    public String getPwdAgain() {
        return getXString(et_new_pwd_again);
    }

    /**
     * Closes the progress dialog opened by the send button, then shows the timeout string.
     */
    @Override
    public void getError() {
        DialogUtil.dismissProgressDialog(getSupportFragmentManager());
        showToast(getResources().getString(R.string.http_error_time_out));
    }

    @Override
    public void sendCodeSuccess(String data) {
        showToast(getResources().getString(R.string.get_code_success));
    }

    @Override
    public void sendCodeFail(String errMsg) {

    }

    /**
     * Shows the success toast, closes the progress dialog and finishes the screen, which returns
     * to whatever opened it.
     */
    @Override
    public void setSuccess(String data) {
        showToast(getResources().getString(R.string.update_pwd_success));
        DialogUtil.dismissProgressDialog(getSupportFragmentManager());
        finish();
    }

    /**
     * errMsg comes from the presenter and is shown unchanged after the dialog closes.
     */
    @Override
    public void setFail(String errMsg) {
        DialogUtil.dismissProgressDialog(getSupportFragmentManager());
        showToast(errMsg);
    }

    @Override
    public void showLoading(String content, boolean cancelable) {

    }

    @Override
    public void hideLoading() {

    }

    @Override
    public void showLogoutView() {

    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {

        }
    }

    /**
     * Sets up the shared title bar. The status area becomes fully transparent, the left icon
     * becomes a back arrow that finishes the screen, and the centre text shows the forget_pwd
     * string.
     */
    private void initActionBar() {
        findViewById(R.id.mergerStatus).setBackgroundColor(Color.parseColor("#00000000"));
        ImageView goBack = findViewById(R.id.iv_title_left);
        goBack.setImageResource(R.drawable.ic_back);
        tv_title_center.setText(getResources().getString(R.string.forget_pwd));
        //点击返回
        goBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The code countdown ends with the screen.
        if (timer != null) {
            timer.cancel();
        }
    }

    private void showTime() {
        // Counts down 60000 ms in 1000 ms steps, and each tick shows the whole seconds left; for
        // example, 42500 ms gives 42. The null checks cover ticks that arrive after the view
        // binding has cleared get_code.
        timer = new CountDownTimer(60000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                if (get_code != null) {
                    // Unclickable while the countdown runs, so a second code request cannot start
                    // before onFinish.
                    get_code.setClickable(false);
                    get_code.setText(millisUntilFinished / 1000 + "秒");
                }
            }

            @Override
            public void onFinish() {
                if (get_code != null) {
                    // Restores the label text and re-enables it so another code can be requested.
                    get_code.setText(getResources().getString(R.string.register_send_code));
                    get_code.setEnabled(true);
                    get_code.setClickable(true);
                }
            }
        };
        timer.start();
    }

}
