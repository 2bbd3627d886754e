package obvetro.com.youpua.common;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;

import java.util.ArrayList;
import java.util.List;

/**
 * RecyclerView adapter that inflates one layout per data item and binds it in convert. It adds
 * header views above the data, an empty view and a loading view shown in the list's place (in the
 * RecyclerView's parent, not as items), load-more at the end of the data, an optional fade-in, and
 * item, long and child click listeners. Positions handed to listeners index the data.
 */
public abstract class BaseQuickAdapter<T> extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /** Header i has view type HEADER_TYPE + i. */
    private static final int HEADER_TYPE = 0x10000000;
    protected final String TAG = getClass().getSimpleName();
    protected Context mContext;
    protected List<T> mData;
    protected int mLayoutResId;

    private final List<View> mHeaderViews = new ArrayList<>();
    private RecyclerView mRecyclerView;
    private View mEmptyView;
    private View mLoadingView;
    /** True from setLoadingView until the next data change. */
    private boolean mLoading;

    private RequestLoadMoreListener mLoadMoreListener;
    private boolean mNextLoadEnable;
    private boolean mLoadingMore;
    private int mPageSize;

    private boolean mOpenAnimation;
    private int mLastAnimatedPosition = -1;

    private OnRecyclerViewItemClickListener mOnItemClickListener;
    private OnRecyclerViewItemLongClickListener mOnItemLongClickListener;
    private OnRecyclerViewItemChildClickListener mOnItemChildClickListener;

    public BaseQuickAdapter(int layoutResId, List<T> data) {
        mLayoutResId = layoutResId;
        mData = data == null ? new ArrayList<T>() : data;
        registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onChanged() {
                onDataChanged();
            }

            @Override
            public void onItemRangeInserted(int positionStart, int itemCount) {
                onDataChanged();
            }

            @Override
            public void onItemRangeRemoved(int positionStart, int itemCount) {
                onDataChanged();
            }
        });
    }

    protected abstract void convert(BaseViewHolder helper, T item);

    public List<T> getData() {
        return mData;
    }

    public void setNewData(List<T> data) {
        mData = data == null ? new ArrayList<T>() : data;
        mLoadingMore = false;
        mLastAnimatedPosition = -1;
        notifyDataSetChanged();
    }

    public void remove(int position) {
        mData.remove(position);
        notifyItemRemoved(position + getHeaderLayoutCount());
    }

    public int getHeaderLayoutCount() {
        return mHeaderViews.size();
    }

    /**
     * Adds a view above the data. A view without layout params gets full width and its own
     * height, so callers may change them afterwards.
     */
    public void addHeaderView(View header) {
        if (header.getLayoutParams() == null) {
            header.setLayoutParams(new RecyclerView.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        }
        mHeaderViews.add(header);
        notifyItemInserted(mHeaderViews.size() - 1);
    }

    /**
     * Shown beside the list, in place of it, while there is no data.
     */
    public void setEmptyView(View emptyView) {
        mEmptyView = emptyView;
        updateEmptyState();
    }

    /**
     * Shown in place of the list until the data first changes.
     */
    public void setLoadingView(View loadingView) {
        mLoadingView = loadingView;
        mLoading = true;
        updateEmptyState();
    }

    /**
     * Enables load-more: once at least pageSize items are listed, binding the last one asks the
     * listener for the next page.
     */
    public void openLoadMore(int pageSize, boolean enable) {
        mPageSize = pageSize;
        mNextLoadEnable = enable;
    }

    public void setOnLoadMoreListener(RequestLoadMoreListener listener) {
        mLoadMoreListener = listener;
    }

    /**
     * Ends the current load; with isNextLoad false no more pages are requested.
     */
    public void notifyDataChangedAfterLoadMore(boolean isNextLoad) {
        mNextLoadEnable = isNextLoad;
        mLoadingMore = false;
        notifyDataSetChanged();
    }

    /**
     * Appends the loaded page, then ends the load as above.
     */
    public void notifyDataChangedAfterLoadMore(List<T> data, boolean isNextLoad) {
        mNextLoadEnable = isNextLoad;
        mLoadingMore = false;
        if (data != null && !data.isEmpty()) {
            int start = getHeaderLayoutCount() + mData.size();
            mData.addAll(data);
            notifyItemRangeInserted(start, data.size());
        }
    }

    /**
     * Items fade in the first time they appear.
     */
    public void openLoadAnimation() {
        mOpenAnimation = true;
    }

    public void setOnRecyclerViewItemClickListener(OnRecyclerViewItemClickListener listener) {
        mOnItemClickListener = listener;
    }

    public void setOnRecyclerViewItemLongClickListener(OnRecyclerViewItemLongClickListener listener) {
        mOnItemLongClickListener = listener;
    }

    public void setOnRecyclerViewItemChildClickListener(OnRecyclerViewItemChildClickListener listener) {
        mOnItemChildClickListener = listener;
    }

    @Override
    public int getItemCount() {
        return getHeaderLayoutCount() + mData.size();
    }

    @Override
    public int getItemViewType(int position) {
        return position < getHeaderLayoutCount() ? HEADER_TYPE + position : 0;
    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        mContext = parent.getContext();
        int header = viewType - HEADER_TYPE;
        if (header >= 0 && header < mHeaderViews.size()) {
            return new BaseViewHolder(mHeaderViews.get(header));
        }
        return new BaseViewHolder(LayoutInflater.from(mContext).inflate(mLayoutResId, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        int index = position - getHeaderLayoutCount();
        if (index < 0) {
            return;
        }
        final BaseViewHolder helper = (BaseViewHolder) holder;
        convert(helper, mData.get(index));
        if (mOnItemClickListener != null) {
            helper.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int p = dataPosition(helper);
                    if (p >= 0 && mOnItemClickListener != null) {
                        mOnItemClickListener.onItemClick(v, p);
                    }
                }
            });
        }
        if (mOnItemLongClickListener != null) {
            helper.itemView.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    int p = dataPosition(helper);
                    return p >= 0 && mOnItemLongClickListener != null
                            && mOnItemLongClickListener.onItemLongClick(v, p);
                }
            });
        }
        if (mNextLoadEnable && !mLoadingMore && mLoadMoreListener != null
                && index == mData.size() - 1 && mData.size() >= mPageSize) {
            mLoadingMore = true;
            mLoadMoreListener.onLoadMoreRequested();
        }
    }

    @Override
    public void onViewAttachedToWindow(RecyclerView.ViewHolder holder) {
        super.onViewAttachedToWindow(holder);
        int position = holder.getLayoutPosition();
        if (mOpenAnimation && position >= getHeaderLayoutCount() && position > mLastAnimatedPosition) {
            mLastAnimatedPosition = position;
            holder.itemView.setAlpha(0f);
            holder.itemView.animate().alpha(1f).setDuration(300).start();
        }
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        mRecyclerView = recyclerView;
        mContext = recyclerView.getContext();
        updateEmptyState();
    }

    /**
     * Takes the empty and loading views out of the parent again, so a replacing adapter starts
     * from the plain list.
     */
    @Override
    public void onDetachedFromRecyclerView(RecyclerView recyclerView) {
        super.onDetachedFromRecyclerView(recyclerView);
        if (recyclerView != mRecyclerView) {
            return;
        }
        for (View v : new View[]{mEmptyView, mLoadingView}) {
            if (v != null && v.getParent() == recyclerView.getParent() && v.getParent() != null) {
                ((ViewGroup) v.getParent()).removeView(v);
            }
        }
        recyclerView.setVisibility(View.VISIBLE);
        mRecyclerView = null;
    }

    private int dataPosition(RecyclerView.ViewHolder holder) {
        int p = holder.getAdapterPosition();
        if (p == RecyclerView.NO_POSITION) {
            p = holder.getLayoutPosition();
        }
        return p == RecyclerView.NO_POSITION ? -1 : p - getHeaderLayoutCount();
    }

    private void onDataChanged() {
        mLoading = false;
        updateEmptyState();
    }

    /**
     * Shows the loading view (until the first data change) or the empty view in the list's place
     * while there is no data, and the list otherwise.
     */
    private void updateEmptyState() {
        RecyclerView rv = mRecyclerView;
        if (rv == null || !(rv.getParent() instanceof ViewGroup)) {
            return;
        }
        boolean empty = getItemCount() - getHeaderLayoutCount() <= 0;
        View shown = !empty ? null : mLoading && mLoadingView != null ? mLoadingView : mEmptyView;
        for (View v : new View[]{mLoadingView, mEmptyView}) {
            if (v == null) {
                continue;
            }
            if (v == shown) {
                placeBeside(rv, v);
                v.setVisibility(View.VISIBLE);
            } else if (v.getParent() == rv.getParent()) {
                v.setVisibility(View.GONE);
            }
        }
        rv.setVisibility(shown == null ? View.VISIBLE : View.GONE);
    }

    private static void placeBeside(RecyclerView rv, View v) {
        ViewGroup parent = (ViewGroup) rv.getParent();
        ViewParent old = v.getParent();
        if (old == parent) {
            return;
        }
        if (old instanceof ViewGroup) {
            ((ViewGroup) old).removeView(v);
        }
        ViewGroup.LayoutParams lp = v.getLayoutParams();
        if (lp == null) {
            lp = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        }
        parent.addView(v, parent.indexOfChild(rv) + 1, lp);
    }

    /**
     * Click listener for a child view of an item; reports to the adapter's child-click listener
     * with the item's data position.
     */
    public class OnItemChildClickListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            if (mOnItemChildClickListener == null || mRecyclerView == null) {
                return;
            }
            RecyclerView.ViewHolder holder = mRecyclerView.findContainingViewHolder(v);
            int p = holder == null ? -1 : dataPosition(holder);
            if (p >= 0) {
                mOnItemChildClickListener.onItemChildClick(BaseQuickAdapter.this, v, p);
            }
        }
    }

    public interface RequestLoadMoreListener {
        void onLoadMoreRequested();
    }

    public interface OnRecyclerViewItemClickListener {
        void onItemClick(View view, int position);
    }

    public interface OnRecyclerViewItemLongClickListener {
        boolean onItemLongClick(View view, int position);
    }

    public interface OnRecyclerViewItemChildClickListener {
        void onItemChildClick(BaseQuickAdapter adapter, View view, int position);
    }
}
