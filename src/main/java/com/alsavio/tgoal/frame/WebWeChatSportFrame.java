/*
 * Shows a fixed-title guide page in a BaseWebView and picks the page by the app's language
 * setting. The back key behaves as in the shop screen: it goes back in web history unless the
 * bundled 404 page is showing, and otherwise finishes the screen.
 */
package com.alsavio.tgoal.frame;

import android.os.Bundle;
import android.os.Message;
import android.view.KeyEvent;

import com.alsavio.tgoal.BackToolBarActivity;
import com.alsavio.tgoal.R;
import com.t.goalui.web.BaseWebView;

public class WebWeChatSportFrame extends BackToolBarActivity {

	/**
	 * setupContentView always overwrites this initial value before anything loads.
	 */
	protected String url = "http://pages.sportsband.example/web-page/wechat_jc.html";
	private String title;

	private BaseWebView webView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		webView = new BaseWebView<>(this);
		setContentView(webView);
		setupContentView();
	}

	@Override
	protected String getTitleViewText() {
		return getString(R.string.setting_wechat_sport_item_title);
	}

	protected void setupContentView() {
		// "en" picks the English page, "hk" picks another page, and any other language picks the
		// default page.
		if (application.getSharedPrefManager().getAppLanguage().equals("en")) {
			url = "http://pages.sportsband.example/web-page/wechat_jc_en.html";
		} else if (application.getSharedPrefManager().getAppLanguage().equals("hk")) {
			url = "http://pages.sportsband.example/web-page/wechat_jc_fan.html";
		} else {
			url = "http://pages.sportsband.example/web-page/wechat_jc.html";
		}
		loadWebView(url);

	}

	protected void loadWebView(String url) {
		webView.loadWebView(url);
	}

	protected void flushWebView(Message msg) {
		if (webView != null) {
			webView.flushView(msg.what);
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Returns true only when the screen finishes. After goBack it returns false, and other
		// keys go to the superclass.
		boolean consum = false;
		if (keyCode == KeyEvent.KEYCODE_BACK) {// 执行返回
			if (webView != null && webView.canGoBack()
					&& !"file:///android_asset/web/error/404.htm".equals(webView.getUrl())) {
				webView.goBack();
			} else {
				finish();
				consum = true;
			}

		} else {
			consum = super.onKeyDown(keyCode, event);
		}
		return consum;
	}

}
