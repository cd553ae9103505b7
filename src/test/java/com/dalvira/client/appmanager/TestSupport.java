package com.dalvira.client.appmanager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.os.Looper;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import com.talbelix.contactapp.data.CLRootContext;
import com.talbelix.util.SPUtil;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.io.IOException;
import java.util.function.BooleanSupplier;

import reportservice.StubServer;

/** What the tests share: the stub server, AsyncTasks run in place, and waiting on the main looper. */
public class TestSupport {
    /** Starts the stub server, runs AsyncTasks' background work in place, and resets the app's shared state. */
    public static void setUp() {
        try {
            StubServer.start();
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        DataContext.dataContext = null;
        CLRootContext.setAquhua(null);
        CLRootContext.setLevelCode("1");
        CLRootContext.setCivilRegionalismCode("");
        SPUtil.getInstance(RuntimeEnvironment.getApplication()).setLoginPw("");
    }

    /** Runs the check with the stub server stopped, then starts it again. */
    public static void withoutServer(Runnable check) {
        StubServer.stop();
        try {
            check.run();
        } finally {
            setUp();
        }
    }

    /** The search screens' network-error dialog: its message, then its confirm button, which closes the screen. */
    public static void confirmNetworkError(Activity screen) {
        idle();
        AlertDialog error = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals(Constants.INTERNETERROR, ((TextView) error.findViewById(android.R.id.message)).getText().toString());
        error.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        assertTrue(screen.isFinishing());
    }

    /** Grants the app the given runtime permissions. */
    public static void grant(String... permissions) {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(permissions);
    }

    /** The text that the view id within row shows. */
    public static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    public static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Runs the main looper until a background thread's work shows, for at most ten seconds. */
    public static void idleUntil(BooleanSupplier done) throws InterruptedException {
        long end = System.currentTimeMillis() + 10000;
        while (true) {
            idle();
            if (done.getAsBoolean() || System.currentTimeMillis() > end) {
                return;
            }
            Thread.sleep(10);
        }
    }

    /** The row view of position i, as the list's adapter builds it. */
    public static View row(AdapterView<?> list, int i) {
        return list.getAdapter().getView(i, null, list);
    }
}
