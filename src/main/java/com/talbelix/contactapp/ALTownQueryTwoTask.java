/*
 * Loads the towns under a node in the background and shows them in a CLAdapterThree.
 * doInBackground fetches the subtree with ALDataSender.townQuery, links it under the node through
 * APRootContext.chaintoParent and passes the node itself on. onPostExecute rebuilds the adapter's
 * list from that node. A progress dialog on adapter.main that cannot be cancelled covers the
 * request.
 */
package com.talbelix.contactapp;

import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.util.Log;

import com.talbelix.contactapp.data.APRootContext;
import com.talbelix.disaster.bean.TalbeLixNode;
import com.dalvira.client.appmanager.Constants;

public class ALTownQueryTwoTask extends AsyncTask<Void, Void, TalbeLixNode> {

	public CLAdapterThree adapter;
	private TalbeLixNode node;
	ProgressDialog mainpd;

	public ALTownQueryTwoTask(CLAdapterThree adapter, TalbeLixNode node) {
		this.adapter = adapter;
		this.node = node;

		try {
			// If this throws, mainpd stays null, and the show and dismiss calls later fail
			// silently inside their empty catches.
			mainpd = new ProgressDialog(adapter.main);
		} catch (Exception ex) {
			Log.e("ALTownQueryTwoTask", ex.getMessage());
		}
	}

	@Override
	protected TalbeLixNode doInBackground(Void... arg0) {

		TalbeLixNode success = null;
		try {
			// Any exception from the lookup or the chaining leaves success null.
			TalbeLixNode retNode = ALDataSender.townQuery(node.getCode());
			APRootContext.chaintoParent(node, retNode);
			success = node;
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

		// The list is replaced only after the town list was attached; after a failure the adapter
		// keeps its rows and is not notified.
		if (success != null) {
			adapter.setCLData(APRootContext.convertToList(null, success));
			adapter.notifyDataSetChanged();
		} 
		Log.d("ALTownQueryTask", "Finished , notify the Adapter");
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
