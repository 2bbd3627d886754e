/*
 * Shows a full-screen detail card for one topic or one artist handed over in the launching Intent.
 * The "type" extra picks which parcelable model the "data" extra is read as: 2 means a topic, and
 * any other value means an artist. onCreate reads the extras first. initView then binds the views
 * and makes the status bar translucent. initData fills the title and description and loads the
 * cover picture twice: once plainly into the head image and once blurred into the background.
 * Tapping the close icon finishes the screen with a slide-out animation.
 */
package obvetro.com.youpua.activity.theme;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;

import jp.wasabeef.glide.transformations.BlurTransformation;

import obvetro.com.youpua.R;
import obvetro.com.youpua.activity.BaseActivity;
import obvetro.com.youpua.communication.model.GetFamousArtistResponse;
import obvetro.com.youpua.communication.model.GetTopicResponse;
import obvetro.com.youpua.util.BitmapUtil;
import obvetro.com.youpua.util.Util;

public class DetailActivity extends BaseActivity implements View.OnClickListener {

    private ImageView close_iv;
    private Context context;
    private ImageView bg_iv;
    private ImageView head_iv;
    private TextView title_tv;
    private TextView content_tv;

    private int type;
    private GetFamousArtistResponse.Data artist_data;
    private GetTopicResponse.Data topic_data;
    private LinearLayout bg_ll;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.theme_detail);
        if (getIntent() != null) {
            // When the extra is absent, type becomes 0 and the artist branch is taken.
            type = getIntent().getIntExtra("type", 0);
            if (type == 2) {
                topic_data = getIntent().getParcelableExtra("data");

            } else {
                artist_data = getIntent().getParcelableExtra("data");

            }
        }

        // context must be assigned before initView, which passes it to Util.getStatusHeight, and
        // before initData, which passes it to BlurTransformation.
        context = this;
        initView();
        initData();

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.close_iv:
                finish();
                // Called right after finish so that the exit uses these animations. They match the
                // anim_bottom_in / hold pair that ThemeActivity uses when it opens this screen.
                overridePendingTransition(R.anim.hold, R.anim.anim_bottom_out);
                break;
        }
    }

    private void initView() {

        bg_iv = (ImageView) findViewById(R.id.bg_iv);
        bg_ll = (LinearLayout) findViewById(R.id.bg_ll);
        close_iv = (ImageView) findViewById(R.id.close_iv);
        head_iv = (ImageView) findViewById(R.id.head_iv);
        title_tv = (TextView) findViewById(R.id.title_tv);
        content_tv = (TextView) findViewById(R.id.content_tv);
        close_iv.setOnClickListener(this);


        // From API 19 the window draws beneath a translucent status bar. bg_ll is padded down by
        // the status bar height so its content is not covered by it.
        if (Build.VERSION.SDK_INT >= 19) {
            Window window = getWindow();
            window.setFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS,
                    WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            int height = Util.getStatusHeight(context);
            bg_ll.setPadding(0, height, 0, 0);
        }
    }

    private void initData() {

        if (type == 2) {
            title_tv.setText(topic_data.getName());
            content_tv.setText(topic_data.getDesc());
            // Both loads use the same cover URL. The head image gets a placeholder while loading,
            // and the background copy is blurred with radius 80. The application context ties
            // these requests to the application rather than to this activity.
            Glide.with(this.getApplicationContext()).load(topic_data.getCover_pic()).crossFade().centerCrop().placeholder(R.drawable.mscn_head).into(head_iv);
            Glide.with(this.getApplicationContext()).load(topic_data.getCover_pic()).crossFade().centerCrop().bitmapTransform(new BlurTransformation(context, 80)).into(bg_iv);
        } else {
            title_tv.setText(artist_data.getName());
            content_tv.setText(artist_data.getDesc());
            Glide.with(this.getApplicationContext()).load(artist_data.getCover_pic()).crossFade().centerCrop().placeholder(R.drawable.mscn_head).into(head_iv);
            Glide.with(this.getApplicationContext()).load(artist_data.getCover_pic()).crossFade().centerCrop().bitmapTransform(new BlurTransformation(context, 80)).into(bg_iv);
        }
    }

    /**
     * Downloads the image at params[0] off the main thread and sets it sharp and blurred (radius
     * 60) on the UI thread. A failed download leaves both views unchanged.
     */
    public class GetHeadTask extends AsyncTask<String, String, String> {
        /**
         * Written on the background thread and read in onPostExecute. The result goes through this
         * field, not through the String result, which is always null.
         */
        private Bitmap bitmap;

        @Override
        protected String doInBackground(String... params) {
            try {
                bitmap = BitmapUtil.getHttpBitmap(params[0]);
            } catch (Exception e) {
                // A thrown download leaves bitmap null, and onPostExecute then skips both views.
                e.printStackTrace();
            }
            return null;
        }

        @Override
        protected void onPostExecute(String s) {
            if (bitmap != null) {
                head_iv.setImageBitmap(bitmap);
                Bitmap blurbitmap = BitmapUtil.doBlur(bitmap, 60, false);
                bg_iv.setImageBitmap(blurbitmap);
            }
            super.onPostExecute(s);
        }
    }
}
