/*
 * Base for fragments that host a WebView wired to a JavaScript bridge. Either initWebView overload
 * enables JavaScript and turns off the cache. It loads links that BaseWebActivity.isSameHost
 * accepts inside the WebView and passes the rest to BaseWebActivity.openExternally. It exposes a
 * ChookrInterface and a BaseWebActivity.ServerSettings to the page, calls the subclass's loadUrl,
 * and then passes this fragment to the bridge's setListener. The fragment implements
 * OnWebJsClickListener with empty defaults for subclasses to override. The overloads differ only
 * in how load progress is shown: one drives a ProgressBar, the other reports to an OnLoadListener
 * under a caller-chosen tag.
 */
package com.galrotro.chookr.ui.fragment;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

import com.galrotro.chookr.bean.JsWebEntity;
import com.galrotro.chookr.data.ChookrInterface;
import com.galrotro.chookr.ui.activity.BaseWebActivity;
import com.galrotro.template.utils.SPUtils;

public abstract class BaseWebFragment extends BaseFragment implements ChookrInterface.OnWebJsClickListener {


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
    protected void initView(Bundle savedInstanceState) {

    }

    @Override
    protected void processLogic(Bundle savedInstanceState) {

    }

    /**
     * Subclass hook that starts the page load; both initWebView overloads call it after the
     * settings and bridge objects are in place.
     */
    public abstract void loadUrl();

    /**
     * By default the bridge gets null back; subclasses override this to return a value to the
     * page.
     */
    @Override
    public String onJsClick(JsWebEntity entity) {
        return null;
    }

    public void initWebView(WebView webView, final ChookrInterface chookr, final ProgressBar mProgressBar) {
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
        webView.setWebViewClient(new WebViewClient() {

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Both branches return true, so the WebView never follows a link by itself: other
                // hosts go to openExternally and same-host links are loaded into this view
                // explicitly.
                if (!BaseWebActivity.isSameHost(view, url)) {
                    BaseWebActivity.openExternally(view, url);
                    return true;
                }
                view.loadUrl(url);
                return true;
            }
        });
        webView.getSettings().setTextZoom(100);
        ChookrInterface chookrInterface = new ChookrInterface(mContext);
        // The page sees these as window.chookr and window.chookrServer. Injected objects only
        // appear in pages loaded after the call, which is why they are added before loadUrl();
        // each call creates a fresh bridge.
        webView.addJavascriptInterface(chookrInterface, "chookr");
        webView.addJavascriptInterface(new BaseWebActivity.ServerSettings(), "chookrServer");

        loadUrl();
        chookrInterface.setListener(BaseWebFragment.this);
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView webView, int i) {
                // At 100 the bar is hidden; any lower value shows it again and sets it, so the bar
                // comes back when a new page starts.
                if (i == 100) {
                    mProgressBar.setVisibility(View.GONE);
                } else {
                    mProgressBar.setVisibility(View.VISIBLE);
                    mProgressBar.setProgress(i);
                }
            }
        });
    }

    /**
     * Same setup as the ProgressBar overload, but progress goes to listener together with tag, so
     * one listener can tell several WebViews apart; 100 triggers onLoadComple and anything lower
     * triggers onLoading.
     */
    public void initWebView(WebView webView, final ChookrInterface chookr, final int tag, final OnLoadListener listener) {
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
        webView.setWebViewClient(new WebViewClient() {

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                if (!BaseWebActivity.isSameHost(view, url)) {
                    BaseWebActivity.openExternally(view, url);
                    return true;
                }
                view.loadUrl(url);
                Log.e(TAG, "shouldOverrideUrlLoading: " + url);
                return true;
            }
        });
        webView.getSettings().setTextZoom(100);
        ChookrInterface chookrInterface = new ChookrInterface(mContext);
        webView.addJavascriptInterface(chookrInterface, "chookr");
        webView.addJavascriptInterface(new BaseWebActivity.ServerSettings(), "chookrServer");

        loadUrl();
        chookrInterface.setListener(BaseWebFragment.this);
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView webView, int i) {
                if (i == 100) {
                    listener.onLoadComple(tag);
                } else {
                    listener.onLoading(tag, i);
                }
            }
        });
    }


    public interface OnLoadListener {
        void onLoadComple(int tag);

        void onLoading(int tag, int percent);
    }

    /**
     * Reads the language code stored through SPUtils, for use in page URLs.
     */
    protected String getUrlLanguage() {
        return SPUtils.getLanguageCode(mContext);
    }
}
