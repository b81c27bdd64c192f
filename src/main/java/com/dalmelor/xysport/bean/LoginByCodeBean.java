package com.dalmelor.xysport.bean;

/**
 * SMS login body; the presenter Base64-encodes both fields twice.
 */
public class LoginByCodeBean {
    /**
     * Gson writes these fields under their own names, so renaming one changes the JSON key.
     */
    private String mobile;
    private String smsCode;

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public void setSmsCode(String smsCode) {
        this.smsCode = smsCode;
    }
}
