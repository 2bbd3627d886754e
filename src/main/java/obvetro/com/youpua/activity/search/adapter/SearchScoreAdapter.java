/*
 * Fills each score row in the search results with its title, artist, an optional download count
 * and a row of tag chips. The chips are built in a fixed order: instrument (when named), asset
 * type, original, simple and playing key. The tag container keeps the id of the item it last
 * showed as its view tag. convert compares that id with the bound item to decide whether to fill,
 * rebuild or leave the chips, and createTextView makes each chip.
 */
package obvetro.com.youpua.activity.search.adapter;

import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.List;

import obvetro.com.youpua.R;
import obvetro.com.youpua.common.BaseQuickAdapter;
import obvetro.com.youpua.common.BaseViewHolder;
import obvetro.com.youpua.communication.model.GetSearchResponse;
import obvetro.com.youpua.util.TypeConverter;
import obvetro.com.youpua.util.Util;

public class SearchScoreAdapter extends BaseQuickAdapter<GetSearchResponse.Data.ScoreBean> {
    public SearchScoreAdapter(List<GetSearchResponse.Data.ScoreBean> data) {
        super(R.layout.search_score_item, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, GetSearchResponse.Data.ScoreBean item) {
        helper.setText(R.id.title_tv, item.getName());
        helper.setText(R.id.artist_tv, item.getArtist_name());
        // The download text is shown only above 100. At exactly 100 or below, count_tv is
        // cleared, as rows are reused.
        helper.setText(R.id.count_tv, "");
        if (item.getDownloads() > 100) {
            helper.setText(R.id.count_tv, item.getDownloads() + mContext.getResources().getString(R.string.people_download));
        }
        // Computed once, before the branch; an empty name means no instrument chip in either
        // branch.
        String imt = TypeConverter.getImtName(item.getInstruments_type());
        // The tag row remembers the id of the item whose tags it shows, so recycled rows are only rebuilt when needed
        if (helper.getView(R.id.tag_ll).getTag() == null) {
            // A row bound for the first time has no tag yet, so its id is stored and chips are
            // added without clearing the container.
            helper.setTag(R.id.tag_ll, item.getId());
            if (!TextUtils.isEmpty(imt))
                helper.addView(R.id.tag_ll, createTextView(imt));
            // The asset type chip is added unconditionally, whatever name the converter returns.
            helper.addView(R.id.tag_ll, createTextView(TypeConverter.getTypeName(item.getAsset_type())));
            if (item.getIs_original() == 1) {
                helper.addView(R.id.tag_ll, createTextView(mContext.getResources().getString(R.string.original)));
            }
            if (item.getIs_simple() == 1) {
                helper.addView(R.id.tag_ll, createTextView(mContext.getResources().getString(R.string.simple)));
            }
            if (!TextUtils.isEmpty(item.getKey_play())) {
                helper.addView(R.id.tag_ll, createTextView(item.getKey_play() + mContext.getResources().getString(R.string.key)));
            }

        } else if (!helper.getView(R.id.tag_ll).getTag().equals(item.getId())) {
            // Reached only for a row last bound to a different id; its old chips are removed
            // before new ones are added, or they would pile up. When the id matches, neither
            // branch runs and the chips are kept as they are.
            helper.setTag(R.id.tag_ll, item.getId());
            LinearLayout ll = helper.getView(R.id.tag_ll);
            ll.removeAllViews();
            if (!TextUtils.isEmpty(imt))
                helper.addView(R.id.tag_ll, createTextView(imt));
            helper.addView(R.id.tag_ll, createTextView(TypeConverter.getTypeName(item.getAsset_type())));
            if (item.getIs_original() == 1) {
                helper.addView(R.id.tag_ll, createTextView(mContext.getResources().getString(R.string.original)));
            }
            if (item.getIs_simple() == 1) {
                helper.addView(R.id.tag_ll, createTextView(mContext.getResources().getString(R.string.simple)));
            }
            if (!TextUtils.isEmpty(item.getKey_play())) {
                helper.addView(R.id.tag_ll, createTextView(item.getKey_play() + mContext.getResources().getString(R.string.key)));
            }
        }
    }

    /**
     * Builds one chip sized to its text, with 5dp top and right margins to space the chips apart,
     * the bordered background and the tag colour.
     */
    private View createTextView(String text) {
        TextView tv = new TextView(mContext);
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        lp.setMargins(0, Util.dip2px(mContext, 5), Util.dip2px(mContext, 5), 0);
        tv.setLayoutParams(lp);

        tv.setBackground(mContext.getResources().getDrawable(R.drawable.score_info_tag_border));
        tv.setTextColor(mContext.getResources().getColor(R.color.tag_text));
        // getDimension already returns pixels, so the pixel unit keeps the size from being scaled
        // a second time.
        tv.setTextSize(TypedValue.COMPLEX_UNIT_PX, mContext.getResources().getDimension(R.dimen.version_text));
        tv.setText(text);
        tv.setTag(text);
        return tv;
    }
}
