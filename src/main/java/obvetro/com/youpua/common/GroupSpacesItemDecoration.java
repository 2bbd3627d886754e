package obvetro.com.youpua.common;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Vertical list in groups of groupSize items: space pixels between items of a group and
 * groupSize times that after each whole group (e.g. 1dp lines and a 3dp gap for groups of 3).
 */
public class GroupSpacesItemDecoration extends RecyclerView.ItemDecoration {
    private final int space;
    private final int groupSize;

    public GroupSpacesItemDecoration(int space, int groupSize) {
        this.space = space;
        this.groupSize = Math.max(1, groupSize);
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        outRect.set(0, 0, 0, (position + 1) % groupSize == 0 ? space * groupSize : space);
    }
}
