/*
 * Callback interface with a single no-argument method, registered on AdapterRunDate.
 */
package com.dalmelor.xysport.mvp.adapter;

public interface OnSignedSuccess {
    void OnSignedSuccess();
}
