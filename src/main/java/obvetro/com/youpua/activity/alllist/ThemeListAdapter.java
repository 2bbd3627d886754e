/*
 * Binds GetCategory1Response.Data items into theme_all_item cells. Each cell shows only the cover
 * image, loaded by Glide behind a placeholder. No text is set.
 */
package obvetro.com.youpua.activity.alllist;

import android.widget.ImageView;

import com.bumptech.glide.Glide;

import java.util.List;

import obvetro.com.youpua.R;
import obvetro.com.youpua.common.BaseQuickAdapter;
import obvetro.com.youpua.common.BaseViewHolder;
import obvetro.com.youpua.communication.model.GetCategory1Response;

public class ThemeListAdapter extends BaseQuickAdapter<GetCategory1Response.Data> {

    public ThemeListAdapter(List<GetCategory1Response.Data> data) {
        super(R.layout.theme_all_item, data);
    }
    @Override
    protected void convert(BaseViewHolder helper, GetCategory1Response.Data item) {
        // crossFade fades from the placeholder drawable to the loaded cover, and centerCrop fills
        // the cell.
        Glide.with(mContext)
                .load(item.getCover_pic())
                .placeholder(mContext.getResources().getDrawable(R.drawable.recommond_theme))
                .crossFade()
                .centerCrop()
                .into((ImageView) helper.getView(R.id.theme_iv));
    }
}
