package obvetro.com.youpua.common;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.List;

import obvetro.com.youpua.view.ImageCycleView;

/**
 * ViewHolder that finds and caches the item's child views by id and sets them in one call.
 */
public class BaseViewHolder extends RecyclerView.ViewHolder {
    private final SparseArray<View> views = new SparseArray<>();

    public BaseViewHolder(View view) {
        super(view);
    }

    @SuppressWarnings("unchecked")
    public <V extends View> V getView(int viewId) {
        View view = views.get(viewId);
        if (view == null) {
            view = itemView.findViewById(viewId);
            views.put(viewId, view);
        }
        return (V) view;
    }

    public BaseViewHolder setText(int viewId, CharSequence text) {
        TextView tv = getView(viewId);
        tv.setText(text);
        return this;
    }

    /**
     * Shows the view, or removes it from the layout (GONE).
     */
    public BaseViewHolder setVisible(int viewId, boolean visible) {
        getView(viewId).setVisibility(visible ? View.VISIBLE : View.GONE);
        return this;
    }

    public BaseViewHolder setImageResource(int viewId, int resId) {
        ImageView iv = getView(viewId);
        iv.setImageResource(resId);
        return this;
    }

    public BaseViewHolder setTag(int viewId, Object tag) {
        getView(viewId).setTag(tag);
        return this;
    }

    public BaseViewHolder addView(int viewId, View child) {
        ViewGroup group = getView(viewId);
        group.addView(child);
        return this;
    }

    /**
     * An adapter's OnItemChildClickListener passed here reports the click with this row's position.
     */
    public BaseViewHolder setOnClickListener(int viewId, View.OnClickListener listener) {
        getView(viewId).setOnClickListener(listener);
        return this;
    }

    public BaseViewHolder setLayoutManager(int viewId, RecyclerView.LayoutManager layoutManager) {
        RecyclerView rv = getView(viewId);
        rv.setLayoutManager(layoutManager);
        return this;
    }

    public BaseViewHolder setAdapter(int viewId, RecyclerView.Adapter adapter) {
        RecyclerView rv = getView(viewId);
        rv.setAdapter(adapter);
        return this;
    }

    /**
     * Replaces the list's item decorations, so binding the same row again does not stack them.
     */
    public BaseViewHolder setDivider(int viewId, RecyclerView.ItemDecoration decoration) {
        RecyclerView rv = getView(viewId);
        while (rv.getItemDecorationCount() > 0) {
            rv.removeItemDecorationAt(0);
        }
        rv.addItemDecoration(decoration);
        return this;
    }

    /**
     * Gives an ImageCycleView its pages; it loads the images with its own context.
     */
    public BaseViewHolder setList(int viewId, List<ImageCycleView.ImageInfo> list, Context context) {
        ImageCycleView icv = getView(viewId);
        icv.setList(list);
        return this;
    }

    public BaseViewHolder setOnPageClickListener(int viewId, ImageCycleView.OnPageClickListener listener) {
        ImageCycleView icv = getView(viewId);
        icv.setOnPageClickListener(listener);
        return this;
    }
}
