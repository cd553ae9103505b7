/*
 * Feeds a list view with search results, one row per SearchResultData, each showing the district
 * name and a button. Rows are inflated once and then reused through a CLViewHolder stored as the
 * view's tag. Each time a row is bound, a new CLBtnPersonListLisenter is built with that row's
 * name and code and the activity passed to the constructor, so a recycled button always acts on
 * the entry it now shows.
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

import com.talbelix.contactapp.data.SearchResultData;
import com.dalvira.client.appmanager.R;

import java.util.List;

public class SearchContactAdapter extends BaseAdapter {

    private List<SearchResultData> CLData;

    private LayoutInflater mInflater;
    /**
     * Handed to every button listener; stays null when the one-argument constructor is used.
     */
    AppCompatActivity main;

    public List<SearchResultData> getCLData() {
        return CLData;
    }

    public void setCLData(List<SearchResultData> CLData) {
        this.CLData = CLData;
    }


    public SearchContactAdapter(Context context) {
        this.mInflater = LayoutInflater.from(context);
    }


    public SearchContactAdapter(Context context, AppCompatActivity maina) {
        this.mInflater = LayoutInflater.from(context);
        main = maina;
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
    public int getCount() {
        //How many items are in the data set represented by this Adapter.

        return CLData.size();
    }

    @Override
    public Object getItem(int i) {
        //Get the data item associated with the specified position in the data set.
        return null;
    }

    @Override
    public long getItemId(int i) {
        //Get the row id associated with the specified position in the list.
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        CLViewHolder holder = null;
        if (convertView == null) {
            Log.d("MainVeiw", "convertView is null, position is : " + position);

            holder = new CLViewHolder();
            // Inflated with no parent, so the list does not apply its layout params to the row's
            // root while inflating.
            convertView = mInflater.inflate(R.layout.search_contact_list, null);
            holder.name = (TextView) convertView.findViewById(R.id.searchContact_name);
            holder.downloadStatus = (Button) convertView.findViewById(R.id.searchcontact_btn);

            convertView.setTag(holder);

        } else {
            holder = (CLViewHolder) convertView.getTag();

            Log.d("MainVeiw", "convertView is not  null, position is : " + position);
        }
        String aName = CLData.get(position).getDistrictName();
        String aCode = CLData.get(position).getDistrictCode();
        holder.name.setText(aName);

        // A fresh listener per bind replaces the one left on a reused button by an earlier
        // position.
        CLBtnPersonListLisenter personListLisenter = new CLBtnPersonListLisenter();
        personListLisenter.setName(aName);
        personListLisenter.setCode(aCode);
        // No adapter is passed to the listener from here; it gets only the name, code and
        // activity.
        personListLisenter.setAdapter(null);
        personListLisenter.setMainActivity(main);

        holder.downloadStatus.setOnClickListener(personListLisenter);

        return convertView;
    }

}
