/*
 * Binds a list of SearchResultData to rows showing each district's name and code plus a button.
 * Views are inflated on first use and reused afterwards through the CLViewHolder kept in the row's
 * tag. On each bind the button gets its background and a new FindPassBtnListener carrying that
 * row's code and the activity given to the constructor. The list must be set through setCLData
 * before the list view asks for its count, since getCount reads it directly.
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

public class SearchQHAdapter extends BaseAdapter {
    private List<SearchResultData> CLData;

    private LayoutInflater mInflater;
    /**
     * Passed to each row's listener; null if the one-argument constructor built this adapter.
     */
    AppCompatActivity main;

    public List<SearchResultData> getCLData() {
        return CLData;
    }

    public void setCLData(List<SearchResultData> CLData) {
        this.CLData = CLData;
    }


    public SearchQHAdapter(Context context) {
        this.mInflater = LayoutInflater.from(context);
    }


    public SearchQHAdapter(Context context, AppCompatActivity maina) {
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
            convertView = mInflater.inflate(R.layout.search_quhua_list, null);
            holder.name = (TextView) convertView.findViewById(R.id.searchqh_list_name);
            holder.code = (TextView) convertView.findViewById(R.id.searchqh_list_code);
            holder.downloadStatus = (Button) convertView.findViewById(R.id.searchqh_list_findpass);
            convertView.setTag(holder);  //bind the holder to the view

        } else {
            // A reused row already holds all three widget references, so no findViewById lookup is
            // repeated.
            holder = (CLViewHolder) convertView.getTag();
            Log.d("MainVeiw", "convertView is not  null, position is : " + position);
        }

        String aName = CLData.get(position).getDistrictName();
        String aCode = CLData.get(position).getDistrictCode();
        holder.name.setText(aName);
        holder.code.setText(aCode);
        // Button setup is guarded on its own, so a failure there is logged while the row is still
        // returned with its name and code shown.
        try {

            holder.downloadStatus.setBackgroundResource(R.drawable.findpasswordv2);
            // Created per bind, so a recycled row's button takes the current row's code rather
            // than the one it showed before.
            FindPassBtnListener listener = new FindPassBtnListener();
            listener.setDistrictCode(aCode);
            listener.setParentActivity(main);
            holder.downloadStatus.setOnClickListener(listener);

        } catch (Exception e) {
            Log.e("SearchQHAdapter", e.getMessage());

        }


        return convertView;

    }


}
