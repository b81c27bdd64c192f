/*
 * Write-only request body: the two setters fill the fields that are sent, and there are no
 * getters.
 */
package com.dalmelor.xysport.bean;

/**
 * Password login body.
 */
public class LoginByUserNameBean {
    private String username;
    private String password;

    public void setUsername(String username) {
        this.username = username;
    }

    public void setPassword(String password) {
        this.password = password;
    }
}
