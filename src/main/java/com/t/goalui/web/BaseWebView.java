package com.t.goalui.web;

import android.app.Activity;
import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import com.t.seldetro.service.AMobService;

/**
 * A web page with a progress bar along its top. Links open in the same view; when the page
 * cannot be loaded the bundled error page is shown instead.
 */
public class BaseWebView<T extends Activity> extends FrameLayout {

    public static final String ERROR_PAGE_URL = "file:///android_asset/web/error/404.htm";

    /**
     * System property that, when set, replaces the host of the maker's web pages (help, agreement),
     * e.g. "http://127.0.0.1:8080", as tgoal.api.host does for the API.
     */
    public static final String HOST_PROPERTY = "tgoal.web.host";

    protected T activity;
    private final WebView webView;
    private final ProgressBar progressBar;
    /**
     * The page that failed to load, reloaded by flushView.
     */
    private String failedUrl;

    public BaseWebView(T activity) {
        super(activity);
        this.activity = activity;
        webView = new WebView(activity);
        addView(webView, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        progressBar = new ProgressBar(activity, null, android.R.attr.progressBarStyleHorizontal);
        progressBar.setMax(100);
        addView(progressBar, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                (int) (3 * getResources().getDisplayMetrics().density)));

        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);

        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                return false;
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                progressBar.setVisibility(View.VISIBLE);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                progressBar.setVisibility(View.GONE);
            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                // Reached for errors of the main page only.
                failedUrl = failingUrl;
                view.loadUrl(ERROR_PAGE_URL);
            }
        });
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                progressBar.setProgress(newProgress);
            }
        });
    }

    /**
     * The url on the host that HOST_PROPERTY names; the url as it is when the setting is unset.
     */
    public static String onWebHost(String url) {
        return AMobService.onHost(HOST_PROPERTY, url);
    }

    public void loadWebView(String url) {
        failedUrl = null;
        webView.loadUrl(url);
    }

    /**
     * Loads the page again; after an error, the page that failed.
     */
    public void flushView(int flag) {
        if (failedUrl != null) {
            loadWebView(failedUrl);
        } else {
            webView.reload();
        }
    }

    public boolean canGoBack() {
        return webView.canGoBack();
    }

    public void goBack() {
        webView.goBack();
    }

    public String getUrl() {
        return webView.getUrl();
    }
}
