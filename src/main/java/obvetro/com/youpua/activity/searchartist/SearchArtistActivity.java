/*
 * Shows one artist's page: a header with circular and blurred cover images, the name and the score
 * count, above a paged list of that artist's scores. initData fetches page 1 and fills the header
 * and the list. onLoadMoreRequested fetches the following pages until total_page is reached,
 * rolling page_num back when a request fails. A scroll listener fades the title bar from
 * transparent to white as the header scrolls away, using head_height, which the first response
 * sets. Tapping a picture or GTP score opens the matching score screen.
 */
package obvetro.com.youpua.activity.searchartist;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;

import java.util.ArrayList;
import java.util.List;

import jp.wasabeef.glide.transformations.BlurTransformation;
import jp.wasabeef.glide.transformations.CropCircleTransformation;

import obvetro.com.youpua.R;
import obvetro.com.youpua.activity.BaseActivity;
import obvetro.com.youpua.activity.score.ms.MSGTPScoreActivity;
import obvetro.com.youpua.activity.score.search.SearchPicScoreActivity;
import obvetro.com.youpua.common.BaseQuickAdapter;
import obvetro.com.youpua.communication.ApiService;
import obvetro.com.youpua.communication.ServiceGenerator;
import obvetro.com.youpua.communication.model.GetArtistResponse;
import obvetro.com.youpua.util.ToastUtil;
import obvetro.com.youpua.util.TypeConverter;
import obvetro.com.youpua.util.Util;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class SearchArtistActivity extends BaseActivity implements View.OnClickListener, BaseQuickAdapter.RequestLoadMoreListener {
    private static final String TAG ="SearchArtistActivity" ;
    /**
     * Requested page size, also passed to the adapter's load-more setup.
     */
    private static final int PAGESIZE = 20;
    private Context context;
    private String artist_id;
    private ScoreAdapter scoreAdapter;
    /**
     * Scroll distance in pixels over which the title bar fades in; it is 0 until the first page
     * arrives.
     */
    private int head_height;
    /**
     * Total page count reported by the server, used as the limit for load more.
     */
    private int total_page;
    /**
     * Last page requested; starts at 1 to match the page initData asks for.
     */
    private int page_num = 1;
    /**
     * Data of the latest response; each loaded page replaces it.
     */
    private GetArtistResponse.Data data;

    //---控件
    private RelativeLayout title_rl;
    private ImageView back_iv;
    private TextView title_title_tv;
    private RecyclerView rv;
    private LinearLayoutManager llm;
    private View headerview;
    private ImageView bg_iv;
    private ImageView head_civ;
    private TextView name_tv;
    private TextView score_tv;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search_artist);
        context = this;
        // The artist id is read once from the "id" extra and reused for every page request.
        artist_id = getIntent().getStringExtra("id");
        initView();
        initData();
    }

    private void initView() {
        title_rl = (RelativeLayout) findViewById(R.id.title_rl);
        back_iv = (ImageView) findViewById(R.id.back_iv);
        back_iv.setOnClickListener(this);
        title_title_tv = (TextView) findViewById(R.id.title_title_tv);

        rv = (RecyclerView) findViewById(R.id.rv);

        headerview = getLayoutInflater().inflate(R.layout.search_artist_header, null);
        bg_iv = (ImageView) headerview.findViewById(R.id.bg_iv);
        head_civ = (ImageView) headerview.findViewById(R.id.head_civ);
        name_tv = (TextView) headerview.findViewById(R.id.name_tv);
        score_tv = (TextView) headerview.findViewById(R.id.score_tv);

        llm = new LinearLayoutManager(context);
        rv.setLayoutManager(llm);
        rv.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                // Example: with head_height 500 and y 250, alpha is 0.5, so the bar's white
                // background gets alpha 127 and the title is half visible.
                int y = Util.getScollYDistance(llm);
                float alpha = y / (float) head_height;

                // While the header is still the first visible item, the bar fades with the scroll;
                // once the header is gone, the bar is set fully white and opaque.
                if (llm.findFirstVisibleItemPosition() == 0) {
                    if (y < head_height) {
                        back_iv.setImageResource(R.drawable.back_white);
                        title_rl.setBackgroundColor(Color.argb((int) (alpha * 255), 255, 255, 255));
                        title_title_tv.setAlpha(alpha);
                        // The white back icon is swapped for the blue one once the scroll passes
                        // one title bar height.
                        if (y > getResources().getDimension(R.dimen.title_height)) {
                            back_iv.setImageResource(R.drawable.back_blue);
                        }
                    } else {
                        // Past head_height with the header still partly visible, only the
                        // elevation changes; the background and the title keep the last values set
                        // while fading.
                        if (Build.VERSION.SDK_INT >= 21)
                            title_rl.setElevation(Util.dip2px(context, 4));
                    }
                } else {
                    back_iv.setImageResource(R.drawable.back_blue);
                    title_rl.setBackgroundColor(getResources().getColor(android.R.color.white));
                    title_title_tv.setAlpha(1);
                    if (Build.VERSION.SDK_INT >= 21)
                        title_rl.setElevation(Util.dip2px(context, 4));
                }

                super.onScrolled(recyclerView, dx, dy);
            }
        });


        List<GetArtistResponse.Data.ScoresListBean> list = new ArrayList<>();
        scoreAdapter = new ScoreAdapter(list);

        scoreAdapter.addHeaderView(headerview);
        // Inflated with a null parent, the header has no layout params of its own, so its height
        // is fixed to 220dp only after addHeaderView has added it.
        ViewGroup.LayoutParams lp = headerview.getLayoutParams();
        lp.height = Util.dip2px(context, 220);
        headerview.setLayoutParams(lp);

        scoreAdapter.openLoadAnimation();
        scoreAdapter.setOnLoadMoreListener(this);
        // Load more uses the same page size as the requests.
        scoreAdapter.openLoadMore(PAGESIZE, true);


        scoreAdapter.setOnRecyclerViewItemClickListener(new BaseQuickAdapter.OnRecyclerViewItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                GetArtistResponse.Data.ScoresListBean score = scoreAdapter.getData().get(position);
                // Only picture and GTP scores open a screen, and a GTP score also passes its
                // title, cover URL and the search source. Other asset types do nothing.
                if (score.getAsset_type() == TypeConverter.PIC) {
                    Intent intent = new Intent(context, SearchPicScoreActivity.class);
                    intent.putExtra("id", score.getId());
                    startActivity(intent);
                } else if (score.getAsset_type() == TypeConverter.GTP) {
                    Intent intent = new Intent(context, MSGTPScoreActivity.class);
                    intent.putExtra("id", score.getId());
                    intent.putExtra("title", score.getName());
                    intent.putExtra("pic_url", score.getCover_pic());
                    intent.putExtra("from", MSGTPScoreActivity.SEARCH);
                    startActivity(intent);
                }
            }
        });
        rv.setAdapter(scoreAdapter);
    }

    private void initData() {
        ApiService apiService = ServiceGenerator.generat();
        // The first page is always page 1, whatever page_num holds.
        Call<GetArtistResponse> call = apiService.getArtist(artist_id, 1, PAGESIZE);
        call.enqueue(new Callback<GetArtistResponse>() {
            @Override
            public void onResponse(Call<GetArtistResponse> call, Response<GetArtistResponse> response) {
                // Retrofit gives a null body for an unsuccessful HTTP response, and this is
                // treated like a network failure.
                if (response.body() != null) {
                    data = response.body().getData();
                    total_page = response.body().getPage().getTotal();
                    // Replaces the empty list the adapter was created with.
                    scoreAdapter.setNewData(data.getScores_list());

                    // The same cover is loaded twice, each time with the application context:
                    // cropped to a circle for the avatar, and blurred with radius 80 for the
                    // background.
                    Glide.with(getApplicationContext())
                            .load(data.getCover_pic())
                            .bitmapTransform(new CropCircleTransformation(context))
                            .crossFade()
                            .placeholder(getResources().getDrawable(R.drawable.search_head_big))
                            .into(head_civ);

                    Glide.with(getApplicationContext())
                            .load(data.getCover_pic())
                            .crossFade()
                            .centerCrop()
                            .bitmapTransform(new BlurTransformation(context, 80))
                            .into(bg_iv);

                    // Fade distance is the header height minus the title bar height, so the bar is
                    // fully opaque when the header's bottom reaches it; for example, 660 minus 168
                    // gives 492.
                    head_height = headerview.getHeight() - getResources().getDimensionPixelSize(R.dimen.title_height);
                    title_title_tv.setText(data.getName());
                    // The title starts hidden, and the scroll listener raises its alpha.
                    title_title_tv.setAlpha(0);
                    name_tv.setText(data.getName());
                    score_tv.setText(data.getScores_count() + getResources().getString(R.string.scores));
                } else {
                    ToastUtil.showToast(context, R.string.network_unavailable);
                    Log.e(TAG, "GetArtistResponse");
                }
            }

            @Override
            public void onFailure(Call<GetArtistResponse> call, Throwable t) {
                ToastUtil.showToast(context, R.string.network_unavailable);
                Log.e(TAG, t.toString());
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back_iv:
                // Only the back icon is registered with this listener, so this closes the screen.
                finish();
                break;
        }
    }

    @Override
    public void onLoadMoreRequested() {
        // Posting defers the page check and the request to a later run on the UI thread, rather
        // than running them inside the adapter's callback.
        rv.post(new Runnable() {
            @Override
            public void run() {
                // Example: with total_page 3, load more stops once page_num reaches 3; with 0 or 1
                // it stops at once.
                if (page_num >= total_page) {
                    scoreAdapter.notifyDataChangedAfterLoadMore(false);
                } else {
                    // The page number is advanced before the request, and both failure paths step
                    // it back so the same page is asked for next time.
                    page_num = page_num + 1;
                    ApiService apiService = ServiceGenerator.generat();
                    Call<GetArtistResponse> call = apiService.getArtist(artist_id, page_num, PAGESIZE);
                    call.enqueue(new Callback<GetArtistResponse>() {
                        @Override
                        public void onResponse(Call<GetArtistResponse> call, Response<GetArtistResponse> response) {
                            if (response.body() != null) {
                                data = response.body().getData();
                                // Appends this page's scores and keeps load more open; the header
                                // is not refreshed.
                                scoreAdapter.notifyDataChangedAfterLoadMore(data.getScores_list(), true);
                                Log.d(TAG, "list.size=" + scoreAdapter.getData().size());
                            } else {
                                page_num = page_num - 1;
                                ToastUtil.showToast(context, R.string.network_unavailable);
                                Log.e(TAG, "GetArtistResponse");
                            }
                        }

                        @Override
                        public void onFailure(Call<GetArtistResponse> call, Throwable t) {
                            page_num = page_num - 1;
                            ToastUtil.showToast(context, R.string.network_unavailable);
                            Log.e(TAG, t.toString());
                        }
                    });
                }
            }
        });
    }
}
