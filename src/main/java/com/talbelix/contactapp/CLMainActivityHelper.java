/*
 * Static helpers shared by the screens. initListView builds the first list from the node
 * CLRootContext finds for the configured regional code and records that ListView as the root view.
 * openDetailListView and openContactDetailView start the contact list and contact detail
 * activities with their data in a Bundle. swithToHomeView puts the root view back into the main
 * layout. rootView and currView are static and shared across calls, and every method except
 * initListView is synchronized on the class.
 */
package com.talbelix.contactapp;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.talbelix.contactapp.data.CLRootContext;
import com.talbelix.contactapp.data.UserInfo;
import com.talbelix.disaster.bean.TalbeLixNode;
import com.dalvira.client.appmanager.ContactInfoDetailActivity;
import com.dalvira.client.appmanager.ContactListActivity;
import com.dalvira.client.appmanager.R;

public class CLMainActivityHelper 
{
	/**
	 * rootView is the list recorded by initListView. currView is the view swithToHomeView last
	 * added and removes next, and it starts null.
	 */
	private static View rootView = null;
	private static View currView = null;
	public synchronized static View getRootView() {
		return rootView;
	}

	public synchronized static void setRootView(View rootView) {
		CLMainActivityHelper.rootView = rootView;
	}

	public static void initListView(AppCompatActivity activity)
	{
		Log.d("MainActivityHelpter", "Init list view");
		ListView listView = (ListView)activity.findViewById(R.id.listProvince);
		
		LinearLayout layout = (LinearLayout)activity.findViewById(R.id.cl_layout_mainview);
		CLAdapter clAdapter = new CLAdapter(activity, activity);
				
		TalbeLixNode currNode = null;
		
		try
		{
			// If breadthFirst throws, the error is logged and a null currNode is passed on to
			// convertToList.
			currNode = CLRootContext.breadthFirst(CLRootContext.getRootNode(), CLRootContext.getCivilRegionalismCode());
		} catch(Exception e)
		{
			Log.e("MainActivity", e.getMessage());
		}
		
		clAdapter.setCLData(CLRootContext.convertToList(clAdapter, currNode));
		listView.setAdapter(clAdapter);
		
		// Recording the list here lets swithToHomeView add it back later.
		CLMainActivityHelper.setRootView(listView);

		Log.d("MainActivity Helpter", "End");
	}
	
	public  synchronized static void openDetailListView(AppCompatActivity activity, String code)
	{
		Log.i("openDetailListView", "...Start other activity");
		try
		{
			Intent intent = new Intent(activity, ContactListActivity.class);
			Bundle bundle = new Bundle();
			// ContactListActivity receives the region code under the key "code".
			bundle.putString("code", code);
			
			intent.putExtras(bundle);
			activity.startActivity(intent);
			
		}
		catch(Exception e)
		{
			Log.e("Button Listener", e.getMessage());
		}
		Log.i("openDetailListView", "...Start other activity");
	}
	
	public synchronized static void openContactDetailView(AppCompatActivity activity, UserInfo userInfo)
	{
		Log.d("MainActivity Helper", "open Contact detail view");
		Log.i("openDetailListView", "...Start other activity");
		try
		{
			Intent intent = new Intent(activity, ContactInfoDetailActivity.class);
			Bundle bundle = new Bundle();
			bundle.putString("name", userInfo.getUser_name());
			bundle.putString("phone", userInfo.getMobile_phone());
			bundle.putString("officephone", userInfo.getOffice_phone());
			bundle.putString("company", userInfo.getCompany());
			bundle.putString("work", userInfo.getResponsibilities());
			// Age and working years become strings by concatenation, so a value of 35 is passed as
			// "35". A null userInfo throws, is logged, and no activity is started.
			bundle.putString("age", new String(""+userInfo.getUserage()));
			bundle.putString("education", userInfo.getEducation());
			bundle.putString("zhicheng", userInfo.getTitle());
			bundle.putString("workyears", new String(""+userInfo.getWorking_yearsstrint()));
			intent.putExtras(bundle);
			activity.startActivity(intent);
			
		}
		catch(Exception e)
		{
			Log.e("Button Listener", e.getMessage());
		}
		Log.i("openDetailListView", "...Start other activity");
	}
	
	public synchronized static boolean swithToHomeView(AppCompatActivity activity)
	{
		boolean isSucc = false;
		try
		{
			// Returns false when initListView has not recorded a root view yet.
			if(rootView==null)
			{
				Log.d("Main Activity", "root view is null");
			}
			else
			{
				LinearLayout lineLayout = (LinearLayout)activity.findViewById(R.id.cl_layout_mainview);
		
				// currView is removed before rootView is added and then recorded as currView. Any
				// exception, such as addView refusing a view that already has a parent, is logged
				// and false is returned.
				lineLayout.removeView(currView);
				lineLayout.addView(rootView);
				currView = rootView;
				isSucc = true;
			}
		} catch(Exception e)
		{
			Log.e("Main Activity", e.getMessage());
		}
		return isSucc;
	}
	

}
