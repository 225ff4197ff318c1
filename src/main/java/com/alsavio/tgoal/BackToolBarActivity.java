/*
 * Toolbar activity whose navigation button finishes the activity: setupToolbar shows the back icon
 * when navigation is enabled, gives the toolbar itself an empty title and puts getTitleViewText
 * into the layout's toolbar_title TextView.
 */
package com.alsavio.tgoal;

import android.support.v7.widget.Toolbar;
import android.widget.TextView;

/**
 * 创建自定义Toolbar
 * 
 */
public class BackToolBarActivity extends BaseActivity {

	public static final String CLASS_NAME2 = BackToolBarActivity.class.getSimpleName();

	protected TextView titleView;

	@Override
	protected void setupToolbar(Toolbar toolbar) {
		if (isNavigationEnabled()) {
			toolbar.setNavigationIcon(R.drawable.back_icon);
		}
		toolbar.setTitle(getToolbarTitle());
		titleView = (TextView) toolbar.findViewById(R.id.toolbar_title);
		titleView.setText(getTitleViewText());
	}

	@Override
	protected String getToolbarTitle() {
		return "";
	}

	@Override
	protected void onNavigationClick() {
		finish();
	}

	/**
	 * Works only after setContentView has run setupToolbar, which assigns titleView.
	 */
	protected void setTitleText(String Titletext) {
		titleView.setText(Titletext);
	}

}
