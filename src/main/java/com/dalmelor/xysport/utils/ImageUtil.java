package com.dalmelor.xysport.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Base64;

import java.io.ByteArrayOutputStream;

public class ImageUtil {
    private static final int MAX_BYTES = 100 * 1024;

    /**
     * Decodes an image given as a base64 data URL ("data:image/png;base64,...") or as bare base64.
     */
    public static Bitmap stringToBitmap(String data) {
        // Without a comma indexOf gives -1, so the whole text is decoded; bad base64 throws
        // IllegalArgumentException.
        byte[] bytes = Base64.decode(data.substring(data.indexOf(',') + 1), Base64.DEFAULT);
        // Null when the bytes are not an image.
        return BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
    }

    /**
     * Re-encodes as JPEG, lowering the quality until it fits in 100 KB, for sharing.
     */
    public static Bitmap compressImage(Bitmap image) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        int quality = 100;
        image.compress(Bitmap.CompressFormat.JPEG, quality, out);
        // Quality goes 100, 90, … 10 and stops at 10 even if the image is still over 100 KB.
        while (out.size() > MAX_BYTES && quality > 10) {
            out.reset();
            quality -= 10;
            image.compress(Bitmap.CompressFormat.JPEG, quality, out);
        }
        // Decoded again, so the caller gets the JPEG's lossy pixels.
        return BitmapFactory.decodeByteArray(out.toByteArray(), 0, out.size());
    }
}
