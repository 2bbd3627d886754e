/*
 * Shows the details of one score passed in through the launching Intent under the "data" key.
 * onCreate reads that object, initView looks up the views and pads the title bar for a translucent
 * status bar, and initData fills the texts, appends tag chips built by createTextView, then starts
 * GetHeadTask. That task downloads the cover picture off the UI thread, then shows it and a
 * blurred copy as the header background. Both the back image and the hardware back key close the
 * screen with the same exit animation.
 */
package obvetro.com.youpua.activity.scoreinfo;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import obvetro.com.youpua.R;
import obvetro.com.youpua.communication.model.GetScoreResponse;
import obvetro.com.youpua.util.BitmapUtil;
import obvetro.com.youpua.util.TypeConverter;
import obvetro.com.youpua.util.Util;

public class ScoreInfoActivity extends Activity implements View.OnClickListener {
    private Context context;
    private ImageButton back_ib;
    private ImageView back_iv;
    private ImageView head_iv;
    private TextView name_tv;
    private TextView artist_tv;
    private RatingBar ratingBar;
    private TextView download_tv;
    private LinearLayout tag_ll;
    private TextView reason_tv;
    private LinearLayout reason_ll;
    /**
     * Set once in onCreate and read by initData; every field access there assumes it is non-null,
     * so the Intent must carry the "data" extra.
     */
    private GetScoreResponse.Data data;
    private static final String TAG="ScoreInfoActivity";
    private RelativeLayout title_rl;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_score_info);
        data = getIntent().getParcelableExtra("data");
        context = this;
        // initView must run before initData, because initData writes into the views that initView
        // looks up.
        initView();
        initData();
    }

    private void initView() {
        back_ib = (ImageButton) findViewById(R.id.back_ib);
        back_iv = (ImageView) findViewById(R.id.back_iv);
        head_iv = (ImageView) findViewById(R.id.head_iv);
        name_tv = (TextView) findViewById(R.id.name_tv);
        artist_tv = (TextView) findViewById(R.id.artist_tv);
        ratingBar = (RatingBar) findViewById(R.id.ratingBar);
        download_tv = (TextView) findViewById(R.id.download_tv);
        tag_ll = (LinearLayout) findViewById(R.id.tag_ll);
        reason_tv = (TextView) findViewById(R.id.reason_tv);
        reason_ll = (LinearLayout) findViewById(R.id.reason_ll);
        title_rl = (RelativeLayout) findViewById(R.id.title_rl);
        // From KitKat on, the translucent flag lets content draw under the status bar, so the
        // title bar is pushed down by the status bar height to stay visible.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            Window window = getWindow();
            // Translucent status bar
            window.setFlags(
                    WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS,
                    WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            int height = Util.getStatusHeight(context);
            // setPadding replaces all four sides, so the left and bottom padding become 0 and the
            // right becomes 10dp converted to pixels.
            title_rl.setPadding(0, height, Util
                    .dip2px(context, 10), 0);
        }
        back_iv.setOnClickListener(this);
    }

    private void initData() {
        name_tv.setText(data.getName());
        artist_tv.setText(data.getArtist());
        // The download count is only made visible above 100, for example 101 shows "101" followed
        // by the people_download text; at 100 or less the view keeps its layout visibility.
        if (data.getDownloads() > 100) {
            download_tv.setVisibility(View.VISIBLE);
            download_tv.setText(data.getDownloads() + getResources().getString(R.string.people_download));
        }
        if (!TextUtils.isEmpty(data.getDesc())) {
            reason_ll.setVisibility(View.VISIBLE);
            reason_tv.setText(data.getDesc());
        }
        // Tags are appended left to right in this order: instrument type, original, simple, then
        // key; any that does not apply is skipped, so the row may end up empty.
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
        if(!TextUtils.isEmpty(data.getKey_play())){
            tag_ll.addView(createTextView(data.getKey_play()+getResources().getString(R.string.key)));
        }
        GetHeadTask getHeadTask = new GetHeadTask();
        // Runs on the shared thread pool instead of AsyncTask's default serial executor, so the
        // download is not queued behind other serial tasks.
        getHeadTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, data.getCover_pic());
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back_iv:
                finish();
                // Called right after finish so the exit animation replaces the default one.
                overridePendingTransition(R.anim.hold, R.anim.anim_bottom_out);
                break;
        }
    }

    private View createTextView(String text) {
        TextView tv = new TextView(context);
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        lp.setMargins(Util.dip2px(context, 3), 0, Util.dip2px(context, 3), 0);
        tv.setLayoutParams(lp);
        tv.setBackground(context.getResources().getDrawable(R.drawable.score_info_tag_border));
        tv.setTextColor(context.getResources().getColor(R.color.tag_text));
        // getDimension already returns pixels, so the unit is PX to avoid scaling the size a
        // second time.
        tv.setTextSize(TypedValue.COMPLEX_UNIT_PX, context.getResources().getDimension(R.dimen.version_text));
        tv.setText(text);
        return tv;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                finish();
                overridePendingTransition(R.anim.hold, R.anim.anim_bottom_out);
                break;
        }
        return super.onKeyDown(keyCode, event);
    }



    public class GetHeadTask extends AsyncTask<String, String, String> {
        /**
         * Written in doInBackground and read in onPostExecute; AsyncTask makes the background
         * result visible to the UI thread.
         */
        private Bitmap bitmap;

        @Override
        protected String doInBackground(String... params) {
            try {
                bitmap = BitmapUtil.getHttpBitmap(params[0]);
            } catch (Exception e) {
                e.printStackTrace();
            }
            return null;
        }

        @Override
        protected void onPostExecute(String s) {
            if(bitmap!=null){
                head_iv.setImageBitmap(bitmap);
                // The blurred copy is made from the same downloaded bitmap and set as the header
                // background, while head_iv shows the sharp original.
                Bitmap blurbitmap = BitmapUtil.doBlur(bitmap,80,false);
                Drawable drawable = new BitmapDrawable(blurbitmap);
                back_ib.setBackground(drawable);
            }
            super.onPostExecute(s);
        }
    }
}
