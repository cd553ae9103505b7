/*
 * Replaces a CLAdapter's rows with the children of one node, fetched off the main thread.
 * onPreExecute shows a non-cancelable progress dialog built on the adapter's activity,
 * doInBackground asks DataSender.townQuery for the node's code, and onPostExecute closes the
 * dialog and, only for a non-null result, converts it through CLRootContext.convertToList and
 * refreshes the adapter. A failed query therefore leaves the current rows unchanged.
 */
package com.talbelix.contactapp;

import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.util.Log;

import com.talbelix.contactapp.data.CLRootContext;
import com.talbelix.disaster.bean.TalbeLixNode;
import com.dalvira.client.appmanager.Constants;

public class TownQueryTask extends AsyncTask<Void, Void, TalbeLixNode> {
    ProgressDialog mainpd;
    public CLAdapter adapter;
    private TalbeLixNode node;

    public TownQueryTask(CLAdapter adapter, TalbeLixNode node) {
        this.adapter = adapter;
        this.node = node;
        try {
            // If this fails, mainpd stays null; the later show and dismiss calls are each wrapped,
            // so that only means no dialog appears.
            mainpd = new ProgressDialog(adapter.main);
        } catch (Exception e) {
            Log.e("TownQueryTask", e.getMessage());
        }
    }

    // Queries the child nodes of the current node's code; null on failure.
    @Override
    protected TalbeLixNode doInBackground(Void... params) {
        TalbeLixNode newNode = null;

        try {
            newNode = DataSender.townQuery(this.node.getCode());
        } catch (Exception e) {
            Log.e("LogInView", e.getMessage());
        }
        return newNode;

    }

    @Override
    protected void onPostExecute(final TalbeLixNode success) {
        Log.d("LogInView", "onPostExecute was called, set mAuthTask to null");

        try {
            mainpd.dismiss();
        } catch (Exception e) {
        }
        if (success != null) {
            adapter.setCLData(CLRootContext.convertToList(adapter,success));
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    protected void onCancelled() {
        try {
            mainpd.dismiss();
        } catch (Exception e) {
        }
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        try {
            mainpd.setMessage(Constants.INTERNETCONNECTING);
            mainpd.setCancelable(false);
            mainpd.show();
        } catch (Exception e) {
        }

    }
}
