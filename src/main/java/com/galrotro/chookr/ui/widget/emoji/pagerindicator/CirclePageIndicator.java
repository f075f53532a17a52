/*
 * Draws one dot per adapter page in a horizontally centred row and tracks the selected page.
 * setViewPager records the current item and registers a listener that updates it and redraws on
 * each later selection. onDraw reads the page count from the adapter on every pass, so it draws
 * nothing until a pager with an adapter has been set.
 */
package com.galrotro.chookr.ui.widget.emoji.pagerindicator;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;

/**
 * A row of dots under a ViewPager; the current page's dot is filled.
 */
public class CirclePageIndicator extends View {
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private ViewPager mViewPager;
    private int mCurrent;

    public CirclePageIndicator(Context context) {
        this(context, null);
    }

    public CirclePageIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
        mPaint.setColor(0xFF999999);
        // A 1dp stroke outlines the dots that are not selected.
        mPaint.setStrokeWidth(getResources().getDisplayMetrics().density);
    }

    public void setViewPager(ViewPager viewPager) {
        mViewPager = viewPager;
        // The current item is read here because the listener only reports later changes.
        mCurrent = viewPager.getCurrentItem();
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                mCurrent = position;
                invalidate();
            }
        });
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (mViewPager == null || mViewPager.getAdapter() == null) {
            return;
        }
        int count = mViewPager.getAdapter().getCount();
        float r = 3 * getResources().getDisplayMetrics().density;
        float gap = r * 4;
        // The centre-to-centre span is gap * (count - 1), and the row starts half the leftover
        // width in; for example, 5 pages at density 2 give r = 6, gap = 24, and on a 300px width x
        // = 102, so the last centre is at 198.
        float x = (getWidth() - gap * (count - 1)) / 2f;
        for (int i = 0; i < count; i++) {
            mPaint.setStyle(i == mCurrent ? Paint.Style.FILL : Paint.Style.STROKE);
            canvas.drawCircle(x + gap * i, getHeight() / 2f, r, mPaint);
        }
    }
}
