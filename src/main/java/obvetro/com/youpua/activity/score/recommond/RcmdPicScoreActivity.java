/*
 * Shows the detail screen for one recommended score and lets the user save or share it. Score
 * details are fetched first; a successful reply fills the header with the title, an artist line,
 * tags, a cover and a blurred background, then starts GetScoreTask. That task downloads each page
 * as a Base64 string and decodes it into a bitmap for the list. The save button stays off until
 * every page has arrived, because saving stores those raw strings in the local database next to a
 * Score row. Sharing opens a bottom popup whose rows fetch a share id and hand the content to the
 * share library.
 */
package obvetro.com.youpua.activity.score.recommond;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Base64;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.raizlabs.android.dbflow.sql.language.Select;
import com.umeng.socialize.Config;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import jp.wasabeef.glide.transformations.BlurTransformation;

import obvetro.com.youpua.R;
import obvetro.com.youpua.activity.scoreinfo.ScoreInfoActivity;
import obvetro.com.youpua.common.Constant;
import obvetro.com.youpua.communication.ApiService;
import obvetro.com.youpua.communication.ServiceGenerator;
import obvetro.com.youpua.communication.model.BaseResponse;
import obvetro.com.youpua.communication.model.GetScoreResponse;
import obvetro.com.youpua.communication.model.GetShareResponse;
import obvetro.com.youpua.db.model.Asset;
import obvetro.com.youpua.db.model.Score;
import obvetro.com.youpua.db.model.Score_Table;
import obvetro.com.youpua.util.ToastUtil;
import obvetro.com.youpua.util.TypeConverter;
import obvetro.com.youpua.util.Util;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/*
* 推荐订谱的详情页
*/
public class RcmdPicScoreActivity extends Activity implements View.OnClickListener {

    /**
     * Log tag for the request and share failure lines.
     */
    private static final String TAG = "PicScoreActivity";
    /**
     * Value of added_state when the score is already in the local Score table, or once saveScore
     * has stored it.
     */
    private static final int ADDED = 1;
    /**
     * Value of added_state when no local Score row exists, so a save click runs saveScore.
     */
    private static final int NOT_ADDED = 2;
    /**
     * Score id from the launching intent, used for the detail, share and download-count requests
     * and for the local lookup.
     */
    private String id;
    /**
     * Optional topic id from the intent: when it is null, initData calls getScore, otherwise
     * getTopicScore.
     */
    private String topic_id;
    private RecyclerView score_rv;
    private Context context;
    private ScoreItemAdapter scoreItemAdapter;
    private ImageView back_iv, save_iv, info_iv;
    private TextView title_tv, download_tv, name_tv, artist_tv, info_tv;
    private RelativeLayout title_rl;
    /**
     * Chooses between the added and add icons and decides whether a save click stores the score or
     * only shows a toast.
     */
    private int added_state;
    private View headerview;
    private ImageView bg_iv, head_iv;
    private LinearLayout tag_ll;
    private RatingBar ratingBar;
    /**
     * Bitmaps of the pages that downloaded and decoded; GetScoreTask appends to it and returns
     * this same list to the adapter.
     */
    private ArrayList<Bitmap> bm_list = new ArrayList<>();
    /**
     * Raw Base64 response bodies in asset order, one per page request that got a response,
     * including ones that later fail to decode.
     */
    private List<String> string_list = new ArrayList<>();
    /**
     * Tracks whether the title bar uses the white (HIDE) or blue (SHOW) icons, so saveScore picks
     * the matching added icon.
     */
    private int title_state;
    private static final int HIDE = 1;
    private static final int SHOW = 2;
    /**
     * Scroll distance over which the title bar fades in: header height minus title bar height, set
     * when the score response arrives.
     */
    private int head_height;
    /**
     * Score details from the response; null until a request succeeds, which the info and share
     * paths check.
     */
    private GetScoreResponse.Data data;
    /**
     * Request code for the permission request made before the share popup opens.
     */
    private static final int REQUEST_PERM = 151;
    /**
     * Share popup, built on the first share tap and reused after that.
     */
    private PopupWindow share_view;
    private TextView cancel_tv;
    private LinearLayout wechat_ll, memont_ll, qq_ll, qzone_ll, weibo_ll;
    /**
     * Artist line, extended with key and capo when those are present; shown in the header and in
     * the title bar.
     */
    private String info;
    private ImageView share_iv;
    /** Cancelled in onDestroy, so pages stop downloading once the screen is gone. */
    private GetScoreTask getScoreTask;

    /**
     * Starts the progress dialog, reads the intent extras and then builds the views before
     * requesting data, since the request callbacks and the local lookup write into those views.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pic_score);
        context = RcmdPicScoreActivity.this;
        //下载谱子时显示加载进度
        Util.startProgressDialog(context, R.string.downloading);
        // A missing extra leaves topic_id null, which selects the plain score endpoint in
        // initData.
        topic_id = getIntent().getStringExtra("topic_id");
        id = getIntent().getStringExtra("id");
        initView();
        initData();
    }

    /*
    初始化布局
     */
    private void initView() {
        // The list starts at the top with the header showing, so the title bar starts in its
        // transparent, white-icon state.
        title_state = HIDE;
        //初始标题栏控件
        back_iv = (ImageView) findViewById(R.id.back_iv);
        back_iv.setOnClickListener(this);
        title_rl = (RelativeLayout) findViewById(R.id.title_rl);
        title_tv = (TextView) findViewById(R.id.title_tv);
        info_tv = (TextView) findViewById(R.id.info_tv);
        save_iv = (ImageView) findViewById(R.id.save_iv);
        save_iv.setOnClickListener(this);
        // Saving needs the downloaded asset strings, so the button stays disabled until
        // GetScoreTask finishes with every page and enables it.
        save_iv.setEnabled(false);
        // Only opens the popup; the actual share starts from a platform row inside it.
        share_iv = (ImageView) findViewById(R.id.share_iv);
        share_iv.setOnClickListener(this);
        //初始化RecyclerView和它的头部
        headerview = getLayoutInflater().inflate(R.layout.score_header, null);
        bg_iv = (ImageView) headerview.findViewById(R.id.bg_iv);
        head_iv = (ImageView) headerview.findViewById(R.id.head_iv);
        tag_ll = (LinearLayout) headerview.findViewById(R.id.tag_ll);
        info_iv = (ImageView) headerview.findViewById(R.id.info_iv);
        info_iv.setOnClickListener(this);
        name_tv = (TextView) headerview.findViewById(R.id.name_tv);
        artist_tv = (TextView) headerview.findViewById(R.id.artist_tv);
        ratingBar = (RatingBar) headerview.findViewById(R.id.ratingBar);
        download_tv = (TextView) headerview.findViewById(R.id.download_tv);
        //推荐谱子的recyclerView
        score_rv = (RecyclerView) findViewById(R.id.score_rv);
        final LinearLayoutManager llm = new LinearLayoutManager(context);
        score_rv.setLayoutManager(llm);
        // The adapter starts empty; the pages arrive later through setNewData in onPostExecute.
        scoreItemAdapter = new ScoreItemAdapter(null);
        scoreItemAdapter.addHeaderView(headerview);
        //设置头部高度
        ViewGroup.LayoutParams lp = headerview.getLayoutParams();
        // The header is fixed at 205 dp, and that height later gives head_height.
        lp.height = Util.dip2px(context, 205);
        headerview.setLayoutParams(lp);

        score_rv.setAdapter(scoreItemAdapter);
        // Fades the title bar in as the header scrolls away. Example: with head_height 450 and a
        // scroll of 225, alpha is 0.5, so the bar gets white at alpha 127 and the title and info
        // text at half opacity.
        score_rv.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                // Scroll offset derived from the layout manager, used in place of a tracked
                // running total of dy.
                int y = Util.getScollYDistance(llm);
                // Before the score response head_height is 0, so this float division gives
                // Infinity or NaN instead of throwing.
                float alpha = (float) y / (float) head_height;
                // Position 0 is the header, so this branch runs only while part of the header is
                // still on screen.
                if (llm.findFirstVisibleItemPosition() == 0) {
                    if (y < head_height) {
                        title_state = HIDE;
                        back_iv.setImageResource(R.drawable.back_white);
                        share_iv.setImageResource(R.drawable.ic_share_white);
                        title_rl.setBackgroundColor(Color.argb((int) (255 * alpha), 255, 255, 255));
                        title_tv.setAlpha(alpha);
                        info_tv.setAlpha(alpha);
                        if (added_state == ADDED) {
                            save_iv.setImageResource(R.drawable.ic_added_white);
                        } else {
                            save_iv.setImageResource(R.drawable.ic_add_ms_white);
                        }
                        // Once the bar has scrolled past its own height, the icons switch to blue
                        // so they stay visible on the whitening background.
                        if (y > getResources().getDimension(R.dimen.title_height)) {
                            title_state = SHOW;
                            back_iv.setImageResource(R.drawable.back_blue);
                            if (added_state == ADDED) {
                                save_iv.setImageResource(R.drawable.ic_added_blue);
                            } else {
                                save_iv.setImageResource(R.drawable.ic_add_ms_blue);
                            }
                            share_iv.setImageResource(R.drawable.ic_share_blue);
                        }

                    } else {
                        // Past head_height only the shadow is added; the colors and alpha keep the
                        // values from the last fading step.
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                            title_rl.setElevation(Util.dip2px(context, 4));
                        }
                    }
                } else {
                    // With the header fully off screen the bar is drawn opaque white with fully
                    // visible text.
                    title_rl.setBackgroundColor(getResources().getColor(android.R.color.white));
                    title_tv.setAlpha(1f);
                    info_tv.setAlpha(1f);
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                        title_rl.setElevation(Util.dip2px(context, 4));
                    }
                }
                super.onScrolled(recyclerView, dx, dy);
            }
        });
    }

    /*
    初始化数据
     */
    private void initData() {
        // Drops Glide's in-memory image cache before the cover images for this score are loaded.
        Glide.get(this).clearMemory();
        ApiService apiService = ServiceGenerator.generat();
        Call<GetScoreResponse> call;
        // Picks the plain score endpoint or the topic endpoint depending on whether a topic id was
        // passed.
        if (topic_id == null) {
            call = apiService.getScore(id);
        } else {
            call = apiService.getTopicScore(topic_id, id);
        }
        call.enqueue(new Callback<GetScoreResponse>() {
            @Override
            public void onResponse(Call<GetScoreResponse> call, Response<GetScoreResponse> response) {
                // A missing body, for example from an unsuccessful HTTP status, takes the same
                // path as a network failure.
                if (response.body() != null) {
                    data = response.body().getData();
                    name_tv.setText(data.getName());
                    title_tv.setText(data.getName());
                    // The title text starts invisible; the scroll listener raises its alpha as the
                    // header scrolls away.
                    title_tv.setAlpha(0);
                    info = data.getArtist();
                    if (!TextUtils.isEmpty(data.getKey_play())) {
                        // Example: artist "A", key_play "C" and capo "2" give "A | 1=C | Capo=2";
                        // a missing key or capo is left out.
                        info = info + " | 1=" + data.getKey_play();
                    }
                    if (!TextUtils.isEmpty(data.getCapo())) {
                        info = info + " | Capo=" + data.getCapo();
                    }
                    artist_tv.setText(info);
                    info_tv.setText(info);
                    info_tv.setAlpha(0);
                    // The download count is shown only above 100 and is followed by the
                    // people_download string.
                    if (data.getDownloads() > 100) {
                        download_tv.setVisibility(View.VISIBLE);
                        download_tv.setText(data.getDownloads() + getResources().getString(R.string.people_download));
                    }
                    // Tags are added in a fixed order: instrument type, original, simple, then the
                    // key followed by the key string.
                    String imt = TypeConverter.getImtName(data.getInstruments_type());
                    if (!TextUtils.isEmpty(imt)) {
                    tag_ll.addView(createTextView(imt));}
                    if (data.getIs_original() == 1) {
                        tag_ll.addView(createTextView(getResources().getString(R.string.original)));
                    }
                    if (data.getIs_simple() == 1) {
                        tag_ll.addView(createTextView(getResources().getString(R.string.simple)));
                    }
                    if (!TextUtils.isEmpty(data.getKey_play())) {
                        tag_ll.addView(createTextView(data.getKey_play() + getResources().getString(R.string.key)));
                    }
                    Glide.with(getApplicationContext())
                            .load(data.getCover_pic())
                            .placeholder(R.drawable.score_head)
                            .centerCrop()
                            .crossFade()
                            .into(head_iv);
                    // The same cover is loaded a second time with a blur of radius 80 to serve as
                    // the header background.
                    Glide.with(getApplicationContext())
                            .load(data.getCover_pic())
                            .crossFade()
                            .centerCrop()
                            .bitmapTransform(new BlurTransformation(context, 80))
                            .into(bg_iv);
                    // Read once here. Example: a header of 600 px and a title_height of 150 px
                    // give 450, so the bar is fully opaque after 450 px of scrolling.
                    head_height = headerview.getHeight() - getResources().getDimensionPixelSize(R.dimen.title_height);
                    // Kept in a field so onDestroy can cancel it; the thread pool executor runs it
                    // without waiting behind other tasks on the serial default executor.
                    getScoreTask = new GetScoreTask();
                    getScoreTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, data.getAsset_list());
                } else {
                    // No task is started on this path, so the dialog has to be stopped here.
                    Util.stopProgressDialog();
                    ToastUtil.showToast(context, R.string.network_unavailable);
                    Log.e(TAG, "GetScoreResponse");
                }

            }

            @Override
            public void onFailure(Call<GetScoreResponse> call, Throwable t) {
                Util.stopProgressDialog();
                ToastUtil.showToast(context, R.string.network_unavailable);
                Log.e(TAG, t.toString());
            }
        });
        // Synchronous local lookup run right after the request is queued, before any response
        // arrives; it sets the initial saved state and icon.
        Score s = new Select().from(Score.class).where(Score_Table.id.is(id)).querySingle();
        if (s != null) {
            save_iv.setImageResource(R.drawable.ic_added_white);
            added_state = ADDED;
        } else {
            added_state = NOT_ADDED;
        }
    }

    @Override
    public void onClick(View v) {
        // Handles the title bar buttons, the header info button and the share popup rows through
        // one listener.
        switch (v.getId()) {
            case R.id.back_iv:
                finish();
                break;
            case R.id.save_iv:
                // An already saved score only gets a toast; otherwise the button is turned off so
                // repeated taps cannot insert the rows twice, and saveScore turns it back on.
                if (added_state == ADDED) {
                    ToastUtil.showToast(context, R.string.added_to_ms);
                } else {
                    save_iv.setEnabled(false);
                    saveScore();
                }
                break;
            case R.id.share_iv:
                showShareView(v);
                break;
            case R.id.info_iv:
                // Nothing to show until the score request has succeeded.
                if (data == null) {
                    break;
                }
                Intent intent = new Intent(context, ScoreInfoActivity.class);
                // The whole details object goes to the info screen, which opens with a slide-in
                // from the bottom while this screen holds still.
                intent.putExtra("data",data);
                startActivity(intent);
                overridePendingTransition(R.anim.anim_bottom_in, R.anim.hold);
                break;
            // Each popup row maps to one share platform constant and starts the share request for
            // it.
            case R.id.wechat_ll:
                share(SHARE_MEDIA.WEIXIN);
                break;
            case R.id.memont_ll:
                share(SHARE_MEDIA.WEIXIN_CIRCLE);
                break;
            case R.id.qq_ll:
                share(SHARE_MEDIA.QQ);
                break;
            case R.id.qzone_ll:
                share(SHARE_MEDIA.QZONE);
                break;
            case R.id.weibo_ll:
                share(SHARE_MEDIA.SINA);
                break;
        }
    }

    /*
    分享
     */
    private void share(final SHARE_MEDIA share_type) {
        // Before the score request has succeeded there is nothing to share.
        if (data == null) {
            ToastUtil.showToast(context, R.string.share_failed);
            return;
        }
        //判断是否封面URL为空
        final UMImage image;
        // Uses the cover URL when there is one, otherwise a bundled drawable as the share image.
        if (!TextUtils.isEmpty(data.getCover_pic())) {
            image = new UMImage(context, data.getCover_pic());
        } else {
            image = new UMImage(context, R.drawable.recommond_score);
        }
        //分享时不显示编辑框
        Config.OpenEditor = false;
        //重新获取分享内容及跳转URL并分享
        ApiService apiService = ServiceGenerator.generat();
        // A new share request is made on each tap; its encoded id is appended to SHARE_BASE_URL to
        // build the link target.
        Call<GetShareResponse> call = apiService.getShare(id);
        call.enqueue(new Callback<GetShareResponse>() {
            @Override
            public void onResponse(Call<GetShareResponse> call, Response<GetShareResponse> response) {
                if (response.body() != null) {
                    String url = Constant.SHARE_BASE_URL + response.body().getData().getEncode_id();
                    // The share outcome is reported through umShareListener, which shows a toast
                    // for success, error or cancel.
                    new ShareAction(RcmdPicScoreActivity.this).setPlatform(share_type)
                            .setCallback(umShareListener)
                            .withText(getResources().getString(R.string.slogan))
                            .withTitle(data.getName())
                            .withMedia(image)
                            .withTargetUrl(url)
                            .share();
                } else {
                    ToastUtil.showToast(context, R.string.share_failed);
                    Log.e(TAG, "GetShareResponse");
                }
            }

            @Override
            public void onFailure(Call<GetShareResponse> call, Throwable t) {
                ToastUtil.showToast(context, R.string.share_failed);
                Log.e(TAG, t.toString());
            }
        });
    }

    /*
     * 保存到本地
     */
    private void saveScore() {
        // Copies the response fields into a new local Score row, marked new and stamped with the
        // current time in milliseconds.
        Score score = new Score();
        score.asset_type = data.getAsset_type();
        score.id = data.getId();
        score.rating = data.getRating();
        score.name = data.getName();
        score.cover_pic = data.getCover_pic();
        score.artist = data.getArtist();
        score.instruments_type = data.getInstruments_type();
        score.key_org = data.getKey_org();
        score.key_play = data.getKey_play();
        score.downloads = data.getDownloads();
        score.is_simple = data.getIs_simple();
        score.is_original = data.getIs_original();
        score.capo = data.getCapo();
        score.desc = data.getDesc();
        score.speed = data.getSpeed();
        score.play_type = data.getPlay_type();
        score.rhythm_type_id = data.getRhythm_type_id();
        score.is_new = true;
        score.date = System.currentTimeMillis();
        // The Score row is written before its assets, and each Asset row points back to it through
        // score_id.
        score.save();
        // One Asset row per page, pairing each asset's metadata with the Base64 string at the same
        // index in string_list.
        int j = data.getAsset_list().size();
        for (int i = 0; i < j; i++) {
            GetScoreResponse.Data.AssetListBean assetbean = data.getAsset_list().get(i);
            Asset asset = new Asset();
            asset.score_id = data.getId();
            asset.extension = assetbean.getExtension();
            asset.id = assetbean.getId();
            asset.sort = assetbean.getSort();
            asset.name = assetbean.getName();
            // string_list is filled by GetScoreTask in the same index order as the asset list, and
            // save_iv is only enabled in onPostExecute once every page has arrived, so the download
            // loop has finished before this runs.
            asset.content = string_list.get(i);
            asset.insert();
        }
        // After storing, the icon follows the title bar's current color and the button is turned
        // back on, so a later tap only shows the added toast.
        added_state = ADDED;
        if (title_state == SHOW) {
            save_iv.setImageResource(R.drawable.ic_added_blue);
        } else {
            save_iv.setImageResource(R.drawable.ic_added_white);
        }
        save_iv.setEnabled(true);
        ToastUtil.showToast(context, R.string.add_to_ms_success);
        //统计后台
        ApiService apiService = ServiceGenerator.generat();
        // Reports the download to the server; both callbacks are empty, so the result is ignored.
        Call<BaseResponse> call = apiService.setDownload(id);
        call.enqueue(new Callback<BaseResponse>() {

            @Override
            public void onResponse(Call<BaseResponse> call, Response<BaseResponse> response) {

            }

            @Override
            public void onFailure(Call<BaseResponse> call, Throwable t) {

            }
        });

    }

    /*
    获取谱子内容
     */
    public class GetScoreTask extends AsyncTask<List<GetScoreResponse.Data.AssetListBean>, String, List<Bitmap>> {
        /**
         * Downloads the pages one after another on a background thread. An IOException skips a
         * page in both lists, while a decode failure keeps the string but drops the bitmap; either
         * way fewer bitmaps than assets come back.
         */
        @Override
        protected List<Bitmap> doInBackground(List<GetScoreResponse.Data.AssetListBean>... lists) {
            int j = lists[0].size();
            // Cancellation is checked only between pages, so a request already running is allowed
            // to finish.
            for (int i = 0; i < j && !isCancelled(); i++) {
                // Uses the string-based service so the body comes back as raw text rather than a
                // parsed model.
                ApiService apiService = ServiceGenerator.stringGenerat();
                Call<String> call = apiService.getAsset(lists[0].get(i).getId());
                try {
                    // Blocking call, which is allowed here because doInBackground runs off the
                    // main thread.
                    Response<String> response = call.execute();
                    String s = response.body();
                    string_list.add(s);
                    try {
                        byte[] bitmapArray = Base64.decode(s, Base64.DEFAULT);
                        BitmapFactory.Options options = new BitmapFactory.Options();
                        // RGB_565 uses 2 bytes per pixel instead of 4, halving memory for the page
                        // images, which carry no alpha.
                        options.inPreferredConfig = Bitmap.Config.RGB_565;
                        Bitmap bitmap = BitmapFactory.decodeByteArray(bitmapArray, 0, bitmapArray.length, options);
                        bm_list.add(bitmap);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            // Returns the bm_list field itself, so the adapter ends up holding that same list.
            return bm_list;
        }

        @Override
        protected void onPostExecute(List<Bitmap> bitmaps) {
            // Not reached after cancel, since AsyncTask then calls onCancelled instead; onDestroy
            // stops the dialog in that case.
            Util.stopProgressDialog();
            // A page that failed to download or decode is missing here. Saving then stays off,
            // since string_list no longer matches the asset list, and the failure is shown.
            if (bitmaps.size() == data.getAsset_list().size()) {
                save_iv.setEnabled(true);
            } else {
                ToastUtil.showToast(context, R.string.network_unavailable);
            }
            // The adapter gets whatever pages decoded, even when the count falls short.
            scoreItemAdapter.setNewData(bitmaps);
            super.onPostExecute(bitmaps);
        }
    }

    /*
    创建标签TextView
     */
    private View createTextView(String text) {
        // Builds one header tag: wrap-size text with 5 dp top and right margins, white text on the
        // bordered tag background.
        TextView tv = new TextView(context);
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        lp.setMargins(0, Util.dip2px(context, 5), Util.dip2px(context, 5), 0);
        tv.setLayoutParams(lp);
        tv.setBackground(context.getResources().getDrawable(R.drawable.score_tag_border));
        tv.setTextColor(context.getResources().getColor(android.R.color.white));
        // getDimension already returns pixels, so the size is set in PX to avoid scaling it a
        // second time.
        tv.setTextSize(TypedValue.COMPLEX_UNIT_PX, context.getResources().getDimension(R.dimen.version_text));
        tv.setText(text);
        return tv;
    }

    /*
    显示分享页面
     */
    private void showShareView(View view) {
        //获取权限
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // On Android 6.0 and later these permissions are requested on every popup opening, and
            // the popup is shown without waiting for the result.
            String[] mPermissionList = new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE,
                    Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.CALL_PHONE,
                    Manifest.permission.READ_LOGS, Manifest.permission.READ_PHONE_STATE,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.SET_DEBUG_APP,
                    Manifest.permission.SYSTEM_ALERT_WINDOW, Manifest.permission.GET_ACCOUNTS,
                    Manifest.permission.WRITE_APN_SETTINGS};
            requestPermissions(mPermissionList, REQUEST_PERM);
        }
        //显示分享视图
        if (share_view == null) {
            LayoutInflater mLayoutInflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            final View contentView = mLayoutInflater.inflate(R.layout.share_popup, null);
            //微信
            wechat_ll = (LinearLayout) contentView.findViewById(R.id.wechat_ll);
            wechat_ll.setOnClickListener(this);
            //朋友圈
            memont_ll = (LinearLayout) contentView.findViewById(R.id.memont_ll);
            memont_ll.setOnClickListener(this);
            //qq
            qq_ll = (LinearLayout) contentView.findViewById(R.id.qq_ll);
            qq_ll.setOnClickListener(this);
            //qzone
            qzone_ll = (LinearLayout) contentView.findViewById(R.id.qzone_ll);
            qzone_ll.setOnClickListener(this);
            //微博
            weibo_ll = (LinearLayout) contentView.findViewById(R.id.weibo_ll);
            weibo_ll.setOnClickListener(this);
            //取消
            cancel_tv = (TextView) contentView.findViewById(R.id.cancel_tv);
            cancel_tv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    share_view.dismiss();
                }
            });
            // A focusable popup at full width and wrap height, so it takes the back key and shows
            // from the bottom edge.
            share_view = new PopupWindow(contentView,
                    LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT, true);
            share_view.setFocusable(true);
            share_view.setAnimationStyle(R.style.popup_anim_style);
            // Brings the window alpha back to 1 on dismissal, undoing the dimming applied when the
            // popup is shown.
            share_view.setOnDismissListener(new PopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {
                    WindowManager.LayoutParams params = getWindow().getAttributes();
                    params.alpha = 1f;
                    getWindow().setAttributes(params);
                }
            });
            // 设置弹出窗体的背景
            share_view.setBackgroundDrawable(new BitmapDrawable());
        }
        share_view.showAtLocation(view, Gravity.BOTTOM, 0, 0);
        //设置阴影效果
        WindowManager.LayoutParams params = getWindow().getAttributes();
        // Dims the whole activity window to 60% while the popup is showing.
        params.alpha = 0.6f;
        getWindow().setAttributes(params);
    }

    /**
     * Receives the outcome of every ShareAction started by share and turns it into a toast.
     */
    private UMShareListener umShareListener = new UMShareListener() {
        @Override
        public void onResult(SHARE_MEDIA platform) {
            Log.d("plat", "platform" + platform);
            ToastUtil.showToast(context, R.string.share_success);

        }

        @Override
        public void onError(SHARE_MEDIA platform, Throwable t) {
            ToastUtil.showToast(context, R.string.share_failed);
            if (t != null) {
                Log.e("throw", "throw:" + t.getMessage());
            }
        }

        @Override
        public void onCancel(SHARE_MEDIA platform) {
            ToastUtil.showToast(context, R.string.share_cancel);
        }
    };


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Passes activity results on to the share library so the platform client's reply reaches
        // umShareListener.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
        Log.d("result", "onActivityResult");
    }

    @Override
    protected void onDestroy() {
        // Closes the popup so its window does not outlive the activity.
        if (share_view != null) {
            share_view.dismiss();
            share_view = null;
        }
        if (getScoreTask != null) {
            // Cancelling with interruption stops the page loop at its next check, so no further
            // requests start after the screen is gone.
            getScoreTask.cancel(true);
        }
        Util.stopProgressDialog();
        super.onDestroy();

    }
}
