/*
 * Binds TalbeLixNode rows to the itemcitylist2 layout with the same holder reuse as
 * CLAdapterThree, but with a find-password button instead of a user button. Every click target on
 * a row shares one ALBtnDownListener, built on each bind with the node, this adapter and main. Row
 * 0 acts as a header: its name, code and download button are made unclickable, and only its
 * find-password button gets the listener. Level "1" rows choose the download icon from the node's
 * status string.
 */
package com.talbelix.contactapp;

import android.content.Context;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.TextView;

import com.talbelix.contactapp.data.CLRootContext;
import com.talbelix.disaster.bean.TalbeLixNode;
import com.dalvira.client.appmanager.R;

import java.util.List;

/**
 * 带有查找密码功能的listview
 *
 */
public class CLAdapterTwo extends BaseAdapter
{
	private LayoutInflater mInflater;
	private List<TalbeLixNode> CLData;
	/**
	 * Public and also settable; passed to each row's listener as its parent activity.
	 */
	public AppCompatActivity main;
	
	public CLAdapterTwo(Context context)
	{
		this.mInflater = LayoutInflater.from(context);
	}
	
	public CLAdapterTwo(Context context, AppCompatActivity maina)
	{
		this.mInflater = LayoutInflater.from(context);
		this.main = maina;
	}
	
	public List<TalbeLixNode> getCLData() {
		return CLData;
	}

	public void setCLData(List<TalbeLixNode> cLData) {
		CLData = cLData;
	}
	
	public AppCompatActivity getMain() {
		return main;
	}

	public void setMain(AppCompatActivity main) {
		this.main = main;
	}

	public LayoutInflater getmInflater() {
		return mInflater;
	}

	public void setmInflater(LayoutInflater mInflater) {
		this.mInflater = mInflater;
	}

	@Override
	public int getCount() 
	{
		// Requires setCLData to have been called first.
		return this.CLData.size(); 
	}

	@Override
	public Object getItem(int arg0) 
	{
		return null;
	}

	@Override
	public long getItemId(int arg0) 
	{
		return 0L;
	}

	@Override
	public View getView(int position, View convertView,  ViewGroup parent) 
	{
		
		
		CLViewHolder holder;
		if(convertView == null)
		{
			Log.d("MainVeiw", "convertView is null, position is : "+position);
			holder = new CLViewHolder();						
			convertView = this.mInflater.inflate(R.layout.itemcitylist2, null); 
			holder.name = (TextView)convertView.findViewById(R.id.clname2);
			holder.code = (TextView)convertView.findViewById(R.id.clcode2);
			holder.findPassword = (Button)convertView.findViewById(R.id.clfindpass);
			holder.downloadStatus = (Button)convertView.findViewById(R.id.cldownloadStatus2);
			convertView.setTag(holder);
		}
		else
		{
			holder = (CLViewHolder)convertView.getTag();
			Log.d("MainVeiw", "convertView is not  null, position is : "+position);
		}
		String aLevel = this.CLData.get(position).getLevel();
		// Only row 0 is tagged and made unclickable. For later rows, the setOnClickListener calls
		// below mark their views clickable again, since Android's setOnClickListener sets a view
		// clickable.
		if(position==0)
		{
			holder.name.setTag(Integer.valueOf(position));
			holder.name.setClickable(false);
			holder.code.setClickable(false);
			holder.downloadStatus.setClickable(false);
			holder.findPassword.setClickable(true);
		}
		CLRootContext.convertHolderTwo(holder, this.CLData.get(position), convertView);
		
		try
		{
			// Levels "3" and "4" use the findpassword icon and every other level uses
			// findpasswordv2. Level "4" also hides the download button.
			if(aLevel.equals("3"))
			{
				holder.downloadStatus.setBackgroundResource(R.drawable.cl_dlcode);
				holder.findPassword.setBackgroundResource(R.drawable.findpassword);
				holder.downloadStatus.setVisibility(View.VISIBLE);
			}
			else if(aLevel.equals("4"))
			{
				holder.downloadStatus.setVisibility(View.INVISIBLE);
				holder.findPassword.setBackgroundResource(R.drawable.findpassword);
			}
			else if(aLevel.equals("1"))
			{
				String status = this.CLData.get(position).getStatus();
				
				// The null check comes first, so equals never runs on null. Only the exact status
				// "downloaded" gives cl_dlcode2; null or any other value gives cl_dlcode2_d.
				if(status==null || !status.equals("downloaded"))
				{
					holder.downloadStatus.setBackgroundResource(R.drawable.cl_dlcode2_d);
				}
				else
				{
					holder.downloadStatus.setBackgroundResource(R.drawable.cl_dlcode2);
				}
				
				holder.findPassword.setBackgroundResource(R.drawable.findpasswordv2);
				holder.downloadStatus.setVisibility(View.VISIBLE);
			}
			else
			{
				holder.downloadStatus.setBackgroundResource(R.drawable.cl_dlcode2);
				holder.findPassword.setBackgroundResource(R.drawable.findpasswordv2);
				holder.downloadStatus.setVisibility(View.VISIBLE);
			}
			// A fresh listener per bind keeps a recycled row from acting on the node it showed
			// before.
			ALBtnDownListener listener = new ALBtnDownListener();
			listener.setNode(this.CLData.get(position));
			listener.setBaseAdapter(this);
			listener.setParentActivity(main);
			// Row 0 gets only the find-password listener. Other rows also get the download button
			// and, unless the level is "4", the name and code.
			if(position!=0)
			{
				holder.downloadStatus.setOnClickListener(listener);
				holder.findPassword.setOnClickListener(listener);
			}
			else if(position==0)
			{
				holder.findPassword.setOnClickListener(listener);
			}
			if(!aLevel.equals("4"))
			{
				if(position!=0)
				{
					holder.name.setOnClickListener(listener);
					holder.code.setOnClickListener(listener);
				}
			}
			else
			{
				// Level-4 rows clear the name and code listeners that a recycled view may still
				// hold.
				Log.i("QueryAccount", " A level is 4 ");
				holder.name.setOnClickListener(null);
				holder.code.setOnClickListener(null);
			}
		} catch(Exception e)
		{
			Log.e("LogInView", e.getMessage());
		}
		
		return convertView;
	}
}
