/*
 * Lists recipes for one category as a two-column grid that is paged through RecipesTypePresenter
 * and re-sorted by three tabs. Filters live in fields: category codes come from the intent or from
 * the selected child in the optional horizontal category strip, while difficulty and make time
 * come from ScreenEvent. Each tab keeps its own page counter. query sends the current filters with
 * the chosen page, and loadDataView either replaces or appends rows and then advances that tab's
 * counter. Changing the tab or child, a pull-to-refresh, or a new filter resets every counter and
 * starts again from page 1.
 */
package com.galrotro.chookr.recipes.type;

import android.content.Context;
import android.content.Intent;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CoordinatorLayout;
import android.support.design.widget.TabLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Bind;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.galrotro.chookr.R;
import com.galrotro.chookr.bean.CookChildEntity;
import com.galrotro.chookr.bean.RecipesEntity;
import com.galrotro.chookr.event.ScreenEvent;
import com.galrotro.chookr.recipes.detail.RecipesDetailActivity;
import com.galrotro.chookr.recipes.search.ScreenActivity;
import com.galrotro.chookr.recipes.space.GridSpacingItemDecoration;
import com.galrotro.chookr.recipes.space.SpaceItemDecoration;
import com.galrotro.chookr.ui.activity.BaseActivity;
import com.galrotro.chookr.utils.DensityUtils;
import com.liaoinstan.springview.container.AliFooter;
import com.liaoinstan.springview.container.AliHeader;
import com.liaoinstan.springview.widget.SpringView;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class RecipesTypeActivity extends BaseActivity implements View.OnClickListener, RecipesTypeContact.View<RecipesEntity>, SpringView.OnFreshListener, AppBarLayout.OnOffsetChangedListener {

    private RecipesTypePresenter mPresenter;

    private RecipesTypeAdapter mAdapter;

    private TabLayout tabLayout;

    private RecyclerView list_recipes_type,flow_recipes_type;
    private SpringView springview;
    private LinearLayout btn_recipes_type_screen;
    private AppBarLayout collapse_appbar;
    private CoordinatorLayout layout_recipes_type;

    private List<String> titleList = new ArrayList<>();

    /**
     * Next page to request for tabs "1", "2" and "3", in that order; each starts at 1 and grows by
     * one after every non-empty result for its tab.
     */
    private int currentPage_1 = 1,currentPage_2 = 1,currentPage_3 = 1;

    private String title;

    /**
     * Holds "1", "2" or "3" from the tab tags and is passed to the presenter unchanged.
     */
    private String tabTag;//排序类型

    private ArrayList<String> category,difficulty,makeTime;

    private List<CookChildEntity> childEntityList;

    private CookTypeAdapter mCookAdapter;

    /**
     * Selected child in the category strip; when set, only its code is sent as the category
     * filter.
     */
    private CookChildEntity currentChild;

    private int categoryId;
    private int type;

    public final static int TYPE_CATAGORY = 1;
    public final static int TYPE_NO = 2;
    /**
     * True only when launched with TYPE_CATAGORY; it decides whether the category strip is filled.
     */
    private boolean isShowType;
    /**
     * Set by loadDataView to whether the last page came back full, and handed to SpringView on
     * each app bar offset change.
     */
    private boolean isDown;
    @Bind(R.id.layout_search_empty)
    LinearLayout layout_search_empty;

    /**
     * childEntities may be null; categoryId is used for filtering only when that list is null or
     * empty.
     */
    public static void RecipesTypeActivity(Context context, int categoryId, String title, ArrayList<CookChildEntity> childEntities,int type){
        Intent intent = new Intent(context, RecipesTypeActivity.class);
        intent.putExtra("categoryId",categoryId);
        intent.putExtra("title", title);
        intent.putExtra("type", type);
        intent.putParcelableArrayListExtra("childEntityList", childEntities);
        context.startActivity(intent);
    }

    @Override
    public void initData() {
        super.initData();
        mPresenter = new RecipesTypePresenter(mContext, this);

        Intent mIntent = getIntent();
        if (mIntent != null) {
            title = mIntent.getStringExtra("title");
            childEntityList = mIntent.getParcelableArrayListExtra("childEntityList");
            // Falls back to -1 when absent, which getCategoryCodeList would then send as the code
            // "-1".
            categoryId = mIntent.getIntExtra("categoryId",-1);
            type = mIntent.getIntExtra("type", TYPE_NO);
            isShowType = type == TYPE_CATAGORY;
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.acitivity_recipes_type;
    }

    @Override
    public void initView() {
        setTitleAndBack(title, true);
        tabLayout = (TabLayout) findViewById(R.id.tab_recipes_type);
        list_recipes_type = (RecyclerView) findViewById(R.id.list_recipes_type);

        btn_recipes_type_screen = (LinearLayout) findViewById(R.id.btn_recipes_type_screen);
        collapse_appbar = (AppBarLayout) findViewById(R.id.collapse_appbar);
        layout_recipes_type = (CoordinatorLayout)findViewById(R.id.layout_recipes_type);
        springview = (SpringView) findViewById(R.id.springview);
        //set listener, call when refresh or loadMore
        springview.setType(SpringView.Type.FOLLOW);
        springview.setListener(this);
        //modify default head and foot
        springview.setHeader(new AliHeader(mContext, true));
        springview.setFooter(new AliFooter(mContext, true));
        list_recipes_type.setLayoutManager(new GridLayoutManager(mContext, 2));
        list_recipes_type.addItemDecoration(new SpaceItemDecoration(DensityUtils.dp2px(mContext, 12)));


        flow_recipes_type = (RecyclerView)findViewById(R.id.flow_recipes_type);
        flow_recipes_type.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL,false));
        flow_recipes_type.addItemDecoration(new GridSpacingItemDecoration(3,DensityUtils.dp2px(mContext,10),false));

        btn_recipes_type_screen.setOnClickListener(this);

        initControls();
    }


    @Override
    public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
        // Passes whether the app bar sits at offset 0, that is fully expanded, together with
        // whether more pages may exist.
        springview.setIsUp(verticalOffset==0);
        springview.setDown(isDown);
        Log.d("offset_app", ""+verticalOffset);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The offset listener is attached only while the screen is resumed and is removed again in
        // onPause.
        collapse_appbar.addOnOffsetChangedListener(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        collapse_appbar.removeOnOffsetChangedListener(this);
    }


    private void initControls(){
        titleList.add(getString(R.string.tab_ranking));
        titleList.add(getString(R.string.tab_score));
        titleList.add(getString(R.string.tab_done_up));


        tabLayout.setTabMode(TabLayout.MODE_FIXED);
        tabLayout.addTab(tabLayout.newTab().setText(titleList.get(0)).setTag("1"));
        tabLayout.addTab(tabLayout.newTab().setText(titleList.get(1)).setTag("2"));
        tabLayout.addTab(tabLayout.newTab().setText(titleList.get(2)).setTag("3"));
        // The listener is set after the three tabs are added, so adding them triggers no query;
        // the first request comes from query(currentPage_1) below.
        tabLayout.setOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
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

        // Creates mAdapter, which loadDataView and queryDate rely on, so it must run before any
        // query.
        loadData();

        if (isShowType){
            loadFlowData();
            if (childEntityList != null && childEntityList.size() > 0){
                // Marks the first child as selected before the code list is built, so the first
                // request filters by that child alone.
                childEntityList.get(0).setSelect(true);
                currentChild =childEntityList.get(0);
            }
        }
        // Starts on the "1" tab, which matches the first tab added.
        tabTag = "1";
        category = getCategoryCodeList();
        query(currentPage_1);
    }

    private void query(int page){
        String time = "";
        // Only the first make-time value is sent; when none is chosen, an empty string is sent.
        if (makeTime != null && makeTime.size() > 0){
            time = makeTime.get(0);
        }
        mPresenter.searchRecipeInfo(mContext, page, tabTag, category ,difficulty, time);
    }

    /**
     * Example: with a strip of codes 5 and 8 and nothing selected it returns ["5", "8"]; with 8
     * selected it returns ["8"]; with no strip it returns categoryId as a single string.
     */
    private ArrayList<String> getCategoryCodeList() {

        ArrayList<String> values = new ArrayList<>();
        if (childEntityList != null && childEntityList.size() > 0){
            if (currentChild != null) {
                values.add(currentChild.getCode() + "");
            } else {
                for (int i = 0; i < childEntityList.size(); i++) {
                    values.add(childEntityList.get(i).getCode() + "");
                }
            }
        } else {
            values.add(categoryId + "");
        }

        return values;
    }

    private void loadData(){

        mAdapter = new RecipesTypeAdapter(mContext);
        list_recipes_type.setAdapter(mAdapter);

        mAdapter.setOnRecyclerViewItemClickListener(new BaseQuickAdapter.OnRecyclerViewItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                RecipesEntity menu = mAdapter.getItem(position);
                if (menu != null) {
                    RecipesDetailActivity.startRecipesDetailActivity(mContext, menu.getRecipeId() + "",menu.getIsFavorite());
                }
            }
        });
    }

    private void loadFlowData(){
        mCookAdapter = new CookTypeAdapter(mContext);
        flow_recipes_type.setAdapter(mCookAdapter);
        mCookAdapter.setNewData(childEntityList);

        mCookAdapter.setOnRecyclerViewItemClickListener(new BaseQuickAdapter.OnRecyclerViewItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {

                CookChildEntity childEntity = childEntityList.get(position);

                // Clears every selection first, so exactly the tapped chip shows as selected after
                // the redraw.
                for (int j = 0 ; j < childEntityList.size();j++){
                    CookChildEntity entity = childEntityList.get(j);
                    if (entity.isSelect()) entity.setSelect(false);
                }
                childEntity.setSelect(true);
                mCookAdapter.notifyDataSetChanged();
                currentChild = childEntity;
                // The category filter is rebuilt from the new selection before the reset query
                // reads it.
                category = getCategoryCodeList();
                queryDate();
            }
        });
    }

    /**
     * Shared reset for tab and child changes: it empties the grid, sets all three page counters
     * back to 1, puts in a new adapter with its click listener, and asks for page 1.
     */
    private void queryDate(){
        mAdapter.clear();
        currentPage_1 = 1;
        currentPage_2 = 1;
        currentPage_3 = 1;
        loadData();
        query(1);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.btn_recipes_type_screen:
                // Hands the current category, difficulty and make-time filters to the screen
                // activity.
                ScreenActivity.startScreenActivity(mContext, category, difficulty, makeTime, false);
                break;
            default: break;
        }
    }

    @Override
    public void loadDataView(List<RecipesEntity> recipesEntities) {

        springview.onFinishFreshAndLoad();

        // Example: on tab "2" at page 1, a result of 20 items replaces the grid, sets isDown to
        // true and moves currentPage_2 to 2; a result of 7 still advances the counter but sets
        // isDown to false.
        final int pageSize = 20;
        isDown = recipesEntities != null && recipesEntities.size() == pageSize;
        // page counter of the selected sort tab decides between replacing and appending
        int currentPage = "2".equals(tabTag) ? currentPage_2 : "3".equals(tabTag) ? currentPage_3 : currentPage_1;
        if (currentPage == 1){
            if (mAdapter.getData().size() > 0){
                mAdapter.clear();
            }
            // The empty-state layout is updated only on a first page, so an empty later page keeps
            // the rows already shown.
            layout_search_empty.setVisibility(recipesEntities == null || recipesEntities.size() <= 0 ? View.VISIBLE : View.GONE);
            mAdapter.setNewData(recipesEntities);
        } else if (recipesEntities != null) {
            mAdapter.addData(recipesEntities);
        }
        // An empty or null result leaves the counter as it is, so the next load-more asks for the
        // same page again.
        if(recipesEntities != null && recipesEntities.size() > 0){
            if ("1".equals(tabTag)){
                currentPage_1++;
            } else if ("2".equals(tabTag)){
                currentPage_2++;
            } else if ("3".equals(tabTag)) {
                currentPage_3++;
            }
        }
    }

    @Override
    public void loadDataView(List<RecipesEntity> recipesEntities,String refresh) {

    }

    @Override
    public void onRefresh() {
        // Pull-to-refresh resets all three counters, not only the current tab's, and reloads page
        // 1 with the current filters.
        currentPage_1 = 1;
        currentPage_2 = 1;
        currentPage_3 = 1;
        mAdapter.clear();
        query(1);
    }

    @Override
    public void onLoadmore() {
        // Requests the next page of the selected tab only; a tabTag outside "1" to "3" sends
        // nothing.
        if ("1".equals(tabTag)){
            query(currentPage_1);
        } else if ("2".equals(tabTag)){
            query(currentPage_2);
        } else if ("3".equals(tabTag)){
            query(currentPage_3);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(ScreenEvent event){
        if (event != null){
            difficulty = event.getDifficulty();
            makeTime = event.getMakeTime();
            // Category codes stay as they were; the new difficulty and make-time values take
            // effect through the refresh started here.
            springview.callFresh();
        }
    }
}
