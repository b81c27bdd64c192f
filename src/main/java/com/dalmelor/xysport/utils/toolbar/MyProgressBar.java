/*
 * A SeekBar whose touch input can be switched off through setTouch; touch is on by default. While
 * it is off, touches do not move the thumb, but code can still set progress.
 */
package com.dalmelor.xysport.utils.toolbar;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.SeekBar;

public class MyProgressBar extends SeekBar {
    private boolean touch = true;

    public MyProgressBar(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
     }

    public MyProgressBar(Context context, AttributeSet attr) {
        this(context, attr, 0);
    }

    @Override
    protected synchronized void onDraw(Canvas canvas) {
        super.onDraw(canvas);
    }

    public void setTouch(boolean touch) {
        this.touch = touch;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event){
        // Returning false leaves the event unconsumed, so it can reach parent views.
        if(touch){
            return super.onTouchEvent(event);
        }else{
            return false;
        }
    }
}
