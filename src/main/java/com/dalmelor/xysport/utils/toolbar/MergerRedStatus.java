/*
 * A Toolbar that, during construction, adds the system status bar height to its top padding on
 * KitKat and later and paints a fixed background color. Every constructor chains to the
 * three-argument one, so setup runs once per instance.
 */
package com.dalmelor.xysport.utils.toolbar;

import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.util.AttributeSet;
import android.widget.Toolbar;

public class MergerRedStatus extends Toolbar {

    public MergerRedStatus(Context context) {
        this(context, null);
    }

    public MergerRedStatus(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MergerRedStatus(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setup();
    }

    private void setup() {
        // Before KitKat the offset is 0, so the padding stays as inflated.
        int statusSize = Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT ? getStatusHeight() : 0;
        // 设置内里上边距，对齐状态栏
        setPadding(getPaddingLeft(),
                getPaddingTop() + statusSize,
                getPaddingRight(),
                getPaddingBottom());
        setBackgroundColor(Color.parseColor("#FD635C"));
    }

    private int getStatusHeight() {
        int result = 0;
        // 获得状态栏高度
        int resourceId = getResources().getIdentifier("status_bar_height", "dimen", "android");
        // getIdentifier returns 0 when the framework has no such dimen, and then no offset is
        // added.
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
