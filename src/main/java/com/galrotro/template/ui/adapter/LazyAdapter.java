/*
 * Backs a list adapter with an ArrayList: count and items come from mList, the position serves as
 * the item id, and getView hands each row to the subclass's layoutView. updateList swaps in a new
 * list and notifies the view to redraw.
 */
package com.galrotro.template.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * BaseAdapter over a list; subclasses build each row in layoutView.
 */
public abstract class LazyAdapter<T> extends BaseAdapter {

    protected Context activity;
    protected LayoutInflater inflater;
    /**
     * Never null after construction or updateList, since a null list becomes an empty one.
     */
    protected ArrayList<T> mList;

    public LazyAdapter(Context context) {
        this(context, null);
    }

    public LazyAdapter(Context context, List<T> list) {
        this.activity = context;
        this.inflater = LayoutInflater.from(context);
        this.mList = toArrayList(list);
    }

    private ArrayList<T> toArrayList(List<T> list) {
        // An ArrayList is kept as the same object, so the caller's later changes to it show in the
        // adapter; any other list is copied.
        if (list instanceof ArrayList) {
            return (ArrayList<T>) list;
        }
        return list == null ? new ArrayList<T>() : new ArrayList<>(list);
    }

    public abstract View layoutView(ArrayList<?> list, int position, View convertView, ArrayList<T> values);

    public ArrayList getmList() {
        return mList;
    }

    public void updateList(List<T> list) {
        mList = toArrayList(list);
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return mList.size();
    }

    @Override
    public Object getItem(int position) {
        return mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are positions, so they change when items move.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // The same list is passed as both list and values.
        return layoutView(mList, position, convertView, mList);
    }
}
