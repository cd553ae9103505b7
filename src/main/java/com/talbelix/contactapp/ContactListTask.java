/*
 * Fetches the contact list for one code with DataSender.contactListQuery in the background while a
 * progress dialog is shown. Back on the UI thread, it stores the result in CLRootContext under
 * that code and opens the contact list screen. node is stored but never read.
 */
package com.talbelix.contactapp;

import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;

import com.talbelix.contactapp.data.CLRootContext;
import com.talbelix.contactapp.data.UserInfo;
import com.talbelix.disaster.bean.TalbeLixNode;
import com.dalvira.client.appmanager.Constants;

import java.util.List;

public class ContactListTask extends AsyncTask<Void, Void, List<UserInfo>>
{
	public AppCompatActivity la;
	private TalbeLixNode node;
	private String code;
	ProgressDialog mainpd;
	
	public ContactListTask(AppCompatActivity la, TalbeLixNode node, String code)
	{
		super();
	
		this.la = la;
		this.node = node;
		this.code = code;
		try
		{
			// The dialog is built here from the activity. If creation fails, mainpd stays null,
			// and the empty catches in the later callbacks swallow the errors that follow.
			mainpd = new ProgressDialog(la);
		} catch(Exception e)
		{
			Log.e("ContactListTask", e.getMessage());
		}
	}

	@Override
	protected List<UserInfo> doInBackground(Void... params) {
		List<UserInfo> result = null;
		try
		{
			// On failure the exception is logged and null is returned. onPostExecute still stores
			// that null and opens the screen.
			result = DataSender.contactListQuery(this.code);
			
		} catch(Exception e)
		{
			Log.e("LogInView", e.getMessage());
		}
		return result;
	}

	@Override
	protected void onPostExecute(List<UserInfo> list)
	{
		try
		{
			mainpd.dismiss();
		} catch(Exception e){}
		
		CLRootContext.putUserList(this.code, list);
		// A null list is logged as size 0.
		Log.d("ContactListView", "Have put list ( "+(list == null ? 0 : list.size())+" context");
		CLMainActivityHelper.openDetailListView(this.la, this.code);		
		
	}
	
	@Override
	protected void onCancelled()
	{
		// After a cancel, AsyncTask calls onCancelled instead of onPostExecute, so the dialog has
		// to be dismissed here too.
		try
		{
			mainpd.dismiss();
		}catch(Exception e){}
	}

	@Override
	protected void onPreExecute()
	{
		super.onPreExecute();
		
		try
		{
			mainpd.setMessage(Constants.INTERNETCONNECTING);
			// Not cancelable, so the back key cannot close the dialog while the fetch runs.
			mainpd.setCancelable(false);
			mainpd.show();
		}catch(Exception e){}
	}
}
