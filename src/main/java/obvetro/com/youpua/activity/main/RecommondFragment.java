/*
 * Loads the recommended topics from the server with Retrofit and shows them in a vertical list
 * inside a pull-to-refresh layout. The request starts as soon as the view is built and runs again
 * on every pull. Each response or failure stops the refresh spinner and installs a fresh adapter
 * over the current list, with an error view as the adapter's empty view.
 */
package obvetro.com.youpua.activity.main;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

import obvetro.com.youpua.R;
import obvetro.com.youpua.activity.main.adapter.MultipleItem;
import obvetro.com.youpua.activity.main.adapter.RecommondAdapter;
import obvetro.com.youpua.common.LinearSpacesItemDecoration;
import obvetro.com.youpua.communication.ApiService;
import obvetro.com.youpua.communication.ServiceGenerator;
import obvetro.com.youpua.communication.model.GetTopicsResponse;
import obvetro.com.youpua.util.ToastUtil;
import obvetro.com.youpua.util.Util;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 推荐
 */
public class RecommondFragment extends Fragment implements SwipeRefreshLayout.OnRefreshListener {
    private SwipeRefreshLayout srl;
    private RecommondAdapter recommondAdapter;
    private Context context;
    private RecyclerView main_rv;
    /**
     * Keeps the last successful result, so a failed reload or one with an empty body still shows
     * the previous topics.
     */
    private List<MultipleItem> rcmd_list = new ArrayList<>();
    private static final String TAG = "RecommondFragment";

    public RecommondFragment() {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_recommond, container, false);
        context = getActivity();
        initView(view);
        initData();
        return view;
    }

    private void initView(View view) {
        srl = (SwipeRefreshLayout) view.findViewById(R.id.srl);
        TextView title_tv = (TextView) view.findViewById(R.id.title_tv);
        main_rv = (RecyclerView) view.findViewById(R.id.main_rv);
        srl.setColorSchemeResources(R.color.colorAccent,
                R.color.colorPrimary);
        srl.setOnRefreshListener(this);
        // The spinner is turned on here because the first load starts right after initView
        // returns; both callbacks turn it off.
        srl.setRefreshing(true);
        title_tv.setText(R.string.recommend);
        LinearLayoutManager llm = new LinearLayoutManager(context);
        LinearSpacesItemDecoration lsid = new LinearSpacesItemDecoration(Util.dip2px(context, 10));
        main_rv.addItemDecoration(lsid);
        main_rv.setLayoutManager(llm);
    }

    private void initData() {
        // Inflated against the list's parent to get layout params, but not attached; each new
        // adapter receives it as its empty view.
        final View view = getActivity().getLayoutInflater().inflate(R.layout.error_view, (ViewGroup) main_rv.getParent(), false);
        final ApiService apiService = ServiceGenerator.generat();
        Call<GetTopicsResponse> call = apiService.getTopics();
        call.enqueue(new Callback<GetTopicsResponse>() {
            @Override
            public void onResponse(Call<GetTopicsResponse> call, Response<GetTopicsResponse> response) {
                srl.setRefreshing(false);
                if (response.body() != null) {
                    // Retrofit leaves body() null for non-2xx statuses as well, so server errors
                    // also take the else branch and keep the old list.
                    rcmd_list = response.body().getData();
                } else {
                    ToastUtil.showToast(context, R.string.network_unavailable);
                    Log.e(TAG, "GetTopicsResponse");
                }
                // A new adapter is built on every load, whether or not the body was null, and
                // replaces the one from any earlier load.
                recommondAdapter = new RecommondAdapter(context, rcmd_list);
                recommondAdapter.setEmptyView(view);
                main_rv.setAdapter(recommondAdapter);
            }

            @Override
            public void onFailure(Call<GetTopicsResponse> call, Throwable t) {
                srl.setRefreshing(false);
                // A failure still installs an adapter, so the previous topics, or the empty view
                // when there are none, are shown instead of a blank list.
                recommondAdapter = new RecommondAdapter(context, rcmd_list);
                recommondAdapter.setEmptyView(view);
                main_rv.setAdapter(recommondAdapter);
                ToastUtil.showToast(context, R.string.network_unavailable);
                Log.e(TAG, t.toString());
            }
        });
    }

    @Override
    public void onRefresh() {
        // A pull repeats the same request, and the layout already shows its spinner during the
        // pull.
        initData();
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart("RecommondFragment");
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd( "RecommondFragment" );
    }
}
