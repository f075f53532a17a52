/*
 * Horizontal scroll view that can scroll so a chosen child of its single inner ViewGroup ends up
 * near the middle of the visible area.
 */
package com.galrotro.chookr.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;

public class AutoHorizontalScrollView extends HorizontalScrollView {
    public AutoHorizontalScrollView(Context context) {
        super(context);
    }

    public AutoHorizontalScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AutoHorizontalScrollView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void resetScrollWidth(int index) {
        // The first child must be a ViewGroup holding the items, or this cast fails.
        ViewGroup vg = (ViewGroup) this.getChildAt(0);
        if (index < 0 || index >= vg.getChildCount()) return;
        int loc = 0;

        // Sums the widths of children 0 through index to get the selected child's right edge. It
        // then centres that edge, or scrolls to the start when the edge already lies in the left
        // half. Example: view 400 wide, children 100 wide, index 3 gives loc 400 and a scroll to
        // 200.
        for (int i = 0; i < index; i++) {
            View view = vg.getChildAt(i);
            view.measure(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            loc += view.getMeasuredWidth();
        }
        View selectView = vg.getChildAt(index);
        selectView.measure(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        loc += selectView.getMeasuredWidth();
        if (loc < getWidth() / 2) {
            this.smoothScrollTo(0, 0);
        } else {
            this.smoothScrollTo(loc - getWidth() / 2, 0);
        }
    }
}
