/*
 * Opens the recommend feed and waits until it has one row per entry in the server's topics answer.
 * For feed rows 1 to 3 it taps the "all" link and checks that the intent carries that topic's url
 * and type. It then builds AllListActivity from that intent and checks the grid's title, span
 * count and item count against the topic and the server's answer at its url. Each grid item is
 * tapped: score items open the GTP screen for asset_type 3 and the picture screen otherwise, and
 * theme and musician items open ThemeActivity with the row number as type.
 */
package obvetro.com.youpua.activity.alllist;

import android.content.Intent;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.Robolectric;

import obvetro.com.youpua.AppTestBase;
import obvetro.com.youpua.R;
import obvetro.com.youpua.activity.score.recommond.RcmdGTPScoreActivity;
import obvetro.com.youpua.activity.score.recommond.RcmdPicScoreActivity;
import obvetro.com.youpua.activity.theme.ThemeActivity;

import static obvetro.com.youpua.activity.main.RecommondFragmentTest.item;
import static obvetro.com.youpua.activity.main.RecommondFragmentTest.openFeed;
import static obvetro.com.youpua.activity.main.RecommondFragmentTest.server;
import static obvetro.com.youpua.activity.main.RecommondFragmentTest.tap;
import static org.junit.Assert.assertEquals;

/**
 * The "all" link of feed rows 1-3 opens the grid of that row's scores, themes or musicians.
 */
public class AllListActivityTest extends AppTestBase {

    @Test
    public void allLinksOpenGridsFromTheServerAndTheirTapsOpenTheRightScreens() throws Exception {
        final RecyclerView feed = openFeed();
        JsonArray rows = server("topics").getAsJsonArray("data");
        waitUntil(() -> feed.getAdapter() != null && feed.getAdapter().getItemCount() == rows.size());
        // Span counts indexed by feed row; index 0 is the banner row, which the loop starting at 1
        // never reads.
        int[] columns = {0, 3, 2, 4};
        for (int row = 1; row < 4; row++) {
            JsonObject r = rows.get(row).getAsJsonObject();
            Intent all = tap(item(feed, row).findViewById(R.id.all_tv));
            assertEquals(AllListActivity.class.getName(), all.getComponent().getClassName());
            assertEquals(r.get("url").getAsString(), all.getStringExtra("url"));
            assertEquals(r.get("type").getAsInt(), all.getIntExtra("type", 0));

            AllListActivity grid = Robolectric.buildActivity(AllListActivity.class, all).setup().get();
            assertEquals(r.get("name").getAsString(), ((TextView) grid.findViewById(R.id.title_tv)).getText().toString());
            final RecyclerView rv = (RecyclerView) grid.findViewById(R.id.rv);
            assertEquals(columns[row], ((GridLayoutManager) rv.getLayoutManager()).getSpanCount());
            // Topic urls can be full addresses, which server() fetches as given instead of joining
            // them to the base url.
            JsonArray list = server(r.get("url").getAsString()).getAsJsonArray("data");
            waitUntil(() -> rv.getAdapter().getItemCount() == list.size());
            for (int i = 0; i < list.size(); i++) {
                JsonObject o = list.get(i).getAsJsonObject();
                // item() lays the grid out 6000 px tall each time, so every position has a bound
                // holder before it is tapped.
                Intent open = tap(item(rv, i));
                if (row == 1) {
                    int type = o.get("asset_type").getAsInt();
                    assertEquals(o.get("name").getAsString(), ((TextView) item(rv, i).findViewById(R.id.title_tv)).getText().toString());
                    assertEquals((type == 3 ? RcmdGTPScoreActivity.class : RcmdPicScoreActivity.class).getName(), open.getComponent().getClassName());
                    assertEquals(o.get("id").getAsString(), open.getStringExtra("id"));
                } else {
                    assertEquals(ThemeActivity.class.getName(), open.getComponent().getClassName());
                    // Themes are keyed by "bid" and musicians by "id"; the row number, 2 or 3, is
                    // also the expected type extra.
                    assertEquals(o.get(row == 2 ? "bid" : "id").getAsString(), open.getStringExtra("id"));
                    assertEquals(row, open.getIntExtra("type", 0));
                }
            }
        }
    }
}
