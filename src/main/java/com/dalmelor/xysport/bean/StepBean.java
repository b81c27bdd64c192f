package com.dalmelor.xysport.bean;

/**
 * A day of the unused month step list.
 */
public class StepBean {
}
