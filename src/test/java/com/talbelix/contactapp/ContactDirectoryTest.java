/*
 * Robolectric tests of the logged-in contact directory: LoginActivity's checks and saved login,
 * Main2Activity's region tree limited to the user's level, ContactListActivity and
 * ContactInfoDetailActivity with their call buttons, SearchContactActivity and the logoff menu.
 * Stub-server accounts log in at national (111111), province (350000) and county (350981) level;
 * helpers log in, build the directory from the intent LoginActivity starts, and idle the main
 * looper after each server call so adapters and toasts are current.
 */
package com.talbelix.contactapp;

import static com.dalvira.client.appmanager.TestSupport.grant;
import static com.dalvira.client.appmanager.TestSupport.idle;
import static com.dalvira.client.appmanager.TestSupport.row;
import static com.dalvira.client.appmanager.TestSupport.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.app.SearchManager;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.dalvira.client.appmanager.Constants;
import com.dalvira.client.appmanager.ContactInfoDetailActivity;
import com.dalvira.client.appmanager.ContactListActivity;
import com.dalvira.client.appmanager.R;
import com.dalvira.client.appmanager.SearchContactActivity;
import com.dalvira.client.appmanager.SearchableShadow;
import com.dalvira.client.appmanager.TestSupport;
import com.talbelix.contactapp.data.CLRootContext;
import com.talbelix.disaster.bean.TalbeLixNode;
import com.talbelix.util.SPUtil;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = SearchableShadow.class)
public class ContactDirectoryTest {

    @Before
    public void setUp() {
        TestSupport.setUp();
    }

    /**
     * Fills both fields and taps login; idle lets the server's answer arrive before the caller
     * checks toasts or started intents.
     */
    private static LoginActivity login(String name, String password) {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) login.findViewById(R.id.et_main_name)).setText(name);
        ((EditText) login.findViewById(R.id.et_password)).setText(password);
        login.findViewById(R.id.btn_register).performClick();
        idle();
        return login;
    }

    /** Logs in through LoginActivity and opens the Main2Activity it starts. */
    private static Main2Activity directoryOf(String name, String password) {
        // Main2Activity is built from LoginActivity's own intent, and the second idle waits for
        // the tree's fetch.
        Intent next = shadowOf(login(name, password)).getNextStartedActivity();
        Main2Activity directory = Robolectric.buildActivity(Main2Activity.class, next).setup().get();
        idle();
        return directory;
    }

    /**
     * Collects each row's name text in adapter order, so a whole tree compares with one list.
     */
    private static List<String> names(ListView list) {
        List<String> names = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            names.add(text(row(list, i), R.id.clname));
        }
        return names;
    }

    private static ListView tree(Main2Activity directory) {
        return directory.findViewById(R.id.listProvince);
    }

    /**
     * Pops the oldest started intent not yet read, or null once all are taken.
     */
    private static Intent nextStarted(android.app.Activity activity) {
        return shadowOf(activity).getNextStartedActivity();
    }

    @Test
    public void goodAccountLogsInAndKeepsItsRegion() {
        LoginActivity login = login("350981", "fa2024");

        assertEquals(Main2Activity.class.getName(), nextStarted(login).getComponent().getClassName());
        // The county login sets level 3 and stores the 12-digit region 350981000000; the root's
        // first child is the province.
        assertEquals("3", CLRootContext.getLevelCode());
        assertEquals("350981000000", CLRootContext.getCivilRegionalismCode());
        assertEquals("福建省", ((TalbeLixNode) CLRootContext.getAquhua().getChilds().get(0)).getName());
        // Both credentials are saved, which the saved-login test relies on.
        assertEquals("350981", SPUtil.getInstance(login).getLoginName());
        assertEquals("fa2024", SPUtil.getInstance(login).getLoginPw());
    }

    @Test
    public void loginRefusesEmptyFieldsAndWrongPassword() {
        login("", "fa2024");
        assertEquals(Constants.INPUTUSERNAME, ShadowToast.getTextOfLatestToast());
        login("350981", "");
        assertEquals(Constants.INPUTUSERPWD, ShadowToast.getTextOfLatestToast());
        LoginActivity wrong = login("350981", "wrong");
        assertEquals("用户名或密码错误请查看", ShadowToast.getTextOfLatestToast());
        // A wrong password starts nothing, so there is no intent to pop.
        assertNull(nextStarted(wrong));
    }

    @Test
    public void savedCredentialsLogInByThemselves() {
        LoginActivity first = login("350981", "fa2024");
        // The first screen is finished and a new one built; with credentials saved in SPUtil it
        // logs in by itself after idle.
        first.finish();
        LoginActivity again = Robolectric.buildActivity(LoginActivity.class).setup().get();
        idle();
        assertEquals(Main2Activity.class.getName(), nextStarted(again).getComponent().getClassName());
    }

    @Test
    public void loginLinksOpenFindPasswordAndAccountLookup() {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        login.findViewById(R.id.ll_forget).performClick();
        assertEquals(Main4Activity.class.getName(), nextStarted(login).getComponent().getClassName());
        login.findViewById(R.id.ll_search).performClick();
        assertEquals(Main3Activity.class.getName(), nextStarted(login).getComponent().getClassName());
    }

    @Test
    public void countyUserSeesItsRegionWithParentAndFetchedTowns() {
        Main2Activity directory = directoryOf("350981", "fa2024");
        // A county user sees its city above it, itself, and its three fetched towns: 5 rows.
        assertEquals(List.of("宁德市", "福安市", "城南街道", "赛岐镇", "穆阳镇"), names(tree(directory)));
    }

    @Test
    public void rowAboveTheUsersLevelIsRefused() {
        Main2Activity directory = directoryOf("350981", "fa2024");
        // Row 0 is the city, above a level-3 user's own region, so the drill button only toasts
        // and the tree keeps 5 rows.
        row(tree(directory), 0).findViewById(R.id.cldownloadStatus).performClick();
        assertEquals(Constants.AUTHWRONGINFO, ShadowToast.getTextOfLatestToast());
        assertEquals(5, tree(directory).getAdapter().getCount());
    }

    @Test
    public void drillButtonExpandsARowAndACountyFetchesItsTowns() {
        Main2Activity directory = directoryOf("350000", "fj2024");
        assertEquals(List.of("国家减灾中心", "福建省", "福州市", "厦门市", "宁德市"), names(tree(directory)));

        // Drilling shows a row's parent, the row and its children: row 4 gives 4 rows, then the
        // county at 3 fetches its towns, giving 5 after idle.
        row(tree(directory), 4).findViewById(R.id.cldownloadStatus).performClick();
        assertEquals(List.of("福建省", "宁德市", "蕉城区", "福安市"), names(tree(directory)));
        row(tree(directory), 3).findViewById(R.id.cldownloadStatus).performClick();
        idle();
        assertEquals(List.of("宁德市", "福安市", "城南街道", "赛岐镇", "穆阳镇"), names(tree(directory)));
    }

    @Test
    public void nationalUserSeesAllProvincesAndDownloadsOne() {
        Main2Activity directory = directoryOf("111111", "gj2024");
        ListView tree = tree(directory);
        // All 35 top rows show; province 13 needs a tap and idle to download, then a second tap to
        // expand, inserting its three cities at 14 to 16.
        assertEquals(35, tree.getAdapter().getCount());
        assertEquals("福建省", text(row(tree, 13), R.id.clname));

        row(tree, 13).findViewById(R.id.cldownloadStatus).performClick();
        idle();
        row(tree, 13).findViewById(R.id.cldownloadStatus).performClick();
        assertEquals(List.of("福州市", "厦门市", "宁德市"), names(tree).subList(14, 17));
    }

    @Test
    public void userButtonOpensTheRegionsContactsAndTheyCanBeCalled() {
        Main2Activity directory = directoryOf("350981", "fa2024");
        // Row 1 is the user's own county; its user button fetches contacts and, after idle, opens
        // the list with the 12-digit code.
        row(tree(directory), 1).findViewById(R.id.cluserStatus).performClick();
        idle();
        Intent open = nextStarted(directory);
        assertEquals("350981000000", open.getStringExtra("code"));

        ContactListActivity contacts = Robolectric.buildActivity(ContactListActivity.class, open).setup().get();
        ListView list = contacts.findViewById(R.id.mact_contact_list);
        // The region has two contacts; row 0 shows a name and a mobile number.
        assertEquals(2, list.getAdapter().getCount());
        View first = row(list, 0);
        assertEquals("陈明", text(first, R.id.uilistname));
        assertEquals("13900000003", text(first, R.id.uilistphone));

        // With CALL_PHONE granted, the call button starts ACTION_CALL at once; the detail test
        // covers the ungranted path.
        grant(Manifest.permission.CALL_PHONE);
        first.findViewById(R.id.uiusercall).performClick();
        Intent call = nextStarted(contacts);
        assertEquals(Intent.ACTION_CALL, call.getAction());
        assertEquals(Uri.parse("tel:13900000003"), call.getData());
        first.findViewById(R.id.uilistcontactdetail).performClick();
        assertEquals(ContactInfoDetailActivity.class.getName(), nextStarted(contacts).getComponent().getClassName());
    }

    @Test
    public void contactDetailShowsTheNineFieldsAndDialsBothPhones() {
        Main2Activity directory = directoryOf("350981", "fa2024");
        row(tree(directory), 1).findViewById(R.id.cluserStatus).performClick();
        idle();
        ContactListActivity contacts = Robolectric.buildActivity(ContactListActivity.class, nextStarted(directory)).setup().get();
        row((ListView) contacts.findViewById(R.id.mact_contact_list), 0).findViewById(R.id.uilistcontactdetail).performClick();
        ContactInfoDetailActivity detail = Robolectric.buildActivity(ContactInfoDetailActivity.class, nextStarted(contacts)).setup().get();

        // ids[i] and shown[i] pair by index; each expected text is a label followed by the
        // contact's value.
        int[] ids = {R.id.ui_detail_name, R.id.ui_detail_phone, R.id.ui_detail_officephone, R.id.ui_detail_company,
                R.id.ui_detail_work, R.id.ui_detail_age, R.id.ui_detail_education, R.id.ui_detail_zhicheng, R.id.ui_detail_workyears};
        String[] shown = {"姓名：陈明", "手机：13900000003", "办公电话：0593-6300001", "单位：福安市民政局", "职责分工：全市灾情核查",
                "年龄：45", "学历：本科", "职称：副局长", "本职工作年限：18"};
        for (int i = 0; i < ids.length; i++) {
            assertEquals(shown[i], ((TextView) detail.findViewById(ids[i])).getText().toString());
        }
        detail.findViewById(R.id.ui_detail_call).performClick();
        // Without the permission, the call button asks for CALL_PHONE instead of calling.
        assertEquals(Manifest.permission.CALL_PHONE, shadowOf(detail).getLastRequestedPermission().requestedPermissions[0]);
        nextStarted(detail); // the permission request
        // Once the permission request is popped nothing else was started, so no call went out.
        assertNull(nextStarted(detail));
        grant(Manifest.permission.CALL_PHONE);
        detail.findViewById(R.id.ui_detail_call).performClick();
        assertEquals(Uri.parse("tel:13900000003"), nextStarted(detail).getData());
        // The second call button dials the office number rather than the mobile.
        detail.findViewById(R.id.ui_detail_call2).performClick();
        assertEquals(Uri.parse("tel:0593-6300001"), nextStarted(detail).getData());
    }

    @Test
    public void searchBoxListsRegionsWithinTheUsersRegion() {
        Main2Activity directory = directoryOf("350000", "fj2024");
        // SearchableShadow lets the submitted query start the searchable activity with
        // ACTION_SEARCH.
        directory.searchView.setQuery("福", true);
        Intent search = nextStarted(directory);
        assertEquals(Intent.ACTION_SEARCH, search.getAction());

        SearchContactActivity results = Robolectric.buildActivity(SearchContactActivity.class, search).setup().get();
        idle();
        ListView list = results.findViewById(R.id.search_Provincelist);
        // Three regions in the province match; row 2 is the county, whose button opens its
        // contacts with the 12-digit code after the fetch.
        assertEquals(3, list.getAdapter().getCount());
        assertEquals("福安市", text(row(list, 2), R.id.searchContact_name));
        row(list, 2).findViewById(R.id.searchcontact_btn).performClick();
        idle();
        assertEquals("350981000000", nextStarted(results).getStringExtra("code"));

        // The back menu item finishes the results screen.
        shadowOf(results).clickMenuItem(R.id.cl_menu_back1);
        assertTrue(results.isFinishing());
    }

    @Test
    public void contactSearchWithoutServerShowsTheErrorAndCloses() {
        TestSupport.withoutServer(() -> {
            // Built straight from a search intent with the server stopped, the screen must show
            // the network-error dialog and close once it is confirmed.
            Intent search = new Intent(Intent.ACTION_SEARCH).putExtra(SearchManager.QUERY, "福");
            TestSupport.confirmNetworkError(Robolectric.buildActivity(SearchContactActivity.class, search).setup().get());
        });
    }

    @Test
    public void logoffAsksThenClearsThePasswordAndCloses() {
        Main2Activity directory = directoryOf("350981", "fa2024");
        // Logoff asks first; only confirming clears the saved password and finishes the directory.
        shadowOf(directory).clickMenuItem(R.id.cl_menu_logoff);
        AlertDialog ask = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("确认注销吗？", shadowOf(ask).getMessage().toString());
        ask.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
        assertEquals("", SPUtil.getInstance(directory).getLoginPw());
        assertTrue(directory.isFinishing());
    }
}
