/*
 * Prepares WebView screens for subclasses. initWebView turns on JavaScript, turns off caching,
 * keeps same-host links inside the WebView and sends other hosts to an external app through an
 * ACTION_VIEW intent. It also adds the two JavaScript bridges "chookr" and "chookrServer", calls
 * the subclass's loadUrl, and mirrors load progress in the given ProgressBar. The activity listens
 * for ChookrInterface callbacks, and the four empty callbacks are defaults for subclasses to
 * override.
 */
package com.galrotro.chookr.ui.activity;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.util.Log;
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

    /**
     * By default no string is returned for a page click; subclasses return a value when they
     * handle one.
     */
    @Override
    public String onJsClick(JsWebEntity entity) {
        return null;
    }

    /**
     * Called once from initWebView, after both bridges are added, so the page it loads can already
     * reach window.chookr and window.chookrServer.
     */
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

    /**
     * Whether url stays on the loaded page's host; the local pages (file:///android_asset) have
     * no host and stay among themselves.
     */
    public static boolean isSameHost(WebView view, String url) {
        // With no page loaded yet, getUrl() is null and the result is false, so the link opens
        // externally.
        String current = view.getUrl();
        String host = Uri.parse(url).getHost();
        String currentHost = current == null ? null : Uri.parse(current).getHost();
        return current != null && (host == null ? currentHost == null : host.equalsIgnoreCase(currentHost));
    }

    public static void openExternally(WebView view, String url) {
        try {
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
            // NEW_TASK is needed because the view's context may not be an Activity.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            view.getContext().startActivity(intent);
        } catch (ActivityNotFoundException e) {
            // If no app handles the URL it is only logged, and the WebView stays on its current
            // page.
            Log.e("web_url", "No activity to open: " + url);
        }
    }

    public void initWebView(WebView webView, final ChookrInterface chookr, final ProgressBar mProgressBar) {
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
        webView.setWebViewClient(new WebViewClient() {

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                if (!isSameHost(view, url)) {
                    openExternally(view, url);
                    // Both branches return true, so the WebView never follows a link by itself.
                    // Same-host links are loaded explicitly on the next line.
                    return true;
                }
                view.loadUrl(url);
                return true;
            }
        });
        // Sets the page text zoom to 100 percent.
        webView.getSettings().setTextZoom(100);
        ChookrInterface chookrInterface = new ChookrInterface(mContext);
        webView.addJavascriptInterface(chookrInterface, "chookr");
        webView.addJavascriptInterface(new ServerSettings(), "chookrServer");

        loadUrl();
        chookrInterface.setListener(BaseWebActivity.this);
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView webView, int i) {
                // At 100 the bar is hidden; any lower value shows it with that progress.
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
