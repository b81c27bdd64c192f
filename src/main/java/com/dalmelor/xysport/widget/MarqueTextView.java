package com.dalmelor.xysport.widget;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * One line of text that scrolls for as long as the view is selected.
 */
public class MarqueTextView extends AppCompatTextView {
    public MarqueTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setSingleLine(true);
        setEllipsize(TextUtils.TruncateAt.MARQUEE);
        // -1 repeats for ever; the text still scrolls only while the view is selected.
        setMarqueeRepeatLimit(-1);
    }
}
