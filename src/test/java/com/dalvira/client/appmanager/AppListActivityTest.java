package com.dalvira.client.appmanager;

import static org.junit.Assert.assertEquals;

import android.widget.GridView;
import android.widget.ListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AppListActivityTest {
    @Test
    public void catalogue() {
        AppListActivity activity = Robolectric.buildActivity(AppListActivity.class).setup().get();
        GridView grid = activity.findViewById(R.id.installedapplist);
        ListView list = activity.findViewById(R.id.uninstalledapplist);
        assertEquals(0, grid.getAdapter().getCount());
        assertEquals(15, list.getAdapter().getCount());
    }
}
