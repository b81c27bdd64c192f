/*
 * Hosts a three-tab main screen and offers app updates. initView adds the home, health and "my"
 * fragments hidden to one container; each bottom-bar click repaints the bar and shows the matching
 * fragment while hiding the others, so every tab keeps its state. initData asks the presenter for
 * the latest version, and geAppVersionSuccess compares it with the installed one and may show an
 * update dialog. Continuing from that dialog passes through the storage permission, then, from API
 * 26, the install-unknown-apps grant, and then reaches UpdateManager.showNoticeDialog. Back
 * presses must come twice within two seconds to finish, with the health tab's own back navigation
 * tried first.
 */
package com.dalmelor.xysport.mvp.ui;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import butterknife.BindView;

import com.blankj.utilcode.util.FragmentUtils;
import com.dalmelor.xysport.R;
import com.dalmelor.xysport.base.BaseMvpActivity;
import com.dalmelor.xysport.bean.AppVersion;
import com.dalmelor.xysport.dialog.UpdateAppDialog;
import com.dalmelor.xysport.mvp.contract.MainContract;
import com.dalmelor.xysport.mvp.presenter.MainPresenter;
import com.dalmelor.xysport.mvp.ui.fragment.HealthFragment;
import com.dalmelor.xysport.mvp.ui.fragment.HomeFragment;
import com.dalmelor.xysport.mvp.ui.fragment.MyFragment;
import com.dalmelor.xysport.utils.AppDownloadManager;
import com.dalmelor.xysport.utils.AppUtils;
import com.dalmelor.xysport.utils.StatusBarUtil;
import com.dalmelor.xysport.utils.UpdateManager;
import com.dalmelor.xysport.utils.XUtils;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.greenrobot.eventbus.EventBus;

/**
 * Implements MainContract.View so the presenter can deliver the version check result to
 * geAppVersionSuccess or getAppVersionFail.
 */
public class MainActivity extends BaseMvpActivity<MainPresenter> implements MainContract.View, View.OnClickListener {
    /**
     * The bottom-bar items and their icon and label views, filled in by MainActivity_ViewBinding.
     */
    @BindView(R.id.ll_main)
    LinearLayout ll_main;
    @BindView(R.id.ll_health)
    LinearLayout ll_health;
    @BindView(R.id.ll_my)
    LinearLayout ll_my;
    @BindView(R.id.img_main)
    ImageView img_main;
    @BindView(R.id.tv_main)
    TextView tv_main;
    @BindView(R.id.img_health)
    ImageView img_health;
    @BindView(R.id.tv_health)
    TextView tv_health;
    @BindView(R.id.img_my)
    ImageView img_my;
    @BindView(R.id.tv_my)
    TextView tv_my;
    /**
     * Created once in initView and reused; tab switches show and hide these instances rather than
     * replacing them.
     */
    private HomeFragment homeFragment;
    private MyFragment myFragment;
    private HealthFragment healthFragment;
    private UpdateManager updateManager;
    PackageInfo pi;
    /**
     * Installed versionName, read in initView and compared with the server version in
     * geAppVersionSuccess.
     */
    private String clientVersion;
    private UpdateAppDialog updateAppDialog;
    /**
     * Both request codes route results in onActivityResult.
     */
    private static final int REQUEST_CODE_PERMISSION = 1;//安装权限申请结果返回码
    private static final int REQUEST_CODE_UNKNOWN_APP = 2001;//8.0未知应用结果请求码
    /**
     * Static, so onDestroy clears it; onActivityResult reports success or failure to it when set.
     */
    public static AppDownloadManager.AndroidOInstallPermissionListener sListener;//8.0未知应用来源权限申请回调
    /**
     * These three fields hold the last update offer so downloadAPK can run again after the user
     * returns from the settings screen.
     */
    private String app_url;
    private String app_content;
    private String app_isupdate;
    /**
     * Time of the last "press again" toast; starting at 0 makes the first back press always fall
     * into the toast branch.
     */
    private long mExitTime = 0;
    @Override
    protected MainPresenter createPresenter() {
        return new MainPresenter();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_main;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        setStatusBar();
        XUtils.getToken();
        updateManager = new UpdateManager(this);
        PackageManager pm = this.getPackageManager();
        try {
            pi = pm.getPackageInfo(this.getPackageName(), 0);
            // Appending "" turns a null versionName into "null"; versionNumber reads that as 0.
            clientVersion = pi.versionName + "";
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        homeFragment=new HomeFragment();
        healthFragment=new HealthFragment();
        myFragment=new MyFragment();
        FragmentManager manager= getSupportFragmentManager();
        // The last argument adds each fragment hidden, so nothing shows until showHide below picks
        // home.
        FragmentUtils.add(manager,homeFragment,R.id.fl,true);
        FragmentUtils.add(manager,healthFragment,R.id.fl,true);
        FragmentUtils.add(manager,myFragment,R.id.fl,true);
        ll_main.setOnClickListener(this);
        ll_health.setOnClickListener(this);
        ll_my.setOnClickListener(this);
        // The bar repaint and showHide must name the same tab, or the highlighted item and the
        // visible fragment disagree.
        showMain();
        FragmentUtils.showHide(homeFragment,healthFragment,myFragment);
    }

    /**
     * Created on the main thread, so Runnables posted to it run on the UI thread.
     */
    private Handler mHandler = new Handler();

    @Override
    protected void initData() {
        // The presenter comes from createPresenter; its answer arrives later in
        // geAppVersionSuccess or getAppVersionFail.
        mPresenter.getAppVersion();
    }

    private void setStatusBar() {
        // Status bar styling is applied only from API 23; with the defaults below, the bar is
        // white and its icons are dark.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (isUseFullScreenMode()) {
                StatusBarUtil.transparencyBar(this);
            } else {
                StatusBarUtil.setStatusBarColor(this, getStatusBarColor());
            }
            if (isUseBlackFontWithStatusBar()) {
                StatusBarUtil.setLightStatusBar(this, true, this.isUseFullScreenMode());
            }
        }
    }

    /**
     * Overridable hooks for setStatusBar; the defaults are no full screen, a white bar and a dark
     * status bar font.
     */
    protected boolean isUseFullScreenMode() {
        return false;
    }

    protected int getStatusBarColor() {
        return R.color.white;
    }

    protected boolean isUseBlackFontWithStatusBar() {
        return true;
    }

    /**
     * Each show method sets all six bar views, green for the chosen tab and grey for the rest, so
     * no highlight from the previous tab stays behind.
     */
    private void showMain(){
        img_main.setBackground(getResources().getDrawable(R.mipmap.icon_main_check));
        img_health.setBackground(getResources().getDrawable(R.mipmap.icon_health));
        img_my.setBackground(getResources().getDrawable(R.mipmap.icon_my));
        tv_main.setTextColor(getResources().getColor(R.color.color_32B566));
        tv_health.setTextColor(getResources().getColor(R.color.color_AEAEAE));
        tv_my.setTextColor(getResources().getColor(R.color.color_AEAEAE));
    }
    private void showHealth(){
        img_main.setBackground(getResources().getDrawable(R.mipmap.icon_main));
        img_health.setBackground(getResources().getDrawable(R.mipmap.icon_health_check));
        img_my.setBackground(getResources().getDrawable(R.mipmap.icon_my));
        tv_main.setTextColor(getResources().getColor(R.color.color_AEAEAE));
        tv_health.setTextColor(getResources().getColor(R.color.color_32B566));
        tv_my.setTextColor(getResources().getColor(R.color.color_AEAEAE));
    }
    private void showMy(){
        img_main.setBackground(getResources().getDrawable(R.mipmap.icon_main));
        img_health.setBackground(getResources().getDrawable(R.mipmap.icon_health));
        img_my.setBackground(getResources().getDrawable(R.mipmap.icon_my_check));
        tv_main.setTextColor(getResources().getColor(R.color.color_AEAEAE));
        tv_health.setTextColor(getResources().getColor(R.color.color_AEAEAE));
        tv_my.setTextColor(getResources().getColor(R.color.color_32B566));
    }
    @Override
    public void showLoading(String message, boolean isBackgroundTransparent) {

    }

    @Override
    public void hideLoading() {

    }

    @Override
    public void showLogoutView() {

    }

    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.ll_main:
                showMain();
                FragmentUtils.showHide(homeFragment,healthFragment,myFragment);
                break;
            case R.id.ll_health:
                // An analytics event is sent only for the health tab.
                MobclickAgent.onEvent(this, "jb_health");
                showHealth();
                FragmentUtils.showHide(healthFragment,homeFragment,myFragment);
                break;
            case R.id.ll_my:
                showMy();
                FragmentUtils.showHide(myFragment,homeFragment,healthFragment);
                break;
            default:
                break;
        }
    }

    /**
     * Returns the first fragment in the manager's list that is visible, or null if none is
     * visible.
     */
    public Fragment getVisibleFragment(){
        FragmentManager fragmentManager = getSupportFragmentManager();
        List<Fragment> fragments = fragmentManager.getFragments();
        for(Fragment fragment : fragments){
            if(fragment != null && fragment.isVisible())
                return fragment;
        }
        return null;
    }

    @Override
    public boolean onKeyDown( int keyCode, KeyEvent event) {
        if ((keyCode == KeyEvent.KEYCODE_BACK)) {
            if ((System.currentTimeMillis() - mExitTime) > 2000) {
                if(getVisibleFragment().equals(healthFragment)){
                    if(healthFragment.canGoBack()){
                        healthFragment.goback();
                    }else {
                        Toast.makeText(this, "再按一次退出程序", Toast.LENGTH_SHORT).show();
                        mExitTime = System.currentTimeMillis();
                    }
                }else {
                    Toast.makeText(this, "再按一次退出程序", Toast.LENGTH_SHORT).show();
                    mExitTime = System.currentTimeMillis();
                }
            } else {
                finish();
            }
            // Returning true consumes the back key so the default handling does not also finish
            // the activity; other keys go to the superclass.
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /*-----------------------APP更新信息-----------------------*/
    @Override
    public void geAppVersionSuccess(final AppVersion bean) {
        // A null bean or an empty version string means no offer is made.
        if (null != bean && !TextUtils.isEmpty(bean.getVersionNum())) {
            // Versions are compared part by part, see versionNumber.
            int clientLn = versionNumber(clientVersion);
            int serverLn = versionNumber(bean.getVersionNum());
            // The update must be strictly newer: client "2.9.9" is 2009009 and server "2.10.0" is
            // 2010000, so the dialog shows; equal versions show nothing.
            if (serverLn > clientLn) {
                //版本不一致,需要弹框提示更新
                app_url=bean.getVersionUrl();
                app_content=bean.getUpdateContent();
                app_isupdate=bean.getIsForceUpdate();
                updateAppDialog=new UpdateAppDialog(this,bean.getUpdateContent(),bean.getIsForceUpdate());
                updateAppDialog.show();
                updateAppDialog.setOnClickBottomListener(new UpdateAppDialog.OnClickBottomListener() {
                    @Override
                    public void onContinueClick() {
										// Runs on the main thread after the click callback has
										// returned; without storage permission it only requests
										// that permission, otherwise it continues to initEvent.
										mHandler.post(new Runnable() {
											@Override
											public void run() {
												if (!AppUtils.hasPermission(MainActivity.this, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
													requestPermissionsIfAboveM();
												} else {
                                                    initEvent(bean.getVersionUrl(),bean.getUpdateContent(),bean.getIsForceUpdate());
												}
											}
										});
                    }

                    @Override
                    public void onCloseClick() {
                        updateAppDialog.dismiss();
                    }
                });
            }
        }
    }

    /**
     * A version as one number, three digits a part, from the leading digits of its first three
     * parts: "2.10.1" is 2010001, "3.0-beta" is 3000000.
     */
    private static int versionNumber(String version) {
        String[] parts = version.split("\\.");
        int number = 0;
        for (int i = 0; i < 3; i++) {
            // "\\D.*" drops everything from the first non-digit, so "0-beta" gives "0" and "rc1"
            // gives "", which counts as 0; parts missing after the last dot also count as 0, and a
            // fourth part is ignored.
            String digits = i < parts.length ? parts[i].replaceAll("\\D.*", "") : "";
            // Shifts three digits for each part: "2.10.1" goes 0, 2, 2010, 2010001.
            number = number * 1000 + (digits.isEmpty() ? 0 : Integer.parseInt(digits));
        }
        return number;
    }

    @Override
    public void getAppVersionFail(String errorMessage, int errorCode) {

    }
    /**
     * Maps each missing permission to its display label; requestPermissionsIfAboveM only adds
     * entries and never removes them.
     */
    private Map<String, String> permissionHintMap = new HashMap<>();
    /**
     * 如果用户拒绝授予一项或多项权限，则权限请求流信息将被屏蔽，不会再出现给用户。此时，调用 requestPermissions() 对用户不会有任何帮助。
     */
    private void requestPermissionsIfAboveM() {
        // Below API 23 permissions are granted at install, so nothing is requested there.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            Map<String, String> permissionDeniedMap = new HashMap<>();
            permissionDeniedMap.put(Manifest.permission.WRITE_EXTERNAL_STORAGE, "存储");
            Set<String> set = permissionDeniedMap.keySet();
            for (String permission : set) {
                int checkPermission = ContextCompat.checkSelfPermission(this, permission);
                if (checkPermission != PackageManager.PERMISSION_GRANTED) {
                    permissionHintMap.put(permission, permissionDeniedMap.get(permission));
                }
            }
            if (!permissionHintMap.isEmpty()) {
                Set<String> permissionSet = permissionHintMap.keySet();
                String[] permissions = permissionSet.toArray(new String[permissionSet.size()]);
                requestPermissions(permissions, REQUEST_CODE_PERMISSION);
            }
        }
    }
    private void initEvent(String url,String content,String forceupdate) {
        // The storage permission is denied: when a rationale is due, only a toast shows;
        // otherwise, from API 26, the unknown-sources settings screen opens. With the permission
        // granted, the download path runs.
        if (ContextCompat.checkSelfPermission(mContext, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            //检查权限（NEED_PERMISSION）是否被授权 PackageManager.PERMISSION_GRANTED表示同意授权
            if (ActivityCompat.shouldShowRequestPermissionRationale((Activity) mContext, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                showToast("需要打开允许来自此来源，请去设置中开启此权限");
            } else {
                //进入权限设置页面
				if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
					toInstallPermissionSettingIntent();
				}
            }
        } else {
            downloadAPK(url,content,forceupdate);
        }
    }
    private void toInstallPermissionSettingIntent() {
		// The "package:" URI opens the settings page for this app only, and the result returns
		// under REQUEST_CODE_UNKNOWN_APP.
		Uri packageURI = Uri.parse("package:" + getPackageName());
		Intent intent = new Intent(android.provider.Settings.ACTION_MANAGE_UNKNOWN_APP_SOURCES, packageURI);
		startActivityForResult(intent, REQUEST_CODE_UNKNOWN_APP);

    }
    private void downloadAPK(String url,String content,String forceupdate) {

        // The offer dialog closes first so UpdateManager's notice dialog is the only one showing.
        if(updateAppDialog != null && updateAppDialog.isShowing()) {
            updateAppDialog.dismiss();
        }
        //Android8.0安装未知应用权限设置
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // From API 26 installing an APK needs the per-app unknown-sources grant; without it
            // the user is sent to settings, and onActivityResult calls this method again once it
            // is granted.
            boolean haveInstallPermission = getPackageManager().canRequestPackageInstalls();
            if(haveInstallPermission){
                updateManager.showNoticeDialog(url,content,forceupdate);

            }else {
                //没有安装未知应用权限，引导用户去开启未知应用来源权限
                Uri packageURI = Uri.parse("package:" + getPackageName());
                Intent intent = new Intent(android.provider.Settings.ACTION_MANAGE_UNKNOWN_APP_SOURCES, packageURI);
                startActivityForResult(intent,REQUEST_CODE_UNKNOWN_APP);
            }
        }else{
            // Below API 26 there is no per-app install grant to check.
            updateManager.showNoticeDialog(url,content,forceupdate);
        }

    }
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        boolean granted = false;
        // Only REQUEST_CODE_PERMISSION maps resultCode to success or failure; codes other than the
        // two request codes count as failure for sListener.
        if (requestCode == REQUEST_CODE_PERMISSION) {
            granted = resultCode == RESULT_OK;
            if (null!=sListener) {
                if (granted) {
                    sListener.permissionSuccess();
                } else {
                    sListener.permissionFail();
                }
            }
        }else if(requestCode == REQUEST_CODE_UNKNOWN_APP){
            //Android8.0安装未知应用权限设置
            // Back without the grant means the user declined: settings are not opened again.
            if (getPackageManager().canRequestPackageInstalls()) {
                // Uses the stored offer fields, because the version bean from geAppVersionSuccess
                // is not available here.
                downloadAPK(app_url,app_content,app_isupdate);
            }
        }else {
            // 权限被拒绝
            if (null!=sListener) {
                sListener.permissionFail();
            }

        }
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clears the static listener so it does not outlive this activity.
        sListener = null;
        EventBus.getDefault().unregister(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Paired with onResume so the analytics SDK can measure time on this screen.
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
    }
}
