/*
 * Shows the customer service QQ and a feedback form, and asks the presenter for the QQ and the
 * profile while the user types. When sending, the presenter reads name, phone and message back
 * through the getters. The page then reacts to each result: the QQ fills its label, the profile
 * fills only fields that are still empty, and a sent message clears the content box.
 */
package com.dalmelor.xysport.mvp.ui;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dalmelor.xysport.R;
import com.dalmelor.xysport.base.BaseMvpActivity;
import com.dalmelor.xysport.bean.UserInfo;
import com.dalmelor.xysport.mvp.contract.ContactUsContract;
import com.dalmelor.xysport.mvp.presenter.ContactUsPresenter;

/**
 * Contact us: the service QQ, and a feedback form filled in from the profile when logged in.
 */
public class ContactUsActivity extends BaseMvpActivity<ContactUsPresenter> implements ContactUsContract.View, View.OnClickListener {
    private LinearLayout ll_back;
    private TextView tv_title;
    private TextView tv_qq;
    private EditText et_name;
    private EditText et_phone;
    private EditText et_content;
    private TextView tv_send;

    @Override
    protected ContactUsPresenter createPresenter() {
        return new ContactUsPresenter();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_contact_us;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        ll_back = findViewById(R.id.ll_back);
        tv_title = findViewById(R.id.tv_title);
        tv_qq = findViewById(R.id.tv_qq);
        et_name = findViewById(R.id.et_name);
        et_phone = findViewById(R.id.et_phone);
        et_content = findViewById(R.id.et_content);
        tv_send = findViewById(R.id.tv_send);
        tv_title.setText("联系我们");
        ll_back.setOnClickListener(this);
        tv_send.setOnClickListener(this);
    }

    @Override
    protected void initData() {
        // The two requests run independently and may finish in either order; neither result
        // depends on the other.
        mPresenter.getQq();
        mPresenter.userInfo();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_back:
                finish();
                break;
            case R.id.tv_send:
                // The presenter reads the form through getName, getPhone and getOptions; this
                // class makes no check on empty fields.
                mPresenter.sendOptions();
                break;
            default:
                break;
        }
    }

    @Override
    public String getName() {
        return getXString(et_name);
    }

    @Override
    public String getPhone() {
        return getXString(et_phone);
    }

    @Override
    public String getOptions() {
        return getXString(et_content);
    }

    @Override
    public void sendOptionsSuccess(String msg) {
        showToast(msg);
        // Only the message box is cleared; name and phone stay, so a second message needs no
        // retyping.
        et_content.setText("");
    }

    @Override
    public void sendOptionsFail(String msg, int code) {
        showToast(msg);
    }

    @Override
    public void getQqSuccess(String qq) {
        tv_qq.setText("客服QQ：" + qq);
    }

    /**
     * On failure the QQ label keeps its layout text.
     */
    @Override
    public void getQqFail(String msg, int code) {
    }

    @Override
    public void getUserInfoSuccess(UserInfo userInfo) {
        // The profile may arrive after the user has started typing, and checking for emptiness
        // first keeps the typed text. A nickname wins over the username: with nickname "" and
        // username "u1", the name field gets "u1".
        if (TextUtils.isEmpty(getName())) {
            et_name.setText(TextUtils.isEmpty(userInfo.getNickName()) ? userInfo.getUsername() : userInfo.getNickName());
        }
        if (TextUtils.isEmpty(getPhone())) {
            et_phone.setText(userInfo.getMobiles());
        }
    }

    /**
     * A guest may write too; the form just stays empty.
     */
    @Override
    public void getUserInfoFail(String msg, int code) {
    }
}
