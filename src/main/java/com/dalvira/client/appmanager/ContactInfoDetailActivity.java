/*
 * Shows one contact's details, passed in as string extras, and lets the user dial either the
 * mobile or the office number with ACTION_CALL. The numbers are saved from the extras in onCreate
 * and read back in onClick. A call is placed only if the CALL_PHONE permission is already held.
 */
package com.dalvira.client.appmanager;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

public class ContactInfoDetailActivity  extends AppCompatActivity implements View.OnClickListener {

    /**
     * Starts as empty so onClick never builds its URI from a null field if onCreate did not reach
     * the assignment.
     */
    private String phone="";
    private String office_phone="";
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_contact_info_detail);
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setTitle(Constants.CONTACTAPPTITLE);
        } else {
            Log.e("Main2Activity", "ActionBar is null");
        }
        Intent intent = getIntent();
        Bundle bundle = intent.getExtras();
        // If the intent has no extras, bundle is null and the first getString throws. The catch
        // logs it, and the call buttons are never wired up, so they stay inert.
        try {
            ((TextView) findViewById(R.id.ui_detail_name)).setText("姓名："+bundle.getString("name"));
            ((TextView) findViewById(R.id.ui_detail_phone)).setText("手机："+bundle.getString("phone"));
            ((TextView) findViewById(R.id.ui_detail_officephone)).setText("办公电话："+bundle.getString("officephone"));
            ((TextView) findViewById(R.id.ui_detail_company)).setText("单位："+bundle.getString("company"));
            ((TextView) findViewById(R.id.ui_detail_work)).setText("职责分工："+bundle.getString("work"));
            ((TextView) findViewById(R.id.ui_detail_age)).setText("年龄："+bundle.getString("age"));
            ((TextView) findViewById(R.id.ui_detail_education)).setText("学历："+bundle.getString("education"));
            ((TextView) findViewById(R.id.ui_detail_zhicheng)).setText("职称："+bundle.getString("zhicheng"));
            ((TextView) findViewById(R.id.ui_detail_workyears)).setText("本职工作年限："+bundle.getString("workyears"));
            // Kept for onClick. A missing key makes getString return null.
            phone = bundle.getString("phone");
            office_phone = bundle.getString("officephone");
            findViewById(R.id.ui_detail_call).setOnClickListener(this);
            findViewById(R.id.ui_detail_call2).setOnClickListener(this);
        }catch (Exception e){
            Log.e("ContactInfoDetailAct",e.getMessage());
        }
    }

    @Override
    public void onClick(View v) {
        try {
            // Defaults to the mobile number; only the second call button switches to the office
            // number.
            String phone = "tel:" + this.phone;
            if(v.getId() == R.id.ui_detail_call2){
                phone = "tel:" + this.office_phone;
                Log.d("CallUserLisenter", "Try to call the office phone");
            }
            Uri phoneUri = Uri.parse(phone);
            Intent intent = new Intent(Intent.ACTION_CALL,phoneUri);
            // Without the permission this tap only requests it, with request code 0x11, and
            // returns. The call is not placed on this tap.
            if (ActivityCompat.checkSelfPermission(this, Manifest.permission.CALL_PHONE)!= PackageManager.PERMISSION_GRANTED) {
                ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CALL_PHONE}, 0x11);
                Log.d("ContactList","Have not authoried to call");
                return;
            }
            startActivity(intent);

        }catch (Exception e){
            Log.e("UserListView",e.getMessage());
        }
    }
}
