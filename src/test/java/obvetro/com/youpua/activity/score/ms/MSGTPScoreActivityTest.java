/*
 * Checks the GTP score screen in its two entry modes. Opened from search with from=2, it fetches
 * the file from the stub server, hands it to the page as an openFile call and lets the score be
 * saved. Opened from the music stand with from=1 after the server address is broken, it reads the
 * saved score from the local database, hides saving and still builds the same openFile call. The
 * last part holds background reads back so that the page finishes loading first, and the file must
 * still reach the page afterwards.
 */
package obvetro.com.youpua.activity.score.ms;

import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.raizlabs.android.dbflow.sql.language.Select;

import org.junit.Test;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.util.ArrayList;
import java.util.List;

import obvetro.com.youpua.R;
import obvetro.com.youpua.activity.score.ScoreScreenTestBase;
import obvetro.com.youpua.common.Constant;
import obvetro.com.youpua.db.model.Score;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class MSGTPScoreActivityTest extends ScoreScreenTestBase {

    @Test
    public void searchedScoreLoadsFromServerAndSavedOneOpensOffline() throws Exception {
        JsonObject hit = searchResult("Harbor", 3);
        String id = hit.get("id").getAsString();
        JsonObject s = score(id);
        // Expected values are worked out before any screen opens, while the server can still be
        // reached.
        String openFile = openFileCall(s);
        String info = infoLine(s);
        // As the search results open a GTP score.
        Intent extras = new Intent().putExtra("id", id).putExtra("title", hit.get("name").getAsString()).putExtra("from", 2);
        MSGTPScoreActivity fromSearch = open(MSGTPScoreActivity.class, extras);
        final WebView web = fromSearch.findViewById(R.id.webview);
        waitUntil(() -> lastUrl(web).startsWith("javascript:openFile"));
        assertEquals(openFile, lastUrl(web));
        assertEquals(info, text(fromSearch, R.id.info_tv));
        ImageView save = fromSearch.findViewById(R.id.save_iv);
        save.performClick();
        assertTrue(shows(save, R.drawable.ic_added_blue));
        // querySingle returns the first Score row, which after this one save is the score just
        // added.
        Score saved = new Select().from(Score.class).querySingle();

        // With the base URL broken, every server request from the next screen fails, so its
        // content must come from the saved rows.
        Constant.BASE_URL = "http://127.0.0.1:1/";
        // As the music stand opens the saved score.
        Intent stand = new Intent().putExtra("id", saved.id)
                .putExtra("title", saved.name).putExtra("pic_url", saved.cover_pic).putExtra("from", 1);
        MSGTPScoreActivity fromStand = open(MSGTPScoreActivity.class, stand);
        final WebView page = fromStand.findViewById(R.id.webview);
        final TextView infoLine = fromStand.findViewById(R.id.info_tv);
        waitUntil(() -> infoLine.getText().length() > 0);
        assertEquals(info, infoLine.getText().toString());
        assertEquals(View.GONE, fromStand.findViewById(R.id.save_iv).getVisibility());
        // Reporting 100% progress is what brings the openFile call here; in the search entry the
        // call appeared without this step.
        shadowOf(page).getWebChromeClient().onProgressChanged(page, 100);
        assertEquals(openFile, lastUrl(page));
        pageCalls(page, "HtmlcallJava", "[{\"name\":\"Lead Guitar\"},{\"name\":\"Bass\"}]");
        // Idling the main looper runs whatever the interface call posted before the track label is
        // read.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertEquals("Lead Guitar", text(fromStand, R.id.track_tv));

        // The page can finish loading before the saved file has been read.
        List<Runnable> held = new ArrayList<>();
        // Background tasks are collected in held instead of running, so the progress callback
        // below comes before the file read; running them afterwards must still deliver openFile.
        ShadowPausedAsyncTask.overrideExecutor(held::add);
        final WebView pageFirst = open(MSGTPScoreActivity.class, stand).findViewById(R.id.webview);
        shadowOf(pageFirst).getWebChromeClient().onProgressChanged(pageFirst, 100);
        for (Runnable read : held) read.run();
        waitUntil(() -> openFile.equals(lastUrl(pageFirst)));
    }
}
