/*
 * Runs ALDataSender.provinceQuery for one node on a background thread behind a progress dialog
 * that the user cannot cancel, built on the adapter's activity. The downloaded tree reaches the
 * app only through the shared APRootContext cache that provinceQuery updates. onPostExecute closes
 * the dialog and calls notifyDataSetChanged on the CLAdapterTwo whatever the result.
 */
package com.talbelix.contactapp;

import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.util.Log;

import com.talbelix.disaster.bean.TalbeLixNode;
import com.dalvira.client.appmanager.Constants;

public class ALProvinceQueryTask extends AsyncTask<Void, Void, TalbeLixNode> {

	public CLAdapterTwo adapter;
	private TalbeLixNode node;
	ProgressDialog mainpd;

	public ALProvinceQueryTask(CLAdapterTwo adapter, TalbeLixNode node) {
		this.adapter = adapter;
		this.node = node;

		try {
			// If creating the dialog throws, mainpd stays null. The dialog calls below then throw
			// into their empty catches, so the task still runs without a dialog.
			mainpd = new ProgressDialog(adapter.main);
		} catch (Exception ex) {
			Log.e("ALProvinceQueryTask", ex.getMessage());
		}
	}

	@Override
	protected TalbeLixNode doInBackground(Void... arg0) {

		TalbeLixNode success = null;
		try {
			success = ALDataSender.provinceQuery(node);
		} catch (Exception e) {
			Log.e("LogInView", e.getMessage());
		}

		return success;
	}

	@Override
	protected void onPostExecute(TalbeLixNode success) {

		try {
			mainpd.dismiss();
		} catch (Exception ex) {
		}

		adapter.notifyDataSetChanged();
		Log.d("LogInView", "onPostExecute was called.");
	}

	@Override
	protected void onCancelled() {

		try {
			mainpd.dismiss();
		} catch (Exception ex) {
		}
	}

	@Override
	protected void onPreExecute() {

		super.onPreExecute();
		try {
			mainpd.setMessage(Constants.INTERNETCONNECTING);
			mainpd.setCancelable(false);
			mainpd.show();
		} catch (Exception ex) {
		}

	}
}
