package obvetro.com.youpua.common;

import java.util.List;

/**
 * Base for adapters whose rows have different layouts: subclasses pick the view type in
 * getItemViewType and inflate the matching layout in onCreateViewHolder.
 */
public abstract class BaseMultiItemQuickAdapter<T> extends BaseQuickAdapter<T> {

    public BaseMultiItemQuickAdapter(List<T> data) {
        super(0, data);
    }
}
