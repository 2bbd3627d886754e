/*
 * Checks the starting tab: position 1 (recommend) with an empty database, position 0 (music stand)
 * once a Score is saved. Also checks that the bottom bar and the pager follow each other in both
 * directions.
 */
package obvetro.com.youpua.activity.main;

import android.support.v4.view.ViewPager;
import android.view.ViewGroup;

import com.ashokvarma.bottomnavigation.BottomNavigationBar;

import org.junit.Test;
import org.robolectric.Robolectric;

import obvetro.com.youpua.AppTestBase;
import obvetro.com.youpua.R;
import obvetro.com.youpua.db.model.Score;

import static org.junit.Assert.assertEquals;

public class MainActivityTest extends AppTestBase {

    @Test
    public void emptyDatabaseStartsOnRecommendTab() {
        MainActivity activity = Robolectric.setupActivity(MainActivity.class);
        assertEquals(1, ((ViewPager) activity.findViewById(R.id.main_vp)).getCurrentItem());
        assertEquals(1, ((BottomNavigationBar) activity.findViewById(R.id.bottom_navigation_bar)).getCurrentSelectedPosition());
    }

    @Test
    public void savedScoreStartsOnMusicStandAndBarAndPagerFollowEachOther() {
        Score score = new Score();
        score.id = "saved";
        score.asset_type = 2;
        score.instruments_type = 1;
        // Saved before the activity is set up, because the starting tab is checked right after
        // setup.
        score.save();
        MainActivity activity = Robolectric.setupActivity(MainActivity.class);
        ViewPager pager = (ViewPager) activity.findViewById(R.id.main_vp);
        BottomNavigationBar bar = (BottomNavigationBar) activity.findViewById(R.id.bottom_navigation_bar);
        assertEquals(0, pager.getCurrentItem());
        assertEquals(0, bar.getCurrentSelectedPosition());

        // The bar's tabs are the children of the library's item container, in tab order, so child
        // 2 is the third tab.
        ViewGroup tabs = (ViewGroup) bar.findViewById(com.ashokvarma.bottomnavigation.R.id.bottom_navigation_bar_item_container);
        tabs.getChildAt(2).performClick();
        assertEquals(2, pager.getCurrentItem());

        pager.setCurrentItem(1);
        assertEquals(1, bar.getCurrentSelectedPosition());
    }
}
