package com.dalmelor.xysport.bean;

/**
 * One pay switch: id "1" all, "2" Alipay, "3" WeChat; status "0" is off.
 */
public class PayStatus {
    private String id;
    /**
     * Both fields are strings, so compare them with equals, for example "0".equals(getStatus()).
     */
    private String status;

    public String getId() {
        return id;
    }

    public String getStatus() {
        return status;
    }
}
