/*
 * Shows one paged recipe tab list chosen by the type argument. Type 1 uses RecipesOfficalAdapter
 * with listIndexInfo, type 2 uses RecipesHotAdapter with listHotRecipeInfo, and type 3 uses
 * RecipesSelectAdapter with listSpecialInfo. The list first shows three placeholder rows and then
 * requests page 1. Pull to refresh resets currentPage to 1, and load more requests the stored next
 * page. loadDateView replaces or appends rows, picks the footer by whether a full page of 15
 * arrived, and advances currentPage only after a non-empty page. onResume reloads from page 1 when
 * the saved language has changed.
 */
package com.galrotro.chookr.recipes.tab;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.galrotro.chookr.ChookrApplication;
import com.galrotro.chookr.R;
import com.galrotro.chookr.bean.RecipesTableEntity;
import com.galrotro.chookr.recipes.RecipesHotAdapter;
import com.galrotro.chookr.recipes.RecipesSelectAdapter;
import com.galrotro.chookr.recipes.detail.RecipesDetailActivity;
import com.galrotro.chookr.recipes.special.SpecialActivity;
import com.galrotro.chookr.ui.MainActivity;
import com.galrotro.chookr.ui.fragment.BaseFragment;
import com.galrotro.template.utils.SPUtils;
import com.liaoinstan.springview.container.AliFooter;
import com.liaoinstan.springview.container.AliHeader;
import com.liaoinstan.springview.container.NoMoreDataFooter;
import com.liaoinstan.springview.widget.SpringView;

import java.util.ArrayList;
import java.util.List;

public class OfficialFragment extends BaseFragment implements TabContact.View, SpringView.OnFreshListener {

    /**
     * Used for types 2 and 3; it stays null for type 1.
     */
    private BaseQuickAdapter adapter;
    /**
     * Used only for type 1; it stays null for the other types.
     */
    private RecipesOfficalAdapter firstAdapter;
    private RecyclerView listView;
    private int mPosition;
    private int type;
    private TabPresenter mTabPresenter;
    private SpringView spring_recipes_page;
    /**
     * Whether the last handled page was short, so onResume can restore the matching footer.
     */
    private boolean isNotMore;
    /**
     * The language code seen at the last load; onResume compares it with the saved one.
     */
    String languageCode;
    private List<String> stringList = new ArrayList<>();
    /**
     * The next page to request. It starts at 1 and is advanced only by a non-empty response.
     */
    private int currentPage = 1;
    private int lastPosition = 0;
    private int lastOffset = 0;

    /**
     * The "type" and "position" arguments are read back in initDate.
     */
    public static OfficialFragment getInstance(int type,int position) {
        OfficialFragment fra = new OfficialFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("type", type);
        bundle.putInt("position",position);
        fra.setArguments(bundle);
        return fra;
    }



    @Override
    protected void initDate(Bundle savedInstanceState) {
        super.initDate(savedInstanceState);
        languageCode = SPUtils.getLanguageCode(mContext);

        mPosition = getArguments().getInt("position");
        type = getArguments().getInt("type");
        mTabPresenter = new TabPresenter(mContext,this);
    }

    /**
     * The adapter position of the top visible child at the last scroll state change; it is 0
     * before any scroll.
     */
    public int getLastPosition() {
        return lastPosition;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        setContentView(R.layout.fragment_official);
        listView = (RecyclerView) mContentView.findViewById(R.id.recyclerview);
        spring_recipes_page = (SpringView) mContentView.findViewById(R.id.springview);
        spring_recipes_page.setType(SpringView.Type.FOLLOW);
        spring_recipes_page.setListener(this);
        spring_recipes_page.setHeader(new AliHeader(mContext, true));
        spring_recipes_page.setFooter(new AliFooter(mContext, true));
        listView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // Child 0 of the layout manager is the topmost laid-out row, so its position marks
                // how far the list is scrolled.
                View topView = listView.getLayoutManager().getChildAt(0);
                if (topView != null) {
                    lastOffset = topView.getTop();
                    lastPosition = listView.getLayoutManager().getPosition(topView);
                    ((MainActivity) mContext).setBackTop(lastPosition >= 14);
                }
            }
        });
    }

    @Override
    protected void processLogic(Bundle savedInstanceState) {
        initListView();


    }

    private void initListView() {
        // type must be 1, 2 or 3, because the code below uses whichever adapter is set here.
        if (type == 1){
            firstAdapter = new RecipesOfficalAdapter(mContext);
        } else if (type == 2) {
            adapter = new RecipesHotAdapter(mContext);
        } else if (type == 3) {
            adapter = new RecipesSelectAdapter(mContext);
        }

        listView.setLayoutManager(new LinearLayoutManager(mContext));
        listView.setAdapter(type == 1?firstAdapter:adapter);

        if (type != 1){
            adapter.setOnRecyclerViewItemClickListener(new BaseQuickAdapter.OnRecyclerViewItemClickListener() {
                @Override
                public void onItemClick(final View view, final int position) {
                    // Type 2 rows open recipe detail by recipeId, and type 3 rows open the special
                    // by specialId.
                    RecipesTableEntity entity = (RecipesTableEntity) adapter.getItem(position);
                    if (type == 1) {

                        if (entity.getType() == 3 || entity.getType() == 1) {
                            SpecialActivity.startSpecialActivity(mContext, entity.getSpecialId());
                        } else {
                            RecipesDetailActivity.startRecipesDetailActivity(mContext,entity.getRecipeId(),entity.getIsFavorite());
                        }
                    } else if (type == 2) {
                        RecipesDetailActivity.startRecipesDetailActivity(mContext,entity.getRecipeId(),entity.getIsFavorite());
                    } else {
                        SpecialActivity.startSpecialActivity(mContext, entity.getSpecialId());
                    }
                }
            });
        }else {
            firstAdapter.setClickListener(new RecipesOfficalAdapter.OnItemClickListener() {
                @Override
                public void setItemClickListener(int position) {
                    RecipesTableEntity entity = firstAdapter.getItem(position);
                    // Placeholders carry totalRecipe "0", so taps on them, and on real rows with
                    // "0", do nothing.
                    if (!"0".equals(firstAdapter.getItem(position).getTotalRecipe())) {
                        // Entity types 1 and 3 open a special, and other entity types open recipe
                        // detail. Both use objectId.
                        if (entity.getType() == 3 || entity.getType() == 1) {
                            SpecialActivity.startSpecialActivity(mContext, entity.getObjectId());
                        } else {
                            RecipesDetailActivity.startRecipesDetailActivity(mContext, entity.getObjectId(),entity.getIsFavorite());
                        }
                    }
                }
            });
        }
        // Placeholders show first and are replaced when page 1 arrives.
        addFalseData();
        requestData();
    }

    /**
     * Replaces the current rows with three blank entries. Each has the fragment's type, grade 0.0
     * and totalRecipe "0".
     */
    private void addFalseData() {
        List<RecipesTableEntity> datas = new ArrayList<>();
        for (int i = 0;i<3;i++) {
            RecipesTableEntity firstEntity = new RecipesTableEntity();
            firstEntity.setType(type);
            firstEntity.setGrade(0.0);
            firstEntity.setTotalRecipe("0");
            datas.add(firstEntity);
        }
        if (type == 1){
            firstAdapter.update(datas);
        }else{
            adapter.setNewData(datas);
        }
    }

    @Override
    public void loadDateView(List<RecipesTableEntity> tableEntityList, int currentPage) {
        // Stops the refresh or load-more animation on every response, including the early returns
        // below.
        spring_recipes_page.onFinishFreshAndLoad();

        if (type == 1){
            if (currentPage == 1) {
                // A null list restores the placeholders, as in the branch below.
                if (tableEntityList == null){
                    addFalseData();
                    return;
                }
                firstAdapter.update(tableEntityList);
                // An empty first page also falls back to the placeholders.
                if (tableEntityList.size() == 0){
                    addFalseData();
                }
            } else {
                // Pages after the first are appended to the rows already shown.
                firstAdapter.addRes(tableEntityList);
            }
        }else{
            // 上拉加载下拉刷新数据处理
            if (currentPage == 1){
                if (tableEntityList == null){
                    addFalseData();
                    return;
                }
                adapter.setNewData(tableEntityList);
                if (tableEntityList.size() == 0){
                    addFalseData();
                }
            }else {
                adapter.addData(tableEntityList);
            }
        }
        // Exactly 15 rows counts as a full page and keeps the load-more footer. With 15 rows
        // AliFooter stays; with 14 rows or null, NoMoreDataFooter replaces it.
        if (tableEntityList != null && tableEntityList.size() == 15) {
            spring_recipes_page.setFooter(new AliFooter(mContext, true));
            isNotMore = false;
        } else {
            spring_recipes_page.setFooter(new NoMoreDataFooter(mContext));
            isNotMore = true;
        }
        // With page 2 returning rows, the next request asks for page 3. An empty or null page
        // leaves currentPage unchanged, so load more asks for the same page again.
        if (tableEntityList != null && tableEntityList.size() > 0) {
            this.currentPage = currentPage + 1;

        }
    }

    @Override
    public void loadDateViewFail() {
        // A failed load keeps the shown rows and currentPage as they are.
        spring_recipes_page.onFinishFreshAndLoad();
    }

    @Override
    public void onRefresh() {
        currentPage = 1;
        requestData();
    }

    @Override
    public void onLoadmore() {
        // Asks for currentPage, which the last non-empty response set to its page plus one.
        requestData();
    }

    private void requestData() {
        if (type == 1) {
            mTabPresenter.listIndexInfo(mContext, currentPage);
        } else if (type == 2) {
            mTabPresenter.listHotRecipeInfo(mContext, currentPage);
        } else if (type == 3) {
            mTabPresenter.listSpecialInfo(mContext, currentPage);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbindDrawables(listView);
    }

    /**
     * Recursively detaches background drawable callbacks. It removes the children of every
     * ViewGroup that is not an AdapterView, which includes the RecyclerView.
     */
    private void unbindDrawables(View view) {
        if (view.getBackground() != null) {
            view.getBackground().setCallback(null);
        }
        if (view instanceof ViewGroup && !(view instanceof AdapterView)) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                unbindDrawables(((ViewGroup) view).getChildAt(i));
            }
            ((ViewGroup) view).removeAllViews();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Hidden fragments skip the check. Otherwise the stored code is compared with the
        // application's saved code, and a change triggers a reload from page 1.
        if (!isHidden() && !languageCode.equals(SPUtils.getLanguageCode(ChookrApplication.getInstance()))) {
            languageCode = SPUtils.getLanguageCode(ChookrApplication.getInstance());
            currentPage = 1;
            requestData();
            // Header and footer are rebuilt at once. The footer follows isNotMore from the
            // previous response because the new request has not returned yet.
            spring_recipes_page.setHeader(new AliHeader(mContext, true));
            if (isNotMore) {
                spring_recipes_page.setFooter(new NoMoreDataFooter(mContext));
            } else {
                spring_recipes_page.setFooter(new AliFooter(mContext, true));
            }
        }
    }

}
