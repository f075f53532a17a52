package com.galrotro.chookr.ui.activity;

import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

import com.galrotro.chookr.bean.JsWebEntity;
import com.galrotro.chookr.data.ChookrInterface;
import com.galrotro.chookr.http.HttpUrl;
import com.galrotro.chookr.ui.fragment.BaseWebFragment;

/**
 * Activity 基类 for the web screens, as BaseWebFragment is for web fragments.
 */
public abstract class BaseWebActivity extends BaseActivity implements ChookrInterface.OnWebJsClickListener {

    @Override
    public void onShowScore() {

    }

    @Override
    public void onDeleteProduct() {

    }

    @Override
    public void onJsInitData(JsWebEntity entity) {

    }

    @Override
    public String onJsClick(JsWebEntity entity) {
        return null;
    }

    public abstract void loadUrl();

    /** The app's server settings, which the local pages (common.js) read as window.chookrServer. */
    public static class ServerSettings {
        @JavascriptInterface
        public String baseUrl() {
            return HttpUrl.BASE_URL;
        }

        @JavascriptInterface
        public String imageUrl() {
            return HttpUrl.IMAGE_URL;
        }
    }

    public void initWebView(WebView webView, final ChookrInterface chookr, final ProgressBar mProgressBar) {
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
        webView.setWebViewClient(new WebViewClient() {

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                if (!BaseWebFragment.isSameHost(view, url)) {
                    BaseWebFragment.openExternally(view, url);
                    return true;
                }
                view.loadUrl(url);
                return true;
            }
        });
        webView.getSettings().setTextZoom(100);
        ChookrInterface chookrInterface = new ChookrInterface(mContext);
        webView.addJavascriptInterface(chookrInterface, "chookr");
        webView.addJavascriptInterface(new ServerSettings(), "chookrServer");

        loadUrl();
        chookrInterface.setListener(BaseWebActivity.this);
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView webView, int i) {
                if (i == 100) {
                    mProgressBar.setVisibility(View.GONE);
                } else {
                    mProgressBar.setVisibility(View.VISIBLE);
                    mProgressBar.setProgress(i);
                }
            }
        });
    }
}
