/*
 * Checks the search picture score screen. It lists one row per server page and shows the title and
 * info line. Its save button stores the score and each page's text in the local database and
 * raises the server's download count once; a second press only shows a toast saying the score is
 * already added. The failure cases cover an unknown id, where loading fails and sharing reports
 * failure, and a known score whose pages fail after onCreate, where save stays disabled and no
 * dialog is left showing.
 */
package obvetro.com.youpua.activity.score.search;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.ImageView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.raizlabs.android.dbflow.sql.language.Select;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import obvetro.com.youpua.R;
import obvetro.com.youpua.activity.score.ScoreScreenTestBase;
import obvetro.com.youpua.db.model.Asset;
import obvetro.com.youpua.db.model.Asset_Table;
import obvetro.com.youpua.db.model.Score;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class SearchPicScoreActivityTest extends ScoreScreenTestBase {

    @Test
    public void searchedScoreShowsPagesAndSavesToMusicStandOnce() throws Exception {
        final String id = searchResult("Harbor", 2).get("id").getAsString();
        JsonObject s = score(id);
        final int downloads = s.get("downloads").getAsInt();
        final JsonArray assets = s.getAsJsonArray("asset_list");
        final SearchPicScoreActivity screen = open(SearchPicScoreActivity.class, new Intent().putExtra("id", id));
        final RecyclerView list = screen.findViewById(R.id.score_rv);
        // Waits for both the rows and an enabled save button; the second test shows that save
        // stays off when the pages fail.
        waitUntil(() -> list.getAdapter().getItemCount() == assets.size() && screen.findViewById(R.id.save_iv).isEnabled());
        assertEquals(s.get("name").getAsString(), text(screen, R.id.title_tv));
        assertEquals(infoLine(s), text(screen, R.id.info_tv));

        ImageView save = screen.findViewById(R.id.save_iv);
        save.performClick();
        assertEquals(screen.getString(R.string.add_to_ms_success), ShadowToast.getTextOfLatestToast());
        assertTrue(shows(save, R.drawable.ic_added_blue));
        assertEquals(s.get("name").getAsString(), new Select().from(Score.class).querySingle().name);
        // Asset rows are compared in list order with the server's asset order, and each holds the
        // raw base64 text that the asset request returns.
        List<Asset> rows = new Select().from(Asset.class).where(Asset_Table.score_id.is(id)).queryList();
        assertEquals(assets.size(), rows.size());
        for (int i = 0; i < rows.size(); i++) {
            String assetId = assets.get(i).getAsJsonObject().get("id").getAsString();
            assertEquals(assetId, rows.get(i).id);
            assertEquals(get("asset?id=" + assetId), rows.get(i).content);
        }
        // The server's download count goes up asynchronously, so score(id) is polled until it is
        // one higher.
        waitUntil(() -> score(id).get("downloads").getAsInt() == downloads + 1);

        // A second press must add no rows and count no further download; the whole Asset table
        // still holds one row per page.
        save.performClick();
        assertEquals(screen.getString(R.string.added_to_ms), ShadowToast.getTextOfLatestToast());
        assertEquals(assets.size(), new Select().from(Asset.class).queryList().size());
        assertEquals(downloads + 1, score(id).get("downloads").getAsInt());

        // Opened again, the screen shows the added state from the start.
        SearchPicScoreActivity again = open(SearchPicScoreActivity.class, new Intent().putExtra("id", id));
        assertTrue(shows((ImageView) again.findViewById(R.id.save_iv), R.drawable.ic_added_blue));
    }

    @Test
    public void failedLoadsCloseTheDownloadingDialogAndLeaveSaveAndShareInert() throws Exception {
        final SearchPicScoreActivity screen = open(SearchPicScoreActivity.class, new Intent().putExtra("id", "no-such-score"));
        waitUntil(() -> failedToast(screen));
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        // With no score loaded, sharing from the popup shows the share_failed toast.
        screen.findViewById(R.id.share_iv).performClick();
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.wechat_ll).performClick();
        assertEquals(screen.getString(R.string.share_failed), ShadowToast.getTextOfLatestToast());

        // The score loads, its pages do not.
        final SearchPicScoreActivity pagesFailed = openThenServerDown(SearchPicScoreActivity.class,
                new Intent().putExtra("id", searchResult("Harbor", 2).get("id").getAsString()));
        waitUntil(() -> failedToast(pagesFailed));
        assertFalse(pagesFailed.findViewById(R.id.save_iv).isEnabled());
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }
}
