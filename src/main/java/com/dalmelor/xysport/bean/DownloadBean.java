package com.dalmelor.xysport.bean;

/**
 * Body of the unused download call.
 */
public class DownloadBean {
}
