/*
 * Hosts one fixed-height mock list bound to a task mark, rebuilding the list when the data source
 * changes and refreshing its adapter otherwise. Subclasses supply the adapter and may override the
 * force-reload flag, layout parameters, header hook and footer hook, all of which createListView
 * applies before the adapter is set. flushView and repeated initList calls with the same source
 * both end in an adapter refresh.
 */
package com.t.goalui.browser;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import com.seldetro.AMApplication;
import com.seldetro.data.type.TaskMark;
import com.t.goalui.R;
import com.t.goalui.view.CommonInfoView;
import com.t.goalui.view.FixedHeightMockListView;

public abstract class FixedHeightMockListBrowser<A extends AMApplication> extends CommonInfoView<A> {
   protected FixedHeightMockListView listView;
   protected TaskMark dataSource;

   public FixedHeightMockListBrowser(Context context) {
      this(context, null);
   }

   public FixedHeightMockListBrowser(Context context, AttributeSet attrs) {
      super(context, attrs);
   }

   public void initList(TaskMark dataSource) {
      if (dataSource == null) {
         return;
      }

      // Sources are compared by identity, so an equal but distinct TaskMark still triggers a full
      // rebuild; removeAllViews drops the old list before the new one is added.
      if (listView == null || this.dataSource != dataSource) {
         this.dataSource = dataSource;
         removeAllViews();
         listView = createListView();
         listView.setAdapter(createListAdapter());
         addView(listView);
      } else {
         notifyDataSetChanged();
      }
   }

   protected abstract FixedHeightMockListView.MockListAdapter createListAdapter();

   protected FixedHeightMockListView createListView() {
      // The hooks run in this order, so the header and footer hooks see the list after its
      // parameters are applied.
      FixedHeightMockListView listView = new FixedHeightMockListView(getContext());
      listView.setForceReloadView(isForceReload());
      setListParams(listView);
      setListHeader(listView);
      setListFooter(listView);
      return listView;
   }

   protected boolean isForceReload() {
      return false;
   }

   protected void setListHeader(FixedHeightMockListView listView) {
   }

   protected void setListFooter(FixedHeightMockListView listView) {
   }

   protected void setListParams(FixedHeightMockListView listView) {
      listView.setBackgroundResource(R.drawable.mui__common_view_bg);
      listView.setOrientation(LinearLayout.VERTICAL);
   }

   @Override
   public void flushView(int fullRefreshCount) {
      super.flushView(fullRefreshCount);
      notifyDataSetChanged();
   }

   public void notifyDataSetChanged() {
      FixedHeightMockListView.MockListAdapter listAdapter = listView.getAdapter();
      if (listAdapter != null) {
         listAdapter.notifyDataSetChanged();
      }
   }
}
