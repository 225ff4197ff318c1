/*
 * Shows a web page in a BaseWebView under a back toolbar and lets the user share it. onCreate
 * takes the URL and title from a WebItemInfo extra when one is present, and otherwise keeps the
 * default URL; an empty title falls back to the app name. The back key and the toolbar navigation
 * icon both step back through web history, except on the bundled 404 page, and otherwise finish
 * the screen. The share button asks for storage permission and hides itself and the navigation
 * icon while a bottom dialog is open. The dialog's cancel button, a tap outside it, or a share
 * result message puts them back.
 */
package com.alsavio.tgoal.frame;

import android.Manifest;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Message;
import android.support.v7.widget.Toolbar;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageButton;
import android.widget.Toast;

import com.alsavio.tgoal.BackToolBarActivity;
import com.alsavio.tgoal.R;
import com.alsavio.tgoal.bean.WebItemInfo;
import com.alsavio.tgoal.view.ShareDialogView;
import com.t.seldetro.bean.ShareItem;
import com.t.seldetro.util.CommonUtils;
import com.t.goalui.web.BaseWebView;
import com.t.goalui.permission.PermissionActivity;
import com.umeng.analytics.MobclickAgent;

public class WebShopFrame extends BackToolBarActivity implements
		View.OnClickListener {

	/**
	 * Default page, used when the intent carries no WebItemInfo.
	 */
	protected String url = "http://www.sportsband.example/";
	private String title;

	private ImageButton shareButton;
	private BaseWebView webView;

	// 自定义分享dialog
	private Dialog shareDialog;

	private WebItemInfo itemInfo;


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// When the "m_shop_intent" extra is missing, url keeps its default and title stays null,
		// so getTitleViewText falls back to the app name.
		itemInfo = (WebItemInfo) getIntent().getSerializableExtra(
				"m_shop_intent");
		if (itemInfo != null) {
			url = itemInfo.getUrl();
			title = itemInfo.getTitle();
		}

		// The web view must exist before setupContentView, because loadWebView dereferences it
		// without a check.
		webView = new BaseWebView<>(this);
		setContentView(webView);
		setupContentView();
	}

	@Override
	protected String getTitleViewText() {
		// A null or empty title is replaced by the app name and stored back in the field, so later
		// calls return the same text.
		if (CommonUtils.isEmptyString(title)) {
			title = getString(R.string.app_name);
		}

		return title;
	}

	protected void setupContentView() {

		loadWebView(url);

	}

	protected void loadWebView(String url) {
		webView.loadWebView(url);
	}

	protected void flushWebView(Message msg) {
		if (webView != null) {
			// Only the message's what code is passed on to the web view.
			webView.flushView(msg.what);
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Returns true only when the screen finishes. After goBack the method returns false, and
		// keys other than back are left to the superclass.
		boolean consum = false;
		if (keyCode == KeyEvent.KEYCODE_BACK) {// 执行返回
			// On the bundled 404 error page, back leaves the screen instead of returning to the
			// page that failed.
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

	@Override
	protected void onNavigationClick() {
		if (webView != null && webView.canGoBack()
				&& !"file:///android_asset/web/error/404.htm".equals(webView.getUrl())) {
			webView.goBack();
		} else {
			// Unlike the hardware back key, the navigation icon calls handleOutsideEntrance(true)
			// before finishing.
			handleOutsideEntrance(true);
			finish();
		}
	}

	@Override
	protected void setupToolbar(Toolbar toolbar) {
		super.setupToolbar(toolbar);

		// The toolbar's message menu icon is reused as the share button and shown with the share
		// drawable.
		shareButton = (ImageButton) toolbar
				.findViewById(R.id.toolbar_message_menu_icon);
		shareButton.setVisibility(View.VISIBLE);
		shareButton.setImageResource(R.drawable.share);

		shareButton.setOnClickListener(this);

	}

	@Override
	public void onClick(View v) {

		switch (v.getId()) {
		case R.id.toolbar_message_menu_icon:// 分享按钮
			MobclickAgent.onEvent(this, "Click_Share_Url");
			
			// The share flow only runs inside the callback passed to checkPermission for
			// WRITE_EXTERNAL_STORAGE.
			checkPermission(new PermissionActivity.GrantedCallback() {

				@Override
				public void superPermission() {
					// The share button and the navigation icon stay hidden while the dialog is
					// open. They are restored by the dialog's cancel button, by an outside tap, or
					// by a share result in subHandleMessage.
					shareButton.setVisibility(View.GONE);
					
					toolbar.setNavigationIcon(null);
					ShareItem item = new ShareItem();
					// Without itemInfo the ShareItem stays empty, except for the link that
					// showShareDialog may set.
					if (itemInfo != null) {
						item.setTitle(itemInfo.getTitle());
						item.setContent(itemInfo.getContent());
						item.setLink(itemInfo.getUrl());
					}
					showShareDialog(item);

				}
			}, Manifest.permission.WRITE_EXTERNAL_STORAGE);
			
			break;
		default:
			break;
		}
	}

	private void showShareDialog(ShareItem item) {
		// 拿到Dialog
		shareDialog = new Dialog(this, R.style.SelectPicTheme);
		// The web view's current URL, when it is not empty, replaces the item's link. Pages
		// reached by navigating inside the view are then shared instead of the starting URL.
		if (webView != null && !CommonUtils.isEmptyString(webView.getUrl())) {
			item.setLink(webView.getUrl());
		}

		ShareDialogView shareDialogView = new ShareDialogView(this, item, true);
		shareDialog.setContentView(shareDialogView);
		Window window = shareDialog.getWindow();
		WindowManager.LayoutParams params = window.getAttributes();
		// Full width, content height and bottom gravity together make the dialog sit as a sheet
		// along the bottom of the screen.
		params.width = WindowManager.LayoutParams.MATCH_PARENT;
		params.height = WindowManager.LayoutParams.WRAP_CONTENT;
		window.setAttributes(params);
		// --调整Dialog显示位置
		window.setGravity(Gravity.BOTTOM);

		shareDialog.show();
		// Cancel
		shareDialogView
				.setOnBottomCancelListener(new ShareDialogView.BottomCancelListener() {
					@Override
					public void onBottomClick() {
						shareButton.setVisibility(View.VISIBLE);
						
						toolbar.setNavigationIcon(R.drawable.back_icon);
						shareDialog.dismiss();
					}
				});
		// 点击dialog外部时 通过这个设置监听 调用
		shareDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {

			@Override
			public void onCancel(DialogInterface dialog) {
				shareButton.setVisibility(View.VISIBLE);
				
				toolbar.setNavigationIcon(R.drawable.back_icon);
			}
		});
	}

	@Override
	public void subHandleMessage(Message msg) {
		super.subHandleMessage(msg);

		// Messages 5502, 5503 and 5504 show the share_success, share_cancel and share_fail toasts.
		// Each then restores the share button and back icon and dismisses the dialog. They reach
		// every open screen: one that never opened its share dialog leaves them to the one that did.
		if (shareDialog == null) {
			// Before any share dialog has been opened, the result codes are ignored.
			return;
		}
		switch (msg.what) {
		case 5502:
			Toast.makeText(this,
					getResources().getString(R.string.share_success),
					Toast.LENGTH_SHORT).show();
			// 恢复可点击状态
			shareButton.setVisibility(View.VISIBLE);
			
			toolbar.setNavigationIcon(R.drawable.back_icon);
			shareDialog.dismiss();
			break;
		case 5503:
			Toast.makeText(this,
					getResources().getString(R.string.share_cancel),
					Toast.LENGTH_SHORT).show();
			// 恢复可点击状态
			shareButton.setVisibility(View.VISIBLE);
			
			toolbar.setNavigationIcon(R.drawable.back_icon);
			shareDialog.dismiss();
			break;
		case 5504:
			Toast.makeText(this, getResources().getString(R.string.share_fail),
					Toast.LENGTH_SHORT).show();
			// 恢复可点击状态
			shareButton.setVisibility(View.VISIBLE);
			
			toolbar.setNavigationIcon(R.drawable.back_icon);
			shareDialog.dismiss();
			break;
		}

	}

}
