/*
 * Binds each artist entry to a mscn_list_item row: the name goes into a text view, and Glide loads
 * the cover picture into the head image.
 */
package obvetro.com.youpua.activity.mscnlist;

import android.widget.ImageView;

import com.bumptech.glide.Glide;

import java.util.List;

import jp.wasabeef.glide.transformations.CropCircleTransformation;

import obvetro.com.youpua.R;
import obvetro.com.youpua.common.BaseQuickAdapter;
import obvetro.com.youpua.common.BaseViewHolder;
import obvetro.com.youpua.communication.model.GetMscnListResponse;

public class MscnListAdapter extends BaseQuickAdapter<GetMscnListResponse.Data> {
    public MscnListAdapter(List<GetMscnListResponse.Data> data) {
        super(R.layout.mscn_list_item, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, GetMscnListResponse.Data item) {
        helper.setText(R.id.name_tv, item.getName());
        // The picture is scaled to 80 by 80 pixels, cropped to a circle and faded in, with a small
        // head drawable shown until it loads.
        Glide.with(mContext)
                .load(item.getCover_pic())
                .crossFade()
                .override(80,80)
                .bitmapTransform(new CropCircleTransformation(mContext))
                .placeholder(mContext.getResources().getDrawable(R.drawable.search_head_small))
                .into((ImageView) helper.getView(R.id.head_iv));
    }
}
