/*
 * Lists region nodes from CLData as itemcitylist rows, each with a download-style button and a
 * person-list button. getView fills each row through CLRootContext.convertHolder, picks the
 * download button's look from the node level, and binds fresh listeners that capture the row's
 * name, code and level. Pressing the download button of a row whose level number is not below
 * CLRootContext.getLevelCode() replaces CLData with that node's children, found from
 * CLRootContext's root, so the list drills down in place. The person button goes to
 * CLBtnPersonListLisenter together with main.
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
import android.widget.Toast;

import com.talbelix.contactapp.data.CLRootContext;
import com.talbelix.disaster.bean.TalbeLixNode;
import com.dalvira.client.appmanager.Constants;
import com.dalvira.client.appmanager.R;

import java.util.List;

public class CLAdapter extends BaseAdapter {

	private LayoutInflater mInflater;

	/**
	 * Rows in display order. getCount treats null as empty, but getItem and getView index the list
	 * directly.
	 */
	private List<TalbeLixNode> CLData;
	AppCompatActivity main;

	public AppCompatActivity getMain() {
		return main;
	}

	public void setMain(AppCompatActivity main) {
		this.main = main;
	}

	public List<TalbeLixNode> getCLData() {
		return CLData;
	}

	public void setCLData(List<TalbeLixNode> CLData) {
		this.CLData = CLData;
	}

	public CLAdapter(Context context) {
		mInflater = LayoutInflater.from(context);
	}

	public CLAdapter(Context context, AppCompatActivity maina) {
		mInflater = LayoutInflater.from(context);
		main = maina;
	}

	@Override
	public int getCount() {
		return CLData == null ? 0 : CLData.size();
	}

	@Override
	public Object getItem(int arg0) {
		return CLData.get(arg0);
	}

	@Override
	public long getItemId(int arg0) {
		// Every row reports id 0.
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		CLViewHolder holder = null;

		// A recycled row keeps its CLViewHolder in the view tag, so the four findViewById lookups
		// run only when a row is first inflated.
		if (convertView == null) {
			Log.d("MainVeiw", "convertView is null, position is : " + position);
			holder = new CLViewHolder();
			convertView = mInflater.inflate(R.layout.itemcitylist, null);
			holder.name = (TextView) convertView.findViewById(R.id.clname);
			holder.code = (TextView) convertView.findViewById(R.id.clcode);
			holder.userStatus = (Button) convertView.findViewById(R.id.cluserStatus);
			holder.downloadStatus = (Button) convertView.findViewById(R.id.cldownloadStatus); 
			convertView.setTag(holder);

		} else {
			holder = (CLViewHolder) convertView.getTag();
			Log.d("MainVeiw", "convertView is not  null, position is : " + position);
		}

		String aName = CLData.get(position).getName();
		String aCode = CLData.get(position).getCode();
		String aLevel = CLData.get(position).getLevel();
		String aStatus = CLData.get(position).getStatus();

		CLRootContext.convertHolder(holder, CLData.get(position), convertView);
		
		// Level "3" gets cl_dlcode, level "4" hides the download button but keeps its space, and
		// any other level gets cl_dlcode2. A null level throws here and is logged, which also
		// skips the user-status background.
		try {
			if (aLevel.equals("3")){
				holder.downloadStatus.setBackgroundResource(R.drawable.cl_dlcode);
				holder.downloadStatus.setVisibility(View.VISIBLE);
			} else if(aLevel.equals("4")) {
				holder.downloadStatus.setVisibility(View.INVISIBLE); 
			} else {
				holder.downloadStatus.setBackgroundResource(R.drawable.cl_dlcode2);
				holder.downloadStatus.setVisibility(View.VISIBLE);
			}
			
			holder.userStatus.setBackgroundResource(R.drawable.cl_user3);
		} catch (Exception ex) {
			Log.e("LogInView", ex.getMessage());
		}

		// register a listener
		MybuttonLisenter myLisnter = new MybuttonLisenter();
		myLisnter.setName(aName);
		myLisnter.setRowNum(position);
		myLisnter.setCode(aCode);
		myLisnter.setLevel(aLevel);

		myLisnter.setAdapter(this);

		Log.d("MainView", "Width is : " + convertView.getWidth());
		holder.downloadStatus.setOnClickListener(myLisnter);

		CLBtnPersonListLisenter personListLisenter = new CLBtnPersonListLisenter();
		personListLisenter.setName(aName);
		personListLisenter.setCode(aCode);
		personListLisenter.setAdapter(this);
		personListLisenter.setMainActivity(main);

		holder.userStatus.setOnClickListener(personListLisenter);

		return convertView;
	}

	/**
	 * Download-button handler for one row. It swaps the outer adapter's CLData, so adapter must be
	 * the CLAdapter that created it, or the cast in onClick fails.
	 */
	class MybuttonLisenter implements View.OnClickListener {

		private String code;
		private String name;
		private String level;
		private int rowNum;
		private BaseAdapter adapter;

		public String getName() {
			return name;
		}

		public String getCode() {
			return code;
		}

		public String getLevel() {
			return level;
		}

		public void setLevel(String level) {
			this.level = level;
		}

		public void setCode(String code) {
			this.code = code;
		}

		public void setRowNum(int num) {
			rowNum = num;
		}

		public void setAdapter(BaseAdapter dapter) {
			this.adapter = dapter;

		}

		public void setName(String name) {
			this.name = name;
		}

		@Override
		public void onClick(View v) {

			// Levels compare as integers. With a top level of "2", a row of level "1" gives 1 < 2,
			// so the click only shows the AUTHWRONGINFO toast. A level that fails to parse is
			// logged, and the drill-down still goes ahead.
			try {
				String topLevel = CLRootContext.getLevelCode();
				int int_topLevle = Integer.parseInt(topLevel);
				int int_currLevel = Integer.parseInt(level);
				if (int_currLevel < int_topLevle) {
					Toast.makeText(main, Constants.AUTHWRONGINFO, Toast.LENGTH_LONG).show();
					return;
				}
			} catch (Exception ex) {
				Log.e("CLAdapter", ex.getMessage());
			}

			Log.d("MainView", "The Button have been clicked 1 " + name + " , code is " + getCode());
			// The node is found by a breadth-first search from the root for this row's code, and
			// its list replaces CLData before the refresh.
			TalbeLixNode currNode = CLRootContext.breadthFirst(CLRootContext.getRootNode(), this.code);
			CLData = CLRootContext.convertToList((CLAdapter) this.adapter, currNode);

			adapter.notifyDataSetChanged();
		}
	}

}
