/*
 * Opens the musician list for group 1, category 1 and filters it with the letter picker. pick()
 * opens the LetterFragment through the title bar's right button, checks its four entries and the
 * letter at row i, and taps it. Choosing "L" narrows the list to one musician and appends "-L" to
 * the title, and choosing "热门" brings back all three. Tapping the first musician must then open
 * SearchArtistActivity with id "m01".
 */
package obvetro.com.youpua.activity.mscnlist;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;

import obvetro.com.youpua.AppTestBase;
import obvetro.com.youpua.R;
import obvetro.com.youpua.activity.searchartist.SearchArtistActivity;

import static obvetro.com.youpua.Ui.*;
import static org.junit.Assert.assertEquals;

public class MscnListActivityTest extends AppTestBase {

    /** Opens the letter filter ("热门", C, L, Z for this category) and picks row i. */
    private static void pick(MscnListActivity activity, int i, String letter) throws Exception {
        activity.findViewById(R.id.right_tv).performClick();
        settle();
        // The picker is looked up by the tag "letter", the tag it is expected to be added under.
        LetterFragment lf = (LetterFragment) activity.getSupportFragmentManager().findFragmentByTag("letter");
        RecyclerView letters = (RecyclerView) lf.getView().findViewById(R.id.letter_rv);
        assertEquals(4, letters.getAdapter().getItemCount());
        assertEquals(letter, text(row(letters, i), R.id.letter_tv));
        row(letters, i).performClick();
    }

    @Test
    public void musiciansFilterByLetterAndOpenArtist() throws Exception {
        // Group 1 / category 1 holds 陈远 (C), 李明轩 (L) and 周北 (Z).
        Intent intent = new Intent().putExtra("title", "华语男歌手").putExtra("group_id", 1).putExtra("id", 1);
        MscnListActivity activity = Robolectric.buildActivity(MscnListActivity.class, intent).setup().get();
        RecyclerView rv = (RecyclerView) activity.findViewById(R.id.rv);
        TextView title = (TextView) activity.findViewById(R.id.title_tv);
        // The list is loaded from the server, so the test waits for all three musicians before
        // filtering.
        waitUntil(() -> rv.getAdapter().getItemCount() == 3);

        pick(activity, 2, "L");
        waitUntil(() -> rv.getAdapter().getItemCount() == 1);
        assertEquals("李明轩", text(row(rv, 0), R.id.name_tv));
        assertEquals("华语男歌手-L", title.getText().toString());

        pick(activity, 0, "热门");
        waitUntil(() -> rv.getAdapter().getItemCount() == 3);
        assertEquals("华语男歌手-热门", title.getText().toString());
        assertEquals("陈远", text(row(rv, 0), R.id.name_tv));
        // Under "热门" the first row is 陈远, whose tap is expected to carry id "m01".
        row(rv, 0).performClick();
        opened(activity, SearchArtistActivity.class, "m01");
    }
}
