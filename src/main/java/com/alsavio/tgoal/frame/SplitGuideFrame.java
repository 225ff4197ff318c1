/*
 * Two-page fullscreen guide: an image page and an action page with a close button. Opening it
 * calls showSplitGuideFrame(true, 1) on shared prefs. Tapping the image page moves to the next
 * page, and the close button finishes the activity.
 */
package com.alsavio.tgoal.frame;

import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;

import com.alsavio.tgoal.NoToolBarActivity;
import com.alsavio.tgoal.R;

import java.util.ArrayList;

public class SplitGuideFrame extends NoToolBarActivity implements
		View.OnClickListener {

	private ViewPager guidePager;
	private ArrayList<View> guidePages;
	private GuidePagerAdapter pagerAdapter;
	private Button closeButton;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN); // 通过Flag设置全屏
		setContentView(R.layout.guide_frame);
		application.getSharedPrefManager().showSplitGuideFrame(true, 1);
		initRootView();
	}

	private void initRootView() {
		guidePager = (ViewPager) findViewById(R.id.viewpager);
		guidePages = new ArrayList<View>();

		View actionView = LayoutInflater.from(this).inflate(
				R.layout.split_guide_action_view, null);
		closeButton = (Button) actionView.findViewById(R.id.guide_close);
		ImageView guidePageView = new ImageView(this);
        guidePageView.setImageResource(R.drawable.split_guide_page1);
		guidePages.add(guidePageView);
		guidePages.add(actionView);
		guidePageView.setOnClickListener(this);
		closeButton.setOnClickListener(this);
		pagerAdapter = new GuidePagerAdapter(guidePages);
		guidePager.setAdapter(pagerAdapter);
		// The limit equals the page count, 2, so both pages stay attached and are not rebuilt.
		guidePager.setOffscreenPageLimit(guidePages.size());
	}

	/**
	 * Returns false for every key without calling the superclass, so Activity's own key handling,
	 * back key included, is skipped. The close button is the exit the code provides.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		return false;
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.guide_close: {
			finish();
			break;
		}
		// Only the image page reaches here, and it moves from page 0 to page 1.
		default:
			guidePager.setCurrentItem(guidePager.getCurrentItem() + 1);
		}
	}
	
	@Override
	protected boolean isToolbarEnabled() {
		return false;
	}

	/**
	 * Uses the page views themselves as the keys ViewPager tracks, which is why isViewFromObject
	 * compares identity.
	 */
	private class GuidePagerAdapter extends PagerAdapter {
		private ArrayList<View> pages;

		public GuidePagerAdapter(ArrayList<View> pages) {
			this.pages = pages;
		}

		@Override
		public int getCount() {
			// A null list counts as zero pages.
			return pages != null ? pages.size() : 0;
		}

		@Override
		public Object instantiateItem(View container, int position) {
			((ViewPager) container).addView(pages.get(position), 0);
			return pages.get(position);
		}

		@Override
		public boolean isViewFromObject(View view, Object object) {
			return view == object;
		}

		@Override
		public void destroyItem(View container, int position, Object object) {
			((ViewPager) container).removeView(pages.get(position));
		}
	}
}
