/*
 * Encodes a bitmap as lossless PNG bytes and can recycle it afterwards.
 */
package com.dalmelor.xysport.utils;

import android.graphics.Bitmap;

import java.io.ByteArrayOutputStream;

public class WxUtil {
    /**
     * The bitmap as PNG bytes, for WeChat's share thumbnail.
     */
    public static byte[] bmpToByteArray(Bitmap bmp, boolean needRecycle) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        bmp.compress(Bitmap.CompressFormat.PNG, 100, out);
        // Recycling happens after compression, because a recycled bitmap's pixels are gone.
        if (needRecycle) {
            bmp.recycle();
        }
        return out.toByteArray();
    }
}
