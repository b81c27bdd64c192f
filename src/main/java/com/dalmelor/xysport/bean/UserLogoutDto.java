/*
 * Write-only request body: the caller sets the reason, the SMS code that confirms it and a type,
 * all strings, with no getters.
 */
package com.dalmelor.xysport.bean;

/**
 * Account deletion request.
 */
public class UserLogoutDto {
    private String reason;
    private String smsCode;
    private String type;

    public void setReason(String reason) {
        this.reason = reason;
    }

    public void setSmsCode(String smsCode) {
        this.smsCode = smsCode;
    }

    public void setType(String type) {
        this.type = type;
    }
}
