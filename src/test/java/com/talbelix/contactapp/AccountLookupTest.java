/*
 * Robolectric tests of the account-lookup screens: Main3Activity's region tree and search box,
 * SearhQuhuaActivity's results, and Main4Activity's find-password form, all against the stub
 * server, with SearchableShadow letting a submitted query start the searchable activity. The tests
 * check the rows the adapters build, the intents the buttons start, and the toasts for blank
 * fields, server answers and a stopped server.
 */
package com.talbelix.contactapp;

import static com.dalvira.client.appmanager.TestSupport.idle;
import static com.dalvira.client.appmanager.TestSupport.row;
import static com.dalvira.client.appmanager.TestSupport.text;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.SearchManager;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import com.dalvira.client.appmanager.R;
import com.dalvira.client.appmanager.SearchableShadow;
import com.dalvira.client.appmanager.SearhQuhuaActivity;
import com.dalvira.client.appmanager.TestSupport;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = SearchableShadow.class)
public class AccountLookupTest {

    @Before
    public void setUp() {
        TestSupport.setUp();
    }

    /**
     * The drawable resource a row view's background came from, which marks a node's download
     * state.
     */
    private static int background(View row, int id) {
        return shadowOf(row.findViewById(id).getBackground()).getCreatedFromResId();
    }

    /**
     * Fills the three fields, taps submit and idles so the server's answer reaches the toast; a
     * blank argument tests that field's check.
     */
    private static Main4Activity findPassword(String account, String name, String phone) {
        Main4Activity form = Robolectric.buildActivity(Main4Activity.class).setup().get();
        ((EditText) form.findViewById(R.id.et_username)).setText(account);
        ((EditText) form.findViewById(R.id.et_real_username)).setText(name);
        ((EditText) form.findViewById(R.id.et_userphone)).setText(phone);
        form.findViewById(R.id.btn_dl).performClick();
        idle();
        return form;
    }

    @Test
    public void treeDownloadsAProvinceThenExpandsItDownToTowns() {
        Main3Activity lookup = Robolectric.buildActivity(Main3Activity.class).setup().get();
        ListView tree = lookup.findViewById(R.id.allProvinceList);
        // 35 top rows: row 0 is the national entry and row 13 the province used below.
        assertEquals(35, tree.getAdapter().getCount());
        assertEquals("国家减灾中心", text(row(tree, 0), R.id.clname2));
        assertEquals("福建", text(row(tree, 13), R.id.clname2));
        // The _d background marks a province not yet downloaded; after one tap and idle it turns
        // into cl_dlcode2 while the count stays 35.
        assertEquals(R.drawable.cl_dlcode2_d, background(row(tree, 13), R.id.cldownloadStatus2));

        row(tree, 13).findViewById(R.id.cldownloadStatus2).performClick();
        idle();
        assertEquals(35, tree.getAdapter().getCount());
        assertEquals(R.drawable.cl_dlcode2, background(row(tree, 13), R.id.cldownloadStatus2));

        // A second tap expands the downloaded province, inserting its cities below row 13 so the
        // third city sits at 16.
        row(tree, 13).findViewById(R.id.cldownloadStatus2).performClick();
        assertEquals("宁德市", text(row(tree, 16), R.id.clname2));
        // Expanding the city puts its county at 16; expanding the county fetches its towns, so
        // after idle the county moves to 15 and its first town, with a 12-digit code, fills 16.
        row(tree, 16).findViewById(R.id.cldownloadStatus2).performClick();
        assertEquals("福安市", text(row(tree, 16), R.id.clname2));
        row(tree, 16).findViewById(R.id.cldownloadStatus2).performClick();
        idle();
        assertEquals("福安市", text(row(tree, 15), R.id.clname2));
        assertEquals("城南街道", text(row(tree, 16), R.id.clname2));
        assertEquals("350981002000", text(row(tree, 16), R.id.clcode2));
    }

    @Test
    public void findPasswordButtonsOpenTheFormWithTheRowsCode() {
        Main3Activity lookup = Robolectric.buildActivity(Main3Activity.class).setup().get();
        ListView tree = lookup.findViewById(R.id.allProvinceList);
        row(tree, 0).findViewById(R.id.clfindpass).performClick();
        // The national row carries 111111 and the province row 350000; the form opens with that
        // code as the account.
        assertEquals("111111", shadowOf(lookup).getNextStartedActivity().getStringExtra("code"));
        row(tree, 13).findViewById(R.id.clfindpass).performClick();
        Intent open = shadowOf(lookup).getNextStartedActivity();
        assertEquals(Main4Activity.class.getName(), open.getComponent().getClassName());
        assertEquals("350000", open.getStringExtra("code"));

        Main4Activity form = Robolectric.buildActivity(Main4Activity.class, open).setup().get();
        assertEquals("350000", ((EditText) form.findViewById(R.id.et_username)).getText().toString());
    }

    @Test
    public void regionSearchListsNameAndCodeAndOpensFindPassword() {
        Main3Activity lookup = Robolectric.buildActivity(Main3Activity.class).setup().get();
        idle();
        // Submitting starts SearhQuhuaActivity, which the test builds itself from the captured
        // search intent.
        lookup.searchView.setQuery("福", true);
        Intent search = shadowOf(lookup).getNextStartedActivity();
        assertEquals(SearhQuhuaActivity.class.getName(), search.getComponent().getClassName());

        SearhQuhuaActivity results = Robolectric.buildActivity(SearhQuhuaActivity.class, search).setup().get();
        idle();
        ListView list = results.findViewById(R.id.search_quhua_List);
        // Three regions match; row 1 shows a name and a 12-digit code, and its find-password
        // button passes that full code on.
        assertEquals(3, list.getAdapter().getCount());
        assertEquals("福州市", text(row(list, 1), R.id.searchqh_list_name));
        assertEquals("350100000000", text(row(list, 1), R.id.searchqh_list_code));
        row(list, 1).findViewById(R.id.searchqh_list_findpass).performClick();
        Intent open = shadowOf(results).getNextStartedActivity();
        assertEquals(Main4Activity.class.getName(), open.getComponent().getClassName());
        assertEquals("350100000000", open.getStringExtra("code"));
    }

    @Test
    public void regionSearchWithoutServerShowsTheErrorAndCloses() {
        // withoutServer stops the stub server for this check and restarts it afterwards, even if
        // an assertion fails.
        TestSupport.withoutServer(() -> {
            Intent search = new Intent(Intent.ACTION_SEARCH).putExtra(SearchManager.QUERY, "福");
            TestSupport.confirmNetworkError(Robolectric.buildActivity(SearhQuhuaActivity.class, search).setup().get());
        });
    }

    @Test
    public void findPasswordChecksEachFieldInTurn() {
        // One blank field at a time shows that field's own prompt, in the order account, real
        // name, phone.
        Main4Activity form = findPassword("", "陈明", "13900000003");
        assertEquals(form.getString(R.string.input_username), ShadowToast.getTextOfLatestToast());
        findPassword("350981", "", "13900000003");
        assertEquals(form.getString(R.string.input_real_username), ShadowToast.getTextOfLatestToast());
        findPassword("350981", "陈明", "");
        assertEquals(form.getString(R.string.input_userphone), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void findPasswordToastsTheServersAnswer() {
        // A matching account, an unknown account and a known account with the wrong phone each get
        // their own toast.
        findPassword("350981", "陈明", "13900000003");
        assertEquals("密码已经成功发送！", ShadowToast.getTextOfLatestToast());
        findPassword("999999", "陈明", "13900000003");
        assertEquals("用户不存在", ShadowToast.getTextOfLatestToast());
        findPassword("350981", "陈明", "13900000000");
        assertEquals("用户名或手机号码不正确，请核对信息后重试！", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void findPasswordWithoutServerToastsTheConnectionFailure() {
        TestSupport.withoutServer(() -> {
            // With the server stopped the toast reports the failed connection instead of a server
            // answer.
            findPassword("350981", "陈明", "13900000003");
            assertEquals("连接网络失败", ShadowToast.getTextOfLatestToast());
        });
    }
}
