/*
 * Holds static helpers shared with AllListActivityTest. server() fetches JSON straight from the
 * stub, item() forces a tall layout so a holder exists for the position, tap() clicks and returns
 * the next started intent, and assertOpens() checks the class, the "id" and either an int "type"
 * or a String "topic_id". The first test loads the feed and reads the server's answer for each of
 * the four topic urls. It waits until the banner pager and the three inner lists hold that many
 * items, then taps them. The second test starts on an unreachable base url, checks the toast and
 * error view, then restores the url and refreshes.
 */
package obvetro.com.youpua.activity.main;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.InputStreamReader;
import java.net.URL;

import obvetro.com.youpua.AppTestBase;
import obvetro.com.youpua.R;
import obvetro.com.youpua.activity.score.recommond.RcmdGTPScoreActivity;
import obvetro.com.youpua.activity.score.recommond.RcmdPicScoreActivity;
import obvetro.com.youpua.activity.theme.ThemeActivity;
import obvetro.com.youpua.common.Constant;
import obvetro.com.youpua.view.ImageCycleView;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The recommend tab's feed, as MainActivity opens it, against the stub server.
 */
public class RecommondFragmentTest extends AppTestBase {

    /** The server's JSON answer at a path or full url. */
    public static JsonObject server(String path) throws Exception {
        // Relative paths are joined to the stub's base url; anything starting with "http" is
        // fetched as is, which is how topic urls are followed.
        URL url = new URL(path.startsWith("http") ? path : server.baseUrl() + path);
        try (InputStreamReader r = new InputStreamReader(url.openStream(), "UTF-8")) {
            return new JsonParser().parse(r).getAsJsonObject();
        }
    }

    /** Lays the list out tall enough for every row, then returns the item view at pos. */
    public static View item(RecyclerView rv, int pos) {
        // An exact 1080 by 6000 layout leaves room for every row; h is still null if pos is past
        // the adapter's items or past what fits.
        rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(6000, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 1080, 6000);
        RecyclerView.ViewHolder h = rv.findViewHolderForAdapterPosition(pos);
        return h == null ? null : h.itemView;
    }

    /** Taps the view and returns the Intent it started. */
    public static Intent tap(View v) {
        v.performClick();
        // Reads from the application's shadow, so starts from any activity or fragment are seen;
        // each call takes one intent off the queue.
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    public static void assertOpens(Intent intent, Class<?> screen, String id, Object kind) {
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        assertEquals(id, intent.getStringExtra("id"));
        // An Integer kind is compared with the int "type" extra (default 0); any other kind, such
        // as a bid String, is compared with "topic_id".
        if (kind instanceof Integer) {
            assertEquals(kind, intent.getIntExtra("type", 0));
        } else {
            assertEquals(kind, intent.getStringExtra("topic_id"));
        }
    }

    /** Opens the app (empty database: recommend tab) and returns the feed list. */
    public static RecyclerView openFeed() {
        return (RecyclerView) recommendTab().getView().findViewById(R.id.main_rv);
    }

    static RecommondFragment recommendTab() {
        MainActivity activity = Robolectric.setupActivity(MainActivity.class);
        // The tab is found among the fragments MainActivity's manager holds, since the activity
        // creates it.
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (f instanceof RecommondFragment) {
                return (RecommondFragment) f;
            }
        }
        throw new AssertionError("no recommend tab");
    }

    static RecyclerView inner(RecyclerView feed, int row) {
        return (RecyclerView) item(feed, row).findViewById(R.id.rv);
    }

    @Test
    public void feedShowsServerRowsAndEachTapOpensItsScreen() throws Exception {
        final RecyclerView feed = openFeed();
        JsonArray rows = server("topics").getAsJsonArray("data");
        waitUntil(() -> feed.getAdapter() != null && feed.getAdapter().getItemCount() == rows.size());
        JsonArray banner = server(rows.get(0).getAsJsonObject().get("url").getAsString()).getAsJsonArray("data");
        JsonObject rcmd = server(rows.get(1).getAsJsonObject().get("url").getAsString());
        JsonArray themes = server(rows.get(2).getAsJsonObject().get("url").getAsString()).getAsJsonArray("data");
        JsonArray mscns = server(rows.get(3).getAsJsonObject().get("url").getAsString()).getAsJsonArray("data");
        JsonArray scores = rcmd.getAsJsonArray("data");
        // The row shows at most six recommended scores: eight from the server give 6, four give 4.
        final int shown = Math.min(6, scores.size());
        // The inner lists and the banner fill after the feed itself, so all four counts are
        // awaited together before any tap.
        waitUntil(() -> inner(feed, 1).getAdapter().getItemCount() == shown
                && inner(feed, 2).getAdapter().getItemCount() == themes.size()
                && inner(feed, 3).getAdapter().getItemCount() == mscns.size()
                && ((ViewPager) ((ViewGroup) item(feed, 0)).getChildAt(0)).getAdapter().getCount() == banner.size());
        for (int row = 1; row < 4; row++) {
            assertEquals(rows.get(row).getAsJsonObject().get("name").getAsString(),
                    ((TextView) item(feed, row).findViewById(R.id.title_tv)).getText().toString());
        }

        // banner: a tap on the first page opens that topic
        ImageCycleView icv = (ImageCycleView) item(feed, 0);
        ViewPager pager = (ViewPager) icv.getChildAt(0);
        // The banner is measured on its own at 1080 by 480 so that its pager lays out its first
        // page.
        icv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY));
        icv.layout(0, 0, 1080, 480);
        assertOpens(tap(pager.getChildAt(0)), ThemeActivity.class, banner.get(0).getAsJsonObject().get("bid").getAsString(), 2);

        // recommended scores: 3 columns, at most 6, names from the server, screen by asset_type
        assertEquals(3, ((GridLayoutManager) inner(feed, 1).getLayoutManager()).getSpanCount());
        String bid = rcmd.get("bid").getAsString();
        // Indexed by asset_type, so four slots cover values up to 3; the check after the loop
        // needs both 2 and 3 among the shown scores.
        boolean[] seen = new boolean[4];
        for (int i = 0; i < shown; i++) {
            JsonObject s = scores.get(i).getAsJsonObject();
            View v = item(inner(feed, 1), i);
            assertEquals(s.get("name").getAsString(), ((TextView) v.findViewById(R.id.title_tv)).getText().toString());
            int type = s.get("asset_type").getAsInt();
            seen[type] = true;
            // Score taps carry the row's bid as "topic_id" rather than an int type.
            assertOpens(tap(v), type == 3 ? RcmdGTPScoreActivity.class : RcmdPicScoreActivity.class, s.get("id").getAsString(), bid);
        }
        assertTrue("both kinds of score in the row", seen[2] && seen[3]);

        // hot themes and famous musicians
        for (int i = 0; i < themes.size(); i++) {
            assertOpens(tap(item(inner(feed, 2), i)), ThemeActivity.class, themes.get(i).getAsJsonObject().get("bid").getAsString(), 2);
        }
        for (int i = 0; i < mscns.size(); i++) {
            View v = item(inner(feed, 3), i);
            assertEquals(mscns.get(i).getAsJsonObject().get("name").getAsString(), ((TextView) v.findViewById(R.id.name_tv)).getText().toString());
            assertOpens(tap(v), ThemeActivity.class, mscns.get(i).getAsJsonObject().get("id").getAsString(), 3);
        }
    }

    @Test
    public void unreachableServerShowsToastAndErrorViewUntilARefreshLoads() throws Exception {
        // No server is expected on port 1, so every request of the tab fails.
        Constant.BASE_URL = "http://127.0.0.1:1/";
        RecommondFragment tab = recommendTab();
        final RecyclerView feed = (RecyclerView) tab.getView().findViewById(R.id.main_rv);
        // The feed gets an adapter even when the request fails, which marks the load as finished.
        waitUntil(() -> feed.getAdapter() != null);
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.network_unavailable), ShadowToast.getTextOfLatestToast());
        // The error view is added as a second child of the feed's parent, and a successful load
        // removes it, leaving one child.
        ViewGroup frame = (ViewGroup) feed.getParent();
        assertEquals(View.GONE, feed.getVisibility());
        assertEquals(2, frame.getChildCount());
        View error = frame.getChildAt(1);
        assertEquals(View.VISIBLE, error.getVisibility());

        // pull to refresh once the server answers again
        Constant.BASE_URL = server.baseUrl();
        // Keeping the failed adapter lets the wait detect the new one that the refresh sets.
        final RecyclerView.Adapter failed = feed.getAdapter();
        tab.onRefresh();
        waitUntil(() -> feed.getAdapter() != failed);
        assertEquals(server("topics").getAsJsonArray("data").size(), feed.getAdapter().getItemCount());
        assertEquals(View.VISIBLE, feed.getVisibility());
        assertEquals(1, frame.getChildCount());
    }
}
