/*
 * Shows recipe entries in a two-column grid that a RecipesTypePresenter fills. initDate builds the
 * presenter with this fragment as its view. initView inflates the layout and sets up the grid,
 * adapter and click handler. The presenter's results then come back through loadDataView. Tapping
 * an item opens RecipesDetailActivity.
 */
package com.galrotro.chookr.recipes.type;

import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.galrotro.chookr.R;
import com.galrotro.chookr.bean.RecipesEntity;
import com.galrotro.chookr.recipes.detail.RecipesDetailActivity;
import com.galrotro.chookr.recipes.space.SpaceItemDecoration;
import com.galrotro.chookr.ui.fragment.BaseFragment;
import com.galrotro.chookr.utils.DensityUtils;

import java.util.List;

public class RecipesTypeFragment extends BaseFragment  implements RecipesTypeContact.View<RecipesEntity>{

    /**
     * Starts at the same value as TYPE_RANKING.
     */
    private int type = 1;
    public static final String RECIPES_TYPE = "recipes_type";
    public static final int TYPE_RANKING = 1;
    public static final int TYPE_SCORE = 2;
    public static final int TYPE_DONE_UP = 3;

    private RecyclerView list_recipes_type;
    private RecipesTypeAdapter mAdapter;
    private RecipesTypePresenter mPresenter;

    /**
     * Puts the type into the fragment's arguments bundle under RECIPES_TYPE, so the framework
     * keeps it if it recreates the fragment.
     */
    public static RecipesTypeFragment getIntance(int type) {
        RecipesTypeFragment fragment = new RecipesTypeFragment();
        Bundle bundle = new Bundle();
        bundle.putInt(RECIPES_TYPE,type);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected void initDate(Bundle savedInstanceState) {
        super.initDate(savedInstanceState);

        // The presenter keeps this fragment as its view, so search and category results arrive in
        // loadDataView.
        mPresenter = new RecipesTypePresenter(mContext,this);
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        setContentView(R.layout.fragment_recipe_type);
        list_recipes_type = (RecyclerView)mContentView.findViewById(R.id.list_recipes_type);
        list_recipes_type.setLayoutManager(new GridLayoutManager(mContext, 2));
        // The 12 dp gap is converted to pixels for the screen density before SpaceItemDecoration
        // spaces the grid cells.
        list_recipes_type.addItemDecoration(
                new SpaceItemDecoration(DensityUtils.dp2px(mContext, 12)));
        // This must run after findViewById, because initData calls setAdapter on
        // list_recipes_type.
        initData();
    }

    @Override
    protected void processLogic(Bundle savedInstanceState) {

    }

    private void initData() {
        mAdapter = new RecipesTypeAdapter(mContext);
        list_recipes_type.setAdapter(mAdapter);
        mAdapter.setOnRecyclerViewItemClickListener(new BaseQuickAdapter.OnRecyclerViewItemClickListener() {
            @Override
            public void onItemClick(View view, int i) {
                //todo 传过去食谱 ID
                RecipesDetailActivity.startRecipesDetailActivity(mContext,"","");
            }
        });
    }

    @Override
    public void loadDataView(List<RecipesEntity> list) {
        // Replaces all rows in the adapter with the delivered list.
        mAdapter.setNewData(list);
    }

    /**
     * Lists that the presenter sends with a language end here and leave the grid unchanged.
     */
    @Override
    public void loadDataView(List<RecipesEntity> list, String language) {

    }
}
