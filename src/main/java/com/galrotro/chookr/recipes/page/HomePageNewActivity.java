/*
 * Shows a user's home page. The activity reads a userId from the launching intent and asks the
 * presenter for that user's profile. When loadUserView gets a non-null profile, it fills the
 * header and clicks the recipe tabs in code, which shows the first list. Two sets of tab buttons,
 * one in the header and one in a floating bar that appears after scrolling, share one selection
 * state. They switch among up to three RecipePageFragment instances in one container. Each
 * fragment is created the first time it is shown and is reused by hide/show after that. Load-more
 * requests go to whichever fragment is current.
 */
package com.galrotro.chookr.recipes.page;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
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
import com.galrotro.chookr.utils.AppUtils;
import com.galrotro.template.ui.widget.RoundImageView;
import com.galrotro.template.utils.TextUtils;
import com.liaoinstan.springview.container.AliFooter;
import com.liaoinstan.springview.container.AliHeader;
import com.liaoinstan.springview.utils.DensityUtil;
import com.liaoinstan.springview.widget.SpringView;

import java.util.List;

import me.nereo.multi_image_selector.utils.StatusBarUtil;

/**
 * 用户主页界面
 */
public class HomePageNewActivity extends BaseActivity implements SpringView.OnFreshListener, HomePageContact.View,
        View.OnClickListener{

    //菜谱类型
    public static final int RECIPES_TYPE = 0;
    private HomePagePresenter mHomePagePresenter;
    private BaseQuickAdapter mAdapter;
    private RecyclerView recyclerView;
    private LinearLayout btn_back, btn_back_white;
    private GradationScrollView scrollView;
    /**
     * Stays null until loadUserView receives a profile; every tab click is ignored while it is
     * null, and the show methods read its user id.
     */
    private UserEntity entity;
    private String userId;
    /**
     * Floating copies of the header tabs; onClick and setSelected always change a header tab and
     * its floating twin together.
     */
    private TextView btn_page_float_product, btn_page_float_recipe, btn_page_float_post;
    private LinearLayout btn_page_recipe, btn_page_product, btn_page_post;
    private SpringView spring_recipes_page;
    private TextView page_table_recipes_name, page_table_product_name, page_table_post_name;
    private RoundImageView iv_user_head;
    private TextView tv_page_name, tv_page_des, tv_space;
    /**
     * This floating bar is shown only while the page is scrolled past the 180dp threshold in the
     * scroll listener.
     */
    private RelativeLayout btn_message_bar;//悬停点赞留言栏
    private ImageView imageView_back;

    /**
     * 启动该Activity
     *
     * @param ctx    上下文
     * @param userId 用户ID
     */
    public static void startHomePageActivity(Context ctx, String userId) {
        Intent intent = new Intent(ctx, HomePageNewActivity.class);
        // The "userId" key must match the one initData reads back.
        intent.putExtra("userId", userId);
        ctx.startActivity(intent);
    }

    @Override
    public void initData() {
        super.initData();
        // The presenter and fragment manager are assigned here, and initView uses both through
        // queryInfo and onClick, so this has to run before initView.
        mHomePagePresenter = new HomePagePresenter(mContext, this);
        mFragmentManager = getSupportFragmentManager();
        Intent intent = getIntent();
        if (intent != null) {
            // If the extra is missing, userId stays null and is passed to queryInfo as is.
            userId = intent.getStringExtra("userId");
        }
    }

    @Override
    protected boolean getAjustSystemStatusBarFlag() {
        return false;
    }

    /**
     * 设置透明状态栏
     */
    private void setTrancentStatusBar(){
        StatusBarUtil.transparencyBar(this);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_home_page_new;
    }

    @Override
    public void initView() {
        tv_space = findViewById(R.id.tv_space);
        AppUtils.setTextHeight(mContext,tv_space);
        // On API levels above 19 the spacer starts as fully transparent white (alpha 0); the
        // scroll listener makes it opaque once the page scrolls down.
        if (Build.VERSION.SDK_INT > 19) {
            tv_space.setBackgroundColor(Color.argb(0,255,255,255));
        }
        page_table_recipes_name = findViewById(R.id.page_table_recipes_name);
        page_table_product_name = findViewById(R.id.page_table_product_name);
        page_table_post_name = findViewById(R.id.page_table_post_name);
        tv_page_name = findViewById(R.id.tv_page_name);
        tv_page_des = findViewById(R.id.tv_page_des);
        spring_recipes_page = findViewById(R.id.spring_recipes_page);
        btn_message_bar = findViewById(R.id.btn_message_bar);
        scrollView = findViewById(R.id.scrollView);
        btn_back_white = findViewById(R.id.btn_back_white);
        btn_back = findViewById(R.id.btn_back);
        btn_page_recipe = findViewById(R.id.btn_page_recipe);
        btn_page_product = findViewById(R.id.btn_page_product);
        btn_page_post = findViewById(R.id.btn_page_post);
        btn_page_float_recipe = findViewById(R.id.btn_page_float_recipe);
        btn_page_float_product = findViewById(R.id.btn_page_float_product);
        btn_page_float_post = findViewById(R.id.btn_page_float_post);
        iv_user_head = findViewById(R.id.iv_user_head);
        imageView_back = findViewById(R.id.imageView_back);
        spring_recipes_page.setType(SpringView.Type.FOLLOW);
        spring_recipes_page.setListener(this);
        spring_recipes_page.setHeader(new AliHeader(mContext, true));
        spring_recipes_page.setFooter(new AliFooter(mContext, true));
        spring_recipes_page.setIsUp(false);
        // Clears any refresh or load in progress on the SpringView before the user can interact
        // with it.
        spring_recipes_page.onFinishFreshAndLoad();
        scrollView.setScrollViewListener(new GradationScrollView.ScrollViewListener() {
            @Override
            public void onScrollChanged(GradationScrollView scrollView, int x, int y,
                                        int oldx, int oldy) {
                //滚动超过一定距离时，显示固定的消息栏
                if (y >= DensityUtil.dip2px(mContext,180)) {
                    btn_message_bar.setVisibility(View.VISIBLE);
                    btn_back_white.setVisibility(View.GONE);
                    spring_recipes_page.setEnable(true);
                    if (Build.VERSION.SDK_INT > 19) {
                        tv_space.setBackgroundColor(Color.argb(255,255,255,255));
                    }
                } else {
                    btn_message_bar.setVisibility(View.GONE);
                    btn_back_white.setVisibility(View.VISIBLE);
                    spring_recipes_page.setEnable(false);
                }
                // A separate, lower threshold of 93dp switches the back arrow drawable and the
                // spacer colour. Between 93dp and 180dp the spacer is already opaque but the
                // floating bar is still hidden. This block runs second, so its spacer colour is
                // the one that sticks.
                if (y >= DensityUtil.dip2px(mContext,93)) {
                    imageView_back.setBackgroundResource(R.drawable.btn_back_click);
                    if (Build.VERSION.SDK_INT > 19) {
                        tv_space.setBackgroundColor(Color.argb(255,255,255,255));
                    }
                } else {
                    imageView_back.setBackgroundResource(R.mipmap.white_arrow);
                    if (Build.VERSION.SDK_INT > 19) {
                        tv_space.setBackgroundColor(Color.argb(0,255,255,255));
                    }
                }
            }
        });

        // All six tab buttons and both back buttons go through onClick, which tells them apart by
        // view id.
        btn_page_recipe.setOnClickListener(this);
        btn_page_product.setOnClickListener(this);
        btn_page_post.setOnClickListener(this);
        btn_page_float_recipe.setOnClickListener(this);
        btn_page_float_product.setOnClickListener(this);
        btn_page_float_post.setOnClickListener(this);

        btn_back_white.setOnClickListener(this);
        btn_back.setOnClickListener(this);
        //第一次显示界面
        mHomePagePresenter.queryInfo(mContext, userId);
    }


    /**
     * Each fragment stays null until its tab is first shown. mCurrentFragment is also null until
     * the first switch, and onLoadmore relies on it being set.
     */
    private RecipePageFragment mRecipesFragment, mProductFragment, mPostFragment;
    private FragmentManager mFragmentManager;
    private RecipePageFragment mCurrentFragment;

    /**
     * Only fragments already created are hidden; null ones are skipped, so this is safe before any
     * tab has been opened.
     */
    private void hideAllFragment(FragmentTransaction fragmentTransaction) {
        //分页Fragment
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
     * Each switch first hides every fragment and clears all six selected states. The caller then
     * shows one fragment and marks its tab pair.
     */
    private void showFragment(FragmentTransaction transaction) {
        hideAllFragment(transaction);
        setSelected(); //清除选中状态
    }


    @Override
    public void onRefresh() {
    }

    @Override
    public void onLoadmore() {
        // Asks the current fragment for its next page, which means a tab must have been shown
        // first.
        mCurrentFragment.loadDate();
    }

    /**
     * 显示菜谱列表数据
     */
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
     * 获取用户信息界面
     *
     * @param entity 用户信息
     */
    @Override
    public void loadUserView(UserEntity entity) {
        if (entity != null) {
            this.entity = entity;
            initViewDate();
            // Both clicks run showRecipe. The first creates and adds the recipe fragment and
            // scrolls to the top. The second finds the fragment already exists, so it only shows
            // it again in a new transaction.
            btn_page_recipe.performClick();
            btn_page_float_recipe.performClick();
        }
    }

    private void initViewDate() {
        if (entity != null) {
            page_table_recipes_name.setText(entity.getTotalRecipe());
            page_table_post_name.setText(entity.getTotalInvitation());
            page_table_product_name.setText(entity.getTotalProduction());
            // An empty signature is replaced by the my_no_sign string.
            tv_page_des.setText(TextUtils.isEmpty(entity.getSignature()) ? getString(R.string.my_no_sign) : entity.getSignature());
            tv_page_name.setText(entity.getNickname());
            ImageManager.getInstance(mContext).loadAvatarImage(mContext, entity.getHeadImage(),
                    iv_user_head, R.mipmap.default_avatar);
        }
    }

    @Override
    public void onClick(View v) {
        // A transaction is begun on every click, but only the show methods commit it. For the back
        // buttons, or while entity is null, it is never committed.
        FragmentTransaction mFragmentTransaction = mFragmentManager.beginTransaction();
        switch (v.getId()) {
            case R.id.btn_page_recipe:
                if (entity != null) {
                    showRecipe(mFragmentTransaction);
                    btn_page_recipe.setSelected(true);
                    btn_page_float_recipe.setSelected(true);
                    // Header tabs also scroll back to the top; the floating tabs below switch
                    // lists without scrolling.
                    scrollView.smoothScrollTo(0,0);
                }
                break;
            case R.id.btn_page_product:
                if (entity != null) {
                    showProduct(mFragmentTransaction);
                    btn_page_product.setSelected(true);
                    btn_page_float_product.setSelected(true);
                    scrollView.smoothScrollTo(0,0);
                }
                break;
            case R.id.btn_page_post:
                if (entity != null) {
                    showPost(mFragmentTransaction);
                    btn_page_post.setSelected(true);
                    btn_page_float_post.setSelected(true);
                    scrollView.smoothScrollTo(0,0);
                }
                break;
            case R.id.btn_back_white:
            case R.id.btn_back:
                finish();
                break;
            // Floating tabs run the same switch but leave the scroll position as it is.
            case R.id.btn_page_float_recipe:
                if (entity != null) {
                    showRecipe(mFragmentTransaction);
                    btn_page_recipe.setSelected(true);
                    btn_page_float_recipe.setSelected(true);
                }
                break;
            case R.id.btn_page_float_product:
                if (entity != null) {
                    showProduct(mFragmentTransaction);
                    btn_page_product.setSelected(true);
                    btn_page_float_product.setSelected(true);
                }
                break;
            case R.id.btn_page_float_post:
                if (entity != null) {
                    showPost(mFragmentTransaction);
                    btn_page_post.setSelected(true);
                    btn_page_float_post.setSelected(true);
                }
                break;
        }
    }

    /**
     * All three show methods follow the same order: clear everything, add the fragment or show it
     * again, mark it as current, reset SpringView, and commit. Each call uses up the transaction
     * it is given.
     */
    public void showRecipe(FragmentTransaction mFragmentTransaction) {
        showFragment(mFragmentTransaction);
        if (mRecipesFragment == null) {
            // The recipes fragment is created with type RECIPES_TYPE (0); showProduct uses 1 and
            // showPost uses 2 for the same factory.
            mRecipesFragment = RecipePageFragment.getInstance(RECIPES_TYPE, entity.getUserId());
            mFragmentTransaction.add(R.id.page_container, mRecipesFragment);
        } else {
            mFragmentTransaction.show(mRecipesFragment);
        }
        mCurrentFragment = mRecipesFragment;
        // Ends any refresh or load still running from the previous tab so it does not carry over
        // to the new list.
        spring_recipes_page.onFinishFreshAndLoad();
        mFragmentTransaction.commit();
    }

    public void showPost(FragmentTransaction mFragmentTransaction) {
        showFragment(mFragmentTransaction);
        if (mPostFragment == null) {
            mPostFragment = RecipePageFragment.getInstance(2, entity.getUserId());
            mFragmentTransaction.add(R.id.page_container, mPostFragment);
        } else {
            mFragmentTransaction.show(mPostFragment);
        }
        mCurrentFragment = mPostFragment;
        spring_recipes_page.onFinishFreshAndLoad();
        mFragmentTransaction.commit();
    }

    public void showProduct(FragmentTransaction mFragmentTransaction) {
        showFragment(mFragmentTransaction);
        if (mProductFragment == null) {
            mProductFragment = RecipePageFragment.getInstance(1, entity.getUserId());
            mFragmentTransaction.add(R.id.page_container, mProductFragment);
        } else {
            mFragmentTransaction.show(mProductFragment);
        }
        mCurrentFragment = mProductFragment;
        spring_recipes_page.onFinishFreshAndLoad();
        mFragmentTransaction.commit();
    }


    /**
     * Clears the selected state on both the header and floating copies of every tab, so exactly
     * one pair is marked after a switch.
     */
    private void setSelected() {
        btn_page_post.setSelected(false);
        btn_page_recipe.setSelected(false);
        btn_page_product.setSelected(false);

        btn_page_float_post.setSelected(false);
        btn_page_float_recipe.setSelected(false);
        btn_page_float_product.setSelected(false);
    }

    /**
     * A public hook that ends SpringView's refresh and load state; the methods in this activity
     * call spring_recipes_page directly instead.
     */
    public void onFinishFreshAndLoad() {
        spring_recipes_page.onFinishFreshAndLoad();
    }
}
