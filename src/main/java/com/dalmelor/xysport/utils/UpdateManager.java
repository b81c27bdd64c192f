/*
 * Downloads an APK from a given URL on a background thread, shows its progress in a custom dialog,
 * and hands the file to the system installer once its signature matches the running app.
 * showNoticeDialog builds the dialog, binds the seek bar and its label, then calls downloadAPK.
 * The download thread writes the file, stores it in apkFile and reports through mHandler with
 * DOWNLOADING, DOWNLOADED or DOWNLOAD_FAILED. The handler updates the bar or calls installAPK,
 * which checks the archive with hasSameSignature before starting the install intent. The progress
 * and apkFile fields are written by the download thread and read on the handler's thread.
 */
package com.dalmelor.xysport.utils;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.FileProvider;

import com.dalmelor.xysport.R;
import com.dalmelor.xysport.utils.toolbar.MyProgressBar;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Arrays;
import java.util.HashSet;

/**
 * Used as a plain helper built around a Context: every dialog, toast, package lookup and intent
 * here goes through mContext rather than through this Activity.
 */
public class UpdateManager extends Activity {
    // 标识符
    private static final int DOWNLOADING = 1;
    /**
     * DOWNLOADED makes the handler call installAPK, and DOWNLOAD_FAILED shows a retry toast.
     */
    private static final int DOWNLOADED = 2;
    private static final int DOWNLOAD_FAILED = 3;
    private ProgressBar mProgress;
    private Dialog progressdialog;
    private AlertDialog alertDialog;
    // 标记
    private boolean cancelFlag = false;
    /**
     * Set by the download thread before any bytes are written, and read by installAPK when
     * DOWNLOADED arrives.
     */
    private File apkFile;
    private static final String savePath = Environment.getExternalStorageDirectory() + "/ugoAPK";
    /**
     * Download percentage computed by the download thread and pushed to the seek bar when
     * DOWNLOADING arrives.
     */
    private int progress;
    private Context mContext;

    private MyProgressBar seekBar;
    private TextView seek_text;
    private TextView update_details;
    private TextView updata_server;
    private TextView cancel;
    private TextView tv_update;
    private LinearLayout seekLayout;

    private static final int REQUEST_EXTERNAL_STORAGE = 1;
    private static String[] PERMISSIONS_STORAGE = {
            "android.permission.READ_EXTERNAL_STORAGE",
            "android.permission.WRITE_EXTERNAL_STORAGE" };

    public UpdateManager(Context mContext) {
        this.mContext = mContext;
    }

    /**
     * The no-argument Handler binds to the Looper of the thread that constructs this object, so
     * progress, install and toast work from the download thread is carried back to that thread.
     */
    private Handler mHandler = new Handler() {
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case DOWNLOADING://正在下载
                    seekBar.setProgress(progress);//设置下载进度
                    break;
                case DOWNLOADED://下载完成
                    installAPK();//调用系统服务安装APK
                    break;
                case DOWNLOAD_FAILED://下载失败
                    Toast.makeText(mContext, "更新异常,请重试" , Toast.LENGTH_LONG).show();
                    break;
                default:
                    break;
            }
        }

        ;
    };
    private  String  clientVersion;
    /**
     * The download starts as soon as the dialog is built, with no button to confirm it; Details
     * fills the tv_two text.
     */
    public void showNoticeDialog(final String apkUrl , final String Details , String Notes){
        // 获取当前软件版本号
        PackageManager manager = mContext.getPackageManager();
        try {
            PackageInfo info = manager.getPackageInfo(mContext.getPackageName(), 0);
            // clientVersion keeps the installed versionName; if the lookup fails it keeps its
            // previous value.
            clientVersion = info.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        final Dialog dialog = new Dialog(mContext, R.style.CustomDialog);
        LayoutInflater inflater = LayoutInflater.from(mContext);
        View v = inflater.inflate(R.layout.dialog_update_app, null);// 得到加载view
        dialog.setContentView(v);// 设置布局
        dialog.setCanceledOnTouchOutside(false);

        seekLayout = v.findViewById(R.id.seekLayout);

        v.findViewById(R.id.ll_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });

        LinearLayout ll_two = v.findViewById(R.id.ll_two);
        LinearLayout ll_close = v.findViewById(R.id.ll_close);
        // Hiding ll_two and ll_close leaves only the progress area, so the close listener above
        // cannot be reached while downloading.
        ll_two.setVisibility(View.GONE);
        ll_close.setVisibility(View.GONE);


        seekBar = v.findViewById(R.id.seekBar);
        seekBar.setTouch(false);
        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                seek_text.setText(progress + "%");

                // Places the label over the thumb, with 15dp of padding at each end. For example,
                // with left 0, width 600px, density 2 (padding 30px), max 100 and progress 50, the
                // result is 0 - textW/2 + 30 + 540/100*50 = 300 - textW/2, which centres the
                // label.
                float textW = seek_text.getWidth();
                //getLeft是获取按钮左边到它的父布局的左边的距离
                float x = seekBar.getLeft() - textW / 2 +
                        dip2px(mContext, 15) +
                        (seekBar.getWidth() - dip2px(mContext, 15) * 2) / (float) Math.abs(seekBar.getMax()) * progress;
                //设置文本提示显示的位置
                seek_text.setX(x);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });

        // seek_text is bound after the listener is set but before downloadAPK runs, so the
        // listener always finds it when progress first changes.
        seek_text = v.findViewById(R.id.seek_text);
        update_details = v.findViewById(R.id.tv_two);
        update_details.setText(Details);
        tv_update = v.findViewById(R.id.tv_update);
        tv_update.setVisibility(View.GONE);


        seekLayout.setVisibility(View.VISIBLE);

        // The download is started only after seekBar and seek_text are bound, because the handler
        // and the listener write to them.
        downloadAPK(apkUrl);


        // Together with setCanceledOnTouchOutside(false), this keeps the back button and outside
        // taps from closing the dialog.
        dialog.setCancelable(false);
        dialog.show();
    }


    /**
     * Runs on its own thread and returns at once; any exception during connect, read or write ends
     * with one DOWNLOAD_FAILED message.
     */
    public void downloadAPK(final String apkUrl){
        new Thread(){
            public void run(){
                try {

                    URL url = new URL(apkUrl);
                    HttpURLConnection con = (HttpURLConnection) url.openConnection();
                    // Asking for identity encoding keeps the body uncompressed, so
                    // getContentLength matches the number of bytes actually read.
                    con.setRequestProperty("Accept-Encoding", "identity");
                    con.connect();
                    int fileSize = con.getContentLength();
                    InputStream in = con.getInputStream();
                    File file = new File(Environment.getExternalStorageDirectory() + "/" + "xysportAPK");
                    // A millisecond timestamp prefix gives each download its own file instead of
                    // overwriting the previous one.
                    String apkfileNmae =  System.currentTimeMillis() + "xysport.apk";
                    apkFile = new File(file.getPath(), apkfileNmae);
                    if(!file.exists()){
                        file.mkdirs();
                    }

                    FileOutputStream os = new FileOutputStream(apkFile);
                    // Reads in 1024-byte chunks and posts a progress message after every read,
                    // until the stream ends or cancelFlag becomes true.
                    byte[] b = new byte[1024];
                    int tmp = 0;
                    int count = 0;
                    do{
                        tmp = in.read(b);
                        count += tmp;
                        // For example, 512,000 bytes read of a 1,024,000-byte file gives
                        // (512000/1024000)*100 = 50.
                        progress = (int)(((float)count/fileSize)*100);
                        // 更新进度
                        mHandler.sendEmptyMessage(DOWNLOADING);
                        // A read of 0 or -1 is treated as the end of the stream, so DOWNLOADED is
                        // posted before the streams are closed.
                        if(tmp <= 0){
                            // 下载完成
                            mHandler.sendEmptyMessage(DOWNLOADED);
                            break;
                        }
                        os.write(b, 0, tmp);
                    }while(!cancelFlag);//点击取消就停止下载
                    os.close();
                    in.close();
                } catch (Exception e) {
                    mHandler.sendEmptyMessage(DOWNLOAD_FAILED);
                    e.printStackTrace();
                }
            };
        }.start();
    }

    /**
     * 安装APK文件 unknown app source
     */
    public void installAPK() {
        // Returns silently if the downloaded file is no longer there.
        if(!apkFile.exists()){
            return;
        }
        // An archive that fails the signature check is deleted and the same retry toast as a
        // failed download is shown.
        if (!hasSameSignature(apkFile)) {
            apkFile.delete();
            Toast.makeText(mContext, "更新异常,请重试" , Toast.LENGTH_LONG).show();
            return;
        }

        Intent i = new Intent(Intent.ACTION_VIEW);
        i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            //Android 7.0以上需要使用共享文件(FileProvider)
            i.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            Uri fileUri = androidx.core.content.FileProvider.getUriForFile(mContext,(mContext.getPackageName() + ".fileprovider"),apkFile);
            i.setDataAndType(fileUri, "application/vnd.android.package-archive");
        } else {
            i.setDataAndType(Uri.fromFile(apkFile), "application/vnd.android.package-archive");
        }

        mContext.startActivity(i);


    }

    /**
     * Returns true only if the archive parses, carries at least one signature, has this app's
     * package name, and has exactly the same set of signatures as the installed app. Any lookup
     * failure returns false.
     */
    private boolean hasSameSignature(File file) {
        PackageManager pm = mContext.getPackageManager();
        PackageInfo archive = pm.getPackageArchiveInfo(file.getPath(), PackageManager.GET_SIGNATURES);
        if (archive == null || archive.signatures == null || archive.signatures.length == 0
                || !mContext.getPackageName().equals(archive.packageName)) {
            return false;
        }
        try {
            PackageInfo installed = pm.getPackageInfo(mContext.getPackageName(), PackageManager.GET_SIGNATURES);
            // Comparing sets ignores the order of signatures and any repeats within each array.
            return installed.signatures != null
                    && new HashSet<>(Arrays.asList(installed.signatures)).equals(new HashSet<>(Arrays.asList(archive.signatures)));
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /**
     * Rounds to the nearest pixel. For example, 15dp at density 1.5 gives 22.5 + 0.5 = 23, and at
     * density 2.0 gives 30.5, which is truncated to 30.
     */
    public int dip2px(Context context, float dpValue) {
        float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }
}
