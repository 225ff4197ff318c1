package com.t.goalui.browser;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ListView;

import com.seldetro.AMApplication;
import com.seldetro.data.type.TaskMark;
import com.t.goalui.R;

/**
 * 以 ListView 展示内容的加载视图
 *
 * The request for a mark goes to whichever hook the subclass overrides: loadData, requestData,
 * requestItems or onBrowserEvent (each does nothing by default). The list is built by
 * createListView, its parameters and header rows come from the hooks below.
 */
public abstract class ListItemBrowser<A extends AMApplication> extends LoadableList<A> {

    protected A application;

    private boolean fixHeight = false;

    public ListItemBrowser(Context context) {
        super(context);
        application = app;
    }

    public ListItemBrowser(Context context, AttributeSet attrs) {
        super(context, attrs);
        application = app;
    }

    @Override
    protected void postTaskMarkUpdate(TaskMark taskMark) {
        if (isLoadDataEnabled()) {
            loadData(taskMark);
        }
        requestData(taskMark);
        requestItems(taskMark);
        onBrowserEvent(taskMark);
    }

    protected void loadData(TaskMark taskMark) {
    }

    protected void requestData(TaskMark taskMark) {
    }

    protected void requestItems(TaskMark taskMark) {
    }

    protected void onBrowserEvent(TaskMark taskMark) {
    }

    /**
     * Same as requestLoad.
     */
    protected void loadData(boolean firstPage, int taskType) {
        requestLoad(firstPage, taskType);
    }

    protected boolean isLoadDataEnabled() {
        return true;
    }

    /**
     * Whether the next page is requested when the list is scrolled to its end.
     */
    protected boolean isLoadMoreEnabled() {
        return isPagingEnabled() || isPageable() || isAutoLoadEnabled();
    }

    protected boolean isPagingEnabled() {
        return false;
    }

    protected boolean isPageable() {
        return false;
    }

    protected boolean isAutoLoadEnabled() {
        return false;
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        if (isLoadMoreEnabled()) {
            super.onScrollStateChanged(view, scrollState);
        }
    }

    /**
     * Pull-to-refresh, see {@link LoadableView#init()}.
     */
    protected boolean isRefreshable() {
        return false;
    }

    @Override
    protected boolean init() {
        return isRefreshable();
    }

    protected boolean isEmptyViewEnabled() {
        return true;
    }

    @Override
    protected View createEmptyView() {
        return isEmptyViewEnabled() ? getEmptyView() : null;
    }

    @Override
    protected View createErrorView() {
        return getErrorView();
    }

    protected View getEmptyView() {
        return super.createEmptyView();
    }

    protected View getErrorView() {
        return super.createErrorView();
    }

    /**
     * The view above the list: createHeaderView() when hasHeaderView.
     */
    @Override
    protected View createHeaderView(Context context) {
        return hasHeaderView() ? createHeaderView() : null;
    }

    protected View createHeaderView() {
        return null;
    }

    /**
     * With true, the list is as tall as all its rows, for a list inside a scrolling parent. Call
     * it before initLoadableView builds the list.
     */
    public void setFixHeight(boolean fixHeight) {
        this.fixHeight = fixHeight;
    }

    /**
     * Such a list takes no pull-to-refresh layout around it: that one is as tall as the space it
     * is given, which a scrolling parent leaves unbounded.
     */
    @Override
    protected boolean usesDefaultLayout() {
        return !fixHeight;
    }

    @Override
    protected AdapterView createAdapterView() {
        return createListView();
    }

    protected AdapterView createListView() {
        ListView listView = fixHeight ? new FixedHeightListView(getContext()) : new ListView(getContext());
        setupListView(listView);
        return listView;
    }

    /**
     * Applies the parameters and header hooks to a list a subclass built itself.
     */
    protected void setupListView(ListView listView) {
        configureAdapterView(listView);
    }

    protected void configureAdapterView(ListView listView) {
        setListViewParameters(listView);
        setupHeader(listView);
    }

    protected void setListViewParameters(ListView listView) {
        listView.setCacheColorHint(getResources().getColor(R.color.mui__transparent));
        listView.setSelector(new ColorDrawable(getResources().getColor(R.color.mui__transparent)));
    }

    /**
     * Adds the header rows of the list: addListHeader, initHeaderView, then addHeader.
     */
    protected void setupHeader(ListView listView) {
        addListHeader(listView);
        initHeaderView(listView);
        addHeader(listView);
    }

    protected void addListHeader(ListView listView) {
    }

    protected void initHeaderView(ListView listView) {
    }

    protected void addHeader(ListView listView) {
    }

    protected boolean hasHeaderView() {
        return false;
    }

    /**
     * A ListView measured to the full height of its rows.
     */
    private static class FixedHeightListView extends ListView {

        FixedHeightListView(Context context) {
            super(context);
        }

        @Override
        protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
            super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST));
        }
    }
}
