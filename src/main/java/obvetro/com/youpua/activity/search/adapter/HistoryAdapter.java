/*
 * Binds each saved search history entry to a row, showing its keyword and giving the delete icon a
 * child-click listener.
 */
package obvetro.com.youpua.activity.search.adapter;

import java.util.List;

import obvetro.com.youpua.R;
import obvetro.com.youpua.common.BaseQuickAdapter;
import obvetro.com.youpua.common.BaseViewHolder;
import obvetro.com.youpua.db.model.SearchHistory;

public class HistoryAdapter extends BaseQuickAdapter<SearchHistory> {
    public HistoryAdapter(List<SearchHistory> data) {
        super(R.layout.search_histroy_item, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, SearchHistory item) {
        helper.setText(R.id.title_tv, item.keyword);
        // A new listener instance is attached on every bind, replacing whatever listener a
        // recycled row held before.
        helper.setOnClickListener(R.id.del_iv, new OnItemChildClickListener());
    }
}
