/*
 * Recipe search screen with two panels: a history panel of past queries, and a results panel with
 * sort tabs and a paged two-column grid. A query comes from the keyboard's search action, the
 * search button or a history entry; typed queries are also stored in the history through
 * SearchManager. Each query shows the results panel, and queryDate asks SearchPresenter for page 1
 * using the tab tag, filters and key. The presenter answers through loadDataView, which replaces
 * or appends results and advances currentPage. Filters chosen in ScreenActivity return as a
 * ScreenEvent, which triggers a refresh.
 */
package com.galrotro.chookr.recipes.search;

import android.content.Context;
import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.galrotro.chookr.R;
import com.galrotro.chookr.bean.RecipesEntity;
import com.galrotro.chookr.bean.ScreenGroupEntity;
import com.galrotro.chookr.bean.SearchEntity;
import com.galrotro.chookr.data.local.SearchManager;
import com.galrotro.chookr.event.ScreenEvent;
import com.galrotro.chookr.recipes.detail.RecipesDetailActivity;
import com.galrotro.chookr.recipes.space.SpaceItemDecoration;
import com.galrotro.chookr.recipes.type.RecipesTypeAdapter;
import com.galrotro.chookr.ui.activity.BaseActivity;
import com.galrotro.chookr.ui.widget.ClearEditText;
import com.galrotro.chookr.ui.widget.CustomLinearLayoutManager;
import com.galrotro.chookr.utils.DensityUtils;
import com.galrotro.template.ui.toast.ToastUtil;
import com.galrotro.template.utils.KeyBoardUtils;
import com.galrotro.template.utils.TextUtils;
import com.liaoinstan.springview.container.AliFooter;
import com.liaoinstan.springview.container.AliHeader;
import com.liaoinstan.springview.widget.SpringView;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * ClassName SearchActivity
 * Description: 搜索页面
 */

public class SearchActivity extends BaseActivity implements SearchContact.View, SpringView.OnFreshListener {

    @Bind(R.id.list_search)
    RecyclerView list_search;
    @Bind(R.id.layout_search_content)
    LinearLayout layout_search_content;
    @Bind(R.id.btn_search_back)
    LinearLayout btn_search_back;
    @Bind(R.id.btn_search)
    TextView btn_search;
    @Bind(R.id.et_search_content)
    ClearEditText et_search_content;
    @Bind(R.id.tab_recipes_type)
    TabLayout tabLayout;
    @Bind(R.id.list_recipes_search)
    RecyclerView list_recipes_search;
    @Bind(R.id.layout_search_type)
    LinearLayout layout_search_type;
    @Bind(R.id.layout_search_footer)
    LinearLayout layout_search_footer;
    @Bind(R.id.btn_footer_search)
    TextView btn_footer_search;
    @Bind(R.id.btn_recipes_type_screen)
    LinearLayout btn_recipes_type_screen;
    @Bind(R.id.layout_search_tip)
    LinearLayout layout_search_tip;
    @Bind(R.id.spring_recipes_search)
    SpringView spring_recipes_search;
    @Bind(R.id.layout_search_empty)
    LinearLayout layout_search_empty;


    private SearchPresenter mSearchPresenter;
    private SearchManager mSearchManager;
    //搜索tab
    private List<String> titleList = new ArrayList<>();
    /**
     * Filter codes from the last ScreenEvent, null until one arrives. They are handed back to
     * ScreenActivity so it reopens with them selected.
     */
    private ArrayList<String> category, difficulty, makeTime;

    private SearchHistoryAdapter mHistoryAdapter;
    private RecipesTypeAdapter mAdapter;

    /**
     * The page the next request asks for. It is reset to 1 for each new query and advanced only
     * after a non-empty page.
     */
    private int currentPage = 1;
    /**
     * tabTag is the tag of the selected sort tab and starts at "1" to match the first tab added in
     * initControls. searchKey is the last query and stays null until one is made.
     */
    private String searchKey, tabTag = "1";
    /**
     * isShow is true while results are shown. Back then returns to the search content panel
     * instead of finishing.
     */
    private boolean isShow;

    public static void startSearchActivity(Context context) {
        Intent intent = new Intent(context, SearchActivity.class);
        context.startActivity(intent);
    }

    @Override
    public void initData() {
        super.initData();
        mSearchManager = SearchManager.getInstance();
        mSearchPresenter = new SearchPresenter(mContext, this);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_search;
    }

    @Override
    public void initView() {
        spring_recipes_search.setType(SpringView.Type.FOLLOW);
        // This activity is the SpringView listener, so a pull-down reaches onRefresh and a pull-up
        // reaches onLoadmore.
        spring_recipes_search.setListener(this);
        spring_recipes_search.setHeader(new AliHeader(mContext, true));
        spring_recipes_search.setFooter(new AliFooter(mContext, true));
        list_recipes_search.setLayoutManager(new GridLayoutManager(mContext, 2));
        // Two-column results grid with 12dp gaps, converted to pixels for the screen density.
        list_recipes_search.addItemDecoration(new SpaceItemDecoration(DensityUtils.dp2px(mContext, 12)));
        list_search.setLayoutManager(new CustomLinearLayoutManager(mContext));
        list_search.setHasFixedSize(true);


        et_search_content.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView textView, int i, KeyEvent keyEvent) {
                if (i == EditorInfo.IME_ACTION_SEARCH) {
                    search();
                }
                // Returning true consumes every editor action, including actions other than
                // search.
                return true;
            }
        });

        // initControls creates both adapters, which the query, history and result paths all rely
        // on.
        initControls();
    }

    @OnClick({R.id.btn_recipes_type_screen, R.id.btn_footer_search, R.id.btn_search_back, R.id.btn_search})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_search_back:
                // Back first leaves the results panel for the history panel, and only from the
                // history panel does it close the screen.
                if (isShow) {
                    isShow = false;
                    layout_search_type.setVisibility(View.GONE);
                    layout_search_content.setVisibility(View.VISIBLE);
                } else finish();
                break;
            case R.id.btn_search:
                search();
                break;
            case R.id.btn_recipes_type_screen:
                // Passes true so ScreenActivity keeps its first filter group, along with the
                // current filters for preselection.
                ScreenActivity.startScreenActivity(mContext, category, difficulty, makeTime, true);
                break;
            case R.id.btn_footer_search:
                // Calls delete() on the history store and reloads the list; when the list comes
                // back empty, the tip and footer hide.
                mSearchManager.delete();
                updateHistory();
                break;
        }
    }

    private void search() {

        searchKey = et_search_content.getText().toString();

        // An empty field only shows a toast; nothing is stored or queried.
        if (TextUtils.isEmpty(searchKey)) {
            ToastUtil.showLong(mContext, R.string.search_content_null);
        } else {
            // deleteCompare runs with the key before updateHistory(name) inserts it, and the
            // history list is reloaded before results are requested.
            mSearchManager.deleteCompare(searchKey);
            updateHistory(searchKey);
            showSearchContent();
        }
    }

    /**
     * Shared by typed searches and history taps; history taps reach it without changing the stored
     * history.
     */
    private void showSearchContent() {
        isShow = true;
        layout_search_type.setVisibility(View.VISIBLE);
        layout_search_content.setVisibility(View.GONE);

        KeyBoardUtils.closeKeybord(et_search_content, mContext);
        queryDate();
    }

    private void initControls() {
        titleList.add(getString(R.string.tab_ranking));
        titleList.add(getString(R.string.tab_score));
        titleList.add(getString(R.string.tab_done_up));

        tabLayout.setTabMode(TabLayout.MODE_FIXED);
        // Tags "1" to "3" are sent as the sort parameter, in the same order as titleList.
        tabLayout.addTab(tabLayout.newTab().setText(titleList.get(0)).setTag("1"));
        tabLayout.addTab(tabLayout.newTab().setText(titleList.get(1)).setTag("2"));
        tabLayout.addTab(tabLayout.newTab().setText(titleList.get(2)).setTag("3"));

        //tabLayout监听事件
        tabLayout.setOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // Any tab change restarts the query from page 1 with the new sort tag; reselecting
                // the current tab does nothing.
                tabTag = tab.getTag().toString();
                queryDate();
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
        // Both adapters are created here, so this must finish before any query or history refresh
        // runs.
        loadSearchHistory();
        loadData();
    }

    private void queryDate() {
        // Clearing first keeps old rows from showing while the new first page loads.
        mAdapter.clear();
        currentPage = 1;
        String time = "";
        // Only the first make-time code is sent. For example, makeTime [a, b] sends "a", and a
        // null or empty list sends an empty string, while category and difficulty go as whole
        // lists.
        if (makeTime != null && makeTime.size() > 0) time = makeTime.get(0);
        mSearchPresenter.searchRecipeInfo(mContext, currentPage, tabTag, category, difficulty, time, searchKey);
    }

    private void loadData() {
        mAdapter = new RecipesTypeAdapter(mContext);
        list_recipes_search.setAdapter(mAdapter);

        mAdapter.setOnRecyclerViewItemClickListener(new BaseQuickAdapter.OnRecyclerViewItemClickListener() {
            @Override
            public void onItemClick(View view, int i) {
                RecipesEntity entity = mAdapter.getItem(i);
                if (entity != null) {
                    // The detail screen takes the recipe id as a string, plus the favourite flag.
                    RecipesDetailActivity.startRecipesDetailActivity(mContext, entity.getRecipeId() + "", entity.getIsFavorite());
                }
            }
        });
    }

    private void loadSearchHistory() {
        mHistoryAdapter = new SearchHistoryAdapter(mContext);
        list_search.setAdapter(mHistoryAdapter);

        mHistoryAdapter.setOnRecyclerViewItemClickListener(new BaseQuickAdapter.OnRecyclerViewItemClickListener() {
            @Override
            public void onItemClick(View view, int i) {
                SearchEntity entity = mHistoryAdapter.getItem(i);
                et_search_content.setText(entity.getName());
                // Puts the cursor after the filled-in text; this is skipped for an empty name.
                if (!TextUtils.isEmpty(entity.getName()))
                    et_search_content.setSelection(entity.getName().length());
                searchKey = entity.getName();
                showSearchContent();
            }
        });
        updateHistory();
    }

    /**
     * Inserts the query into the history store, then reloads the displayed list.
     */
    private void updateHistory(String name) {
        mSearchManager.insert(new SearchEntity(name));
        updateHistory();
    }

    private void updateHistory() {
        // Keeps isShow in step with the results panel when only history is refreshed.
        isShow = layout_search_type.getVisibility() == View.VISIBLE;
        List<SearchEntity> list = mSearchManager.searchAll();
        mHistoryAdapter.setNewData(list);
        // Tip and footer show only while there is at least one history entry; a null list counts
        // as empty.
        layout_search_tip.setVisibility(list != null && list.size() > 0 ? View.VISIBLE : View.GONE);
        layout_search_footer.setVisibility(list != null && list.size() > 0 ? View.VISIBLE : View.GONE);

    }

    @Override
    public void loadDataView(List<RecipesEntity> dataList) {

        // Ends any pull animation, whether this answer came from a refresh, a load-more or a plain
        // query.
        spring_recipes_search.onFinishFreshAndLoad();
        // Page 1 replaces the grid and decides whether the empty view shows; later pages append
        // and leave the empty view as it is.
        if (currentPage == 1) {
            layout_search_empty.setVisibility(dataList != null && dataList.size() > 0 ? View.GONE : View.VISIBLE);
            mAdapter.setNewData(dataList);
        } else {
            mAdapter.addData(dataList);
        }

        // Example: page 1 returns 10 items, so currentPage becomes 2 and the next load-more asks
        // for page 2. An empty page keeps currentPage, so the next load-more asks for the same
        // page again.
        if (dataList != null && dataList.size() > 0) currentPage++;

    }


    /**
     * Filter groups are shown only by ScreenActivity, so this callback does nothing here.
     */
    @Override
    public void loadDateView(List<ScreenGroupEntity> dataList) {

    }

    /**
     * Runs on the main thread because it touches views.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(ScreenEvent event) {
        if (event != null) {
            category = event.getCategory();
            difficulty = event.getDifficulty();
            makeTime = event.getMakeTime();
            // Asks the SpringView to refresh; its refreshes reach onRefresh, the listener set in
            // initView.
            spring_recipes_search.callFresh();
        }
    }

    @Override
    public void onRefresh() {
        currentPage = 1;
        // Starts over at page 1 and clears the grid through queryDate.
        queryDate();
    }

    @Override
    public void onLoadmore() {
        // Unlike queryDate, this keeps the existing rows and asks for currentPage, which
        // loadDataView has already advanced; make-time is handled the same way as in queryDate.
        String time = "";
        if (makeTime != null && makeTime.size() > 0) time = makeTime.get(0);
        mSearchPresenter.searchRecipeInfo(mContext, currentPage, tabTag, category, difficulty, time, searchKey);
    }
}
