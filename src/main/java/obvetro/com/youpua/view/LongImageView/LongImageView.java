package obvetro.com.youpua.view.LongImageView;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * ImageView for one tall score page: as wide as it is laid out, as high as the page's aspect
 * ratio asks (unless its height is fixed).
 */
public class LongImageView extends ImageView {
    private boolean zoomEnabled = true;

    public LongImageView(Context context) {
        this(context, null);
    }

    public LongImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setAdjustViewBounds(true);
        setScaleType(ScaleType.FIT_XY);
    }

    /**
     * Only stored: the page is shown fitted to the width either way.
     */
    public void setZoomEnabled(boolean zoomEnabled) {
        this.zoomEnabled = zoomEnabled;
    }

    /**
     * Shows the page and reports loadingStart, then loadingComplete (or loadingFailed for null).
     */
    public void setImageBitmap(Bitmap bitmap, LoadingListener listener) {
        if (listener != null) {
            listener.loadingStart();
        }
        if (bitmap == null) {
            setImageDrawable(null);
            if (listener != null) {
                listener.loadingFailed();
            }
            return;
        }
        setImageBitmap(bitmap);
        if (listener != null) {
            listener.loadingComplete();
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        Drawable d = getDrawable();
        if (d == null || d.getIntrinsicWidth() <= 0 || d.getIntrinsicHeight() <= 0
                || MeasureSpec.getMode(widthMeasureSpec) == MeasureSpec.UNSPECIFIED
                || MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.EXACTLY) {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
            return;
        }
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int inner = width - getPaddingLeft() - getPaddingRight();
        int height = (int) ((long) inner * d.getIntrinsicHeight() / d.getIntrinsicWidth())
                + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(width, height);
    }

    public interface LoadingListener {
        void loadingStart();

        void loadingComplete();

        void loadingFailed();
    }
}
