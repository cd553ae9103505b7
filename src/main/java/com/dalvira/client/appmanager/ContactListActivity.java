/*
 * Shows the contacts for one region code. The code comes from the launching intent's "code" extra,
 * and the matching users are fetched from CLRootContext into a UIListViewAdapter bound to the list
 * view.
 */
package com.dalvira.client.appmanager;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.widget.ListView;

import com.talbelix.contactapp.UIListViewAdapter;
import com.talbelix.contactapp.data.CLRootContext;

public class ContactListActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        Log.i("ContactListAct","Enter the activity");
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_contact_list);
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setTitle(Constants.CONTACTAPPTITLE);
        } else {
            Log.e("Main2Activity", "ActionBar is null");
        }
        Intent intent = getIntent();
        // The starting intent must carry extras. If it has none, getExtras() returns null and this
        // line throws before any list is shown.
        String code = intent.getExtras().getString("code");
        initListView(code);
    }


    private void initListView(String code) {
        Log.d("MainActivity Helper", "1open detail view");
        ListView detailView = (ListView) findViewById(R.id.mact_contact_list);
        UIListViewAdapter adapter = new UIListViewAdapter(this, this);
        // The list is fetched once, here in onCreate, so it is not refreshed until the activity is
        // recreated.
        adapter.setUserList(CLRootContext.getUserList(code));
        detailView.setAdapter(adapter);
    }
}
