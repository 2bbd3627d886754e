/*
 * Starts the stub API server on a free port, points the app at it, and launches the activity that
 * the manifest names as launcher. The main looper is advanced in 50 ms steps until the server has
 * been quiet for two seconds, or until thirty seconds have passed. The decor view is then drawn
 * into a bitmap and saved as a PNG.
 */
package obvetro.com.youpua;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

import obvetro.com.youpua.common.Constant;
import server.StubApiServer;

import static org.robolectric.Shadows.shadowOf;

/**
 * The start command (README): runs the manifest's launcher activity under Robolectric against the
 * stub API server and writes a screenshot of the first screen to target/screenshot.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Start {

    @Test
    public void start() throws Exception {
        StubApiServer server = StubApiServer.start(0);
        // Set before the activity is built, so any request the activity makes during setup goes to
        // the stub server.
        Constant.BASE_URL = server.baseUrl();
        Context app = RuntimeEnvironment.getApplication();
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        // The launcher is resolved through the package manager rather than named here; asSubclass
        // throws if the component is not an Activity.
        Class<? extends Activity> launcher = Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class);
        Activity activity = Robolectric.buildActivity(launcher, launch).setup().get();
        // The screen's requests (and image loads) are answered once the server has been quiet.
        long end = System.currentTimeMillis() + 30000;
        while (server.quietMillis() < 2000 && System.currentTimeMillis() < end) {
            // idleFor also moves the scheduler clock, so delayed callbacks can run, and the real
            // sleep gives the server threads time to answer.
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(50));
            Thread.sleep(50);
        }
        shadowOf(Looper.getMainLooper()).idle();
        View root = activity.getWindow().getDecorView();
        // The size comes from the layout done by setup; a zero width or height would make
        // createBitmap throw.
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File png = new File("target/screenshot.png");
        try (FileOutputStream out = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screenshot: " + png.getAbsolutePath());
        server.stop();
    }
}
