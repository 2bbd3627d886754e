/*
 * Drives the search screen through Robolectric. It covers hot words loaded from the server;
 * searches started from the keyboard key, a hot word or a history row; result tabs for scores and
 * musicians that open the matching screens; and a search history kept in the database as the ten
 * newest distinct keywords. Each test gets a fresh screen before it runs. Helpers wait for the
 * result tabs, clear back to the hot words and history, and read the history rows as shown,
 * settling the UI before each read. Some tests tap while a search is still running, to check that
 * the text watcher is not attached twice and that trimming and deleting history do not clash.
 */
package obvetro.com.youpua.activity.search;

import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.raizlabs.android.dbflow.sql.language.Select;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import obvetro.com.youpua.AppTestBase;
import obvetro.com.youpua.R;
import obvetro.com.youpua.activity.score.ms.MSGTPScoreActivity;
import obvetro.com.youpua.activity.score.search.SearchPicScoreActivity;
import obvetro.com.youpua.activity.searchartist.SearchArtistActivity;
import obvetro.com.youpua.db.model.SearchHistory;

import static obvetro.com.youpua.Ui.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

public class SearchActivityTest extends AppTestBase {
    /**
     * The screen under test; the trim test replaces it so that the new screen reads history
     * inserted beforehand.
     */
    private SearchActivity a;

    @Before
    public void open() {
        // Runs before each test, so hot words and history load from whatever the database holds at
        // that moment.
        a = Robolectric.buildActivity(SearchActivity.class).setup().get();
    }

    /** Waits for the result tabs, which cover the hot words and the history. */
    private void awaitResults() throws Exception {
        // The result tabs become visible only once a search has answered, and the UI is settled
        // after that.
        waitUntil(() -> a.findViewById(R.id.tab_ll).getVisibility() == View.VISIBLE);
        settle();
    }

    /** Types the keyword, presses the keyboard's search key, then clears the box if asked. */
    private void searchByKey(String keyword, boolean clear) throws Exception {
        EditText et = (EditText) a.findViewById(R.id.search_et);
        et.setText(keyword);
        // IME_ACTION_SEARCH sends the keyboard's search action as if the key had been pressed.
        et.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        awaitResults();
        if (clear) clear();
    }

    /** The clear button: back to the hot words and the history. */
    private void clear() {
        a.findViewById(R.id.clear_iv).performClick();
        settle();
    }

    /** The list of the "score" or "mscn" result tab. */
    private RecyclerView results(String type) {
        // Result tabs are ArtistFragment instances told apart by their "type" argument, and the
        // first match is used.
        for (Fragment f : a.getSupportFragmentManager().getFragments()) {
            if (f instanceof ArtistFragment && type.equals(f.getArguments().getString("type"))) {
                return (RecyclerView) f.getView().findViewById(R.id.rv);
            }
        }
        throw new AssertionError("no tab " + type);
    }

    private RecyclerView historyList() {
        // The history list is looked up by id among the activity's own views.
        return (RecyclerView) a.findViewById(R.id.rv);
    }

    private List<String> history() throws Exception {
        // Settling first makes the adapter reflect the latest database change.
        settle();
        List<String> shown = new ArrayList<>();
        // Titles are read in adapter order, which the tests expect to be newest first.
        for (int i = 0; i < historyList().getAdapter().getItemCount(); i++) {
            shown.add(text(row(historyList(), i), R.id.title_tv));
        }
        return shown;
    }

    @Test
    public void searchKeyShowsScoresAndMusiciansAndOpensThem() throws Exception {
        ViewGroup hot = (ViewGroup) a.findViewById(R.id.fl);
        JsonArray words = data().getAsJsonArray("hot_words");
        waitUntil(() -> hot.getChildCount() == words.size());
        for (int i = 0; i < words.size(); i++) {
            assertEquals(words.get(i).getAsString(), ((TextView) hot.getChildAt(i)).getText().toString());
        }
        // "Harbor": the two scores of Blue Harbor and the band itself.
        searchByKey("Harbor", false);
        RecyclerView scores = results("score");
        // Two score rows: row 0 opens the GTP screen with from=2, and row 1 opens the picture
        // screen.
        assertEquals(2, scores.getAdapter().getItemCount());
        row(scores, 0).performClick();
        assertEquals(2, opened(a, MSGTPScoreActivity.class, "s06").getIntExtra("from", 0));
        row(scores, 1).performClick();
        opened(a, SearchPicScoreActivity.class, "s07");

        // A down and up with the same timestamp at three quarters of the strip's width switch to
        // the musicians tab that is checked next.
        View strip = a.findViewById(R.id.nt);
        long t = SystemClock.uptimeMillis();
        strip.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, strip.getWidth() * 0.75f, 10, 0));
        strip.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, strip.getWidth() * 0.75f, 10, 0));
        settle();
        RecyclerView mscn = results("mscn");
        assertEquals(true, mscn.isShown());
        assertEquals("Blue Harbor", text(row(mscn, 0), R.id.title_tv));
        // The total is the count followed by the scores string.
        assertEquals("2" + a.getString(R.string.scores), text(row(mscn, 0), R.id.total_tv));
        row(mscn, 0).performClick();
        opened(a, SearchArtistActivity.class, "m07");
    }

    @Test
    public void hotWordAndHistoryRowSearchThenDeleteOneAndClearAll() throws Exception {
        ViewGroup hot = (ViewGroup) a.findViewById(R.id.fl);
        // All four hot words must be present before index 3 is tapped.
        waitUntil(() -> hot.getChildCount() == 4);
        // The hot word "练习曲" finds the 21 exercises of 陈远.
        hot.getChildAt(3).performClick();
        awaitResults();
        assertEquals(21, results("score").getAdapter().getItemCount());
        assertDownloadCounts(results("score"));
        clear();
        // History is newest first, so 陈远, searched last, sits above 练习曲.
        searchByKey("陈远", true);
        assertEquals(Arrays.asList("陈远", "练习曲"), history());

        // Tapping a history row searches its keyword again, puts it in the box and moves it to the
        // top.
        row(historyList(), 1).performClick();
        awaitResults();
        assertEquals("练习曲", ((EditText) a.findViewById(R.id.search_et)).getText().toString());
        clear();
        assertEquals(Arrays.asList("练习曲", "陈远"), history());

        // Deleting one row removes it from both the list and the table.
        row(historyList(), 0).findViewById(R.id.del_iv).performClick();
        assertEquals(Arrays.asList("陈远"), history());
        assertEquals(1, new Select().from(SearchHistory.class).queryList().size());
        // clear_tv empties the whole history, both shown and stored.
        a.findViewById(R.id.clear_tv).performClick();
        assertEquals(0, history().size());
        assertEquals(0, new Select().from(SearchHistory.class).queryList().size());
    }

    @Test
    public void historyRowAndHotWordTappedWhileASearchRunsKeepOneWatcher() throws Exception {
        searchByKey("陈远", true);
        View historyRow = row(historyList(), 0);
        ViewGroup hot = (ViewGroup) a.findViewById(R.id.fl);
        waitUntil(() -> hot.getChildCount() == 4);
        EditText et = (EditText) a.findViewById(R.id.search_et);
        // The search key attaches the watcher; the taps come before its answer.
        et.setText("练习曲");
        et.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        // Both taps come before the pending answer, and each must leave exactly one watcher on the
        // box rather than adding another.
        historyRow.performClick();
        assertEquals(1, shadowOf(et).getWatchers().size());
        hot.getChildAt(3).performClick();
        assertEquals(1, shadowOf(et).getWatchers().size());
        awaitResults();
    }

    @Test
    public void deletingTheRowThatTheEleventhSearchTrimmedOnlyRemovesIt() throws Exception {
        // Ten rows dated 0 to 9, so k0 is the oldest and is shown last, at index 9.
        for (int i = 0; i < 10; i++) {
            SearchHistory h = new SearchHistory();
            h.keyword = "k" + i;
            h.date = i;
            h.insert();
        }
        // Reopened so that the list shows the inserted rows.
        a = Robolectric.buildActivity(SearchActivity.class).setup().get();
        // The view for k0 is captured before the eleventh search trims that keyword.
        View oldest = row(historyList(), 9);
        EditText et = (EditText) a.findViewById(R.id.search_et);
        et.setText("k10");
        et.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        // Deleting the captured row after the trim must touch only k0, so the table keeps ten
        // rows: k10 and k1 to k9.
        oldest.findViewById(R.id.del_iv).performClick();
        assertFalse(history().contains("k0"));
        assertEquals(10, new Select().from(SearchHistory.class).queryList().size());
    }

    @Test
    public void historyKeepsTenNewestFirstOneRowPerKeyword() throws Exception {
        List<String> expected = new ArrayList<>();
        // After eleven distinct searches, the order is k10 first down to k0 last.
        for (int i = 0; i < 11; i++) {
            searchByKey("k" + i, true);
            expected.add(0, "k" + i);
        }
        // Searching k5 again moves its one row to the top, giving k5, k10, k9, k8, k7, k6, k4 …;
        // k0 falls outside the ten kept.
        searchByKey("k5", true);
        expected.remove("k5");
        expected.add(0, "k5");
        assertEquals(expected.subList(0, 10), history());
        assertEquals(10, new Select().from(SearchHistory.class).queryList().size());
    }

    @Test
    public void keywordWithoutResultsShowsEmptyViews() throws Exception {
        searchByKey("zzz", false);
        // Each tab hides its list and shows the sibling at index 1 of the list's parent, whose
        // first child holds the empty text.
        for (String type : new String[]{"score", "mscn"}) {
            RecyclerView rv = results(type);
            assertEquals(View.GONE, rv.getVisibility());
            ViewGroup empty = (ViewGroup) ((ViewGroup) rv.getParent()).getChildAt(1);
            assertEquals(View.VISIBLE, empty.getVisibility());
            assertEquals(a.getString(R.string.empty), ((TextView) empty.getChildAt(0)).getText().toString());
        }
    }
}
