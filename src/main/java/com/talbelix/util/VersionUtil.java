/*
 * Asks a version service whether a newer build of the app exists, downloads that package and hands
 * it to the system installer. checkVersionUpdate sends the installed versionCode on a background
 * thread. Any result data is kept in the static mApk and reported to the listener with a download
 * URL. showNoticeDialog lets the user start downoadApk, which needs mApk and streams the file into
 * the download folder on another thread with a progress bar. At end of stream, installApk opens
 * the file and ends the process. All state is static, so every check and download reads and
 * overwrites the same fields.
 */
package com.talbelix.util;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Environment;
import android.util.Log;

import com.talbelix.disaster.bean.Apk;
import com.talbelix.disaster.bean.VResultSet;
import com.google.gson.Gson;
import com.dalvira.client.appmanager.R;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;

public class VersionUtil {

    /**
     * getCheckVersionUrl fills the {appcode} and {vcode} placeholders, and getAppDownloadUrl fills
     * {appid} and {apkid}.
     */
    private static String checkVersionUrl = "http://203.0.113.10:8980/avms/rest/apk/check/version/{appcode}/{vcode}";
    private static String downloadAppUrl = "http://203.0.113.10:8980/avms/rest/apk/download/{appid}/{apkid}";
    private static String appCode = "appmanager";

    public static String TAG = "VersionUtil";

    /**
     * Set by the check thread and read by downoadApk. Non-null means an update is pending. It is
     * cleared when the user declines or when the download reaches end of stream.
     */
    private static Apk mApk;
    /**
     * Listener from the latest checkVersionUpdate call; each new call replaces it.
     */
    private static OVersionListener mOVersionListener;
    /**
     * File the current download writes to. It is set only after the file name passes the folder
     * check, and installApk reads it.
     */
    private static File mApkFile;

    /**
     * 取消下载标志
     */
    private static boolean cancelUpdate;

    public static String getCheckVersionUrl(String vCode) {
        // Example: version code 12 turns the path ending into check/version/appmanager/12.
        return checkVersionUrl.replace("{vcode}", vCode).replace("{appcode}", appCode);
    }

    public static String getAppDownloadUrl(String appId, String apkId) {
        return downloadAppUrl.replace("{appid}", appId).replace("{apkid}", apkId);
    }

    /**
     * 版本检测
     *
     * @param context
     * @param oVersionListener
     */
    public static void checkVersionUpdate(Context context, final OVersionListener oVersionListener) {
        mOVersionListener = oVersionListener;
        // If the package lookup fails, the code 0 is sent.
        String vcode = String.valueOf(getVersionCode(context));
        String checkUrl = getCheckVersionUrl(vcode);

        // 在子线程中执行版本检测
        new Thread(new CheckVersionUpdateThread(context, checkUrl)).start();
    }

    /**
     * 是否需要更新
     *
     * @return true，需要升级
     */
    public static boolean isUpdate() {
        // True from a check that returned data until the user declines or a download finishes.
        return mApk != null;
    }

    /**
     * 版本检测回调
     */
    public interface IVersionListener {
        /**
         * 构造版本检测的Url
         *
         * @param versionCode
         * @return
         */
        public String getCheckUrl(String versionCode);

        /**
         * 生成版本更新包的Url
         *
         * @return
         */
        public String getUpdateUrl(String appid, String apkid);
    }

    public interface OVersionListener {
        public void checkVersionFailed(String errMsg);

        public void checkVersionFinished(String updateUrl);
    }

    /**
     * 获取软件版本号
     *
     * @param context
     * @return
     */
    public static int getVersionCode(Context context) {
        // Stays 0 if the package info cannot be read.
        int versionCode = 0;
        try {
            //获取软件版本号，对应AndroidManifest.xml下android:versionCode
            versionCode = context.getPackageManager().getPackageInfo(
                    context.getPackageName(), 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            Log.w(TAG, "获取系统版本号失败！");
        }
        return versionCode;
    }

    /**
     * 获取软件版本名称
     *
     * @param context
     * @return
     */
    public static String getVersionName(Context context) {
        // Stays empty if the package info cannot be read.
        String versionName = "";
        try {
            //获取软件版本名称，对应AndroidManifest.xml下android:versionName
            versionName = context.getPackageManager().getPackageInfo(
                    context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            Log.w(TAG, "获取系统版本名称失败！");
        }
        return versionName;
    }

    /**
     * 提示有更新的对话框
     *
     * @param context
     * @param versionHandler
     */
    public static void showNoticeDialog(final Context context, final VersionUtil.IVersionListener versionHandler) {

        DialogInterface.OnClickListener listener = new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
                // The notice closes before the download opens its own progress dialog.
                dialog.dismiss();
                downoadApk(context, versionHandler);
            }
        };

        DialogInterface.OnClickListener listener2 = new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                // Clearing mApk makes isUpdate false, so the declined update is no longer pending.
                mApk = null;
            }
        };

        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setTitle(R.string.alert_title_info_prompt);
        builder.setMessage(R.string.soft_update_prompt);
        builder.setNegativeButton(R.string.soft_update_later, listener2);
        builder.setPositiveButton(R.string.soft_update_now, listener);
        // Neither Back nor an outside touch closes the notice, so the user must pick one of the
        // two buttons.
        DialogUtil.showDialog(builder, false, false);
    }


    /**
     * 显示版本下载对话框
     *
     * @param context
     */
    private static ProgressDialog showDownloadDialog(Context context) {
        // A horizontal, determinate bar. executeDownload sets its maximum from the content length
        // and advances it after each chunk.
        ProgressDialog progressDialog = new ProgressDialog(context);
        progressDialog.setTitle(R.string.soft_update_download);
        progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
        progressDialog.setIndeterminate(false);
        DialogUtil.showDialog(progressDialog, false, false);
        return progressDialog;
    }

    /**
     * 下载apk
     *
     * @param context
     * @param versionHandler
     */
    public static void downoadApk(Context context, IVersionListener versionHandler) {
        ProgressDialog progressDialog = showDownloadDialog(context);
        // mApk must be non-null here, so this applies only after a check that returned data. The
        // URL comes from the caller's IVersionListener, not from getAppDownloadUrl.
        String updateUrl = versionHandler.getUpdateUrl(mApk.getAppId(), mApk.getApkId());
        // Network and file work run off the calling thread. That thread dismisses the progress
        // dialog when it ends.
        new Thread(new DownloadApkThread(context, progressDialog, updateUrl)).start();
    }

    /**
     * 安装apk
     *
     * @param context
     */
    public static void installApk(Context context) {
        // Acts only if the file exists, and mApkFile must already be set by a download.
        if (mApkFile.exists()) {
            Intent intent = new Intent(Intent.ACTION_VIEW);
            // NEW_TASK lets the intent start from any context, including one that is not an
            // Activity.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

            // A file URI with the package archive MIME type lets the system pick a package
            // installer for the intent.
            intent.setDataAndType(Uri.parse("file://" + mApkFile.toString()), "application/vnd.android.package-archive");
            // Right after starting the intent the app kills its own process, so when the file
            // exists control never returns to the caller.
            context.startActivity(intent);
            //关闭自己
            android.os.Process.killProcess(android.os.Process.myPid());
        }
    }

    /**
     * 下载Apk线程
     */
    static class DownloadApkThread implements Runnable {

        private Context mContext;
        private ProgressDialog mProgress;
        private String mUpdateUrl;

        public DownloadApkThread(Context context, ProgressDialog progress, String updateUrl) {
            mContext = context;
            mUpdateUrl = updateUrl;
            mProgress = progress;
        }

        @Override
        public void run() {
            // Downloads only when external storage is mounted. Any exception is swallowed, and the
            // finally block dismisses the progress bar in every case.
            try {
                //判断sdcard存在并可读写
                if (Environment.getExternalStorageState().equals(
                        Environment.MEDIA_MOUNTED)) {
                    HttpURLConnection httpURLConnection = getHttpURLConnection();
                    //执行下载使命
                    executeDownload(httpURLConnection);
                    // Reached only when executeDownload returns normally.
                    httpURLConnection.disconnect();
                }
            } catch (Exception e) {
            } finally {
                mProgress.dismiss(); //结束掉进度条对话框
            }
        }

        HttpURLConnection getHttpURLConnection() throws IOException {
            URL url = new URL(mUpdateUrl);
            HttpURLConnection hsURLConnection = (HttpURLConnection) url.openConnection();
            // connect sends the request so that headers such as Content-Disposition and
            // Content-Length can be read.
            hsURLConnection.connect();
            return hsURLConnection;
        }

        String getFileName(HttpURLConnection hc) {
            // Takes the name from Content-Disposition. The header is split on semicolons, and in
            // the first part containing filename the text after the equals sign is used with
            // quotes removed. Example: attachment; filename="app.apk" gives app.apk. Returns null
            // if no part names a file.
            String contentDisposition = hc.getHeaderField("Content-Disposition");
            String[] contentDispositions = contentDisposition.split(";");
            for (String content : contentDispositions) {
                if (content.contains("filename")) {
                    String[] fn = content.split("=");
                    return fn[1].replace("\"", "");
                }
            }
            return null;
        }

        void executeDownload(HttpURLConnection hc) throws IOException {
            InputStream is = null;
            FileOutputStream fos = null;
            try {
                is = hc.getInputStream();
                // Saves into a download folder on external storage, which is created if missing.
                File file = new File(Environment
                        .getExternalStorageDirectory()
                        + File.separator
                        + "download");
                if (!file.exists()) {
                    file.mkdir();
                }
                // getContentLength returns -1 when the server sends no length.
                mProgress.setMax(hc.getContentLength());
                File apkFile = new File(file, getFileName(hc));
                // The canonical parent must be the download folder itself. A name with path parts,
                // such as ../ or a subfolder, is rejected before anything is written.
                File parent = apkFile.getCanonicalFile().getParentFile();
                if (parent == null || !parent.equals(file.getCanonicalFile())) {
                    throw new IOException("Invalid file name: " + apkFile.getName());
                }
                mApkFile = apkFile;
                fos = new FileOutputStream(mApkFile);
                // count holds the total bytes read so far and drives the progress bar.
                int count = 0;
                byte buf[] = new byte[4 * 1024];
                while (true) {
                    int numread = is.read(buf);
                    count += numread;
                    //更新进度
                    mProgress.setProgress(count);
                    // A read of zero or less is taken as end of stream. The pending update is
                    // cleared and installation starts.
                    if (numread <= 0) {
                        mApk = null;
                        //下载完成
                        installApk(mContext);
                        break;
                    }
                    fos.write(buf, 0, numread);
                    //点击取消就停止下载.
                    if (cancelUpdate) {
                        break;
                    }
                }
            } finally {
                // The file is closed before the stream. Both are null-checked because an earlier
                // step may throw before they are opened.
                if (fos != null) {
                    fos.close();
                }
                if (is != null) {
                    is.close();
                }
            }
        }
    }

    /**
     * 检测版本更新
     */
    static class CheckVersionUpdateThread implements Runnable {

        private String mCheckUrl;
        private Context mContext;

        public CheckVersionUpdateThread(Context context, String checkUrl) {
            mCheckUrl = checkUrl;
            mContext = context;
        }

        @Override
        public void run() {
            HttpURLConnection connection = null;
            BufferedReader reader = null;
            try {
                URL url = new URL(mCheckUrl);
                connection = (HttpURLConnection) url.openConnection();
                // Both timeouts are 30 seconds. A timeout throws into the catch block, and then no
                // listener is called.
                connection.setRequestMethod("GET");
                connection.setConnectTimeout(30000);
                connection.setReadTimeout(30000);
                InputStream in = connection.getInputStream();
                reader = new BufferedReader(new InputStreamReader(in));

                StringBuilder response = new StringBuilder();
                String line;
                // readLine drops line breaks, so the body is joined into one string before JSON
                // parsing.
                while ((line = reader.readLine()) != null) {
                    response.append(line);
                }

                Gson gson = new Gson();
                // Gson maps the reply onto VResultSet. An empty body gives null, and then no
                // listener is called.
                VResultSet vResult = gson.fromJson(response.toString(), VResultSet.class);
                if (vResult != null) {
                    // mApk takes the result data even when it is null, so a check without data
                    // also clears a pending update.
                    mApk = vResult.getResultData();
                    // Both callbacks run on this background thread, not the UI thread. On success
                    // the listener gets the URL built by getAppDownloadUrl; otherwise it gets the
                    // server's error message.
                    if (mApk != null && mOVersionListener != null) {
                        mOVersionListener.checkVersionFinished(getAppDownloadUrl(mApk.getAppId(), mApk.getApkId()));
                    } else {
                        mOVersionListener.checkVersionFailed(vResult.getErrorMsg());
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                // The reader is closed before the connection is released. Each is null-checked
                // because either may be unset if the URL or connection failed.
                if (reader != null) {
                    try {
                        reader.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
                if (connection != null) {
                    connection.disconnect();
                }
            }
        }
    }
}
