/*
 * Binds each artist category to a row whose title is the category's group name followed directly
 * by its own name.
 */
package obvetro.com.youpua.activity.main.adapter;

import java.util.List;

import obvetro.com.youpua.R;
import obvetro.com.youpua.common.BaseQuickAdapter;
import obvetro.com.youpua.common.BaseViewHolder;
import obvetro.com.youpua.communication.model.GetArtistCategoryResponse;

public class CategoryAdapter extends BaseQuickAdapter<GetArtistCategoryResponse.Data.CategoryBean> {

    public CategoryAdapter(List<GetArtistCategoryResponse.Data.CategoryBean> data) {
        super(R.layout.search_catrgory_item,data);
    }

    @Override
    protected void convert(BaseViewHolder helper, GetArtistCategoryResponse.Data.CategoryBean item) {
        // The two strings are joined with no separator, so a group name "A" and a name "B" show as
        // "AB".
        helper.setText(R.id.title_tv,item.getCategory_group_name() + item.getName());
    }
}
