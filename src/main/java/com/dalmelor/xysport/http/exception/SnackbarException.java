/*
 * Defines a checked exception that carries display data rather than only text: a background color
 * id, an image id with its width and height, and a message string. The constructor sets all five
 * values at once, and each can later be read or replaced through its own getter and setter.
 */
package com.dalmelor.xysport.http.exception;

public class SnackbarException extends Exception {

    private int bgColorId;
    private int imgId;
    private int imgWidth;
    private int imgHeight;
    private String msg;

    /**
     * The message goes only into the msg field and is not passed to Exception, so getMessage()
     * returns null; read the text with getMsg().
     */
    public SnackbarException(int bgColorId, int imgId, int imgWidth, int imgHeight, String msg) {
        this.bgColorId = bgColorId;
        this.imgId = imgId;
        this.imgWidth = imgWidth;
        this.imgHeight = imgHeight;
        this.msg = msg;
    }
    public int getBgColorId() {
        return bgColorId;
    }

    public void setBgColorId(int bgColorId) {
        this.bgColorId = bgColorId;
    }

    public int getImgId() {
        return imgId;
    }

    public void setImgId(int imgId) {
        this.imgId = imgId;
    }

    public int getImgWidth() {
        return imgWidth;
    }

    public void setImgWidth(int imgWidth) {
        this.imgWidth = imgWidth;
    }

    public int getImgHeight() {
        return imgHeight;
    }

    public void setImgHeight(int imgHeight) {
        this.imgHeight = imgHeight;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }
}
