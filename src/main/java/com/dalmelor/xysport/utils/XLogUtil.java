/*
 * Sets up the XLog library with one default tag and every log level enabled. Logs are written to
 * date-named files in a folder under the app's private files directory, and in debug builds they
 * also go to logcat.
 */
package com.dalmelor.xysport.utils;

import android.content.Context;
import android.util.Log;

import com.elvishew.xlog.LogConfiguration;
import com.elvishew.xlog.LogLevel;
import com.elvishew.xlog.XLog;
import com.elvishew.xlog.printer.AndroidPrinter;
import com.elvishew.xlog.printer.Printer;
import com.elvishew.xlog.printer.file.FilePrinter;
import com.elvishew.xlog.printer.file.clean.FileLastModifiedCleanStrategy;
import com.elvishew.xlog.printer.file.naming.DateFileNameGenerator;

import java.io.File;

/**
 * MAX_TIME is 370 days in milliseconds: 3,600,000 × 24 × 370 = 31,968,000,000. That is beyond the
 * int range, so the L suffix keeps the product a long.
 */
public class XLogUtil {
    // 370天 超过日志会被清空 清空规则
    final static long MAX_TIME = 3600000L * 24 * 370;

    public static void init(Context context, boolean isDebug) {
        LogConfiguration configuration = new LogConfiguration.Builder()
                .logLevel(LogLevel.ALL)                         //设置日志输出级别，输出全部日志
                .tag("xysport")                                 //设置日志消息默认的TAG
                .build();
        // The folder sits in the app's internal files directory, so it needs no storage
        // permission.
        String folder = context.getFilesDir().getAbsolutePath() + "/xylog";
        Log.i("XLOG", String.format("%s%s", "XLOG-Folder:", folder));
        File folderFile = new File(folder);
        // The folder is created up front so the file printer can write into it on the first log
        // call.
        if (!folderFile.exists()) {
            folderFile.mkdirs();
            Log.i("XLOG", "XLOG-Folder created");
        }

        Printer androidPrinter = new AndroidPrinter(true);         //通过 android 系统的 logcat 打印日志
        // Files are named by date, and the clean strategy deletes those last modified more than
        // MAX_TIME ago.
        Printer filePrinter = new FilePrinter // 将日志写入文件
                .Builder(folder)
                .fileNameGenerator(new DateFileNameGenerator())   // 文件名关联到时间 保留370天
                .cleanStrategy(new FileLastModifiedCleanStrategy(MAX_TIME))
                .build();
        // Debug builds log to both logcat and file; other builds log only to file.
        if (isDebug) {
            XLog.init(configuration, androidPrinter, filePrinter);
        } else {
            XLog.init(configuration, filePrinter);
        }
    }
}
