package com.dalmelor.xysport.bean;

/**
 * One-click login body: the carrier token.
 */
public class UserOneClickLoginDto {
    /**
     * This is the carrier token from one-click login, not the session token of LoginBean.
     */
    private String token;

    public void setToken(String token) {
        this.token = token;
    }
}
