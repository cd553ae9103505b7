/*
 * Robolectric tests of AppListActivity's launcher screen: how it splits a fixed app catalogue into
 * an installed grid and a missing list, what a tap on either starts, the permission request it
 * starts during setup, and the update check against the stub server. Installed apps are faked in
 * the shadow package manager before the activity is built, and background work is awaited by
 * idling the main looper.
 */
package com.dalvira.client.appmanager;

import static com.dalvira.client.appmanager.TestSupport.grant;
import static com.dalvira.client.appmanager.TestSupport.idle;
import static com.dalvira.client.appmanager.TestSupport.idleUntil;
import static com.dalvira.client.appmanager.TestSupport.row;
import static com.dalvira.client.appmanager.TestSupport.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.os.Environment;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;

import com.dalvira.client.appmanager.asynctask.UpdateAppTask;
import com.talbelix.contactapp.LoginActivity;
import com.talbelix.contactapp.Main3Activity;
import com.talbelix.contactapp.Main4Activity;
import com.yanzhenjie.permission.PermissionActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowPackageManager;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
public class AppListActivityTest {
    /**
     * Package of one catalogue app; install() makes it present so it moves from the missing list
     * into the grid.
     */
    private static final String TOWN = "com.talbelix.disaster.mobile.town";

    @Before
    public void setUp() {
        // Starts the stub server and clears DataContext's singleton, so each test's app list is
        // built from that test's package manager.
        TestSupport.setUp();
    }

    /** Installs a package with a launcher activity, as a device that has the app would hold it. */
    private static void install(String packageName) {
        ShadowPackageManager pm = shadowOf(RuntimeEnvironment.getApplication().getPackageManager());
        PackageInfo info = new PackageInfo();
        info.packageName = packageName;
        pm.installPackage(info);
        // The launcher component is the package name plus .home.StartPageActivity, the exact
        // component the tap test expects in the started intent.
        ComponentName main = new ComponentName(packageName, packageName + ".home.StartPageActivity");
        IntentFilter filter = new IntentFilter(Intent.ACTION_MAIN);
        filter.addCategory(Intent.CATEGORY_LAUNCHER);
        // Gives the package a MAIN/LAUNCHER activity, the kind of intent the tap test checks for.
        pm.addActivityIfNotPresent(main);
        pm.addIntentFilterForActivity(main, filter);
    }

    @Test
    public void catalogueSplitsByInstalledPackages() {
        install(TOWN);
        AppListActivity activity = Robolectric.buildActivity(AppListActivity.class).setup().get();
        GridView grid = activity.findViewById(R.id.installedapplist);
        ListView list = activity.findViewById(R.id.uninstalledapplist);

        // With one catalogue package installed, the grid holds 1 entry and the list the other 14,
        // so the catalogue has 15 apps, as DataContextTest also counts.
        assertEquals(1, grid.getAdapter().getCount());
        View installed = row(grid, 0);
        assertEquals("乡镇报灾", text(installed, R.id.gv_text));
        assertEquals(R.drawable.town, shadowOf(((ImageView) installed.findViewById(R.id.gv_icon)).getDrawable()).getCreatedFromResId());
        assertEquals(14, list.getAdapter().getCount());
        View missing = row(list, 0);
        // With nothing installed, position 1 is the town app (see the download-page test), so
        // installing it leaves position 0 unchanged.
        assertEquals("村级报灾", text(missing, R.id.appname));
        assertEquals(R.drawable.villiage_ui, shadowOf(((ImageView) missing.findViewById(R.id.appimage)).getDrawable()).getCreatedFromResId());
    }

    @Test
    public void tappingAnInstalledAppStartsItsLauncher() {
        install(TOWN);
        AppListActivity activity = Robolectric.buildActivity(AppListActivity.class).setup().get();
        shadowOf(activity).getNextStartedActivity(); // the permission request
        GridView grid = activity.findViewById(R.id.installedapplist);
        grid.performItemClick(row(grid, 0), 0, 0);

        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_MAIN, started.getAction());
        assertTrue(started.hasCategory(Intent.CATEGORY_LAUNCHER));
        assertEquals(new ComponentName(TOWN, TOWN + ".home.StartPageActivity"), started.getComponent());
    }

    @Test
    public void tappingAMissingAppOpensItsDownloadPage() {
        AppListActivity activity = Robolectric.buildActivity(AppListActivity.class).setup().get();
        // Started intents are popped in order, so the one from setup has to be taken before the
        // tap's intent.
        shadowOf(activity).getNextStartedActivity();
        ListView list = activity.findViewById(R.id.uninstalledapplist);
        // With nothing installed, row 1 is the town app, so its page carries TOWN as pkgname; row
        // 11 carries a different package, so each row keeps its own.
        list.performItemClick(row(list, 1), 1, 0);

        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, started.getAction());
        assertEquals("http://a.app.qq.com/o/simple.jsp?pkgname=" + TOWN, started.getDataString());
        list.performItemClick(row(list, 11), 11, 0);
        assertEquals("http://a.app.qq.com/o/simple.jsp?pkgname=cn.piespace.peoplerescuehj",
                shadowOf(activity).getNextStartedActivity().getDataString());
    }

    @Test
    public void grantedPermissionsLeadToTheUpdateNoticeAndInstall() throws Exception {
        // With both permissions granted before the build, the activity goes on to the update check
        // this test waits for.
        grant(Manifest.permission.CALL_PHONE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // Mounted storage is needed because the downloaded apk is checked under the external
        // storage directory.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        AppListActivity activity = Robolectric.buildActivity(AppListActivity.class).setup().get();
        // The check finishes on another thread, so the looper is idled repeatedly until the notice
        // dialog shows, for up to ten seconds.
        idleUntil(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        AlertDialog notice = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(activity.getString(R.string.soft_update_prompt), shadowOf(notice).getMessage().toString());

        notice.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idleUntil(() -> shadowOf(activity).peekNextStartedActivity() != null);
        Intent install = shadowOf(activity).getNextStartedActivity();
        // The server's version is 2 (the next-but-one test sets the app to 2 and gets the
        // up-to-date toast), hence download/appmanager-2.apk.
        File apk = new File(Environment.getExternalStorageDirectory(), "download/appmanager-2.apk");
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals("application/vnd.android.package-archive", install.getType());
        assertEquals("file://" + apk, install.getDataString());
        assertTrue(apk.length() > 0);
    }

    @Test
    public void failedUpdateDownloadClosesItsProgressDialog() {
        AppListActivity activity = Robolectric.buildActivity(AppListActivity.class).setup().get();
        ProgressDialog progress = new ProgressDialog(activity);
        progress.show();
        // setUp's executor override runs the background step in place, so a single idle() delivers
        // the result and the failure toast.
        new UpdateAppTask(activity, progress).execute();
        idle();
        assertFalse(progress.isShowing());
        assertEquals("下载软件失败，请联系技术支持人员", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void noNewerVersionToastsThatTheAppIsCurrent() throws Exception {
        grant(Manifest.permission.CALL_PHONE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // Setting the app's own versionCode to 2 matches the server, so nothing is newer and a
        // toast shows instead of the notice.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
                .getInternalMutablePackageInfo(RuntimeEnvironment.getApplication().getPackageName()).versionCode = 2;
        Robolectric.buildActivity(AppListActivity.class).setup();
        idleUntil(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("此软件版本与服务器版本号一致，请使用", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void alwaysDeniedPermissionsShowTheSettingDialog() {
        AppListActivity activity = Robolectric.buildActivity(AppListActivity.class).setup().get();
        Intent request = shadowOf(activity).getNextStartedActivity();
        // AndPermission asks through its own PermissionActivity, so the test builds it from the
        // captured intent to answer the prompt.
        PermissionActivity asking = Robolectric.buildActivity(PermissionActivity.class, request).setup().get();
        ShadowActivity.PermissionsRequest asked = shadowOf(asking).getLastRequestedPermission();
        assertEquals(2, asked.requestedPermissions.length);

        // -1 is PERMISSION_DENIED for both; DefaultPermissionBuilder then finds them always denied
        // and shows DefaultPermissionSetting's dialog, whose title and opening text are checked.
        asking.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, new int[]{-1, -1});
        shadowOf(android.os.Looper.getMainLooper()).runToEndOfTasks();
        AlertDialog setting = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("请选择", shadowOf(setting).getTitle().toString());
        assertTrue(shadowOf(setting).getMessage().toString().startsWith("我们需要以下权限"));
    }

    @Test
    public void tabsOpenTheirScreens() {
        AppListActivity activity = Robolectric.buildActivity(AppListActivity.class).setup().get();
        shadowOf(activity).getNextStartedActivity();
        // tabs[i] and screens[i] pair by index: each tab's click must start the screen in the same
        // position.
        int[] tabs = {R.id.tab_account_search, R.id.tab_disaster_info, R.id.tab_find_pw};
        Class<?>[] screens = {Main3Activity.class, LoginActivity.class, Main4Activity.class};
        for (int i = 0; i < tabs.length; i++) {
            activity.findViewById(tabs[i]).performClick();
            assertEquals(screens[i].getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        }
    }
}
