/*
 * Lists the user's recipes with pull-to-refresh and load-more through SpringView. They come either
 * from a local source as one whole list or from the server in pages of 15. The activity is the
 * view for RecipePresenter: getIsLocal chooses between recipeList and listHotRecipeInfo, and
 * loadDataView puts results into mList, which the adapter shows. Tapping a row opens the editor or
 * the detail page depending on the recipe's audit value. The first load is issued from initView,
 * so the presenter must already exist from initData.
 */
package com.galrotro.chookr.person;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Bind;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.galrotro.chookr.ChookrApplication;
import com.galrotro.chookr.R;
import com.galrotro.chookr.bean.MyRecipesEntity;
import com.galrotro.chookr.manager.AccountManager;
import com.galrotro.chookr.push.recipes.PushRecipesActivity;
import com.galrotro.chookr.recipes.detail.RecipesDetailActivity;
import com.galrotro.chookr.ui.activity.BaseActivity;
import com.galrotro.template.utils.SPUtils;
import com.liaoinstan.springview.container.AliFooter;
import com.liaoinstan.springview.container.AliHeader;
import com.liaoinstan.springview.container.NoMoreDataFooter;
import com.liaoinstan.springview.widget.SpringView;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的菜谱
 */

public class RecipeActivity extends BaseActivity implements SpringView.OnFreshListener, RecipeContact.View<MyRecipesEntity> {

    @Bind(R.id.list_recipe)
    RecyclerView list_recipe;

    @Bind(R.id.springview)
    SpringView springview;

    @Bind(R.id.llyt_prompt)
    LinearLayout llyt_prompt;

    private List<MyRecipesEntity> mList = new ArrayList<>();
    private RecipeAdapter mAdapter;

    private RecipePresenter presenter;
    /**
     * This is the next server page to request. It is reset to 1 on refresh and advanced after each
     * non-null server result.
     */
    private int pageNum = 1;
    /**
     * This becomes false once a server page returns fewer than 15 rows.
     */
    private boolean isHasMoreData = true;

    /**
     * 打开{@link RecipeActivity}
     *
     * @param context
     */
    public static void startRecipeActivity(Context context) {
        Intent intent = new Intent(context, RecipeActivity.class);
        context.startActivity(intent);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_recipe;
    }

    @Override
    public void initData() {
        super.initData();
        presenter = new RecipePresenter(mContext, this);
    }


    @Override
    public void initView() {
        setTitleAndBack(R.string.my_recipes, true);
        list_recipe.setLayoutManager(new LinearLayoutManager(mContext));
        mAdapter = new RecipeAdapter(mContext);
        list_recipe.setAdapter(mAdapter);

        mAdapter.setOnRecyclerViewItemClickListener(new BaseQuickAdapter.OnRecyclerViewItemClickListener() {
            @Override
            public void onItemClick(View view, int i) {
                MyRecipesEntity entity = mList.get(i);
                String auth_state = entity.getAudit();
                // Audit "4" opens the editor with the recipe id and "2". Audit "5" opens the
                // detail page, passing isFavorite as a string. Any other audit value makes the tap
                // do nothing.
                if ("4".equals(auth_state)) {
                    PushRecipesActivity.startPushRecipesActivity(mContext, entity.getRecipeId(), "2");
                } else if ("5".equals(auth_state)) {
                    RecipesDetailActivity.startRecipesDetailActivity(mContext, entity.getRecipeId(), entity.getIsFavorite() + "");
                }
            }
        });

        springview.setType(SpringView.Type.FOLLOW);
        springview.setListener(this);
        springview.setHeader(new AliHeader(mContext, true));
        springview.setFooter(new AliFooter(mContext, true));

        if (ChookrApplication.getInstance().getIsLocal()) {
            presenter.recipeList();
        } else {
            // The user id is passed as both of the first two arguments. The language comes from
            // the stored language_code setting, defaulting to "ZH".
            presenter.listHotRecipeInfo(AccountManager.getInstance().getUserId(), AccountManager.getInstance().getUserId(), SPUtils.get(mContext, "language_code", "ZH").toString(), pageNum, 15);
        }
    }

    @Override
    public void onRefresh() {
        // The reload waits one second, so the pull header stays visible until then.
        new Handler().postDelayed(new Runnable() {
            public void run() {
                pageNum = 1;
                // In local mode a refresh reloads the whole list, and the load result closes the
                // spinner.
                if (!ChookrApplication.getInstance().getIsLocal()) {
                    presenter.listHotRecipeInfo(AccountManager.getInstance().getUserId(), AccountManager.getInstance().getUserId(), SPUtils.get(mContext, "language_code", "ZH").toString(), pageNum, 15);
                } else {
                    presenter.recipeList();
                }
            }
        }, 1000);
    }

    @Override
    public void onLoadmore() {
        new Handler().postDelayed(new Runnable() {
            public void run() {
                // Local mode has no paging, so there load-more only closes the footer. The same
                // happens once a short server page has arrived.
                if (isHasMoreData && !ChookrApplication.getInstance().getIsLocal()) {
                    presenter.listHotRecipeInfo(AccountManager.getInstance().getUserId(), AccountManager.getInstance().getUserId(), SPUtils.get(mContext, "language_code", "ZH").toString(), pageNum, 15);
                } else {
                    springview.onFinishFreshAndLoad();
                }
            }
        }, 1000);
    }

    @Override
    public void onLoadFail() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                springview.onFinishFreshAndLoad();
            }
        });
    }

    @Override
    public void loadDataView(List<MyRecipesEntity> list) {
        // The spinner is closed before anything else, even when list is null.
        springview.onFinishFreshAndLoad();
        if (list != null) {
            if (!ChookrApplication.getInstance().getIsLocal()) {
                if (pageNum == 1) {
                    mList.clear();
                }
                // A page of 15 rows allows another load-more. A page of 9 stops it.
                isHasMoreData = list.size() < 15 ? false : true;
                // After page 1 loads, pageNum becomes 2, which onLoadmore requests next.
                pageNum++;
                mList.addAll(list);
                llyt_prompt.setVisibility(mList.size() > 0 ? View.GONE : View.VISIBLE);
                // When the whole list holds fewer than 15 recipes, the footer is swapped for one
                // showing that there is no more data.
                if (mList != null && mList.size() < 15) {
                    springview.setFooter(new NoMoreDataFooter(mContext));
                }
                mAdapter.setNewData(mList);
            } else {
                // The local list replaces mList whole, so a row tap reads from it by index.
                mList.clear();
                mList.addAll(list);
                // In local mode the empty prompt and footer are left unchanged.
                mAdapter.setNewData(mList);
            }
        }
    }

    @OnClick(R.id.btn_go_build)
    public void onClick() {
        // The build button opens the recipe editor without a recipe id.
        PushRecipesActivity.startPushRecipesActivity(mContext);
    }
}
