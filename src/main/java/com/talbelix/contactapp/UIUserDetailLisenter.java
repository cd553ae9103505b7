/*
 * Opens the contact detail screen for one user when clicked, passing the stored activity and user
 * to CLMainActivityHelper.openContactDetailView. The user must be set before a click, since
 * onClick reads its name for the log first.
 */
package com.talbelix.contactapp;

import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.widget.BaseAdapter;

import com.talbelix.contactapp.data.UserInfo;

public class UIUserDetailLisenter implements View.OnClickListener {

    private AppCompatActivity activity;
    private BaseAdapter adapter;
    private UserInfo userInfo;

    public BaseAdapter getAdapter() {
        return adapter;
    }

    public void setAdapter(BaseAdapter adapter) {
        this.adapter = adapter;
    }

    public AppCompatActivity getActivity() {
        return activity;
    }

    public void setActivity(AppCompatActivity activity) {
        this.activity = activity;
    }

    public UserInfo getUserInfo() {
        return userInfo;
    }

    public void setUserInfo(UserInfo userInfo) {
        this.userInfo = userInfo;
    }




    @Override
    public void onClick(View v) {

        Log.d("UserInfoView", "Will call the detail view for user " + getUserInfo().getUser_name());

        // Uses whatever activity was set, which UIListViewAdapter supplies from its own
        // constructor.
        CLMainActivityHelper.openContactDetailView(getActivity(),userInfo);

    }
}
