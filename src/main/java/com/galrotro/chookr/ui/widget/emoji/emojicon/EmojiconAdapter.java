/*
 * Supplies the cells for one page of emojis plus one extra function cell at the end. Positions
 * below the emoji count show emoji text. The last position shows the function icon. getFaceTag
 * maps a position to its emoji string or to the function key, so a click handler can tell the two
 * apart.
 */
package com.galrotro.chookr.ui.widget.emoji.emojicon;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.galrotro.chookr.R;
import com.galrotro.chookr.ui.widget.emoji.util.EmojiFace;

public class EmojiconAdapter extends BaseAdapter {
    private final int mEmojiCount;
    private final String mFunctionKey;
    private final int mFunctionIcon;
    private final EmojiFace mEmojiFace;
    private final Emojicon[] mEmojis;
    private final LayoutInflater mLayoutInflater;

    public EmojiconAdapter(LayoutInflater layoutInflater, EmojiFace emojiFace, Emojicon[] data, String functionKey, int functionIcon) {
        mLayoutInflater = layoutInflater;
        mEmojis = data;
        mEmojiCount = data.length;
        mFunctionKey = functionKey;
        mFunctionIcon = functionIcon;
        mEmojiFace = emojiFace;
    }

    @Override
    public int getCount() {
        // One cell more than there are emojis. Example: 23 emojis give 24 cells, and position 23
        // is the function cell.
        return mEmojiCount + 1;
    }

    @Override
    public Emojicon getItem(int position) {
        // The function cell has no Emojicon, so it returns null.
        return position < mEmojiCount ? mEmojis[position] : null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = mLayoutInflater.inflate(R.layout.new_emoji_cell, parent, false);
            holder.imageView = (ImageView) convertView.findViewById(R.id.emoji_cell_image);
            holder.emojiconTextView = (EmojiconTextView) convertView.findViewById(R.id.emojicon_icon);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // Both views have their visibility set on every bind, because a recycled cell may have
        // shown the other kind.
        if (position < mEmojiCount) {
            holder.imageView.setVisibility(View.GONE);
            holder.emojiconTextView.setVisibility(View.VISIBLE);
            holder.emojiconTextView.setText(getItem(position).getEmoji());
        } else {
            holder.emojiconTextView.setVisibility(View.GONE);
            holder.imageView.setVisibility(View.VISIBLE);
            holder.imageView.setImageResource(mFunctionIcon);
        }

        return convertView;
    }

    public String getFaceTag(int position) {
        // For a click position, returns the emoji string or, for the last cell, the function key.
        return position < mEmojiCount ? mEmojis[position].getEmoji() : mFunctionKey;
    }

    private class ViewHolder {
        private ImageView imageView;
        private EmojiconTextView emojiconTextView;
    }
}
