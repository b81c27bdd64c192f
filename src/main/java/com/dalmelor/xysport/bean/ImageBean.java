package com.dalmelor.xysport.bean;

/**
 * Body of the unused photoUploadss call.
 */
public class ImageBean {
}
