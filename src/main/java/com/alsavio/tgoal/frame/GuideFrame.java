/*
 * Shows a full-screen, swipeable onboarding guide: six image pages followed by a seventh page
 * inflated from guide_view_five, which holds start and return buttons. onCreate records the guide
 * as shown in the shared preferences before building the pages, so leaving early still counts as
 * shown. Tapping an image page advances one page, and the return button jumps back to the first
 * page. The start button requests a client update check and closes the guide.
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

public class GuideFrame extends NoToolBarActivity implements View.OnClickListener {
	private ViewPager viewPager;// 滑动控件
	private ArrayList<View> pageViews;// 图片数据源
	private Button startButton ;
	private GuidePagerAdapter pagerAdapter;
	private Button returnButton;// 返回第一页按钮


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// 全屏显示
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setContentView(R.layout.guide_frame);
		application.getSharedPrefManager().showGuideFrame(true, 1);
		application.getSharedPrefManager().setShowMainTeamNew(false);
		initRootView();
	}



	private void initRootView() {
		viewPager = (ViewPager) findViewById(R.id.viewpager);// ViewPager容器

		pageViews = new ArrayList<View>();
		ImageView imgOne = new ImageView(this);
		ImageView imgTwo = new ImageView(this);
		ImageView imgThree = new ImageView(this);
		ImageView imgFour = new ImageView(this);
		ImageView imgFive = new ImageView(this);
		ImageView imgSix = new ImageView(this);
		View view = LayoutInflater.from(this).inflate(R.layout.guide_view_five, null);
		startButton = (Button) view.findViewById(R.id.guide_start_btn);// 开始按钮
		returnButton = (Button) view.findViewById(R.id.guide_return);// 返回第一页按钮

		imgOne.setImageResource(R.drawable.guide_page1);
		imgTwo.setImageResource(R.drawable.guide_page2);
		imgThree.setImageResource(R.drawable.guide_page3);
		imgFour.setImageResource(R.drawable.guide_page4);
		imgFive.setImageResource(R.drawable.guide_page5);
		imgSix.setImageResource(R.drawable.guide_page6);

		// 放入集合
		pageViews.add(imgOne);
		pageViews.add(imgTwo);
		pageViews.add(imgThree);
		pageViews.add(imgFour);
		pageViews.add(imgFive);
		pageViews.add(imgSix);
		// The button page is added last, so its index is 6 and only the image pages advance on
		// tap.
		pageViews.add(view);

		imgOne.setOnClickListener(this);
		imgTwo.setOnClickListener(this);
		imgThree.setOnClickListener(this);
		imgFour.setOnClickListener(this);
		imgFive.setOnClickListener(this);
		imgSix.setOnClickListener(this);
		startButton.setOnClickListener(this);
		returnButton.setOnClickListener(this);

		// 图片适配器PagerAdapter，提供图片到ViewPager中
		pagerAdapter = new GuidePagerAdapter(pageViews);
		viewPager.setAdapter(pagerAdapter);
		// A limit of 7 keeps every page attached, so paging within this set does not reach
		// destroyItem.
		viewPager.setOffscreenPageLimit(pageViews.size());
	}

	private class GuidePagerAdapter extends PagerAdapter {
		private ArrayList<View> views;

		public GuidePagerAdapter(ArrayList<View> views) {
			this.views = views;
		}

		@Override
		public int getCount() {
			return views != null ? views.size() : 0;
		}

		@Override
		public Object instantiateItem(View view, int position) {
			((ViewPager) view).addView(views.get(position), 0);
			// The page view itself is the key object, which is why isViewFromObject compares by
			// identity.
			return views.get(position);
		}

		@Override
		public boolean isViewFromObject(View arg0, Object arg1) {
			return arg0 == arg1;
		}

		@Override
		public void destroyItem(View container, int position, Object object) {
			((ViewPager) container).removeView(views.get(position));
		}
	}


	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Returns false without calling the superclass, so the parent's onKeyDown never handles
		// keys on this screen.
		return false;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.guide_start_btn:
				application.getServiceWraper().checkClientUpdate(application, application.getTaskMarkPool().createClientUpdateTaskMark(false));
				finish();
				break;
			case R.id.guide_return:
				viewPager.setCurrentItem(0);
				break;
			default:
				// Image taps land here; for example, tapping page 5 (the sixth image) moves to
				// page 6, the button page.
				viewPager.setCurrentItem(viewPager.getCurrentItem() + 1);
				break;
		}
	}

	@Override
	protected boolean isToolbarEnabled() {
		return false;
	}
}
