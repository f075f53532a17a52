/*
 * An emoji picker that, after inflation, splits People.DATA into ViewPager pages and binds a
 * circle indicator to the pager. Each page is a 6-column GridView of up to 23 emojis plus a
 * backspace cell. A click calls onItemClick, which asks that page's EmojiconAdapter for the cell's
 * tag. It then calls the registered OnEmojiClickedListener's onBackspace or onEmojiClicked. The
 * listener is read on every click, so it can be set before or after inflation.
 */
package com.galrotro.chookr.ui.widget.emoji.emojicon;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.LinearLayout;

import com.galrotro.chookr.R;
import com.galrotro.chookr.ui.widget.emoji.pagerindicator.CirclePageIndicator;
import com.galrotro.chookr.ui.widget.emoji.util.EmojiFace;
import com.galrotro.chookr.ui.widget.emoji.util.EmojiViewPageAdapter;

import java.util.ArrayList;
import java.util.List;

public class EmojiconSelector extends LinearLayout implements AdapterView.OnItemClickListener {

    /**
     * Function key given to every page's adapter; onItemClick compares the tag with it to detect
     * backspace.
     */
    private static final String BACKSPACE_KEY = "backspace";
    private static final int BACKSPACE_ICON = R.drawable.emoji_ic_delete;
    private static final int PORT_ROW = 4;
    private static final int PORT_COLUMN = 6;

    private OnEmojiClickedListener mOnEmojiClickedListener;

    public void setOnEmojiClickedListener(OnEmojiClickedListener listener) {
        mOnEmojiClickedListener = listener;
    }

    public EmojiconSelector(Context context) {
        super(context);
    }

    public EmojiconSelector(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // The layout editor preview skips building pages.
        if (isInEditMode()) {
            return;
        }

        final ViewPager pager = (ViewPager) findViewById(R.id.emoji_selector_child_pager);
        final Context context = getContext();
        final EmojiFace emojiFace = EmojiFace.getInstance(context);

        final Emojicon[] data = People.DATA;
        final int emojiSum = data.length;
        final int pageOfEmoji = getPageEmojiCount();
        final List<GridView> pages = new ArrayList<>();
        final LayoutInflater layoutInflater = LayoutInflater.from(context);

        // Slices the data into pages. Example: 50 emojis at 23 per page give pages of 23, 23 and
        // 4, each followed by a backspace cell. Empty data builds no pages.
        if (emojiSum > 0) {
            int sum = emojiSum;
            int copyIndex = 0;
            do {
                int copyCount = Math.min(sum, pageOfEmoji);

                Emojicon[] emojicons = new Emojicon[copyCount];
                System.arraycopy(data, copyIndex, emojicons, 0, copyCount);
                pages.add(newEmojiGridView(layoutInflater, pager, emojiFace, emojicons));

                sum -= copyCount;
                copyIndex += copyCount;
            } while (sum > 0);
        }

        final EmojiViewPageAdapter comAdapter = new EmojiViewPageAdapter(pages);
        pager.setAdapter(comAdapter);

        final CirclePageIndicator indicator = (CirclePageIndicator) findViewById(R.id.emoji_selector_indicator);
        indicator.setViewPager(pager);
    }

    // One grid cell per page is reserved for the backspace key
    private int getPageEmojiCount() {
        // 4 rows times 6 columns is 24 cells, minus the backspace cell, leaves 23.
        return PORT_ROW * PORT_COLUMN - 1;
    }

    /**
     * Create a new GridView filled with emojis in the special face
     */
    private GridView newEmojiGridView(LayoutInflater layoutInflater, ViewGroup viewGroup, EmojiFace emojiFace, Emojicon[] emojicons) {
        final GridView gridView = (GridView) layoutInflater.inflate(R.layout.emoji_grid, viewGroup, false);
        gridView.setNumColumns(PORT_COLUMN);
        gridView.setAdapter(new EmojiconAdapter(layoutInflater, emojiFace, emojicons, BACKSPACE_KEY, BACKSPACE_ICON));
        gridView.setOnTouchListener(forbiddenScroll());
        gridView.setOnItemClickListener(this);
        return gridView;
    }

    private View.OnTouchListener forbiddenScroll() {
        return new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Only move events are consumed, so the grid does not scroll under a drag. Other
                // actions still reach the grid, so taps register.
                return event.getAction() == MotionEvent.ACTION_MOVE;
            }
        };
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        final EmojiconAdapter adapter = (EmojiconAdapter) adapterView.getAdapter();
        final String tag = adapter.getFaceTag(position);
        // A click is ignored when the tag is empty or no listener is set.
        if (!TextUtils.isEmpty(tag) && mOnEmojiClickedListener != null) {
            if (BACKSPACE_KEY.equals(tag)) {
                mOnEmojiClickedListener.onBackspace();
            } else {
                mOnEmojiClickedListener.onEmojiClicked(tag);
            }
        }
    }

    public interface OnEmojiClickedListener {
        void onEmojiClicked(String emoji);

        void onBackspace();
    }

}
