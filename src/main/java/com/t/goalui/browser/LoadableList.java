/*
 * Base for list-style loadable views that builds an adapter view, wires it to click, long-click
 * and scroll callbacks, and drives paged loading through a TaskMark. createContentView asks
 * subclasses for the view and the adapter. Scroll events feed requestLoad, which uses the mark's
 * status and load-end flag to decide whether to post a new load, take over a running task, or just
 * apply the mark. Item counts come from the unwrapped adapter, so header and footer rows never
 * count as data.
 */
package com.t.goalui.browser;

import android.content.Context;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.Adapter;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.HeaderViewListAdapter;
import android.widget.ListView;

import com.seldetro.AMApplication;
import com.seldetro.data.ResultReceiver;
import com.seldetro.data.TaskManagerBase;
import com.seldetro.data.type.TaskMark;
import com.t.goalui.widget.GridViewWithHeaderAndFooter;

public abstract class LoadableList<A extends AMApplication> extends LoadableView<A>
      implements AbsListView.OnScrollListener, AdapterView.OnItemClickListener,
      AdapterView.OnItemLongClickListener, ResultReceiver {
   public static final String TAG = LoadableList.class.getSimpleName();
   protected AdapterView listView;

   public LoadableList(Context context) {
      super(context);
   }

   public LoadableList(Context context, AttributeSet attrs) {
      super(context, attrs);
   }

   @Override
   protected View createContentView() {
      listView = createAdapterView();
      // Only a ListView gets this scroll listener, and only when a swipe-refresh layout exists, so
      // grids neither toggle swipe refresh nor trigger scroll-based loading here.
      if (listView instanceof ListView && getSwipeRefreshView() != null) {
         ((ListView) listView).setOnScrollListener(this);
      }
      listView.setVerticalScrollBarEnabled(false);
      listView.setHorizontalScrollBarEnabled(false);
      listView.setDescendantFocusability(ViewGroup.FOCUS_BEFORE_DESCENDANTS);
      listView.setOnItemClickListener(this);
      listView.setOnItemLongClickListener(this);
      BaseAdapter adapter = createAdapter();
      // ExpandableListView needs its own setAdapter overload, so for it the adapter from
      // createAdapter must also implement ExpandableListAdapter or the cast fails.
      if (listView instanceof ExpandableListView) {
         ((ExpandableListView) listView).setAdapter((ExpandableListAdapter) adapter);
      } else {
         listView.setAdapter(adapter);
      }
      return listView;
   }

   protected abstract BaseAdapter createAdapter();

   protected abstract AdapterView createAdapterView();

   public AdapterView getAdapterView() {
      return listView;
   }

   @Override
   public boolean isLoadDataEmpty() {
      // With no adapter the count is 0, so the view reports empty.
      return getDataItemCount() == 0;
   }

   public int getDataItemCount() {
      Adapter mAdapter = getMAdapter();
      if (mAdapter != null) {
         int count;
         count = mAdapter.getCount();
         return count;
      }
      return 0;
   }

   protected BaseAdapter getMAdapter() {
      BaseAdapter baseAdapter = null;
      if (listView != null) {
         Adapter adapter = listView.getAdapter();
         // Header-wrapping adapters are unwrapped so counts and refreshes reach the subclass
         // adapter; for example, a list with one header and 10 items reports 10, not 11.
         if (adapter instanceof HeaderViewListAdapter) {
            baseAdapter = (BaseAdapter) ((HeaderViewListAdapter) adapter).getWrappedAdapter();
         } else if (adapter instanceof GridViewWithHeaderAndFooter.HeaderViewGridAdapter) {
            baseAdapter = (BaseAdapter) ((GridViewWithHeaderAndFooter.HeaderViewGridAdapter) adapter).getWrappedAdapter();
         } else {
            baseAdapter = (BaseAdapter) adapter;
         }
      }
      return baseAdapter;
   }

   @Override
   protected void startLoad(int taskType) {
      // Task type 0 loads as a first page; any other type loads as a later page.
      if (taskType == 0) {
         requestLoad(true, taskType);
      } else {
         requestLoad(false, taskType);
      }
   }

   protected void requestLoad(boolean firstPage, int taskType) {
      if (taskMark == null) {
         return;
      }

      // Because && binds tighter than ||, a finished load is skipped unless taskType is 1, and
      // status 1 or 2 is always skipped; for example, a finished mark with type 1 and status 0
      // loads again. Status 1 instead makes this receiver take over the running task.
      if (taskMark.isLoadEnd() && taskType != 1 || taskMark.getTaskStatus() == 1 || taskMark.getTaskStatus() == 2) {
         if (taskMark.getTaskStatus() == 1) {
            TaskManagerBase.forceTakeoverTask(this, taskMark);
         }
      } else {
         taskMark.setTaskType(taskType);
         TaskMark depended = taskMark.getDependTask();
         // The dependent mark, if any, is given the same task type as this one.
         if (depended != null) {
            depended.setTaskType(taskType);
         }
         // Without auto load nothing is posted, and the mark is set to status 3 instead.
         if (isAutoLoad()) {
            postTaskMarkUpdate(taskMark);
         } else {
            taskMark.setTaskStatus(3);
         }
      }
      // The mark is applied for every first-page request, and for later pages only when it is not
      // at status 1.
      if (firstPage || taskMark.getTaskStatus() != 1) {
         applyTaskMark(taskMark);
      }
   }

   protected abstract void postTaskMarkUpdate(TaskMark taskMark);

   @Override
   public void notifyDataSetChanged() {
      super.notifyDataSetChanged();
      BaseAdapter mAdapter = getMAdapter();
      if (mAdapter != null) {
         mAdapter.notifyDataSetChanged();
      }
   }

   @Override
   public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
      View childView = view.getChildAt(0);
      SwipeRefreshLayout swipeRefreshView = getSwipeRefreshView();
      if (swipeRefreshView == null) {
         return;
      }
      // swipe refresh is only possible while the list is scrolled to its very top
      if (childView != null && view.getFirstVisiblePosition() == 0 && childView.getTop() == view.getPaddingTop()) {
         // Swipe refresh is re-enabled only when init() returns true, but it is disabled whenever
         // the top is not reached.
         if (init()) {
            swipeRefreshView.setEnabled(true);
         }
      } else {
         swipeRefreshView.setEnabled(false);
      }
   }

   @Override
   public void onScrollStateChanged(AbsListView view, int scrollState) {
      int lastVisibleIndex = view.getLastVisiblePosition();
      // Going idle on the last item loads as a first page. A fling that reaches the
      // fifth-from-last item loads early as a later page. Both calls pass task type 0.
      // Positions include header and footer rows, so compare against the wrapping adapter's count.
      int totalCount = view.getAdapter().getCount();
      if (scrollState == SCROLL_STATE_IDLE && lastVisibleIndex == totalCount - 1) {
         requestLoad(true, 0);
      } else if (scrollState == SCROLL_STATE_FLING && lastVisibleIndex == totalCount - 5) {
         requestLoad(false, 0);
      }
   }
}
