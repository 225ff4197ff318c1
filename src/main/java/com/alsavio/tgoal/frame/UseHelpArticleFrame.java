/*
 * Shows the help page in a full-screen web view. The page is chosen by the stored app language:
 * one page for "en", one for "hk", and the default page for any other value. The back key steps
 * back through the web history; when there is no history, or the view is on the bundled 404 error
 * page, it closes the screen instead.
 */
package com.alsavio.tgoal.frame;

import android.os.Bundle;
import android.os.Message;
import android.view.KeyEvent;

import com.alsavio.tgoal.BackToolBarActivity;
import com.alsavio.tgoal.R;
import com.t.goalui.web.BaseWebView;

public class UseHelpArticleFrame extends BackToolBarActivity {

	protected String url = "https://help.example/web-page/help_zn.html";
	private BaseWebView webView;
	private String title;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		webView = new BaseWebView<UseHelpArticleFrame>(this);
		setContentView(webView);
		setupContentView();
	}

	@Override
	protected String getTitleViewText() {
		return getString(R.string.slidingmenu_use_help);
	}

	protected void setupContentView() {
		if(application.getSharedPrefManager().getAppLanguage().equals("en")){
			url = "https://help.example/web-page/help_en.html";
		}else if(application.getSharedPrefManager().getAppLanguage().equals("hk")){
			url = "https://help.example/web-page/help_fan.html";
		}else{
			url = "https://help.example/web-page/help_zn.html";
		}
		loadUrl(url);
	}

	protected void loadUrl(String url) {
		webView.loadWebView(BaseWebView.onWebHost(url));
	}

	protected void handleWebMessage(Message msg) {
		if (webView != null) {
			webView.flushView(msg.what);
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			if(webView != null && webView.canGoBack() && 
					!("file:///android_asset/web/error/404.htm").equals(webView.getUrl())){
				webView.goBack();
				// Returns false after navigating back within the page history, so the key is
				// reported as not handled.
				return false;
			}else{
				finish();
				return true;
			}
		} else {
			return super.onKeyDown(keyCode, event);
		}

	}
}
