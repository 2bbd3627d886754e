/*
 * Checks the recommended GTP score screen. It passes the stub server's file to the page as an
 * openFile call, reacts to the page's interface calls that report tracks and load completion, lets
 * a track be picked from a popup list and a zoom preset be chosen, and stays inert when loading
 * fails. Interface calls are made the way the page would make them, through pageCalls, and the
 * commands sent to the page are read back as the last loaded URL.
 */
package obvetro.com.youpua.activity.score.recommond;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.webkit.WebView;
import android.widget.PopupWindow;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import obvetro.com.youpua.R;
import obvetro.com.youpua.activity.score.ScoreScreenTestBase;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class RcmdGTPScoreActivityTest extends ScoreScreenTestBase {

    @Test
    public void handsServerFileToPageAndListsTheTracksItReports() throws Exception {
        // As the feed's recommended row of topic t1 opens the GTP score s02.
        final RcmdGTPScoreActivity screen = open(RcmdGTPScoreActivity.class,
                new Intent().putExtra("topic_id", "t1").putExtra("id", "s02"));
        final WebView web = screen.findViewById(R.id.webview);
        waitUntil(() -> lastUrl(web).startsWith("javascript:openFile"));
        assertEquals(openFileCall(score("s02")), lastUrl(web));
        assertEquals(score("s02").get("name").getAsString(), text(screen, R.id.name_tv));

        pageCalls(web, "HtmlcallJava", "[{\"name\":\"Lead Guitar\"},{\"name\":\"Bass\"}]");
        pageCalls(web, "LoadFinish");
        shadowOf(android.os.Looper.getMainLooper()).idle();
        TextView track = screen.findViewById(R.id.track_tv);
        assertEquals("Lead Guitar", track.getText().toString());
        assertEquals(View.VISIBLE, track.getVisibility());
        // After the track report and LoadFinish, the latest dialog must no longer be showing.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());

        track.performClick();
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        RecyclerView tracks = popup.getContentView().findViewById(R.id.track_rv);
        // The popup's list is not laid out on its own under Robolectric, so it is measured and
        // laid out by hand; without this, findViewHolderForAdapterPosition returns null.
        tracks.measure(0, 0);
        tracks.layout(0, 0, 320, 400);
        assertEquals(2, tracks.getAdapter().getItemCount());
        tracks.findViewHolderForAdapterPosition(1).itemView.performClick();
        // Picking row 1 sends its zero-based index to the page and puts that row's name on the
        // label.
        assertEquals("javascript:setActiveTrack('1')", lastUrl(web));
        assertEquals("Bass", track.getText().toString());

        screen.findViewById(R.id.middle_tv).performClick();
        // The middle preset sends scale 0.8 to the page and marks its own view as selected.
        assertEquals("javascript:updateScale('0.8')", lastUrl(web));
        assertTrue(screen.findViewById(R.id.middle_tv).isSelected());
    }

    @Test
    public void failedFileClosesTheDialogAndScoreNotLoadedOpensNoInfoAndSharesNothing() throws Exception {
        // The score request from onCreate succeeds, but the file request after it fails, so the
        // failure toast must appear and the dialog must close.
        final RcmdGTPScoreActivity failed = openThenServerDown(RcmdGTPScoreActivity.class, new Intent().putExtra("id", "s02"));
        waitUntil(() -> failedToast(failed));
        assertFalse(ShadowDialog.getLatestDialog().isShowing());

        // The server is gone, so the score never loads.
        RcmdGTPScoreActivity screen = open(RcmdGTPScoreActivity.class, new Intent().putExtra("id", "s02"));
        screen.findViewById(R.id.info_iv).performClick();
        // With no score loaded, the info button starts no activity and sharing ends in the
        // share_failed toast.
        assertNull(shadowOf(screen).getNextStartedActivity());
        screen.findViewById(R.id.right_tv).performClick();
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.wechat_ll).performClick();
        assertEquals(screen.getString(R.string.share_failed), ShadowToast.getTextOfLatestToast());
    }
}
