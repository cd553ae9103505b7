/*
 * Dials a user's phone number when a call button is clicked. The caller must set the activity and
 * user before a click, because onClick reads the user's name for its log outside the try block.
 * The mobile number is used by default, the office number when the clicked view is
 * ui_detail_call2. ACTION_CALL needs the CALL_PHONE permission, so without it this click only
 * requests the permission and the user has to click again once it is granted.
 */
package com.talbelix.contactapp;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.support.v4.app.ActivityCompat;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.widget.BaseAdapter;

import com.talbelix.contactapp.data.UserInfo;
import com.dalvira.client.appmanager.R;

public class UICallUserLisenter  implements View.OnClickListener {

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
        Log.d("UserInfoView", getUserInfo().getUser_name() + " will be called right now");
        try {
            // Example: a stored mobile number 12345 becomes the URI tel:12345.
            String phone = "tel:" + userInfo.getMobile_phone();
            if (v.getId() == R.id.ui_detail_call2) {
                phone = "tel:" + userInfo.getOffice_phone();
                Log.d("CallUserLisenter", "Try to call the office phone");
            }
            Uri phoneUri = Uri.parse(phone);

            Intent intent = new Intent(Intent.ACTION_CALL, phoneUri);

            if (ActivityCompat.checkSelfPermission(activity, Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
                // 17 is the request code the permission result comes back with. This click
                // places no call.
                ActivityCompat.requestPermissions(activity, new String[]{Manifest.permission.CALL_PHONE}, 17);
                Log.d("ContactList", "Have not authoried to call");
                return;
            }

            // Reached only with the permission granted; any failure here, such as no activity able
            // to handle the intent, is logged.
            activity.startActivity(intent);
        } catch (Exception e) {
            Log.e("UserListView", e.getMessage());
        }

    }

}
