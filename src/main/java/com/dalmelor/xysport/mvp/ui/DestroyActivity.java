/*
 * Walks the user through deleting the account: pick a reason row, request an SMS code with a
 * 60-second resend lock, type the code, and confirm twice. The presenter reads the typed reason,
 * the code and the chosen type through the getters when it sends. destroyUser runs only after both
 * dialogs are confirmed. On success the stored token and mobile are blanked, a logout event is
 * posted, and the login page opens in place of this one.
 */
package com.dalmelor.xysport.mvp.ui;

import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.dalmelor.xysport.R;
import com.dalmelor.xysport.base.BaseMvpActivity;
import com.dalmelor.xysport.config.EventMessageObj;
import com.dalmelor.xysport.dialog.DestroyOneDialog;
import com.dalmelor.xysport.dialog.DestroyTwoDialog;
import com.dalmelor.xysport.mvp.contract.DestroyContract;
import com.dalmelor.xysport.mvp.presenter.DestroyPresenter;
import com.dalmelor.xysport.mvp.ui.login.LoginByPhoneActivity;
import com.dalmelor.xysport.utils.XUtils;

import org.greenrobot.eventbus.EventBus;

/**
 * Account deletion: a reason, an SMS code to the user's mobile, then two confirmations.
 */
public class DestroyActivity extends BaseMvpActivity<DestroyPresenter> implements DestroyContract.View, View.OnClickListener {
    @BindView(R.id.tv_title)
    TextView tv_title;
    @BindView(R.id.ll_back)
    LinearLayout ll_back;
    @BindView(R.id.img_other)
    ImageView img_other;
    @BindView(R.id.img_safe)
    ImageView img_safe;
    @BindView(R.id.img_more)
    ImageView img_more;
    @BindView(R.id.et_name)
    EditText et_name;
    @BindView(R.id.rl_other)
    RelativeLayout rl_other;
    @BindView(R.id.rl_safe)
    RelativeLayout rl_safe;
    @BindView(R.id.rl_more)
    RelativeLayout rl_more;
    @BindView(R.id.get_code)
    TextView get_code;
    @BindView(R.id.et_code)
    EditText et_code;
    @BindView(R.id.tv_phone)
    TextView tv_phone;
    @BindView(R.id.tv_destroy)
    TextView tv_destroy;
    /**
     * The chosen reason row: "1" safety, "2" a spare account, "3" other.
     */
    private String type = "3";
    private CountDownTimer timer;

    @Override
    protected DestroyPresenter createPresenter() {
        return new DestroyPresenter();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_destroy;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        tv_title.setText("注销账号");
        // The stored mobile is shown in a TextView, so the user sees where the code goes but
        // cannot edit it.
        tv_phone.setText(XUtils.getMobie());
        ll_back.setOnClickListener(this);
        rl_safe.setOnClickListener(this);
        rl_more.setOnClickListener(this);
        rl_other.setOnClickListener(this);
        get_code.setOnClickListener(this);
        tv_destroy.setOnClickListener(this);
        // Starting with "3" keeps the icons in step with the field's initial value.
        chooseReason("3");
    }

    @Override
    protected void initData() {
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_back:
                finish();
                break;
            case R.id.rl_safe:
                chooseReason("1");
                break;
            case R.id.rl_more:
                chooseReason("2");
                break;
            case R.id.rl_other:
                chooseReason("3");
                break;
            case R.id.get_code:
                // The countdown starts before the request, so the button locks at once; the lock
                // lasts the full minute whether or not the send succeeds.
                showTime();
                mPresenter.sendCode();
                break;
            case R.id.tv_destroy:
                // New dialogs are built on each tap. The second dialog appears only after the
                // first is confirmed, and only the second's confirmation sends the request.
                DestroyOneDialog oneDialog = new DestroyOneDialog(this);
                oneDialog.setOnClickBottomListener(() -> {
                    oneDialog.dismiss();
                    DestroyTwoDialog twoDialog = new DestroyTwoDialog(this);
                    twoDialog.setOnClickBottomListener(() -> {
                        twoDialog.dismiss();
                        mPresenter.destroyUser();
                    });
                    twoDialog.show();
                });
                oneDialog.show();
                break;
            default:
                break;
        }
    }

    /**
     * Stores the choice and gives the chosen image to the one matching icon. Any value other than
     * "1", "2" or "3" would leave all three icons unselected.
     */
    private void chooseReason(String reason) {
        type = reason;
        img_safe.setBackgroundResource(reason.equals("1") ? R.mipmap.icon_choose_wx : R.mipmap.icon_choose_no);
        img_more.setBackgroundResource(reason.equals("2") ? R.mipmap.icon_choose_wx : R.mipmap.icon_choose_no);
        img_other.setBackgroundResource(reason.equals("3") ? R.mipmap.icon_choose_wx : R.mipmap.icon_choose_no);
    }

    private void showTime() {
        // Disabling clicks first stops a second tap from starting another timer and another
        // request during the count.
        get_code.setClickable(false);
        // The timer runs for 60000 ms in 1000 ms ticks. With 42300 ms left, 42300 / 1000 is 42 by
        // integer division, so the button reads "42秒".
        timer = new CountDownTimer(60000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                get_code.setText(millisUntilFinished / 1000 + "秒");
            }

            @Override
            public void onFinish() {
                // When the count ends, the button gets its send text back and accepts taps again.
                get_code.setText(getResources().getString(R.string.register_send_code));
                get_code.setClickable(true);
            }
        };
        timer.start();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancelling stops pending ticks from updating the views of a finished activity. The null
        // check covers the case where no code was ever requested.
        if (timer != null) {
            timer.cancel();
        }
    }

    @Override
    public void sendCodeSuccess(String msg) {
        showToast(getResources().getString(R.string.get_code_success));
    }

    @Override
    public void sendCodeFail(String msg) {
        showToast(msg);
    }

    /**
     * Whatever the cause of the error, the page shows the same timeout string.
     */
    @Override
    public void getError() {
        showToast(getResources().getString(R.string.http_error_time_out));
    }

    @Override
    public String getReason() {
        return getXString(et_name);
    }

    @Override
    public String getSmsCode() {
        return getXString(et_code);
    }

    @Override
    public String getType() {
        return type;
    }

    /**
     * The account is gone: the stored login goes too, as on logout.
     */
    @Override
    public void destroyUserSuccess(String msg) {
        showToast("账号已注销");
        // The token and mobile are blanked before the event is posted, so the stored values are
        // already empty when listeners run.
        XUtils.setSP("token", "");
        XUtils.setSP("mobile", "");
        EventBus.getDefault().post(new EventMessageObj.EventUpdateLogout(true));
        Intent intent = new Intent(this, LoginByPhoneActivity.class);
        intent.putExtra("updateMy", "1");
        startActivity(intent);
        // finish() removes this page, so going back from the login page does not return to the
        // deleted account.
        finish();
    }

    @Override
    public void destroyUserFail(String msg) {
        showToast(msg);
    }
}
