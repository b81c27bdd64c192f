/*
 * Read-only record of the newest version the server offers: its number, download address, change
 * notes and force flag, all kept as strings.
 */
package com.dalmelor.xysport.bean;

/**
 * Newest app version; isForceUpdate "1" hides the close button.
 */
public class AppVersion {
    private String versionNum;
    private String versionUrl;
    private String updateContent;
    private String isForceUpdate;

    public String getVersionNum() {
        return versionNum;
    }

    public String getVersionUrl() {
        return versionUrl;
    }

    public String getUpdateContent() {
        return updateContent;
    }

    public String getIsForceUpdate() {
        return isForceUpdate;
    }
}
