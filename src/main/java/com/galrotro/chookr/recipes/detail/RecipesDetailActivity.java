/*
 * Hosts a recipe's detail screen: three tab pages (summary, preparation, steps) in a
 * CustomViewPager with paging turned off, a rating panel, two web-load progress bars, and
 * title-bar share and favorite buttons. Starters pass the recipe id, favorite flag and optional
 * grade as Intent extras, which initData reads before initView builds the pages. Page fragments
 * call back into public methods such as showWebProgress, dismissWebProgress, showScoreView,
 * setIsReadStep and setIsGradle, and the presenter reports favorite results through
 * loadFavoriteSuccess. Back handling checks several things in turn before finishing: the rating
 * panel, a confirmation dialog armed by PlayEvent and disarmed by StopPlayerEvent, and the step
 * fragment's last page.
 */
package com.galrotro.chookr.recipes.detail;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.galrotro.chookr.R;
import com.galrotro.chookr.bean.StepEntity;
import com.galrotro.chookr.blue.BlueMsgType;
import com.galrotro.chookr.event.BlueEvent;
import com.galrotro.chookr.event.CloseBalanceStepEvent;
import com.galrotro.chookr.event.PlayEvent;
import com.galrotro.chookr.event.StepEvent;
import com.galrotro.chookr.event.StopPlayerEvent;
import com.galrotro.chookr.event.TimeEvent;
import com.galrotro.chookr.http.HttpUrl;
import com.galrotro.chookr.manager.AccountManager;
import com.galrotro.chookr.manager.CountManager;
import com.galrotro.chookr.recipes.TabAdapter;
import com.galrotro.chookr.recipes.detail.ready.RecipesReadyFragment;
import com.galrotro.chookr.recipes.detail.step.RecipesNewStepFragment;
import com.galrotro.chookr.recipes.detail.summary.RecipesSummaryFragment;
import com.galrotro.chookr.ui.activity.BaseActivity;
import com.galrotro.chookr.ui.widget.CustomViewPager;
import com.galrotro.chookr.ui.widget.RatingBar;
import com.galrotro.chookr.utils.AppUtils;
import com.galrotro.template.utils.SPUtils;
import com.galrotro.template.utils.TextUtils;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Registered as a global layout listener on the content frame in initView and removed in
 * onDestroy.
 */
public class RecipesDetailActivity extends BaseActivity implements RecipesDetailContact.View, ViewTreeObserver.OnGlobalLayoutListener {

    /**
     * Created in initData with this activity as its view; middleOnClick sends favorite requests
     * through it.
     */
    private RecipesDetailPresenter mRecipesDetailPresenter;

    /**
     * Page fragments in tab order: index 0 summary, 1 preparation, 2 steps. These indexes match
     * curr_position and the progress-bar tags.
     */
    private List<Fragment> fragmentList = new ArrayList<>();
    private List<String> titleList = new ArrayList<>();
    /**
     * Fragment on the selected page, updated in onPageSelected. It decides which fragment receives
     * grades and refreshes, and whether back runs the last-step flow.
     */
    private Fragment currentFragment;

    public static final String RECIPES_ID = "recipesId";

    private String recipesId;
    /**
     * Favorite flag as text, where "1" means favorited and any other value, including null, reads
     * as not favorited; null or empty also makes middleOnClick do nothing.
     */
    private String isFavorite;
    /**
     * Existing grade as a decimal integer string stored at twice the star count; null, empty or
     * "0" means not yet graded.
     */
    private String isGradle;

    /**
     * Last value passed to showScoreView; the posted runnable there reads it.
     */
    private boolean isScoreShow;
    FrameLayout content;

    @Bind(R.id.tab_recipes_detail)
    TabLayout tab_recipes_detail;

    @Bind(R.id.pager_recipes_detail)
    CustomViewPager pager_recipes_detail;

    @Bind(R.id.detail_score_layout)
    LinearLayout detail_score_layout;

    @Bind(R.id.bar_step_total)
    RatingBar bar_step_total;


    @Bind(R.id.btn_step_score_submit)
    Button btn_step_score_submit;

    @Bind(R.id.tv_step_score_title)
    TextView tv_step_score_title;

    @Bind(R.id.tv_step_score_sub)
    TextView tv_step_score_sub;

    @Bind(R.id.layout_tab)
    LinearLayout layout_tab;

    @Bind(R.id.progress_web)
    ProgressBar mProgressBar;

    @Bind(R.id.progress_web_reday)
    ProgressBar progress_web_reday;

    public static void startRecipesDetailActivity(Context context, String recipesId, String isFavorite, String isGradle) {
        Intent intent = new Intent(context, RecipesDetailActivity.class);
        intent.putExtra(RECIPES_ID, recipesId);
        intent.putExtra("isFavorite", isFavorite);
        intent.putExtra("isGradle", isGradle);
        context.startActivity(intent);
    }


    /**
     * Omits the grade extra, so isGradle stays null and the rating panel opens in the ungraded
     * state.
     */
    public static void startRecipesDetailActivity(Context context, String recipesId, String isFavorite) {
        Intent intent = new Intent(context, RecipesDetailActivity.class);
        intent.putExtra(RECIPES_ID, recipesId);
        intent.putExtra("isFavorite", isFavorite);
        context.startActivity(intent);
    }

    @Override
    public void initData() {
        super.initData();
        // Preference flag held true while this screen exists; onDestroy sets it back to false.
        SPUtils.put(mContext, "isStartAnim", true);
        mRecipesDetailPresenter = new RecipesDetailPresenter(mContext, this);
        Intent intent = getIntent();
        // Extras are read here, before initView, so initControls can pass recipesId to the
        // fragments.
        if (null != intent) {
            recipesId = intent.getStringExtra("recipesId");
            isFavorite = intent.getStringExtra("isFavorite");
            isGradle = intent.getStringExtra("isGradle");
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        ajustSystemStatusBar(R.color.white);
    }

    /**
     * True from a PlayEvent until a StopPlayerEvent or a confirmed leave dialog; while set, back
     * opens the confirmation dialog instead of leaving.
     */
    boolean isShowDialog;

    /**
     * 消除进度条
     *
     * @param tag
     */
    public void dismissWebProgress(int tag) {

        // Tag 0 drives the summary page's bar and tag 1 the preparation page's; other tags do
        // nothing. The bar is filled to 100 and then hidden 800 ms later, so the full bar stays
        // visible briefly.
        if (tag == 0) {
            mProgressBar.setProgress(100);
            // new Handler() attaches to the calling thread's Looper, so this must run on a thread
            // that has one, normally the main thread.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    mProgressBar.setVisibility(View.GONE);

                }
            }, 800);
        } else if (tag == 1) {
            progress_web_reday.setProgress(100);
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    progress_web_reday.setVisibility(View.GONE);

                }
            }, 800);
        }

    }

    /**
     * 显示网页进度
     *
     * @param newProgress
     */
    public void showWebProgress(int tag, int newProgress) {
        // Visibility follows the page on screen, not the tag: only the current page's bar is
        // shown, and on the steps page both are hidden. The progress value below follows the tag,
        // so a page in the background still updates its hidden bar.
        if (curr_position == 0) {
            mProgressBar.setVisibility(View.VISIBLE);
            progress_web_reday.setVisibility(View.GONE);
        } else if (curr_position == 1) {
            mProgressBar.setVisibility(View.GONE);
            progress_web_reday.setVisibility(View.VISIBLE);
        } else {
            mProgressBar.setVisibility(View.GONE);
            progress_web_reday.setVisibility(View.GONE);
        }

        if (tag == 0) {
            mProgressBar.setProgress(newProgress);
        } else if (tag == 1) {
            progress_web_reday.setProgress(newProgress);
        }

    }

    private String share_title = "", share_link = "";

    public void setShare_link(String share_link) {
        this.share_link = share_link;
    }

    /**
     * Set by a page once steps have been read. Together with isShowScore, it controls the step
     * count on leaving and the score prompt on returning to the summary page.
     */
    private boolean isReadStep = false;
    /**
     * Starts true and is cleared the first time the summary page is selected after reading, so
     * that branch in onPageSelected runs once.
     */
    private boolean isShowScore = true;

    public void setIsReadStep(boolean isReadStep) {
        this.isReadStep = isReadStep;
    }

    @Override
    public int getLayoutId() {
        return R.layout.acitivity_recipes_detail;
    }

    @Override
    public void rightOnClick(View v) {
        super.rightOnClick(v);
        // Shares the app link with a fixed message and a recipe page URL of type "2".
        AppUtils.showShareDialog(mContext, mContext.getString(R.string.app_name), HttpUrl.SHARE_URL,
                "我在用厨刻烘焙食谱 \n快下载来一起学做烘焙吧！", getUrl("2"));
    }

    /**
     * With type "2", recipe "15" and no logged-in user, the result ends in
     * "recipe/recipe.html#!/info/2/15/-1/" followed by the language segment from getUrlLanguage.
     */
    private String getUrl(String type) {
        String userId = TextUtils.isEmpty(AccountManager.getInstance().getUserId()) ? "-1" :
                AccountManager.getInstance().getUserId();
        return HttpUrl.SHARE_WEB_URL + "recipe/recipe.html#!/info/" + type + "/" + recipesId + "/" + userId + "/" + getUrlLanguage();
    }

    @Override
    public void leftBackClick(View v) {
        // The rating panel is closed first, then the dialog is offered, and only then does the
        // screen leave.
        if(detail_score_layout.getVisibility() == View.VISIBLE){
            showScoreView(false);
        }else if (isShowDialog) {
            showDialog(mContext);
        } else {

            // The count is recorded before the last-step check, so it happens even when the step
            // fragment takes over the back press.
            if (isReadStep && isShowScore) {
                CountManager.getInstance().setStepCount(true);
            }
            if (currentFragment instanceof RecipesNewStepFragment) {
                RecipesNewStepFragment stepFragment = (RecipesNewStepFragment) currentFragment;
                if (stepFragment != null) {
                    // On the step fragment's last page, back starts its last-step flow instead of
                    // closing the screen.
                    if (stepFragment.isLastStepPagePosition()) {
                        stepFragment.startLastStep(true);
                        return;
                    }
                }
            }
            finish();
        }
    }

    @Override
    public void onBackPressed() {
        // System back goes through the same checks as the title-bar back button.
        leftBackClick(null);
    }

    public boolean isScoreShow() {
        return isScoreShow;
    }

    /**
     * Sets isScoreShow at once, while the view changes run on the UI thread, so this can be called
     * from any thread.
     */
    public void showScoreView(final boolean isShow) {
        this.isScoreShow = isShow;
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Showing an already visible panel is skipped, so the stars the user has picked
                // are not reset.
                if (isScoreShow && detail_score_layout.getVisibility() == View.VISIBLE) {
                    return;
                }
                detail_score_layout.setVisibility(isShow ? View.VISIBLE : View.GONE);
                // With a prior grade such as "8", showing displays 4 stars and the edit prompt,
                // and hiding changes nothing else. Without a grade, the title is made invisible,
                // the stars go to 0 and the first-time prompt is set, both when showing and
                // hiding. isGradle must parse as an integer here.
                if (!TextUtils.isEmpty(isGradle) && !isGradle.equals("0")) {
                    if (isShow) {
                        tv_step_score_title.setVisibility(View.VISIBLE);
                        bar_step_total.setStar(Integer.parseInt(isGradle) / 2);
                        tv_step_score_sub.setText(R.string.edit_last_step_score_top);
                    }
                } else {
                    tv_step_score_title.setVisibility(View.INVISIBLE);
                    bar_step_total.setStar(0);
                    tv_step_score_sub.setText(R.string.step_score_top);
                }
            }
        });

    }

    /**
     * Returns the raw star count, e.g. "3", not the doubled value onClick sends.
     */
    public String getStepTotal() {
        return "" + level;
    }

    @Override
    public void middleOnClick(View v) {
        if (!AppUtils.isLogin(mContext, false)) {
            return;
        }
        // Requests the opposite state: "2" when currently favorited, otherwise "1". The local flag
        // and button flip only in loadFavoriteSuccess.
        if (!TextUtils.isEmpty(isFavorite)) {
            mRecipesDetailPresenter.saveFavoriteInfo(recipesId, isFavorite() ? "2" : "1");
        }
    }

    private boolean isFavorite() {
        return "1".equals(isFavorite);
    }

    @Override
    public void initView() {
        content = (FrameLayout) findViewById(android.R.id.content);
        // The posted runnable runs after the first layout pass, so onGlobalLayout ignores layouts
        // before it.
        content.post(new Runnable() {

            @Override
            public void run() {
                mLayoutComplete = true;
                Log.e(TAG, "content 布局完成");
            }
        });
        content.getViewTreeObserver().addOnGlobalLayoutListener(this);

        setTitleAndRightMiddleImage(R.string.recipes_detail, R.drawable.btn_share_click, R.drawable.btn_collection_click, true);
        tab_recipes_detail = (TabLayout) findViewById(R.id.tab_recipes_detail);
        pager_recipes_detail = (CustomViewPager) findViewById(R.id.pager_recipes_detail);
        // With paging off, pages change only through the tabs and setCurrentItem.
        pager_recipes_detail.setPagingEnabled(false);
        // Needs recipesId, so initData must have run first.
        initControls();
        btn_middle_image.setSelected(isFavorite());
        bar_step_total.setmClickable(true);
        bar_step_total.setOnRatingChangeListener(new RatingBar.OnRatingChangeListener() {
            @Override
            public void onRatingChange(int RatingCount) {
                // A rating pick enables submit and stores the star count in level for onClick and
                // getStepTotal.
                btn_step_score_submit.setEnabled(true);
                level = Integer.valueOf(RatingCount);
                bar_step_total.setStar(RatingCount);
            }
        });
        pager_recipes_detail.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // curr_position decides which progress bar showWebProgress shows.
                curr_position = position;
                if (position == 2) {
                    mProgressBar.setVisibility(View.GONE);
                    progress_web_reday.setVisibility(View.GONE);
                }
                currentFragment = fragmentList.get(position);
                // When the summary page is selected after steps were read, the first time clears
                // isShowScore and passes false to CountManager. After that, the score dialog opens
                // whenever CountManager reports it should.
                if (position == 0 && isReadStep) {
                    if (isShowScore) {
                        isShowScore = false;
                        CountManager.getInstance().setStepCount(isShowScore);
                    }
                    boolean isShow = CountManager.getInstance().isShowScore();
                    if (isShow) {
                        showScoreDialog();
                    }
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        // The empty listener makes the panel clickable, so taps on it are consumed and do not
        // reach the views behind.
        detail_score_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });

    }

    /**
     * Fragments, titles and tabs are added in the same order, so the list index equals the page
     * position used elsewhere.
     */
    private void initControls() {

        fragmentList.add(RecipesSummaryFragment.getInstance(recipesId));
        fragmentList.add(RecipesReadyFragment.getInstance(recipesId));
        fragmentList.add(RecipesNewStepFragment.getInstance(recipesId));

        titleList.add(getString(R.string.tab_detail_summary));
        titleList.add(getString(R.string.tab_detail_ready));
        titleList.add(getString(R.string.tab_detail_step));

        tab_recipes_detail.setTabMode(TabLayout.MODE_FIXED);
        tab_recipes_detail.addTab(tab_recipes_detail.newTab().setText(titleList.get(0)));
        tab_recipes_detail.addTab(tab_recipes_detail.newTab().setText(titleList.get(1)));
        tab_recipes_detail.addTab(tab_recipes_detail.newTab().setText(titleList.get(2)));

        TabAdapter tabAdapter = new TabAdapter(getSupportFragmentManager(), fragmentList, titleList);
        pager_recipes_detail.setAdapter(tabAdapter);
        // A limit of 2 keeps all three page fragments alive across tab switches.
        pager_recipes_detail.setOffscreenPageLimit(2);
        tab_recipes_detail.setupWithViewPager(pager_recipes_detail);
        // Set here because onPageSelected is not called for the initial page.
        currentFragment = fragmentList.get(0);
    }

    @Override
    public void loadDateView(List<StepEntity> data) {

    }

    public void hideTab(boolean isHide) {
        layout_tab.setVisibility(isHide ? View.GONE : View.VISIBLE);
    }

    /**
     * Star count from the rating bar; it stays 0 until the user picks one, which makes onClick do
     * nothing.
     */
    private int level;

    @Override
    public void loadFavoriteSuccess() {
        // Flips only after the presenter confirms: "1" becomes "2", and anything else becomes "1".
        isFavorite = isFavorite() ? "2" : "1";
        btn_middle_image.setSelected(isFavorite());
        // Only the summary page is refreshed, and only if it is on screen.
        if (currentFragment instanceof RecipesSummaryFragment) {
            RecipesSummaryFragment fragment = (RecipesSummaryFragment) currentFragment;
            if (null != fragment) {
                fragment.refresh();
            }
        }
    }

    @Override
    public void loadFavoriteFail() {

    }

    @OnClick(R.id.btn_step_score_submit)
    public void onClick() {
        // Sends level doubled as text, e.g. 3 stars sends "6", to the summary or steps fragment,
        // whichever is on screen; on the preparation page nothing is sent.
        if (level > 0) {
            if (currentFragment instanceof RecipesSummaryFragment) {
                RecipesSummaryFragment fragment = (RecipesSummaryFragment) currentFragment;
                if (null != fragment) {
                    fragment.gradle(level * 2 + "");
                }
            } else if (currentFragment instanceof RecipesNewStepFragment) {
                RecipesNewStepFragment fragment = (RecipesNewStepFragment) currentFragment;
                if (null != fragment) {
                    fragment.gradle(level * 2 + "");
                }
            }
        }
    }

    public String getIsGradle() {
        return isGradle;
    }

    public void setIsFavorite(String isFavorite) {
        this.isFavorite = isFavorite;
        // The button update runs on the UI thread, so fragments may call this from another thread.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                btn_middle_image.setSelected(isFavorite());
            }
        });
    }

    public void setIsGradle(String isGradle) {
        this.isGradle = isGradle;
    }

    public void startRecipesDetail() {
        pager_recipes_detail.setCurrentItem(0);
    }

    private boolean mLayoutComplete;

    @Override
    public void onGlobalLayout() {
        // Layout passes before the first posted runnable are ignored.
        if (mLayoutComplete) {
            onNavigationBarStatusChanged();
        }
    }

    protected void onNavigationBarStatusChanged() {
        if (currentFragment instanceof RecipesNewStepFragment) {
            RecipesNewStepFragment fragment = (RecipesNewStepFragment) currentFragment;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(StepEvent event) {
        if (null == event) {
            return;
        }

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(PlayEvent event) {
        if (null == event) {
            return;
        }
        // Arms the leave confirmation; ThreadMode.MAIN delivers this on the main thread.
        isShowDialog = true;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(TimeEvent timeEvent) {
        if (null == timeEvent) {
            return;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(StopPlayerEvent event) {
        if (null == event) {
            return;
        }
        // Disarms the leave confirmation, so back leaves directly again.
        isShowDialog = false;
    }

    /**
     * Index of the selected page; it starts at the summary page.
     */
    private int curr_position = 0;

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removes the layout listener added in initView.
        content.getViewTreeObserver().removeOnGlobalLayoutListener(this);
        SPUtils.put(mContext, "isStartAnim", false);
        // Tells other subscribers that this screen is closing.
        EventBus.getDefault().post(new CloseBalanceStepEvent());
    }

    @Override
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(BlueEvent event) {
        if (null == event) {
            return;
        }
        // Only events whose type equals BlueMsgType.BLUE_CONNECT's value change the screen flag.
        if (event.getType() == BlueMsgType.BLUE_CONNECT.getValue()) {
            onConnect(event.isConnect());
        }
    }

    /**
     * Keeps the screen on while connected and lets it time out again otherwise.
     */
    public void onConnect(boolean isConnect) {
        if (isConnect) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        } else {
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        }
    }

    private void showDialog(Context context) {
        // The context must be an Activity; no dialog is shown while it is finishing.
        if (!((Activity) context).isFinishing()) {
            final Dialog dialog = new Dialog(context, R.style.MyDialog);
            dialog.setContentView(R.layout.dialog_leaft);
            Button close_btn = (Button) dialog.findViewById(R.id.close_btn);
            Button ok_btn = (Button) dialog.findViewById(R.id.ok_btn);
            ok_btn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The flag is cleared before calling leftBackClick, so that call takes the
                    // leave path instead of reopening this dialog.
                    isShowDialog = false;
                    leftBackClick(null);
                    dialog.cancel();
                }
            });

            close_btn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.cancel();
                }
            });
            // Outside touches do not dismiss the dialog; only its two buttons do.
            dialog.setCanceledOnTouchOutside(false);
            dialog.show();
        }
    }

    private boolean isShow;
    private int times = 0;

}
