/*
 * Shows one full-screen grid whose content is chosen by the "type" int extra: themes in 2 columns,
 * scores in 3 and musicians in 4. onCreate reads title, url and type from the intent. initView
 * then builds the matching adapter and layout manager, and initData fetches that list from url
 * through Retrofit and hands the result to the adapter. Tapping an item opens a score screen or
 * ThemeActivity, and the back view closes the screen.
 */
package obvetro.com.youpua.activity.alllist;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import obvetro.com.youpua.R;
import obvetro.com.youpua.activity.BaseActivity;
import obvetro.com.youpua.activity.main.adapter.MusicianAdapter;
import obvetro.com.youpua.activity.score.recommond.RcmdGTPScoreActivity;
import obvetro.com.youpua.activity.score.recommond.RcmdPicScoreActivity;
import obvetro.com.youpua.activity.theme.ThemeActivity;
import obvetro.com.youpua.common.BaseQuickAdapter;
import obvetro.com.youpua.communication.ApiService;
import obvetro.com.youpua.communication.ServiceGenerator;
import obvetro.com.youpua.communication.model.FamousArtist;
import obvetro.com.youpua.communication.model.GetCategory1Response;
import obvetro.com.youpua.communication.model.GetCategory2Response;
import obvetro.com.youpua.communication.model.GetFamousArtistListResponse;
import obvetro.com.youpua.communication.model.ScoreListBean;
import obvetro.com.youpua.util.ToastUtil;
import obvetro.com.youpua.util.TypeConverter;
import obvetro.com.youpua.util.Util;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class AllListActivity extends BaseActivity implements View.OnClickListener {

    private static final String TAG = "AllListActivity" ;
    private Context context;
    private int type;
    private String title,url;
    private RecyclerView rv;
    private GridLayoutManager gridLayoutManager;
    private ScoreListAdapter scoreAdapter;
    private ThemeListAdapter themeAdapter;
    /**
     * Given to ScoreListAdapter at construction and read by the score click handler to pick the
     * item's id, name and asset type.
     */
    private List<ScoreListBean> score_list = new ArrayList<>();
    private List<GetCategory1Response.Data> theme_list = new ArrayList<>();
    private MusicianAdapter mscnAdapter;
    private List<FamousArtist> mscn_list = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_grid);
        context = this;
        title = getIntent().getStringExtra("title");
        url = getIntent().getStringExtra("url");
        // A missing extra gives 0, which matches no branch in initView or initData. The screen
        // then gets no adapter and no layout manager, and no request is sent.
        type = getIntent().getIntExtra("type",0);
        // initView must run first, because the response callbacks in initData use the adapter
        // created there.
        initView();
        initData();
    }

    private void initView() {
        TextView left_tv = (TextView) findViewById(R.id.left_tv);
        TextView title_tv = (TextView) findViewById(R.id.title_tv);
        rv = (RecyclerView) findViewById(R.id.rv);
        title_tv.setText(title);
        left_tv.setBackground(getResources().getDrawable(R.drawable.back_blue));
        left_tv.setVisibility(View.VISIBLE);
        left_tv.setOnClickListener(this);
        // type: 1 = scores, 2 = themes, 3 = musicians
        if (type == 2) {
            // Theme grid with two columns. A tap sends the theme's bid as "id", together with this
            // screen's type, to ThemeActivity.
            gridLayoutManager = new GridLayoutManager(context, 2);
            themeAdapter = new ThemeListAdapter(theme_list);
            themeAdapter.setOnRecyclerViewItemClickListener(new BaseQuickAdapter.OnRecyclerViewItemClickListener() {
                @Override
                public void onItemClick(View view, int i) {
                    Intent intent = new Intent(context , ThemeActivity.class);
                    // The item is read from the adapter's current data, which setNewData fills
                    // when the response arrives.
                    intent.putExtra("id",themeAdapter.getData().get(i).getBid());
                    intent.putExtra("type",type);
                    context.startActivity(intent);
                }
            });
            rv.setAdapter(themeAdapter);
            // Converts 10 dp to pixels for a left inset, applied only to the theme grid.
            rv.setPadding(Util.dip2px(context,10),0,0,0);
        }else if (type == 1){
            // Score grid with three columns.
            gridLayoutManager = new GridLayoutManager(context, 3);
            scoreAdapter = new ScoreListAdapter(score_list);
            scoreAdapter.setOnRecyclerViewItemClickListener(new BaseQuickAdapter.OnRecyclerViewItemClickListener() {
                @Override
                public void onItemClick(View view, int i) {
                    // Picture (2) and GTP (3) scores open their own screens, as in the feed.
                    Intent intent = new Intent(context , score_list.get(i).getAsset_type() == TypeConverter.GTP ? RcmdGTPScoreActivity.class : RcmdPicScoreActivity.class);
                    // The score screen receives the score id and its name as the title.
                    intent.putExtra("id",score_list.get(i).getId());
                    intent.putExtra("title",score_list.get(i).getName());
                    context.startActivity(intent);
                }
            });
            rv.setAdapter(scoreAdapter);
        }else if (type == 3){
            // Musician grid with four columns. Musicians also open ThemeActivity, with type 3 sent
            // next to the artist id, so that screen receives which kind of list the id came from.
            gridLayoutManager = new GridLayoutManager(context, 4);
            mscnAdapter = new MusicianAdapter(mscn_list);
            mscnAdapter.setOnRecyclerViewItemClickListener(new BaseQuickAdapter.OnRecyclerViewItemClickListener() {
                @Override
                public void onItemClick(View view, int i) {
                    Intent intent = new Intent(context , ThemeActivity.class);
                    intent.putExtra("id",mscnAdapter.getData().get(i).getId());
                    intent.putExtra("type",type);
                    context.startActivity(intent);
                }
            });
            rv.setAdapter(mscnAdapter);
        }
        // Set once after the branch, so the grid uses the column count chosen for the current
        // type.
        rv.setLayoutManager(gridLayoutManager);
    }

    private void initData() {
        // Each branch below sends the intent's url to a different ApiService endpoint and enqueues
        // it asynchronously.
        ApiService mApiService = ServiceGenerator.generat();
        if (type == 2){
            Call<GetCategory1Response> call = mApiService.getCategory1(url);
            call.enqueue(new Callback<GetCategory1Response>() {
                @Override
                public void onResponse(Call<GetCategory1Response> call, Response<GetCategory1Response> response) {
                    // Retrofit gives a null body for unsuccessful HTTP responses. That case gets
                    // the same toast and log as a failed connection.
                    if (response.body() != null){
                        // The theme list uses setNewData, while scores and musicians go through
                        // their adapters' swap method.
                        themeAdapter.setNewData(response.body().getData());
                    }else {
                        ToastUtil.showToast(context, R.string.network_unavailable);
                        Log.e(TAG,"GetCategory1Response");
                    }
                }

                @Override
                public void onFailure(Call<GetCategory1Response> call, Throwable t) {
                    // onFailure covers requests that produced no response at all, such as a lost
                    // connection.
                    ToastUtil.showToast(context, R.string.network_unavailable);
                    Log.e(TAG,t.toString());
                }
            });
        }else if (type == 1){
            Call<GetCategory2Response> call = mApiService.getCategory2(url);
            call.enqueue(new Callback<GetCategory2Response>() {
                @Override
                public void onResponse(Call<GetCategory2Response> call, Response<GetCategory2Response> response) {
                    if (response.body() != null){
                        scoreAdapter.swap(response.body().getData());
                    }else {
                        ToastUtil.showToast(context, R.string.network_unavailable);
                        Log.e(TAG,"GetCategory2Response");
                    }
                }

                @Override
                public void onFailure(Call<GetCategory2Response> call, Throwable t) {
                    ToastUtil.showToast(context, R.string.network_unavailable);
                    Log.e(TAG,t.toString());
                }
            });
        }else if (type == 3){
            Call<GetFamousArtistListResponse> call = mApiService.getFamousArtistList(url);
            call.enqueue(new Callback<GetFamousArtistListResponse>() {
                @Override
                public void onResponse(Call<GetFamousArtistListResponse> call, Response<GetFamousArtistListResponse> response) {
                    if (response.body() != null){
                        mscnAdapter.swap(response.body().getData());
                    }else {
                        ToastUtil.showToast(context, R.string.network_unavailable);
                        Log.e(TAG,"GetCategory2Response");
                    }
                }

                @Override
                public void onFailure(Call<GetFamousArtistListResponse> call, Throwable t) {
                    ToastUtil.showToast(context, R.string.network_unavailable);
                    Log.e(TAG,t.toString());
                }
            });
        }
    }

    @Override
    public void onClick(View view) {
        // The back view is the only clickable view registered with this listener.
        switch (view.getId()){
            case R.id.left_tv:finish();break;
        }
    }
}
