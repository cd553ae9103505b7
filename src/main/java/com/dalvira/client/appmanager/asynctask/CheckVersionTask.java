/*
 * Asks a server whether a newer build of this app exists and guides the user through the answer. A
 * non-cancellable progress dialog is shown first. The query URL is built from the installed
 * version code and fetched off the main thread. Back on the main thread, the task either reports a
 * network failure, shows a toast when no newer version exists, or offers a download that hands off
 * to UpdateAppTask. The activity given to the constructor owns every dialog, supplies the package
 * information and is finished when the user acknowledges a failure or declines the update.
 */
package com.dalvira.client.appmanager.asynctask;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.AsyncTask;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.widget.Toast;

import com.dalvira.client.appmanager.Constants;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Class Name : CheckVersionTask
 * Description : This class is used to check the update of the app.
 * serveral methods are used to check version
 */
public class CheckVersionTask extends AsyncTask<Void,Void,String> {

    //Global values
    AppCompatActivity parent;
    //This value is used to check the app version with the server
    private static String appCode = "appmanager";
    //URL template used to check the app version
    private static String checkVersionUrl = "http://203.0.113.10:8980/avms/rest/apk/check/version/{appcode}/{vcode}";

    /**
     * Built in the constructor so it already exists when onPreExecute shows it; the user cannot
     * cancel it, and onPostExecute dismisses it first.
     */
    ProgressDialog mainpd;
    /**
     * Constructor to initiate global value
     * @param activity The calling activity.
     */
    public CheckVersionTask(AppCompatActivity activity) {
        this.parent = activity;
        mainpd = new ProgressDialog(parent);
        mainpd.setMessage(Constants.INTERNETCONNECTING);
        mainpd.setCancelable(false);
    }
    /**
     * Returns the versionCode of the installed package, or 0 when the package manager cannot find
     * this package name.
     */
    public int getVersionCode( Context context) {
        int versionCode = 0;
        try {
            PackageManager manager = context.getPackageManager();
            PackageInfo info=manager.getPackageInfo(context.getPackageName(), 0);
            versionCode = info.versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return versionCode;
    }

    /**
     * Runs off the main thread and fills both placeholders of the URL template; with an installed
     * version code of 12 the path ends in appmanager/12. The sentinel EXCEPTIONSTR is returned
     * only if building the URL throws. getVerion reports its own failures as null, and
     * onPostExecute treats both as a network failure.
     */
    @Override
    protected String doInBackground(Void... params) {
        String retValue = "EXCEPTIONSTR";
        try {
            String thisURL = checkVersionUrl;
            thisURL = thisURL.replace("{vcode}",String.valueOf(getVersionCode(parent)));
            thisURL = thisURL.replace("{appcode}", appCode);
            retValue = getVerion(thisURL);
        } catch ( Exception exp) {

        }
        Log.i("CheckVersionTask", "return value is : " + retValue);
        return retValue;
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        mainpd.show();
    }

    @Override
    protected void onPostExecute(String result) {
        super.onPostExecute(result);
        // Any exception from dismissing is ignored, for example when the activity window is
        // already gone, so the result is still handled.
        try {
            mainpd.dismiss();
        }
        catch ( Exception ecp ) {

        }
        //Check the network connection.
        if ( result == null || result.equals("EXCEPTIONSTR"))
        {
            //There is some problem on network, return here.
            AlertDialog.Builder builder = new AlertDialog.Builder(parent);
            builder.setMessage("网络连接有故障，请检查网络，再试");
            builder.setTitle("提示");
            builder.setPositiveButton("确认", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                    parent.finish();
                }
            });
            AlertDialog dialog = builder.create();
            // Back or an outside touch only closes this dialog; the activity is finished only
            // through the confirm button.
            dialog.setCanceledOnTouchOutside(true);
            dialog.setCancelable(true);
            dialog.show();
        }
        else {
            //Check the version code now.
            Log.i("CheckVersionTask","VersionCode from server is: "+result);
            int currVersionCode;
            try
            {
                PackageInfo packageInfo = parent.getPackageManager().getPackageInfo(parent.getPackageName(), PackageManager.GET_CONFIGURATIONS);
                currVersionCode = packageInfo.versionCode;
                String  versionName = parent.getPackageManager().getPackageInfo("com.dalvira.client.appmanager",0).versionName;

                Log.i("Start CheckVersionTask", "Version Code : "+currVersionCode+"VersionName : "+versionName);
            }
            catch ( Exception ecp)
            {
                // With -1 as the installed code, any non-negative server code counts as newer and
                // leads to the download prompt.
                currVersionCode = -1;
            }
            // Starts as true, so a reply that does not parse as an integer still leads to the
            // download prompt. For example, a server reply of 15 against an installed 12 gives
            // true, and 12 against 12 gives false and the toast.
            boolean update = true;
            try{
                Integer serverVersionCode = Integer.parseInt(result);
                if ( serverVersionCode>currVersionCode){
                    update  = true;
                }
                else{
                    update = false;
                }
            }
            catch ( Exception ecp ) {

            }

            if ( update) {
                //Prompt download a new version
                updateApp();
            }
            else
            {
                Toast.makeText(parent,"此软件版本与服务器版本号一致，请使用",Toast.LENGTH_LONG).show();
                Log.i("TTT","update is false");
            }
        }
    }

    @Override
    protected void onCancelled() {
        super.onCancelled();
    }

    /**
     * This method is used to update the application
     */
    private void updateApp ()
    {
        // Neither back nor an outside touch closes this prompt, so the user must pick a button.
        // Confirm opens a non-cancellable progress dialog and passes it, with the activity, to
        // UpdateAppTask. Cancel shows a toast and finishes the activity.
        AlertDialog.Builder builder = new AlertDialog.Builder(parent);
        builder.setMessage("服务器有更新的版本，请点击确定下载最新版本使用");
        builder.setTitle("提示");
        builder.setPositiveButton("确认", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                ProgressDialog pd = new ProgressDialog(parent);
                pd.setMessage("新版本下载中....");
                pd.setCancelable(false);
                pd.show();

                //Download app from server
                UpdateAppTask updateAppTask = new UpdateAppTask(parent,pd);
                updateAppTask.execute();
            }
        });

        builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                Toast.makeText(parent,"请下次下载",Toast.LENGTH_LONG).show();
                parent.finish();
            }
        });
        AlertDialog dialog = builder.create();
        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelable(false);
        dialog.show();
        Log.i("TTTT","dialog show was called");
    }
    /**
     * This method is used to get the latest version code from server.
     */
    private String getVerion ( String urlString) {
        // Sends a GET with 30-second connect and read timeouts and joins the body's lines with no
        // separator, so a body of 15 followed by a newline gives "15". Any exception is printed
        // and leaves the result null. The finally block runs on both paths; reader is still null
        // if the failure came before the stream opened, hence the null checks.
        HttpURLConnection connection = null;
        BufferedReader reader = null;
        String resultString = null;
        try {
            URL url = new URL(urlString);
            connection = (HttpURLConnection)url.openConnection();
            connection.setRequestMethod("GET");
            connection.setConnectTimeout(30000);
            connection.setReadTimeout(30000);
            InputStream in = connection.getInputStream();
            reader = new BufferedReader(new InputStreamReader(in));
            StringBuilder response = new StringBuilder();
            String line;
            while ((line = reader.readLine()) != null) {
                response.append(line);
            }
            resultString = response.toString();

        } catch (Exception e) {
            e.printStackTrace();
        } finally {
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
        return resultString;

    }
}
