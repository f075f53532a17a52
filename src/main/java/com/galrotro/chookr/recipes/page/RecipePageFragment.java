/*
 * One tab of the home page: a paged list of a user's recipes, works or posts, chosen by the type
 * argument. getInstance stores type and userId as arguments; initDate reads them and creates a
 * presenter bound to this fragment, initView picks the layout manager and adapter for the type,
 * and processLogic loads the first page. The matching load*View callback ends the host's spring
 * animation, then on page 1 replaces the list and toggles the empty layout, or on later pages
 * appends. It advances currentPage only for a non-empty result. Item taps open the detail screen
 * for the type, and a PostDetailEvent bumps the reply count of the post opened last.
 */
package com.galrotro.chookr.recipes.page;

import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.galrotro.chookr.R;
import com.galrotro.chookr.bean.PostEntity;
import com.galrotro.chookr.bean.RecipesTableEntity;
import com.galrotro.chookr.bean.UserEntity;
import com.galrotro.chookr.bean.WorksEntity;
import com.galrotro.chookr.circle.PostDetailActivity;
import com.galrotro.chookr.event.PostDetailEvent;
import com.galrotro.chookr.person.PostAdapter;
import com.galrotro.chookr.person.WorksAdapter;
import com.galrotro.chookr.person.space.WorksSpaceItemDecoration;
import com.galrotro.chookr.person.work.WorksDetailActivity;
import com.galrotro.chookr.push.recipes.PushRecipesActivity;
import com.galrotro.chookr.recipes.detail.RecipesDetailActivity;
import com.galrotro.chookr.ui.fragment.BaseFragment;
import com.galrotro.chookr.ui.widget.CustomLinearLayoutManager;
import com.galrotro.chookr.ui.widget.FullyGridLayoutManager;
import com.galrotro.chookr.utils.DensityUtils;
import com.galrotro.template.utils.TextUtils;
import com.liaoinstan.springview.widget.SpringView;

import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class RecipePageFragment extends BaseFragment implements HomePageContact.View,
        SpringView.OnFreshListener, BaseQuickAdapter.OnRecyclerViewItemClickListener {

    public static final int RECIPES_TYPE = 0;
    public static final int PRODUCT_TYPE = 1;
    public static final int POST_TYPE = 2;

    private int type = RECIPES_TYPE;
    private String userId;
    /**
     * The next page to request, starting at 1; onRefresh resets it and each non-empty result
     * advances it.
     */
    private int currentPage = 1;
    private RecyclerView recyclerView;
    private SpringView spring_recipes_page;
    private BaseQuickAdapter mAdapter;
    private HomePagePresenter mHomePagePresenter;
    /**
     * The post tapped last, kept so a later PostDetailEvent can update its reply count.
     */
    private PostEntity mPostEntity;

    private LinearLayout layout_recipse_empty;
    private LinearLayout layout_product_empty;
    private LinearLayout layout_post_empty;


    /**
     * Type and userId travel as fragment arguments, which Android restores when it recreates the
     * fragment.
     */
    public static RecipePageFragment getInstance(int type, String userId) {
        RecipePageFragment fragment = new RecipePageFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("type", type);
        bundle.putString("userId", userId);
        fragment.setArguments(bundle);
        return fragment;
    }


    @Override
    protected void initDate(Bundle savedInstanceState) {
        super.initDate(savedInstanceState);
        setEvent();
        mHomePagePresenter = new HomePagePresenter(mContext, this);

        Bundle bundle = getArguments();
        if (bundle != null) {
            // A missing "type" key falls back to the recipe list.
            type = bundle.getInt("type", RECIPES_TYPE);
            userId = bundle.getString("userId");
        }
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        setContentView(R.layout.fragment_recipes_page);
        recyclerView = (RecyclerView) mContentView.findViewById(R.id.list_recipes_page);
        layout_recipse_empty = (LinearLayout) mContentView.findViewById(R.id.layout_recipse_empty);
        layout_product_empty = (LinearLayout) mContentView.findViewById(R.id.layout_product_empty);
        layout_post_empty = (LinearLayout) mContentView.findViewById(R.id.layout_post_empty);
        initListView();
    }

    private void initListView() {
        switch (type) {
            case RECIPES_TYPE:
                // The recipe and post lists use a vertical list; the works list uses a
                // three-column grid.
                recyclerView.setLayoutManager(new CustomLinearLayoutManager(getActivity()));
                mAdapter = new RecipesPageAdapter(mContext);
                break;
            case PRODUCT_TYPE:
                mAdapter = new WorksAdapter(mContext);
                recyclerView.setLayoutManager(new FullyGridLayoutManager(mContext, 3));
                // Spacing of 4 dp and 12 dp is converted to pixels before it is passed to the
                // decoration.
                recyclerView.addItemDecoration(new WorksSpaceItemDecoration(DensityUtils.dp2px(mContext, 4), DensityUtils.dp2px(mContext, 12)));
                break;
            case POST_TYPE:
                recyclerView.setLayoutManager(new CustomLinearLayoutManager(getActivity()));
                mAdapter = new PostAdapter(mContext);
                break;
            default:
                break;
        }
        recyclerView.setHasFixedSize(true);
        recyclerView.setAdapter(mAdapter);
        // Taps are handled by onItemClick, which casts items by the same type.
        mAdapter.setOnRecyclerViewItemClickListener(this);
    }

    @Override
    protected void processLogic(Bundle savedInstanceState) {
        loadDate();
    }

    /**
     * Requests currentPage for this tab's type; the result arrives later through the matching
     * load*View method.
     */
    public void loadDate() {
        switch (type) {
            case RECIPES_TYPE:
                mHomePagePresenter.listHotRecipeInfo(mContext, currentPage, userId);
                break;
            case PRODUCT_TYPE:
                mHomePagePresenter.worksList(mContext, currentPage, userId);
                break;
            case POST_TYPE:
                mHomePagePresenter.invitationList(mContext, currentPage, userId);
                break;
            default:
                break;
        }
    }

    @Override
    public void loadDateView(List<RecipesTableEntity> list) {
        ((HomePageNewActivity) mContext).onFinishFreshAndLoad();
        // Page 1 replaces the adapter data and shows the empty layout when the list is null or
        // empty; later pages append.
        if (currentPage == 1) {
            if (list == null || list.size() <= 0) {
                layout_recipse_empty.setVisibility(View.VISIBLE);
            } else {
                layout_recipse_empty.setVisibility(View.GONE);
            }
            mAdapter.setNewData(list);
        } else {
            mAdapter.addData(list);
        }
        // For example, page 1 returning 10 rows moves currentPage to 2; if page 2 comes back empty
        // it stays 2, so the next load-more asks for page 2 again.
        if (list != null && list.size() > 0)
            currentPage++;
    }

    @Override
    public void loadWordView(List<WorksEntity> list) {
        ((HomePageNewActivity) mContext).onFinishFreshAndLoad();
        // Same paging rules as loadDateView, using the works empty layout.
        if (currentPage == 1) {
            if (list == null || list.size() <= 0) {
                layout_product_empty.setVisibility(View.VISIBLE);
            } else {
                layout_product_empty.setVisibility(View.GONE);
            }
            mAdapter.setNewData(list);
        } else {
            mAdapter.addData(list);
        }
        if (list != null && list.size() > 0)
            currentPage++;
    }

    @Override
    public void loadPostView(List<PostEntity> list) {
        ((HomePageNewActivity) mContext).onFinishFreshAndLoad();
        // Same paging rules as loadDateView, using the post empty layout.
        if (currentPage == 1) {
            if (list == null || list.size() <= 0) {
                layout_post_empty.setVisibility(View.VISIBLE);
            } else {
                layout_post_empty.setVisibility(View.GONE);
            }
            mAdapter.setNewData(list);
        } else {
            mAdapter.addData(list);
        }
        if (list != null && list.size() > 0)
            currentPage++;
    }

    @Override
    public void loadUserView(UserEntity entity) {

    }

    @Override
    public void onRefresh() {
        // Restarts from page 1, so the answer replaces the list instead of appending.
        currentPage = 1;
        loadDate();
    }

    @Override
    public void onLoadmore() {
        loadDate();
    }

    @Override
    public void onItemClick(View view, int position) {
        switch (type) {
            case RECIPES_TYPE:
                RecipesTableEntity recipesTableEntity = (RecipesTableEntity) mAdapter.getItem(position);
                // Only audit values "4" and "5" lead anywhere: "4" opens PushRecipesActivity with
                // mode "2", "5" opens the recipe detail with the favorite flag as a string, and
                // any other value ignores the tap.
                if ("4".equals(recipesTableEntity.getAudit())) {
                    PushRecipesActivity.startPushRecipesActivity(mContext, recipesTableEntity.getRecipeId(), "2");
                } else if ("5".equals(recipesTableEntity.getAudit())) {
                    RecipesDetailActivity.startRecipesDetailActivity(mContext, recipesTableEntity.getRecipeId(), "" + recipesTableEntity.getIsFavorite());
                }

                break;
            case PRODUCT_TYPE:
                WorksEntity worksEntity = (WorksEntity) mAdapter.getItem(position);
                WorksDetailActivity.startWorksDetailActivity(mContext, worksEntity.getProductionId());
                break;
            case POST_TYPE:
                // Remembered so that onEvent knows which post gained a reply.
                mPostEntity = (PostEntity) mAdapter.getItem(position);
                PostDetailActivity.startPsotDetailActivity(mContext, mPostEntity.getInvitationId());
                break;
            default:
                break;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(PostDetailEvent event) {
        if (event != null && mPostEntity != null) {
            // An empty count becomes "1", and "7" becomes "8"; the count is expected to be empty
            // or a decimal integer string. The whole list is redrawn because the post's position
            // is not kept.
            mPostEntity.setReplyCount(TextUtils.isEmpty(mPostEntity.getReplyCount()) ? "1" : "" + (Integer.parseInt(mPostEntity.getReplyCount()) + 1));
            mAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbindDrawables(recyclerView);
    }

    /**
     * Clears each background drawable's callback and, for view groups, walks the children
     * depth-first before removing them.
     */
    private void unbindDrawables(View view) {
        if (view.getBackground() != null) {
            view.getBackground().setCallback(null);
        }
        // AdapterView is skipped because its removeAllViews throws UnsupportedOperationException;
        // RecyclerView is not an AdapterView, so its children are removed.
        if (view instanceof ViewGroup && !(view instanceof AdapterView)) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                unbindDrawables(((ViewGroup) view).getChildAt(i));
            }
            ((ViewGroup) view).removeAllViews();
        }
    }
}
