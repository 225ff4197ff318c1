package com.t.goalui.browser;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.util.AttributeSet;
import android.view.View;

import com.seldetro.AMApplication;
import com.seldetro.data.TaskManagerBase;
import com.seldetro.data.type.TaskMark;
import com.t.goalui.R;

/**
 * 以 RecyclerView 展示内容的加载视图
 *
 * Subclasses give the layout manager, the adapter (updateLoadState or createAdapter) and the
 * request (postTaskMarkUpdate). Item taps reach onItemClick/onItemLongClick. When load-more is
 * enabled, the next page is requested once the last row is on screen, until the mark's load ends.
 */
public abstract class RecyclerViewItemBrowser<A extends AMApplication> extends LoadableView<A> {

    protected A application;

    public RecyclerView recyclerView;

    /**
     * The mark given to initLoadableView, the same as taskMark.
     */
    protected TaskMark listTaskMark;

    /**
     * The adapter from the factory, as set on the list.
     */
    protected RecyclerView.Adapter adapter;

    public RecyclerViewItemBrowser(Context context) {
        super(context);
        application = app;
    }

    public RecyclerViewItemBrowser(Context context, AttributeSet attrs) {
        super(context, attrs);
        application = app;
    }

    @Override
    public void initLoadableView(TaskMark taskMark, boolean autoLoad, boolean includeLoad, boolean forceLoad) {
        listTaskMark = taskMark;
        super.initLoadableView(taskMark, autoLoad, includeLoad, forceLoad);
    }

    protected abstract RecyclerView.LayoutManager createLayoutManager();

    protected abstract void postTaskMarkUpdate(TaskMark taskMark);

    /**
     * The adapter factory; by default it is createAdapter. Subclasses override one of the two.
     */
    protected RecyclerView.Adapter updateLoadState() {
        return createAdapter();
    }

    protected RecyclerView.Adapter createAdapter() {
        return null;
    }

    /**
     * An extra item decoration added to the list, or null.
     */
    protected RecyclerView.ItemDecoration showListState() {
        return null;
    }

    protected void setRecyclerViewParameters(RecyclerView recyclerView) {
        recyclerView.setVerticalScrollBarEnabled(false);
        recyclerView.setHorizontalScrollBarEnabled(false);
    }

    protected void configureRecyclerView(RecyclerView recyclerView) {
    }

    /**
     * Called with the layout manager and the adapter from the factory, before the adapter is set.
     */
    protected void onLayoutManagerReady(RecyclerView.LayoutManager layoutManager, RecyclerView.Adapter adapter) {
    }

    /**
     * @param position the position in the inner adapter; header rows of a HeaderFooterAdapter give
     *                 negative values
     */
    protected void onItemClick(RecyclerView.ViewHolder holder, View view, int position) {
    }

    protected boolean onItemLongClick(RecyclerView.ViewHolder holder, View view, int position) {
        return false;
    }

    /**
     * Whether further pages are requested when the list is scrolled to its end.
     */
    protected boolean isLoadMoreEnabled() {
        return isAutoLoadEnabled();
    }

    protected boolean isAutoLoadEnabled() {
        return false;
    }

    /**
     * Pull-to-refresh, see {@link LoadableView#init()}.
     */
    protected boolean isRefreshEnabled() {
        return false;
    }

    @Override
    protected boolean init() {
        return isRefreshEnabled();
    }

    /**
     * With false the empty page is never shown, so a header stays on screen with no rows.
     */
    protected boolean isEmptyCheckRequired() {
        return true;
    }

    @Override
    protected View createContentView() {
        recyclerView = new RecyclerView(getContext());
        RecyclerView.LayoutManager layoutManager = createLayoutManager();
        recyclerView.setLayoutManager(layoutManager);
        setRecyclerViewParameters(recyclerView);
        configureRecyclerView(recyclerView);
        RecyclerView.ItemDecoration decoration = showListState();
        if (decoration != null) {
            recyclerView.addItemDecoration(decoration);
        }
        adapter = updateLoadState();
        onLayoutManagerReady(layoutManager, adapter);
        recyclerView.setAdapter(adapter);
        recyclerView.addOnChildAttachStateChangeListener(itemListener);
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView view, int dx, int dy) {
                // Also called after a layout that changed the visible rows, so a short first page
                // asks for the next one too.
                if (isLoadMoreEnabled() && taskMark != null && !taskMark.isLoadEnd()
                        && taskMark.getTaskStatus() != 1 && isLastItemVisible()) {
                    requestLoad(false, 0);
                }
            }
        });
        return recyclerView;
    }

    private boolean isLastItemVisible() {
        RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
        int count = layoutManager.getItemCount();
        if (count == 0) {
            return false;
        }
        int last = -1;
        if (layoutManager instanceof LinearLayoutManager) {
            last = ((LinearLayoutManager) layoutManager).findLastVisibleItemPosition();
        } else if (layoutManager instanceof StaggeredGridLayoutManager) {
            for (int p : ((StaggeredGridLayoutManager) layoutManager).findLastVisibleItemPositions(null)) {
                last = Math.max(last, p);
            }
        }
        return last >= count - 1;
    }

    /**
     * The adapter from the factory, unwrapped from a HeaderFooterAdapter.
     */
    public RecyclerView.Adapter getMAdapter() {
        if (adapter instanceof HeaderFooterAdapter) {
            return ((HeaderFooterAdapter) adapter).getWrappedAdapter();
        }
        return adapter;
    }

    /**
     * Scrolls so that the row is at the top of the list.
     */
    public void moveToPosition(int position) {
        if (recyclerView == null) {
            return;
        }
        RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
        if (layoutManager instanceof LinearLayoutManager) {
            ((LinearLayoutManager) layoutManager).scrollToPositionWithOffset(position, 0);
        } else {
            recyclerView.scrollToPosition(position);
        }
    }

    @Override
    public boolean isLoadDataEmpty() {
        if (!isEmptyCheckRequired()) {
            return false;
        }
        RecyclerView.Adapter mAdapter = getMAdapter();
        return mAdapter == null || mAdapter.getItemCount() == 0;
    }

    @Override
    protected void startLoad(int taskType) {
        // Only task type 0 counts as a first-page load, as in LoadableList.
        requestLoad(taskType == 0, taskType);
    }

    protected void requestLoad(boolean firstPage, int taskType) {
        if (taskMark == null) {
            return;
        }
        if (taskMark.isLoadEnd() && taskType != 1 || taskMark.getTaskStatus() == 1 || taskMark.getTaskStatus() == 2) {
            if (taskMark.getTaskStatus() == 1) {
                TaskManagerBase.forceTakeoverTask(this, taskMark);
            }
        } else {
            taskMark.setTaskType(taskType);
            TaskMark depended = taskMark.getDependTask();
            if (depended != null) {
                depended.setTaskType(taskType);
            }
            if (isAutoLoad()) {
                postTaskMarkUpdate(taskMark);
            } else {
                taskMark.setTaskStatus(3);
            }
        }
        if (firstPage || taskMark.getTaskStatus() != 1) {
            applyTaskMark(taskMark);
        }
    }

    @Override
    public void notifyDataSetChanged() {
        super.notifyDataSetChanged();
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * Rows whose view has no click listener of its own, or which carry their holder under
     * holder_tag (a row the adapter marks for the item click), report taps to onItemClick and
     * onItemLongClick.
     */
    private final ItemListener itemListener = new ItemListener();

    private class ItemListener implements RecyclerView.OnChildAttachStateChangeListener,
            View.OnClickListener, View.OnLongClickListener {

        @Override
        public void onChildViewAttachedToWindow(View view) {
            if (!view.hasOnClickListeners() || view.getTag(R.id.holder_tag) != null) {
                view.setOnClickListener(this);
                view.setOnLongClickListener(this);
            }
        }

        @Override
        public void onChildViewDetachedFromWindow(View view) {
        }

        @Override
        public void onClick(View view) {
            RecyclerView.ViewHolder holder = recyclerView.getChildViewHolder(view);
            if (holder != null && holder.getAdapterPosition() != RecyclerView.NO_POSITION) {
                onItemClick(holder, view, toInnerPosition(holder.getAdapterPosition()));
            }
        }

        @Override
        public boolean onLongClick(View view) {
            RecyclerView.ViewHolder holder = recyclerView.getChildViewHolder(view);
            if (holder != null && holder.getAdapterPosition() != RecyclerView.NO_POSITION) {
                return onItemLongClick(holder, view, toInnerPosition(holder.getAdapterPosition()));
            }
            return false;
        }
    }

    private int toInnerPosition(int adapterPosition) {
        if (adapter instanceof HeaderFooterAdapter) {
            return adapterPosition - ((HeaderFooterAdapter) adapter).getHeaderCount();
        }
        return adapterPosition;
    }
}
