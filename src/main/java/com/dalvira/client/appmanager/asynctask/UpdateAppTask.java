/*
 * Downloads an APK over HTTP on a background thread, saves it to the public Downloads directory,
 * then hands the saved file to the system installer. The activity and progress dialog given to the
 * constructor are used once the download ends: the dialog is dismissed either way, and on success
 * an install intent is started, while on failure a long toast is shown. The static downloadapk
 * returns the boolean that becomes the task's result.
 */
package com.dalvira.client.appmanager.asynctask;

import android.app.ProgressDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Environment;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.widget.Toast;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class UpdateAppTask extends AsyncTask<Void, Void, Boolean> {

    /**
     * Both downloadapk and onPostExecute build the file path from this name, so they must agree on
     * it.
     */
    private static String localApkName="AppManager.apk";

    private static String remotApkURL = "http://updates.example/CheckVersion/appdemo.apk";
    AppCompatActivity parent = null;
    ProgressDialog pd = null;


    /**
     * The dialog is dismissed in onPostExecute, so passing null would throw there.
     */
    public UpdateAppTask(AppCompatActivity act, ProgressDialog dialog)
    {
        this.parent = act;
        pd = dialog;
    }

    @Override
    protected Boolean doInBackground(Void... params) {
        Log.i("UpdateApp", "Enter the do InBackground");
        // Runs off the UI thread, and its result goes to onPostExecute.
        return downloadapk(remotApkURL, localApkName, parent);
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
    }

    @Override
    protected void onPostExecute(Boolean result) {
        super.onPostExecute(result);
        // Dismissed before branching so the dialog closes on both success and failure.
        pd.dismiss();
        if (result) {
            // Built the same way as basePath plus "/" plus the name in downloadapk, so it points
            // at the file just written.
            String Uripath = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS)
                    .getAbsolutePath()+"/"+localApkName;

            Intent intent = new Intent();

            intent.setAction(Intent.ACTION_VIEW);

            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.setDataAndType(Uri.fromFile(new File(Uripath)), "application/vnd.android.package-archive");
            parent.startActivity(intent);

        } else {
            Toast.makeText(parent, "下载软件失败，请联系技术支持人员", Toast.LENGTH_LONG).show();
        }
    }

    @Override
    protected void onCancelled(Boolean result) {
        super.onCancelled(result);
    }

    @Override
    protected void onCancelled() {
        super.onCancelled();
    }

    // Downloads the apk at urlAddr into the public Downloads directory as saveAppName
    public static boolean downloadapk(String urlAddr, String saveAppName, AppCompatActivity parent)
    {
        // Only logged; the download goes to the public Downloads directory, not this cache
        // directory.
        File cacheFile = parent.getExternalCacheDir();
        String basePath = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS)
                .getAbsolutePath();
        Log.i("HttpConnection", String.valueOf(cacheFile));
        File tmpFile = new File(basePath + "/" + saveAppName);
        Log.i("HttpConnection", " Save File Name is " + tmpFile.getAbsolutePath());
        Log.i("HttpConnection", " External Cache is : " + parent.getExternalCacheDir()
                + ", Status is " + Environment.isExternalStorageEmulated());
        // Only logs the storage directory; the download runs whether or not storage is mounted.
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            File sdCardDir = Environment.getExternalStorageDirectory();
            Log.i("HttpConnection", "SDCard is: " + sdCardDir.getAbsolutePath());
        }
        try {
            HttpURLConnection conn = (HttpURLConnection) new URL(urlAddr).openConnection();
            // The 5000 ms limit applies to opening the connection, not to later reads.
            conn.setConnectTimeout(5000);
            int size = conn.getContentLength();
            InputStream is = conn.getInputStream();
            // Overwrites any file already saved under the same name.
            FileOutputStream fos = new FileOutputStream(tmpFile);
            Log.i("HttpConnection", " length from server is : " + size);
            BufferedInputStream bis = new BufferedInputStream(is);
            byte[] buffer = new byte[1024];
            int total = 0;
            int len;
            // Copies in 1024-byte chunks until read returns -1; a 2500-byte body arrives as 1024,
            // 1024 and 452 bytes.
            while ((len = bis.read(buffer)) != -1) {
                fos.write(buffer, 0, len);
                total += len;
            }
            fos.close();
            bis.close();
            Log.e("DlAPK Connection", "Success geting apk file from server");
            return true;
        } catch (Exception e) {
            Log.e("DlAPK Connection", e.toString());
            return false;
        }
    }
}
