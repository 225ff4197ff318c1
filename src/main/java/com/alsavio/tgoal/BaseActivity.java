/*
 * Base activity that wraps every setContentView call in a shared layout holding a toolbar,
 * configures that toolbar through overridable hooks and then binds views with ButterKnife. Each
 * resume reports to the push and analytics SDKs and reapplies the saved app language. It also
 * keeps one loading dialog, one download dialog, a bottom connect overlay and a toolbar popup in
 * fields, so show, update and dismiss calls act on the same instance.
 */
package com.alsavio.tgoal;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Bundle;
import android.os.Message;
import android.support.v7.widget.Toolbar;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.PopupWindow;

import butterknife.ButterKnife;

import cn.jpush.android.api.JPushInterface;

import com.alsavio.tgoal.view.area.DownloadingDialog;
import com.t.goalui.AActivity;
import com.t.goalui.view.LoadingDialog;
import com.umeng.analytics.MobclickAgent;

import java.util.Locale;

/**
 * 创建自定义Toolbar
 * 
 * 
 */
public class BaseActivity extends AActivity<PhoApplication> {

	public static final String CLASS_NAME = BaseActivity.class.getSimpleName();

	private LayoutInflater inflater;
	private View rootView;
	protected Toolbar toolbar;

	private LoadingDialog progressDialog;
	private DownloadingDialog downloadDialog;
	private PopupWindow popupWindow;
	private View connectView;
	private ViewGroup connectContainer;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	/**
	 * Maps the saved code as follows: "en" gives English, "hk" gives Locale.TAIWAN, and any other
	 * value falls back to Chinese. It expects a non-null code. It changes the application's
	 * Configuration and applies it with updateConfiguration, so only resources read afterwards use
	 * the new locale.
	 */
	public void changeAppLanguage() {
		String sta = app.getSharedPrefManager().getAppLanguage();
		Resources resources = app.getResources();
		DisplayMetrics dm = resources.getDisplayMetrics();
		Configuration config = app.getResources().getConfiguration();
		if (sta.equals("en")) {
			config.locale = Locale.ENGLISH;
		} else if (sta.equals("hk")) {
			config.locale = Locale.TAIWAN;
		} else {
			config.locale = Locale.CHINESE;
		}
		app.getResources().updateConfiguration(config, dm);
	}

	@Override
	protected void onResume() {
		super.onResume();
		JPushInterface.onResume(this);
		MobclickAgent.onResume(this);
		// Reapplied on each resume, so a language chosen elsewhere takes effect when this activity
		// returns.
		changeAppLanguage();
	}

	@Override
	protected void onPause() {
		super.onPause();
		JPushInterface.onPause(this);
		MobclickAgent.onPause(this);
	}

	@Override
	public final void setContentView(int layoutResId) {
		setupContentView();
		View view = inflater.inflate(layoutResId, null);
		if (view != null) {
			FrameLayout container = (FrameLayout) rootView.findViewById(R.id.common_container_content);
			container.removeAllViews();
			container.addView(view);
		}
		super.setContentView(rootView);
		// Binding after super.setContentView lets ButterKnife find views inside the installed
		// wrapper.
		ButterKnife.bind(this);
	}

	@Override
	public void setContentView(View view, ViewGroup.LayoutParams params) {
		setupContentView();
		if (view != null) {
			FrameLayout container = (FrameLayout) rootView.findViewById(R.id.common_container_content);
			container.removeAllViews();
			container.addView(view, params);
		}
		super.setContentView(rootView);
		ButterKnife.bind(this);
	}

	@Override
	public void setContentView(View view) {
		setupContentView();
		if (view != null) {
			FrameLayout container = (FrameLayout) rootView.findViewById(R.id.common_container_content);
			container.removeAllViews();
			container.addView(view);
		}
		super.setContentView(rootView);
		ButterKnife.bind(this);
	}

	/**
	 * Inflates a new wrapper on each call, so repeating setContentView discards the previous
	 * hierarchy and reruns toolbar setup. The layout must have views with the ids common_toolbar
	 * and common_container_content.
	 */
	private void setupContentView() {
		inflater = LayoutInflater.from(this);
		rootView = inflater.inflate(getLayoutResId(), null);
		toolbar = (Toolbar) rootView.findViewById(R.id.common_toolbar);
		if (isToolbarEnabled()) {
			setupToolbar(toolbar);
			setSupportActionBar(toolbar);
			toolbar.setNavigationOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					onNavigationClick();
				}
			});
		} else {
			// A disabled toolbar is GONE, so it takes no space, and setupToolbar is skipped.
			toolbar.setVisibility(View.GONE);
		}
	}

	protected void setupToolbar(Toolbar toolbar) {
	}

	protected int getLayoutResId() {
		return R.layout.common_toolbar_view;
	}

	protected void onNavigationClick() {
		onBackPressed();
	}

	protected Toolbar getToolbar() {
		return toolbar;
	}

	protected String getToolbarTitle() {
		return getString(R.string.app_name);
	}

	protected String getTitleViewText() {
		return getString(R.string.app_name);
	}

	protected boolean isToolbarEnabled() {
		return true;
	}

	protected boolean isNavigationEnabled() {
		return true;
	}

	public void doExitClient() {
		finishAll();
	}

	/**
	 * Reuses one overlay view, attached to the window content at bottom center and raised by
	 * mui__margin_bottom.
	 */
	public void showConnectView() {
		if (connectView == null) {
			connectView = LayoutInflater.from(this).inflate(R.layout.connect_loading_view, null);
		}
		connectContainer = (ViewGroup) this.getWindow().getDecorView().findViewById(android.R.id.content);
		FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT,
				FrameLayout.LayoutParams.WRAP_CONTENT);
		params.gravity = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;
		params.setMargins(0, 0, 0, getResources().getDimensionPixelOffset(R.dimen.mui__margin_bottom));
		connectView.setLayoutParams(params);
		// Removing first avoids adding a view that already has a parent, which addView rejects. On
		// the first call removeView of a non-child does nothing.
		dissConectView();
		connectContainer.addView(connectView);
	}

	public void dissConectView() {
		if (connectView != null) {
			connectContainer.removeView(connectView);
		}
	}

	public void creatCustomProgressDialog(String message, int type) {
		// Creates a dialog only when none is showing. While one is showing the call is ignored,
		// message and type included, so use setProgressMessage to change its text.
		if (this.progressDialog == null || (!progressDialog.isShowing())) {
			this.progressDialog = new LoadingDialog(app.getMWindowToken(), message, type);
			this.progressDialog.show();
		}
	}

	public void setProgressMessage(String message) {
		if (this.progressDialog != null && this.progressDialog.isShowing()) {
			this.progressDialog.setProgressMessage(message);
		}
	}

	public void dismissProgressDialog() {
		if (this.progressDialog != null && this.progressDialog.isShowing()) {
			this.progressDialog.dismiss();
		}
	}

	/**
	 * Dismisses only a TYPE_SECONDARY dialog, whether or not it is showing.
	 */
	public void dismissConnectBlueToolProgressDialog() {
		if (this.progressDialog != null
				&& this.progressDialog.getType() == LoadingDialog.TYPE_SECONDARY) {
			this.progressDialog.dismiss();
		}
	}

	public boolean isSavingDialogShow() {
		if (this.progressDialog != null) {
			return this.progressDialog.isShowing();
		}
		return false;
	}

	public void createDownloadProgressDialog() {
		downloadDialog = new DownloadingDialog(this);
		downloadDialog.show();
	}

	public void setDownloadProgressMessage(String message) {
		if (this.downloadDialog != null && this.downloadDialog.isShowing()) {
			this.downloadDialog.setProgressSize(message);
		}
	}

	public void dismissDownloadProgressDialog() {
		if (this.downloadDialog != null) {
			this.downloadDialog.dismiss();
		}
	}

	public boolean isSavingDownloadDialogShow() {
		if (this.downloadDialog != null) {
			return this.downloadDialog.isShowing();
		}
		return false;
	}

	/**
	 * 显示popwindow
	 * 
	 * @param v
	 */
	public void showPopupWindow(View v) {
		WindowManager wm = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
		// The x offset is the full display width, e.g. 1080 on a 1080-pixel-wide display.
		int xPos = wm.getDefaultDisplay().getWidth();
		// A repeat call dismisses the existing popup and then shows it again below. The first call
		// creates it.
		showOrCreatePopupWindow(v);
		popupWindow.showAsDropDown(toolbar, xPos, 0);
	}

	/**
	 * 创建一个popwindow
	 */
	private void createPopupWindow(final View anchor) {
		WindowManager wm = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
		int xPos = wm.getDefaultDisplay().getWidth();
		// v becomes the popup's content. The width is a quarter of the display, e.g. 270 for 1080,
		// the height wraps, and the popup is focusable.
		popupWindow = new PopupWindow(anchor, xPos / 4, ViewGroup.LayoutParams.WRAP_CONTENT, true);
		// A touch on the shown content dismisses the popup and clears the field, so the next
		// showPopupWindow builds a new one. Returning false lets the touch still reach the
		// content's own handlers.
		anchor.setOnTouchListener(new View.OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				if (anchor != null && anchor.isShown()) {
					popupWindow.dismiss();
					popupWindow = null;
				}
				return false;
			}
		});
	}

	/**
	 * 已有popwindow时先关闭，否则创建一个
	 * 
	 * @param v
	 */
	private void showOrCreatePopupWindow(View v) {
		if (popupWindow != null) {
			popupWindow.dismiss();
		} else {
			createPopupWindow(v);
		}
	}

	public void dismissPopupWindow() {
		if (popupWindow != null) {
			popupWindow.dismiss();
		}
	}

	/**
	 * Posts message 5505 to the application and returns true when category 18 is unselected or the
	 * outside-entrance flag is set. For example, selected with no flag gives false and posts
	 * nothing.
	 */
	protected boolean handleOutsideEntrance(boolean isCategory18Selected) {
		if (!isCategory18Selected || isOutsideEntrance()) {
			Message msg = Message.obtain();
			msg.what = 5505;
			app.handleMobMessage(msg);
			return true;
		}
		return false;
	}

	/**
	 * Returns false when there is no intent or the extra is absent.
	 */
	public boolean isOutsideEntrance() {
		Intent intent = getIntent();
		if (intent != null) {
			return intent.getBooleanExtra("outside_entrance_type", false);
		}
		return false;
	}

}
