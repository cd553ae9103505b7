/*
 * Collects a user name, real name and phone number and hands them to ALGetPwdTask. The user name
 * field is prefilled from the launching intent's "code" extra. onClick checks the three fields in
 * order and stops at the first empty one with a toast, so the task starts only when all three hold
 * text. The back menu item closes the activity.
 */
package com.talbelix.contactapp;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.dalvira.client.appmanager.R;

public class Main4Activity extends AppCompatActivity implements View.OnClickListener{

    private EditText userNameEdit = null;
    private EditText userRealNameEdit = null;
    private EditText userPhoneEdit = null;
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        Log.d("Main2Activity","OnCreateOptionsMenu was called");
        // Inflate the menu; this adds items to the action bar if it is present.

        getMenuInflater().inflate(R.menu.main4, menu);

        return super.onCreateOptionsMenu(menu);

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main4);

        ActionBar actionBar = this.getSupportActionBar();
        if (actionBar != null) {
            actionBar.setTitle("找回密码");
        }

        // Stays empty when the intent carries no extras: getExtras() then returns null, the call
        // throws and the empty catch keeps this default.
        String districtCode="";
        try {
            Intent intent = this.getIntent();
            districtCode = intent.getExtras().getString("code");
        } catch (Exception e) {
        }
        Log.i("Main4Activity","get code is : "+districtCode);

        //为按钮添加事件。
        View btn = this.findViewById(R.id.btn_dl);
        btn.setOnClickListener(this);

        userNameEdit =(EditText)this.findViewById(R.id.et_username);
        userRealNameEdit =(EditText)this.findViewById(R.id.et_real_username);
        userPhoneEdit =(EditText)this.findViewById(R.id.et_userphone);

        // Prefills the user name with the code received from the launching screen; the user can
        // still edit it.
        userNameEdit.setText(districtCode);

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean result=true;
        switch (item.getItemId()) {
            // Finishing returns true without consulting the superclass; every other item is handed
            // to super.
            case R.id.cl_menu_back2:
                Log.d("Main2View", "Menu home have been clicked");
                this.finish();
                break;
            default:
                result= super.onOptionsItemSelected(item);
        }
        return result;
    }


    @Override
    public void onClick(View v) {
        switch(v.getId()){
            case R.id.btn_dl:
                String userName=userNameEdit.getText().toString();
                String userRealName=userRealNameEdit.getText().toString();
                String userPhone=userPhoneEdit.getText().toString();
                // Example: with a name and real name typed but the phone blank, only the phone
                // toast shows and no task runs.
                if(TextUtils.isEmpty(userName)){
                    Toast.makeText(this, this.getString(R.string.input_username), Toast.LENGTH_SHORT).show();
                }else if(TextUtils.isEmpty(userRealName)){
                    Toast.makeText(this, this.getString(R.string.input_real_username), Toast.LENGTH_SHORT).show();
                }else if(TextUtils.isEmpty(userPhone)){
                    Toast.makeText(this, this.getString(R.string.input_userphone), Toast.LENGTH_SHORT).show();
                }else {
                    ALGetPwdTask task=new ALGetPwdTask(this,userName,userRealName,userPhone);
                    // A new task instance is built on each click, so pressing again starts another
                    // request.
                    task.execute();
                }
                break;
        }
    }
}
