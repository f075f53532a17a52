/*
 * Adapts a fixed list of prebuilt GridView pages to a ViewPager. instantiateItem adds the list's
 * view to the container and returns that same view as the page key, so isViewFromObject is a plain
 * identity check, and destroyItem removes the view again. The views stay in the list and are
 * reused rather than recreated.
 */
package com.galrotro.chookr.ui.widget.emoji.util;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;

import java.util.List;

/**
 * Pages of emoji grids.
 */
public class EmojiViewPageAdapter extends PagerAdapter {
    private final List<GridView> mPages;

    public EmojiViewPageAdapter(List<GridView> pages) {
        mPages = pages;
    }

    @Override
    public int getCount() {
        return mPages.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        View page = mPages.get(position);
        container.addView(page);
        return page;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }
}
