/*
 * Shows one score chosen by the "id" intent extra. The score's metadata comes from getScore;
 * GetScoreTask then downloads each page as a base64 string on the thread pool, decodes it to a
 * bitmap and hands the list to ScoreItemAdapter. The raw strings collected in string_list are what
 * saveScore writes to the local Score and Asset tables, so saving waits for that task. A local
 * query decides whether the score counts as already added. Sharing opens a bottom popup of
 * platforms; a tap fetches a share id, then starts a ShareAction whose outcome umShareListener
 * reports.
 */
package obvetro.com.youpua.activity.score.search;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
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
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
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

import obvetro.com.youpua.R;
import obvetro.com.youpua.activity.score.recommond.ScoreItemAdapter;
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
import obvetro.com.youpua.util.Util;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class SearchPicScoreActivity extends Activity implements View.OnClickListener {
    private static final String TAG = "MSPicScoreActivity";
    private ImageView back_iv,save_iv,share_iv;
    private RecyclerView score_rv;
    private TextView title_tv,info_tv,cancel_tv;
    private ScoreItemAdapter scoreItemAdapter;
    private PopupWindow share_view,info_view;
    private LinearLayout wechat_ll,memont_ll,qq_ll,qzone_ll,weibo_ll;
    /**
     * Metadata from the last successful getScore response. It stays null until then, and share
     * checks for that case.
     */
    private GetScoreResponse.Data data;
    private String id;
    /**
     * Page strings in download order. saveScore pairs entry i with asset i of data's asset list,
     * so both must keep the same order.
     */
    private List<String> string_list = new ArrayList<>();
    private Context context;
    private static final int REQUEST_PERM = 151;
    private static final int ADDED = 1,NOT_ADDED = 2;
    // 1-已加入,2-没有被加入
    private int added_state;
    /**
     * Share callbacks only show a toast for success, failure or cancel. On error the throwable's
     * message is also logged when one is given.
     */
    private UMShareListener umShareListener = new UMShareListener() {
        @Override
        public void onResult(SHARE_MEDIA platform) {
            Log.d("plat","platform"+platform);
            ToastUtil.showToast(context,R.string.share_success);
        }

        @Override
        public void onError(SHARE_MEDIA platform, Throwable t) {
            ToastUtil.showToast(context,R.string.share_failed);
            if(t!=null){
                Log.e("throw","throw:"+t.getMessage());
            }
        }

        @Override
        public void onCancel(SHARE_MEDIA platform) {
            ToastUtil.showToast(context,R.string.share_cancel);
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search_pic_score);
        context = this;
        // Closed once the pages have downloaded, on a failed score load, or in onDestroy.
        Util.startProgressDialog(context, R.string.downloading);
        // The same id drives the score request, the local lookup, the download report and the
        // share request.
        id = getIntent().getStringExtra("id");
        initView();
        initData();
    }

    private void initView() {
        back_iv = findViewById(R.id.back_iv);
        back_iv.setOnClickListener(this);
        title_tv = findViewById(R.id.title_tv);
        info_tv = findViewById(R.id.info_tv);
        save_iv = findViewById(R.id.save_iv);
        save_iv.setOnClickListener(this);
        save_iv.setVisibility(View.VISIBLE);
        // Stays disabled until GetScoreTask finishes with every page, because saveScore needs the
        // downloaded strings in string_list.
        save_iv.setEnabled(false);
        share_iv = findViewById(R.id.share_iv);
        share_iv.setOnClickListener(this);
        score_rv = findViewById(R.id.score_rv);
        // Starts empty; GetScoreTask supplies the bitmaps later through setNewData.
        scoreItemAdapter = new ScoreItemAdapter(null);
        score_rv.setLayoutManager(new LinearLayoutManager(context));
        score_rv.setAdapter(scoreItemAdapter);
    }

    private void initData(){
        // Empties Glide's in-memory cache before the pages are decoded.
        Glide.get(this).clearMemory();
        ApiService apiService = ServiceGenerator.generat();
        Call<GetScoreResponse> call = apiService.getScore(id);
        // The callback runs later on the UI thread, after initData has returned, so added_state is
        // already set by the database lookup below when the response arrives.
        call.enqueue(new Callback<GetScoreResponse>() {
            @Override
            public void onResponse(Call<GetScoreResponse> call, Response<GetScoreResponse> response) {
                if (response.body() != null) {
                    data = response.body().getData();
                    title_tv.setText(data.getName());
                    String info = data.getArtist();
                    // Example: artist "A", key_play "G" and capo "2" give "A | 1=G | Capo=2".
                    // Empty key or capo values are left out.
                    if(!TextUtils.isEmpty(data.getKey_play())){
                        info += " | 1=" + data.getKey_play();
                    }
                    if(!TextUtils.isEmpty(data.getCapo())){
                        info += " | Capo=" + data.getCapo();
                    }
                    info_tv.setText(info);
                    // The asset list is passed as the task's single varargs argument, which the
                    // task reads as list_bean[0].
                    GetScoreTask getScoreTask = new GetScoreTask();
                    //声明为使用线程池中的资源
                    getScoreTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, data.getAsset_list());
                } else {
                    // No page task starts on this path, so the dialog has to be closed here.
                    Util.stopProgressDialog();
                    ToastUtil.showToast(context,R.string.network_unavailable);
                    Log.e(TAG,"GetScoreResponse");
                }
            }
            @Override
            public void onFailure(Call<GetScoreResponse> call, Throwable t) {
                Util.stopProgressDialog();
                ToastUtil.showToast(context,R.string.network_unavailable);
                Log.e(TAG,t.toString());
            }
        });
        // This is a synchronous query on the UI thread. A stored row with this id means the score
        // was added before, so the button shows the added icon at once.
        Score score = new Select().from(Score.class).where(Score_Table.id.is(id)).querySingle();
        if(score != null){
            save_iv.setImageResource(R.drawable.ic_added_blue);
            added_state = ADDED;
        }else {
            added_state = NOT_ADDED;
        }
    }

    @Override
    public void onClick(View view) {
        switch(view.getId()){
            case R.id.back_iv:
                finish();
                break;
            case R.id.save_iv:
                // 如果已经添加，则提示无需进行添加
                if(added_state == ADDED){
                    ToastUtil.showToast(context,R.string.added_to_ms);
                }else{
                    // Blocks repeated taps while saving; saveScore enables the button again when
                    // it finishes.
                    save_iv.setEnabled(false);
                    saveScore();
                }
                break;
            case R.id.share_iv:
                showShareView(view);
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
            default:
                break;
        }
    }

    // 加入谱子管理
    private void saveScore() {
        // Copies each metadata field into a new Score, marks it as new and stamps it with the
        // current time, then stores one Asset row per page.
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
        // Entry i of string_list becomes asset i's content. The button is only enabled after the
        // task returned one bitmap per asset.
        int count = data.getAsset_list().size();
        for (int i=0; i<count; i++){
            GetScoreResponse.Data.AssetListBean assetbean = data.getAsset_list().get(i);
            Asset asset = new Asset();
            asset.score_id = data.getId();
            asset.extension = assetbean.getExtension();
            asset.id = assetbean.getId();
            asset.sort = assetbean.getSort();
            asset.name = assetbean.getName();
            asset.content = string_list.get(i);
            asset.insert();
        }
        // From now on, taps on save take the ADDED branch and only show a toast.
        added_state = ADDED;
        save_iv.setImageResource(R.drawable.ic_added_blue);
        save_iv.setEnabled(true);

        ToastUtil.showToast(context,R.string.add_to_ms_success);
        ApiService apiService = ServiceGenerator.generat();
        // Reports the download to the server. Both callbacks are empty, so the result does not
        // change the score already saved.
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

    // 分享谱子
    private void share(final SHARE_MEDIA share_type){
        // Before the score request has succeeded there is nothing to share.
        if (data == null) {
            ToastUtil.showToast(context, R.string.share_failed);
            return;
        }
        final UMImage image;
        //设置本地图片的方法
        if(!TextUtils.isEmpty(data.getCover_pic())){
            // Uses the cover URL when there is one, otherwise the bundled recommond_score
            // drawable.
            image = new UMImage(context, data.getCover_pic() );
        }else {
            image = new UMImage(context, R.drawable.recommond_score);
        }
        // Sets the share library's global OpenEditor flag to false before each share.
        Config.OpenEditor = false;

        ApiService apiService = ServiceGenerator.generat();
        // The shared link is built from the server's reply: SHARE_BASE_URL followed by the
        // returned encode_id.
        Call<GetShareResponse> call = apiService.getShare(id);
        call.enqueue(new Callback<GetShareResponse>() {
            @Override
            public void onResponse(Call<GetShareResponse> call, Response<GetShareResponse> response) {
                if (response.body() != null) {
                    String url = Constant.SHARE_BASE_URL+response.body().getData().getEncode_id();
                    // share_type is final so this callback can hand the tapped platform to
                    // ShareAction.
                    new ShareAction(SearchPicScoreActivity.this).setPlatform(share_type)
                            .setCallback(umShareListener)
                            .withText(getResources().getString(R.string.slogan))
                            .withTitle(data.getName())
                            .withMedia(image)
                            .withTargetUrl(url)
                            .share();
                } else {
                    ToastUtil.showToast(context,R.string.share_failed);
                    Log.e(TAG,"GetShareResponse");
                }
            }

            @Override
            public void onFailure(Call<GetShareResponse> call, Throwable t) {
                ToastUtil.showToast(context,R.string.share_failed);
                Log.e(TAG, t.toString());
            }
        });
    }

    // 显示分享选择界面
    private void showShareView(View parent) {
        // On API 23 and later the listed permissions are requested on every tap of share. The
        // popup opens without waiting for the user's answer.
        if (Build.VERSION.SDK_INT >= 23) {
            String[] mPermissionList = new String[] {
                    Manifest.permission.WRITE_EXTERNAL_STORAGE,
                    Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.CALL_PHONE,
                    Manifest.permission.READ_LOGS, Manifest.permission.READ_PHONE_STATE,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE,
                    Manifest.permission.SET_DEBUG_APP,
                    Manifest.permission.SYSTEM_ALERT_WINDOW,
                    Manifest.permission.GET_ACCOUNTS,
                    Manifest.permission.WRITE_APN_SETTINGS
            };
            this.requestPermissions(mPermissionList, REQUEST_PERM);
        }
        // The popup is inflated once and reused on later taps; onDestroy dismisses and clears it.
        if (share_view == null) {
            View view = ((LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE)).inflate(R.layout.share_popup, null);
            wechat_ll = view.findViewById(R.id.wechat_ll);
            wechat_ll.setOnClickListener(this);
            memont_ll =  view.findViewById(R.id.memont_ll);
            memont_ll.setOnClickListener(this);
            qq_ll =  view.findViewById(R.id.qq_ll);
            qq_ll.setOnClickListener(this);
            qzone_ll =  view.findViewById(R.id.qzone_ll);
            qzone_ll.setOnClickListener(this);
            weibo_ll =  view.findViewById(R.id.weibo_ll);
            weibo_ll.setOnClickListener(this);
            cancel_tv =  view.findViewById(R.id.cancel_tv);
            cancel_tv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    share_view.dismiss();
                }
            });
            // The true argument makes the popup focusable, and its content stretches across the
            // window width.
            share_view = new PopupWindow(view, WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT, true);
            share_view.setFocusable(true);
            share_view.setAnimationStyle(R.style.popup_anim_style);
            // Puts window opacity back to 1, undoing the 0.6 dimming that is applied each time the
            // popup opens.
            share_view.setOnDismissListener(new PopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {
                    WindowManager.LayoutParams params = getWindow().getAttributes();
                    params.alpha = 1f;
                    getWindow().setAttributes(params);
                }
            });
            share_view.setBackgroundDrawable(new BitmapDrawable());
        }
        // 在底部显示
        share_view.showAtLocation(parent, Gravity.BOTTOM, 0, 0);
        //设置背景变暗
        WindowManager.LayoutParams params = getWindow().getAttributes();
        params.alpha = 0.6f;//透明度
        getWindow().setAttributes(params);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Passes every activity result on to the share library's own handler.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
        Log.d("result","onActivityResult");
    }
    @Override
    protected void onDestroy() {
        // Dismisses popups that are still showing so their windows do not outlive the activity.
        if (share_view != null) {
            share_view.dismiss();
            share_view = null;
        }
        if (info_view != null) {
            info_view.dismiss();
            info_view = null;
        }
        // Covers the case where the pages are still downloading and the dialog is still open.
        Util.stopProgressDialog();
        super.onDestroy();
    }

    /**
     * Downloads the pages one after another off the UI thread and returns the decoded bitmaps. No
     * progress is ever published.
     */
    public class GetScoreTask extends AsyncTask<List<GetScoreResponse.Data.AssetListBean>, String, List<Bitmap>> {
        /**
         * Gets one entry for each page whose download and decode did not throw.
         */
        private List<Bitmap> bm_list = new ArrayList<>();
        @Override
        protected List<Bitmap> doInBackground(List<GetScoreResponse.Data.AssetListBean> ... list_bean) {
            int count = list_bean[0].size();
            for (int i=0; i<count; i++) {
                // Built by stringGenerat, so the response body arrives as a String.
                ApiService stringApiService = ServiceGenerator.stringGenerat();
                Call<String> asset = stringApiService.getAsset(list_bean[0].get(i).getId());
                try {
                    // execute blocks on this background thread, so pages are fetched strictly in
                    // asset order.
                    Response<String> response = asset.execute();
                    String base64String = response.body();
                    // Stored before decoding, so a page whose decode throws still keeps its string
                    // here.
                    string_list.add(base64String);
                    try {
                        byte[] bitmapArray = Base64.decode(base64String, Base64.DEFAULT);
                        BitmapFactory.Options options = new BitmapFactory.Options();
                        // RGB_565 uses two bytes per pixel instead of four and has no alpha, which
                        // halves the memory each page needs.
                        options.inPreferredConfig = Bitmap.Config.RGB_565;
                        Bitmap bitmap = BitmapFactory.decodeByteArray(bitmapArray, 0, bitmapArray.length, options);
                        bm_list.add(bitmap);
                    }catch (Exception e){
                        // A decode failure drops only this page's bitmap, and the loop carries on.
                        e.printStackTrace();
                    }
                } catch (IOException e) {
                    // A network failure drops this page from both lists and moves on to the next
                    // asset.
                    e.printStackTrace();
                }
            }
            // The size equals the number of pages that got through, which onPostExecute compares
            // with the asset list.
            return bm_list;
        }

        // 在doInBackground 执行完成后，onPostExecute 方法将被UI 线程调用
        // 在方法中，使用后台任务的处理结果来更新UI 界面
        @Override
        protected void onPostExecute(List<Bitmap> result) {
            // Runs on the UI thread, after the last page has downloaded.
            Util.stopProgressDialog();
            // string_list is now filled, so saving can proceed, unless a page failed to download
            // or decode: then it no longer matches the asset list, and the failure is shown.
            if (result.size() == data.getAsset_list().size()) {
                save_iv.setEnabled(true);
            } else {
                ToastUtil.showToast(context, R.string.network_unavailable);
            }
            // Whatever pages were decoded are shown, even when some are missing.
            scoreItemAdapter.setNewData(result);
            super.onPostExecute(result);
        }
    }
}
