package com.dalmelor.xysport.utils;

import android.content.Context;
import android.util.AttributeSet;

import com.tencent.smtt.sdk.WebView;

/**
 * The X5 (TBS) web view the layouts place; without an X5 core it runs on the system WebView.
 */
public class X5WebView extends WebView {
    /**
     * The two-argument constructor is the one layout inflation calls.
     */
    public X5WebView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
