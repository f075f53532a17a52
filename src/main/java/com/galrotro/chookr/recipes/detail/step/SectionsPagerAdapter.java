/*
 * Pager adapter for the recipe step pages, backed by a replaceable list of fragments.
 */
package com.galrotro.chookr.recipes.detail.step;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.galrotro.chookr.ui.fragment.BaseFragment;

import java.util.List;

/**
 * The step pages. Every page reports POSITION_NONE, so notifyDataSetChanged rebuilds the page
 * views from their (recalculated) steps.
 */
public class SectionsPagerAdapter extends FragmentPagerAdapter {
    private List<BaseFragment> mDatas;

    public SectionsPagerAdapter(FragmentManager fm, List<BaseFragment> datas) {
        super(fm);
        mDatas = datas;
    }

    /**
     * Swapping the list does not refresh the pager by itself. Call notifyDataSetChanged afterwards
     * so the count and pages follow the new list.
     */
    public void setDatas(List<BaseFragment> datas) {
        mDatas = datas;
    }

    @Override
    public Fragment getItem(int position) {
        // Returns the fragment instance held in the list rather than creating a new one.
        return mDatas.get(position);
    }

    @Override
    public int getCount() {
        return mDatas.size();
    }

    @Override
    public int getItemPosition(Object object) {
        return POSITION_NONE;
    }
}
