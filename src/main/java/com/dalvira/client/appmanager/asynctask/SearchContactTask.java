/*
 * Runs a contact search against a server and loads the parsed matches into a list adapter. The
 * caller passes the search text as the first execute argument, and a non-cancellable progress
 * dialog covers the request while it runs off the main thread. Back on the main thread, JSonData
 * parses the reply into SearchResultData items for the adapter. If the request threw, the task
 * instead shows a dialog whose only button finishes the activity. The EXCEPTIONSTR sentinel is the
 * only way the background step tells onPostExecute that the request failed.
 */
package com.dalvira.client.appmanager.asynctask;

import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.os.AsyncTask;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;

import com.talbelix.contactapp.JSonData;
import com.talbelix.contactapp.SearchContactAdapter;
import com.talbelix.contactapp.data.CLRootContext;
import com.talbelix.contactapp.data.SearchResultData;
import com.dalvira.client.appmanager.Constants;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.List;

public class SearchContactTask extends AsyncTask<String,Void,String> {
    /**
     * Marker returned by doInBackground when the request throws; onPostExecute compares the result
     * against it to choose the failure path.
     */
    private static String EXCEPTIONSTR = "EXCEPTION";

    AppCompatActivity parent;
    //list adapter for search result.
    SearchContactAdapter searchContactAdapter;

    ProgressDialog mainpd;

    /**
     * Constructor of this class
     * @param activity the calling activity
     * @param adapter list adapter that receives the search result
     */
    public SearchContactTask(AppCompatActivity activity, SearchContactAdapter adapter) {
        this.parent = activity;
        this.searchContactAdapter = adapter;
        mainpd = new ProgressDialog(parent);
        mainpd.setMessage(Constants.INTERNETCONNECTING);
        mainpd.setCancelable(false);
    }

    /**
     * Needs at least one parameter: params[0] is read outside the try, so executing with no
     * arguments throws before any request is made. A successful request replaces the sentinel with
     * the body, which may be an empty string.
     */
    @Override
    protected String doInBackground(String... params) {
        String retValue = EXCEPTIONSTR;
        String inputPara =  params[0];
        try {
            retValue = getContactSearchResult ( inputPara);
        } catch ( Exception exp) {
        }
        Log.i("CheckVersionTask", "return value is : " + retValue);
        return retValue;
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        mainpd.show();
    }

    @Override
    protected void onPostExecute(String result) {
        super.onPostExecute(result);
        try {
            mainpd.dismiss();
        } catch ( Exception ecp ) {

        }
        // The result is never null here, because doInBackground returns either the sentinel or the
        // body, which getContactSearchResult builds from an empty string.
        if (result.equals(EXCEPTIONSTR)) {
            AlertDialog.Builder dialogbuild = new AlertDialog.Builder(parent);
            dialogbuild.setMessage(Constants.INTERNETERROR);
            dialogbuild.setTitle(Constants.PROMTAPTING);
            dialogbuild.setPositiveButton(Constants.CONFIRM_BUTTON, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                    parent.finish();
                }
            });
            AlertDialog dialog = dialogbuild.create();
            dialog.setCanceledOnTouchOutside(false);
            // Back and outside touches are disabled, so the button, which finishes the activity,
            // is the only way out.
            dialog.setCancelable(false);
            dialog.show();
        } else {
            //Set search result here
            List<SearchResultData> dataList = JSonData.getSearchContactResult(result);
            // With a null adapter the list is still parsed and its size logged, but no view is
            // refreshed.
            if (searchContactAdapter != null)
            {
                searchContactAdapter.setCLData(dataList);
                searchContactAdapter.notifyDataSetChanged();
            }
            Log.i("SerchQuHuaTask","Result length : "+dataList.size());
        }
    }

    @Override
    protected void onCancelled() {
        super.onCancelled();
    }

    //================================
    //    private methods starts here
    //================================
    //This method is used to connect the the http server and get contact search result.
    private String getContactSearchResult( String para ) throws Exception{
        // The query is the constant base URL, then the URL-encoded search text, then the region
        // code from CLRootContext. For example, the text "a b" becomes
        // civilregionalismname=a+b&civilregionalismcode= followed by the code. Every exception is
        // rethrown, so doInBackground catches it and keeps the sentinel.
        try {
            String civilRegionalismCode = "&civilregionalismcode="+ CLRootContext.getCivilRegionalismCode();
            String civilRegionalName = "civilregionalismname="+ URLEncoder.encode(para, "UTF-8");
            String getURL = Constants.SEARCHCONTACTURL + civilRegionalName + civilRegionalismCode;
            URL url = new URL(getURL);
            Log.i("SearchContact", "URL is : "+getURL);

            HttpURLConnection connection = (HttpURLConnection)url.openConnection();
            // Only the connect timeout is set here, at 8 seconds; reading uses the connection's
            // default timeout.
            connection.setConnectTimeout(8000);
            connection.connect();

            BufferedReader rd = new BufferedReader(new InputStreamReader(connection.getInputStream()));
            Log.i("SearchQuhuaTask","=============================");
            Log.i("SearchQuhuaTask","Contents of get request");
            Log.i("SearchQuhuaTask","=============================");

            String lines;
            String retStr = "";
            // Lines are joined without separators, so a body spread over several lines reaches the
            // JSON parser as one line.
            while ((lines=rd.readLine()) != null)
            {
                retStr += lines;
            }
            Log.i("SearchQuhuaTask", retStr);
            rd.close();
            connection.disconnect();
            Log.i("GetVersionCode","=============================");
            Log.i("GetVersionCode","Contents of get request ends");
            Log.i("GetVersionCode","=============================");
            return retStr;

        } catch ( Exception exp)
        {
            throw exp;
        }
    }
}
