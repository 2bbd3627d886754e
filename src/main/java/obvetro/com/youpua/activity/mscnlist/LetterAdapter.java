/*
 * Binds a list of strings into letter_item rows through BaseQuickAdapter, which inflates the
 * layout for each item and calls convert with that string.
 */
package obvetro.com.youpua.activity.mscnlist;

import java.util.List;

import obvetro.com.youpua.R;
import obvetro.com.youpua.common.BaseQuickAdapter;
import obvetro.com.youpua.common.BaseViewHolder;

/**
 * One letter per row for the letter filter dialog.
 */
public class LetterAdapter extends BaseQuickAdapter<String> {

    /**
     * A null list becomes an empty one in the base constructor.
     */
    public LetterAdapter(List<String> data) {
        super(R.layout.letter_item, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, String item) {
        helper.setText(R.id.letter_tv, item);
    }
}
