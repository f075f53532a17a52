/*
 * Shows every recipe category group and lets the user pick one child category. The launch mode
 * read from the intent decides what a pick does: either open the recipe list for that child, or
 * post it as a selection event and close. Data comes from RecipesTypePresenter, which calls back
 * into loadDataView with the groups.
 */
package com.galrotro.chookr.recipes.type;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import butterknife.Bind;

import com.galrotro.chookr.R;
import com.galrotro.chookr.bean.CookChildEntity;
import com.galrotro.chookr.bean.CookGroupEntity;
import com.galrotro.chookr.event.PushSelectEvent;
import com.galrotro.chookr.ui.activity.BaseActivity;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class CookTypeActivity extends BaseActivity implements RecipesTypeContact.View<CookGroupEntity> {

    @Bind(R.id.list_recipes_cook)
    RecyclerView list_recipes_cook;
    private RecipesTypePresenter mPresenter;

    private CookGroupAdapter mBreadAdapter;

    /**
     * Launch mode, SELECT_START or SELECT_SINGLE; it stays SELECT_START when the intent carries no
     * extra.
     */
    private int type;

    public static final int SELECT_START = 0; //菜谱进入
    public static final int SELECT_SINGLE = 1; //筛选单选模式

    /**
     * Launches without a type extra, so the screen opens in SELECT_START mode.
     */
    public static void startCookTypeActivity(Context context) {
        context.startActivity(new Intent(context, CookTypeActivity.class));
    }

    public static void startCookTypeActivity(Context context, int type) {
        Intent intent = new Intent(context, CookTypeActivity.class);
        intent.putExtra("type", type);
        context.startActivity(intent);
    }

    @Override
    public void initData() {
        super.initData();
        mPresenter = new RecipesTypePresenter(mContext, this);

        Intent mIntent = getIntent();
        if (mIntent != null) {
            type = mIntent.getIntExtra("type", SELECT_START);
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_cook_type;
    }

    @Override
    public void initView() {
        // Reads type, so initData must already have read the intent; SELECT_START shows the
        // all-types title, and any other value shows the recipe-type title.
        setTitleAndBack(type == SELECT_START ? R.string.type_all : R.string.recipe_type, true);

        mBreadAdapter = new CookGroupAdapter(this);
        list_recipes_cook.setHasFixedSize(true);
        list_recipes_cook.setLayoutManager(new LinearLayoutManager(mContext));
        list_recipes_cook.setAdapter(mBreadAdapter);

        mBreadAdapter.setGroupListener(new CookGroupAdapter.CookGroupListener() {
            @Override
            public void onItemClick(int groupPosition, int childPosition) {
                // Both indices come from CookGroupAdapter: the group index picks the row's entity,
                // and the child index picks within that same entity's child list.
                startRecipesTypeActivity(mBreadAdapter.getItem(groupPosition), mBreadAdapter.getItem(groupPosition).getChildrenList().get(childPosition));
            }
        });
        loadData();
    }

    private void startRecipesTypeActivity(CookGroupEntity groupEntity, CookChildEntity childEntity) {
        if (type == SELECT_START) {
            // Opens the recipe list filtered by the child's code as its category id, with no
            // sibling list and TYPE_NO, so that screen fills no category strip.
            RecipesTypeActivity.RecipesTypeActivity(mContext,childEntity.getCode(),childEntity.getName(),null,RecipesTypeActivity.TYPE_NO);
        } else {
            // Any mode other than SELECT_START hands the chosen child back through the event bus
            // and closes this screen.
            EventBus.getDefault().post(new PushSelectEvent(CookTypeActivity.SELECT_SINGLE, childEntity));
            finish();
        }
    }

    private void loadData() {
        mPresenter.listCategoryInfo(mContext);
    }

    @Override
    public void loadDataView(List<CookGroupEntity> cookGroupEntities) {
        // A null result leaves the current rows untouched.
        if (cookGroupEntities != null){
            mBreadAdapter.setNewData(cookGroupEntities);
        }
    }

    @Override
    public void loadDataView(List<CookGroupEntity> cookGroupEntities, String refresh) {

    }
}
