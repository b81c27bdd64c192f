/*
 * Animates a text view from 0 up to a given number over one second, writing the value of each
 * frame with at most two decimals.
 */
package com.dalmelor.xysport.utils;

import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

import java.text.DecimalFormat;

/**
 * A number that counts up to its value.
 */
public class RunTextView extends AppCompatTextView {
    /**
     * 0.## drops trailing zeros: 12.5 shows as 12.5, 3.0 as 3, and 2.456 as 2.46.
     */
    private static final DecimalFormat FORMAT = new DecimalFormat("0.##");

    public RunTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void runWithAnimation(float number) {
        ValueAnimator animator = ValueAnimator.ofFloat(0, number);
        animator.setDuration(1000);
        animator.addUpdateListener(animation -> setText(FORMAT.format(animation.getAnimatedValue())));
        animator.start();
    }
}
