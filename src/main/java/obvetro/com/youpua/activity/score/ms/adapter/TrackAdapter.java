/*
 * Fills each track_item row with a running number and the track's name.
 */
package obvetro.com.youpua.activity.score.ms.adapter;

import java.util.List;

import obvetro.com.youpua.R;
import obvetro.com.youpua.common.BaseQuickAdapter;
import obvetro.com.youpua.common.BaseViewHolder;
import obvetro.com.youpua.communication.model.TrackBean;

public class TrackAdapter extends BaseQuickAdapter<TrackBean> {
    public TrackAdapter(List<TrackBean> data) {
        super(R.layout.track_item, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, TrackBean item) {
        // The layout position is zero-based, so position 0 shows "1". Adding an empty string turns
        // the int into text.
        helper.setText(R.id.num_tv,((helper.getLayoutPosition())+1)+"");
        helper.setText(R.id.name_tv,item.getName());
    }
}
