/*
 * Stand-in for the GDT (YLH) ad SDK (com.qq.e), which no registry here serves and whose ads
 * cannot run here: every load answers "no ad" through the listener the app gives.
 */
package com.qq.e.comm.constants;

import java.util.Map;

public class LoadAdParams {
    private Map<String, String> devExtra;

    public void setDevExtra(Map<String, String> devExtra) {
        this.devExtra = devExtra;
    }
}
