/*
 * Shows one user's home page: a header with avatar, nickname, signature and three counts, plus
 * three tabs whose lists live in RecipePageFragment instances that are created on first use. The
 * launch intent supplies userId, initData builds the presenter, and initView wires the views and
 * asks the presenter for the profile. The presenter's loadUserView callback stores the UserEntity,
 * fills the header and clicks the recipe tab. Every tab switch runs through one
 * FragmentTransaction that hides all tab fragments, then adds or shows the chosen one and commits.
 * A SpringView wraps the page; its load-more goes to the visible fragment, and both the scroll
 * position and the app-bar offset change its state.
 */
package com.galrotro.chookr.recipes.page;

import android.content.Context;
import android.content.Intent;
import android.support.design.widget.AppBarLayout;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.galrotro.chookr.R;
import com.galrotro.chookr.bean.PostEntity;
import com.galrotro.chookr.bean.RecipesTableEntity;
import com.galrotro.chookr.bean.UserEntity;
import com.galrotro.chookr.bean.WorksEntity;
import com.galrotro.chookr.manager.ImageManager;
import com.galrotro.chookr.ui.activity.BaseActivity;
import com.galrotro.chookr.ui.widget.GradationScrollView;
import com.galrotro.template.ui.widget.RoundImageView;
import com.galrotro.template.utils.TextUtils;
import com.liaoinstan.springview.container.AliFooter;
import com.liaoinstan.springview.container.AliHeader;
import com.liaoinstan.springview.utils.DensityUtil;
import com.liaoinstan.springview.widget.SpringView;

import java.util.List;

import me.nereo.multi_image_selector.utils.StatusBarUtil;

/**
 * Acts as the presenter's view only for the profile query; the list callbacks that matter are
 * handled by the fragments, each of which has its own presenter.
 */
public class HomePagePlusActivity extends BaseActivity
        implements SpringView.OnFreshListener, HomePageContact.View, View.OnClickListener, AppBarLayout.OnOffsetChangedListener {

    public static final int RECIPES_TYPE = 0;

    private TextView page_table_recipes_name;
    private TextView page_table_product_name;
    private TextView page_table_post_name;
    private TextView tv_page_name;
    private TextView tv_page_des;

    private ImageView imageView_back;
    private GradationScrollView scrollView;
    private LinearLayout btn_back_white;
    private LinearLayout btn_page_recipe;
    private LinearLayout btn_page_product;
    private LinearLayout btn_page_post;
    private SpringView spring_recipes_page;
    private RecyclerView recyclerView;
    private BaseQuickAdapter mAdapter;
    private HomePagePresenter mHomePagePresenter;

    private AppBarLayout collapse_appbar;

    /**
     * Null until loadUserView receives a profile; tab clicks are ignored while it is null, because
     * creating a tab fragment reads entity.getUserId().
     */
    private UserEntity entity;
    private FragmentManager mFragmentManager;
    private RecipePageFragment mRecipesFragment;
    private RecipePageFragment mProductFragment;
    private RecipePageFragment mPostFragment;
    /**
     * The tab fragment shown last, which receives load-more requests; null until the first tab has
     * been opened.
     */
    private RecipePageFragment mCurrentFragment;
    private RoundImageView iv_user_head;

    private String userId;

    /**
     * Stores the id under the "userId" extra key, which initData reads back.
     */
    public static void startHomePageActivity(Context context, String userId) {
        Intent intent = new Intent(context, HomePagePlusActivity.class);
        intent.putExtra("userId", userId);
        context.startActivity(intent);
    }

    @Override
    public void initData() {
        super.initData();
        mHomePagePresenter = new HomePagePresenter(mContext, this);

        mFragmentManager = getSupportFragmentManager();
        Intent intent = getIntent();
        if (intent != null) {
            // If the extra is absent userId stays null; queryInfo then sends a null userId and
            // leaves out the language, because TextUtils.isEmpty(null) is true.
            userId = intent.getStringExtra("userId");
        }
    }

    @Override
    protected boolean getAjustSystemStatusBarFlag() {
        return false;
    }

    /**
     * 设置沉浸式状态栏。
     */
    private void setTrancentStatusBar() {
        StatusBarUtil.transparencyBar(HomePagePlusActivity.this);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_home_page_new_puls;
    }

    @Override
    public void initView() {
        page_table_recipes_name = (TextView) findViewById(R.id.page_table_recipes_name);
        page_table_product_name = (TextView) findViewById(R.id.page_table_product_name);
        page_table_post_name = (TextView) findViewById(R.id.page_table_post_name);
        tv_page_name = (TextView) findViewById(R.id.tv_page_name);
        tv_page_des = (TextView) findViewById(R.id.tv_page_des);
        spring_recipes_page = (SpringView) findViewById(R.id.spring_recipes_page);
        scrollView = (GradationScrollView) findViewById(R.id.scrollView);
        btn_back_white = (LinearLayout) findViewById(R.id.btn_back_white);
        btn_page_recipe = (LinearLayout) findViewById(R.id.btn_page_recipe);
        btn_page_product = (LinearLayout) findViewById(R.id.btn_page_product);
        btn_page_post = (LinearLayout) findViewById(R.id.btn_page_post);
        collapse_appbar = (AppBarLayout) findViewById(R.id.collapse_appbar);
        iv_user_head = (RoundImageView) findViewById(R.id.iv_user_head);
        imageView_back = (ImageView) findViewById(R.id.imageView_back);


        // FOLLOW type with header and footer; setIsUp(false) keeps the "up" flag off until
        // onOffsetChanged sees offset 0, and onFinishFreshAndLoad resets any refresh or load state
        // at start.
        spring_recipes_page.setType(SpringView.Type.FOLLOW);
        spring_recipes_page.setListener(this);
        spring_recipes_page.setHeader(new AliHeader(mContext, true));
        spring_recipes_page.setFooter(new AliFooter(mContext, true));
        spring_recipes_page.setIsUp(false);
        spring_recipes_page.onFinishFreshAndLoad();

        scrollView.setScrollViewListener(new GradationScrollView.ScrollViewListener() {
            @Override
            public void onScrollChanged(GradationScrollView scrollView, int x, int y, int oldx, int oldy) {
                // At or past 217 dp of scroll the white back button is hidden and the SpringView
                // enabled; above that it is disabled, so pull actions work only once the page is
                // scrolled that far. For example, at density 3 the threshold is about 651 px.
                if (y >= DensityUtil.dip2px(mContext, 217))
                {
                    btn_back_white.setVisibility(View.GONE);
                    spring_recipes_page.setEnable(true);//可以 fresh
                } else {
                    btn_back_white.setVisibility(View.VISIBLE);
                    spring_recipes_page.setEnable(false);
                }

                // A lower 93 dp threshold swaps the back icon. At density 2, y = 200 px passes 186
                // px and shows btn_back_click, but stays below 434 px, so the white back button is
                // still visible.
                if (y >= DensityUtil.dip2px(mContext, 93))
                {
                    imageView_back.setBackgroundResource(R.drawable.btn_back_click);
                } else {
                    imageView_back.setBackgroundResource(R.mipmap.white_arrow);
                }

            }
        });

        btn_page_recipe.setOnClickListener(this);
        btn_page_product.setOnClickListener(this);
        btn_page_post.setOnClickListener(this);
        btn_back_white.setOnClickListener(this);

        // The query is asynchronous; the answer comes back through loadUserView, which opens the
        // first tab.
        mHomePagePresenter.queryInfo(mContext, userId);

    }


    /**
     * Only fragments already created are hidden; a null one was never added to the transaction's
     * manager.
     */
    private void hideAllFragment(FragmentTransaction fragmentTransaction) {
        if (mRecipesFragment != null) {
            fragmentTransaction.hide(mRecipesFragment);
        }
        if (mProductFragment != null) {
            fragmentTransaction.hide(mProductFragment);
        }
        if (mPostFragment != null) {
            fragmentTransaction.hide(mPostFragment);
        }
    }

    /**
     * Hides every tab fragment and clears every tab's selected state in the same transaction. Each
     * show* caller then adds or shows its own fragment, and onClick marks its button selected
     * afterwards, so exactly one tab ends up visible and highlighted.
     */
    private void showFragment(FragmentTransaction mFragmentTransaction) {
        hideAllFragment(mFragmentTransaction);
        setSelected();
    }

    @Override
    public void onRefresh() {
    }

    /**
     * With no tab opened yet there is nothing to load, so the footer animation is stopped at once
     * instead of spinning.
     */
    @Override
    public void onLoadmore() {
        if (mCurrentFragment == null) {
            spring_recipes_page.onFinishFreshAndLoad();
            return;
        }
        mCurrentFragment.loadDate();
    }


    @Override
    public void loadDateView(List<RecipesTableEntity> list) {
        mAdapter.setNewData(list);
    }

    @Override
    public void loadWordView(List<WorksEntity> list) {

    }

    @Override
    public void loadPostView(List<PostEntity> list) {

    }

    /**
     * A null profile is ignored, so the header keeps its layout values and no tab opens.
     * performClick goes through onClick's recipe case, which now passes the entity check.
     */
    @Override
    public void loadUserView(UserEntity entity) {
        if (entity != null) {
            this.entity = entity;
            initViewDate();
            btn_page_recipe.performClick();
        }
    }

    private void initViewDate() {
        if (entity != null) {
            page_table_recipes_name.setText(entity.getTotalRecipe());
            page_table_post_name.setText(entity.getTotalInvitation());
            page_table_product_name.setText(entity.getTotalProduction());
            // An empty signature falls back to the my_no_sign string.
            tv_page_des.setText(TextUtils.isEmpty(entity.getSignature()) ? getString(R.string.my_no_sign) : entity.getSignature());
            tv_page_name.setText(entity.getNickname());
            ImageManager.getInstance(mContext).loadAvatarImage(mContext, entity.getHeadImage(), iv_user_head, R.mipmap.default_avatar);
        }
    }

    @Override
    public void onClick(View v) {
        // A transaction is begun for every click but is committed only inside the show* methods.
        FragmentTransaction mFragmentTransaction = mFragmentManager.beginTransaction();
        switch (v.getId()) {
            case R.id.btn_page_recipe:
                if (entity != null) {
                    showRecipe(mFragmentTransaction);
                    btn_page_recipe.setSelected(true);
                    // Each header tab switch scrolls the page back to the top.
                    scrollView.smoothScrollTo(0, 0);
                }
                break;
            case R.id.btn_page_product:
                if (entity != null) {
                    showProduct(mFragmentTransaction);
                    btn_page_product.setSelected(true);
                    scrollView.smoothScrollTo(0, 0);
                }
                break;
            case R.id.btn_page_post:
                if (entity != null) {
                    showPost(mFragmentTransaction);
                    btn_page_post.setSelected(true);
                    scrollView.smoothScrollTo(0, 0);
                }
                break;
            case R.id.btn_back_white:
            case R.id.btn_back:
                finish();
                break;
            // The float tab ids open the same fragments as the header tabs but do not scroll to
            // the top.
            case R.id.btn_page_float_recipe:
                if (entity != null) {
                    showRecipe(mFragmentTransaction);
                    btn_page_recipe.setSelected(true);
                }
                break;
            case R.id.btn_page_float_product:
                if (entity != null) {
                    showProduct(mFragmentTransaction);
                    btn_page_product.setSelected(true);
                }
                break;
            case R.id.btn_page_float_post:
                if (entity != null) {
                    showPost(mFragmentTransaction);
                    btn_page_post.setSelected(true);
                }
                break;
            default:
                break;
        }
    }


    /**
     * Requires entity to be non-null. The first call creates the fragment with RECIPES_TYPE and
     * the profile's userId and adds it to page_container. Later calls only show the kept instance,
     * so its list and page counter survive tab switches. Finishing the spring stops any animation
     * left over from the previous tab.
     */
    public void showRecipe(FragmentTransaction mFragmentTransaction) {
        showFragment(mFragmentTransaction);
        if (mRecipesFragment == null) {
            mRecipesFragment = RecipePageFragment.getInstance(RecipePageFragment.RECIPES_TYPE, entity.getUserId());
            mFragmentTransaction.add(R.id.page_container, mRecipesFragment);
        } else {
            mFragmentTransaction.show(mRecipesFragment);
        }
        mCurrentFragment = mRecipesFragment;
        spring_recipes_page.onFinishFreshAndLoad();
        mFragmentTransaction.commit();
    }


    /**
     * Same steps as showRecipe, for the POST_TYPE fragment.
     */
    public void showPost(FragmentTransaction mFragmentTransaction) {
        showFragment(mFragmentTransaction);
        if (mPostFragment == null) {
            mPostFragment = RecipePageFragment.getInstance(RecipePageFragment.POST_TYPE, entity.getUserId());
            mFragmentTransaction.add(R.id.page_container, mPostFragment);
        } else {
            mFragmentTransaction.show(mPostFragment);
        }
        mCurrentFragment = mPostFragment;
        spring_recipes_page.onFinishFreshAndLoad();
        mFragmentTransaction.commit();
    }

    /**
     * Same steps as showRecipe, for the PRODUCT_TYPE fragment.
     */
    public void showProduct(FragmentTransaction mFragmentTransaction) {
        showFragment(mFragmentTransaction);
        if (mProductFragment == null) {
            mProductFragment = RecipePageFragment.getInstance(RecipePageFragment.PRODUCT_TYPE, entity.getUserId());
            mFragmentTransaction.add(R.id.page_container, mProductFragment);
        } else {
            mFragmentTransaction.show(mProductFragment);
        }
        mCurrentFragment = mProductFragment;
        spring_recipes_page.onFinishFreshAndLoad();
        mFragmentTransaction.commit();
    }


    private void setSelected() {
        btn_page_post.setSelected(false);
        btn_page_recipe.setSelected(false);
        btn_page_product.setSelected(false);
    }

    /**
     * Public so a tab fragment can stop the refresh/load animation once its data arrives.
     */
    public void onFinishFreshAndLoad() {
        spring_recipes_page.onFinishFreshAndLoad();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Added in onResume and removed in onPause, so only a resumed activity reacts to app-bar
        // movement.
        collapse_appbar.addOnOffsetChangedListener(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        collapse_appbar.removeOnOffsetChangedListener(this);
    }

    @Override
    public void onOffsetChanged(AppBarLayout appBarLayout, int offset) {
        // An offset of 0 means the app bar is fully expanded, which sets isUp to true; any
        // negative (collapsing) offset sets it to false.
        spring_recipes_page.setIsUp((offset == 0));
        Log.d("offset_app", "" + offset);
    }
}
