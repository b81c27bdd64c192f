package com.dalmelor.xysport.bean;

/**
 * Answer of the unused WeChat login.
 */
public class WxLoginBean {
}
