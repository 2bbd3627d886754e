/*
 * Fills a ViewPager from a copy of the given ImageInfo list and moves it along with a Runnable
 * that re-posts itself on a main-thread Handler. setList, attaching and detaching all go through
 * restart or removeCallbacks, so at most one advance is pending, and only while the view is
 * attached and has two or more pages. Each page is an ImageView built on demand and loaded with
 * Glide.
 */
package obvetro.com.youpua.view;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.bumptech.glide.Glide;

import java.util.ArrayList;
import java.util.List;

/**
 * Banner: a ViewPager with one image per ImageInfo that moves on to the next page every few
 * seconds while attached, back to the first after the last. A tap reports the page's info.
 */
public class ImageCycleView extends FrameLayout {
    /**
     * 4 seconds between moves; the first move comes one interval after the view is attached or
     * setList is called.
     */
    private static final long INTERVAL = 4000;
    private final List<ImageInfo> infos = new ArrayList<>();
    private final ViewPager pager;
    /**
     * Bound to the main looper so that advance runs on the UI thread, where the pager may be
     * touched.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    private OnPageClickListener listener;

    /**
     * Re-posts itself on every run. With 3 pages, sitting on page 2, it computes (2+1)%3 = 0 and
     * scrolls back to page 0 with animation.
     */
    private final Runnable advance = new Runnable() {
        @Override
        public void run() {
            if (infos.size() > 1) {
                pager.setCurrentItem((pager.getCurrentItem() + 1) % infos.size(), true);
            }
            handler.postDelayed(this, INTERVAL);
        }
    };

    public ImageCycleView(Context context) {
        this(context, null);
    }

    public ImageCycleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        pager = new ViewPager(context);
        addView(pager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        pager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return infos.size();
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                // instantiateItem returns the ImageView itself as the page key, so the key and the
                // view are compared directly.
                return view == object;
            }

            @Override
            public int getItemPosition(Object object) {
                // POSITION_NONE makes notifyDataSetChanged drop and rebuild every page, so new
                // images appear even when the page count stays the same.
                return POSITION_NONE;
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                // info is captured for each page, so a tap reports the ImageInfo the page was
                // built from; the listener is read at tap time, so one set later still applies.
                final ImageInfo info = infos.get(position);
                ImageView iv = new ImageView(getContext());
                iv.setScaleType(ImageView.ScaleType.CENTER_CROP);
                iv.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (listener != null) {
                            listener.onClick(v, info);
                        }
                    }
                });
                // image may be any object; its toString() is what Glide loads, and a null image is
                // passed on as null.
                Glide.with(getContext()).load(info.image == null ? null : info.image.toString()).into(iv);
                container.addView(iv);
                return iv;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                container.removeView((View) object);
            }
        });
    }

    /**
     * Replaces the pages with a copy of list and starts again from the first.
     */
    public void setList(List<ImageInfo> list) {
        // infos is a copy of the caller's list, so later edits to that list don't reach the pager
        // until setList is called again; a null list leaves the banner empty.
        infos.clear();
        if (list != null) {
            infos.addAll(list);
        }
        // Must come after infos changes so that the adapter's count matches the list before the
        // pager jumps back to page 0.
        pager.getAdapter().notifyDataSetChanged();
        pager.setCurrentItem(0, false);
        restart();
    }

    public void setOnPageClickListener(OnPageClickListener listener) {
        this.listener = listener;
    }

    private void restart() {
        // Clearing first keeps a single chain of advance posts; posting is skipped when the view
        // is detached or has fewer than two pages.
        handler.removeCallbacks(advance);
        if (isAttachedToWindow() && infos.size() > 1) {
            handler.postDelayed(advance, INTERVAL);
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        restart();
    }

    @Override
    protected void onDetachedFromWindow() {
        // Stops the loop so that no post stays queued on the Handler after the view leaves the
        // window.
        handler.removeCallbacks(advance);
        super.onDetachedFromWindow();
    }

    /**
     * One page: the image (a URL), a caption and the value handed back on a tap.
     */
    public static class ImageInfo {
        public Object image;
        public String text;
        public Object value;

        public ImageInfo(Object image, String text, Object value) {
            this.image = image;
            this.text = text;
            this.value = value;
        }
    }

    public interface OnPageClickListener {
        void onClick(View imageView, ImageInfo imageInfo);
    }
}
