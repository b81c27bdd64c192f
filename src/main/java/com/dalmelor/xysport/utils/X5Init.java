/*
 * Starts the Tencent X5 web core through QbSdk and records whether it became usable. init applies
 * loader settings in reset, registers TbSListener for download and install events, then calls
 * initX5Environment with a callback. When view init finishes, the result goes into the static
 * isInited and into the preference under SP_KEY, and the "X5" preference is set to "1" whether or
 * not the core loaded. A successful core install also sets isInited to true.
 */
package com.dalmelor.xysport.utils;

import com.elvishew.xlog.XLog;
import com.tencent.smtt.sdk.QbSdk;
import com.tencent.smtt.sdk.TbsDownloader;
import com.tencent.smtt.sdk.TbsListener;
import com.dalmelor.xysport.base.App;

import java.util.HashMap;

public class X5Init {

        final static String TAG = "--腾讯X5-QBSDK--";
        final static String SP_KEY = "xysport_x5init";

        public static void init() {

            // reset must run before initX5Environment so its loader settings apply to this init.
            reset();
            QbSdk.setTbsListener(new TbSListener());
            QbSdk.PreInitCallback cb = new QbSdk.PreInitCallback() {
                @Override
                public void onCoreInitFinished() {
                    XLog.Log.e(TAG, " onCoreInitFinished 加载完成");
                }

                @Override
                public void onViewInitFinished(boolean b) {
                    isInited = b;
                    if (b) {
                        XLog.Log.e(TAG, " onViewInitFinished 加载 成功 ");
                    } else {
                        XLog.Log.e(TAG, " onViewInitFinished 加载 失败！！！使用原生安卓webview!");
                        // initDone runs here only when no core download is in progress; if a
                        // download is running, onDownloadFinish calls it when that download fails.
                        if (!TbsDownloader.isDownloading()) {
                            initDone();
                        }
                    }
                    XUtils.setSP(SP_KEY, isInited);
                    // From here the web view, X5's or the system's, takes the pages' JavaScript
                    // calls; the web screens answer them only once "X5" is "1".
                    XUtils.setSP("X5", "1");
                }
            };
            QbSdk.initX5Environment(App.getInstance(), cb);
        }

        /**
         * Shared by the init callback and the listener; the last event to arrive decides its
         * value.
         */
        private static boolean isInited;

        static void reset() {
            HashMap<String, Object> map = new HashMap<>();
            map.put("use_speedy_classloader", true);
            map.put("use_dexloader_service", true);
            QbSdk.initTbsSettings(map);
            // Allows the core to be downloaded over mobile data as well as Wi-Fi.
            QbSdk.setDownloadWithoutWifi(true);
        }

        static void initDone() {
            if (XUtils.getSPBoolean(SP_KEY, false)) {
            }
        }

        static class TbSListener implements TbsListener {

            @Override
            public void onInstallFinish(int stageCode) {
                // DOWNLOAD_INSTALL_SUCCESS (200) is the only install code treated as success here.
                if (stageCode == TbsListener.ErrorCode.DOWNLOAD_INSTALL_SUCCESS) {
                    XLog.Log.e(TAG, "onInstallFinish -->安装X5内核成功，code=" + stageCode);
                    // Only the in-memory flag changes here; SP_KEY keeps whatever
                    // onViewInitFinished stored.
                    isInited = true;
                } else {
                    XLog.Log.e(TAG, "onInstallFinish -->安装X5内核失败，code=" + stageCode);
                }
            }

            @Override
            public void onDownloadFinish(int stageCode) {
                if (stageCode == TbsListener.ErrorCode.DOWNLOAD_SUCCESS) {
                    XLog.Log.e(TAG, "onDownloadFinish -->下载X5内核成功，code=" + stageCode);
                } else {
                    XLog.Log.e(TAG, "onDownloadFinish -->下载X5内核失败，code=" + stageCode);
                    // This failure code returns before initDone; as its log says, a process may
                    // start only one download.
                    if (stageCode == TbsListener.ErrorCode.STARTDOWNLOAD_OUT_OF_MAXTIME) {
                        XLog.Log.e(TAG, "onDownloadFinish -->下载X5内核失败，[ 下载停止 ] 127，发起下载次数超过1次（一次进程只允许发起一次下载）");
                        return;
                    } else if(stageCode == -122){
                        XLog.Log.e(TAG, "download X5 failed: -122，不发起下载请求，以下触发请求的条件均不符合：\n" +
                                "1、距离最后请求时间24小时后（可调整系统时间）\n" +
                                "2、请求成功超过时间间隔，网络原因重试小于11次\n" +
                                "3、App版本变更");
                    }else if(stageCode == -134){
                        XLog.Log.e(TAG, "download X5 failed: -134，带宽不允许，下载取消。Debug阶段可webview访问 debugtbs.qq.com 安装线上内核\n");
                    }

                    // Every failed download except the out-of-max-time code reaches this call,
                    // including the two codes logged above.
                    initDone();
                }
            }

            @Override
            public void onDownloadProgress(int i) {
                // Progress is reported as a percentage and is only logged.
                XLog.Log.e(TAG, "onDownloadProgress -->下载X5内核进度：" + i + "%");
            }
        }

}
