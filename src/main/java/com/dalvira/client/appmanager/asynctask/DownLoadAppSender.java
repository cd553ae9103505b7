package com.dalvira.client.appmanager.asynctask;

import android.os.Environment;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Clas Name: DownLoadAppSender
 * Description: This class is used to download apk file from server and store to the local device
 * a method is listed below:
 * boolean downloadapk: download appfile from server.
 */
public class DownLoadAppSender {
    /**
     * This method is used to download an app from server.
     * @param urladdr address of the apk file on the server
     * @param appName file name used to save the apk in the downloads directory
     * @param parent the calling activity
     * @return true if the file was downloaded, false otherwise
     */
    public static boolean downloadapk(String urladdr, String appName, AppCompatActivity parent) {
        boolean downloadFlag = false;
        //Get save path of the download file
        File saveFile = parent.getExternalCacheDir();
        String sdPath = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS).getAbsolutePath();
        String extrnalCachePath = String.valueOf(saveFile);
        Log.i("HttpConnection", extrnalCachePath);
        saveFile = new File(sdPath+"/"+appName);
        Log.i("HttpConnection", " Save File Name is " + saveFile.getAbsolutePath());
        Log.i("HttpConnection", " External Cache is : " + parent.getExternalCacheDir()+ ", Status is "+Environment.isExternalStorageEmulated());

        if ( Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            File   sdCardDir = Environment.getExternalStorageDirectory();
            Log.i("HttpConnection","SDCard is: "+sdCardDir.getAbsolutePath());
        }

        try {
            URL url = new URL(urladdr);
            HttpURLConnection conn = (HttpURLConnection) url.openConnection();
            conn.setConnectTimeout(5000);
            int length = conn.getContentLength();
            InputStream ins = conn.getInputStream();
            FileOutputStream fos = new FileOutputStream(saveFile);
            Log.i("HttpConnection"," length from server is : "+length);
            BufferedInputStream bis = new BufferedInputStream(ins);
            byte[] buf = new byte[1024];
            int inx=0;
            int len=0;
            while ((len = bis.read(buf)) != -1) {
                fos.write(buf, 0, len);
                inx = inx+len;

            }
            fos.close();
            bis.close();
            Log.e("DlAPK Connection", "Success geting apk file from server");
            return true;

        }catch(Exception e) {
            Log.e("DlAPK Connection", e.toString());
        }
        return downloadFlag;
    }

}
