/*
 * Fills each artist row of the search results: the cover is loaded into the head image cropped to
 * a circle, and the name and score count are written into the row's text views.
 */
package obvetro.com.youpua.activity.search.adapter;

import android.widget.ImageView;

import com.bumptech.glide.Glide;

import java.util.List;

import jp.wasabeef.glide.transformations.CropCircleTransformation;

import obvetro.com.youpua.R;
import obvetro.com.youpua.common.BaseQuickAdapter;
import obvetro.com.youpua.common.BaseViewHolder;
import obvetro.com.youpua.communication.model.GetSearchResponse;

public class SearchArtistAdapter extends BaseQuickAdapter<GetSearchResponse.Data.ArtistBean> {

    public SearchArtistAdapter(List<GetSearchResponse.Data.ArtistBean> data) {
        super(R.layout.search_artist_item, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, GetSearchResponse.Data.ArtistBean item) {
        // Glide loads asynchronously; the small head drawable fills the view until the cover
        // arrives, and then the cover cross-fades in.
        Glide.with(mContext)
                .load(item.getCoverpic())
                .centerCrop()
                .crossFade()
                .placeholder(R.drawable.search_head_small)
                .bitmapTransform(new CropCircleTransformation(mContext))
                .into((ImageView) helper.getView(R.id.head_iv));

        helper.setText(R.id.title_tv,item.getName());
        // The count is joined straight to the localized suffix, so 12 becomes "12" followed by
        // that string with nothing in between.
        String total = item.getScores_count()+mContext.getResources().getString(R.string.scores);
        helper.setText(R.id.total_tv,total);
    }
}
