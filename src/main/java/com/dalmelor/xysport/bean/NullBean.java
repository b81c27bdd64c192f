package com.dalmelor.xysport.bean;

/**
 * A result with no content.
 */
public class NullBean {
}
