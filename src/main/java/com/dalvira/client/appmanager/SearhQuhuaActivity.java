/*
 * Screen for a search run through SearchQHAdapter and SearchQuhuaTask. It reads the query from an
 * ACTION_SEARCH intent, attaches an empty adapter to the result list, and passes the adapter and
 * query to the task. The back item in its menu closes the screen.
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

import com.talbelix.contactapp.SearchQHAdapter;
import com.talbelix.contactapp.data.SearchResultData;
import com.dalvira.client.appmanager.asynctask.SearchQuhuaTask;

import java.util.ArrayList;

public class SearhQuhuaActivity extends AppCompatActivity {

    @Override
    public boolean onCreateOptionsMenu(Menu menu){
        MenuInflater inflater = getMenuInflater();
        inflater.inflate(R.menu.menu5, menu);
        Log.i("SearchQuhuaActivity", "CreateMenu was called");
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_searh_quhua);
        ActionBar ab = getSupportActionBar();
        if (ab != null) {
            ab.setTitle(Constants.SEARCH_RESULT);
        }

        // Stays empty for any launch that is not a search; a search intent without the query extra
        // yields null from getStringExtra instead.
        String queryString = "";
        Intent queryIntent = getIntent();
        if (Intent.ACTION_SEARCH.equals(queryIntent.getAction())) {
            queryString = queryIntent.getStringExtra(SearchManager.QUERY);
        }
        // Logged before the list is set up, so the logged value is exactly what initListView
        // receives.
        Log.i("SearchQuhuaActivity", " .... On Create was called, query Str is : " + queryString);
        initListView(queryString);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item)
    {
        boolean result= false;
        switch (item.getItemId()){

            // Only this item is handled here: finish closes the screen, and true marks the event
            // consumed.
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

    private void initListView(String queryStr) {
        ListView searchResult = (ListView) findViewById(R.id.search_quhua_List);
        ArrayList<SearchResultData> resultList = new ArrayList<>();
        SearchQHAdapter SQHAdapter = new SearchQHAdapter(this, this);
        // The adapter starts with an empty list and is attached before the task is created, so the
        // view shows no rows until the adapter's data changes.
        SQHAdapter.setCLData(resultList);
        searchResult.setAdapter(SQHAdapter);

        SearchQuhuaTask szt = new SearchQuhuaTask(this, SQHAdapter);
        szt.execute(queryStr);
    }

}
