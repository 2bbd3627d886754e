package com.gigamole.navigationtabstrip;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * Stand-in for a tab strip library: a small View that draws the titles, underlines the selected
 * one, follows a ViewPager and reports taps to an OnTabStripSelectedIndexListener.
 */
public class NavigationTabStrip extends View implements ViewPager.OnPageChangeListener {
    /**
     * The colors are fixed here, whereas the library takes its active and inactive colors from XML
     * attributes and setters.
     */
    private static final int SELECTED_COLOR = 0xFF333333;
    private static final int NORMAL_COLOR = 0xFF999999;

    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint linePaint = new Paint();
    private final float density;
    private String[] titles = new String[0];
    private int index;
    private ViewPager pager;
    private OnTabStripSelectedIndexListener listener;

    public NavigationTabStrip(Context context) {
        this(context, null);
    }

    public NavigationTabStrip(Context context, AttributeSet attrs) {
        super(context, attrs);
        density = getResources().getDisplayMetrics().density;
        textPaint.setTextSize(14 * getResources().getDisplayMetrics().scaledDensity);
        textPaint.setTextAlign(Paint.Align.CENTER);
        linePaint.setColor(SELECTED_COLOR);
    }

    public void setTitles(String... titles) {
        this.titles = titles;
        invalidate();
    }

    public void setViewPager(ViewPager pager, int index) {
        if (this.pager != null) {
            this.pager.removeOnPageChangeListener(this);
        }
        this.pager = pager;
        pager.addOnPageChangeListener(this);
        onPageSelected(index);
    }

    public void setOnTabStripSelectedIndexListener(OnTabStripSelectedIndexListener listener) {
        this.listener = listener;
    }

    @Override
    public void onPageSelected(int position) {
        index = position;
        invalidate();
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
                resolveSize((int) (40 * density), heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (titles.length == 0) {
            return;
        }
        float tabWidth = (float) getWidth() / titles.length;
        float baseline = getHeight() / 2f - (textPaint.ascent() + textPaint.descent()) / 2f;
        for (int i = 0; i < titles.length; i++) {
            textPaint.setColor(i == index ? SELECTED_COLOR : NORMAL_COLOR);
            canvas.drawText(titles[i], tabWidth * (i + 0.5f), baseline, textPaint);
        }
        canvas.drawRect(tabWidth * index, getHeight() - 2 * density, tabWidth * (index + 1), getHeight(), linePaint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (titles.length == 0) {
            return false;
        }
        if (event.getAction() == MotionEvent.ACTION_UP) {
            int i = Math.max(0, Math.min(titles.length - 1, (int) (event.getX() * titles.length / getWidth())));
            if (listener != null) {
                listener.onStartTabSelected(titles[i], i);
            }
            if (pager != null) {
                pager.setCurrentItem(i);
            }
            onPageSelected(i);
            if (listener != null) {
                listener.onEndTabSelected(titles[i], i);
            }
            performClick();
        }
        return true;
    }

    public interface OnTabStripSelectedIndexListener {
        void onStartTabSelected(String title, int index);

        void onEndTabSelected(String title, int index);
    }
}
