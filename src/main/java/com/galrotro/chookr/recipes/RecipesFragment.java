/*
 * Hosts the recipes home: three OfficialFragment pages in a ViewPager tied to a TabLayout, plus
 * search and category buttons that open their activities. The fragments list built in processLogic
 * is shared by the pager adapter, the page-change listener and backStopView, which all index it by
 * pager position. Tab labels are reapplied from TITLES whenever a ResumeEvent arrives on the main
 * thread.
 */
package com.galrotro.chookr.recipes;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.galrotro.chookr.R;
import com.galrotro.chookr.event.ResumeEvent;
import com.galrotro.chookr.recipes.search.SearchActivity;
import com.galrotro.chookr.recipes.tab.OfficialFragment;
import com.galrotro.chookr.recipes.type.CookTypeActivity;
import com.galrotro.chookr.ui.MainActivity;
import com.galrotro.chookr.ui.fragment.BaseFragment;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.util.ArrayList;
import java.util.List;

/**
 * The recipes tab: search and all-categories entries over the three feed tabs (official index,
 * hot recipes, specials).
 */
public class RecipesFragment extends BaseFragment implements View.OnClickListener {

    private static final int[] TITLES = {R.string.recipes_tab_official, R.string.recipes_tab_hot, R.string.recipes_tab_special};
    private TabLayout tabLayout;
    private ViewPager viewPager;
    private List<Fragment> fragments = new ArrayList<>();

    @Override
    protected void initDate(Bundle savedInstanceState) {
        super.initDate(savedInstanceState);
        setEvent();
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        setContentView(R.layout.fragment_recipes);
        tabLayout = (TabLayout) mContentView.findViewById(R.id.tab_recipes_home);
        viewPager = (ViewPager) mContentView.findViewById(R.id.pager_recipes_home);
        mContentView.findViewById(R.id.btn_recipes_search).setOnClickListener(this);
        mContentView.findViewById(R.id.btn_recipes_all_type).setOnClickListener(this);
    }

    @Override
    protected void processLogic(Bundle savedInstanceState) {
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < TITLES.length; i++) {
            // Each page gets i + 1 and i, so the three pages receive 1, 2, 3 and 0, 1, 2. TITLES
            // supplies the label at the same index.
            fragments.add(OfficialFragment.getInstance(i + 1, i));
            titles.add(getString(TITLES[i]));
        }
        // A limit of 2 with three pages keeps every page alive whichever tab is selected.
        viewPager.setOffscreenPageLimit(2);
        viewPager.setAdapter(new TabAdapter(getChildFragmentManager(), fragments, titles));
        tabLayout.setupWithViewPager(viewPager);
        // On each tab switch, MainActivity's back-to-top setting follows the new page: true once
        // that page's last position is 14 or more, false otherwise.
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                ((MainActivity) mContext).setBackTop(((OfficialFragment) fragments.get(position)).getLastPosition() >= 14);
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_recipes_search:
                SearchActivity.startSearchActivity(mContext);
                break;
            case R.id.btn_recipes_all_type:
                CookTypeActivity.startCookTypeActivity(mContext);
                break;
        }
    }

    /**
     * Scrolls the list of the current tab back to its first row.
     */
    public void backStopView() {
        // getView is null while the current page has no view yet, and then nothing scrolls.
        View view = fragments.get(viewPager.getCurrentItem()).getView();
        if (view != null) {
            ((RecyclerView) view.findViewById(R.id.recyclerview)).scrollToPosition(0);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(ResumeEvent event) {
        // Labels are matched by index, so the tab order must stay in line with TITLES.
        for (int i = 0; i < tabLayout.getTabCount(); i++) {
            tabLayout.getTabAt(i).setText(TITLES[i]);
        }
    }
}
