/*
 * Stand-in for the CSJ/Pangle ad SDK (com.bytedance.sdk.openadsdk), which no registry here serves
 * and whose ads cannot run here: every load answers "no ad" through the listener the app gives.
 */
package com.bytedance.sdk.openadsdk;

public class CSJAdError {
    private final int code;
    private final String msg;

    public CSJAdError(int code, String msg) {
        this.code = code;
        this.msg = msg;
    }

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }
}
