/*
 * A Toolbar that paints a white background during construction and keeps whatever padding it was
 * inflated with. Every constructor chains to the three-argument one, so setup runs once per
 * instance, and the status bar height is looked up the same way the red variant does it.
 */
package com.dalmelor.xysport.utils.toolbar;

import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.util.AttributeSet;
import android.widget.Toolbar;

public class MergerStatus extends Toolbar {

    public MergerStatus(Context context) {
        this(context, null);
    }

    public MergerStatus(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MergerStatus(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setup();
    }

    private void setup() {
        int statusSize = Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT ? getStatusHeight() : 0;
        statusSize = 0;
        setPadding(getPaddingLeft(),
                getPaddingTop(),
                getPaddingRight(),
                getPaddingBottom());
        setBackgroundColor(Color.parseColor("#ffffff"));
    }

    private int getStatusHeight() {
        int result = 0;
        // 获得状态栏高度
        int resourceId = getResources().getIdentifier("status_bar_height", "dimen", "android");
        // A resource id of 0 means the framework dimen was not found, so the height stays 0
        // instead of failing.
        if(resourceId > 0){
            result = getResources().getDimensionPixelSize(resourceId);
        }
        return result;
    }

    private float px2dp(float pxValue) {
        final float scale = getContext().getResources().getDisplayMetrics().density;
        return (pxValue / scale);
    }
}
