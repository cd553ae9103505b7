/*
 * Screen that runs a contact search. It reads the query from an ACTION_SEARCH intent, attaches an
 * initially empty SearchContactAdapter to the result list, and hands the adapter and query to
 * SearchContactTask. Its options menu has one handled item, which closes the screen.
 */
package com.dalvira.client.appmanager;

import android.app.SearchManager;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.widget.ListView;

import com.talbelix.contactapp.SearchContactAdapter;
import com.talbelix.contactapp.data.SearchResultData;
import com.dalvira.client.appmanager.asynctask.SearchContactTask;

import java.util.ArrayList;

public class SearchContactActivity extends AppCompatActivity {

    @Override
    public boolean onCreateOptionsMenu(Menu menu){
        MenuInflater inflater = getMenuInflater();
        inflater.inflate(R.menu.menu5, menu);
        Log.i("SearchQuhuaActivity", "CreateMenu was called");
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item)
    {
        boolean result= false;
        switch (item.getItemId()){

            // The back item just finishes this activity and marks the event consumed; every other
            // item goes to the superclass.
            case R.id.cl_menu_back1:
                Log.d("SearchQuhuaActivity", "Menu home have been clicked");
                finish();
                result = true;
                break;
            default:
                result = super.onOptionsItemSelected(item);
                break;
        }
        return result;
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search_contact);

        ActionBar ab = getSupportActionBar();
        if (ab != null) {
            ab.setTitle(Constants.SEARCH_RESULT);
        }

        // Stays empty when the activity is started with any other action, so the task still runs,
        // with an empty query. If a search intent lacks the query extra, getStringExtra returns
        // null, and that null is passed on.
        String queryStr = "";
        Intent intent = getIntent();
        if (Intent.ACTION_SEARCH.equals(intent.getAction())) {
            queryStr = intent.getStringExtra(SearchManager.QUERY);
        }
        initListView(queryStr);

        Log.i("SearchContactActivity", " .... On Create was called, query Str is : " + queryStr);
    }

    private void initListView(String queryStr) {
        ListView searchResult = (ListView) findViewById(R.id.search_Provincelist);
        ArrayList<SearchResultData> resultList = new ArrayList<SearchResultData>();
        SearchContactAdapter SCAdapter = new SearchContactAdapter(this, this);
        // The list starts empty, and the adapter is set on the view before the task is created, so
        // the screen shows no rows until the adapter's data changes.
        SCAdapter.setCLData(resultList);
        searchResult.setAdapter(SCAdapter);

        SearchContactTask szt = new SearchContactTask(this,SCAdapter);
        szt.execute(queryStr);
    }
}
