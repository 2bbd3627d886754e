/*
 * Shows one music score as a single tall, zoomable image and lets the user share a link to it.
 * onCreate reads id, title and pic_url from the Intent and starts a progress dialog; initData then
 * loads the Score row to fill the info line and starts GetScoreTask on the thread pool. That task
 * decodes the score's Asset rows into bitmaps, stacks them, saves the result to a file and hands
 * the path to the SubsamplingScaleImageView, whose onReady closes the dialog. The share button
 * opens a bottom popup that dims the window, and each platform entry first asks the server for an
 * encoded id to build the link before handing off to the Umeng ShareAction, whose outcome is
 * reported through umShareListener.
 */
package obvetro.com.youpua.activity.score.ms;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.PointF;
import android.graphics.drawable.BitmapDrawable;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Base64;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.davemorrissey.labs.subscaleview.ImageSource;
import com.davemorrissey.labs.subscaleview.ImageViewState;
import com.davemorrissey.labs.subscaleview.SubsamplingScaleImageView;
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
import obvetro.com.youpua.common.Constant;
import obvetro.com.youpua.communication.ApiService;
import obvetro.com.youpua.communication.ServiceGenerator;
import obvetro.com.youpua.communication.model.GetShareResponse;
import obvetro.com.youpua.db.model.Asset;
import obvetro.com.youpua.db.model.Asset_Table;
import obvetro.com.youpua.db.model.Score;
import obvetro.com.youpua.db.model.Score_Table;
import obvetro.com.youpua.util.BitmapUtil;
import obvetro.com.youpua.util.ToastUtil;
import obvetro.com.youpua.util.Util;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class MSPicScoreActivity extends Activity  implements View.OnClickListener{

    /**
     * Header views are bound in initView; the platform rows and cancel_tv below are bound only
     * when the share popup is first inflated, so they stay null until then.
     */
    private ImageView back_iv;
    private LinearLayout wechat_ll;
    private LinearLayout memont_ll;
    private LinearLayout qq_ll;
    private LinearLayout qzone_ll;
    private LinearLayout weibo_ll;
    private TextView cancel_tv;
    private TextView title_tv;
    private TextView info_tv;
    private ImageView share_iv;
    private SubsamplingScaleImageView score_iv;
    private Context context;
    /**
     * The same id selects the Score row, its Asset rows and the share link request.
     */
    private String id;
    private String title;
    /**
     * When empty, sharing falls back to a bundled drawable instead of this network image.
     */
    private String pic_url;
    /**
     * Replaced from the worker thread in GetScoreTask.doInBackground.
     */
    private List<Asset> asset_list = new ArrayList<Asset>();
    private PopupWindow share_view ;
    private PopupWindow info_view ;
    private static final String TAG = "MSPicScoreActivity";

    /**
     * Request code for the permission request made each time the share popup is opened.
     */
    private static final int REQUEST_PERM = 151;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ms_pic_score);
        context = this;
        // The dialog is closed when the score image reports onReady, or in onDestroy.
        Util.startProgressDialog(context);
        id = getIntent().getStringExtra("id");
        title = getIntent().getStringExtra("title");
        pic_url = getIntent().getStringExtra("pic_url");
        // initView must run first because initData writes into title_tv and info_tv.
        initView();
        initData();
    }

    private void initView(){
        back_iv = (ImageView) findViewById(R.id.back_iv);
        back_iv.setOnClickListener(this);
        title_tv = (TextView) findViewById(R.id.title_tv) ;
        info_tv = (TextView) findViewById(R.id.info_tv) ;
        share_iv = (ImageView) findViewById(R.id.share_iv) ;
        share_iv.setOnClickListener(this);
        score_iv = (SubsamplingScaleImageView) findViewById(R.id.score_iv);
    }

    private void initData(){
        // Clears Glide's in-memory cache before the page bitmaps are built.
        Glide.get(this).clearMemory();
        title_tv.setText(title);
        Score score = new Select().from(Score.class).where(Score_Table.id.is(id)).querySingle();
        // Optional fields are appended only when non-empty; artist "A", key_play "G" and capo "2"
        // give "A | 1=G | Capo=2", while an empty capo gives "A | 1=G".
        String info = score.artist;
        if (!TextUtils.isEmpty(score.key_play))
        {
            info = info + " | 1=" + score.key_play;
        }
        if (!TextUtils.isEmpty(score.capo))
        {
            info = info + " | Capo=" + score.capo;
        }
        info_tv.setText(info);
        GetScoreTask getScoreTask = new GetScoreTask();
        // Runs on the parallel thread pool rather than AsyncTask's default serial executor. No
        // arguments are passed, so the task reads the id field instead.
        getScoreTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    @Override
    public void onClick(View view) {
        // One listener serves both the header views and the popup's platform rows, so each id maps
        // to one action here.
        switch (view.getId()) {
            case R.id.back_iv:
                finish();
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

    /**
     * The share image is chosen up front, but nothing is shared until the server returns the
     * encoded id used in the link.
     */
    private void share(final SHARE_MEDIA share_type){
        UMImage image ;
        if (!TextUtils.isEmpty(pic_url)){
            image = new UMImage(context, pic_url);//网络图片
        }else{
            image = new UMImage(context, R.drawable.recommond_score);//本地图片
        }

        Config.OpenEditor = false;
        ApiService apiService = ServiceGenerator.generat();
        Call<GetShareResponse> call = apiService.getShare(id);
        call.enqueue(new Callback<GetShareResponse>() {
            @Override
            public void onResponse(Call<GetShareResponse> call, Response<GetShareResponse> response) {
                // Retrofit gives a null body for unsuccessful HTTP responses, which is treated as
                // a failed share. Otherwise the link is SHARE_BASE_URL with the encoded id
                // appended.
                if(response.body() != null) {
                    String url = Constant.SHARE_BASE_URL + response.body().getData().getEncode_id();
                    new ShareAction(MSPicScoreActivity.this).setPlatform(share_type)
                            .setCallback(umShareListener)
                            .withText(getResources().getString(R.string.slogan))
                            .withTitle(title)
                            .withMedia(image)
                            .withTargetUrl(url)
                            .share();
                }else {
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

    private void showShareView(View parent){
        // Runtime permissions exist only from API 23. The request is sent on every open, and the
        // popup is shown without waiting for the answer.
        if (Build.VERSION.SDK_INT >= 23) {
            String[] mPermissionList = new String[] {Manifest.permission.WRITE_EXTERNAL_STORAGE,Manifest.permission.ACCESS_FINE_LOCATION,Manifest.permission.CALL_PHONE,Manifest.permission.READ_LOGS,Manifest.permission.READ_PHONE_STATE,Manifest.permission.WRITE_EXTERNAL_STORAGE,Manifest.permission.SET_DEBUG_APP,Manifest.permission.SYSTEM_ALERT_WINDOW,Manifest.permission.GET_ACCOUNTS,Manifest.permission.WRITE_APN_SETTINGS};
            requestPermissions(mPermissionList,REQUEST_PERM);
        }

        // The popup is built lazily once and then reused on later clicks.
        if (share_view == null){
            LayoutInflater inflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
            View view = inflater.inflate(R.layout.share_popup, null);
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
            cancel_tv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    share_view.dismiss();
                }
            });

            // The last constructor argument makes the popup focusable, so it takes key and touch
            // input ahead of the activity.
            share_view = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams. WRAP_CONTENT,true);
            share_view.setFocusable(true);
            share_view.setAnimationStyle(R.style.popup_anim_style);
            // Restores full opacity however the popup closes, undoing the 0.6 dimming applied
            // after showAtLocation.
            share_view.setOnDismissListener(new PopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {
                    WindowManager.LayoutParams params = getWindow().getAttributes();
                    params.alpha = 1.0f;
                    getWindow().setAttributes(params);
                }
            });
            // A background drawable is set so that touches outside the focusable popup can dismiss
            // it.
            share_view.setBackgroundDrawable(new BitmapDrawable());
        }

        // Anchored to the bottom of the window with no offset; the window behind it is then dimmed
        // to 60% opacity.
        share_view.showAtLocation(parent, Gravity.BOTTOM, 0, 0);
        WindowManager.LayoutParams params = getWindow().getAttributes();
        params.alpha = 0.6f;
        getWindow().setAttributes(params);
    }

    /**
     * The String type parameters are unused as input: the task works from the activity's id field
     * and returns the saved file path to onPostExecute on the UI thread.
     */
    public class GetScoreTask extends AsyncTask<String, String, String> {
        @Override
        protected String doInBackground(String... ids) {
            Bitmap bitmap;
            String picpath;
            Bitmap first_bitmap = null;
            asset_list = new Select().from(Asset.class).where(Asset_Table.score_id.is(id)).queryList();
            int count = asset_list.size();
            // Decode every page and stack them into one tall image
            for (int i = 0; i < count; i++) {
                // Reset on each pass, so a page that fails to decode yields null rather than
                // reusing the previous page.
                bitmap = null;
                try {
                    byte[] bitmapArray;
                    bitmapArray = Base64.decode(asset_list.get(i).content, Base64.DEFAULT);
                    BitmapFactory.Options options = new BitmapFactory.Options();
                    // RGB_565 stores 2 bytes per pixel instead of 4 and has no alpha. A 1000x1400
                    // page takes about 2.8 MB instead of 5.6 MB.
                    options.inPreferredConfig = Bitmap.Config.RGB_565;
                    bitmap = BitmapFactory.decodeByteArray(bitmapArray, 0, bitmapArray.length, options);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // The first page seeds the accumulator and each later page is merged beneath it;
                // with three pages this gives p0, then merge(p0, p1), then merge of that result
                // with p2.
                if (i == 0) {
                    first_bitmap = bitmap;
                } else {
                    first_bitmap = BitmapUtil.mergeBitmap_Vertical(first_bitmap, bitmap, false);
                }
            }

            // Always written under the name "temp", so each load reuses that name.
            picpath = BitmapUtil.saveBitmap(first_bitmap, "temp");
            return picpath;
        }

        @Override
        protected void onPostExecute(String picpath) {
            // The initial state centres on (0,0), the image's top-left, so the score opens at its
            // beginning.
            score_iv.setImage(ImageSource.uri(picpath),new ImageViewState(0, new PointF(0,0), 0));
            // Center-crop as the minimum scale means that, when fully zoomed out, the image still
            // covers the whole view.
            score_iv.setMinimumScaleType(SubsamplingScaleImageView.SCALE_TYPE_CENTER_CROP);
            // Only onReady does anything: it closes the progress dialog started in onCreate.
            score_iv.setOnImageEventListener(new SubsamplingScaleImageView.OnImageEventListener() {
                @Override
                public void onReady() {
                    Util.stopProgressDialog();
                }

                @Override
                public void onImageLoaded() {

                }

                @Override
                public void onPreviewLoadError(Exception e) {

                }

                @Override
                public void onImageLoadError(Exception e) {

                }

                @Override
                public void onTileLoadError(Exception e) {

                }

                @Override
                public void onPreviewReleased() {

                }

            });
            super.onPostExecute(picpath);
        }

    }

    /**
     * Maps each share outcome reported by Umeng to a toast; errors also log the throwable's
     * message when one is given.
     */
    private UMShareListener umShareListener = new UMShareListener() {
        @Override
        public void onResult(SHARE_MEDIA platform) {
            Log.d("plat","platform"+platform);
            ToastUtil.showToast(context, R.string.share_success);
        }

        @Override
        public void onError(SHARE_MEDIA platform, Throwable t) {
            ToastUtil.showToast(context, R.string.share_failed);
            if(t!=null) {
                Log.e("throw","throw:"+t.getMessage());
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
        // Forwards the result from the external platform app so that Umeng can call
        // umShareListener.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
        Log.d("result","onActivityResult");

    }

    @Override
    protected void onDestroy() {
        // Popups are dismissed and cleared before the activity goes away so their windows do not
        // outlive it. The progress dialog is also closed here in case the image never reached
        // onReady.
        if (share_view != null) {
            share_view.dismiss();
            share_view = null;
        }

        if (info_view != null) {
            info_view.dismiss();
            info_view = null;
        }
        Util.stopProgressDialog();
        super.onDestroy();
    }
}
