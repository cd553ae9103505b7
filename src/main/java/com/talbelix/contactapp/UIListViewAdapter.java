/*
 * Shows one row per UserInfo with a call button and a detail button. getView reuses rows through a
 * UIListViewHolder kept in the view's tag, lets CLRootContext.convertUIListTag fill the row from
 * the user, then sets both buttons' backgrounds and attaches a fresh UIUserDetailLisenter and
 * UICallUserLisenter carrying this adapter, the activity and the user at that position. The
 * activity is whatever the two-argument constructor received, and null otherwise, in which case
 * both listeners get null as well.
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
import com.talbelix.contactapp.data.UserInfo;
import com.dalvira.client.appmanager.R;

import java.util.List;

public class UIListViewAdapter extends BaseAdapter {

    private LayoutInflater mInflater;
    private AppCompatActivity main;
    private List<UserInfo> userList;

    public UIListViewAdapter(Context context) {
        this.mInflater = LayoutInflater.from(context);
    }

    public UIListViewAdapter(Context context, AppCompatActivity mainActivity) {
        this.mInflater = LayoutInflater.from(context);
        main = mainActivity;
    }

    public LayoutInflater getmInflater() {
        return mInflater;
    }

    public void setmInflater(LayoutInflater mInflater) {
        this.mInflater = mInflater;
    }

    public AppCompatActivity getMain() {
        return main;
    }

    public List<UserInfo> getUserList() {
        return userList;
    }

    public void setUserList(List<UserInfo> userList) {
        this.userList = userList;
    }

    @Override
    public int getCount() {
        // A null list counts as empty, so no row is requested before setUserList; example: with
        // three users the count is 3.
        return userList == null ? 0 : userList.size();
    }

    @Override
    public Object getItem(int i) {
        return null;
    }

    @Override
    public long getItemId(int i) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        try {
            UIListViewHolder holder;
            if (convertView == null) {
                Log.d("UIListView", "Begin to create a new userList");
                holder = new UIListViewHolder();
                // Inflated with no parent; the four widgets are looked up once here and read back
                // from the tag on reuse.
                convertView = mInflater.inflate(R.layout.uicontact_list, null);
                holder.name = (TextView) convertView.findViewById(R.id.uilistname);
                holder.phone = (TextView) convertView.findViewById(R.id.uilistphone);
                holder.userCall = (Button) convertView.findViewById(R.id.uiusercall);
                holder.contactDetail = (Button) convertView.findViewById(R.id.uilistcontactdetail);

                convertView.setTag(holder);
            } else {
                holder = (UIListViewHolder) convertView.getTag();
            }

            String aName = userList.get(position).getUser_name();
            String aPhone = userList.get(position).getMobile_phone();

            // Runs after the holder is ready, whether new or reused, so a recycled row shows the
            // current user.
            CLRootContext.convertUIListTag(holder, userList.get(position), convertView);

            holder.userCall.setBackgroundResource(R.drawable.cl_hone);
            holder.contactDetail.setBackgroundResource(R.drawable.cl_detail);

            // New listeners per bind replace those left on a recycled row's buttons, keeping each
            // click tied to this position's user.
            UIUserDetailLisenter userDetailLisenter = new UIUserDetailLisenter();
            userDetailLisenter.setActivity(this.getMain());
            userDetailLisenter.setAdapter(this);
            userDetailLisenter.setUserInfo(getUserList().get(position));

            holder.contactDetail.setOnClickListener(userDetailLisenter);


            UICallUserLisenter callUserLisenter = new UICallUserLisenter();
            callUserLisenter.setActivity(this.getMain());
            callUserLisenter.setAdapter(this);
            callUserLisenter.setUserInfo(getUserList().get(position));


            holder.userCall.setOnClickListener(callUserLisenter);
            return convertView;
        } catch (Exception e) {
            Log.e("UIListView", e.getMessage());
        }
        return null;
    }
}
