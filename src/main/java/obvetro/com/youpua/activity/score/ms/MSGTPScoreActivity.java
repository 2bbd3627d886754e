/*
 * Shows one score inside a WebView page loaded from the app's assets, and drives that page through
 * javascript: calls such as openFile, updateScale and setActiveTrack. The score's content reaches
 * gtp_string in one of two ways. When opened with from == MS, GetDatabaseScoreTask reads it from
 * the local database. When opened with from == SEARCH, the score's metadata and then its first
 * asset are fetched from the server, and the asset is Base64-decoded and turned into a string by
 * Util.bytesToHexString. The page reports back through the object registered as "android", sending
 * the track list and load completion, which close the progress dialog. The toolbar changes scale,
 * picks the active track, saves the score and its assets to the database, and shares a
 * server-built link.
 */
package obvetro.com.youpua.activity.score.ms;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Base64;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.webkit.ConsoleMessage;
import android.webkit.JavascriptInterface;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.raizlabs.android.dbflow.sql.language.Select;
import com.umeng.socialize.Config;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;

import java.util.ArrayList;
import java.util.List;

import obvetro.com.youpua.R;
import obvetro.com.youpua.activity.BaseActivity;
import obvetro.com.youpua.activity.score.ms.adapter.TrackAdapter;
import obvetro.com.youpua.common.BaseQuickAdapter;
import obvetro.com.youpua.common.Constant;
import obvetro.com.youpua.communication.ApiService;
import obvetro.com.youpua.communication.ServiceGenerator;
import obvetro.com.youpua.communication.model.BaseResponse;
import obvetro.com.youpua.communication.model.GetScoreResponse;
import obvetro.com.youpua.communication.model.GetShareResponse;
import obvetro.com.youpua.communication.model.TrackBean;
import obvetro.com.youpua.db.model.Asset;
import obvetro.com.youpua.db.model.Asset_Table;
import obvetro.com.youpua.db.model.Score;
import obvetro.com.youpua.db.model.Score_Table;
import obvetro.com.youpua.util.GsonUtil;
import obvetro.com.youpua.util.ToastUtil;
import obvetro.com.youpua.util.Util;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Opening intent extras are "id", "title", "pic_url" and "from", and "from" should be MS or
 * SEARCH.
 */
public class MSGTPScoreActivity extends BaseActivity implements View.OnClickListener {


    private static final String TAG = "GTPScoreActivity";
    /**
     * Request code passed with the permission request made before the share popup opens.
     */
    private static final int REQUEST_PERM = 151;
    /**
     * Values callers put in the "from" extra; any other value loads the page but never supplies a
     * score to it.
     */
    public static final int MS = 1;
    public static final int SEARCH = 2;
    /**
     * Values of added_state; the field starts at 0, which is neither value, until initData's
     * database check sets it on the SEARCH path.
     */
    private static final int ADDED = 1;
    private static final int NOT_ADDED = 2;

    private WebView webview;
    private Context context;
    private String id;
    private String title;
    private ImageView back_iv;
    private TextView title_tv;
    private TextView info_tv;
    private PopupWindow track_view;  //声部
    private PopupWindow share_view;  //分享
    private TextView track_tv;
    private ImageView save_iv;
    private ImageView share_iv;
    private TextView big_tv;
    private TextView middle_tv;
    private TextView small_tv;
    /**
     * Score content passed unquoted into the page's openFile call and also stored as Asset.content
     * by saveScore.
     */
    private String gtp_string;
    /** UI thread only: the viewer page has loaded, and GetDatabaseScoreTask has read the file. */
    private boolean page_loaded, file_read;
    private RecyclerView track_rv;
    private List<TrackBean> trackBeanList = new ArrayList<>();
    private LinearLayout wechat_ll;
    private LinearLayout memont_ll;
    private LinearLayout qq_ll;
    private LinearLayout qzone_ll;
    private LinearLayout weibo_ll;
    private TextView cancel_tv;
    /**
     * Starts from the intent extra and is replaced by the server's cover picture on the SEARCH
     * path; share falls back to a bundled drawable when it is empty.
     */
    private String pic_url;
    private int from;
    /**
     * Set only by the SEARCH path's getScore response; saveScore reads it, so saving depends on
     * that response having arrived.
     */
    private GetScoreResponse.Data data;
    private int added_state;
    /**
     * Callbacks from the share library that only report the outcome as a toast; nothing else in
     * the activity changes.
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
     * Reads the extras before initView and initData, because initData uses id, title and from to
     * decide which loading path runs.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ms_gtp_score);
        context = this;
        id = getIntent().getStringExtra("id");
        title = getIntent().getStringExtra("title");
        pic_url = getIntent().getStringExtra("pic_url");
        // Defaults to MS when the extra is absent, so the database path is taken.
        from = getIntent().getIntExtra("from", MS);
        // This dialog is closed by the page through HtmlcallJava or LoadFinish, by a failed load, or
        // by onDestroy.
        Util.startProgressDialog(context);
        initView();
        initData();
    }

    /**
     * Binds the toolbar views and configures the WebView; the page itself is not loaded until
     * initData.
     */
    private void initView() {
        back_iv = (ImageView) findViewById(R.id.back_iv);
        back_iv.setOnClickListener(this);
        title_tv = (TextView) findViewById(R.id.title_tv);
        info_tv = (TextView) findViewById(R.id.info_tv);
        save_iv = (ImageView) findViewById(R.id.save_iv);
        save_iv.setOnClickListener(this);
        share_iv = (ImageView) findViewById(R.id.share_iv);
        share_iv.setOnClickListener(this);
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
        WebSettings webSettings = webview.getSettings();
        // JavaScript must be enabled for the javascript: URLs and for the page to call the
        // "android" interface.
        webSettings.setJavaScriptEnabled(true);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            WebView.setWebContentsDebuggingEnabled(true);
        }
        webview.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                // Only the MS path loads the file here, once the page reports full progress and
                // GetDatabaseScoreTask has read it; if the page is first, the task loads it. The
                // SEARCH path calls openFile itself in GetScore after the download.
                if (newProgress == 100 && from == MS) {
                    page_loaded = true;
                    if (file_read) {
                        webview.loadUrl("javascript:openFile(" + gtp_string + ")");
                    }
                }
                super.onProgressChanged(view, newProgress);
            }

            @Override
            public boolean onConsoleMessage(ConsoleMessage cm) {
                // Returning true marks the message as handled, so page console output appears only
                // in this log line.
                Log.e(TAG, cm.lineNumber() + " of " + cm.sourceId() + " : " + cm.message()); //log打印错误js代码
                return true;
            }

            // Defers to the default behaviour and adds nothing of its own.
            @Override
            public boolean onJsAlert(WebView view, String url, String message, JsResult result) {
                return super.onJsAlert(view, url, message, result);
            }
        });
    }

    /**
     * Registers the bridge and loads viewer.html, then starts whichever data path from selects.
     */
    @SuppressLint("JavascriptInterface")
    private void initData() {
        title_tv.setText(title);
        // Registered before loadUrl so the object is present when the page loads; the page calls
        // back under the name "android".
        webview.addJavascriptInterface(getHtmlObject(), "android");
        webview.loadUrl("file:///android_asset/static/viewer.html");
        if (from == MS) {   //由我的谱夹打开时,不需要请求数据
            GetDatabaseScoreTask getDatabaseScoreTask = new GetDatabaseScoreTask();
            getDatabaseScoreTask.execute();
        } else if (from == SEARCH) {  //由封面或搜索页打开时,首先请求服务端
            save_iv.setVisibility(View.VISIBLE);
            // Saving stays disabled until GetScore has content in gtp_string, since saveScore
            // stores that string in each Asset row.
            save_iv.setEnabled(false);
            ApiService apiService = ServiceGenerator.generat();
            Call<GetScoreResponse> call = apiService.getScore(id);
            call.enqueue(new retrofit2.Callback<GetScoreResponse>() {
                @Override
                public void onResponse(Call<GetScoreResponse> call, Response<GetScoreResponse> response) {   //这里的response是gson中定义的回答类
                    // Retrofit leaves body() null for unsuccessful HTTP responses, so this branch
                    // treats those the same as a network failure.
                    if (response.body() != null) {
                        data = response.body().getData();
                        String info = data.getArtist();
                        // Builds the info line, for example artist "A", key_play "C" and capo "2"
                        // give "A | 1=C | Capo=2"; each empty field leaves its part out.
                        if(!TextUtils.isEmpty(data.getKey_play())){
                            info = info + " | 1=" + data.getKey_play();
                        }
                        if(!TextUtils.isEmpty(data.getCapo())){
                            info = info + " | Capo=" + data.getCapo();
                        }
                        info_tv.setText(info);
                        // Retrofit delivers this callback on the main thread after initData
                        // returns, so the database check below has already set added_state.
                        if (added_state == ADDED) {
                            save_iv.setImageResource(R.drawable.ic_added_blue);
                        } else {
                            save_iv.setImageResource(R.drawable.ic_add_ms_blue);
                        }
                        // Kept so that a later share uses the server's cover picture.
                        pic_url = data.getCover_pic();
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
            // The saved-state check runs synchronously on the main thread while the request is in
            // flight.
            Score score = new Select().from(Score.class).where(Score_Table.id.is(id)).querySingle();
            if (score != null) {
                save_iv.setImageResource(R.drawable.ic_added_blue);
                added_state = ADDED;
            } else {
                added_state = NOT_ADDED;
            }
        }

    }

    /**
     * Downloads only the first asset as a raw string, so asset_list must hold at least one entry.
     */
    private void GetScore(List<GetScoreResponse.Data.AssetListBean> asset_list) {
        ApiService apiService = ServiceGenerator.stringGenerat();
        Call<String> call = apiService.getAsset(asset_list.get(0).getId());
        call.enqueue(new retrofit2.Callback<String>() {
            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                if (response.body() != null) {
                    // The body is Base64 text; the decoded bytes are converted by
                    // Util.bytesToHexString before going to the page.
                    byte[] asset = Base64.decode(response.body(), Base64.DEFAULT);
                    gtp_string = Util.bytesToHexString(asset);
                    // The progress dialog stays open after this call and is closed when the page
                    // calls HtmlcallJava or LoadFinish.
                    webview.loadUrl("javascript:openFile(" + gtp_string + ")");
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
     * Methods of this object are called by the page's script on a WebView background thread, so
     * every UI change is posted with runOnUiThread.
     */
    private Object getHtmlObject() {
        return new Object() {
            @JavascriptInterface
            public String HtmlcallJava(String jsonTrack) {  //jsontrack代表从js传来的所有声部
                // Replaces the field with a new list parsed from the JSON the page sends, which is
                // assumed to hold at least one track.
                trackBeanList = GsonUtil.getJsonList(jsonTrack, TrackBean.class);
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Shows the first track's name, or the generic track label when that name
                        // is empty.
                        if (!TextUtils.isEmpty(trackBeanList.get(0).getName())) {
                            track_tv.setText(trackBeanList.get(0).getName());
                        } else {
                            track_tv.setText(getResources().getString(R.string.track));
                        }
                        track_tv.setVisibility(View.VISIBLE);
                        Util.stopProgressDialog();
                    }
                });
                // The page receives null from both bridge methods.
                return null;
            }

            @JavascriptInterface
            public String LoadFinish() {  // 在js执行完所有代码后调用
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
     * Handles the toolbar buttons and the five share targets from the share popup, which registers
     * this activity as their listener.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.track_tv:
                showTrackView(v);
                break;

            case R.id.small_tv:
                ClearAndSet(small_tv);
                // Size buttons map to scale factors 0.6, 0.8 and 1.0, and ClearAndSet keeps
                // exactly one of them selected.
                updateScale(0.6f);
                break;

            case R.id.middle_tv:
                ClearAndSet(middle_tv);
                updateScale(0.8f);
                break;

            case R.id.big_tv:
                ClearAndSet(big_tv);
                updateScale(1.0f);
                break;

            case R.id.back_iv:
                finish();
                break;

            case R.id.save_iv:
                if (added_state == ADDED) {
                    ToastUtil.showToast(context, R.string.added_to_ms);
                } else {
                    // Disabled during the save and re-enabled at the end of saveScore.
                    save_iv.setEnabled(false);
                    saveScore();
                }
                break;

            case R.id.share_iv:
                showShareView(v);
                break;

            // Each share row passes its share-library target constant to share.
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
     * Opens the progress dialog, which the page closes through its callback once it has redrawn.
     */
    private void updateScale(final float scale) {
        Util.startProgressDialog(context);
        // onClick already runs on the UI thread, so runOnUiThread runs this immediately rather
        // than posting it.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // The scale is sent as a quoted string, for example 0.8f becomes
                // updateScale('0.8').
                webview.loadUrl("javascript:updateScale('" + scale + "')");
            }
        });
    }

    private void ClearAndSet(TextView textView) {  //控制是否选中
        small_tv.setSelected(false);
        middle_tv.setSelected(false);
        big_tv.setSelected(false);
        textView.setSelected(true);
    }

    //保存到我的谱库
    private void saveScore() {
        // Copies every field of the server data into a new Score row and marks it new, with the
        // save time in milliseconds.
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
        // Writes one Asset row for each entry in asset_list, and each row gets the same
        // gtp_string, which was downloaded from the first asset only.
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
        // Updates the state and icon so that a second tap only shows the already-added toast.
        added_state = ADDED;
        save_iv.setImageResource(R.drawable.ic_added_blue);
        save_iv.setEnabled(true);
        ToastUtil.showToast(context, R.string.add_to_ms_success);
        // Reports the download to the server; the response and any failure are ignored.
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
     * Chooses the thumbnail first, then asks the server for the share id and starts the share only
     * when that answer arrives.
     */
    private void share(final SHARE_MEDIA share_type) {

        UMImage thumb;
        if (!TextUtils.isEmpty(pic_url)) {
            thumb = new UMImage(context, pic_url);
        } else {
            thumb = new UMImage(context, R.drawable.recommond_score);
        }
        final UMImage image = thumb;
        Config.OpenEditor = false;
        ApiService apiService = ServiceGenerator.generat();
        Call<GetShareResponse> call = apiService.getShare(id);
        call.enqueue(new Callback<GetShareResponse>() {
            @Override
            public void onResponse(Call<GetShareResponse> call, Response<GetShareResponse> response) {
                if (response.body() != null) {
                    // The target link is Constant.SHARE_BASE_URL followed by the returned encoded
                    // id.
                    String share_url = Constant.SHARE_BASE_URL + response.body().getData().getEncode_id();
                    new ShareAction(MSGTPScoreActivity.this).setPlatform(share_type).setCallback(umShareListener)
                            .withText(getResources().getString(R.string.slogan)).withTitle(title)
                            .withMedia(image).withTargetUrl(share_url).share();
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
     * Builds the track popup on first use and reuses it afterwards, dimming the window while it is
     * shown.
     */
    private void showTrackView(View view) {
        if (track_view == null) {
            View track_window = ((LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.track_popup, null);
            track_rv = (RecyclerView) track_window.findViewById(R.id.track_rv);
            LinearLayoutManager llm = new LinearLayoutManager(context);
            track_rv.setLayoutManager(llm);
            // The adapter keeps the list object present at first open; the click handler below
            // reads the field, which HtmlcallJava may have replaced.
            TrackAdapter trackAdapter = new TrackAdapter(trackBeanList);
            trackAdapter.setOnRecyclerViewItemClickListener(new BaseQuickAdapter.OnRecyclerViewItemClickListener() {
                @Override
                public void onItemClick(View view, int position) {
                    // The position is sent as a quoted string, for example position 2 becomes
                    // setActiveTrack('2').
                    webview.loadUrl("javascript:setActiveTrack('" + (position) + "')");
                    if (!TextUtils.isEmpty(trackBeanList.get(position).getName())) {
                        track_tv.setText(trackBeanList.get(position).getName());
                    } else {
                        track_tv.setText(getResources().getString(R.string.track));
                    }
                    track_view.dismiss();
                    // The dialog stays open until the page calls back after switching tracks.
                    Util.startProgressDialog(context);
                }
            });

            track_rv.setAdapter(trackAdapter);
            // Full width and 220 dp tall, converted to pixels with Util.dip2px.
            track_view = new PopupWindow(track_window, ViewGroup.LayoutParams.MATCH_PARENT, Util.dip2px(context, 220), true);
            track_view.setFocusable(true);
            track_view.setAnimationStyle(R.style.popup_anim_style);
            // Undoes the 0.6 dimming applied in showTrackView when the popup closes.
            track_view.setOnDismissListener(new PopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {
                    WindowManager.LayoutParams params = getWindow().getAttributes();
                    params.alpha = 1.0f;
                    getWindow().setAttributes(params);
                }
            });
            track_view.setBackgroundDrawable(new BitmapDrawable());
        }
        track_view.showAtLocation(view, Gravity.BOTTOM, 0, 0);
        WindowManager.LayoutParams params = getWindow().getAttributes();
        params.alpha = 0.6f;
        getWindow().setAttributes(params);
    }

    /**
     * Requests permissions on API 23 and above, then shows the share popup without waiting for the
     * answer.
     */
    private void showShareView(View view) {
        if (Build.VERSION.SDK_INT >= 23) {
            String[] mPermissionList = new String[]{
                    Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.ACCESS_FINE_LOCATION,
                    Manifest.permission.CALL_PHONE, Manifest.permission.READ_LOGS, Manifest.permission.READ_PHONE_STATE,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.SET_DEBUG_APP, Manifest.permission.SYSTEM_ALERT_WINDOW,
                    Manifest.permission.GET_ACCOUNTS, Manifest.permission.WRITE_APN_SETTINGS};
            requestPermissions(mPermissionList, REQUEST_PERM);
        }
        // The popup and its row listeners are built once; onDestroy clears share_view, so a later
        // call would build them again.
        if (share_view == null) {
            View share = ((LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.share_popup, null);
            wechat_ll = (LinearLayout) share.findViewById(R.id.wechat_ll);
            wechat_ll.setOnClickListener(this);
            memont_ll = (LinearLayout) share.findViewById(R.id.memont_ll);
            memont_ll.setOnClickListener(this);
            qq_ll = (LinearLayout) share.findViewById(R.id.qq_ll);
            qq_ll.setOnClickListener(this);
            qzone_ll = (LinearLayout) share.findViewById(R.id.qzone_ll);
            qzone_ll.setOnClickListener(this);
            weibo_ll = (LinearLayout) share.findViewById(R.id.weibo_ll);
            weibo_ll.setOnClickListener(this);
            cancel_tv = (TextView) share.findViewById(R.id.cancel_tv);
            cancel_tv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    share_view.dismiss();
                }
            });
            share_view = new PopupWindow(share, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
            share_view.setFocusable(true);
            share_view.setAnimationStyle(R.style.popup_anim_style);
            share_view.setOnDismissListener(new PopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {
                    WindowManager.LayoutParams params = getWindow().getAttributes();
                    params.alpha = 1.0f;
                    getWindow().setAttributes(params);
                }
            });
            share_view.setBackgroundDrawable(new BitmapDrawable());
        }
        // The 0.6 dimming is reset by the dismiss listener, including when cancel_tv closes the
        // popup.
        share_view.showAtLocation(view, Gravity.BOTTOM, 0, 0);
        WindowManager.LayoutParams params = getWindow().getAttributes();
        params.alpha = 0.6f;
        getWindow().setAttributes(params);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Passes results on to the share library so it can finish shares that opened another
        // screen.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
        Log.d("result", "onActivityResult");
    }

    @Override
    protected void onDestroy() {
        // Dismissed here so its window is not left attached after the activity is gone.
        if (share_view != null) {
            share_view.dismiss();
            share_view = null;
        }
        // Closes the dialog in case the page never called back.
        Util.stopProgressDialog();
        super.onDestroy();
    }

    /**
     * Reads the saved Score and its Asset off the UI thread. Both rows must exist for id, since
     * their fields are read without a null check. Only one Asset is read. Fills gtp_string, which
     * goes to the page once both it and the page are ready, and returns the info line in the same
     * format as the server path.
     */
    private class GetDatabaseScoreTask extends AsyncTask<String, String, String> {
        @Override
        protected String doInBackground(String... params) {
            Score score = new Select().from(Score.class)
                    .where(Score_Table.id.is(id)).querySingle();
            // Local variable that holds the info line and shadows the title field.
            String title = score.artist;
            Asset asset = new Select().from(Asset.class)
                    .where(Asset_Table.score_id.is(id)).querySingle();
            // Set on the background thread but read only after onPostExecute, which runs on the UI
            // thread after this method returns.
            gtp_string = asset.content;
            if(!TextUtils.isEmpty(score.key_play)){
                title = title + " | 1=" + score.key_play;
            }
            if(!TextUtils.isEmpty(score.capo)){
                title = title + " | Capo=" + score.capo;
            }
            return title;
        }

        /**
         * Runs on the UI thread, where page_loaded is also set, so this check and the one in
         * onProgressChanged see each other's flags.
         */
        @Override
        protected void onPostExecute(String title) {
            info_tv.setText(title);
            file_read = true;
            if (page_loaded) {
                webview.loadUrl("javascript:openFile(" + gtp_string + ")");
            }
            super.onPostExecute(title);
        }
    }
}
