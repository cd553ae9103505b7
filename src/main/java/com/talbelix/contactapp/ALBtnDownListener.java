/*
 * Handles a click on a list row's button for the region node held in node. The find-password
 * button opens Main4Activity with a converted district code, and any other button drills down into
 * the node's children. Those children come from the node itself, from the shared APRootContext
 * cache, or from a background ALProvinceQueryTask or ALTownQueryTask that refreshes baseAdapter
 * when it finishes. setNode, setBaseAdapter and setParentActivity must be called before a click
 * arrives.
 */
package com.talbelix.contactapp;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.talbelix.contactapp.data.APRootContext;
import com.talbelix.contactapp.data.CLRootContext;
import com.talbelix.disaster.bean.TalbeLixNode;
import com.dalvira.client.appmanager.R;

public class ALBtnDownListener implements View.OnClickListener {
	private TalbeLixNode node = null;
	CLAdapterTwo baseAdapter;
	AppCompatActivity parent;
	

	public TalbeLixNode getNode() {
		return node;
	}

	public void setNode(TalbeLixNode node) {
		this.node = node;
	}

	public BaseAdapter getBaseAdapter() {
		return baseAdapter;
	}

	public void setBaseAdapter(CLAdapterTwo baseAdapter) {
		this.baseAdapter = baseAdapter;
	}
	
	public void setParentActivity(AppCompatActivity activity){
		this.parent = activity;
	}
	

	@Override
	public void onClick(View v) {
		// The row's status is an Integer tag on its clname2 view. A missing or non-Integer tag
		// makes the cast or unboxing throw, which leaves status at 1, so only an explicit 0
		// ignores the click.
		TextView textView = (TextView) v.findViewById(R.id.clname2);
		
		int  status = 1;
		try{
			status = (Integer) textView.getTag();
		}catch(Exception ex){}
		
		if (status != 0){
			Log.d("Main3View", "Button have been clicked");
			if (v.getId() == R.id.clfindpass) {
				Log.i("AlBtnDownListener", "Find Password button was clicked");

				try {
					Intent intent = new Intent(parent, Main4Activity.class);
					Bundle bundle = new Bundle();
					bundle.putString("code", CLRootContext.convertCode4District(node.getCode()));
					intent.putExtras(bundle);
					parent.startActivity(intent);
				} catch (Exception ex) {
					Log.e("Button Listener", ex.getMessage());
				}
			} else {

				try {
					Log.i("QueryAccount", "Enter the listener !," + "level is " + node.getLevel() + " , code is "
							+ node.getCode());
					if (node != null) {
						// A level "1" node without children uses the cached copy from the root
						// hash if that copy already has children; otherwise it downloads the
						// province tree.
						if (node.getLevel().equals("1") && node.getChilds() == null) { // wait to get from internet
							TalbeLixNode tmp = APRootContext.getRootHash().get(node.getCode());
							if (tmp != null && tmp.getChilds() != null) {//query from the local
								baseAdapter.setCLData(APRootContext.convertToList(null, tmp));
								baseAdapter.notifyDataSetChanged();
							} else {
								ALProvinceQueryTask myTask = new ALProvinceQueryTask(baseAdapter, node);
								myTask.execute();
								Log.d("ALBtnDown", "Try to get it from internet");
							}
						} else if (node.getLevel().equals("3") && node.getChilds() == null) { // start to get from internet
							Log.d("ALDownListener", "Start to get town sub list from internet");
							try {
								ALTownQueryTask task = new ALTownQueryTask(baseAdapter, node);
								task.execute();
							} catch (Exception ex) {
								Log.e("AlBtnDownListener", ex.getMessage());
							}
						} else {
							baseAdapter.setCLData(APRootContext.convertToList(null, node));
							baseAdapter.notifyDataSetChanged();
						}
					}
				} catch (Exception ex) {
					Log.e("AtdownListener", ex.getMessage());
				}
			}
		}
	}

}
