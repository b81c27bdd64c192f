/*
 * Runs a login screen where the user must accept the user terms before a one-tap carrier login or
 * going straight to the main screen, with SMS-code login as a fallback. A LoginDialog shown at
 * start reports acceptance through onContinueClick, which sets the agreement flag that onClick
 * checks. One-tap login builds a PhoneNumberAuthHelper with a token listener, opens the auth page
 * and hands a success token to the presenter through getToken. The presenter's callbacks then save
 * the server token, confirm it and route to MainActivity. A static field exposes the live instance
 * so other screens can close it.
 */
package com.dalmelor.xysport.mvp.ui.login;

import android.Manifest;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;

import butterknife.BindView;

import com.mobile.auth.gatewayauth.PhoneNumberAuthHelper;
import com.mobile.auth.gatewayauth.TokenResultListener;
import com.mobile.auth.gatewayauth.model.TokenRet;
import com.dalmelor.xysport.R;
import com.dalmelor.xysport.base.App;
import com.dalmelor.xysport.base.BaseMvpActivity;
import com.dalmelor.xysport.base.BaseUIConfig;
import com.dalmelor.xysport.bean.LoginBean;
import com.dalmelor.xysport.config.AppConfig;
import com.dalmelor.xysport.config.EventMessageObj;
import com.dalmelor.xysport.dialog.LoginDialog;
import com.dalmelor.xysport.mvp.contract.LoginByPhoneContract;
import com.dalmelor.xysport.mvp.presenter.LoginByPhonePresenter;
import com.dalmelor.xysport.mvp.ui.MainActivity;
import com.dalmelor.xysport.mvp.ui.WebviewPuActivity;
import com.dalmelor.xysport.utils.CommonStatusUtils;
import com.dalmelor.xysport.utils.ExecutorManager;
import com.dalmelor.xysport.utils.MockRequest;
import com.dalmelor.xysport.utils.SpUtil;
import com.dalmelor.xysport.utils.XUtils;
import com.dalmelor.xysport.utils.x5io;

import crossoverone.statuslib.StatusUtil;

import java.util.HashMap;
import java.util.Map;
import java.util.Timer;

import org.greenrobot.eventbus.EventBus;

/**
 * 手机号登录接口
 */
public class LoginByPhoneActivity extends BaseMvpActivity<LoginByPhonePresenter>
    implements LoginByPhoneContract.View, View.OnClickListener, LoginDialog.OnClickBottomListener {

  /**
   * Preference key under which acceptance of the privacy terms is saved the first time the user
   * continues in the dialog.
   */
  public static final String KEY_USER_AGREE_PRIVACY = "user_agree_privacy";
  @BindView(R.id.ll_agree)
  LinearLayout ll_agree;
  @BindView(R.id.img_choose)
  ImageView img_choose;
  @BindView(R.id.tv_privacy_tianyi)
  TextView tv_privacy_tianyi;//天翼授权
  @BindView(R.id.tv_privacy_xieyi)
  TextView tv_privacy_xieyi;
  @BindView(R.id.tv_privacy_yinsi)
  TextView tv_privacy_yinsi;
  @BindView(R.id.tv_go_mian)
  TextView tv_go_mian;
  @BindView(R.id.ll_close)
  LinearLayout ll_close;
  @BindView(R.id.tv_login_by_code)
  TextView tv_login_by_code;
  @BindView(R.id.tv_login_by_one)
  TextView tv_login_by_one;
  private Intent intent;
  /**
   * Only onContinueClick sets this flag. Tapping ll_agree while it is set clears it, so the dialog
   * must be accepted again.
   */
  private boolean isChoose = false;// 协议选择
  /**
   * Time in milliseconds of the last back press that showed the exit hint; zero means none yet.
   */
  private long mExitTime = 0;
  private BaseUIConfig mUIConfig;
  /**
   * Static reference to the latest created instance; it is cleared when that instance is
   * destroyed.
   */
  public static Activity activity;
  private PhoneNumberAuthHelper mPhoneNumberAuthHelper;
  private TokenResultListener mTokenResultListener;
  private ProgressDialog mProgressDialog;
  /**
   * Copied from the launching intent. A value of "1" is forwarded to the code-login screen, and a
   * type_login of "1" also stops goToMainActivity from opening MainActivity.
   */
  private String updateMy,type_login;
  /**
   * Auth token from the one-tap SDK, returned by getToken for the presenter's login call.
   */
  private String token_phone;

  private static final int REQUEST_CODE_PERMISSION = 0x1;
  /**
   * Kept as a field, so permissions left ungranted by earlier calls stay in it and are requested
   * again.
   */
  private Map<String, String> permissionHintMap = new HashMap<>();

  @Override
  protected int getLayoutId() {
    return R.layout.activity_login_by_phone;
  }

  @Override
  protected void initData() {
  }

  @Override
  protected LoginByPhonePresenter createPresenter() {
    return new LoginByPhonePresenter();
  }

  /**
   * Shows the agreement dialog at once, so no login action proceeds until the user continues in
   * it.
   */
  @Override protected void initView(Bundle savedInstanceState) {
      if (CommonStatusUtils.isNotch()) {
          StatusUtil.setSystemStatus(this, true, true);
      }
    // Replaces any earlier instance reference; onDestroy clears it only while it still points
    // here.
    LoginByPhoneActivity.activity = this;
    updateMy = getIntent().getStringExtra("updateMy");
    type_login = getIntent().getStringExtra("type_login");
    ll_agree.setOnClickListener(this);
    tv_privacy_xieyi.setOnClickListener(this);
    tv_privacy_yinsi.setOnClickListener(this);
    tv_go_mian.setOnClickListener(this);
    ll_close.setOnClickListener(this);
    tv_login_by_code.setOnClickListener(this);
    tv_login_by_one.setOnClickListener(this);
    loginDialog = new LoginDialog(this, "");
    loginDialog.setOnClickBottomListener(this);
    loginDialog.show();
  }

  LoginDialog loginDialog;

  /**
   * Must run before BaseUIConfig.init and oneKeyLogin, since both use mPhoneNumberAuthHelper and
   * the listener created here.
   */
  public void sdkInit(String info) {
    // Both callbacks dismiss the loading dialog shown by getLoginToken. Each detaches the listener
    // once a result is handled, so later SDK events do not reach this screen.
    mTokenResultListener = new TokenResultListener() {
      @Override
      public void onTokenSuccess(String s) {
        hideLoadingDialog();
        try {
          TokenRet ret = TokenRet.fromJson(s);
          if ("600001".equals(ret.getCode())){
          }
          // Only the code 600000 leads to using the token, which is passed on before the listener
          // is detached.
          if ("600000".equals(ret.getCode())){
            getResultWithToken(ret.getToken());
            mPhoneNumberAuthHelper.setAuthListener(null);
          }
        } catch (Exception e) {
          e.printStackTrace();
        }
      }
      @Override
      public void onTokenFailed(String s) {
        hideLoadingDialog();
        mPhoneNumberAuthHelper.hideLoginLoading();
        try {
          TokenRet ret = TokenRet.fromJson(s);
          // Code 700000 closes this screen. Any other failure code opens the code-login screen
          // with request 1002, whose result is handled in onActivityResult.
          if ("700000".equals(ret.getCode())) {
            finish();
          } else {
            Toast.makeText(getApplicationContext(), "一键登录失败切换到其他登录方式", Toast.LENGTH_SHORT).show();
            Intent i = new Intent(LoginByPhoneActivity.this, LoginByCodeActivity.class);
            startActivityForResult(i, 1002);
          }
        } catch (Exception e) {
          e.printStackTrace();
        }
        mPhoneNumberAuthHelper.setAuthListener(null);
      }
    };
    mPhoneNumberAuthHelper = PhoneNumberAuthHelper.getInstance(this, mTokenResultListener);
    mPhoneNumberAuthHelper.getReporter().setLoggerEnable(true);
    mPhoneNumberAuthHelper.setAuthSDKInfo(info);
  }

  private void oneKeyLogin() {
    // Gets the helper again with the application context and the same listener from sdkInit. It
    // then checks the environment and styles the auth page before asking for a token with a 5000
    // ms timeout.
    mPhoneNumberAuthHelper = PhoneNumberAuthHelper.getInstance(getApplicationContext(), mTokenResultListener);
    mPhoneNumberAuthHelper.checkEnvAvailable();
    mUIConfig.configAuthPage();
    getLoginToken(5000);
  }

  /**
   * Creates the spinner dialog once and reuses it, changing only its message on later calls.
   */
  public void showLoadingDialog(String msg) {
    if (mProgressDialog == null) {
      mProgressDialog = new ProgressDialog(this);
      mProgressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
    }
    mProgressDialog.setMessage(msg);
    mProgressDialog.setCancelable(true);
    mProgressDialog.show();
  }

  public void hideLoadingDialog() {
    if (mProgressDialog != null) {
      mProgressDialog.dismiss();
    }
  }

  /**
   * The loading dialog stays up until one of the listener's callbacks hides it.
   */
  public void getLoginToken(int timeout) {
    mPhoneNumberAuthHelper.getLoginToken(this, timeout);
    showLoadingDialog("正在唤起授权页");
  }

  private Timer timers = new Timer();
  private boolean isYouke = true;
  /**
   * The phone-number request runs on the executor, off the main thread. Only after it returns does
   * the UI thread store the token and start the presenter login, which reads that token through
   * getToken.
   */
  public void getResultWithToken(String token_my) {
    ExecutorManager.run(new Runnable() {
      @Override
      public void run() {
        MockRequest.getPhoneNumber(token_my);
        runOnUiThread(new Runnable() {
          @Override
          public void run() {
            token_phone = token_my;
            if (null != mPresenter) {
              mPresenter.loginByPhone();
            }
            // Closes the SDK's auth page once the login request has been handed to the presenter.
            mPhoneNumberAuthHelper.quitLoginPage();
          }
        });
      }
    });
  }

  @Override
  public void showLogoutView() {

  }

  @Override
  public void showLoading(String msg, boolean isShowDialog) {

  }

  @Override
  public void hideLoading() {

  }

  /**
   * Saves the server token under "token" before asking the presenter to confirm it.
   * getIsRightSuccess then opens the main screen.
   */
  @Override
  public void loginByPhoneSuccess(LoginBean bean) {
    showToast("登录成功");
    XUtils.setSP("token", bean.getToken());
    mPresenter.isRight();
  }

  @Override
  public void loginByPhoneFair(String message) {
    showToast(message);
  }

  @Override
  public void getIsRightSuccess(String message) {
    goToMainActivity();
  }

  @Override
  public void getIsRightFail(String message) {

  }

  @Override public String getToken() {
    return this.token_phone;
  }

  /**
   * Posts the refresh event before finishing. MainActivity is started unless type_login is "1", in
   * which case only this screen closes and the screen beneath it shows.
   */
  private void goToMainActivity() {
    EventBus.getDefault().post(new EventMessageObj.EventUpdateMyAll(true));
    if (TextUtils.isEmpty(type_login)||!type_login.equals("1")){
      startActivity(new Intent(LoginByPhoneActivity.this, MainActivity.class));
    }
    finish();
  }

  @Override
  public void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
    // Request 1002 is the fallback code-login screen, and result code 1 is taken as a finished
    // login.
    if (requestCode == 1002){
      if (resultCode == 1){
        goToMainActivity();
      }
    }
  }

  @Override
  public void onClick(View view) {
    switch (view.getId()) {
      case R.id.ll_agree:
        // Tapping the unchecked agreement row does not check it; the flag is set only by
        // continuing in the dialog.
        if (isChoose) {
          isChoose = false;
          img_choose.setBackground(this.getResources().getDrawable(R.mipmap.icon_choose_no));
        } else {
          if (loginDialog != null && !loginDialog.isShowing()) {
            loginDialog.show();
          }
        }
        break;
      case R.id.ll_close:
        finish();
        break;
      // Entering the main screen without logging in also needs the agreement; otherwise the dialog
      // is shown again.
      case R.id.tv_go_mian:
        if (isChoose) {
          goToMainActivity();
        } else {
          if (loginDialog != null && !loginDialog.isShowing()) {
            loginDialog.show();
          }
        }
        break;
      case R.id.tv_login_by_code:
        intent = new Intent(LoginByPhoneActivity.this, LoginByCodeActivity.class);
        // The extras are forwarded only when they equal "1", so in every other case the code-login
        // screen sees them as absent.
        if (!TextUtils.isEmpty(updateMy) && updateMy.equals("1")){
          intent.putExtra("updateMy",updateMy);
        }
        if (!TextUtils.isEmpty(type_login) && type_login.equals("1")){
          intent.putExtra("type_login","1");
        }
        startActivity(intent);
        break;
      case R.id.tv_login_by_one:
        if (!isChoose){
          if (loginDialog != null && !loginDialog.isShowing()) {
            loginDialog.show();
          }
          return;
        }
        String value = "YOUR_AUTH_SDK_INFO";
        // sdkInit must run before BaseUIConfig.init so the helper that init receives has already
        // been created.
        sdkInit(value);
        mUIConfig = BaseUIConfig.init(0,this, mPhoneNumberAuthHelper);
        oneKeyLogin();
        break;
      case R.id.tv_privacy_xieyi:
        intent = new Intent(LoginByPhoneActivity.this,WebviewPuActivity.class);
        // Both privacy links open the same web view screen, each with its own path appended to the
        // configured web address and its own page title.
        intent.putExtra("img_url",AppConfig.SERVER_ADDRESS_FORMAL_WEBVIEW+"/#/userPact");
        intent.putExtra("title_name","用户服务协议");
        startActivity(intent);
        break;
      case R.id.tv_privacy_yinsi:
        intent = new Intent(LoginByPhoneActivity.this,WebviewPuActivity.class);
        intent.putExtra("img_url",AppConfig.SERVER_ADDRESS_FORMAL_WEBVIEW+"/#/privacy");
        intent.putExtra("title_name","隐私政策");
        startActivity(intent);
        break;
      default:
        break;
    }
  }

  @Override
  public boolean onKeyDown(int keyCode, KeyEvent event) {
    if ((keyCode == KeyEvent.KEYCODE_BACK)) {
      // Two presses within 2000 ms close the screen. With mExitTime at 0, a press at 10000 ms
      // shows the hint and stores 10000. A second press at 11500 ms gives 1500, which is not above
      // 2000, so finish runs. Returning true consumes the back key either way.
      if (System.currentTimeMillis() - mExitTime > 2 * 1000) {
        Toast.makeText(this, "再按一次退出程序", Toast.LENGTH_SHORT).show();
        mExitTime = System.currentTimeMillis();
      } else {
        finish();
      }
      return true;
    }
    return super.onKeyDown(keyCode, event);
  }

  @Override
  public void onContinueClick() {
    // 保存同意隐私协议状态
    isChoose = true;
    // Marks the row as checked and dismisses the dialog if it is still open.
    img_choose.setBackground(this.getResources().getDrawable(R.mipmap.icon_choose_wx));
    if (loginDialog != null && loginDialog.isShowing()) {
      loginDialog.dismiss();
    }
    // The one-time setup runs only while XUtils.getLogin() is empty. Saving "1" under "sp_login"
    // here makes later acceptances skip it.
    if (TextUtils.isEmpty(XUtils.getLogin())){
      XUtils.setSP("sp_login", "1");
      SpUtil.setBoolean(LoginByPhoneActivity.this, KEY_USER_AGREE_PRIVACY, true);
      // The global setup and the X5 web view install run only after the terms have been accepted.
      App.getInstance().onGlobalInitWithoutUserMarks(App.getInstance());
      x5io.install(this);
      App.getInstance().onGlobalInitX5Webview(App.getInstance());
    }
  }

  /**
   * Collects the location, storage and phone-state permissions not yet granted and requests them
   * in one call. Below API 23 nothing is requested, since runtime permission requests start at
   * that level.
   */
  private void requestPermissionsIfAboveM() {
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
      Map<String, String> permissions = new HashMap<>();
      permissions.put(Manifest.permission.ACCESS_FINE_LOCATION, "定位");
      permissions.put(Manifest.permission.WRITE_EXTERNAL_STORAGE, "存储");
      permissions.put(Manifest.permission.READ_PHONE_STATE, "读取设备信息");

      for (String perm : permissions.keySet()) {
        if (ContextCompat.checkSelfPermission(this, perm) !=
            PackageManager.PERMISSION_GRANTED) {
          permissionHintMap.put(perm, permissions.get(perm));
        }
      }
      if (!permissionHintMap.isEmpty()) {
        // The array is sized to the key count, so toArray fills it instead of allocating a new
        // one.
        String[] perms = new String[permissionHintMap.keySet().size()];
        requestPermissions(permissionHintMap.keySet().toArray(perms), REQUEST_CODE_PERMISSION);
      }
    }
  }

  @Override protected void onDestroy() {
    super.onDestroy();
    // The timer's thread and the static reference end with the screen.
    timers.cancel();
    // Clearing only when the reference still points here keeps a newer instance reachable if it
    // was created before this one was destroyed.
    if (activity == this) {
      activity = null;
    }
  }

  /**
   * Lets other screens close the current instance, and does nothing when none is alive.
   */
  public static void finishActivity() {
    if (null != activity) {
      activity.finish();
    }
  }

}
