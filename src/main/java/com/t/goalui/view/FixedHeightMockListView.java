/*
 * Builds a non-scrolling list by adding every item as a real child, ordered as head views, one
 * view per adapter item, then foot views, so it can sit at full height inside a ScrollView.
 * setAdapter registers a DataObserver on the adapter and fills the children. A later
 * adapter.notifyDataSetChanged reaches onChanged, which rebinds the existing item views in place
 * or rebuilds all children. The headViews and footViews lists persist across adapters and are
 * attached as children only while an adapter is set.
 */
package com.t.goalui.view;

import android.content.Context;
import android.database.DataSetObservable;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * 一个模拟ListView的布局。虽然名字叫做FixedHeight，但是这是针对多个Item高度不一样来说的，在某一个Item布局内，要求其高度固定。
 * 只要子类实现正确的MockListAdapter接口，即可实现数据填充，另外子view里如果有listview之类的控件，需要固定listview的高度，mockLayout会
 * 自动展开子布局长度以适应所有数据，外部只要加入ScrollView便可实现内嵌长列表的效果
 */
public class FixedHeightMockListView extends LinearLayout {

    /**
     * 数据观察者，用来在adapter的内容发生改变的时候刷新顶部底部视图以及布局
     */
    private DataObserver dataObserver;
    /**
     * 数据适配器
     */
    private MockListAdapter adapter;
    /**
     * 头部view
     */
    private ArrayList<View> headViews = new ArrayList<View>();
    /**
     * 底部view
     */
    private ArrayList<View> footViews = new ArrayList<View>();

    /**
     * 是否需要强制重置列内容，比如排版和内容都会有变化的时候
     */
    private boolean forceReloadView = false;

    /**
     * 在xml中使用此标签的时候自动调用此方法
     */
    public FixedHeightMockListView(Context context, AttributeSet attrs) {
	super(context, attrs);
    }

    /**
     * 在代码中使用此标签的时候自动调用此方法
     */
    public FixedHeightMockListView(Context context) {
	this(context, null);
    }

    /**
     * 生成一个默认的布局参数，宽度填满，高度自适应
     */
    protected LayoutParams getDefaultLayoutParams() {
	return new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    /**
     * 初始化成功之后才能获取到adapter内容
     */
    public MockListAdapter getAdapter() {
	return adapter;
    }

    /**
     * 设置数据适配器
     */
    public void setAdapter(final MockListAdapter adapter) {
	// Unregistering the old observer stops the previous adapter from refreshing this layout after
	// it has been replaced.
	if (this.adapter != null && dataObserver != null) {
	    this.adapter.unregisterDataSetObserver(dataObserver);
	}
	// Children are cleared even when the new adapter is null, leaving the layout empty, head and
	// foot views included, until another adapter is set.
	removeAllViews();
	this.adapter = adapter;
	if (this.adapter != null) {
	    dataObserver = new DataObserver();
	    adapter.registerDataSetObserver(dataObserver);
	    fillItems(adapter);
	}
    }

    /**
     * 当适配器的数据发生改变时，通知列表进行更新
     */
    public void notifyDataSetChanged() {
	MockListAdapter adapter = getAdapter();
	if (adapter != null) {
	    adapter.notifyDataSetChanged();
	}
    }

    /**
     * 填充元素内容
     */
    private void fillItems(MockListAdapter adapter) {
	attachHeadViews();
	int viewCount = adapter.getItemCount();
	for (int i = 0; i < viewCount; i++) {
	    int type = adapter.getItemViewType(i);
	    View view = adapter.createView(this, type);
	    // Views the adapter returns without params get MATCH_PARENT width and WRAP_CONTENT height;
	    // params already set are kept.
	    if (view.getLayoutParams() == null) {
		view.setLayoutParams(getDefaultLayoutParams());
	    }
	    adapter.bindView(view, i, adapter.getItem(i));
	    addView(view);
	}
	attachFootViews();
    }

    /**
     * 添加顶部视图，添加多个的时候为队列数据结构，依次添加到顶部
     */
    public void addHeadView(View headView) {
	if (adapter != null) {
	    // Inserting at the current head count puts the new view after the existing head views and
	    // before the items; with two heads already present it goes to index 2. Without an adapter
	    // it is only recorded, and the next fill attaches it.
	    addView(headView, getHeadViewCount());
	}
	headViews.add(headView);
    }

    /**
     * 从顶部视图删除一个
     */
    public void removeHeadView(View headView) {
	if (adapter != null) {
	    removeView(headView);
	}
	headViews.remove(headView);
    }

    /**
     * 删除所有顶部视图
     */
    public void removeAllHeadView() {
	if (adapter != null) {
	    for (View view : headViews) {
		removeView(view);
	    }
	}
	headViews.clear();
    }

    /**
     * 添加底部视图，添加多个的时候为队列数据结构，依次添加到底部
     */
    public void addFootView(View footView) {
	if (adapter != null) {
	    // Appended as the last child, after all items and any earlier foot views.
	    addView(footView);
	}
	footViews.add(footView);
    }

    /**
     * 删除一个底部视图
     */
    public void removeFootView(View footView) {
	if (adapter != null) {
	    removeView(footView);
	}
	footViews.remove(footView);
    }

    /**
     * 删除所有底部视图
     */
    public void removeAllFootView() {
	if (adapter != null) {
	    for (View view : footViews) {
		removeView(view);
	    }
	}
	footViews.clear();
    }

    /**
     * 设置是否需要重设所有布局（当布局顺序改变或者列数改变的时候）
     */
    public void setForceReloadView(boolean forceReloadView) {
	this.forceReloadView = forceReloadView;
    }

    /**
     * 获取数据列表视图列表来适配数据事件
     */
    public List<View> getDataViewList() {
	List<View> views = new ArrayList<View>();
	int viewCount = getChildCount();
	int headViewCount = getHeadViewCount();
	int footViewCount = getFootViewCount();
	// Assumes the children are exactly heads, items and foots in that order: with 2 head views, 5
	// items and 1 foot view there are 8 children, and the result is children 2 through 6.
	int listCount = viewCount - headViewCount - footViewCount;
	for (int i = 0; i < listCount; i++) {
	    views.add(getChildAt(headViewCount + i));
	}
	return views;
    }

    /**
     * 获取头部视图的个数
     */
    public int getHeadViewCount() {
	return headViews.size();
    }

    /**
     * 获取底部视图个数
     */
    public int getFootViewCount() {
	return footViews.size();
    }

    /**
     * 把头部视图批量添加入口
     */
    private void attachHeadViews() {
	for (View view : headViews) {
	    if (view.getLayoutParams() == null) {
		view.setLayoutParams(getDefaultLayoutParams());
	    }
	    addView(view);
	}
    }

    /**
     * 把底部视图批量添加入口
     */
    private void attachFootViews() {
	for (View view : footViews) {
	    if (view.getLayoutParams() == null) {
		view.setLayoutParams(getDefaultLayoutParams());
	    }
	    addView(view);
	}
    }

    /**
     * 模拟数据适配器，适配所有控件Android的使用方式
     */
    public static abstract class MockListAdapter {

	/**
	 * The adapter owns its observers; notifyDataSetChanged calls onChanged on each registered one,
	 * including the DataObserver of any view that set this adapter.
	 */
	private final DataSetObservable dataSetObservable = new DataSetObservable();

	public abstract int getItemCount();

	/**
	 * 获取某一行的数据
	 */
	public abstract Object getItem(int row);

	/**
	 * 获取某一行的View类型
	 */
	public int getItemViewType(int row) {
	    return 0;
	}

	/**
	 * 根据不同的View类型来创建不同的布局，每个布局相对应有各自的viewhodler，之后的数据填充全部见数据填充入口bindView
	 */
	public abstract View createView(ViewGroup parent, int viewType);

	/**
	 * 数据和视图的绑定，所有getView里的数据填充等操作都放在这里，只要在初始化完成时候调用一遍，以后每次数据更新的时候都会自动调用此方法
	 */
	public abstract void bindView(View view, int row, Object data);

	/**
	 * 对顶部列表中的视图数据进行更新，只有数据更新的时候才会被调用
	 */
	public void refreshHeadView(List<View> headViews) {
	}

	/**
	 * 对底部列表中的视图数据进行更新，只有数据更新的时候才会被调用
	 */
	public void refreshFootView(List<View> footViews) {
	}

	/**
	 * 注册数据更新观察者
	 */
	public void registerDataSetObserver(DataSetObserver observer) {
	    dataSetObservable.registerObserver(observer);
	}

	/**
	 * 反注册观察者
	 */
	public void unregisterDataSetObserver(DataSetObserver observer) {
	    dataSetObservable.unregisterObserver(observer);
	}

	public void notifyDataSetChanged() {
	    dataSetObservable.notifyChanged();
	}
    }

    /**
     * 数据观察者
     */
    private class DataObserver extends DataSetObserver {

	@Override
	public void onChanged() {
	    List<View> views = getDataViewList();
	    // Head views are refreshed before the item views and foot views after them, on both the
	    // rebind and the rebuild path.
	    adapter.refreshHeadView(headViews);

	    int viewSize = views.size();
	    int dataSize = adapter.getItemCount();
	    // Example: 5 item views and 6 data rows make overdueView true and force a full rebuild,
	    // while equal counts rebind each existing view to its row. The in-place path reuses views
	    // without checking getItemViewType, so forceReloadView is needed when row types change.
	    boolean overdueView = forceReloadView || (viewSize != dataSize);
	    if (!overdueView) {
		for (int i = 0; i < views.size(); i++) {
		    adapter.bindView(views.get(i), i, adapter.getItem(i));
		}
	    } else {
		removeAllViews();
		fillItems(adapter);
	    }
	    adapter.refreshFootView(footViews);
	}
    }
}
