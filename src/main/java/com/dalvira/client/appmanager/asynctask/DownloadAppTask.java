package com.dalvira.client.appmanager.asynctask;

import android.os.AsyncTask;
import android.support.v7.app.AppCompatActivity;

import com.dalvira.client.appmanager.AppDataHolder;

/**
 * Class Name: DownloadAppTask
 * Description: This class is used to download an app from the server.
 * AppDataHoler: this parameter is used download url to download a file from server;
 * Boolean: this return value is used to check the download status.
 */
public class DownloadAppTask extends AsyncTask<AppDataHolder,Void,Boolean> {
    //global variable defined here
    AppCompatActivity   parent;

    public DownloadAppTask ( AppCompatActivity act) {
        this.parent = act;
    }

    @Override
    protected Boolean doInBackground(AppDataHolder... params) {
        AppDataHolder appDataHolder = params[0];
        if (  appDataHolder == null) {
            return false;
        }
        return DownLoadAppSender.downloadapk ( appDataHolder.getDownloadURL(), appDataHolder.getPackageName(), parent);
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
    }

    @Override
    protected void onPostExecute(Boolean result) {
        super.onPostExecute(result);
        if ( result) {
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
}
