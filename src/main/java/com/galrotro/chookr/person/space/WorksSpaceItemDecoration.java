/*
 * Sets the gaps of a three-column grid from each item's adapter position. Items in the first row
 * get an outer top margin, and every item gets the bottom gap. The column index (position % 3)
 * picks the left and right insets, so the outer edges get leftOrRightSpace and the inner gaps get
 * space.
 */
package com.galrotro.chookr.person.space;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

public class WorksSpaceItemDecoration  extends RecyclerView.ItemDecoration{

    private int space;
    private int leftOrRightSpace;

    public WorksSpaceItemDecoration(int space,int leftOrRightSpace) {
        this.space=space;
        this.leftOrRightSpace = leftOrRightSpace;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {


        // Positions 0 to 2 form the first row. For example, position 4 gets top 0 and bottom
        // space, and since 4 % 3 = 1 it gets left space and right 0.
        if ((parent.getChildAdapterPosition(view)) < 3) {
            outRect.top = leftOrRightSpace;
            outRect.bottom = space;
        } else {
            outRect.top = 0;
            outRect.bottom = space;
        }

        // A position of -1 (RecyclerView.NO_POSITION) gives -1 % 3 = -1 in Java, so none of the
        // three column branches sets left or right.
        if ((parent.getChildAdapterPosition(view)) % 3 == 0) {
            outRect.left = leftOrRightSpace;
            outRect.right = 0;
        }

        if ((parent.getChildAdapterPosition(view)) % 3 == 1) {
            outRect.left = space;
            outRect.right = 0;
        }

        if ((parent.getChildAdapterPosition(view)) % 3 == 2) {
            outRect.left = space;
            outRect.right = leftOrRightSpace;
        }


    }
}
