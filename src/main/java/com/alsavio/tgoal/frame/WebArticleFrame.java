/*
 * Shows an agreement page in a BaseWebView, choosing the page from the app language in the shared
 * preferences. The back key walks the web history and closes the activity once no history is left
 * or the bundled 404 page is showing.
 */
package com.alsavio.tgoal.frame;

import android.os.Bundle;
import android.os.Message;
import android.view.KeyEvent;

import com.alsavio.tgoal.BackToolBarActivity;
import com.alsavio.tgoal.R;
import com.t.goalui.web.BaseWebView;

/**
 * 网页文章页面
 *
 */
public class WebArticleFrame extends BackToolBarActivity {

    private BaseWebView webView;

    /**
     * Default page; setupContentView always replaces it before loading.
     */
    protected String agreementUrl = "https://content.example/web-page/xy.html";

    private String pendingUrl;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        webView = new BaseWebView<>(this);
        setContentView(webView);
        setupContentView();
    }

    @Override
    protected String getTitleViewText() {
        return getString(R.string.register_article_tool_bar_title);
    }

    protected void setupContentView() {
        // "en" and "hk" get their own pages; any other language uses the default page.
        if (application.getSharedPrefManager().getAppLanguage().equals("en")) {
            agreementUrl = "https://content.example/web-page/xy_en.html";
        } else if (application.getSharedPrefManager().getAppLanguage().equals("hk")){
            agreementUrl = "https://content.example/web-page/xy_fan.html";
        } else {
            agreementUrl = "https://content.example/web-page/xy.html";
        }
        loadUrl(agreementUrl);
    }


    protected void loadUrl(String url) {
        webView.loadWebView(BaseWebView.onWebHost(url));
    }

    /**
     * Forwards the message's what code to the web view, and does nothing before the view exists.
     */
    protected void handleFlushMessage(Message message) {
        if(webView != null)
            webView.flushView(message.what);
    }

    /**
     * 重写返回键
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // 按下键盘上返回按钮
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // On the bundled 404 page, back closes the activity instead of going back in history.
            if (webView != null && webView.canGoBack() && !"file:///android_asset/web/error/404.htm".equals(webView.getUrl())) {
                webView.goBack();
                return false;
            } else {
                finish();
                return true;
            }
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }

}
