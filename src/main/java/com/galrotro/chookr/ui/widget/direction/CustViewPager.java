/*
 * Makes a ViewPager page vertically while reusing its horizontal logic. In vertical mode, a page
 * transformer cancels the horizontal slide and moves each page vertically instead. Touch
 * coordinates are also swapped X for Y, scaled to the view's size, before the base pager sees
 * them. Until setVertical(true) is called, it behaves as a plain ViewPager.
 */
package com.galrotro.chookr.ui.widget.direction;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * ViewPager that can page vertically: pages are drawn stacked top to bottom and vertical swipes
 * are fed to the pager as horizontal ones.
 */
public class CustViewPager extends ViewPager {
    private boolean mVertical;

    public CustViewPager(Context context) {
        super(context);
    }

    public CustViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    protected void setVertical(boolean vertical) {
        mVertical = vertical;
        setOverScrollMode(vertical ? OVER_SCROLL_NEVER : OVER_SCROLL_IF_CONTENT_SCROLLS);
        setPageTransformer(false, vertical ? new PageTransformer() {
            @Override
            public void transformPage(View page, float position) {
                // The -position shift cancels the pager's own horizontal offset, and the height
                // shift stacks pages vertically; a page at position 1 moves left by its width and
                // down by its height.
                page.setTranslationX(page.getWidth() * -position);
                page.setTranslationY(page.getHeight() * position);
            }
        } : null);
    }

    private MotionEvent swapXY(MotionEvent ev) {
        float w = getWidth(), h = getHeight();
        if (w > 0 && h > 0) {
            // The fraction of height becomes the fraction of width and the reverse; for example,
            // on a 1080x1920 view, (108, 1440) maps to (810, 192). A zero size skips the swap to
            // avoid dividing by zero.
            ev.setLocation(ev.getY() / h * w, ev.getX() / w * h);
        }
        return ev;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (!mVertical) {
            return super.onInterceptTouchEvent(ev);
        }
        boolean intercepted = super.onInterceptTouchEvent(swapXY(ev));
        // Swapping a second time restores the original coordinates, because the scales cancel, so
        // the same event object reaches the children unchanged.
        swapXY(ev);
        return intercepted;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        return super.onTouchEvent(mVertical ? swapXY(ev) : ev);
    }

    public interface OnPageChangeListener extends ViewPager.OnPageChangeListener {
    }
}
