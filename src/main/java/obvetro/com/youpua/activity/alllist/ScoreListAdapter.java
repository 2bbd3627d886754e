/*
 * Binds ScoreListBean items into score_list_item grid cells. Each cell shows the cover loaded by
 * Glide and the score name and artist as text. swap replaces the whole list at once and redraws
 * the grid.
 */
package obvetro.com.youpua.activity.alllist;

import android.widget.ImageView;

import com.bumptech.glide.Glide;

import java.util.List;

import obvetro.com.youpua.R;
import obvetro.com.youpua.common.BaseQuickAdapter;
import obvetro.com.youpua.common.BaseViewHolder;
import obvetro.com.youpua.communication.model.ScoreListBean;

public class ScoreListAdapter extends BaseQuickAdapter<ScoreListBean> {
    /**
     * When the adapter already has a list, swap clears it and copies the new items into that same
     * list object. Otherwise it adopts the given list. A null argument with an existing list makes
     * addAll throw NullPointerException.
     */
    public void swap(List<ScoreListBean> data) {
        if (mData != null) {
            this.mData.clear();
            this.mData.addAll(data);
        } else {
            this.mData = data;
        }
        notifyDataSetChanged();
    }
    public ScoreListAdapter(List<ScoreListBean> data) {
        super(R.layout.score_list_item, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, ScoreListBean item) {
        // The placeholder shows until the cover loads. centerCrop fills the cell and trims
        // whatever overflows.
        Glide.with(mContext)
                .load(item.getCover_pic())
                .placeholder(R.drawable.recommond_score)
                .centerCrop()
                .into((ImageView) helper.getView(R.id.score_iv));
        helper.setText(R.id.title_tv,item.getName());
        helper.setText(R.id.singer_tv,item.getArtist());
    }
}
