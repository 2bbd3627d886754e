package obvetro.com.youpua.activity.main.adapter;

import android.widget.ImageView;

import com.bumptech.glide.Glide;

import java.util.List;

import jp.wasabeef.glide.transformations.CropCircleTransformation;

import obvetro.com.youpua.R;
import obvetro.com.youpua.common.BaseQuickAdapter;
import obvetro.com.youpua.common.BaseViewHolder;
import obvetro.com.youpua.communication.model.FamousArtist;

/**
 * Famous musicians: a round cover with the name below.
 */
public class MusicianAdapter extends BaseQuickAdapter<FamousArtist> {

    public MusicianAdapter(List<FamousArtist> data) {
        super(R.layout.musician_list_item, data);
    }

    /**
     * Refills the current list in place, as the score adapters' swap does; with no list the given
     * one is adopted.
     */
    public void swap(List<FamousArtist> data) {
        if (mData == null) {
            mData = data;
        } else if (mData != data) {
            mData.clear();
            mData.addAll(data);
        }
        notifyDataSetChanged();
    }

    @Override
    protected void convert(BaseViewHolder helper, FamousArtist item) {
        helper.setText(R.id.name_tv, item.getName());
        Glide.with(mContext)
                .load(item.getCover_pic())
                .crossFade()
                .placeholder(R.drawable.mscn_head)
                .bitmapTransform(new CropCircleTransformation(mContext))
                .into((ImageView) helper.getView(R.id.cover_iv));
    }
}
