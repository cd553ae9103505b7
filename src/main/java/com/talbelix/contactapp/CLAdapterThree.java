/*
 * Binds a list of TalbeLixNode rows to the itemcitylist layout and reuses row views through a
 * CLViewHolder stored in each row's tag. On each bind it styles the download button by the node's
 * level string. It then attaches a fresh MybuttonLisenter to the download button and, except at
 * level "4", to the name, plus a CLBtnPersonListLisenter to the user button. A drill-down click
 * either swaps this adapter's data for a child list and refreshes, or starts
 * ALProvinceQueryTwoTask or ALTownQueryTwoTask with this adapter and the node.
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

import com.talbelix.contactapp.data.APRootContext;
import com.talbelix.contactapp.data.CLRootContext;
import com.talbelix.disaster.bean.TalbeLixNode;
import com.dalvira.client.appmanager.Constants;
import com.dalvira.client.appmanager.R;

import java.util.List;

/**
 * List adapter over TalbeLixNode rows. Each row gets a download button, a person-list button and a
 * name that drills down, and all three are rewired every time the row is bound.
 */
public class CLAdapterThree extends BaseAdapter
{
	private LayoutInflater mInflater;
	private List<TalbeLixNode> CLData;
	/**
	 * Stays null when the one-argument constructor is used, and is handed to both listeners as is.
	 */
	AppCompatActivity main;
	
	public List<TalbeLixNode> getCLData() {
		return CLData;
	}

	public void setCLData(List<TalbeLixNode> cLData) {
		CLData = cLData;
	}

	public CLAdapterThree(Context context)
	{
		this.mInflater = LayoutInflater.from(context);
	}
	
	public CLAdapterThree(Context context, AppCompatActivity maina)
	{
		this.mInflater = LayoutInflater.from(context);
		this.main = maina;
	}
	
		
	@Override
	public int getCount() 
	{
		// CLData must have been set through setCLData before the list asks for its size; there is
		// no null check here.
		int size = this.CLData.size();
		Log.d("MainActiviy", "Real row size is "+size);
		return this.CLData.size(); 
	}

	@Override
	public Object getItem(int arg0) 
	{
		// getItem and getItemId return fixed values, so rows are only reached through CLData by
		// position.
		return null;
	}

	@Override
	public long getItemId(int arg0) 
	{
		return 0L;
	}

	@Override
	public View getView(int position,  View convertView,  ViewGroup parent)
	{
		CLViewHolder holder;
		// A null convertView means a new row: inflate it and look up its four views once into the
		// holder. A recycled row takes the holder back from its tag.
		if(convertView == null)
		{
			Log.d("账号查询", "convertView is null, position is : "+position);
			holder = new CLViewHolder();						
			convertView = this.mInflater.inflate(R.layout.itemcitylist, null);
			holder.name = (TextView)convertView.findViewById(R.id.clname);
			holder.code = (TextView)convertView.findViewById(R.id.clcode);
			holder.userStatus = (Button)convertView.findViewById(R.id.cluserStatus);
			holder.downloadStatus = (Button)convertView.findViewById(R.id.cldownloadStatus);
			convertView.setTag(holder);
		}
		else
		{
			holder = (CLViewHolder)convertView.getTag();
			Log.d("MainVeiw", "convertView is not  null, position is : "+position);
		}
		String aName = this.CLData.get(position).getName();
		String aCode = this.CLData.get(position).getCode();
		String aLevel = this.CLData.get(position).getLevel();
		// Text filling is delegated to CLRootContext.convertHolder, and the button styling below
		// runs after it.
		CLRootContext.convertHolder(holder, this.CLData.get(position), convertView);

		try
		{
			// Level "3" shows cl_dlcode and level "4" hides the download button but keeps its
			// space. Any other level shows cl_dlcode2. A null level throws here; the exception is
			// caught and logged, and the user-button background is then skipped as well.
			if(aLevel.equals("3"))
			{
				holder.downloadStatus.setBackgroundResource(R.drawable.cl_dlcode);
				holder.downloadStatus.setVisibility(View.VISIBLE);
			}
			else if(aLevel.equals("4"))
			{
				holder.downloadStatus.setVisibility(View.INVISIBLE);
			}
			else
			{
				holder.downloadStatus.setBackgroundResource(R.drawable.cl_dlcode2);
				holder.downloadStatus.setVisibility(View.VISIBLE);
			}
			holder.userStatus.setBackgroundResource(R.drawable.cl_user3);
		} catch(Exception e)
		{
			Log.e("LogInView", e.getMessage());
		}
		// New listeners are built on every bind because a recycled view keeps its old listeners,
		// which would otherwise act on the node of the row it showed before.
		MybuttonLisenter myLisnter = new MybuttonLisenter();
		myLisnter.setName(aName);
		myLisnter.setRowNum(position);
		myLisnter.setCode(aCode);
		myLisnter.setLevel(aLevel);
		myLisnter.setNode(CLData.get(position));
		
		myLisnter.setAdapter(this);
		
		Log.d("MainView", "Width is : "+convertView.getWidth());
		
		holder.downloadStatus.setOnClickListener(myLisnter);
		// Level-4 rows have the name listener cleared explicitly, since a recycled view may still
		// carry one from a non-leaf row.
		if(!aLevel.equals("4"))
		{
			holder.name.setOnClickListener(myLisnter);
		}
		else
		{
			Log.i("QueryAccount", " A level is 4 ");
			holder.name.setOnClickListener(null);
		}
		
		CLBtnPersonListLisenter personListLisenter = new CLBtnPersonListLisenter();
		personListLisenter.setName(aName);
		personListLisenter.setCode(aCode);
		personListLisenter.setAdapter(this);
		personListLisenter.setMainActivity(main);
		holder.userStatus.setOnClickListener(personListLisenter);
				
		return convertView;
	}
	
	
	/**
	 * Inner class so the toast can use the adapter's main activity. name, code and rowNum are
	 * stored, but onClick reads only level and node.
	 */
	class MybuttonLisenter implements View.OnClickListener
	{
		private String name;
		private String code;
		private int rowNum;
		private String level;
		private TalbeLixNode node;
		private CLAdapterThree adapter;
		
		public TalbeLixNode getNode() {
			return node;
		}
		public void setNode(TalbeLixNode node) {
			this.node = node;
		}
		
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

		public void setRowNum(int num){
			this.rowNum = num;
		}
	
		public void setAdapter(CLAdapterThree dapter){
			this.adapter = dapter;
		}
	
		public void setName(String name) 
		{
			this.name = name;
		}
	
		@Override
		public void onClick(View v)
		{
			try 
			{
				// Permission gate: the row level and CLRootContext.getLevelCode() are compared as
				// integers. With top level "2", a row at "1" gives 1<2, so AUTHWRONGINFO is
				// toasted and the click stops; a row at "3" goes on. A parse failure is logged and
				// the click also goes on.
				String topLevel = CLRootContext.getLevelCode();
				int int_topLevle = Integer.parseInt(topLevel);
				int int_currLevel = Integer.parseInt(this.level);
				if(int_currLevel<int_topLevle)
				{
					Toast.makeText(main, Constants.AUTHWRONGINFO, Toast.LENGTH_LONG).show();
					return;
				}
			}
			catch(Exception e)
			{
				Log.e("CLAdapter", e.getMessage());
			}
		
			try {
				if(this.node!=null)
				{
					// Level "1" with no children tries the APRootContext root hash by code and
					// falls back to ALProvinceQueryTwoTask. Level "3" with no children starts
					// ALTownQueryTwoTask. Every other node is converted with convertToList and
					// shown in place.
					if(this.node.getLevel().equals("1") && this.node.getChilds()==null)
					{
						//Get the sub China code list.
						TalbeLixNode tmp = APRootContext.getRootHash().get(this.node.getCode());
						
						if(tmp!=null && tmp.getChilds()!=null)
						{
							adapter.setCLData(APRootContext.convertToList(null, tmp));
							// notifyDataSetChanged makes the ListView call getCount again and
							// rebind its rows from the new list.
							adapter.notifyDataSetChanged();
						}
						else
						{
							ALProvinceQueryTwoTask myTask = new ALProvinceQueryTwoTask(adapter, this.node);
							myTask.execute();
							Log.d("ALBtnDown", "Try to get it from internet");
						}
					}
					else if(this.node.getLevel().equals("3") && this.node.getChilds()==null)
					{
						Log.d("ALDownListener", "Start to get town sub list from internet");
						try
						{
							ALTownQueryTwoTask task = new ALTownQueryTwoTask(adapter, this.node);
							task.execute();
						}
						catch(Exception e)
						{
							Log.e("AlBtnDownListener", e.getMessage());
						}
					}
					else
					{
						adapter.setCLData(APRootContext.convertToList(null, this.node));
						adapter.notifyDataSetChanged();
					}
				}
			} catch (Exception e) {
				Log.e("AtdownListener", e.getMessage());
			}
		}
	}	
}
