/*
 * Shows a launcher screen with two lists: a grid of installed apps and a list of apps not yet
 * installed, both taken from DataContext. Tapping a grid item launches that app through
 * PackageManager. Tapping a list item opens its download URL in a viewer. At creation the activity
 * asks for call and storage permissions. Only when they are granted does it run a remote version
 * check, whose result is posted to VersionHandler to show a dialog or a toast. The lists are
 * reloaded in every onResume, so apps installed elsewhere show up when the user returns.
 */
package com.dalvira.client.appmanager;

import android.Manifest;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.Toast;

import com.talbelix.contactapp.LoginActivity;
import com.talbelix.contactapp.Main3Activity;
import com.talbelix.contactapp.Main4Activity;
import com.talbelix.permission.DefaultPermissionBuilder;
import com.talbelix.util.VersionUtil;

import java.util.List;

public class AppListActivity extends AppCompatActivity {
    /**
     * Replaced on each updateListData. Item clicks index into it by position, so it must line up
     * with what the grid adapter shows.
     */
    private List<AppDataHolder> installList;
    private List<AppDataHolder> unInstallList;
    private GridView installGridView;
    private ListView unInstallListView;
    private UninstalledListAdapter uninstalledListAdapter;
    private InstalledListAdapter installedGridAdapter;
    private VersionHandler versionHandler;
    /**
     * Three tab views share this listener and each opens its own activity. Any other view id falls
     * through the switch and does nothing.
     */
    View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.tab_account_search:
                    Intent intent = new Intent(AppListActivity.this, Main3Activity.class);
                    startActivity(intent);
                    break;
                case R.id.tab_disaster_info:
                    Intent intent2 = new Intent(AppListActivity.this, LoginActivity.class);
                    startActivity(intent2);
                    break;
                case R.id.tab_find_pw:
                    Intent intent1 = new Intent(AppListActivity.this, Main4Activity.class);
                    startActivity(intent1);
                    break;
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_applist);
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.hide();
        }
        // Created here, on the main thread, before requestPermission runs. The permission callback
        // leads to checkVersion, which posts to this handler, so it must already exist. Its
        // messages are also handled on the main thread, where dialogs and toasts are allowed.
        versionHandler = new VersionHandler();
        installGridView = (GridView) findViewById(R.id.installedapplist);
        installGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                AppDataHolder appDataHolder = installList.get(position);
                // LaunchApp treats this string as a package name.
                LaunchApp(AppListActivity.this, appDataHolder.getComponentName(), null);
            }
        });
        unInstallListView = (ListView) findViewById(R.id.uninstalledapplist);
        unInstallListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                AppDataHolder appDataHolder = unInstallList.get(position);
                downloadApp(appDataHolder.getDownloadURL());
            }
        });
        findViewById(R.id.tab_account_search).setOnClickListener(onClickListener);
        findViewById(R.id.tab_disaster_info).setOnClickListener(onClickListener);
        findViewById(R.id.tab_find_pw).setOnClickListener(onClickListener);
        // The version check is chained behind this request and runs only from onGranted.
        requestPermission();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The lists load here rather than in onCreate, so they are refreshed each time the screen
        // comes back to the foreground.
        updateListData();
    }


    /**
     * Thin wrapper that passes the permissions and the callback to DefaultPermissionBuilder.
     */
    protected void requestPermission(String[] string, DefaultPermissionBuilder.PermissionAction action) {
        new DefaultPermissionBuilder(this).setPermissionAction(action).requestPermission(string);
    }

    private void requestPermission() {
        String[] permissions = new String[]{Manifest.permission.CALL_PHONE, Manifest.permission.WRITE_EXTERNAL_STORAGE};
        requestPermission(permissions, new DefaultPermissionBuilder.PermissionAction() {
            @Override
            public void onGranted(List<String> granted) {
                checkVersion();
            }

            @Override
            public void onDenied(List<String> denied) {

            }
        });
    }


    private void updateListData() {
        // The app info must be loaded and updated before either list is read below.
        DataContext.getInstance(this).loadAppListInfo();
        DataContext.getInstance(this).updateAppList();
        installList = DataContext.getInstance(this).getInstalledList();
        // The adapter is built and attached only on the first call. Later calls reuse it and just
        // call notifyDataSetChanged.
        if (installedGridAdapter == null) {
            installedGridAdapter = new InstalledListAdapter(this, installList);
            installGridView.setAdapter(installedGridAdapter);
        }
        installedGridAdapter.notifyDataSetChanged();
        unInstallList = DataContext.getInstance(this).getUninstalledList();
        if (uninstalledListAdapter == null) {
            uninstalledListAdapter = new UninstalledListAdapter(this, unInstallList);
            unInstallListView.setAdapter(uninstalledListAdapter);
        }
        uninstalledListAdapter.notifyDataSetChanged();
    }

    private void checkVersion() {
        VersionUtil.checkVersionUpdate(this, new VersionUtil.OVersionListener() {
            @Override
            public void checkVersionFinished(String downloadUrl) {
                // The result is routed through versionHandler so the UI work runs on the handler's
                // thread: what 100 carries a download URL, what 101 carries a failure message.
                versionHandler.sendMessage(versionHandler.obtainMessage(100, downloadUrl));
            }

            @Override
            public void checkVersionFailed(String msg) {
                versionHandler.sendMessage(versionHandler.obtainMessage(101, msg));
            }
        });
    }

    /**
     * Looks up the package (an unknown name throws NameNotFoundException, which is printed and
     * swallowed). It then queries ACTION_MAIN activities in that package and starts the first
     * match with a launcher-category intent. The query itself has no category, so the first match
     * can be any ACTION_MAIN activity. If there are no matches the method returns quietly, and an
     * optional bundle is attached as extras.
     */
    public void LaunchApp(Context context, String packageName, Bundle bundle) {
        try {
            PackageManager pm = context.getPackageManager();
            PackageInfo pi = pm.getPackageInfo(packageName, 0);
            Intent resolveIntent = new Intent(Intent.ACTION_MAIN, null);
            resolveIntent.setPackage(pi.packageName);
            List<ResolveInfo> apps = pm.queryIntentActivities(resolveIntent, 0);

            ResolveInfo ri = null;
            if (apps != null && !apps.isEmpty()) {
                ri = apps.get(0);
            } else {
                return;
            }
            Intent intent = new Intent(Intent.ACTION_MAIN);
            if (bundle != null) {
                intent.putExtras(bundle);
            }
            intent.addCategory(Intent.CATEGORY_LAUNCHER);
            ComponentName cn = new ComponentName(packageName, ri.activityInfo.name);
            intent.setComponent(cn);
            context.startActivity(intent);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }


    }

    /**
     * Opens the URL with ACTION_VIEW. Any exception, such as ActivityNotFoundException when
     * nothing can handle the URI, is printed and ignored.
     */
    public void downloadApp(String url) {
        try {
            Uri uri = Uri.parse(url);
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Handles the two codes sent from checkVersion. Any other code is ignored after the default
     * handling.
     */
    public class VersionHandler extends Handler {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 100:
                    // The dialog gets no check URL. Its update URL is built by VersionUtil from
                    // the app id and version.
                    VersionUtil.showNoticeDialog(AppListActivity.this, new VersionUtil.IVersionListener() {
                        @Override
                        public String getCheckUrl(String appId) {
                            return null;
                        }

                        @Override
                        public String getUpdateUrl(String appId, String version) {
                            return VersionUtil.getAppDownloadUrl(appId, version);
                        }
                    });
                    break;
                case 101:
                    // On failure a fixed text is shown; the message in msg.obj is not used.
                    Toast.makeText(AppListActivity.this, "此软件版本与服务器版本号一致，请使用", Toast.LENGTH_LONG).show();
                    break;
            }
        }
    }
}
