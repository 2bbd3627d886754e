/*
 * Shows one recommended score: it fetches the score's metadata by id, or by topic and id, and
 * fills the header, the tag chips and a title bar that fades in as the page scrolls. It then
 * downloads the first asset, turns the Base64 body into hex text and passes it to a bundled viewer
 * page in a WebView through JavaScript calls. The page reports back through an object registered
 * as "android", which sends the track list and a load-finished signal; both close the progress
 * dialog. The data field, set by the score request, is read by the info, save and share actions.
 * The save button is enabled once gtp_string is set, and saving writes local Score and Asset rows
 * before reporting the download to the server.
 */
package obvetro.com.youpua.activity.score.recommond;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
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
import android.view.View.OnClickListener;
import android.view.ViewGroup.LayoutParams;
import android.view.ViewTreeObserver.OnScrollChangedListener;
import android.view.WindowManager;
import android.webkit.JavascriptInterface;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.raizlabs.android.dbflow.sql.language.Select;
import com.umeng.socialize.Config;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;

import java.util.ArrayList;
import java.util.List;

import jp.wasabeef.glide.transformations.BlurTransformation;

import obvetro.com.youpua.R;
import obvetro.com.youpua.activity.BaseActivity;
import obvetro.com.youpua.activity.score.ms.adapter.TrackAdapter;
import obvetro.com.youpua.activity.scoreinfo.ScoreInfoActivity;
import obvetro.com.youpua.common.BaseQuickAdapter;
import obvetro.com.youpua.common.Constant;
import obvetro.com.youpua.communication.ApiService;
import obvetro.com.youpua.communication.ServiceGenerator;
import obvetro.com.youpua.communication.model.BaseResponse;
import obvetro.com.youpua.communication.model.GetScoreResponse;
import obvetro.com.youpua.communication.model.GetShareResponse;
import obvetro.com.youpua.communication.model.TrackBean;
import obvetro.com.youpua.db.model.Asset;
import obvetro.com.youpua.db.model.Score;
import obvetro.com.youpua.db.model.Score_Table;
import obvetro.com.youpua.util.GsonUtil;
import obvetro.com.youpua.util.ToastUtil;
import obvetro.com.youpua.util.TypeConverter;
import obvetro.com.youpua.util.Util;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

@SuppressLint("SetJavaScriptEnabled")
public class RcmdGTPScoreActivity extends BaseActivity implements OnClickListener {

    private static final String TAG = "GTPScoreActivity";
    /**
     * Values of title_state. SHOW means the scroll listener last switched the title bar to its
     * blue icon set, so saveScore can pick the matching added icon.
     */
    private final static int SHOW = 2;
    private final static int HIDE = 1;
    /**
     * Request code passed to requestPermissions before the share popup is shown.
     */
    private static final int REQUEST_PERM = 151;
    /**
     * Starts as HIDE to match the white icons shown at scroll position zero.
     */
    private int title_state = HIDE;
    private Context context;
    private WebView webview;
    private ImageView bg_iv, head_iv, info_iv, save_iv;
    private TextView title_tv, info_tv, name_tv, artist_tv, download_tv, track_tv, small_tv, middle_tv, big_tv,
            right_tv, cancel_tv;
    private TextView left_tv;
    private RatingBar ratingBar;
    private RelativeLayout title_rl, head_rl;
    private ScrollView sv;
    private PopupWindow track_view, share_view;
    private RecyclerView track_rv;
    private LinearLayout tag_ll, wechat_ll, memont_ll, qq_ll, qzone_ll, weibo_ll;
    /**
     * Read from the intent extras "id" and "topic_id". topic_id is null when that extra is absent,
     * and that null selects the plain score request over the topic request.
     */
    private String id, topic_id;
    /**
     * Hex text of the decoded asset bytes. It is put into the openFile call without quotes and
     * copied into the content of each saved Asset.
     */
    private String gtp_string;
    /**
     * Replaced by HtmlcallJava with the list parsed from the page's JSON. The track popup's
     * adapter is built with whatever list this field holds when the popup is first created.
     */
    private List<TrackBean> trackBeanList = new ArrayList<>();
    /**
     * Null until a score response with a body arrives. The info and share actions check for null
     * before using it.
     */
    private GetScoreResponse.Data data;
    /**
     * Values of added_state. initData sets the state from a local database lookup, and saveScore
     * sets it to ADDED; it chooses the save icon and blocks a second save.
     */
    private final static int ADDED = 1, NOT_ADDED = 2;
    private int added_state;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_rcmd_gtp_score);
        context = this;
        // Both extras must be read before initData, which uses them to choose the request and the
        // local lookup.
        topic_id = getIntent().getStringExtra("topic_id");
        id = getIntent().getStringExtra("id");
        // This dialog is closed by the page callbacks (HtmlcallJava, LoadFinish) or by the failure
        // paths of the score and file requests.
        Util.startProgressDialog(context, R.string.downloading);
        initView();
        initData();
    }

    /**
     * Binds the views and routes their clicks to onClick. The small size label starts selected,
     * and onClick moves the selection among the three size labels.
     */
    private void initView() {
        bg_iv = (ImageView) findViewById(R.id.bg_iv);
        title_rl = (RelativeLayout) findViewById(R.id.title_rl);
        left_tv = (TextView) findViewById(R.id.left_tv);
        left_tv.setOnClickListener(this);
        title_tv = (TextView) findViewById(R.id.title_tv);
        info_tv = (TextView) findViewById(R.id.info_tv);
        save_iv = (ImageView) findViewById(R.id.save_iv);
        save_iv.setOnClickListener(this);

        right_tv = (TextView) findViewById(R.id.right_tv);
        right_tv.setOnClickListener(this);

        sv = (ScrollView) findViewById(R.id.sv);
        head_rl = (RelativeLayout) findViewById(R.id.header_rl);

        head_iv = (ImageView) findViewById(R.id.head_iv);
        info_iv = (ImageView) findViewById(R.id.info_iv);
        info_iv.setOnClickListener(this);

        name_tv = (TextView) findViewById(R.id.name_tv);
        artist_tv = (TextView) findViewById(R.id.artist_tv);
        ratingBar = (RatingBar) findViewById(R.id.ratingBar);

        download_tv = (TextView) findViewById(R.id.download_tv);

        tag_ll = (LinearLayout) findViewById(R.id.tag_ll);
        track_tv = (TextView) findViewById(R.id.track_tv);
        track_tv.setOnClickListener(this);
        small_tv = (TextView) findViewById(R.id.small_tv);
        small_tv.setSelected(true);
        small_tv.setOnClickListener(this);
        middle_tv = (TextView) findViewById(R.id.middle_tv);
        middle_tv.setOnClickListener(this);
        big_tv = (TextView) findViewById(R.id.big_tv);
        big_tv.setOnClickListener(this);
        webview = (WebView) findViewById(R.id.webview);

        // Kept disabled until GetScore has the asset content, so saveScore never runs without
        // gtp_string.
        save_iv.setEnabled(false);
        WebSettings webSettings = this.webview.getSettings();
        webSettings.setJavaScriptEnabled(true);
        // 设置可以调试浏览器
        if (Build.VERSION.SDK_INT >= 19) {
            WebView.setWebContentsDebuggingEnabled(true);
        }

        // The alert handler defers to the default WebChromeClient behaviour.
        webview.setWebChromeClient(new WebChromeClient() {
            @Override
            public boolean onJsAlert(WebView view, String url, String message, JsResult result) {
                return super.onJsAlert(view, url, message, result);
            }
        });

    }

    /**
     * Registers the page bridge, loads the local viewer, starts the score request, and checks
     * whether the score is already saved. The score and asset requests run asynchronously while
     * the page loads.
     */
    @SuppressLint("JavascriptInterface")
    private void initData() {
        // 内存缓存
        Glide.get(this).clearMemory();

        // The interface is added before loadUrl so the page can call the android object's methods
        // once it runs.
        webview.addJavascriptInterface(getHtmlObject(), "android");
        webview.loadUrl("file:///android_asset/static/viewer.html");

        ApiService apiService = ServiceGenerator.generat();
        Call<GetScoreResponse> call;
        // A missing topic extra selects getScore(id); otherwise the topic id and score id go to
        // getTopicScore.
        if (topic_id == null) {
            call = apiService.getScore(id);
        } else {
            call = apiService.getTopicScore(topic_id, id);
        }
        call.enqueue(new Callback<GetScoreResponse>() {

            @Override
            public void onResponse(Call<GetScoreResponse> call, Response<GetScoreResponse> response) {
                // Retrofit gives a null body for unsuccessful responses. That case closes the
                // dialog and shows the network toast.
                if (response.body() != null) {
                    data = response.body().getData();

                    name_tv.setText(data.getName());
                    title_tv.setText(data.getName());

                    // Builds the subtitle. For example, artist "A", key_play "G" and capo "2" give
                    // "A | 1=G | Capo=2". Empty parts are skipped.
                    String info = data.getArtist();

                    if (!TextUtils.isEmpty(data.getKey_play())) {
                        info += " | 1=" + data.getKey_play();
                    }

                    if (!TextUtils.isEmpty(data.getCapo())) {
                        info += " | Capo=" + data.getCapo();
                    }

                    artist_tv.setText(info);
                    info_tv.setText(info);

                    // The title bar texts start fully transparent. The scroll listener fades them
                    // in.
                    title_tv.setAlpha(0);
                    info_tv.setAlpha(0);

                    // The download count appears only above 100. At 100 or below, download_tv
                    // keeps its layout visibility.
                    if (data.getDownloads() > 100) {
                        download_tv.setVisibility(View.VISIBLE);
                        download_tv.setText(data.getDownloads() + getResources().getString(R.string.people_download));
                    }

                    // Tag chips are added in this order: instrument name, original, simple, then
                    // the key. Each appears only when its field is set.
                    String imt = TypeConverter.getImtName(data.getInstruments_type());
                    if (!TextUtils.isEmpty(imt)) {
                        tag_ll.addView(createTextView(imt));
                    }

                    if (data.getIs_original() == 1) {
                        tag_ll.addView(createTextView(getResources().getString(R.string.original)));
                    }

                    if (data.getIs_simple() == 1) {
                        tag_ll.addView(createTextView(getResources().getString(R.string.simple)));
                    }

                    if (!TextUtils.isEmpty(data.getKey_play())) {
                        tag_ll.addView(
                                createTextView(data.getKey_play() + getResources().getString(R.string.key)));
                    }

                    // Measured when the response arrives: header height minus title bar height.
                    // For example, 600 px minus 150 px gives 450, the scroll distance over which
                    // the title bar goes from clear to opaque.
                    final int head_height = head_rl.getHeight()
                            - getResources().getDimensionPixelSize(R.dimen.title_height);

                    // The listener is registered only when the score loads.
                    sv.getViewTreeObserver().addOnScrollChangedListener(new OnScrollChangedListener() {
                        public void onScrollChanged() {
                            // With head_height 450 and y 225, alpha is 0.5, so the title bar
                            // background gets alpha 127 and the title texts are half visible.
                            int y = sv.getScrollY();
                            float alpha = (float) y / head_height;

                            // Below head_height the bar fades and white icons are set first. If y
                            // is also past title_height, the nested branch switches to blue icons
                            // and SHOW. At or beyond head_height only the elevation changes, and
                            // the last icons stay.
                            if (y < head_height) {
                                title_state = HIDE;
                                left_tv.setBackgroundResource(R.drawable.back_white);
                                right_tv.setBackgroundResource(R.drawable.ic_share_white);
                                title_rl.setBackgroundColor(Color.argb((int) (alpha * 255), 255, 255, 255));
                                title_tv.setAlpha(alpha);
                                info_tv.setAlpha(alpha);
                                if (added_state == ADDED) {
                                    save_iv.setImageResource(R.drawable.ic_added_white);
                                } else {
                                    save_iv.setImageResource(R.drawable.ic_add_ms_white);
                                }

                                if (y > getResources().getDimension(R.dimen.title_height)) {
                                    title_state = SHOW;
                                    left_tv.setBackgroundResource(R.drawable.back_blue);
                                    if (added_state == ADDED) {
                                        save_iv.setImageResource(R.drawable.ic_added_blue);
                                    } else {
                                        save_iv.setImageResource(R.drawable.ic_add_ms_blue);
                                    }
                                    right_tv.setBackgroundResource(R.drawable.ic_share_blue);
                                }
                            } else {
                                // Elevation needs API 21. The 4 dp shadow is applied once the
                                // header has scrolled away.
                                if (Build.VERSION.SDK_INT >= 21) {
                                    title_rl.setElevation(Util.dip2px(context, 4));
                                }
                            }
                        }
                    });

                    // The sharp cover goes into the header with a placeholder. The same URL is
                    // loaded blurred with radius 80 as the page background.
                    Glide.with(getApplicationContext()).load(data.getCover_pic())
                            .placeholder(R.drawable.score_head).centerCrop().crossFade().into(head_iv);

                    Glide.with(getApplicationContext()).load(data.getCover_pic()).crossFade().centerCrop()
                            .bitmapTransform(new BlurTransformation(context, 80)).into(bg_iv);

                    // Starts the asset download only after the metadata has arrived, because it
                    // needs the asset list.
                    GetScore(data.getAsset_list());

                } else {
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

        // 判断是否已添加
        Score score = new Select().from(Score.class).where(Score_Table.id.is(id)).querySingle();
        if (score != null) {
            // The white icon is used because the page starts at the top, where the title bar shows
            // white icons.
            save_iv.setImageResource(R.drawable.ic_added_white);
            added_state = ADDED;
        } else {
            added_state = NOT_ADDED;
        }
    }

    /**
     * Builds the object exposed to the page. The page calls its annotated methods off the main
     * thread, so each one posts its UI work with runOnUiThread. Both return null to the page.
     */
    private Object getHtmlObject() {
        return new Object() {

            @JavascriptInterface
            public String HtmlcallJava(String result) {
                // The result is a JSON array of tracks. The first track's name labels track_tv,
                // and an empty name falls back to the generic track string.
                trackBeanList = GsonUtil.getJsonList(result, TrackBean.class);
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (!TextUtils.isEmpty(trackBeanList.get(0).getName())) {
                            track_tv.setText(trackBeanList.get(0).getName());
                        } else {
                            track_tv.setText(getResources().getString(R.string.track));
                        }
                        track_tv.setVisibility(View.VISIBLE);
                        Util.stopProgressDialog();
                    }
                });
                return null;

            }

            @JavascriptInterface
            public String LoadFinish() {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Util.stopProgressDialog();
                    }
                });
                return null;

            }
        };
    }

    /**
     * One handler serves the title bar, the header, the size labels and the rows of the share
     * popup, since showShareView registers this activity as their listener.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.track_tv:
                showTrackView(v);
                break;
            case R.id.small_tv:
                // The three size labels map to scales 0.6, 0.8 and 1.0. Each first moves the
                // selected state to the tapped label.
                ClearAndSet(small_tv);
                updateScale(0.6f);
                break;
            case R.id.middle_tv:
                ClearAndSet(middle_tv);
                updateScale(0.8f);
                break;
            case R.id.big_tv:
                ClearAndSet(big_tv);
                updateScale(1.f);
                break;
            case R.id.save_iv:
                // An already added score only shows a toast. Otherwise the button is disabled
                // while saveScore runs, and saveScore enables it again.
                if (added_state == ADDED) {
                    ToastUtil.showToast(context, R.string.added_to_ms);
                    return;
                }
                save_iv.setEnabled(false);
                saveScore();
                break;
            case R.id.left_tv:
                finish();
                break;
            case R.id.right_tv:
                showShareView(v);
                break;
            case R.id.info_iv:
                // Passes the full metadata object, which is set only after the score request
                // succeeds; until then there is nothing to show.
                if (data == null) {
                    break;
                }
                Intent intent = new Intent(context, ScoreInfoActivity.class);
                intent.putExtra("data", data);
                startActivity(intent);
                overridePendingTransition(R.anim.anim_bottom_in, R.anim.hold);
                break;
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

    /**
     * Gives the three size labels radio-style selection: all are cleared, then the given one is
     * set.
     */
    private void ClearAndSet(TextView tv) {
        small_tv.setSelected(false);
        middle_tv.setSelected(false);
        big_tv.setSelected(false);
        tv.setSelected(true);
    }

    /**
     * Opens a dialog that the page's LoadFinish callback closes, then asks the page to rescale. A
     * scale of 0.6f becomes the string "javascript:updateScale('0.6')".
     */
    private void updateScale(final float scale) {
        Util.startProgressDialog(context);
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                webview.loadUrl("javascript:updateScale('" + scale + "')");
            }
        });

    }

    /**
     * Fetches only the first entry of the asset list, through the string-returning service, so the
     * body arrives as raw Base64 text.
     */
    private void GetScore(List<GetScoreResponse.Data.AssetListBean> list) {
        ApiService apiService1 = ServiceGenerator.stringGenerat();
        Call<String> call1 = apiService1.getAsset(list.get(0).getId());
        call1.enqueue(new Callback<String>() {

            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                if (response.body() != null) {
                    // The Base64 body is decoded to bytes, and Util turns those bytes into the hex
                    // text kept in gtp_string.
                    byte[] bytes = Base64.decode(response.body(), Base64.DEFAULT);
                    gtp_string = Util.bytesToHexString(bytes);

                    // A fresh dialog covers the page while it opens the file. The page's callbacks
                    // close it.
                    Util.startProgressDialog(context);
                    webview.loadUrl("javascript:openFile(" + gtp_string + ")");
                    // Saving is allowed only now, because gtp_string is set.
                    save_iv.setEnabled(true);
                } else {
                    Util.stopProgressDialog();
                    ToastUtil.showToast(context, R.string.network_unavailable);
                    Log.e(TAG, "GetScoreTask");
                }
            }

            @Override
            public void onFailure(Call<String> call, Throwable t) {
                Util.stopProgressDialog();
                ToastUtil.showToast(context, R.string.network_unavailable);
                Log.e(TAG, t.toString());
            }
        });

    }

    /**
     * Copies the metadata into a new Score row, marks it new and stamps it with the current time
     * in milliseconds. It then inserts one Asset row per list entry, linked by score_id. Every
     * Asset row gets the same content: the hex text of the first asset.
     */
    private void saveScore() {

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
        score.save();
        int j = data.getAsset_list().size();
        for (int i = 0; i < j; i++) {
            GetScoreResponse.Data.AssetListBean assetbean = data.getAsset_list().get(i);
            Asset asset = new Asset();
            asset.score_id = data.getId();
            asset.extension = assetbean.getExtension();
            asset.id = assetbean.getId();
            asset.sort = assetbean.getSort();
            asset.name = assetbean.getName();
            asset.content = gtp_string;
            asset.insert();
        }

        // The added icon is chosen by title_state so it matches the title bar's current colour
        // set.
        added_state = ADDED;

        if (title_state == SHOW) {
            save_iv.setImageResource(R.drawable.ic_added_blue);
        } else {
            save_iv.setImageResource(R.drawable.ic_added_white);
        }
        save_iv.setEnabled(true);
        ToastUtil.showToast(context, R.string.add_to_ms_success);

        // The download is reported after the local save. Both callbacks are empty, so the outcome
        // does not affect the screen.
        ApiService apiService = ServiceGenerator.generat();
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

    /**
     * Uses the cover URL as the share image, or a bundled drawable when the cover is empty. The
     * link is SHARE_BASE_URL plus the encode_id the server returns for this score. Nothing is
     * shared if that request fails, or before the score request has succeeded.
     */
    private void share(SHARE_MEDIA share_type) {
        if (data == null) {
            ToastUtil.showToast(context, R.string.share_failed);
            return;
        }
        UMImage image;
        if (!TextUtils.isEmpty(data.getCover_pic())) {
            image = new UMImage(context, data.getCover_pic());
        } else {
            image = new UMImage(context, R.drawable.recommond_score);
        }
        Config.OpenEditor = false;

        ApiService apiService = ServiceGenerator.generat();
        Call<GetShareResponse> call = apiService.getShare(id);
        call.enqueue(new Callback<GetShareResponse>() {

            @Override
            public void onResponse(Call<GetShareResponse> call, Response<GetShareResponse> response) {
                if (response.body() != null) {
                    String url = Constant.SHARE_BASE_URL + response.body().getData().getEncode_id();

                    new ShareAction(RcmdGTPScoreActivity.this).setPlatform(share_type).setCallback(umShareListener)
                            .withText(getResources().getString(R.string.slogan)).withTitle(data.getName())
                            .withMedia(image).withTargetUrl(url).share();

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

    /**
     * Turns each share outcome into a toast. The error message is logged only when a throwable is
     * given.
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

    /**
     * Builds one tag chip with a bordered background and white text. It has 5 dp top and right
     * margins, and its text size is taken in pixels from the dimension resource.
     */
    private View createTextView(String text) {
        TextView tv = new TextView(context);
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        lp.setMargins(0, Util.dip2px(context, 5), Util.dip2px(context, 5), 0);
        tv.setLayoutParams(lp);
        tv.setBackground(context.getResources().getDrawable(R.drawable.score_tag_border));
        tv.setTextColor(context.getResources().getColor(android.R.color.white));
        tv.setTextSize(TypedValue.COMPLEX_UNIT_PX, context.getResources().getDimension(R.dimen.version_text));
        tv.setText(text);
        return tv;
    }

    /**
     * The popup is built on the first call and reused after that. Showing it dims the window to
     * 0.6 alpha, and its dismiss listener restores 1.0.
     */
    private void showTrackView(View v) {
        if (track_view == null) {
            LayoutInflater mLayoutInflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            View view = mLayoutInflater.inflate(R.layout.track_popup, null);

            track_rv = (RecyclerView) view.findViewById(R.id.track_rv);
            LinearLayoutManager llm = new LinearLayoutManager(context);
            track_rv.setLayoutManager(llm);
            TrackAdapter trackAdapter = new TrackAdapter(trackBeanList);
            trackAdapter.setOnRecyclerViewItemClickListener(new BaseQuickAdapter.OnRecyclerViewItemClickListener() {
                @Override
                public void onItemClick(View view, int position) {
                    // The page receives the row position as a quoted string. The label follows the
                    // chosen track, and the dialog opened after dismissal waits for the page's
                    // callback.
                    webview.loadUrl("javascript:setActiveTrack('" + position + "')");
                    if (!TextUtils.isEmpty(trackBeanList.get(position).getName())) {
                        track_tv.setText(trackBeanList.get(position).getName());
                    } else {
                        track_tv.setText(getResources().getString(R.string.track));
                    }
                    track_view.dismiss();
                    Util.startProgressDialog(context);
                }
            });

            track_rv.setAdapter(trackAdapter);

            // 220 dp high and focusable, so a tap outside closes it.
            track_view = new PopupWindow(view, LayoutParams.MATCH_PARENT, Util.dip2px(context, 220), true);
            track_view.setFocusable(true);
            track_view.setAnimationStyle(R.style.popup_anim_style);
            track_view.setOnDismissListener(new PopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {
                    WindowManager.LayoutParams params = getWindow().getAttributes();
                    params.alpha = 1f;
                    getWindow().setAttributes(params);
                }
            });
            // 消除边框
            track_view.setBackgroundDrawable(new BitmapDrawable());

        }
        track_view.showAtLocation(v, Gravity.BOTTOM, 0, 0);
        WindowManager.LayoutParams params = getWindow().getAttributes();
        params.alpha = 0.6f;
        getWindow().setAttributes(params);
    }

    /**
     * On API 23 and later the permission list is requested each time, before the popup is shown.
     * The popup is built once, with its share rows wired to onClick and its cancel row dismissing
     * it. The window dims while it is open.
     */
    private void showShareView(View v) {
        if (Build.VERSION.SDK_INT >= 23) {
            String[] mPermissionList = new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE,
                    Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.CALL_PHONE,
                    Manifest.permission.READ_LOGS, Manifest.permission.READ_PHONE_STATE,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.SET_DEBUG_APP,
                    Manifest.permission.SYSTEM_ALERT_WINDOW, Manifest.permission.GET_ACCOUNTS,
                    Manifest.permission.WRITE_APN_SETTINGS};
            requestPermissions(mPermissionList, REQUEST_PERM);
        }

        if (share_view == null) {
            LayoutInflater mLayoutInflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            View view = mLayoutInflater.inflate(R.layout.share_popup, null);
            wechat_ll = (LinearLayout) view.findViewById(R.id.wechat_ll);
            wechat_ll.setOnClickListener(this);
            memont_ll = (LinearLayout) view.findViewById(R.id.memont_ll);
            memont_ll.setOnClickListener(this);
            qq_ll = (LinearLayout) view.findViewById(R.id.qq_ll);
            qq_ll.setOnClickListener(this);
            qzone_ll = (LinearLayout) view.findViewById(R.id.qzone_ll);
            qzone_ll.setOnClickListener(this);
            weibo_ll = (LinearLayout) view.findViewById(R.id.weibo_ll);
            weibo_ll.setOnClickListener(this);
            cancel_tv = (TextView) view.findViewById(R.id.cancel_tv);
            cancel_tv.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    share_view.dismiss();
                }
            });

            share_view = new PopupWindow(view, LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, true);
            share_view.setFocusable(true);
            share_view.setAnimationStyle(R.style.popup_anim_style);
            share_view.setOnDismissListener(new PopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {
                    WindowManager.LayoutParams params = getWindow().getAttributes();
                    params.alpha = 1f;
                    getWindow().setAttributes(params);
                }
            });
            // 消除边框
            share_view.setBackgroundDrawable(new BitmapDrawable());
        }
        share_view.showAtLocation(v, Gravity.BOTTOM, 0, 0);
        WindowManager.LayoutParams params = getWindow().getAttributes();
        params.alpha = 0.6f;
        getWindow().setAttributes(params);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwards results to the share SDK so it can process what the target app returns to this
        // activity.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
        Log.d("result", "onActivityResult");
    }

    @Override
    protected void onDestroy() {
        // Dismissing the popup before the activity is destroyed keeps its window from leaking, and
        // the progress dialog is closed for the same reason.
        if (share_view != null) {
            share_view.dismiss();
            share_view = null;
        }
        Util.stopProgressDialog();
        super.onDestroy();
    }

}
