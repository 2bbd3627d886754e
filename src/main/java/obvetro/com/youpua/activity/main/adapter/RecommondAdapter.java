/*
 * Builds the recommendation home list with one row per MultipleItem: type 0 is a banner carousel,
 * 1 a three-column grid of scores, 2 a horizontal strip of themes and 3 a strip of musicians. The
 * constructor sends one asynchronous request per row, using that row's URL. As responses arrive,
 * their callbacks fill shared fields: the banner list, the theme and musician lists, and per-row
 * score adapters and bids keyed by row index. onCreateViewHolder chooses a layout by row type.
 * onBindViewHolder attaches the matching nested adapter and an "all" button that opens
 * AllListActivity. Taps on banner pages, themes, musicians and scores open the matching detail
 * activities.
 */
package obvetro.com.youpua.activity.main.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

import obvetro.com.youpua.R;
import obvetro.com.youpua.activity.alllist.AllListActivity;
import obvetro.com.youpua.activity.score.recommond.RcmdGTPScoreActivity;
import obvetro.com.youpua.activity.score.recommond.RcmdPicScoreActivity;
import obvetro.com.youpua.activity.theme.ThemeActivity;
import obvetro.com.youpua.common.BaseMultiItemQuickAdapter;
import obvetro.com.youpua.common.BaseQuickAdapter;
import obvetro.com.youpua.common.BaseViewHolder;
import obvetro.com.youpua.common.FirstSpacesItemDecoration;
import obvetro.com.youpua.communication.ApiService;
import obvetro.com.youpua.communication.ServiceGenerator;
import obvetro.com.youpua.communication.model.FamousArtist;
import obvetro.com.youpua.communication.model.GetCategory1Response;
import obvetro.com.youpua.communication.model.GetCategory2Response;
import obvetro.com.youpua.communication.model.GetFamousArtistListResponse;
import obvetro.com.youpua.communication.model.ScoreListBean;
import obvetro.com.youpua.util.ToastUtil;
import obvetro.com.youpua.util.TypeConverter;
import obvetro.com.youpua.view.ImageCycleView;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class RecommondAdapter extends BaseMultiItemQuickAdapter<MultipleItem> {
    private Context context;
    private List<MultipleItem> data;
    /**
     * Holds ImageCycleView.ImageInfo pages; the banner callback appends to it, and the banner row
     * only receives it once it is non-empty.
     */
    private final ArrayList bannerlist = new ArrayList();
    /**
     * The theme click listener reads this field at tap time, so it must always point at the list
     * last given to themeAdapter.
     */
    private List<GetCategory1Response.Data> theme_list = new ArrayList<>();
    /**
     * The musician click listener reads this field at tap time, so it must always point at the
     * list last given to musicianAdapter.
     */
    private List<FamousArtist> muscian_list = new ArrayList();
    /**
     * Keeps only the latest score response. Each type-1 row's scores live in that row's own
     * adapter in adapter_sa.
     */
    private List<ScoreListBean> score_list = new ArrayList();
    /**
     * Reassigned for every type-1 row in the constructor loop, so afterwards it refers only to the
     * last such row's adapter.
     */
    private RecommondScoreAdapter rmdScoreAdapter;
    /**
     * Maps a row index (position in data) to that row's RecommondScoreAdapter. It is filled
     * synchronously in the constructor, so binding finds the adapter before any response arrives.
     */
    private SparseArray adapter_sa = new SparseArray();
    /**
     * Maps a row index to the bid string returned with that row's scores; it is sent as topic_id
     * when a score is opened.
     */
    private SparseArray bid_sa = new SparseArray<>();

    private ThemeAdapter themeAdapter;
    private MusicianAdapter musicianAdapter;
    private ImageCycleView.OnPageClickListener pageClickListener;
    private String bid;

    /**
     * The nested adapters and their tap handlers exist before any request is sent, so callbacks
     * can fill them in whatever order the responses come back.
     */
    public RecommondAdapter(Context context, List<MultipleItem> data) {
        super(data);
        this.context = context;
        this.data = data;
        themeAdapter = new ThemeAdapter(theme_list);
        // Opens ThemeActivity for the tapped theme, passing its bid as the id.
        themeAdapter.setOnRecyclerViewItemClickListener(new BaseQuickAdapter.OnRecyclerViewItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                Intent intent = new Intent(context,ThemeActivity.class);
                intent.putExtra("id",theme_list.get(position).getBid());
                intent.putExtra("type",2);//2：theme ,3：musician
                context.startActivity(intent);
            }
        });

        musicianAdapter = new MusicianAdapter(muscian_list);
        // Opens ThemeActivity for the tapped musician, passing the musician id.
        musicianAdapter.setOnRecyclerViewItemClickListener(new BaseQuickAdapter.OnRecyclerViewItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                Intent intent = new Intent(context,ThemeActivity.class);
                intent.putExtra("id",muscian_list.get(position).getId());
                intent.putExtra("type",3);//2：theme ,3：musician
                context.startActivity(intent);
            }
        });

        // The row count is read once, so only items already in data get a request; rows added
        // later are never fetched.
        ApiService apiService = ServiceGenerator.generat();
        int count = data.size();
        for (int i = 0;i < count;i++){
            MultipleItem data_i = data.get(i);
            switch (data_i.getType()){
                case 0://Banner
                    // Each page keeps the theme's bid as its value, which pageClickListener later
                    // sends to ThemeActivity. Pages are added in response order.
                    Call<GetCategory1Response> call1 = apiService.getCategory1(data_i.getUrl());
                    call1.enqueue(new Callback<GetCategory1Response>() {
                        @Override
                        public void onResponse(Call<GetCategory1Response> call, Response<GetCategory1Response> response) {
                            if (response.body() != null) {
                                for (GetCategory1Response.Data list : response.body().getData()){
                                    bannerlist.add(new ImageCycleView.ImageInfo(list.getCover_pic(),"",list.getBid()));
                                }
                                // Refreshes the whole outer list, so the banner row is rebound and
                                // can now pass the non-empty bannerlist to the carousel.
                                notifyDataSetChanged();
                            }else {
                                ToastUtil.showToast(context, R.string.network_unavailable);
                                Log.e(TAG, "GetCategoryResonse,Banner:" + response.code());
                            }
                        }
                        @Override
                        public void onFailure(Call<GetCategory1Response> call, Throwable t) {
                            ToastUtil.showToast(context, R.string.network_unavailable);
                            Log.e(TAG, t.toString());
                        }
                    });
                    break;
                case 2://热门主题
                    Call<GetCategory1Response> call2  = apiService.getCategory1(data_i.getUrl());
                    call2.enqueue(new Callback<GetCategory1Response>() {
                        @Override
                        public void onResponse(Call<GetCategory1Response> call, Response<GetCategory1Response> response) {
                            if (response.body() != null) {
                                // The field is reassigned before setNewData, so the click
                                // listener's position lookups match what themeAdapter shows.
                                theme_list = response.body().getData();
                                themeAdapter.setNewData(theme_list);
                            }else {
                                ToastUtil.showToast(context, R.string.network_unavailable);
                                Log.e(TAG, "GetCategoryResonse:" + response.code());
                            }
                        }
                        @Override
                        public void onFailure(Call<GetCategory1Response> call, Throwable t) {
                            ToastUtil.showToast(context, R.string.network_unavailable);
                            Log.e(TAG, t.toString());
                        }
                    });
                    break;
                case 3://知名音乐人
                    Call<GetFamousArtistListResponse> call3 = apiService.getFamousArtistList(data_i.getUrl());
                    call3.enqueue(new Callback<GetFamousArtistListResponse>() {
                        @Override
                        public void onResponse(Call<GetFamousArtistListResponse> call, Response<GetFamousArtistListResponse> response) {
                            if (response.body() != null) {
                                // The field is reassigned before swap, so the musician click
                                // listener indexes into the list that is displayed.
                                muscian_list = response.body().getData();
                                musicianAdapter.swap(muscian_list);
                            }else {
                                ToastUtil.showToast(context, R.string.network_unavailable);
                                Log.e(TAG, "GetFamousArtistResponse:" + response.code());
                            }
                        }
                        @Override
                        public void onFailure(Call<GetFamousArtistListResponse> call, Throwable t) {
                            ToastUtil.showToast(context, R.string.network_unavailable);
                            Log.e(TAG, t.toString());
                        }
                    });
                    break;
                case 1://推荐乐谱
                    Call<GetCategory2Response> call4 = apiService.getCategory2(data_i.getUrl());
                    // Captured by this row's click listener and callback, so each finds its own
                    // entries in adapter_sa and bid_sa. The key is this row's position in data.
                    final int row = i;
                    // A fresh list for each type-1 row; it is handed to the row's adapter, and the
                    // click listener reads the tapped score from it.
                    List<ScoreListBean> new_score_list = new ArrayList<>();
                    rmdScoreAdapter = new RecommondScoreAdapter(new_score_list);
                    rmdScoreAdapter.setOnRecyclerViewItemClickListener(new BaseQuickAdapter.OnRecyclerViewItemClickListener() {
                        @Override public void onItemClick(View view, int position) {
                            ScoreListBean score = new_score_list.get(position);
                            // Picture scores and GTP scores open different activities; a score of
                            // any other asset type does nothing when tapped.
                            if(score.getAsset_type() == TypeConverter.PIC){
                                Intent intent = new Intent(context,RcmdPicScoreActivity.class);
                                intent.putExtra("topic_id", (String) bid_sa.get(row));
                                intent.putExtra("id",score.getId());
                                context.startActivity(intent);
                            }else if (score.getAsset_type() == TypeConverter.GTP){
                                Intent intent = new Intent(context,RcmdGTPScoreActivity.class);
                                intent.putExtra("topic_id", (String) bid_sa.get(row));
                                intent.putExtra("id",score.getId());
                                context.startActivity(intent);
                            }
                        }
                    });
                    // Stored at once, before the response, so the row can be bound with an empty
                    // grid and fill in later when swap refreshes it.
                    adapter_sa.put(i,rmdScoreAdapter);
                    call4.enqueue(new Callback<GetCategory2Response>() {
                        @Override
                        public void onResponse(Call<GetCategory2Response> call, Response<GetCategory2Response> response) {
                            if (response.body() != null) {
                                score_list = response.body().getData();
                                // The bid is saved before the scores are swapped in, so any score
                                // the user can tap already has a topic id in bid_sa.
                                bid_sa.put(row,response.body().getBid());
                                //最多加载6个
                                for (int i = score_list.size() - 1; i > 5; i--){
                                    score_list.remove(i);
                                }
                                // Looked up by row because the rmdScoreAdapter field may by now
                                // hold a later type-1 row's adapter.
                                rmdScoreAdapter = (RecommondScoreAdapter)adapter_sa.get(row);
                                rmdScoreAdapter.swap(score_list);
                                adapter_sa.put(row,rmdScoreAdapter);
                            }else {
                                ToastUtil.showToast(context, R.string.network_unavailable);
                                Log.e(TAG, "GetHotScoreResponse:" + response.code());
                            }
                        }
                        @Override
                        public void onFailure(Call<GetCategory2Response> call, Throwable t) {
                            // Unlike the other row types, a failed score request is only logged
                            // and shows no toast.
                            Log.e(TAG, t.toString());
                        }
                    });
                    break;
            }
        }

        // Banner taps open ThemeActivity as a theme, using the bid stored as the page's value.
        pageClickListener = new ImageCycleView.OnPageClickListener() {
            @Override
            public void onClick(View imageView, ImageCycleView.ImageInfo imageInfo) {
                Intent intent = new Intent(context,ThemeActivity.class);
                intent.putExtra("id",imageInfo.value.toString());
                intent.putExtra("type",2);//2:theme 3:musician
                context.startActivity(intent);
            }
        };
    }

    /**
     * Left empty because onBindViewHolder does all row binding itself.
     */
    @Override protected void convert(BaseViewHolder helper, MultipleItem item) {
    }


    /**
     * The count is exactly the number of entries in data.
     */
    @Override public int getItemCount() {
        return data.size();
    }

    /**
     * The item's type selects the layout in onCreateViewHolder and the branch taken in
     * onBindViewHolder; an empty list yields 0.
     */
    @Override public int getItemViewType(int position) {
        return data.size() == 0?0:data.get(position).getType();
    }

    @Override public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater mInflater = LayoutInflater.from(context);
        BaseViewHolder holder;
        // Type 0 gets the banner layout. Every other type shares the list layout, which has a
        // title, an "all" button and a nested RecyclerView.
        if (viewType == 0){
            View v = mInflater.inflate(R.layout.recommond_banner, parent, false);
            holder = new BannerHolder(context,v);
        }else {
            View v = mInflater.inflate(R.layout.recommend_list_item, parent, false);
            holder = new ItemHolder(context,v);
        }
        return holder;
    }


    /**
     * Rows are set up here rather than in convert. The "all" listeners capture the bound position
     * and read the row's title, URL and type from data when tapped.
     */
    @Override public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position, List payloads) {
        if (holder instanceof BannerHolder) {
            // Until the banner response arrives the carousel is left unset; the banner callback's
            // notifyDataSetChanged causes the rebind that fills it.
            if (bannerlist.size() > 0){
                ((BannerHolder)holder).setList(R.id.icv,bannerlist,context);
                ((BannerHolder)holder).setOnPageClickListener(R.id.icv,pageClickListener);
            }
        } else if (holder instanceof ItemHolder) {
            ((ItemHolder)holder).setText(R.id.title_tv,data.get(position).getName());

            // Each bind creates a fresh layout manager for the nested list and attaches the
            // adapter belonging to this row type.
            switch (holder.getItemViewType()){
                case 2://热门主题
                    LinearLayoutManager llm1 = new LinearLayoutManager(context);
                    llm1.setOrientation(LinearLayoutManager.HORIZONTAL);
                    ((ItemHolder)holder).setLayoutManager(R.id.rv,llm1);
                    ((ItemHolder)holder).setAdapter(R.id.rv,themeAdapter);
                    ((ItemHolder)holder).setDivider(R.id.rv,new FirstSpacesItemDecoration(10));
                    ((ItemHolder)holder).setText(R.id.title_tv,data.get(position).getName());
                    ((ItemHolder)holder).setOnClickListener(R.id.all_tv, new View.OnClickListener() {
                        @Override public void onClick(View v) {
                            Intent intent = new Intent(context, AllListActivity.class);
                            intent.putExtra("title",data.get(position).getName());
                            intent.putExtra("url",data.get(position).getUrl());
                            intent.putExtra("type",data.get(position).getType());
                            context.startActivity(intent);
                        }
                    });
                    break;
                case 3://知名音乐人
                    LinearLayoutManager llm2 = new LinearLayoutManager(context);
                    llm2.setOrientation(LinearLayoutManager.HORIZONTAL);
                    ((ItemHolder)holder).setLayoutManager(R.id.rv,llm2);
                    ((ItemHolder)holder).setAdapter(R.id.rv,musicianAdapter);
                    ((ItemHolder)holder).setText(R.id.title_tv,data.get(position).getName());
                    ((ItemHolder)holder).setOnClickListener(R.id.all_tv, new View.OnClickListener() {
                        @Override public void onClick(View v) {
                            Intent intent = new Intent(context,AllListActivity.class);
                            intent.putExtra("title",data.get(position).getName());
                            intent.putExtra("url",data.get(position).getUrl());
                            intent.putExtra("type",data.get(position).getType());
                            context.startActivity(intent);
                        }
                    });
                    break;
                case 1://推荐乐谱
                    // With three columns, the at most six scores kept by the callback fill two
                    // rows.
                    GridLayoutManager glm = new GridLayoutManager(context,3);
                    ((ItemHolder)holder).setLayoutManager(R.id.rv,glm);
                    ((ItemHolder)holder).setAdapter(R.id.rv, (RecommondScoreAdapter)adapter_sa.get(holder.getLayoutPosition()));
                    ((ItemHolder)holder).setText(R.id.title_tv,data.get(position).getName());
                    ((ItemHolder)holder).setOnClickListener(R.id.all_tv, new View.OnClickListener() {
                        @Override public void onClick(View v) {
                            Intent intent = new Intent(context,AllListActivity.class);
                            intent.putExtra("title",data.get(position).getName());
                            intent.putExtra("url",data.get(position).getUrl());
                            intent.putExtra("type",data.get(position).getType());
                            context.startActivity(intent);
                        }
                    });
                    break;
            }
        }
        super.onBindViewHolder(holder, position, payloads);
    }

    /**
     * Marks the banner row so onBindViewHolder can tell it apart with instanceof.
     */
    class BannerHolder extends BaseViewHolder{
        protected BannerHolder(Context context, View view){
            super(view);
        }
    }

    /**
     * Marks every non-banner row, that is, the titled rows holding a nested list.
     */
    class ItemHolder extends BaseViewHolder{
        protected ItemHolder(Context context, View view){
            super(view);
        }
    }

}
