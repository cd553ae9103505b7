/*
 * Handles a row's person-list button. If CLRootContext already holds a user list for the stored
 * code, it opens the contact list screen directly. Otherwise it runs ContactListTask, which
 * fetches and stores the list and then opens the same screen. onClick uses only code and main;
 * name, rowNum and adapter are stored but not read there.
 */
package com.talbelix.contactapp;

import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.widget.BaseAdapter;

import com.talbelix.contactapp.data.CLRootContext;

public class CLBtnPersonListLisenter implements View.OnClickListener
{
	private String name;
	private String code;
	private int rowNum;
	private BaseAdapter adapter;
	private AppCompatActivity main;
	
	public AppCompatActivity getMainActivity() {
		return main;
	}

	public void setMainActivity(AppCompatActivity main) {
		this.main = main;
	}

	public String getName() {
		return name;
	}

	public String getCode() {
		return code;
	}

	public void setCode(String code) {
		this.code = code;
	}

	public void setRowNum(int num){
		this.rowNum = num;
	}

	public void setAdapter(BaseAdapter dapter){
		this.adapter = dapter;
	}

	public void setName(String name) {
		this.name = name;
	}

	@Override
	public void onClick(View v)
	{
		Log.i("PersonListLisenter", "Button was clicked");
		Log.i("MainView", "The PersonList Button have been clicked 1 "+this.name+" , code is "+this.getCode());
		try
		{
			// A non-null list for the code counts as already fetched, so no network task is
			// started.
			if(CLRootContext.getUserList(this.getCode())!=null)
			{
				CLMainActivityHelper.openDetailListView(main, this.getCode());
			}
			else
			{
				ContactListTask asynTask = new ContactListTask(main, null, this.getCode());
				asynTask.execute();
			}
		}
		catch(Exception e)
		{
			// Any exception, including one thrown while starting the task, is logged and the click
			// does nothing more.
			Log.e("PersonListLisenter", e.getMessage());
		}
	}
}
