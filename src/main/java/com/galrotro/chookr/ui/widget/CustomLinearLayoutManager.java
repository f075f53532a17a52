package com.galrotro.chookr.ui.widget;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;

/**
 * Vertical LinearLayoutManager that leaves scrolling to the enclosing scroll view.
 */
public class CustomLinearLayoutManager extends LinearLayoutManager {

    public CustomLinearLayoutManager(Context context) {
        super(context);
    }

    @Override
    public boolean canScrollVertically() {
        // Returning false stops the RecyclerView's own vertical scrolling, so the outer view
        // scrolls instead.
        return false;
    }
}
