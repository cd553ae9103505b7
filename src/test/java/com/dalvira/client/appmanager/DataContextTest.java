/*
 * Checks DataContext's split of its 15-app catalogue by installed packages: with none installed
 * all 15 are missing, and after one package is installed under an upper-case name the same list
 * objects are refilled, 1 installed and 14 missing, so matching ignores case.
 */
package com.dalvira.client.appmanager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.content.pm.PackageInfo;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class DataContextTest {

    @Before
    public void setUp() {
        TestSupport.setUp();
    }

    @Test
    public void updateMatchesPackagesIgnoringCaseAndRefillsTheSameLists() {
        DataContext data = DataContext.getInstance(RuntimeEnvironment.getApplication());
        data.loadAppListInfo();
        // Loading twice must not double the catalogue: 15 entries remain, not 30.
        data.loadAppListInfo();
        data.updateAppList();
        List<AppDataHolder> installed = data.getInstalledList();
        List<AppDataHolder> missing = data.getUninstalledList();
        assertEquals(0, installed.size());
        assertEquals(15, missing.size());

        PackageInfo info = new PackageInfo();
        info.packageName = "CN.PIESPACE.CARNAVI";
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(info);
        data.updateAppList();
        // assertSame shows the lists are the same objects, so references taken before the update
        // see the new sizes checked next.
        assertSame(installed, data.getInstalledList());
        assertSame(missing, data.getUninstalledList());
        assertEquals(1, installed.size());
        assertEquals("北斗车载导航", installed.get(0).getDisplayName());
        assertEquals(14, missing.size());
    }
}
