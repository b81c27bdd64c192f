package com.dalmelor.xysport.base;

/**
 * The server's envelope for every call: {"code": .., "msg": .., "result": ..}. Code 0 is success.
 */
public class BaseResponse<T> {
    /**
     * When the JSON has no code, Gson leaves 0 here, which BaseObserver treats as success.
     */
    private int code;
    private String msg;
    private T result;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public T getResult() {
        return result;
    }
}
