package com.dalmelor.xysport.bean;

/**
 * The app version as the web pages read it.
 */
public class VersionCode {
    /**
     * The value is sent as a string under the key the web pages read.
     */
    private String versionCode;

    public void setVersionCode(String versionCode) {
        this.versionCode = versionCode;
    }
}
