/*
 * For WXEntryActivity and WBShareActivity, checks that the app's manifest declares each one
 * exported and that each is already finishing once it is created and set up.
 */
package obvetro.com.youpua.activity.shareentry;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.ActivityInfo;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import obvetro.com.youpua.AppTestBase;

import static org.junit.Assert.assertTrue;

public class ShareEntryTest extends AppTestBase {

    @Test
    public void callbackEntriesAreDeclaredExportedAndCloseThemselves() throws Exception {
        for (Class<? extends Activity> entry : new Class[]{WXEntryActivity.class, WBShareActivity.class}) {
            ComponentName name = new ComponentName(RuntimeEnvironment.getApplication(), entry);
            // The manifest entry is read through the package manager, so a missing declaration
            // fails here with an exception.
            ActivityInfo info = RuntimeEnvironment.getApplication().getPackageManager().getActivityInfo(name, 0);
            assertTrue(info.exported);
            Activity activity = Robolectric.buildActivity(entry, new Intent().setComponent(name)).setup().get();
            // isFinishing is true once the activity has called finish during setup.
            assertTrue(activity.isFinishing());
        }
    }
}
