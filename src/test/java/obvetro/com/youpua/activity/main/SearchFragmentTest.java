/*
 * Builds the expected category rows from the stub's data.json by flattening groups: each category
 * becomes one row titled group name plus category name and carrying both ids. MainActivity is
 * moved to page 2, and the SearchFragment is found in the fragment manager. Its list must show
 * those titles in order. Tapping row 4 must open MscnListActivity with that row's title and ids,
 * and the search bar must open SearchActivity.
 */
package obvetro.com.youpua.activity.main;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.ArrayList;
import java.util.List;

import obvetro.com.youpua.AppTestBase;
import obvetro.com.youpua.R;
import obvetro.com.youpua.activity.mscnlist.MscnListActivity;
import obvetro.com.youpua.activity.search.SearchActivity;

import static obvetro.com.youpua.Ui.*;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

public class SearchFragmentTest extends AppTestBase {

    @Test
    public void categoriesListFlattenedAndOpenMusiciansOrSearch() throws Exception {
        List<String> titles = new ArrayList<>();
        List<int[]> ids = new ArrayList<>();
        for (JsonElement g : data().getAsJsonArray("groups")) {
            for (JsonElement c : g.getAsJsonObject().getAsJsonArray("categories")) {
                // The names are joined with no separator, so a group "A" with a category "B" gives
                // the title "AB".
                titles.add(g.getAsJsonObject().get("name").getAsString() + c.getAsJsonObject().get("name").getAsString());
                ids.add(new int[]{g.getAsJsonObject().get("id").getAsInt(), c.getAsJsonObject().get("id").getAsInt()});
            }
        }
        MainActivity activity = Robolectric.setupActivity(MainActivity.class);
        ((ViewPager) activity.findViewById(R.id.main_vp)).setCurrentItem(2);
        Fragment fragment = null;
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            // The last SearchFragment in the list is kept; if none is found, the getView call
            // below throws.
            if (f instanceof SearchFragment) fragment = f;
        }
        RecyclerView rv = (RecyclerView) fragment.getView().findViewById(R.id.rv);
        waitUntil(() -> rv.getAdapter().getItemCount() == titles.size());
        for (int i = 0; i < titles.size(); i++) {
            assertEquals(titles.get(i), text(row(rv, i), R.id.title_tv));
        }

        // Row 4 is the fifth flattened category, so its title and both ids test the flattening
        // order rather than only the first group.
        row(rv, 4).performClick();
        Intent list = shadowOf(activity).getNextStartedActivity();
        assertEquals(MscnListActivity.class.getName(), list.getComponent().getClassName());
        assertEquals(titles.get(4), list.getStringExtra("title"));
        // A default of -1 makes a missing extra fail the comparison.
        assertEquals(ids.get(4)[0], list.getIntExtra("group_id", -1));
        assertEquals(ids.get(4)[1], list.getIntExtra("id", -1));

        fragment.getView().findViewById(R.id.search_rl).performClick();
        assertEquals(SearchActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }
}
