/*
 * Shows the top-level district list with a search box in the action bar. onCreate first
 * initializes APRootContext from this activity and then fills the list view from its root list
 * through a CLAdapterTwo; a failure there is only logged, and the list is left unfilled. The
 * menu's search view is bound to the searchable configuration of SearhQuhuaActivity, so the search
 * framework routes a submitted query to that activity. The searchView field stays null until the
 * menu has been created, which is why the menu handler checks it.
 */
package com.talbelix.contactapp;

import android.app.SearchManager;
import android.app.SearchableInfo;
import android.content.ComponentName;
import android.content.Context;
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
import com.talbelix.disaster.bean.TalbeLixNode;
import com.talbelix.disaster.bean.quhua;
import com.dalvira.client.appmanager.Constants;
import com.dalvira.client.appmanager.R;
import com.dalvira.client.appmanager.SearhQuhuaActivity;

import java.util.List;

public class Main3Activity extends AppCompatActivity {
    /**
     * Inner query text field of the search view, found in onCreateOptionsMenu; null if that lookup
     * failed.
     */
    private TextView textView=null;
    SearchView searchView=null;

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.main3, menu);
        SearchManager searchManager = (SearchManager) getSystemService(Context.SEARCH_SERVICE);
        final MenuItem menuItem = menu.findItem(R.id.search);
        searchView = (SearchView) menuItem.getActionView();
        // Uses the searchable metadata of SearhQuhuaActivity, not of this activity, so queries are
        // delivered there.
        ComponentName cn = new ComponentName(this, SearhQuhuaActivity.class);
        SearchableInfo sInfo = searchManager.getSearchableInfo(cn);
        searchView.setSearchableInfo(sInfo);

        try {
            // getIdentifier returns 0 when no such id exists, findViewById then yields null and
            // setHint throws; the empty catch absorbs that, so the menu still appears, just
            // without the hint.
            int id = searchView.getContext().getResources().getIdentifier("android:id/search_src_text", null, null);
            textView = (TextView) searchView.findViewById(id);
            textView.setHint(Constants.SEARCHKEYHINT);
        } catch (Exception e) {
        }
        Log.d("Main3Activity","OnCreateOptionsMenu was called");
        return true;
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main3);

        ActionBar actionBar = this.getSupportActionBar();
        if (actionBar != null) {
            actionBar.setTitle(Constants.DISTRICT_TITLE);
        }

        try {
            // Must run before initListView, which reads the root list from APRootContext.
            APRootContext.initRootContext(this);
            initListView();
            Log.d("Main3View", "Main3View init OK");
        } catch (Exception e) {
            Log.e("Main3View", e.getMessage());
        }


    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean result=true;
        switch (item.getItemId()) {
            case R.id.cl_menu_back1:
                Log.d("Main3View", "Menu home have been clicked");
                this.finish();
                break;
            case R.id.search:
                if(null!=searchView){
                    // Expands the search field directly; the value returned then comes from the
                    // superclass rather than the preset true.
                    searchView.onActionViewExpanded();
                    Log.i("Main3View", "Search Button was clicked and textView is not null");
                }
                // falls through to the default handling
            default:
                result= super.onOptionsItemSelected(item);
        }
        return result;
    }


    private void initListView() {

        Log.d("MainActivityHelpter", "Init list view");
        ListView listView = (ListView) this.findViewById(R.id.allProvinceList);
        CLAdapterTwo clAdapter = new CLAdapterTwo(this, this);
        // The root list needs at least one element, because an empty list makes set(0, ...) throw,
        // and onCreate's catch logs it.
        List<TalbeLixNode> flist = APRootContext.getRootList();
        // The first entry is replaced by a fresh quhua rather than prepended, so the list keeps
        // its size.
        quhua quhua1=new quhua();
        flist.set(0,quhua1);
        clAdapter.setCLData(flist);
        listView.setAdapter(clAdapter);
    }


}
