package com.alsavio.tgoal.view;

import android.content.Context;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.AttributeSet;
import android.widget.AbsListView;
import android.widget.ListView;
import android.widget.ProgressBar;

/**
 * 下拉刷新布局，其列表可以不是直接子视图
 * The list given to setmListView decides whether a pull starts a refresh (only at its top), and
 * setLoading shows a progress footer under it while more rows load.
 */
public class SwipeRefreshView extends SwipeRefreshLayout {

	public interface OnLoadListener {
		void onLoad();
	}

	private ListView mListView;
	private ProgressBar footerView;
	private boolean loading;

	public SwipeRefreshView(Context context) {
		super(context);
	}

	public SwipeRefreshView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setmListView(ListView listView) {
		this.mListView = listView;
	}

	@Override
	public boolean canChildScrollUp() {
		if (mListView != null) {
			return mListView.canScrollVertically(-1);
		}
		return super.canChildScrollUp();
	}

	public void setLoading(boolean loading) {
		if (mListView == null || this.loading == loading) {
			this.loading = loading;
			return;
		}
		this.loading = loading;
		if (loading) {
			if (footerView == null) {
				footerView = new ProgressBar(getContext());
				footerView.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT,
						AbsListView.LayoutParams.WRAP_CONTENT));
			}
			mListView.addFooterView(footerView);
		} else if (footerView != null) {
			mListView.removeFooterView(footerView);
		}
	}
}
