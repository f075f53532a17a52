package com.galrotro.chookr.recipes.space;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Spacing for a two-column grid: space at both outer edges and between the columns, and space
 * below each row (and above the first).
 */
public class SpaceItemDecoration extends RecyclerView.ItemDecoration {

    private int space;

    public SpaceItemDecoration(int space) {
        this.space = space;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        // Only the first row, positions 0 and 1, gets top space. Every row gets bottom space.
        outRect.top = position < 2 ? space : 0;
        outRect.bottom = space;
        // Parity picks the column, so every item must take one of two columns. The two halves make
        // the middle gap equal space when space is even; for 5 it is 2 + 2 = 4.
        if (position % 2 == 0) {
            outRect.left = space;
            outRect.right = space / 2;
        } else {
            outRect.left = space / 2;
            outRect.right = space;
        }
    }
}
