/*
 * Signs a user in with a phone number and a texted code. On creation it shows an agreement dialog,
 * and accepting it through onContinueClick sets isChoose, which the login button requires; the
 * first acceptance also runs app-wide initialisation. The get-code label checks the phone number,
 * starts a 60-second countdown and asks the presenter to send a code. The login button asks the
 * presenter to log in; a success triggers isRight, and when that succeeds goToMainActivity runs. A
 * public static reference to the live instance lets other screens close this one.
 */
package com.dalmelor.xysport.mvp.ui.login;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import butterknife.BindView;

import com.jakewharton.rxbinding2.view.RxView;
import com.dalmelor.xysport.R;
import com.dalmelor.xysport.base.App;
import com.dalmelor.xysport.base.BaseMvpActivity;
import com.dalmelor.xysport.bean.LoginBean;
import com.dalmelor.xysport.config.AppConfig;
import com.dalmelor.xysport.config.EventMessageObj;
import com.dalmelor.xysport.dialog.LoginDialog;
import com.dalmelor.xysport.mvp.contract.LoginByCodeContract;
import com.dalmelor.xysport.mvp.presenter.LoginByCodePresenter;
import com.dalmelor.xysport.mvp.ui.MainActivity;
import com.dalmelor.xysport.mvp.ui.WebviewPuActivity;
import com.dalmelor.xysport.utils.CommonStatusUtils;
import com.dalmelor.xysport.utils.SpUtil;
import com.dalmelor.xysport.utils.ValidationUtils;
import com.dalmelor.xysport.utils.XUtils;
import com.dalmelor.xysport.utils.x5io;

import crossoverone.statuslib.StatusUtil;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;

public class LoginByCodeActivity extends BaseMvpActivity<LoginByCodePresenter> implements LoginByCodeContract.View, View.OnClickListener, LoginDialog.OnClickBottomListener {

    @BindView(R.id.phone_num_sms_login)
    EditText phone_num_sms_login;
    @BindView(R.id.phone_num_sms_code)
    EditText phone_num_sms_code;
    @BindView(R.id.get_code)
    TextView get_code;
    @BindView(R.id.ll_agree)
    LinearLayout ll_agree;
    @BindView(R.id.img_choose)
    ImageView img_choose;
    @BindView(R.id.tv_privacy_xieyi)
    TextView tv_privacy_xieyi;
    @BindView(R.id.tv_privacy_yinsi)
    TextView tv_privacy_yinsi;
    @BindView(R.id.ll_close)
    LinearLayout ll_close;
    @BindView(R.id.tv_login_by_pwd)
    TextView tv_login_by_pwd;
    private Intent intent;
    /**
     * updateMy and type_login are read from the launching intent. A value of exactly "1" is passed
     * on to LoginByPwdActivity, and a type_login of "1" also stops goToMainActivity from starting
     * MainActivity.
     */
    private String create_time, updateMy, type_login;
    private String new_day;
    private String user_step;
    private CountDownTimer timer;
    /**
     * Only onContinueClick sets this true, and only a tap on ll_agree while it is true clears it.
     * The login button refuses to proceed while it is false.
     */
    private boolean isChoose = false; //是否同意
    private static final int REQUEST_CODE_PERMISSION = 1;
    /**
     * Filled by requestPermissionsIfAboveM with only the permissions not yet granted, each mapped
     * to a display label. Its keys become the request array.
     */
    private Map<String, String> permissionHintMap = new HashMap<>();
    private LoginDialog loginDialog;
    /**
     * Static reference to the live instance, so that finishActivity() can close this screen from
     * elsewhere. It is cleared when this instance is destroyed.
     */
    public static Activity activity;
    @BindView(R.id.btn_send_sms)
    TextView btn_send_sms;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_login_by_code;
    }

    @Override
    protected LoginByCodePresenter createPresenter() {
        return new LoginByCodePresenter();
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        // StatusUtil is applied only on devices that CommonStatusUtils reports as notched; other
        // devices keep the default status bar.
        if (CommonStatusUtils.isNotch()) {
            StatusUtil.setSystemStatus(this, true, true);
        }
        // Publishes this instance before anything else, so finishActivity can close it from then
        // on.
        activity = this;

        ll_agree.setOnClickListener(this);
        tv_privacy_xieyi.setOnClickListener(this);
        tv_privacy_yinsi.setOnClickListener(this);
        ll_close.setOnClickListener(this);
        tv_login_by_pwd.setOnClickListener(this);
        updateMy = getIntent().getStringExtra("updateMy");
        type_login = getIntent().getStringExtra("type_login");
        // The number must be non-empty and accepted by ValidationUtils.isMobile. Otherwise a toast
        // appears and the number turns to the error colour, and no countdown or request starts.
        RxView.clicks(get_code).throttleFirst(2, TimeUnit.SECONDS).subscribe(o -> {
            if (!TextUtils.isEmpty(phone_num_sms_login.getText().toString()) && ValidationUtils.isMobile(phone_num_sms_login.getText().toString())) {
                showTime();
                mPresenter.sendCodeLogin();
            } else {
                showToast(getString(R.string.check_phone));
                phone_num_sms_login.setTextColor(getResources().getColor(R.color.color_FF2929));
            }
        }, e -> {

        });
        // Checks run in this order: agreement first, then the phone number. The code field is not
        // checked here; the presenter reads it through getLoginCode.
        RxView.clicks(btn_send_sms).throttleFirst(2, TimeUnit.SECONDS).subscribe(o -> {
            if (!isChoose) {
                showToast("您需要先同意《用户服务协议》《隐私政策》");
                return;
            }
            if (TextUtils.isEmpty(phone_num_sms_login.getText().toString()) || !ValidationUtils.isMobile(phone_num_sms_login.getText().toString())) {
                showToast(getString(R.string.check_phone));
                phone_num_sms_login.setTextColor(getResources().getColor(R.color.color_FF2929));
            } else {
                mPresenter.loginByCode();
            }
        }, e -> {
        });
        // Any edit resets the text to white, so the error colour set by a failed check lasts only
        // until the next change.
        phone_num_sms_login.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                phone_num_sms_login.setTextColor(getResources().getColor(R.color.white));
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        phone_num_sms_code.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                phone_num_sms_code.setTextColor(getResources().getColor(R.color.white));
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        // Shown on every creation, so the agreement is asked for before any login. Its continue
        // button calls onContinueClick through the listener set here.
        loginDialog = new LoginDialog(this, "");
        loginDialog.setOnClickBottomListener(this);
        loginDialog.show();
    }

    @Override
    public String getPhone() {
        return getXString(phone_num_sms_login);
    }

    @Override
    public String getLoginCode() {
        return getXString(phone_num_sms_code);
    }

    @Override
    public void sendCodeSuccess(String data) {
        showToast(getResources().getString(R.string.get_code_success));
    }

    @Override
    public void sendCodeFail(String errMsg) {
        showToast(errMsg);
    }

    /**
     * Login success is not final. It triggers the isRight request, and only that request's success
     * moves on to goToMainActivity.
     */
    @Override
    public void loginCodeSuccess(LoginBean data) {
        mPresenter.isRight();
    }

    @Override
    public void loginCodeFail(String errMsg) {
        showToast(errMsg);
    }

    @Override
    public void getIsRightSuccess(String data) {
        goToMainActivity();
    }

    @Override
    public void getIsRightFail(String errMsg) {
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
    protected void onDestroy() {
        super.onDestroy();
        // The code countdown ends with the screen, and the static reference lets it go.
        if (timer != null) {
            timer.cancel();
        }
        // Clears the static reference only if it still points here. A newer instance that has
        // already replaced it keeps its own reference.
        if (activity == this) {
            activity = null;
        }
    }

    private void showTime() {
        // Counts down 60000 ms in 1000 ms steps, showing the whole seconds left; for example,
        // 42500 ms gives 42. The label is unclickable until onFinish restores it.
        timer = new CountDownTimer(60000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                if (get_code != null) {
                    get_code.setClickable(false);
                    get_code.setText(millisUntilFinished / 1000 + "秒");
                }
            }

            @Override
            public void onFinish() {
                if (get_code != null) {
                    get_code.setText(getResources().getString(R.string.register_send_code));
                    get_code.setEnabled(true);
                    get_code.setClickable(true);
                }
            }
        };
        timer.start();
    }

    /**
     * The update event is posted before any screen change, so its subscribers hear of the login
     * before this screen closes.
     */
    private void goToMainActivity() {
        EventBus.getDefault().post(new EventMessageObj.EventUpdateMyAll(true));
        // Example: a null or "0" type_login starts MainActivity, while "1" starts nothing, so
        // closing this screen reveals the screen underneath.
        if (TextUtils.isEmpty(type_login) || !type_login.equals("1")) {
            startActivity(new Intent(this, MainActivity.class));
        }
        // The static finishActivity on LoginByPhoneActivity is called before this screen finishes
        // itself.
        LoginByPhoneActivity.finishActivity();
        finish();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            // A tap while agreed withdraws agreement and resets the icon. A tap while not agreed
            // reopens the dialog instead, so agreement can only be given through the dialog.
            case R.id.ll_agree:
                if (isChoose) {
                    isChoose = false;
                    img_choose.setBackground(getResources().getDrawable(R.mipmap.icon_choose_no));
                } else {
                    if (loginDialog != null && !loginDialog.isShowing()) {
                        loginDialog.show();
                    }
                }
                break;
            case R.id.tv_privacy_xieyi:
                intent = new Intent(this, WebviewPuActivity.class);
                // Both legal pages use the AppConfig web base address plus a hash route, and their
                // titles are passed through intent extras.
                intent.putExtra("img_url", AppConfig.SERVER_ADDRESS_FORMAL_WEBVIEW + "/#/userPact");
                intent.putExtra("title_name", "用户服务协议");
                startActivity(intent);
                break;
            case R.id.tv_privacy_yinsi:
                intent = new Intent(this, WebviewPuActivity.class);
                intent.putExtra("img_url", AppConfig.SERVER_ADDRESS_FORMAL_WEBVIEW + "/#/privacy");
                intent.putExtra("title_name", "隐私政策");
                startActivity(intent);
                break;
            case R.id.ll_close:
                finish();
                break;
            case R.id.tv_login_by_pwd:
                intent = new Intent(this, LoginByPwdActivity.class);
                // Extras are forwarded only when they equal "1"; any other value is dropped rather
                // than copied.
                if (!TextUtils.isEmpty(updateMy) && updateMy.equals("1")) {
                    intent.putExtra("updateMy", updateMy);
                }
                if (!TextUtils.isEmpty(type_login) && type_login.equals("1")) {
                    intent.putExtra("type_login", "1");
                }
                startActivity(intent);
                break;
        }
    }

    @Override
    public void onContinueClick() {
        isChoose = true;
        img_choose.setBackground(getResources().getDrawable(R.mipmap.icon_choose_wx));
        if (loginDialog != null && loginDialog.isShowing()) {
            loginDialog.dismiss();
        }
        // The initialisation block runs only while XUtils.getLogin() is empty. It first stores
        // sp_login and user_agree_privacy, then runs the App global init and installs and
        // initialises X5.
        if (TextUtils.isEmpty(XUtils.getLogin())) {
            XUtils.setSP("sp_login", "1");
            SpUtil.setBoolean(this, "user_agree_privacy", true);
            App.getInstance().onGlobalInitWithoutUserMarks(App.getInstance());
            x5io.install(this);
            App.getInstance().onGlobalInitX5Webview(App.getInstance());
        }
    }

    private void requestPermissionsIfAboveM() {
        // Runtime permission requests start at Android M, and the Activity.requestPermissions call
        // used below also needs that level.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            Map<String, String> map = new HashMap<>();
            map.put(Manifest.permission.ACCESS_FINE_LOCATION, "定位");
            map.put(Manifest.permission.WRITE_EXTERNAL_STORAGE, "存储");
            map.put(Manifest.permission.READ_PHONE_STATE, "读取设备信息");
            // Only permissions not yet granted go into permissionHintMap, so a fully granted set
            // leaves the map empty and sends no request.
            for (String permission : map.keySet()) {
                if (ContextCompat.checkSelfPermission(LoginByCodeActivity.this, permission) != PackageManager.PERMISSION_GRANTED) {
                    permissionHintMap.put(permission, map.get(permission));
                }
            }
            if (!permissionHintMap.isEmpty()) {
                requestPermissions(permissionHintMap.keySet().toArray(new String[0]), REQUEST_CODE_PERMISSION);
            }
        }
    }

    /**
     * Does nothing when no instance is live, for example after onDestroy has cleared the
     * reference.
     */
    public static void finishActivity() {
        if (null != activity) {
            activity.finish();
        }
    }

}
