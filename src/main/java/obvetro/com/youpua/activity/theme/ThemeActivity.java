/*
 * Fetches one topic or famous artist by id and shows its cover, name, description and a grid of
 * its scores. A title bar fades in as the page scrolls. onCreate reads the "id" and "type" extras.
 * initView wires the views, the scroll listener and a three-column adapter. initData then enqueues
 * getTopic for type 2 or getFamousArtist for type 3; any other type fetches nothing. A successful
 * response fills the header, text, count and adapter from the first data item. It then starts
 * GetHeadTask, which blurs the cover into the header background and resets head_height, the fade
 * distance the scroll listener reads. Tapping the description opens DetailActivity; tapping a
 * score opens a picture or GTP score screen.
 */
package obvetro.com.youpua.activity.theme;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.util.Log;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;

import java.util.ArrayList;
import java.util.List;

import obvetro.com.youpua.R;
import obvetro.com.youpua.activity.BaseActivity;
import obvetro.com.youpua.activity.alllist.ScoreListAdapter;
import obvetro.com.youpua.activity.score.recommond.RcmdGTPScoreActivity;
import obvetro.com.youpua.activity.score.recommond.RcmdPicScoreActivity;
import obvetro.com.youpua.common.BaseQuickAdapter;
import obvetro.com.youpua.communication.ApiService;
import obvetro.com.youpua.communication.ServiceGenerator;
import obvetro.com.youpua.communication.model.GetFamousArtistResponse;
import obvetro.com.youpua.communication.model.GetTopicResponse;
import obvetro.com.youpua.communication.model.ScoreListBean;
import obvetro.com.youpua.util.BitmapUtil;
import obvetro.com.youpua.util.ToastUtil;
import obvetro.com.youpua.util.TypeConverter;
import obvetro.com.youpua.util.Util;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ThemeActivity extends BaseActivity implements View.OnClickListener {
    private static final String TAG = "ThemeActivity";
    private NestedScrollView sv;
    private Context context;
    private RelativeLayout title_rl;
    private ImageView back_iv;
    private TextView title_title_tv;
    private LinearLayout head_ll;
    private ImageView head_iv;
    private TextView title_tv;
    private TextView total_tv;
    private TextView content_tv;
    private RecyclerView rv;

    /**
     * Starts empty and is handed to the adapter. Later, setNewData swaps in the list from the
     * response.
     */
    private List<ScoreListBean> score_list = new ArrayList<>();
    private ScoreListAdapter scoreAdapter;

    private int type;
    private String id;
    private GetFamousArtistResponse.Data artist_data;
    private GetTopicResponse.Data topic_data;
    private String title;
    /**
     * Scroll distance in pixels over which the title bar fades from clear to opaque. It is
     * compared with getScrollY, so 205 is raw pixels, not dp. It stays 205 until GetHeadTask
     * replaces it with the measured header height minus the title bar height.
     */
    private int head_height = 205;//头部高度


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_theme);
        context = this;
        id = getIntent().getStringExtra("id");
        // A missing "type" gives 0, which matches neither branch in initData, so the page stays
        // empty.
        type = getIntent().getIntExtra("type", 0);
        initView();
        initData();
    }

    private void initView() {
        sv = (NestedScrollView) findViewById(R.id.sv);
        title_rl = (RelativeLayout) findViewById(R.id.title_rl);
        back_iv = (ImageView) findViewById(R.id.back_iv);
        back_iv.setOnClickListener(this);
        title_title_tv = (TextView) findViewById(R.id.title_title_tv);
        head_ll = (LinearLayout) findViewById(R.id.head_ll);
        head_iv = (ImageView) findViewById(R.id.head_iv);
        title_tv = (TextView) findViewById(R.id.title_tv);
        total_tv = (TextView) findViewById(R.id.total_tv);
        content_tv = (TextView) findViewById(R.id.content_tv);
        content_tv.setOnClickListener(this);
        rv = (RecyclerView) findViewById(R.id.rv);
        sv.getViewTreeObserver().addOnScrollChangedListener(new ViewTreeObserver.OnScrollChangedListener() {
            @Override
            public void onScrollChanged() {
                int y = sv.getScrollY();
                // Fade fraction. For example, y = 100 and head_height = 205 give alpha 0.4878, so
                // the background alpha is (int)(255 * 0.4878) = 124.
                float alpha = (float) y / head_height;
                if (y < head_height) {
                    if (Build.VERSION.SDK_INT >= 21) {
                        // No shadow while the bar is still partly transparent. The else branch
                        // adds the shadow once the header is passed.
                        title_rl.setElevation(0);
                    }
                    back_iv.setImageResource(R.drawable.back_white);
                    title_rl.setBackgroundColor(Color.argb((int) (255 * alpha), 255, 255, 255));
                    title_title_tv.setAlpha(alpha);
                    // getDimension returns pixels as a float. Once the scroll passes one title-bar
                    // height, the white icon set just above is replaced by the blue one on the
                    // same event.
                    if (y > getResources().getDimension(R.dimen.title_height)) {
                        back_iv.setImageResource(R.drawable.back_blue);
                    }
                } else {
                    // A fast fling can jump here from inside the fade, so the bar is made fully
                    // opaque. setElevation exists only from API 21. A 4dp shadow appears once the
                    // header has scrolled past, and goes again when scrolling back.
                    back_iv.setImageResource(R.drawable.back_blue);
                    title_rl.setBackgroundColor(Color.WHITE);
                    title_title_tv.setAlpha(1f);
                    if (Build.VERSION.SDK_INT >= 21) {
                        title_rl.setElevation(Util.dip2px(context, 4));
                    }
                }
            }
        });

        scoreAdapter = new ScoreListAdapter(score_list);
        scoreAdapter.setOnRecyclerViewItemClickListener(new BaseQuickAdapter.OnRecyclerViewItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // position indexes the adapter's current data, which is the list last passed to
                // setNewData.
                ScoreListBean score = scoreAdapter.getData().get(position);
                // Asset types other than PIC and GTP do nothing when tapped.
                if (score.getAsset_type() == TypeConverter.PIC) {//图谱
                    Intent intent = new Intent(context, RcmdPicScoreActivity.class);
                    // Only topic pages pass their own id as topic_id. Artist pages send just the
                    // score id.
                    if (type == 2) {
                        intent.putExtra("topic_id", id);
                    }
                    intent.putExtra("id", score.getId());
                    startActivity(intent);
                } else if (score.getAsset_type() == TypeConverter.GTP) {//GTP谱
                    Intent intent = new Intent(context, RcmdGTPScoreActivity.class);
                    if (type == 2) {
                        intent.putExtra("topic_id", id);
                    }
                    intent.putExtra("id", score.getId());
                    startActivity(intent);
                }
            }
        });
        // Three scores per row. Nested scrolling is disabled below, so the grid moves with the
        // NestedScrollView. The scroll listener then sees one offset for the whole page.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(context, 3);
        rv.setLayoutManager(gridLayoutManager);
        rv.setAdapter(scoreAdapter);
        rv.setNestedScrollingEnabled(false);
    }

    private void initData() {
        ApiService apiService = ServiceGenerator.generat();
        if (type == 2) {
            Call<GetTopicResponse> call = apiService.getTopic(id);
            call.enqueue(new Callback<GetTopicResponse>() {
                @Override
                public void onResponse(Call<GetTopicResponse> call, Response<GetTopicResponse> response) {
                    // Retrofit gives a null body for unsuccessful HTTP responses, and those get
                    // the same toast as a network failure. Only the first item of getData() is
                    // used.
                    if (response.body() != null) {
                        topic_data = response.body().getData().get(0);
                        Glide.with(getApplicationContext()).load(topic_data.getCover_pic()).placeholder(getResources().getDrawable(R.drawable.mscn_head)).crossFade().centerCrop().into(head_iv);
                        title = topic_data.getName();
                        title_tv.setText(title);
                        title_title_tv.setText(title);
                        // The bolded "brief" label is prefixed to the description and parsed as
                        // HTML.
                        content_tv.setText(Html.fromHtml("<b>" + getResources().getString(R.string.brief) + "</b>" + topic_data.getDesc()));
                        // The count is the list size with the string appended; for example, 12
                        // scores gives "12" followed by the scores text.
                        total_tv.setText(topic_data.getScore_list().size() + getResources().getString(R.string.scores));
                        scoreAdapter.setNewData(topic_data.getScore_list());
                        // Runs on the thread pool instead of AsyncTask's default serial executor,
                        // so the cover download does not wait behind other queued tasks.
                        new GetHeadTask().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, topic_data.getCover_pic());
                    } else {
                        ToastUtil.showToast(context, R.string.network_unavailable);
                        Log.e(TAG, "GetTopicResponse");
                    }
                }

                @Override
                public void onFailure(Call<GetTopicResponse> call, Throwable t) {
                    // Called for transport or conversion errors, as opposed to a reply with no
                    // body.
                    ToastUtil.showToast(context, R.string.network_unavailable);
                    Log.e(TAG, t.toString());
                }
            });
        } else if (type == 3) {
            // Same handling as the topic branch, using the artist model.
            Call<GetFamousArtistResponse> call = apiService.getFamousArtist(id);
            call.enqueue(new Callback<GetFamousArtistResponse>() {
                @Override
                public void onResponse(Call<GetFamousArtistResponse> call, Response<GetFamousArtistResponse> response) {
                    if (response.body() != null) {
                        artist_data = response.body().getData().get(0);
                        Glide.with(getApplicationContext()).load(artist_data.getCover_pic()).placeholder(getResources().getDrawable(R.drawable.mscn_head)).crossFade().centerCrop().into(head_iv);
                        title = artist_data.getName();
                        title_tv.setText(title);
                        title_title_tv.setText(title);
                        content_tv.setText(Html.fromHtml("<b>" + getResources().getString(R.string.brief) + "</b>" + artist_data.getDesc()));
                        total_tv.setText(artist_data.getScore_list().size() + getResources().getString(R.string.scores));
                        scoreAdapter.setNewData(artist_data.getScore_list());
                        new GetHeadTask().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, artist_data.getCover_pic());
                    } else {
                        ToastUtil.showToast(context, R.string.network_unavailable);
                        Log.e(TAG, "GetFamousArtistResponse");
                    }
                }

                @Override
                public void onFailure(Call<GetFamousArtistResponse> call, Throwable t) {
                    ToastUtil.showToast(context, R.string.network_unavailable);
                    Log.e(TAG, t.toString());
                }
            });
        }

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back_iv:
                finish();
                break;
            case R.id.content_tv:
                // Until the request returns, topic_data and artist_data are still null and there
                // is nothing to show.
                if (topic_data == null && artist_data == null) {
                    break;
                }
                Intent intent = new Intent(context, DetailActivity.class);
                intent.putExtra("type", type);
                // DetailActivity reads type 2 as a topic and anything else as an artist, which
                // matches how the data is chosen here.
                if (type == 2) {
                    intent.putExtra("data", topic_data);
                } else {
                    intent.putExtra("data", artist_data);
                }
                startActivity(intent);
                // Slides the detail screen in from the bottom. DetailActivity plays the reverse
                // when it closes.
                overridePendingTransition(R.anim.anim_bottom_in, R.anim.hold);
                break;
        }
    }


    /**
     * Downloads the cover image off the main thread. On the UI thread it sets a radius-160 blurred
     * copy as the header background and recalculates the fade distance.
     */
    public class GetHeadTask extends AsyncTask<String, String, String> {
        private Bitmap bitmap;

        @Override
        protected String doInBackground(String... params) {
            try {
                bitmap = BitmapUtil.getHttpBitmap(params[0]);
            } catch (Exception e) {
                // Any download error leaves bitmap null. The header then keeps its plain
                // background, and head_height keeps its previous value.
                e.printStackTrace();
            }
            return null;
        }

        @Override
        protected void onPostExecute(String s) {
            if (bitmap != null) {
                Bitmap blurbitmap = BitmapUtil.doBlur(bitmap, 160, false);
                Drawable drawable = new BitmapDrawable(blurbitmap);
                head_ll.setBackground(drawable);
                // The fade ends once the header's bottom reaches the title bar. For example, a 600
                // px header and a 144 px title bar give head_height = 456.
                head_height = head_ll.getHeight() - getResources().getDimensionPixelSize(R.dimen.title_height);
            }
            super.onPostExecute(s);
        }
    }

}
