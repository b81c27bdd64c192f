/*
 * Runs the password login screen. A consent dialog opens on start, and the login button only works
 * once that dialog's continue action has set isChoose. The throttled login button checks the phone
 * number and password and then calls the presenter's login; the presenter reads both values
 * through getUserName and getPassword. When login succeeds, the screen waits for the isRight call
 * before it navigates. On success it posts an update event, opens MainActivity unless type_login
 * is "1", and closes the other login screens and itself. Consent given the first time, with no
 * stored login, also records the agreement and runs the app's global initialisation.
 */
package com.dalmelor.xysport.mvp.ui.login;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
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
import com.dalmelor.xysport.mvp.contract.LoginByPwdContract;
import com.dalmelor.xysport.mvp.presenter.LoginByPwdPresenter;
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

public class LoginByPwdActivity extends BaseMvpActivity<LoginByPwdPresenter> implements LoginByPwdContract.View, View.OnClickListener, LoginDialog.OnClickBottomListener{
    private Intent intent;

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
    @BindView(R.id.tv_login_by_code)
    TextView tv_login_by_code;
    @BindView(R.id.tv_forget_pwd)
    TextView tv_forget_pwd;
    @BindView(R.id.btn_send_sms)
    TextView btn_send_sms;
    @BindView(R.id.phone_num_sms_login)
    EditText phone_num_sms_login;

    @BindView(R.id.phone_num_sms_pwd)
    EditText phone_num_sms_pwd;

    /**
     * Consent flag. It starts false so every login tap is refused. Only onContinueClick sets it,
     * and only tapping ll_agree clears it again.
     */
    private boolean isChoose = false;
    private LoginDialog loginDialog;
    private String updateMy;
    private String type_login;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_login_by_pwd;
    }

    @Override
    protected LoginByPwdPresenter createPresenter() {
        return new LoginByPwdPresenter();
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        if (CommonStatusUtils.isNotch()){
            StatusUtil.setSystemStatus(this, true, true);
        }
        // Both extras may be absent, so these fields can be null; goToMainActivity treats a null
        // type_login like any value other than "1".
        updateMy = getIntent().getStringExtra("updateMy");
        type_login = getIntent().getStringExtra("type_login");

        ll_agree.setOnClickListener(this);
        tv_privacy_xieyi.setOnClickListener(this);
        tv_privacy_yinsi.setOnClickListener(this);
        ll_close.setOnClickListener(this);
        tv_login_by_code.setOnClickListener(this);
        tv_forget_pwd.setOnClickListener(this);

        // throttleFirst passes the first tap in each 2-second window and drops the rest, so a
        // burst of taps sends one login request. The empty error handler keeps a stream error away
        // from RxJava's global handler.
        RxView.clicks(btn_send_sms).throttleFirst(2, TimeUnit.SECONDS).subscribe(click -> {
            if (isChoose) {
                // 判断手机号是否有误
                if (!TextUtils.isEmpty(phone_num_sms_login.getText().toString()) && ValidationUtils.isMobile(phone_num_sms_login.getText().toString())) {

                    if (TextUtils.isEmpty(phone_num_sms_login.getText().toString())) { // 空
                        showToast(getString(R.string.register_hint_phone));
                        return;
                    }

                    if (!ValidationUtils.isMobile(phone_num_sms_login.getText().toString())) { // 格式
                        showToast(getString(R.string.check_phone));
                        phone_num_sms_login.setTextColor(getResources().getColor(R.color.color_FF2929));
                        return;
                    }

                    // A password shorter than 6 characters is rejected: "12345" shows the hint,
                    // while "123456" goes on to login.
                    if (TextUtils.isEmpty(phone_num_sms_pwd.getText().toString()) || phone_num_sms_pwd.getText().toString().length() < 6) { // 空
                        showToast(getString(R.string.register_hint_password));
                        return;
                    }

                    // 上面非空判断 都通过 走登录接口
                    mPresenter.login();

                } else {
                    // An empty or badly formatted number is turned red here; the text watcher
                    // below turns it white again on the next edit.
                    showToast(getString(R.string.check_phone));
                    phone_num_sms_login.setTextColor(getResources().getColor(R.color.color_FF2929));
                }
            }else {
                showToast("您需要先同意《用户服务协议》《隐私政策》");
            }
        }, error -> {
        });

        phone_num_sms_login.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Any edit to the phone field resets the red error colour set by the login checks.
                phone_num_sms_login.setTextColor(getResources().getColor(R.color.white));
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        // The consent dialog opens every time this screen is created, even if consent was given
        // earlier; its continue button calls back into onContinueClick.
        loginDialog = new LoginDialog(this, "");
        loginDialog.setOnClickBottomListener(this);
        loginDialog.show();

    }

    @Override
    public void loginSuccess(LoginBean bean) {
        // A successful login does not finish the screen by itself; navigation waits for the
        // isRight call, and if that fails the user stays here with its message.
        mPresenter.isRight();
    }

    @Override
    public void loginFail(String errorMsg) {
        showToast(errorMsg);
    }

    @Override
    public void getIsRightSuccess(String json) {
        goToMainActivity();
    }

    @Override
    public void getIsRightFail(String errorMsg) {
        showToast(errorMsg);
    }

    @Override
    public String getUserName() {
        // Both getters read the live field text at the moment the caller asks, so they reflect
        // what the user typed when login ran.
        return getXString(phone_num_sms_login);
    }

    @Override
    public String getPassword() {
        return getXString(phone_num_sms_pwd);
    }

    @Override
    public void showLogoutView() {

    }

    @Override
    public void showLoading(String content, boolean isContentEmpty) {

    }

    @Override
    public void hideLoading() {

    }

    private void goToMainActivity(){

        // The event is posted before any screen closes, so its subscribers can refresh their
        // user-dependent state.
        EventBus.getDefault().post(new EventMessageObj.EventUpdateMyAll(true));

        if(TextUtils.isEmpty(type_login) || !type_login.equals("1")){ // type_login 不为 "1" 时打开主界面
            // For example, a null, "" or "0" type_login starts MainActivity, while "1" starts
            // nothing and only the login screens are closed.
            startActivity(new Intent(this, MainActivity.class));
        }

        // 关闭所有登录界面
        LoginByPhoneActivity.finishActivity();
        // Both calls go through static methods on the other login screens, so those screens close
        // even though this activity holds no reference to them.
        LoginByCodeActivity.finishActivity();
        finish();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ll_agree:
                // Unchecking is immediate, but checking is not done here: the dialog is reopened
                // so that consent always passes through onContinueClick.
                if (isChoose) {
                    isChoose = false;
                    img_choose.setBackground(getResources().getDrawable(R.mipmap.icon_choose_no));
                }else {
                    // 再次打开显示温馨提示弹框
                    if(loginDialog != null && !loginDialog.isShowing()) {
                        loginDialog.show();
                    }
                }
                break;
            case R.id.tv_privacy_xieyi:
                intent = new Intent(this, WebviewPuActivity.class);
                // The agreement page opens in WebviewPuActivity; its URL is the configured web
                // base plus a hash route, passed under the "img_url" key with a title.
                intent.putExtra("img_url",AppConfig.SERVER_ADDRESS_FORMAL_WEBVIEW + "/#/userPact");
                intent.putExtra("title_name","用户服务协议");
                startActivity(intent);
                break;
            case R.id.tv_privacy_yinsi:
                intent = new Intent(this, WebviewPuActivity.class);
                intent.putExtra("img_url",AppConfig.SERVER_ADDRESS_FORMAL_WEBVIEW + "/#/privacy");
                intent.putExtra("title_name","隐私政策");
                startActivity(intent);
                break;
            case R.id.ll_close:
            // Both the close button and "login by code" just finish this screen, leaving whatever
            // screen started it in view.
            case R.id.tv_login_by_code:
                finish();
                break;
            case R.id.tv_forget_pwd: // 忘记密码
                intent = new Intent(this,ForgetPasswordActivity.class);
                startActivity(intent);
                break;
            default:
                break;
        }
    }

    @Override
    public void onContinueClick() {
        // The checkbox and flag are set before the dialog is dismissed, so a login tap right after
        // continue is accepted.
        isChoose = true;
        img_choose.setBackground(getResources().getDrawable(R.mipmap.icon_choose_wx));
        if (loginDialog != null && loginDialog.isShowing()) {
            loginDialog.dismiss();
        }
        // This runs only when XUtils.getLogin() returns an empty value. It saves the dialog state
        // and the privacy agreement, then runs global initialisation and the X5 web-kernel
        // install. On later logins only the checkbox state changes.
        if (TextUtils.isEmpty(XUtils.getLogin())) {
            // 设置弹窗状态
            XUtils.setSP("sp_login", "1");
            SpUtil.setBoolean(this, "user_agree_privacy", true);
            App.getInstance().onGlobalInitWithoutUserMarks(App.getInstance());
            /* x5内核 */
            x5io.install(this);
            App.getInstance().onGlobalInitX5Webview(App.getInstance());
        }
    }

    private static final int REQUEST_CODE_PERMISSION = 1;
    private Map<String, String> permissionHintMap = new HashMap<>();

    private void requestPermissionsIfAboveM() { // 请求获取权限
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // 如果 API level 是大于等于 23(Android 6.0) 时
            Map<String, String> map = new HashMap<>();
            map.put(Manifest.permission.ACCESS_FINE_LOCATION, "定位");
            map.put(Manifest.permission.WRITE_EXTERNAL_STORAGE, "存储");
            map.put(Manifest.permission.READ_PHONE_STATE, "读取设备信息");

            for (String p : map.keySet()) { // 判断权限列表,如果未授予权限,添加到 之前声明的 map 里面
                if (ContextCompat.checkSelfPermission(this, p) != PackageManager.PERMISSION_GRANTED) {
                    permissionHintMap.put(p, map.get(p));
                }
            }

            if (!permissionHintMap.isEmpty()) { // 请求未授权的权限
                requestPermissions(permissionHintMap.keySet().toArray(new String[]{}), REQUEST_CODE_PERMISSION);
            }
        }
    }
}
