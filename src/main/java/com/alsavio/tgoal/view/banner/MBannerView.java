/*
 * Stacks a ViewPager under a centred row of dots at the bottom of a FrameLayout. setBanners only
 * stores the list; the pages and dots appear only when initView runs, and the adapter is built
 * from a copy of that list. One Runnable advances the page every 4 seconds and wraps back to the
 * first page. It is cancelled on detach and posted again on attach and in initView, always after
 * removeCallbacks, so only one chain is pending. A page-change listener recolors the dots.
 */
package com.alsavio.tgoal.view.banner;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.alsavio.tgoal.R;
import com.alsavio.tgoal.fresco.CommonDraweeView;
import com.t.seldetro.bean.Banner;

import java.util.ArrayList;
import java.util.List;

/**
 * 轮播图：每页一张横幅图片，底部圆点指示当前页，每 4 秒自动翻到下一页。
 * setBanners gives the list, initView builds the pages from it, and a tap on a page reports the
 * page's index in that list.
 */
public class MBannerView extends FrameLayout {

	private static final long AUTO_SCROLL_MILLIS = 4000;

	public interface OnPosterClickListener {
		void setOnPosterClick(int position);
	}

	private final ViewPager viewPager;
	private final LinearLayout indicator;
	private List<Banner> banners = new ArrayList<Banner>();
	private OnPosterClickListener onPosterClickListener;

	private final Runnable autoScroll = new Runnable() {
		@Override
		public void run() {
			int count = banners.size();
			if (count > 1) {
				// Example: on page 2 of 3, (2 + 1) % 3 = 0 wraps back to the first page.
				viewPager.setCurrentItem((viewPager.getCurrentItem() + 1) % count, true);
			}
			// The Runnable posts itself again on every run, even with one banner or none, so
			// paging continues until onDetachedFromWindow removes it.
			postDelayed(this, AUTO_SCROLL_MILLIS);
		}
	};

	public MBannerView(Context context) {
		this(context, null);
	}

	public MBannerView(Context context, AttributeSet attrs) {
		super(context, attrs);
		viewPager = new ViewPager(context);
		// The pager is added first so the dots are drawn on top of it.
		addView(viewPager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
		indicator = new LinearLayout(context);
		indicator.setOrientation(LinearLayout.HORIZONTAL);
		LayoutParams indicatorParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT,
				Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
		indicatorParams.bottomMargin = dp(8);
		addView(indicator, indicatorParams);
		viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
			@Override
			public void onPageSelected(int position) {
				updateIndicator(position);
			}
		});
	}

	public void setBanners(List<Banner> banners) {
		// A null list is stored as an empty one so later size() calls are safe. The given list is
		// kept as is, and the copy is made only in initView.
		this.banners = banners == null ? new ArrayList<Banner>() : banners;
	}

	public void setOnPosterClickListener(OnPosterClickListener listener) {
		this.onPosterClickListener = listener;
	}

	/**
	 * Builds the pages and dots for the banners last given and restarts the automatic paging.
	 */
	public void initView() {
		// The adapter gets a copy, so its pages stay the same if the caller changes the list
		// afterwards.
		viewPager.setAdapter(new BannerAdapter(new ArrayList<Banner>(banners)));
		indicator.removeAllViews();
		// Dots are made only for two or more banners; with one banner the row is empty and
		// updateIndicator has nothing to color.
		if (banners.size() > 1) {
			for (int i = 0; i < banners.size(); i++) {
				View dot = new View(getContext());
				LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(dp(6), dp(6));
				params.leftMargin = dp(3);
				params.rightMargin = dp(3);
				indicator.addView(dot, params);
			}
		}
		updateIndicator(0);
		removeCallbacks(autoScroll);
		// Removing the callback first keeps a single step pending, and the 4-second countdown
		// restarts from now.
		postDelayed(autoScroll, AUTO_SCROLL_MILLIS);
	}

	private void updateIndicator(int selected) {
		for (int i = 0; i < indicator.getChildCount(); i++) {
			GradientDrawable drawable = new GradientDrawable();
			drawable.setShape(GradientDrawable.OVAL);
			// A new oval drawable is made for each dot on each call: green for the selected dot
			// and white for the rest.
			drawable.setColor(getResources().getColor(i == selected ? R.color.common_green_color : R.color.common_white_color));
			indicator.getChildAt(i).setBackgroundDrawable(drawable);
		}
	}

	@Override
	protected void onDetachedFromWindow() {
		super.onDetachedFromWindow();
		removeCallbacks(autoScroll);
	}

	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();
		removeCallbacks(autoScroll);
		postDelayed(autoScroll, AUTO_SCROLL_MILLIS);
	}

	private int dp(float value) {
		// The cast truncates the pixel value; for example, 3 dp at density 1.5 gives 4.5, which
		// becomes 4.
		return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
	}

	private class BannerAdapter extends PagerAdapter {
		private final List<Banner> items;

		BannerAdapter(List<Banner> items) {
			this.items = items;
		}

		@Override
		public int getCount() {
			return items.size();
		}

		@Override
		public boolean isViewFromObject(View view, Object object) {
			// Each page is its own key, because instantiateItem returns the image view itself.
			return view == object;
		}

		@Override
		public Object instantiateItem(ViewGroup container, final int position) {
			CommonDraweeView imageView = new CommonDraweeView(getContext());
			imageView.loadImageUrl(items.get(position).getImageUrl());
			imageView.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					if (onPosterClickListener != null) {
						// The position reported is the page's index in the copy made by initView.
						onPosterClickListener.setOnPosterClick(position);
					}
				}
			});
			container.addView(imageView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
					ViewGroup.LayoutParams.MATCH_PARENT));
			return imageView;
		}

		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			container.removeView((View) object);
		}
	}
}
