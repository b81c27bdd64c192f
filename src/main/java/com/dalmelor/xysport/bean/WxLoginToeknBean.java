package com.dalmelor.xysport.bean;

/**
 * Body of the unused WeChat login.
 */
public class WxLoginToeknBean {
}
