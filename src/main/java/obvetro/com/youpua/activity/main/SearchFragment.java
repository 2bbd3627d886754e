/*
 * Lists artist categories fetched from the server as one flat vertical list, tagging each group's
 * categories with that group's id and name, and opens MscnListActivity for a tapped category. The
 * search bar opens the separate search screen. The list object given to the adapter at creation is
 * refilled in place on each load, which runs when the view is built and again on each pull to
 * refresh.
 */
package obvetro.com.youpua.activity.main;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

import obvetro.com.youpua.R;
import obvetro.com.youpua.activity.main.adapter.CategoryAdapter;
import obvetro.com.youpua.activity.mscnlist.MscnListActivity;
import obvetro.com.youpua.activity.search.SearchActivity;
import obvetro.com.youpua.common.BaseQuickAdapter;
import obvetro.com.youpua.common.GroupSpacesItemDecoration;
import obvetro.com.youpua.communication.ApiService;
import obvetro.com.youpua.communication.ServiceGenerator;
import obvetro.com.youpua.communication.model.GetArtistCategoryResponse;
import obvetro.com.youpua.util.ToastUtil;
import obvetro.com.youpua.util.Util;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 乐手分类
 */
public class SearchFragment extends Fragment implements View.OnClickListener, SwipeRefreshLayout.OnRefreshListener {

    private ApiService apiService;
    /**
     * Holds the raw grouped response of the last successful load; artst_list is derived from it.
     */
    private List<GetArtistCategoryResponse.Data> getArtistCategoryResponse;
    private RecyclerView rv;
    private CategoryAdapter categoryAdapter;
    private RelativeLayout search_rl;
    /**
     * The adapter has shared this object since it was constructed, so each load must clear and
     * refill this same list rather than replace it.
     */
    private List<GetArtistCategoryResponse.Data.CategoryBean> artst_list = new ArrayList<>();
    private SwipeRefreshLayout srl;
    private Context context;
    private static final String TAG = "SearchFragment";
    private View view;

    public SearchFragment() {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_search, container, false);
        context = getActivity();
        initView(view);
        initData();
        return view;
    }

    private void initView(View view) {
        search_rl = (RelativeLayout) view.findViewById(R.id.search_rl);
        rv = (RecyclerView) view.findViewById(R.id.rv);
        search_rl.setOnClickListener(this);
        LinearLayoutManager llm = new LinearLayoutManager(context);
        GroupSpacesItemDecoration lsid = new GroupSpacesItemDecoration(Util.dip2px(context, 1), 3);
        rv.addItemDecoration(lsid);
        rv.setLayoutManager(llm);
        categoryAdapter = new CategoryAdapter(artst_list);
        categoryAdapter.setOnRecyclerViewItemClickListener(new BaseQuickAdapter.OnRecyclerViewItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                Intent intent = new Intent(context, MscnListActivity.class);
                // The title joins the group name and the category name with no separator, so "A"
                // and "B" give "AB". The group id and category id come from the tags set during
                // loading.
                intent.putExtra("title", artst_list.get(position).getCategory_group_name() + artst_list.get(position).getName());
                intent.putExtra("group_id", artst_list.get(position).getCategory_group_id());
                intent.putExtra("id", artst_list.get(position).getId());
                startActivity(intent);
            }
        });
        // Inflated against the list's parent to get layout params, but left unattached; the
        // adapter shows it as its loading view.
        View loadingview = getActivity().getLayoutInflater().inflate(R.layout.loading_view, (ViewGroup) rv.getParent(), false);
        categoryAdapter.setLoadingView(loadingview);
        rv.setAdapter(categoryAdapter);
        srl = (SwipeRefreshLayout) view.findViewById(R.id.srl);
        srl.setColorSchemeResources(R.color.colorAccent,
                R.color.colorPrimary);
        srl.setOnRefreshListener(this);
        srl.setRefreshing(true);
    }

    private void initData() {
        // Turns the spinner on for every load, including the first one started from onCreateView.
        srl.setRefreshing(true);
        apiService = ServiceGenerator.generat();
        Call<GetArtistCategoryResponse> artistcall = apiService.getArtist();
        artistcall.enqueue(new Callback<GetArtistCategoryResponse>() {
            @Override
            public void onResponse(Call<GetArtistCategoryResponse> call, Response<GetArtistCategoryResponse> response) {
                srl.setRefreshing(false);
                // Retrofit also gives a null body for non-2xx statuses, and in that case the
                // previous categories stay in place.
                if (response.body() != null) {
                    getArtistCategoryResponse = response.body().getData();
                    // Flattening example: a group G1 with 2 categories and a group G2 with 3 give
                    // 5 rows. The first 2 rows carry G1's id and name, and the other 3 carry G2's.
                    artst_list.clear();
                    int j = getArtistCategoryResponse.size();
                    for (int i = 0; i < j; i++) {
                        int group_id = getArtistCategoryResponse.get(i).getCategory_group_id();
                        String group_name = getArtistCategoryResponse.get(i).getCategory_group_name();
                        int k = 0;
                        for (int l = getArtistCategoryResponse.get(i).getCategory().size(); k < l; k++) {
                            GetArtistCategoryResponse.Data.CategoryBean category = getArtistCategoryResponse.get(i).getCategory().get(k);
                            category.setCategory_group_id(group_id);
                            category.setCategory_group_name(group_name);
                            artst_list.add(getArtistCategoryResponse.get(i).getCategory().get(k));
                        }
                    }
                    // One full refresh follows the rebuild, because rows were both removed and
                    // added.
                    categoryAdapter.notifyDataSetChanged();
                } else {
                    ToastUtil.showToast(context, R.string.network_unavailable);
                    Log.e(TAG, "GetArtistCategoryResponse");
                }
            }

            @Override
            public void onFailure(Call<GetArtistCategoryResponse> call, Throwable t) {
                // A failed call leaves the list unchanged.
                srl.setRefreshing(false);
                ToastUtil.showToast(context, R.string.network_unavailable);
                Log.e(TAG, t.toString());
            }
        });
    }

    @Override
    public void onClick(View v) {
        // Only the search bar is registered with this listener; any other id falls through and
        // does nothing.
        switch (v.getId()) {
            case R.id.search_rl:
                Intent intent = new Intent(context, SearchActivity.class);
                context.startActivity(intent);
                break;
        }
    }

    @Override
    public void onRefresh() {
        // A pull repeats the whole load, and the list is cleared only once a response with a body
        // arrives.
        initData();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Paired with onPageEnd in onPause for analytics page timing.
        MobclickAgent.onPageStart("SearchFragment");
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd( "SearchFragment" );
    }
}
