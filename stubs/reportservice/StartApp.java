package reportservice;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.widget.AdapterView;

import com.dalvira.client.appmanager.AppDataHolder;
import com.dalvira.client.appmanager.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;

/**
 * The start command (README), kept out of the test run: starts the stub server, launches the
 * manifest's launcher activity under Robolectric as Android would, writes a PNG of its screen to
 * target/appmanager-start.png and prints what its grid and list show.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {
    @Test
    public void start() throws Exception {
        StubServer.start();
        Context context = RuntimeEnvironment.getApplication();
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        Class<? extends Activity> launcher =
                Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class);
        Activity activity = Robolectric.buildActivity(launcher, launch).setup().get();

        View screen = activity.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream("target/appmanager-start.png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        print("grid (installed)", activity.findViewById(R.id.installedapplist));
        print("list (not installed)", activity.findViewById(R.id.uninstalledapplist));
        System.out.println("screen: target/appmanager-start.png");
    }

    private static void print(String title, AdapterView<?> view) {
        System.out.println(title + ": " + view.getAdapter().getCount() + " apps");
        for (int i = 0; i < view.getAdapter().getCount(); i++) {
            System.out.println("  " + ((AppDataHolder) view.getAdapter().getItem(i)).getDisplayName());
        }
    }
}
