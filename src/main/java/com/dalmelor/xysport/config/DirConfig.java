/*
 * Builds three storage paths once, when the class loads, from the application's cache and internal
 * files directories.
 */
package com.dalmelor.xysport.config;

import com.dalmelor.xysport.base.App;

import java.io.File;

public class DirConfig {
    //http请求缓存
    public static final String HTTP_CACHE = App.getInstance().getCacheDir() + File.separator + "HttpCache";

    //文件下载存放路径
    public static final String DOWNLOAD = App.getInstance().getFilesDir().getAbsolutePath() + File.separator + "download" + File.separator;

    //图片存放路径
    public static final String PHOTO = App.getInstance().getFilesDir().getAbsolutePath() + File.separator + "photo" + File.separator;
}
