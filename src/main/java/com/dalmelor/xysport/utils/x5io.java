/*
 * Installs the X5 web core through QbSdk from an APK bundled in assets when the SDK reports it
 * cannot load X5 yet. It copies the asset into the tbs folder under the app's files directory,
 * then passes that file path to installLocalTbsCore. The work runs synchronously, with blocking
 * file I/O on the calling thread.
 */
package com.dalmelor.xysport.utils;

import android.app.Activity;

import com.elvishew.xlog.XLog;
import com.tencent.smtt.sdk.QbSdk;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class x5io {

    final static String FN = "tbs_x5_.apk";

    public static void install(Activity context) {
        // If X5 can already load, nothing is copied or installed.
        if(QbSdk.canLoadX5(context)) {
            XLog.Log.e("x5io", "EXISTS X5!");
            return;
        }



        InputStream is = null;
        OutputStream os = null;
        try {
             is = context.getResources().getAssets().open(FN);
            String path = context.getFilesDir().getAbsolutePath() + "/tbs";
            File tbsDir = new File(path);
            if (!tbsDir.exists())
                tbsDir.mkdirs();
            os = new FileOutputStream(new File(path, FN));
            // A failed copy is logged, and the partly written file is not installed.
            try {
                byte[] buffer = new byte[1024];
                int bytesRead;
                // Copies in 1024-byte chunks until read reports end of stream with -1.
                while ((bytesRead = is.read(buffer)) != -1) {
                    os.write(buffer, 0, bytesRead);
                }
                XLog.Log.e("x5io", "x5core copied to "+ path + "/" +FN);
            } catch (Exception e) {
                e.printStackTrace();
                return;
            }
            QbSdk.installLocalTbsCore(context, 46250, path + "/" + FN);
            XLog.Log.e("x5io", "QbSdk.installLocalTbsCore DONE!");
        } catch (IOException e) {
            throw new RuntimeException(e);
        }finally {
            // Runs on every path, including the early return after a failed copy, and a failure to
            // close is only printed.
            try {
                if (is != null)
                     is.close();
                if (os != null)
                    os.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

}
