/*
 * Shows recommended scores as cards with a Glide-loaded cover, a title and an artist. Its swap
 * method lets callers load new data after the adapter has been built, such as when a network
 * response arrives.
 */
package obvetro.com.youpua.activity.main.adapter;

import android.widget.ImageView;

import com.bumptech.glide.Glide;

import java.util.List;

import obvetro.com.youpua.R;
import obvetro.com.youpua.common.BaseQuickAdapter;
import obvetro.com.youpua.common.BaseViewHolder;
import obvetro.com.youpua.communication.model.ScoreListBean;

public class RecommondScoreAdapter extends BaseQuickAdapter<ScoreListBean> {

    /**
     * When mData exists it is cleared and refilled rather than replaced, so the adapter keeps the
     * same list object. Only when mData is null does the passed list become mData. The view is
     * refreshed in both cases.
     */
    public void swap(List<ScoreListBean> data){
        if (mData != null){
            mData.clear();
            mData.addAll(data);
        }else{
            mData = data;
        }

        this.notifyDataSetChanged();
    }

    public RecommondScoreAdapter(List<ScoreListBean> data) {
        super(R.layout.score_list_item,data);
    }

    @Override
    protected void convert(BaseViewHolder helper, ScoreListBean item) {
        Glide.with(mContext)
                .load(item.getCover_pic())
                .centerCrop()
                .crossFade()
                .placeholder(R.drawable.recommond_score)
                .into((ImageView)helper.getView(R.id.score_iv));
        helper.setText(R.id.title_tv,item.getName());
        helper.setText(R.id.singer_tv,item.getArtist());
    }
}
