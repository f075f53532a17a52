/*
 * Shows one advert. The id passed in the launch intent goes to AdvertDetailPresenter, which calls
 * back showProgress, dismissProgress and onLoadDataSuccess; the last fills the title and date
 * views and renders the advert's HTML in a WebView. initData reads the id and creates the
 * presenter, and initView configures the WebView and starts the request, so initData must run
 * first. Links tapped inside the page open in another app. Both the on-screen and hardware back
 * step through WebView history before closing the screen.
 */
package com.galrotro.chookr.circle;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.OnClick;

import com.galrotro.chookr.R;
import com.galrotro.chookr.bean.AdvertDetailEntity;
import com.galrotro.chookr.ui.activity.BaseActivity;
import com.galrotro.chookr.utils.AppUtils;
import com.galrotro.template.utils.TextUtils;

/**
 * 广告详情
 */

public class AdvertDetailActivity extends BaseActivity implements AdvertDetailContact.View {

    /**
     * Stays empty when no extras were passed, and then initView sends no request.
     */
    private String advertisementId = "";
    private AdvertDetailPresenter mPresenter;
    @Bind(R.id.tv_title)
    TextView tv_title;
    @Bind(R.id.tv_theme_title)
    TextView tv_theme_title;
    @Bind(R.id.tv_date)
    TextView tv_date;
    @Bind(R.id.mWebView)
    WebView mWebView;


    /**
     * Entry point for other screens; the extra key must match the one read in initData.
     */
    public static void startAdvertDetailActivity(Context context, String advertisementId) {
        Intent intent = new Intent(context, AdvertDetailActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString("advertisementId", advertisementId);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }

    @Override
    public void initData() {
        super.initData();
        mPresenter = new AdvertDetailPresenter(mContext, this);
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            // Bundle.getString returns null when the key is absent, so advertisementId can become
            // null here.
            advertisementId = bundle.getString("advertisementId");
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_advert_detail;
    }

    @Override
    public void initView() {
        tv_title.setText(R.string.advert_detail);
        WebSettings webSetting = mWebView.getSettings();
        webSetting.setJavaScriptEnabled(true);
        webSetting.setLoadWithOverviewMode(true);
        webSetting.setDefaultTextEncodingName("utf-8");
        webSetting.setDomStorageEnabled(true);
        webSetting.setTextSize(WebSettings.TextSize.NORMAL);
        // Returning true stops the WebView from loading the link itself; browseWeb hands it to
        // another app instead, so tapped links do not replace the advert content.
        mWebView.setWebViewClient(new WebViewClient() {
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                AdvertDetailActivity.this.browseWeb(url);
                return true;
            }
        });
        mWebView.setWebChromeClient(new WebChromeClient() {
        });
        // Nothing is requested without an id, which leaves the screen showing only its fixed
        // title.
        if (!TextUtils.isEmpty(advertisementId)) {
            mPresenter.advertisementDetail(advertisementId);
        }
    }

    @OnClick({R.id.btn_back})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_back:
                // If the WebView has history, back steps through it; otherwise the activity
                // closes.
                if (mWebView.canGoBack()) {
                    mWebView.goBack();
                } else {
                    finish();
                }
                break;
        }
    }

    @Override
    public void showProgress() {
        // runOnUiThread lets the presenter call these from any thread; on the UI thread it runs
        // the dialog code at once.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                showProgressDialog();
            }
        });
    }

    @Override
    public void dismissProgress() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                dismissProgressDialog();
            }
        });
    }

    @Override
    public void onLoadDataSuccess(final AdvertDetailEntity entity) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // A null entity leaves the views as they are.
                if (entity != null) {
                    tv_theme_title.setText(entity.getName());
                    tv_date.setText(AppUtils.formatDate(entity.getPublishTime()));
                    String strHtmlData = entity.getContent();
                    try {
                        // Empty base and history URLs are passed, and the content string is
                        // rendered as UTF-8 HTML; any exception is only logged.
                        mWebView.loadDataWithBaseURL("", strHtmlData, "text/html", "utf-8", "");
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        });
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Hardware back mirrors btn_back. It pops WebView history first and falls through to the
        // superclass only when there is none.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && mWebView.canGoBack()) {
            mWebView.goBack();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    public void browseWeb(String url) {
        try {
            if (url != null && url.length() > 6) {
                String browseUrl = url;
                if (!browseUrl.startsWith("http://") && !browseUrl.startsWith("https://")) {
                    browseUrl = "http://" + url;
                }
                // An implicit VIEW intent lets the system pick an app. If starting it throws, for
                // example when no app can handle the URL, the toast below is shown instead.
                Intent intent = new Intent("android.intent.action.VIEW");
                intent.setData(Uri.parse(browseUrl));
                this.startActivity(intent);
            }
        } catch (Exception e) {
            Toast.makeText(this, mContext.getString(R.string.no_browse), Toast.LENGTH_LONG)
                    .show();
        }
    }
}
