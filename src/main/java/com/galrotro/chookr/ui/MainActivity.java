/*
 * Hosts the app's bottom-tab screen. Three page fragments share one container and are swapped by
 * hiding all of them, then adding or showing the chosen one, while the push tab opens an animated
 * overlay instead of a page. Every tap arrives through one onClick that switches on view id. The
 * tab helpers record the current page in position so onResume can show it again, and the
 * isJump/isBackTop flag pairs carry each page's back-to-top button state across tab switches.
 * EventBus handlers refresh labels and draft counts, may open a score dialog, switch to the circle
 * page and forward Bluetooth requests to the base activity.
 */
package com.galrotro.chookr.ui;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.galrotro.autoupdatelibrary.utils.AutoUpDateUtils;
import com.galrotro.chookr.ChookrApplication;
import com.galrotro.chookr.R;
import com.galrotro.chookr.blue.BluDisconnectEvent;
import com.galrotro.chookr.blue.BlueConnectEvent;
import com.galrotro.chookr.blue.BlueOpenEvent;
import com.galrotro.chookr.circle.CircleFragment;
import com.galrotro.chookr.event.CountEvent;
import com.galrotro.chookr.event.GoReleaseEvent;
import com.galrotro.chookr.event.InfoEvent;
import com.galrotro.chookr.event.ResumeEvent;
import com.galrotro.chookr.event.TryConnectEvent;
import com.galrotro.chookr.manager.AccountManager;
import com.galrotro.chookr.manager.CountManager;
import com.galrotro.chookr.person.DraftBoxActivity;
import com.galrotro.chookr.person.MyFragment;
import com.galrotro.chookr.push.product.PushProductActivity;
import com.galrotro.chookr.push.recipes.PushRecipesActivity;
import com.galrotro.chookr.recipes.RecipeStepHelper;
import com.galrotro.chookr.recipes.RecipesFragment;
import com.galrotro.chookr.ui.activity.BaseBlueNewActivity;
import com.galrotro.chookr.utils.AppUtils;
import com.galrotro.chookr.utils.DensityUtils;
import com.galrotro.chookr.utils.ScreenUtils;
import com.galrotro.template.ui.toast.ToastUtil;
import com.galrotro.template.utils.AppManager;
import com.galrotro.template.utils.SPUtils;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 主页面
 */
public class MainActivity extends BaseBlueNewActivity {
    public static final String TAG = "MainActivity";
    /**
     * ACTIVITY_TAG is the extra key, and its value picks the starting tab. In initView, any value
     * other than these two constants selects no tab.
     */
    public static final int ACTIVITY_TAG_RECIPES = 0;
    public static final int ACTIVITY_TAG_CIRCLE = 1;
    public static final String ACTIVITY_TAG = "activity_tag";
    /**
     * Stays ACTIVITY_TAG_RECIPES when the launching intent carries no extras.
     */
    private int activity_tag = ACTIVITY_TAG_RECIPES;

    /**
     * 入口
     */
    public static void startMainActivity(Context context) {
        // Always requests the recipes tab. If the intent is delivered to an existing instance
        // through onNewIntent, this value leaves position unchanged, so the page shown before
        // stays on screen.
        Intent intent = new Intent(context, MainActivity.class);
        Bundle bundle = new Bundle();
        bundle.putInt(ACTIVITY_TAG, ACTIVITY_TAG_RECIPES);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }

    /**
     * 入口
     */
    public static void startMainActivity(Context context, int activity_tag) {
        // Only ACTIVITY_TAG_CIRCLE changes anything in onNewIntent, where it sets position to 2
        // for the following onResume.
        Intent intent = new Intent(context, MainActivity.class);
        Bundle bundle = new Bundle();
        bundle.putInt(ACTIVITY_TAG, activity_tag);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }


    /***************************** 底部按钮 *********************************************************************************/
    @Bind(R.id.activity_main)
    RelativeLayout mActivityMain;
    @Bind(R.id.tab_recipes)
    LinearLayout tab_recipes;
    @Bind(R.id.tab_push)
    LinearLayout tab_push;
    /**
     * tab_recipes_stop and tab_circle_top are the back-to-top buttons for the recipes and circle
     * pages. setBackTop and setBackTop_circle toggle them, and onClick routes a tap on one exactly
     * like a tap on its page tab.
     */
    @Bind(R.id.tab_recipes_stop)
    LinearLayout tab_recipes_stop;
    @Bind(R.id.tab_circle_top)
    LinearLayout tab_circle_top;
    @Bind(R.id.tab_circle)
    LinearLayout tab_circle;
    @Bind(R.id.tab_my)
    LinearLayout tab_my;
    @Bind(R.id.main_tab)
    LinearLayout mMainTab;
    /**
     * The overlay opened by the push tab. onKeyDown checks its visibility to decide whether a key
     * closes it.
     */
    @Bind(R.id.layout_push)
    RelativeLayout layout_push;
    @Bind(R.id.btn_push_recipes)
    LinearLayout btn_push_recipes;
    @Bind(R.id.btn_push_show)
    LinearLayout btn_push_show;
    @Bind(R.id.btn_push_drafts)
    LinearLayout btn_push_drafts;
    @Bind(R.id.btn_push_close)
    LinearLayout btn_push_close;
    @Bind(R.id.tv_push_draft)
    TextView tv_push_draft;
    @Bind(R.id.layout_guide_main)
    RelativeLayout layout_guide_main;
    @Bind(R.id.iv_zhinengchengzhong)
    ImageView iv_zhinengchengzhong;
    @Bind(R.id.iv_zhinengchengzhong_en)
    ImageView iv_zhinengchengzhong_en;
    @Bind(R.id.iv_xuanraozuopin_en)
    ImageView iv_xuanraozuopin_en;
    @Bind(R.id.iv_xuanraozuopin)
    ImageView iv_xuanraozuopin;
    @Bind(R.id.btn_guide_know)
    ImageView btn_guide_know;
    @Bind(R.id.tv_push_recipes)
    TextView tv_push_recipes;
    @Bind(R.id.tv_show_product)
    TextView tv_show_product;
    @Bind(R.id.tv_my_draft_box)
    TextView tv_my_draft_box;
    @Bind(R.id.tv_recipes)
    TextView tv_recipes;
    @Bind(R.id.tv_push)
    TextView tv_push;
    @Bind(R.id.tv_circle)
    TextView tv_circle;
    @Bind(R.id.tv_my)
    TextView tv_my;
    @Bind(R.id.tv_back_stop)
    TextView tv_back_stop;
    @Bind(R.id.tv_back_stop2)
    TextView tv_back_stop2;


    /**
     * Each fragment is created the first time its page is shown and kept after that. Later
     * switches only hide and show it, so its view hierarchy survives tab changes.
     */
    private RecipesFragment mRecipesFragment;
    private CircleFragment mCircleFragment;
    private MyFragment mMyFragment;

    /**
     * 位置
     */
    private int position;
    /**
     * 是否回置
     */
    private boolean isBackTop = false;
    /**
     * 是否回置
     */
    private boolean isJump;
    /**
     * 是否回置
     */
    private boolean isJump_circle;
    /**
     * 是否回置
     */
    private boolean isBackTop_circle = false;

    /**
     * 碎片管理类
     */
    private FragmentManager mFragmentManager;
    private boolean isTryToConnect = true;

    /**
     * The language code seen at initData or at the last change found by onResume; onResume
     * compares it with the stored setting to detect a switch.
     */
    String languageCode;

    /**
     * A single instance, reused for every post from onResume.
     */
    CountEvent countEvent = new CountEvent();

    @Override
    protected void onResume() {
        super.onResume();
        // onEvent(CountEvent) in this class receives this post and may open the score dialog.
        EventBus.getDefault().post(countEvent);
        // position holds 0, 2 or 3 for recipes, circle and my. 1 is never set, because the push
        // tab opens an overlay rather than a page. Re-showing the page also reruns its side
        // effects, such as queryNewsNum or queryData.
        switch (position) {
            case 0:
                setShowRecipesFragment();
                break;
            case 2:
                setShowCircleFragment();
                break;
            case 3:
                setShowMyFragment();
                break;
            default:
        }
        // The new code is saved before posting, so ResumeEvent is posted once per change; its
        // handler then reloads the tab labels.
        if (!languageCode.equals(SPUtils.getLanguageCode(ChookrApplication.getInstance()))) {
            languageCode = SPUtils.getLanguageCode(ChookrApplication.getInstance());
            EventBus.getDefault().post(new ResumeEvent());
        }
    }

    /**
     * Sets each label from its resource again, so the strings resolve against the current language
     * after a switch.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(ResumeEvent event) {
        tv_recipes.setText(R.string.cook);
        tv_push.setText(R.string.push);
        tv_circle.setText(R.string.circle);
        tv_my.setText(R.string.my);

        tv_push_recipes.setText(R.string.push_recipes);
        tv_show_product.setText(R.string.show_product);
        tv_my_draft_box.setText(R.string.my_draft_box);
        tv_back_stop.setText(R.string.back_stop);
        tv_back_stop2.setText(R.string.back_stop);
    }

    /**
     * 显示食谱fragment
     */
    private void setShowRecipesFragment() {
        position = 0;
        FragmentTransaction mFragmentTransaction = mFragmentManager.beginTransaction();
        // mIsMyFragment decides whether the push overlay animations recolor the status bar; only
        // setShowMyFragment sets it to true.
        mIsMyFragment = false;
        // Marks the circle page as left, so its next show restores tab_circle_top from
        // isBackTop_circle instead of scrolling back.
        isJump_circle = true;
        tab_circle_top.setVisibility(View.GONE);
        showFragment(mFragmentTransaction, tab_recipes);
        if (mRecipesFragment == null) {
            mRecipesFragment = new RecipesFragment();
            mFragmentTransaction.add(R.id.page_container, mRecipesFragment);
        } else {
            mFragmentTransaction.show(mRecipesFragment);
        }
        // commitAllowingStateLoss does not throw if the activity state has already been saved; in
        // that case the switch is simply left out of the saved state.
        mFragmentTransaction.commitAllowingStateLoss();

        // Coming from another page (isJump true), this only restores the button from isBackTop.
        // Already on this page, a repeat tap on either recipes tab, or onResume, scrolls back and
        // hides the button. Example: the button shows, the user opens circle and then recipes, and
        // the button reappears without scrolling; tapping recipes again calls backStopView and
        // hides it.
        if (isJump) {
            isJump = false;
            setBackTop(isBackTop);
        } else {
            if (isBackTop) {
                mRecipesFragment.backStopView();
                setBackTop(false);
            }
        }
    }

    /**
     * 显示生活fragment
     */
    private void setShowCircleFragment() {
        // Mirrors setShowRecipesFragment, with the roles of isJump and isJump_circle swapped.
        position = 2;
        FragmentTransaction mFragmentTransaction = mFragmentManager.beginTransaction();
        mIsMyFragment = false;
        isJump = true;
        tab_recipes_stop.setVisibility(View.GONE);
        showFragment(mFragmentTransaction, tab_circle);
        if (mCircleFragment == null) {
            mCircleFragment = new CircleFragment();
            mFragmentTransaction.add(R.id.page_container, mCircleFragment);
        } else {
            mFragmentTransaction.show(mCircleFragment);
        }
        mFragmentTransaction.commitAllowingStateLoss();
        // These run on every show, including each onResume while this page is current.
        mCircleFragment.queryNewsNum();
        mCircleFragment.setScrollView();
        if (isJump_circle) {
            isJump_circle = false;
            setBackTop_circle(isBackTop_circle);
        } else {
            if (isBackTop_circle) {
                mCircleFragment.backStopView();
                setBackTop_circle(false);
            }
        }
    }

    /**
     * 显示我的fragment
     */
    private void setShowMyFragment() {
        // Leaving both content pages sets both jump flags and hides both back-to-top buttons; this
        // page keeps no back-to-top state of its own.
        position = 3;
        FragmentTransaction mFragmentTransaction = mFragmentManager.beginTransaction();
        mIsMyFragment = true;
        isJump = true;
        isJump_circle = true;
        tab_recipes_stop.setVisibility(View.GONE);
        tab_circle_top.setVisibility(View.GONE);
        showFragment(mFragmentTransaction, tab_my);
        if (mMyFragment == null) {
            mMyFragment = new MyFragment();
            mFragmentTransaction.add(R.id.page_container, mMyFragment);
        } else {
            mFragmentTransaction.show(mMyFragment);
        }
        mFragmentTransaction.commitAllowingStateLoss();
        // Reruns on every show, including each onResume while this page is current.
        mMyFragment.queryData();
    }


    /***************************** override *********************************************************************************/
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Only records the request without switching pages. Setting position to 2 lets the
        // onResume that follows show the circle page, while a recipes tag or missing extras leave
        // position as it was.
        Bundle bundle = intent.getExtras();
        if (bundle != null) {
            activity_tag = bundle.getInt(ACTIVITY_TAG, ACTIVITY_TAG_RECIPES);
            if (activity_tag == ACTIVITY_TAG_CIRCLE) {
                position = 2;
            }
        }

    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_main;
    }

    @Override
    public void initData() {
        super.initData();

        // Seeds the value that onResume compares against. onResume calls equals on it, so it must
        // be set before the first onResume.
        languageCode = SPUtils.getLanguageCode(ChookrApplication.getInstance());

        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            activity_tag = bundle.getInt(ACTIVITY_TAG, ACTIVITY_TAG_RECIPES);
        }

        // Must be set before any tab helper runs, because each one begins a transaction on it.
        mFragmentManager = getSupportFragmentManager();

        //检测更新
        new Handler().post(new Runnable() {
            @Override
            public void run() {
                // Runs as a separate message on the main thread's queue, after initData has
                // returned.
                AutoUpDateUtils.getInstance(MainActivity.this).check();
            }
        });

        RecipeStepHelper.getInstance(ChookrApplication.getInstance()).initProperFractionValue();
    }

    @Override
    public void initView() {
        // performClick goes through the listener the view binder attached, so start-up takes the
        // same path through onClick as a real tap.
        if (activity_tag == ACTIVITY_TAG_RECIPES) {
            tab_recipes.performClick();
        } else if (activity_tag == ACTIVITY_TAG_CIRCLE) {
            tab_circle.performClick();
        }
        Log.e(TAG, "onClick: " + SPUtils.getIsFirstMain(ChookrApplication.getInstance()));
        // First launch only: shows the guide overlay with images chosen by language.
        // btn_guide_know clears the flag, so the guide does not return at the next initView.
        if (SPUtils.getIsFirstMain(ChookrApplication.getInstance())) {
            ajustSystemStatusBar(R.color.main_dialog_color_bg);
            // If none of the three language checks matches, the images keep their layout defaults,
            // but the guide is still shown.
            if (AppUtils.isCNLanguage(ChookrApplication.getInstance())) {
                iv_zhinengchengzhong.setImageResource(R.mipmap.zhinengchengzhong_x);
                iv_zhinengchengzhong.setVisibility(View.VISIBLE);
                iv_zhinengchengzhong_en.setVisibility(View.GONE);
                iv_xuanraozuopin.setImageResource(R.mipmap.xuanraozuopin_x);
                btn_guide_know.setImageResource(R.mipmap.wozhidaola);
            } else if (AppUtils.isENLanguage(ChookrApplication.getInstance())) {
                iv_zhinengchengzhong.setVisibility(View.GONE);
                iv_zhinengchengzhong_en.setVisibility(View.VISIBLE);
                iv_xuanraozuopin_en.setVisibility(View.VISIBLE);
                iv_xuanraozuopin.setVisibility(View.GONE);
                btn_guide_know.setImageResource(R.mipmap.wozhidaola_en);
            } else if (AppUtils.isTWLanguage(ChookrApplication.getInstance())) {
                iv_zhinengchengzhong.setVisibility(View.VISIBLE);
                iv_zhinengchengzhong_en.setVisibility(View.GONE);
                iv_zhinengchengzhong.setImageResource(R.mipmap.zhinengchengzhong_x_tw);
                iv_xuanraozuopin.setImageResource(R.mipmap.xuanraozuopin_x_tw);
                btn_guide_know.setImageResource(R.mipmap.wozhidaola);
            }
            layout_guide_main.setVisibility(View.VISIBLE);
        }

    }

    /***************************** 底部事件 *********************************************************************************/

    /**
     * 设置所有底部按钮
     */
    private void setSelected() {
        // Only the three page tabs are cleared; tab_push never becomes the current page.
        tab_recipes.setSelected(false);
        tab_circle.setSelected(false);
        tab_my.setSelected(false);
    }

    /**
     * 隐藏所有fragment
     */
    private void hideAllFragment(FragmentTransaction fragmentTransaction) {
        // Only fragments already created are hidden; a null one was never added to the container.
        if (mRecipesFragment != null) {
            fragmentTransaction.hide(mRecipesFragment);
        }
        if (mCircleFragment != null) {
            fragmentTransaction.hide(mCircleFragment);
        }
        if (mMyFragment != null) {
            fragmentTransaction.hide(mMyFragment);
        }
    }

    /**
     * 显示碎片
     */
    private void showFragment(FragmentTransaction transaction, LinearLayout tab) {
        // Hides every page and moves the selection before the caller adds or shows its own
        // fragment in the same transaction, so exactly that page is visible after commit.
        hideAllFragment(transaction);
        setSelected();
        tab.setSelected(true);
    }


    /**
     * 用注解实现点击事件
     */
    @OnClick({R.id.tab_recipes, R.id.tab_my, R.id.tab_circle, R.id.tab_push, R.id.layout_push, R.id.btn_push_recipes, R.id.btn_push_show, R.id.btn_push_drafts, R.id.tab_recipes_stop, R.id.tab_circle_top, R.id.btn_guide_know, R.id.btn_push_close, R.id.layout_guide_main})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_guide_know:
                // The flag is saved before the overlay is hidden, and the status bar returns to
                // white.
                SPUtils.setIsFirstMain(ChookrApplication.getInstance(), false);
                Log.e(TAG, "onClick: " + SPUtils.getIsFirstMain(ChookrApplication.getInstance()));
                layout_guide_main.setVisibility(View.GONE);
                ajustSystemStatusBar(R.color.white);
                break;
            case R.id.tab_recipes://首页
            // The back-to-top button takes the same path as the tab; setShowRecipesFragment
            // decides whether to scroll.
            case R.id.tab_recipes_stop://首页
                setShowRecipesFragment();
                break;
            case R.id.tab_push://发布
                // The overlay opens only when AppUtils.isLogin returns true.
                if (AppUtils.isLogin(mContext, false)) {
                    showPush(true);
                }
                break;
            case R.id.tab_circle://发现
            case R.id.tab_circle_top://发现
                setShowCircleFragment();
                break;
            case R.id.tab_my://个人
                setShowMyFragment();
                break;
            case R.id.layout_push:
            // Tapping the overlay background closes it the same way the close button does.
            case R.id.btn_push_close:
                showPush(false);
                break;
            case R.id.btn_push_recipes:
                // Each action starts its screen and then closes the overlay, so it is not left
                // open when the user returns.
                PushRecipesActivity.startPushRecipesActivity(mContext);
                showPush(false);
                break;
            case R.id.btn_push_show:
                PushProductActivity.startPushProductActivity(mContext, 1, null);
                showPush(false);
                break;
            case R.id.btn_push_drafts:
                DraftBoxActivity.startDraftBoxActivity(mContext);
                showPush(false);
                break;
            default:
                break;
        }
    }

    private void showPush(boolean isShow) {
        // The draft count is refreshed on both open and close. Opening makes the overlay visible
        // before animating it in; closing leaves it visible until endAnimation's end listener
        // hides it.
        tv_push_draft.setText(AccountManager.getInstance().getTotalDrafts());
        if (isShow) {
            layout_push.setVisibility(isShow ? View.VISIBLE : View.GONE);
            startAnimation();
        } else {
            endAnimation();
        }
    }

    /**
     * Slide offsets for the push buttons, computed once on the first startAnimation (guarded by
     * isOne) and reused by endAnimation. Example at 1080 px width and density 3: width is about
     * 540 - 296 = 244, width2 about -244, and height about 474.
     */
    int width = 0;
    int width2 = 0;
    int height = 0;
    boolean isOne = false;

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        // While the overlay is visible, any key, not only back, closes it and is consumed. The
        // overlay stays visible through the 300 ms close animation, so a press during it starts
        // the close again.
        if (layout_push.getVisibility() == View.VISIBLE) {
            showPush(false);
        } else if (keyCode == KeyEvent.KEYCODE_BACK) {
            exit();
        } else {
            return super.onKeyDown(keyCode, event);
        }
        return true;
    }

    public void setBackTop(boolean isBackTop) {
        // Stores the flag that setShowRecipesFragment reads and shows or hides tab_recipes_stop to
        // match.
        this.isBackTop = isBackTop;
        tab_recipes_stop.setVisibility(isBackTop ? View.VISIBLE : View.GONE);
    }

    public void setBackTop_circle(boolean isBackTop) {
        // Stores the flag that the circle-page helpers read and shows or hides tab_circle_top to
        // match.
        this.isBackTop_circle = isBackTop;
        tab_circle_top.setVisibility(isBackTop ? View.VISIBLE : View.GONE);
    }

    public void exit() {
        // exitTime starts at 0, so the first back press always shows the toast. Example: a press
        // at 10000 ms shows it and sets exitTime; a press at 11500 ms is 1500 ms later, within
        // 2000, so every activity is closed and the process killed; a press at 12500 ms would only
        // show the toast again.
        if ((System.currentTimeMillis() - exitTime) > 2000) {
            ToastUtil.showLong(mContext, getString(R.string.then_click_one_exit_procedure));
            exitTime = System.currentTimeMillis();
        } else {
            AppManager.getInstance().closeAllActivity();
            android.os.Process.killProcess(android.os.Process.myPid());
            System.exit(0);
        }
    }

    private long exitTime = 0;

    /**
     * 切换到发现界面
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(GoReleaseEvent event) {
        if (event != null) {
            // After 200 ms, repeats the tab-switch steps of setShowCircleFragment, but uses
            // commit() and leaves position and mIsMyFragment unchanged.
            new Handler().postDelayed(new Runnable() {
                public void run() {
                    FragmentTransaction mFragmentTransaction = mFragmentManager.beginTransaction();
                    isJump = true;
                    tab_recipes_stop.setVisibility(View.GONE);
                    showFragment(mFragmentTransaction, tab_circle);
                    if (mCircleFragment == null) {
                        mCircleFragment = new CircleFragment();
                        mFragmentTransaction.add(R.id.page_container, mCircleFragment);
                    } else {
                        mFragmentTransaction.show(mCircleFragment);
                    }
                    mFragmentTransaction.commit();
                    mCircleFragment.queryNewsNum();
                    mCircleFragment.setScrollView();
                    if (isJump_circle) {
                        isJump_circle = false;
                        setBackTop_circle(isBackTop_circle);
                    } else {
                        if (isBackTop_circle) {
                            mCircleFragment.backStopView();
                            setBackTop_circle(false);
                        }
                    }
                }
            }, 200);

        }
    }

    private boolean mIsMyFragment;

    /**
     * 开启动画
     */
    private void startAnimation() {
        // The recipe and product buttons are hidden when AppUtils.isNetwork reports no connection.
        if (!AppUtils.isNetwork(ChookrApplication.getInstance(), true)) {
            btn_push_recipes.setVisibility(View.GONE);
            btn_push_show.setVisibility(View.GONE);
        } else {
            btn_push_recipes.setVisibility(View.VISIBLE);
            btn_push_show.setVisibility(View.VISIBLE);
        }
        // Offsets are measured on the first open only, then kept for all later opens and closes.
        if (!isOne) {
            isOne = true;
            height = DensityUtils.dp2px(mContext, 158);
            width = ScreenUtils.getScreenWidth(mContext) / 2 - DensityUtils.dp2px(mContext, 98.6f);
            width2 = -(ScreenUtils.getScreenWidth(mContext) / 2 - DensityUtils.dp2px(mContext, 98.6f));
        }
        // Drafts stay hidden until animator1 ends, then fade in over 250 ms.
        btn_push_drafts.setVisibility(View.GONE);
        // Both buttons start height px lower and width px to opposite sides, then slide to their
        // layout positions while the overlay fades to 0.9 alpha.
        ObjectAnimator animator1 = ObjectAnimator.ofFloat(btn_push_recipes, "translationY", height, 0);
        ObjectAnimator animator2 = ObjectAnimator.ofFloat(btn_push_recipes, "translationX", width, 0);
        ObjectAnimator animator3 = ObjectAnimator.ofFloat(btn_push_show, "translationY", height, 0);
        ObjectAnimator animator4 = ObjectAnimator.ofFloat(btn_push_show, "translationX", width2, 0);
        ObjectAnimator animator5 = ObjectAnimator.ofFloat(layout_push, "alpha", 0f, 0.9f);
        animator1.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animator) {
                // The status bar is recolored only on the my page, 160 ms into the 180 ms set.
                if (mIsMyFragment) {
                    new Handler().postDelayed(new Runnable() {
                        public void run() {
                            ajustSystemStatusBar(R.color.push_dialog_color_bg1);
                        }
                    }, 160);
                }
            }

            @Override
            public void onAnimationEnd(Animator animator) {
                // Drafts are shown whether or not the network is available, since they work
                // offline.
                btn_push_drafts.setVisibility(View.VISIBLE);
                ObjectAnimator animator6 = ObjectAnimator.ofFloat(btn_push_drafts, "alpha", 0f, 1f);
                animator6.setDuration(250);
                animator6.start();
            }

            @Override
            public void onAnimationCancel(Animator animator) {

            }

            @Override
            public void onAnimationRepeat(Animator animator) {

            }
        });
        // All five animators share the set's 180 ms, so animator1's listener marks the start and
        // end of the whole set.
        AnimatorSet set = new AnimatorSet();
        set.setDuration(180);
        set.playTogether(animator1, animator2, animator3, animator4, animator5);
        set.start();
    }

    /**
     * 关闭动画
     */
    private void endAnimation() {
        // Reverses startAnimation's offsets and fade over 300 ms; btn_push_drafts has no animator
        // here.
        ObjectAnimator animator1 = ObjectAnimator.ofFloat(btn_push_recipes, "translationY", 0, height);
        ObjectAnimator animator2 = ObjectAnimator.ofFloat(btn_push_recipes, "translationX", 0, width);
        ObjectAnimator animator3 = ObjectAnimator.ofFloat(btn_push_show, "translationY", 0, height);
        ObjectAnimator animator4 = ObjectAnimator.ofFloat(btn_push_show, "translationX", 0, width2);
        ObjectAnimator animator5 = ObjectAnimator.ofFloat(layout_push, "alpha", 0.9f, 0f);
        AnimatorSet set = new AnimatorSet();
        animator1.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animator) {
                if (mIsMyFragment) {
                    new Handler().postDelayed(new Runnable() {
                        public void run() {
                            // mIsMyFragment is checked again when the delayed runnable runs, since
                            // the page may have changed during the 100 ms.
                            if (mIsMyFragment) {
                                ajustSystemStatusBar(R.color.theme_color);
                            }
                        }
                    }, 100);
                }
            }

            @Override
            public void onAnimationEnd(Animator animator) {
                // layout_push becomes GONE only here, which is the state that onKeyDown checks.
                layout_push.setVisibility(View.GONE);
            }

            @Override
            public void onAnimationCancel(Animator animator) {

            }

            @Override
            public void onAnimationRepeat(Animator animator) {

            }
        });
        set.setDuration(300);
        set.playTogether(animator1, animator2, animator3, animator4, animator5);
        set.start();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(InfoEvent event) {
        if (event != null) {
            // Refreshes the draft count whether or not the overlay is open.
            tv_push_draft.setText(AccountManager.getInstance().getTotalDrafts());
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(BlueOpenEvent event) {
        if (event != null) {
            openBle();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(BlueConnectEvent event) {
        if (event != null) {
            // Starts only when there is no current connection and mIsBluetoothOpen is set.
            if (!isConnect() && mIsBluetoothOpen) {
                startBlue();
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(BluDisconnectEvent event) {
        if (event != null) {
            disConnectBle();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        disConnectBle();
        // Pairs with the update check started in initData.
        AutoUpDateUtils.getInstance(mContext).destroy(); // 当activity销毁时注意调用
        isTryToConnect = false;
        Log.e(TAG, "onDestroy: main");
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(CountEvent event) {
        if (event != null) {
            // The dialog opens only when CountManager.isShowScore returns true.
            boolean isShow = CountManager.getInstance().isShowScore();
            if (isShow) {
                showScoreDialog();
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(TryConnectEvent event) {
        // startBlue runs only when the event reports a change.
        if (event.isChange()) {
            startBlue();
        }
    }

}
