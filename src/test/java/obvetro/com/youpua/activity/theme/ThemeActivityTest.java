/*
 * Tests the topic page (type 2) and the musician page (type 3) of ThemeActivity against the same
 * server the recommend tests use. page opens a page and waits for the grid, header background and
 * cover to load. It then compares the title, count, brief and each cell, and the intent each cell
 * starts, with the server's JSON. The second test checks that the brief opens DetailActivity with
 * the name, full description and both images, and that a page that failed to load opens nothing.
 */
package obvetro.com.youpua.activity.theme;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import obvetro.com.youpua.AppTestBase;
import obvetro.com.youpua.R;
import obvetro.com.youpua.activity.score.recommond.RcmdGTPScoreActivity;
import obvetro.com.youpua.activity.score.recommond.RcmdPicScoreActivity;

import static obvetro.com.youpua.activity.main.RecommondFragmentTest.item;
import static obvetro.com.youpua.activity.main.RecommondFragmentTest.server;
import static obvetro.com.youpua.activity.main.RecommondFragmentTest.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

/**
 * The topic and musician pages, and the detail opened from the brief.
 */
public class ThemeActivityTest extends AppTestBase {

    static String text(android.app.Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /** Glide has replaced the placeholder (a BitmapDrawable) with the cover. */
    static boolean cover(android.app.Activity a, int id) {
        android.graphics.drawable.Drawable d = ((ImageView) a.findViewById(id)).getDrawable();
        // A missing drawable and the BitmapDrawable placeholder both count as not yet loaded.
        return d != null && !(d instanceof BitmapDrawable);
    }

    static ThemeActivity open(int type, String id) {
        return Robolectric.buildActivity(ThemeActivity.class, new Intent().putExtra("id", id).putExtra("type", type)).setup().get();
    }

    /** Opens the page, checks header, count, brief and grid against the server, returns it. */
    static ThemeActivity page(int type, String id, String route) throws Exception {
        final ThemeActivity a = open(type, id);
        // The page's data is the first element of the data array that the same route returns for
        // this id.
        JsonObject data = server(route + "?id=" + id).getAsJsonArray("data").get(0).getAsJsonObject();
        JsonArray scores = data.getAsJsonArray("score_list");
        final RecyclerView rv = (RecyclerView) a.findViewById(R.id.rv);
        // Every later assertion reads views that are filled in asynchronously, so the test waits
        // until the grid holds one cell per score and both header images are in.
        waitUntil(() -> rv.getAdapter().getItemCount() == scores.size()
                && a.findViewById(R.id.head_ll).getBackground() instanceof BitmapDrawable && cover(a, R.id.head_iv));
        assertEquals(data.get("name").getAsString(), text(a, R.id.title_tv));
        // The count text is the number of scores followed by the scores string, for example "12"
        // plus that suffix.
        assertEquals(scores.size() + a.getString(R.string.scores), text(a, R.id.total_tv));
        // The page shows the brief label in front of the description, while DetailActivity shows
        // the description alone.
        assertEquals(a.getString(R.string.brief) + data.get("desc").getAsString(), text(a, R.id.content_tv));
        for (int i = 0; i < scores.size(); i++) {
            JsonObject s = scores.get(i).getAsJsonObject();
            View cell = item(rv, i);
            assertEquals(s.get("name").getAsString(), ((TextView) cell.findViewById(R.id.title_tv)).getText().toString());
            Intent open = tap(cell);
            // asset_type 3 opens the GTP viewer, and any other value opens the picture viewer.
            assertEquals((s.get("asset_type").getAsInt() == 3 ? RcmdGTPScoreActivity.class : RcmdPicScoreActivity.class).getName(),
                    open.getComponent().getClassName());
            assertEquals(s.get("id").getAsString(), open.getStringExtra("id"));
            // Only topic pages (type 2) pass their own id on as topic_id. Musician cells carry no
            // such extra.
            assertEquals(type == 2 ? id : null, open.getStringExtra("topic_id"));
        }
        return a;
    }

    @Test
    public void topicAndMusicianPagesShowTheServersPageAndScores() throws Exception {
        page(2, "t1", "topic");
        page(3, "m07", "famous_artist");
    }

    @Test
    public void briefOpensDetailWithNameCoverAndWholeDescription() throws Exception {
        // A page that failed to load has nothing to show in the detail.
        final ThemeActivity failed = open(2, "no-such-topic");
        // Loading fails for an unknown id, and the only sign of it is the network toast, so the
        // test waits for that toast.
        waitUntil(() -> failed.getString(R.string.network_unavailable).equals(ShadowToast.getTextOfLatestToast()));
        // tap gives null when the click starts no activity, so a failed page's brief leads
        // nowhere.
        assertNull(tap(failed.findViewById(R.id.content_tv)));

        for (String[] p : new String[][]{{"2", "t3", "topic"}, {"3", "m11", "famous_artist"}}) {
            final ThemeActivity a = open(Integer.parseInt(p[0]), p[1]);
            // A non-empty count shows the page data has arrived, and tapping the brief before that
            // would have nothing to pass on.
            waitUntil(() -> text(a, R.id.total_tv).length() > 0);
            Intent intent = tap(a.findViewById(R.id.content_tv));
            assertEquals(DetailActivity.class.getName(), intent.getComponent().getClassName());
            // The detail activity is built from the very intent the brief started, so it sees only
            // the extras ThemeActivity put in.
            final DetailActivity d = Robolectric.buildActivity(DetailActivity.class, intent).setup().get();
            JsonObject data = server(p[2] + "?id=" + p[1]).getAsJsonArray("data").get(0).getAsJsonObject();
            assertEquals(data.get("name").getAsString(), text(d, R.id.title_tv));
            assertEquals(data.get("desc").getAsString(), text(d, R.id.content_tv));
            // The cover and the background image are loaded apart from the texts, so both are
            // awaited.
            waitUntil(() -> cover(d, R.id.head_iv) && cover(d, R.id.bg_iv));
        }
    }
}
