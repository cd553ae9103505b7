package com.dalvira.client.appmanager;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.AdapterView;

import com.talbelix.contactapp.data.CLRootContext;
import com.talbelix.util.SPUtil;

import org.robolectric.RuntimeEnvironment;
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

    public static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Runs the main looper until a background thread's work shows, for at most ten seconds. */
    public static void idleUntil(BooleanSupplier done) throws InterruptedException {
        long end = System.currentTimeMillis() + 10000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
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
