/*
 * Shows each theme as a cover image only, loaded with Glide using a cross-fade and a placeholder.
 * There is no text, so themes are told apart by their artwork.
 */
package obvetro.com.youpua.activity.main.adapter;

import android.widget.ImageView;

import com.bumptech.glide.Glide;

import java.util.List;

import obvetro.com.youpua.R;
import obvetro.com.youpua.common.BaseQuickAdapter;
import obvetro.com.youpua.common.BaseViewHolder;
import obvetro.com.youpua.communication.model.GetCategory1Response;

public class ThemeAdapter extends BaseQuickAdapter<GetCategory1Response.Data> {

    public ThemeAdapter(List<GetCategory1Response.Data> data) {
        super(R.layout.theme_list_item,data);
    }

    @Override
    protected void convert(BaseViewHolder helper, GetCategory1Response.Data item) {
        // Only the cover URL is read from the item; the bid used for navigation is handled by the
        // code that sets the click listener.
        Glide.with(mContext)
                .load(item.getCover_pic())
                .crossFade()
                .placeholder(R.drawable.recommond_theme)
                .into((ImageView)helper.getView(R.id.theme_iv));
    }
}
