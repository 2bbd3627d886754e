/*
 * Shows each score page bitmap in a LongImageView with zooming turned off. It closes the shared
 * progress dialog once a page reports that it has finished loading.
 */
package obvetro.com.youpua.activity.score.recommond;

import android.graphics.Bitmap;

import java.util.List;

import obvetro.com.youpua.R;
import obvetro.com.youpua.common.BaseQuickAdapter;
import obvetro.com.youpua.common.BaseViewHolder;
import obvetro.com.youpua.util.Util;
import obvetro.com.youpua.view.LongImageView.LongImageView;

public class ScoreItemAdapter extends BaseQuickAdapter<Bitmap> {
    public ScoreItemAdapter(List<Bitmap> data) {
        super(R.layout.score_item, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, Bitmap item) {
        LongImageView longImageView = helper.getView(R.id.score_iv);
        longImageView.setZoomEnabled(false);
        longImageView.setImageBitmap(item, new LongImageView.LoadingListener() {
            @Override
            public void loadingStart() {}
            @Override
            public void loadingComplete() {
                // A completed page closes the dialog, so the first page to finish ends the loading
                // indicator. loadingStart and loadingFailed leave the dialog alone.
                Util.stopProgressDialog();
            }
            @Override
            public void loadingFailed() {}
        });

    }
}
