/*
 * Shows a recipe's summary page in a WebView and links it to the hosting RecipesDetailActivity,
 * which it reaches by casting mContext, so any other host would fail with a ClassCastException.
 * initDate reads the recipe id that getInstance put in the arguments and builds the presenter.
 * initView then routes the WebView progress callbacks to the activity, and loadUrl builds the page
 * address from the recipe id, the signed-in user and the language. Edit and product events push
 * data into the loaded page through a JavaScript call. Grading goes through the presenter, whose
 * success callback opens a step-score dialog.
 */
package com.galrotro.chookr.recipes.detail.summary;

import android.os.Bundle;
import android.util.Log;
import android.webkit.WebView;

import com.galrotro.chookr.R;
import com.galrotro.chookr.bean.JsWebEntity;
import com.galrotro.chookr.data.ChookrInterface;
import com.galrotro.chookr.event.PushEditEvent;
import com.galrotro.chookr.event.PushProductEvent;
import com.galrotro.chookr.http.HttpUrl;
import com.galrotro.chookr.manager.AccountManager;
import com.galrotro.chookr.recipes.detail.RecipesDetailActivity;
import com.galrotro.chookr.ui.dialog.StepScoreDialog;
import com.galrotro.chookr.ui.fragment.BaseWebFragment;
import com.galrotro.chookr.utils.AppUtils;
import com.galrotro.template.ui.toast.ToastUtil;
import com.galrotro.template.utils.TextUtils;
import com.google.gson.Gson;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class RecipesSummaryFragment extends BaseWebFragment implements SummaryContact.View {
    private String recipesId;
    private WebView web_detail_summary;
    private ChookrInterface chookr;
    /**
     * Last grade sent by gradle, kept so successGrade can pass it to the activity once the
     * presenter reports back.
     */
    private String grade;
    private SummaryPresenter mPresenter;

    /**
     * The id is stored under the "recipesId" key that initDate reads back; fragment arguments
     * survive re-creation of the fragment, which fields set by a constructor would not.
     */
    public static RecipesSummaryFragment getInstance(String recipesId) {
        RecipesSummaryFragment fragment = new RecipesSummaryFragment();
        Bundle bundle = new Bundle();
        bundle.putString("recipesId", recipesId);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected void initDate(Bundle savedInstanceState) {
        super.initDate(savedInstanceState);
        setEvent();
        mPresenter = new SummaryPresenter(mContext, this);
        Bundle bundle = getArguments();
        // With no arguments recipesId stays null, and string concatenation in getUrl then writes
        // the text null into the path.
        if(bundle != null){
            recipesId = bundle.getString("recipesId");
        }
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        setContentView(R.layout.fragment_detail_summary_web);
        web_detail_summary = (WebView) mContentView.findViewById(R.id.web_progress_content);
        // The 0 is the tag that comes back in both callbacks below and is forwarded unchanged to
        // the activity's progress methods.
        initWebView(web_detail_summary, chookr, 0, new OnLoadListener() {
            @Override
            public void onLoadComple(int tag) {
                ((RecipesDetailActivity) mContext).dismissWebProgress(tag);
            }

            @Override
            public void onLoading(int tag, int newProgress) {
                ((RecipesDetailActivity) mContext).showWebProgress(tag, newProgress);
            }
        });
    }

    @Override
    public void loadUrl() {
        String url = getUrl("1");
        web_detail_summary.loadUrl(url);
        ((RecipesDetailActivity)mContext).setShare_link(url);
        Log.d("web_url", url);
    }

    private String getUrl(String type) {
        // An empty user id becomes "-1", so the path always has a user segment; e.g. recipesId
        // "42" with nobody signed in gives "recipe/recipe.html#!/info/1/42/-1/" followed by
        // getUrlLanguage().
        String userId = TextUtils.isEmpty(AccountManager.getInstance().getUserId()) ? "-1" : AccountManager.getInstance().getUserId();
        return HttpUrl.WEB_URL + "recipe/recipe.html#!/info/" + type + "/" + recipesId + "/" + userId+"/"+getUrlLanguage();
    }

    @Override
    protected void processLogic(Bundle savedInstanceState) {

    }

    public void refresh() {
        // The entity is created empty and serialized inside the runnable; posting to the WebView
        // runs the JavaScript call on the UI thread.
        final JsWebEntity entity = new JsWebEntity();
        web_detail_summary.post(new Runnable() {
            @Override
            public void run() {
                String json = new Gson().toJson(entity);
                // The JSON goes into the page function as a single-quoted string argument.
                web_detail_summary.loadUrl("javascript:recipeInfo.updateRecipeInfo('" + json + "')");
                Log.d("js_web", "reCaculate:" + json);
            }
        });
    }

    /**
     * Both subscriptions run on the main thread and do the same thing, a refresh of the page data.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(PushEditEvent event) {
        if (event != null)
            refresh();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(PushProductEvent event) {
        if (event != null)
            refresh();
    }

    @Override
    public String onJsClick(JsWebEntity entity) {
        // Returns the presenter's reply string when signed in, otherwise null to the caller of
        // this callback.
        return AppUtils.isLogin(mContext, false) ? mPresenter.addPraiseInfo(entity.getObjectId(), entity.getType()) : null;
    }

    @Override
    public void onShowScore() {
        ((RecipesDetailActivity) mContext).showScoreView(true);
    }

    public void gradle(String grade) {
        // Does nothing when not signed in; otherwise the grade is remembered for successGrade and
        // sent with the recipe id.
        if (AppUtils.isLogin(mContext, false)) {
            this.grade = grade;
            mPresenter.addRecipeGradeInfo(recipesId, grade);
        }

    }

    @Override
    public void successGrade() {
        ((RecipesDetailActivity) mContext).setIsGradle(grade);
        StepScoreDialog dialog = new StepScoreDialog(mContext, recipesId);
        dialog.setScoreListener(new StepScoreDialog.StepScoreListener() {
            @Override
            public void confirm() {
                ((RecipesDetailActivity) mContext).showScoreView(false);
            }

            @Override
            public void cancel() {
                ((RecipesDetailActivity) mContext).showScoreView(false);
            }
        });
        dialog.show();
    }

    @Override
    public void failGrade() {
        ToastUtil.showLong(mContext, "评分失败");
    }

    @Override
    public void onJsInitData(JsWebEntity entity) {
        // After the base handling, the page's initial favorite flag and the user's existing grade
        // are copied to the activity.
        super.onJsInitData(entity);
        ((RecipesDetailActivity) mContext).setIsFavorite(entity.getIsFavorite());
        ((RecipesDetailActivity) mContext).setIsGradle(entity.getUserGrade());
    }
}
