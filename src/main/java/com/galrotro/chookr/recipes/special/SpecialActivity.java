/*
 * Shows the web page for the special whose id arrives in the launching intent, with a share button
 * in the title bar. initData must store speciaId before loadUrl or rightOnClick build a URL with
 * getUrl. Clicks reported by the page's JavaScript become favorite saves through
 * RecipesDetailPresenter, but only for a logged-in user.
 */
package com.galrotro.chookr.recipes.special;

import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.view.View;
import android.webkit.WebView;
import android.widget.ProgressBar;

import butterknife.Bind;

import com.galrotro.chookr.R;
import com.galrotro.chookr.bean.JsWebEntity;
import com.galrotro.chookr.data.ChookrInterface;
import com.galrotro.chookr.http.HttpUrl;
import com.galrotro.chookr.manager.AccountManager;
import com.galrotro.chookr.recipes.detail.RecipesDetailContact;
import com.galrotro.chookr.recipes.detail.RecipesDetailPresenter;
import com.galrotro.chookr.ui.activity.BaseWebActivity;
import com.galrotro.chookr.utils.AppUtils;
import com.galrotro.template.utils.TextUtils;

public class SpecialActivity extends BaseWebActivity implements RecipesDetailContact.SpecialView {

    private ChookrInterface chookr;
    private String share_link = "";
    @Bind(R.id.web_progress_content)
    WebView web_special_list;
    private String share_title = "";
    @Bind(R.id.progress_web)
    ProgressBar progress_web;
    private String speciaId;
    private RecipesDetailPresenter mRecipesDetailPresenter;

    /**
     * The id travels under the extra key "speciaId", which initData reads back.
     */
    public static void startSpecialActivity(Context context, String speciaId) {
        Intent intent = new Intent(context, SpecialActivity.class);
        intent.putExtra("speciaId", speciaId);
        context.startActivity(intent);
    }

    @Override
    public void rightOnClick(View v) {
        super.rightOnClick(v);
        // Shares the share-type URL (type "2"), not the one loaded in the WebView.
        AppUtils.showShareDialog(mContext, mContext.getString(R.string.app_name), HttpUrl.SHARE_URL, mContext.getString(R.string.recipes_special_detail),getUrl("2"));
    }


    /**
     * Type "2" uses SHARE_WEB_URL, and any other type uses WEB_URL. The user segment is "-1" when
     * no user id is stored. For example, getUrl("1") for special 42 with no user gives WEB_URL +
     * "special/special.html#!/specialInfo/1/42/-1/" + the language part.
     */
    private String getUrl(String shareType) {
        String user_Id = "-1";
        if (!TextUtils.isEmpty(AccountManager.getInstance().getUserId())) {
            user_Id = AccountManager.getInstance().getUserId();
        }
        return (shareType.equals("2") ? HttpUrl.SHARE_WEB_URL : HttpUrl.WEB_URL) + "special/special.html#!/specialInfo/" + shareType + "/" + speciaId + "/" + user_Id + "/" + getUrlLanguage();
    }

    @Override
    public void initData() {
        super.initData();
        mRecipesDetailPresenter = new RecipesDetailPresenter(mContext, this);
        Intent intent = getIntent();
        if (intent != null) {
            // speciaId stays null when there is no intent, and the null then appears as "null" in
            // the built URLs.
            speciaId = intent.getStringExtra("speciaId");
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_special_web;
    }

    @Override
    public void initView() {
        // The right image is the share button whose clicks reach rightOnClick.
        setTitleAndRightImage(R.string.recipes_special_detail, R.drawable.btn_share_click, true);
        initWebView(web_special_list, chookr, progress_web);
    }

    @Override
    public void loadUrl() {
        String user_Id = "-1";
        if (!TextUtils.isEmpty(AccountManager.getInstance().getUserId())) {
            user_Id = AccountManager.getInstance().getUserId();
        }
        // The loaded page uses share type "1", and share_link keeps that URL.
        share_link = getUrl("1");
        web_special_list.loadUrl(share_link);
        Log.d("web_url", share_link);
    }

    @Override
    public void loadFavoriteSuccess() {
    }

    @Override
    public void loadFavoriteFail() {

    }

    /**
     * Returns the presenter's save result to the page, or null when the user is not logged in. The
     * recipe id and type come from the JavaScript payload.
     */
    @Override
    public String onJsClick(JsWebEntity jsWebEntity) {
        String result = null;
        if (AppUtils.isLogin(mContext, false)) {
            result = mRecipesDetailPresenter.saveFavoriteInfo(jsWebEntity.getRecipeId(), jsWebEntity.getType(), 0);
        }
        return result;
    }
}
