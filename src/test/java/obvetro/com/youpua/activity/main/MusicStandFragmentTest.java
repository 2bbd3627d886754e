/*
 * Drives the music stand list in MainActivity over a database filled by save(), which writes a
 * Score plus one Asset keyed by the score id. It checks row order, the new mark, the missing
 * instrument icon, which score screen a tap opens, and multi-select entered by a long press. It
 * also checks deletion through the confirm dialog, which removes both scores and assets, and
 * leaving multi-select with Back. longPress relies on the bottom bar hiding when multi-select
 * starts, and selected() reads a row's check overlay.
 */
package obvetro.com.youpua.activity.main;

import android.content.DialogInterface;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

import com.raizlabs.android.dbflow.sql.language.Select;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import obvetro.com.youpua.AppTestBase;
import obvetro.com.youpua.R;
import obvetro.com.youpua.activity.score.ms.MSGTPScoreActivity;
import obvetro.com.youpua.activity.score.ms.MSPicScoreActivity;
import obvetro.com.youpua.db.model.Asset;
import obvetro.com.youpua.db.model.Score;

import static obvetro.com.youpua.Ui.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

public class MusicStandFragmentTest extends AppTestBase {

    /** Saves a score and its asset the way the save button does. */
    private static void save(String id, String name, int assetType, int instrument, long date) {
        Score score = new Score();
        score.id = id;
        score.name = name;
        score.asset_type = assetType;
        score.instruments_type = instrument;
        // is_new and date are the inputs to the new mark and the ordering asserted below; s06,
        // saved with date 2000, is expected ahead of s01 with 1000.
        score.is_new = true;
        score.date = date;
        score.save();
        Asset asset = new Asset();
        // One asset per score, so the delete check can count Asset rows alongside Score rows.
        asset.id = id + "_1";
        asset.score_id = id;
        asset.save();
    }

    private static boolean selected(RecyclerView rv, int i) throws Exception {
        return row(rv, i).findViewById(R.id.check_rl).getVisibility() == View.VISIBLE;
    }

    /** A finger held on the score until the long press registers, then lifted. */
    private static void longPress(View bar, RecyclerView rv, int i) throws Exception {
        View v = row(rv, i);
        // Ten pixels into the row so the touch lands on it; getLeft and getTop are relative to the
        // RecyclerView, which receives the events.
        float x = v.getLeft() + 10, y = v.getTop() + 10;
        long t = SystemClock.uptimeMillis();
        rv.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        // Runs main-looper tasks one at a time until the long press has taken effect, which shows
        // as the bottom bar hiding.
        while (bar.getVisibility() == View.VISIBLE) {
            shadowOf(Looper.getMainLooper()).runOneTask();
        }
        // The up event reuses the down time t so both events belong to one gesture.
        rv.dispatchTouchEvent(MotionEvent.obtain(t, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, x, y, 0));
        settle();
    }

    @Test
    public void musicStandOpensReordersSelectsAndDeletes() throws Exception {
        save("s01", "晚风", 2, 1, 1000);
        // A bass tab: no instrument icon for it.
        save("s06", "Harbor Lights", 3, 3, 2000);
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity activity = controller.get();
        View bar = activity.findViewById(R.id.bottom_navigation_bar);
        RecyclerView rv = (RecyclerView) activity.findViewById(R.id.score_rv);
        assertEquals("Harbor Lights", text(row(rv, 0), R.id.title_tv));
        assertEquals(View.VISIBLE, row(rv, 0).findViewById(R.id.new_iv).getVisibility());
        assertNull(((ImageView) row(rv, 0).findViewById(R.id.itm_iv)).getDrawable());

        row(rv, 0).performClick();
        // The "from" extra is read with default 0, so a missing extra fails instead of passing.
        assertEquals(1, opened(activity, MSGTPScoreActivity.class, "s06").getIntExtra("from", 0));
        row(rv, 1).performClick();
        opened(activity, MSPicScoreActivity.class, "s01");
        // Back on the music stand the score opened last comes first, no longer new.
        controller.pause().resume();
        assertEquals("晚风", text(row(rv, 0), R.id.title_tv));
        assertEquals(View.GONE, row(rv, 0).findViewById(R.id.new_iv).getVisibility());

        longPress(bar, rv, 0);
        assertTrue(selected(rv, 0));
        // In multi-select a tap toggles the check instead of opening a screen; the second tap
        // clears row 1 again, so only row 0 ("晚风") is deleted.
        row(rv, 1).performClick();
        assertTrue(selected(rv, 1));
        row(rv, 1).performClick();
        assertFalse(selected(rv, 1));
        activity.findViewById(R.id.right_tv).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        settle();
        // Only s06 and its asset are left after the delete.
        assertEquals(1, new Select().from(Score.class).queryList().size());
        assertEquals(1, new Select().from(Asset.class).queryList().size());
        assertEquals(1, rv.getAdapter().getItemCount());
        assertEquals("Harbor Lights", text(row(rv, 0), R.id.title_tv));
        assertEquals(View.VISIBLE, bar.getVisibility());

        // Back leaves multi-select and keeps the screen open.
        longPress(bar, rv, 0);
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        assertFalse(activity.isFinishing());
        assertFalse(selected(rv, 0));
        assertEquals(View.VISIBLE, bar.getVisibility());
    }
}
