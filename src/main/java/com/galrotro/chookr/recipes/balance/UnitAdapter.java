/*
 * Lists unit labels given as string resource ids through loadDate. The row at itemSelect is
 * enlarged, animated and drawn brighter. Other rows are smaller and either dim or fully
 * transparent, depending on isShow. Each setter calls notifyDataSetChanged so the list redraws
 * with the new state.
 */
package com.galrotro.chookr.recipes.balance;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.galrotro.chookr.R;

import java.util.ArrayList;
import java.util.List;

public class UnitAdapter extends BaseAdapter {
    public Integer[] mStrings = {R.string.g, R.string.kg, R.string.oz, R.string.ml};
    private Context mContext;
    private LayoutInflater mInflater;
    private List<Integer> mIntegerList = new ArrayList<>();
    private int itemSelect;
    private boolean isShow;
    private boolean isConnect;

    public UnitAdapter(Context c) {
        mContext = c;
        mInflater = LayoutInflater.from(c);
    }

    @Override
    public int getCount() {
        return mIntegerList.size();
    }

    /**
     * Returns the position itself, not the resource id stored there.
     */
    @Override
    public Object getItem(int position) {
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    public void setItemSelect(int itemSelect) {
        this.itemSelect = itemSelect;
        notifyDataSetChanged();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        final ViewHolder holder;
        // The holder caches the TextView in the row tag, so recycled rows skip findViewById.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = mInflater.inflate(R.layout.unit_item, null, false);
            holder.mTextView = (TextView) convertView
                    .findViewById(R.id.text);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // Entries are string resource ids, so setText(int) resolves each one to its text.
        holder.mTextView.setText(mIntegerList.get(position));
        // itemSelect starts at 0, so the first row counts as selected until setItemSelect is
        // called.
        if (itemSelect == position) {
            holder.mTextView.setTextSize(16);
            Animation animation = AnimationUtils.loadAnimation(mContext, R.anim.anim_unit);
            // fillAfter keeps the animation's end state on the selected row.
            animation.setFillAfter(true);
            holder.mTextView.startAnimation(animation);
            // When connected the selected row is full white; otherwise it uses the same
            // translucent white as visible unselected rows.
            holder.mTextView.setTextColor(Color.parseColor(isConnect ? "#ffffff" : "#b4ffffff"));
        } else {
            holder.mTextView.setTextSize(14);
            // With isShow false, unselected rows get fully transparent text, leaving only the
            // selected row visible.
            holder.mTextView.setTextColor(isShow ? Color.parseColor("#b4ffffff") : Color.parseColor("#00000000"));
            // A recycled row may still carry the selected row's animation, so it is cleared here.
            holder.mTextView.clearAnimation();
        }
        return convertView;
    }

    private class ViewHolder {
        TextView mTextView;
    }

    /**
     * Copies the given ids into the list in place of the old contents and sets isConnect, all in
     * one refresh.
     */
    public void loadDate(boolean isConnect, Integer[] integers) {
        mIntegerList.clear();
        for (int i = 0; i < integers.length; i++) {
            mIntegerList.add(integers[i]);
        }
        this.isConnect = isConnect;
        notifyDataSetChanged();
    }

    public boolean getShow() {
        return isShow;
    }

    public void isShow(boolean isShow) {
        this.isShow = isShow;
        notifyDataSetChanged();
    }

    public void isConnect(boolean isConnect) {
        this.isConnect = isConnect;
        notifyDataSetChanged();
    }
}
