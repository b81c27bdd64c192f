package com.dalmelor.xysport.bean;

/**
 * A sign reminder of the unused reminder list.
 */
public class SignRemindBean {
}
