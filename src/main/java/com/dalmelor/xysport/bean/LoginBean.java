package com.dalmelor.xysport.bean;

/**
 * Answer of every login: the session token.
 */
public class LoginBean {
    /**
     * token is null when the result carries none.
     */
    private String token;

    public String getToken() {
        return token;
    }
}
