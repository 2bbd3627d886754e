/*
 * Runs a search screen: hot-word tags come from a server call, the search history lives in a local
 * SQLite table shown newest first, and a keyword can be searched by the keyboard search key, a
 * tag, a history row or live typing. Each path sets the keyword, calls search, and most then
 * record the keyword with saveKeyword. A search response fills the song and artist lists and
 * rebuilds a two-page pager whose pages read those lists. The text watcher is attached only after
 * an explicit search and detaches itself when the box is emptied, at which point history is shown
 * again.
 */
package obvetro.com.youpua.activity.search;

import android.content.Context;
import android.os.Bundle;
import android.os.Parcelable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.gigamole.navigationtabstrip.NavigationTabStrip;
import com.raizlabs.android.dbflow.sql.language.Delete;
import com.raizlabs.android.dbflow.sql.language.SQLite;
import com.raizlabs.android.dbflow.sql.language.Select;

import java.util.ArrayList;
import java.util.List;

import obvetro.com.youpua.R;
import obvetro.com.youpua.activity.BaseActivity;
import obvetro.com.youpua.activity.search.adapter.HistoryAdapter;
import obvetro.com.youpua.common.BaseQuickAdapter;
import obvetro.com.youpua.communication.ApiService;
import obvetro.com.youpua.communication.ServiceGenerator;
import obvetro.com.youpua.communication.model.GetHotWordResponse;
import obvetro.com.youpua.communication.model.GetSearchResponse;
import obvetro.com.youpua.db.model.SearchHistory;
import obvetro.com.youpua.db.model.SearchHistory_Table;
import obvetro.com.youpua.util.ToastUtil;
import obvetro.com.youpua.util.Util;

import org.apmem.tools.layouts.FlowLayout;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class SearchActivity extends BaseActivity implements View.OnClickListener{
    private static final String TAG = "SearchActivity";
    /**
     * Holds the activity itself, for dialogs, toasts, views and the layout manager.
     */
    private Context context;
    private ApiService apiService;
    private ImageView back_iv, clear_iv;
    private EditText search_et;
    private FlowLayout fl;
    private RecyclerView rv;
    private TextView clear_tv;
    private LinearLayout tab_ll;
    private NavigationTabStrip nt;
    private ViewPager vp;
    private TextWatcher tw;
    private TabFragmentPagerAdapter tabFragmentPagerAdapter;
    /**
     * The same list object is given to historyAdapter, so changes here and in the adapter's data
     * must stay aligned by position.
     */
    private List<SearchHistory> history_list = new ArrayList<>();
    /**
     * Filled by the latest search response and read by the pager adapter when it builds the score
     * page.
     */
    private List<GetSearchResponse.Data.ScoreBean> song_list = new ArrayList<>();
    private List<GetSearchResponse.Data.ArtistBean> mscn_list = new ArrayList<>();
    private HistoryAdapter historyAdapter;
    /**
     * Last keyword sent by the keyboard search key or a history row.
     */
    private String keyword;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search);
        context = this;
        // initView must run before initData, which uses fl, rv and clear_tv and hands tw-related
        // views to listeners.
        initView();
        initData();
    }

    private void initView() {
        back_iv = (ImageView) findViewById(R.id.back_iv);
        back_iv.setOnClickListener(this);
        search_et = (EditText) findViewById(R.id.search_et);
        clear_iv = (ImageView) findViewById(R.id.clear_iv);
        clear_iv.setOnClickListener(this);
        fl = (FlowLayout) findViewById(R.id.fl);
        fl.setGravity(Gravity.LEFT);
        rv = (RecyclerView) findViewById(R.id.rv);
        clear_tv = (TextView) findViewById(R.id.clear_tv);
        clear_tv.setOnClickListener(this);
        tab_ll = (LinearLayout) findViewById(R.id.tab_ll);
        vp = (ViewPager) findViewById(R.id.vp);
        nt = (NavigationTabStrip) findViewById(R.id.nt);
        // Drives live searching while the box holds text; it is only attached by the explicit
        // search paths below.
        tw = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int before, int count) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Whitespace-only text counts as empty, but non-blank text is searched untrimmed,
                // on the page currently shown.
                if (!TextUtils.isEmpty(editable.toString()) && editable.toString().trim().length() != 0) {
                    clear_iv.setVisibility(View.VISIBLE);
                    search(editable.toString(), vp.getCurrentItem());
                } else {
                    clear_iv.setVisibility(View.GONE);
                    tab_ll.setVisibility(View.GONE);
                    try {
                        // Reloads history newest first, since entries may have changed since the
                        // list was last filled.
                        history_list = new Select().from(SearchHistory.class).orderBy(SearchHistory_Table.date, false).queryList();
                        historyAdapter.setNewData(history_list);
                        // Detaching here means typing again does not search until the next
                        // explicit search reattaches the watcher.
                        search_et.removeTextChangedListener(tw);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        };
        search_et.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the search action is handled; blank or whitespace-only input starts
                // nothing.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    keyword = v.getText().toString().trim();
                    if (!TextUtils.isEmpty(keyword)) {
                        Util.startProgressDialog(context);
                        Util.hideInputMethod(SearchActivity.this);
                        search_et.removeTextChangedListener(tw);
                        // Remove before add keeps a single watcher attached even after repeated
                        // searches.
                        search_et.addTextChangedListener(tw);
                        search(keyword, vp.getCurrentItem());
                        saveKeyword(keyword);
                    }
                }
                // Returning false lets the keyboard's default handling of the action continue.
                return false;
            }
        });
    }

    private void initData() {
        // The service is created here, so search must not be called before initData.
        apiService = ServiceGenerator.generat();
        Call<GetHotWordResponse> howtwordcall = apiService.getHotWord();
        howtwordcall.enqueue(new Callback<GetHotWordResponse>() {
            @Override
            public void onResponse(Call<GetHotWordResponse> call, Response<GetHotWordResponse> response) {
                // With no body the tag area stays empty; nothing is retried.
                if (response.body() == null) {
                    Log.e(TAG, "GetHotWordResponse");
                    return;
                }
                List<String> keyword_list = response.body().getData();
                // Each hot word becomes one clickable tag added to the flow layout in server
                // order.
                for (int i = 0, j = keyword_list.size(); i < j; i++) {
                    fl.addView(createTextView(keyword_list.get(i)));
                }
            }

            @Override
            public void onFailure(Call<GetHotWordResponse> call, Throwable t) {
                Log.e(TAG, t.toString());
            }
        });
        try {
            // On a query failure history_list keeps its previous contents, the empty list at
            // first.
            history_list = new Select().from(SearchHistory.class).orderBy(SearchHistory_Table.date, false).queryList();
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The clear-history button is shown only when at least one entry exists.
        if (history_list.size() > 0) {
            clear_tv.setVisibility(View.VISIBLE);
        }
        historyAdapter = new HistoryAdapter(history_list);
        historyAdapter.setOnRecyclerViewItemLongClickListener(new BaseQuickAdapter.OnRecyclerViewItemLongClickListener() {
            @Override
            public boolean onItemLongClick(View view, int position) {
                return false;
            }
        });
        historyAdapter.setOnRecyclerViewItemChildClickListener(new BaseQuickAdapter.OnRecyclerViewItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                switch (view.getId()) {
                    case R.id.del_iv:
                        // The history row is found again by keyword, which relies on saveKeyword
                        // storing each keyword once. A row that saveKeyword already trimmed from
                        // the table is only removed from the list.
                        SearchHistory sh = new Select().from(SearchHistory.class).where(SearchHistory_Table.keyword.is(history_list.get(position).keyword)).querySingle();
                        if (sh != null) {
                            sh.delete();
                        }
                        // Removing by position from the shared list and then notifying keeps the
                        // adapter and the list in step.
                        history_list.remove(position);
                        adapter.notifyItemRemoved(position);
                        // Hides the clear button once the last entry is deleted.
                        if (history_list.size() == 0) {
                            clear_tv.setVisibility(View.GONE);
                        }
                        break;
                }
            }
        });
        historyAdapter.setOnRecyclerViewItemClickListener(new BaseQuickAdapter.OnRecyclerViewItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // History clicks always open page 0, unlike the keyboard search, which keeps the
                // current page.
                Util.startProgressDialog(context);
                keyword = history_list.get(position).keyword;
                // A watcher left attached by an earlier search is removed first, so setText does
                // not trigger a second search on top of the explicit one below and the watcher is
                // attached only once.
                search_et.removeTextChangedListener(tw);
                search_et.setText(keyword);
                search_et.setSelection(keyword.length());
                search_et.addTextChangedListener(tw);
                search(keyword, 0);
                Util.hideInputMethod(SearchActivity.this);
                saveKeyword(keyword);
            }
        });
        LinearLayoutManager llm = new LinearLayoutManager(context);
        rv.setLayoutManager(llm);
        rv.setAdapter(historyAdapter);
    }

    /**
     * Enqueues the keyword search; on a body it swaps in new result lists and a fresh pager,
     * otherwise it shows a network message. Either way the progress dialog is stopped, including
     * on failure.
     */
    public void search(String keyword, final int current) {
        // Both buttons are shown before the reply arrives, as a search implies text and usually a
        // saved keyword.
        clear_tv.setVisibility(View.VISIBLE);
        clear_iv.setVisibility(View.VISIBLE);
        Call<GetSearchResponse> searchcall = apiService.getKeywordSearch(keyword);
        searchcall.enqueue(new Callback<GetSearchResponse>() {
            @Override
            public void onResponse(Call<GetSearchResponse> call, Response<GetSearchResponse> response) {
                if (response.body() != null) {
                    // The lists must be set before setAdapter, because the new adapter builds its
                    // pages from these fields.
                    mscn_list = response.body().getData().getArtist();
                    song_list = response.body().getData().getScore();
                    // A new adapter per response makes the pager rebuild both pages from the new
                    // lists instead of keeping old fragments.
                    tabFragmentPagerAdapter = new TabFragmentPagerAdapter(getSupportFragmentManager());
                    vp.setAdapter(tabFragmentPagerAdapter);
                    tab_ll.setVisibility(View.VISIBLE);
                    // Restores the page the caller asked for, e.g. current 1 keeps the artist page
                    // open after a live search.
                    vp.setCurrentItem(current);
                    // With only two pages, a limit of 2 keeps both fragments alive while
                    // switching.
                    vp.setOffscreenPageLimit(2);
                    // The listener of the previous response is dropped, so only one is ever added.
                    vp.clearOnPageChangeListeners();
                    vp.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                        @Override
                        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

                        }

                        @Override
                        public void onPageSelected(int position) {
                            // Keeps the tab strip's indicator in line with swipes in the pager.
                            nt.onPageSelected(position);
                        }

                        @Override
                        public void onPageScrollStateChanged(int state) {

                        }
                    });
                    // Titles follow the pager order: index 0 is the score page, index 1 the artist
                    // page.
                    nt.setTitles(getResources().getString(R.string.score), getResources().getString(R.string.mscn));
                    nt.setViewPager(vp, current);
                    nt.setOnTabStripSelectedIndexListener(new NavigationTabStrip.OnTabStripSelectedIndexListener() {
                        @Override
                        public void onStartTabSelected(String title, int index) {
                            // A tab tap moves the pager, closing the loop with the page listener
                            // above.
                            vp.setCurrentItem(index);
                        }

                        @Override
                        public void onEndTabSelected(String title, int index) {

                        }
                    });
                } else {
                    ToastUtil.showToast(context, R.string.network_unavailable);
                    Log.e(TAG, "GetSearchResponse");
                }
                Util.stopProgressDialog();
            }

            @Override
            public void onFailure(Call<GetSearchResponse> call, Throwable t) {
                Util.stopProgressDialog();
                ToastUtil.showToast(context, R.string.network_unavailable);
                Log.e(TAG, t.toString());
            }
        });
    }

    /**
     * Records a keyword with the current time, updating when a row with that keyword exists and
     * inserting otherwise, then trims the table to ten rows.
     */
    private void saveKeyword(String keyword) {
        SearchHistory searchHistory = new SearchHistory();
        searchHistory.keyword = keyword;
        searchHistory.date = System.currentTimeMillis();
        // Only the count matters here: any match means the keyword is already stored.
        List<SearchHistory> search_list = new Select().from(SearchHistory.class).where(SearchHistory_Table.keyword.is(keyword)).queryList();
        int count = search_list.size();
        if (count > 0) {
            searchHistory.update();
        } else {
            searchHistory.insert();
        }
        // keep at most 10 entries: drop the oldest one
        List<SearchHistory> history_list = new Select().from(SearchHistory.class).queryList();
        int listSize = history_list.size();
        // Example: with ten rows, an eleventh new keyword makes listSize 11, so the row with the
        // smallest date is deleted, leaving ten. One row is removed per call.
        if (listSize > 10) {
            List<SearchHistory> item = SQLite.select().from(SearchHistory.class).orderBy(SearchHistory_Table.date, true).queryList();
            // The oldest row is deleted by keyword, so every row sharing that keyword is removed
            // with it.
            SQLite.delete(SearchHistory.class).where(SearchHistory_Table.keyword.is(item.get(0).keyword)).query();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back_iv:
                finish();
                break;
            case R.id.clear_iv:
                // Setting empty text fires the watcher when attached, which hides the result tabs
                // and reloads history.
                search_et.setText("");
                break;
            case R.id.clear_tv:
                int conunt = historyAdapter.getItemCount();
                // Removing from the last index down keeps each remaining index valid while the
                // adapter shrinks.
                for (int i = conunt - 1; i > -1; i--) {
                    historyAdapter.remove(i);
                }
                history_list.clear();
                // Empties the whole history table, matching the now empty list.
                Delete.table(SearchHistory.class);
                clear_tv.setVisibility(View.GONE);
                break;
        }
    }

    /**
     * Builds one hot-word tag with an 8dp top and right margin; clicking it searches that word on
     * page 0 and saves it to history.
     */
    private View createTextView(final String text) {
        TextView tv = new TextView(context);
        FlowLayout.LayoutParams lp = new FlowLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        lp.setMargins(0, Util.dip2px(context, 8), Util.dip2px(context, 8), 0);
        tv.setLayoutParams(lp);
        // Resources.getDrawable and getColor without a theme are the older calls, deprecated on
        // newer Android levels.
        tv.setBackground(getResources().getDrawable(R.drawable.hot_tag_border));
        tv.setTextColor(getResources().getColor(R.color.text_title));
        tv.setText(text);
        tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Same order as for history clicks: watcher off, text, then watcher, so only the
                // explicit search call runs.
                search_et.removeTextChangedListener(tw);
                search_et.setText(text);
                search_et.setSelection(text.length());
                search_et.addTextChangedListener(tw);
                search(text, 0);
                Util.startProgressDialog(context);
                Util.hideInputMethod(SearchActivity.this);
                saveKeyword(text);
            }
        });
        return tv;
    }

    @Override
    protected void onDestroy() {
        // Dismisses a progress dialog that a pending search may have left open before the activity
        // goes away.
        Util.stopProgressDialog();
        super.onDestroy();
    }

    /**
     * Serves the two result pages from the activity's current lists; being an inner class, it
     * reads whatever the last response stored.
     */
    public class TabFragmentPagerAdapter extends FragmentStatePagerAdapter {
        public TabFragmentPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int i) {
            // Any index other than 0 or 1 returns null, but getCount limits the pager to those
            // two.
            Fragment ft = null;
            switch (i) {
                case 0:
                    ArtistFragment af = new ArtistFragment();
                    Bundle bundle = new Bundle();
                    bundle.putString("type", "score");
                    // The cast needs the response list to be an ArrayList at runtime, or a
                    // ClassCastException is thrown.
                    bundle.putParcelableArrayList("list", (ArrayList<? extends Parcelable>) song_list);
                    af.setArguments(bundle);
                    ft = af;
                    break;
                case 1:
                    ArtistFragment af1 = new ArtistFragment();
                    Bundle bundle1 = new Bundle();
                    // Same fragment class as page 0; the type argument and list decide that it
                    // shows artists.
                    bundle1.putString("type", "mscn");
                    bundle1.putParcelableArrayList("list", (ArrayList<? extends Parcelable>) mscn_list);
                    af1.setArguments(bundle1);
                    ft = af1;
                    break;
            }
            return ft;
        }

        @Override
        public int getCount() {
            return 2;
        }
    }
}
