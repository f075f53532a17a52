/*
 * Shows one product's detail page in a web view and handles the actions the page and toolbar
 * trigger. The product id comes in as an intent extra, and getUrl builds the page URL from it, the
 * logged-in user id and the language. Deletion is confirmed in a dialog and then goes to
 * WorksDetailPresenter, which reports back through deleteProductSuccess or deleteProductFail.
 * Praise taps from the page are answered through onJsClick. A WebImageEvent makes the activity
 * call the page's zoomImageEnd function with the current image index.
 */
package com.galrotro.chookr.person.work;

import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.galrotro.chookr.R;
import com.galrotro.chookr.bean.JsWebEntity;
import com.galrotro.chookr.data.ChookrInterface;
import com.galrotro.chookr.event.PushProductEvent;
import com.galrotro.chookr.event.WebImageEvent;
import com.galrotro.chookr.http.HttpUrl;
import com.galrotro.chookr.manager.AccountManager;
import com.galrotro.chookr.ui.activity.BaseWebActivity;
import com.galrotro.chookr.utils.AppUtils;
import com.galrotro.template.ui.dialog.DialogListener;
import com.galrotro.template.ui.dialog.DialogUtils;
import com.galrotro.template.ui.toast.ToastUtil;
import com.galrotro.template.utils.TextUtils;
import com.google.gson.Gson;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class WorksDetailActivity extends BaseWebActivity implements WorksDetailContact.View {

    @Bind(R.id.web_progress_content)
    WebView mWebView;
    private String url;
    @Bind(R.id.tv_title)
    TextView tv_title;
    @Bind(R.id.progress_web)
    ProgressBar progress_web;
    private WorksDetailPresenter mWorksDetailPresenter;
    private ChookrInterface chookr;
    private String productId;

    /**
     * This is the way to open the screen; initData reads the "productId" extra put here, and
     * without it productId stays null and appears as "null" in the URL.
     */
    public static void startWorksDetailActivity(Context context, String productId) {
        Intent intent = new Intent(context, WorksDetailActivity.class);
        intent.putExtra("productId", productId);
        context.startActivity(intent);
    }

    @Override
    public void initData() {
        super.initData();
        // The presenter is created here, so the delete and praise paths depend on initData having
        // run first.
        mWorksDetailPresenter = new WorksDetailPresenter(mContext, this);
        Intent intent = getIntent();
        if (intent != null) {
            productId = intent.getStringExtra("productId");
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_works_detail;
    }

    @Override
    public void initView() {
        tv_title.setText(R.string.works_detail);
        // The chookr field is passed as it is; nothing in this class assigns it.
        initWebView(mWebView, chookr, progress_web);

    }

    @Override
    public void loadUrl() {

        // Type "1" selects the normal page; the share button uses type "2" for the shareable URL.
        url = getUrl("1");
        Log.e(TAG, "loadUrl: url--- " + url);
        mWebView.loadUrl(url);

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key goes back through the web view's history first and only falls through to
        // the default behaviour when there is no page to return to.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && mWebView.canGoBack()) {
            mWebView.goBack();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @OnClick({R.id.btn_back, R.id.btn_share})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_share:
                AppUtils.showShareDialog(mContext, mContext.getString(R.string.app_name), HttpUrl.SHARE_URL, mContext.getString(R.string.works_detail), getUrl("2"));
                break;
            case R.id.btn_back:
                // The on-screen back button behaves like the back key: it steps back in the web
                // history, and finishes the activity only when no earlier page exists.
                if (mWebView.canGoBack()) {
                    mWebView.goBack();
                } else {
                    finish();
                }
                break;
        }
    }

    /**
     * Builds base + "production/production.html#!/productionInfo/" + type + "/" + productId + "/"
     * + userId + "/" + language. For example, type "1", product "42" and no logged-in user give
     * ".../productionInfo/1/42/-1/<language>". Type "2" switches the base to SHARE_WEB_URL.
     */
    private String getUrl(String type) {
        String userId;
        // An empty or missing user id is sent as "-1" so the path keeps the same number of
        // segments.
        if (TextUtils.isEmpty(AccountManager.getInstance().getUserId())) {
            userId = "-1";
        } else {
            userId = AccountManager.getInstance().getUserId();
        }
        String url = (type.equals("2") ? HttpUrl.SHARE_WEB_URL : HttpUrl.WEB_URL) + "production/production.html#!/productionInfo/" + type + "/" + productId + "/" + userId + "/" + getUrlLanguage();


        return url;
    }

    @Override
    public void onDeleteProduct() {
        super.onDeleteProduct();
        // The page calls this on the web view's bridge thread; the dialog is built on the UI thread.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                DialogUtils.showIsOkDialog(mContext, mContext.getString(R.string.confirm_text), mContext.getString(R.string.cancel_text), mContext.getString(R.string.delete_product), new DialogListener() {
                    @Override
                    public void onComplete() {
                        // The progress dialog shown here is dismissed by whichever of
                        // deleteProductSuccess or deleteProductFail the presenter calls.
                        showProgressDialog();
                        mWorksDetailPresenter.delProduction(productId);
                    }

                    @Override
                    public void onFail() {

                    }
                });
            }
        });

    }

    @Override
    public String onJsClick(JsWebEntity entity) {

        // When the user is not logged in this returns null without calling the presenter;
        // otherwise it returns the presenter's result for the page to read.
        return AppUtils.isLogin(mContext, false) ? mWorksDetailPresenter.addPraiseInfo(entity.getObjectId(), entity.getType()) : null;
    }

    private void refresh(int index) {
        final JsWebEntity entity = new JsWebEntity();
        entity.setCurrentIndex(index);
        // Posting to the web view runs the JavaScript call on the UI thread, whatever thread
        // refresh was called from.
        mWebView.post(new Runnable() {
            @Override
            public void run() {
                String json = new Gson().toJson(entity);
                // The JSON is placed inside single quotes in the script, so the page receives it
                // as a string argument.
                mWebView.loadUrl("javascript: productionInfo.zoomImageEnd('" + json + "')");
                Log.d("js_web", "zoomImageEnd:" + json);
            }
        });

    }

    @Override
    public void deleteProductSuccess() {
        dismissProgressDialog();
        ToastUtil.showLong(mContext, R.string.delete_success);
        // PushProductEvent tells other EventBus subscribers that a product was removed, before
        // this screen closes.
        EventBus.getDefault().post(new PushProductEvent());
        finish();
    }

    @Override
    public void deleteProductFail() {
        dismissProgressDialog();
        ToastUtil.showLong(mContext, R.string.delete_fail);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(WebImageEvent event) {
        // The index from the event is forwarded to the page; a null event is ignored.
        if (event != null) {
            refresh(event.getIndex());
        }
    }

}
