/*
 * Carries only the banner image's address; it has no setter.
 */
package com.dalmelor.xysport.bean;

/**
 * Home popup banner.
 */
public class ActiveMainBean {
    private String picUrl;

    public String getPicUrl() {
        return picUrl;
    }
}
