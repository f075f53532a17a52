/*
 * Caches child-view lookups per row: the row's tag holds a SparseArray from view id to child, so
 * findViewById runs once per id and row.
 */
package com.galrotro.chookr.utils;

import android.util.SparseArray;
import android.view.View;

/**
 * Finds a row's child views once and keeps them in the row's tag.
 */
public class ViewHolderUtils {

    private ViewHolderUtils() {
    }

    @SuppressWarnings("unchecked")
    public static <T extends View> T get(View view, int id) {
        SparseArray<View> holder;
        // A tag of any other type is overwritten by a new cache.
        if (view.getTag() instanceof SparseArray) {
            holder = (SparseArray<View>) view.getTag();
        } else {
            holder = new SparseArray<>();
            view.setTag(holder);
        }
        View child = holder.get(id);
        if (child == null) {
            child = view.findViewById(id);
            // A child that is not found is stored as null and so is looked up again on the next
            // call.
            holder.put(id, child);
        }
        return (T) child;
    }
}
