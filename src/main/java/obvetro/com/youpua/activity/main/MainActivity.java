/*
 * Hosts the app's three main pages in a swipeable pager tied to a bottom tab bar, and on creation
 * stores the screen size and its scale against a 720×1280 reference into shared Constant fields.
 * The pager and the bar drive each other: a swipe selects the matching tab and a tab tap moves the
 * pager. Which page opens first depends on whether the local database holds any Score rows. Pages
 * can hide the bar through setNavigationBarVisible.
 */
package obvetro.com.youpua.activity.main;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.ashokvarma.bottomnavigation.BottomNavigationBar;
import com.ashokvarma.bottomnavigation.BottomNavigationItem;
import com.raizlabs.android.dbflow.sql.language.Select;
import com.umeng.analytics.MobclickAgent;

import java.util.List;

import obvetro.com.youpua.R;
import obvetro.com.youpua.activity.BaseActivity;
import obvetro.com.youpua.common.Constant;
import obvetro.com.youpua.db.model.Score;

public class MainActivity extends BaseActivity {
    private ViewPager main_vp;
    private BottomNavigationBar bottom_navigation_bar;
    private TabFragmentPagerAdapter tabFragmentPagerAdapter;
    private static final String TAG = "MainActivity";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        MobclickAgent.setDebugMode( true );
        // init() runs before initView(), so the screen constants are filled in before the pager
        // adapter is attached.
        init();
        initView();
    }

    //初始化
    private void init() {
        //获取屏幕大小
        int width = getResources().getDisplayMetrics().widthPixels;
        int height = getResources().getDisplayMetrics().heightPixels;
        Constant.Screen_Width = width;
        Constant.Screen_Height = height;
        // Division by a double keeps the fraction: a 1080×1920 screen gives 1.5 for both scales,
        // and a 720×1280 screen gives 1.0.
        Constant.ScreenHeightScale = (float) (height / 1280.0);
        Constant.ScreenWidthScale = (float) (width / 720.0);
    }

    private void initView() {
        main_vp = (ViewPager) findViewById(R.id.main_vp);
        bottom_navigation_bar = (BottomNavigationBar) findViewById(R.id.bottom_navigation_bar);
        tabFragmentPagerAdapter = new TabFragmentPagerAdapter(getSupportFragmentManager());
        main_vp.setAdapter(tabFragmentPagerAdapter);
        List<Score> score_list = new Select().from(Score.class).queryList();
        // Opens on the music stand (page 0) when at least one score is saved locally, and
        // otherwise on the recommendation page (page 1). The bar's first position is set before
        // initialise() below builds the tabs, so the matching tab starts highlighted.
        if (score_list.size() > 0) {
            main_vp.setCurrentItem(0);
            bottom_navigation_bar.setFirstSelectedPosition(0);
        } else {
            main_vp.setCurrentItem(1);
            bottom_navigation_bar.setFirstSelectedPosition(1);
        }
        //设置页面限制数量 在滑动前 已经加载三个fragment进入缓存
        main_vp.setOffscreenPageLimit(3);
        // The limit of 3 set above is more than the two neighbours any of the three pages can
        // have, so no fragment is destroyed on a swipe. This listener keeps the tab in step with
        // swipes.
        main_vp.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // 对底栏中的选项进行相应操作   联动
                bottom_navigation_bar.selectTab(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        // The order in which tabs are added must match getItem's page indices: music stand,
        // recommend, search.
        bottom_navigation_bar.setMode(BottomNavigationBar.MODE_FIXED);
        bottom_navigation_bar.setBackgroundStyle(BottomNavigationBar.BACKGROUND_STYLE_STATIC);

        //初始化bottom_navigation_bar
        bottom_navigation_bar
                .addItem(new BottomNavigationItem(R.drawable.ic_ms, R.string.musicstand))
                .setActiveColor(R.color.colorPrimary)
                .addItem(new BottomNavigationItem(R.drawable.ic_recommond, R.string.recommend))
                .setActiveColor(R.color.colorPrimary)
                .addItem(new BottomNavigationItem(R.drawable.ic_search, R.string.search))
                .setActiveColor(R.color.colorPrimary)
                .initialise();

        bottom_navigation_bar.setTabSelectedListener(new BottomNavigationBar.OnTabSelectedListener() {
            @Override
            public void onTabSelected(int position) {
                // A tab tap moves the pager, and when the page actually changes this fires
                // onPageSelected above with the same position.
                main_vp.setCurrentItem(position);
            }

            @Override
            public void onTabUnselected(int position) {

            }

            @Override
            public void onTabReselected(int position) {

            }
        });
    }

    /**
     * viewpager适配器
     */
    public class TabFragmentPagerAdapter extends FragmentStatePagerAdapter {

        public TabFragmentPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        /**
         * Builds a new fragment for each index. An index outside 0–2 would yield null, and
         * getCount's fixed 3 keeps such an index from being requested.
         */
        @Override
        public Fragment getItem(int i) {

            Fragment ft = null;
            switch (i) {
                case 0://乐谱
                    ft = new MusicStandFragment();
                    break;
                case 1://推荐
                    ft = new RecommondFragment();
                    break;
                case 2://乐手分类
                    ft = new SearchFragment();
                    break;
            }
            return ft;
        }


        @Override
        public int getCount() {
            return 3;
        }
    }

    /**
     * 显示或隐藏底栏
     *
     * @param visible
     */
    public void setNavigationBarVisible(boolean visible) {
        // GONE, unlike INVISIBLE, also frees the bar's layout space. MusicStandFragment hides the
        // bar while in multi-select.
        if (visible) {
            bottom_navigation_bar.setVisibility(View.VISIBLE);
        } else {
            bottom_navigation_bar.setVisibility(View.GONE);
        }
    }
}
