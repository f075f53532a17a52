/*
 * Test helpers that give a RecyclerView a fixed 1080 by 6000 pixel size and a layout pass so its
 * view holders exist. They then tap a whole row, a view inside a row, or an item of a grid inside
 * a row. After each tap they run the main looper so that posted work finishes. Every tap reaches
 * its row through row(), which calls layout() first.
 */
package com.galrotro.chookr.recipes;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;

import org.robolectric.shadows.ShadowLooper;

/** Taps on list rows and on the grids inside them, laid out first so that their views exist. */
final class Rows {
    private Rows() {
    }

    /**
     * Measures with EXACTLY specs and then lays out at the same bounds, because without a layout
     * pass no view holders are bound and findViewHolderForAdapterPosition returns null. The
     * 6000-pixel height lets many rows be bound at once.
     */
    static RecyclerView layout(RecyclerView rv) {
        rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(6000, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 1080, 6000);
        return rv;
    }

    /**
     * Lays the list out again on every call so that rows added since the last pass have holders. A
     * position with no bound holder gives null, and reading itemView then throws.
     */
    static View row(RecyclerView rv, int position) {
        return layout(rv).findViewHolderForAdapterPosition(position).itemView;
    }

    static void tap(RecyclerView rv, int position) {
        row(rv, position).performClick();
        ShadowLooper.idleMainLooper();
    }

    static void tap(RecyclerView rv, int position, int viewId) {
        row(rv, position).findViewById(viewId).performClick();
        ShadowLooper.idleMainLooper();
    }

    /** Taps item `item` of the grid `gridId` in row `position`. */
    static void tapGrid(RecyclerView rv, int position, int gridId, int item) {
        GridView grid = (GridView) row(rv, position).findViewById(gridId);
        AdapterView.OnItemClickListener l = grid.getOnItemClickListener();
        // Calls the listener directly instead of clicking a grid child. It passes a view newly
        // built by the adapter for that item, and the item index as both position and id.
        l.onItemClick(grid, grid.getAdapter().getView(item, null, grid), item, item);
        ShadowLooper.idleMainLooper();
    }

    /**
     * Zero when no adapter has been set yet.
     */
    static int count(RecyclerView rv) {
        return rv.getAdapter() == null ? 0 : rv.getAdapter().getItemCount();
    }
}
