/*
 * Main screen shown after login. onCreate chooses how to fill the list from the stored region
 * level: for level "0" it shows APRootContext's root list through CLAdapterThree, otherwise
 * CLMainActivityHelper builds the list. The action bar adds a search view that sends queries to
 * SearchContactActivity and a log-off item. Confirming log-off clears the saved password and
 * closes this screen.
 */
package com.talbelix.contactapp;

import android.app.AlertDialog;
import android.app.SearchManager;
import android.app.SearchableInfo;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.ListView;
import android.widget.SearchView;
import android.widget.TextView;

import com.talbelix.contactapp.data.APRootContext;
import com.talbelix.contactapp.data.CLRootContext;
import com.talbelix.util.SPUtil;
import com.dalvira.client.appmanager.Constants;
import com.dalvira.client.appmanager.R;
import com.dalvira.client.appmanager.SearchContactActivity;

public class Main2Activity extends AppCompatActivity {
    SearchView searchView = null;
    private TextView textView = null;

    @Override
    public boolean onCreateOptionsMenu(Menu menu){
        Log.d("Main2Activity" , "OnCreateOptionsMenu was called");
        getMenuInflater().inflate(R.menu.mainactionbar ,menu);

        SearchManager searchManager = (SearchManager)getSystemService(Context.SEARCH_SERVICE);
        // Kept in the field so onOptionsItemSelected can expand it when the search item is tapped.
        searchView = (SearchView)menu.findItem(R.id.search4contact).getActionView();
        ComponentName cn = new ComponentName(this, SearchContactActivity.class);
        SearchableInfo sInfo = searchManager.getSearchableInfo(cn);
        searchView.setSearchableInfo(sInfo);
        try {
            // The inner text field is found by its framework id name only to set a hint; any
            // failure in this lookup is ignored and the default hint stays.
            int id = searchView.getContext().getResources().getIdentifier("android:id/search_src_text", null, null);
            textView = (TextView) searchView.findViewById(id);
            textView.setHint(Constants.SEARCHKEYHINT);
        }catch (Exception e){}
        return super.onCreateOptionsMenu(menu);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main2);

        ActionBar AB = getSupportActionBar();
        if(AB != null) {
            AB.setTitle(Constants.CONTACTAPPTITLE);
        }else {
            Log.e("Main2Activity" , "ActionBar is null");
        }

        String uLevel  = CLRootContext.getLevelCode();
        // A null level also takes the else branch, as does every level other than "0".
        if(uLevel != null  && uLevel.equals("0")){
            Log.d("Main2Create" , "Init list view");
            ListView listView = (ListView) findViewById(R.id.listProvince);
            CLAdapterThree adapter = new CLAdapterThree(this, this);
            // The root context is initialised before getRootList is read from it.
            APRootContext.initRootContext(this);
            adapter.setCLData(APRootContext.getRootList());
            listView.setAdapter(adapter);
        }else {
            CLMainActivityHelper.initListView(this);
        }
        Log.d("Main2Activity" , "Main2Activity have finished the onCreate ");
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        boolean nret;
        switch(item.getItemId()) {
            case R.id.cl_menu_logoff:
                /*退出用户*/
                exitDialog();
                nret = true;
                break;
            case R.id.search4contact:
                //获取该按钮，使其得以正常的调用Android本身的search控件
                if(searchView != null) {
                    // After expanding, control falls through to the default branch so the
                    // superclass still handles the item.
                    searchView.onActionViewExpanded();
                    Log.i("Main2View" , "Search Button was clicked and textView is not null");
                }
                // fall through
            default:
                nret = super.onOptionsItemSelected(item);
                break;


        }
        return nret;
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }
    protected void exitDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(
                this);
        builder.setMessage("确认注销吗？");
        builder.setTitle("提示");
        builder.setPositiveButton("确认",
                new android.content.DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        // Only the password is cleared; the saved name stays, so LoginActivity
                        // prefills it but does not log in automatically, which needs both.
                        SPUtil.getInstance(Main2Activity.this).setLoginPw("");
                        Main2Activity.this.finish();
                    }
                });
        builder.setNegativeButton("取消",
                new android.content.DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
        builder.create().show();
    }
}
