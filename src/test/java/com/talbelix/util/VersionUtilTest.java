package com.talbelix.util;

import static org.junit.Assert.assertFalse;

import android.app.ProgressDialog;
import android.os.Environment;
import android.support.v7.app.AppCompatActivity;

import com.dalvira.client.appmanager.TestSupport;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowEnvironment;

/** VersionUtil's apk download when the server's answer is not an apk. */
@RunWith(RobolectricTestRunner.class)
public class VersionUtilTest {

    @Test
    public void downloadWithoutContentDispositionEndsAndClosesItsDialog() {
        TestSupport.setUp();
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        ProgressDialog progress = new ProgressDialog(activity);
        progress.show();
        new VersionUtil.DownloadApkThread(activity, progress, VersionUtil.getCheckVersionUrl("1")).run();
        assertFalse(progress.isShowing());
    }
}
