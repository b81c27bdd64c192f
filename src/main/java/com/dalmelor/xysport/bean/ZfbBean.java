package com.dalmelor.xysport.bean;

/**
 * Alipay order: the signed order string and its number.
 */
public class ZfbBean {
    /**
     * body is handed to the Alipay SDK unchanged.
     */
    private String body;
    private String orderNo;

    public String getBody() {
        return body;
    }

    public String getOrderNo() {
        return orderNo;
    }
}
