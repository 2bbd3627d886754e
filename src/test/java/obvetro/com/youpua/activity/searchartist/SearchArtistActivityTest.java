/*
 * Runs the artist page for m01 under Robolectric. It checks the header name and score count and
 * what two rows open, and checks that scrolling back and forth at the end adds no third page.
 * openBothPages is the shared first step: it waits for page 1, reaches its last row, then waits
 * for page 2.
 */
package obvetro.com.youpua.activity.searchartist;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;

import org.junit.Test;
import org.robolectric.Robolectric;

import obvetro.com.youpua.AppTestBase;
import obvetro.com.youpua.R;
import obvetro.com.youpua.activity.score.ms.MSGTPScoreActivity;
import obvetro.com.youpua.activity.score.search.SearchPicScoreActivity;
import obvetro.com.youpua.common.Constant;

import static obvetro.com.youpua.Ui.*;
import static org.junit.Assert.assertEquals;

public class SearchArtistActivityTest extends AppTestBase {

    /** Artist m01 (24 scores): page 1 of 20 under the header, then page 2 at the end. */
    private static RecyclerView openBothPages(SearchArtistActivity activity) throws Exception {
        RecyclerView rv = (RecyclerView) activity.findViewById(R.id.rv);
        // 21 cells are the header plus the 20 scores of page 1.
        waitUntil(() -> rv.getAdapter().getItemCount() == 21);
        // Reaching row 20, the last score of page 1, is what makes the activity ask for page 2.
        row(rv, 20);
        // 25 cells are the header plus all 24 scores, so the list is complete.
        waitUntil(() -> rv.getAdapter().getItemCount() == 25);
        return rv;
    }

    private static SearchArtistActivity open() {
        return Robolectric.buildActivity(SearchArtistActivity.class, new Intent().putExtra("id", "m01")).setup().get();
    }

    @Test
    public void artistPageShowsHeaderLoadsNextPageAndOpensScores() throws Exception {
        SearchArtistActivity activity = open();
        RecyclerView rv = openBothPages(activity);
        assertEquals("陈远", text(row(rv, 0), R.id.name_tv));
        assertEquals("24" + activity.getString(R.string.scores), text(row(rv, 0), R.id.score_tv));
        assertDownloadCounts(rv);

        row(rv, 1).performClick();
        opened(activity, SearchPicScoreActivity.class, "s01");
        row(rv, 2).performClick();
        // Row 2 opens the other score viewer for s02, and it must carry from=2.
        assertEquals(2, opened(activity, MSGTPScoreActivity.class, "s02").getIntExtra("from", 0));
    }

    @Test
    public void noRequestPastTheLastPage() throws Exception {
        RecyclerView rv = openBothPages(open());
        // A request would be built on this base URL, which Retrofit refuses on the spot.
        Constant.BASE_URL = "no server";
        // The list goes to the last row, back to the top, then to the end again, so a new page
        // request would come from the end row twice.
        row(rv, 24);
        row(rv, 0);
        row(rv, 24);
        // Still 25 cells, so no request was made or added rows.
        assertEquals(25, rv.getAdapter().getItemCount());
    }
}
