/*
 * Maps an integer orientation onto CustViewPager's protected vertical switch: VERTICAL turns
 * vertical paging on, and any other value turns it off.
 */
package com.galrotro.chookr.ui.widget.direction;

import android.content.Context;
import android.util.AttributeSet;

/**
 * Pager whose paging direction is chosen with setOrientation.
 */
public class DirectionalViewPager extends CustViewPager {
    public static final int VERTICAL = 1;

    public DirectionalViewPager(Context context) {
        super(context);
    }

    public DirectionalViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOrientation(int orientation) {
        setVertical(orientation == VERTICAL);
    }
}
