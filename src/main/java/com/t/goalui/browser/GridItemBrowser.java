/*
 * Shows loadable items in a grid with header and footer support, adding column control on top of
 * the list loading flow. The grid is built in createAdapterView, given a transparent cache hint
 * and selector, then passed to the configureGridView hook.
 */
package com.t.goalui.browser;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.util.AttributeSet;
import android.widget.AdapterView;
import android.widget.GridView;

import com.seldetro.AMApplication;
import com.t.goalui.R;
import com.t.goalui.widget.GridViewWithHeaderAndFooter;

public abstract class GridItemBrowser<A extends AMApplication> extends LoadableList<A> {
   protected int columnCount;

   public GridItemBrowser(Context context) {
      super(context);
   }

   public GridItemBrowser(Context context, AttributeSet attrs) {
      super(context, attrs);
   }

   public void updateColumn(int shouldColumn) {
      applyColumnCount(shouldColumn);
   }

   private void applyColumnCount(int count) {
      // Before the content view exists the call does nothing and columnCount keeps its old value;
      // otherwise the grid is resized and a delayed refresh redraws the items.
      if (listView != null) {
         ((GridView) listView).setNumColumns(count);
         columnCount = count;
         notifyDataSetChangedDelay();
      }
   }

   @Override
   protected AdapterView createAdapterView() {
      GridViewWithHeaderAndFooter gridView = new GridViewWithHeaderAndFooter(getContext());
      setListViewParameter(gridView);
      configureGridView(gridView);
      return gridView;
   }

   protected void configureGridView(GridView listView) {
   }

   protected void setListViewParameter(GridView listView) {
      listView.setVerticalFadingEdgeEnabled(true);
      listView.setCacheColorHint(getResources().getColor(R.color.mui__transparent));
      listView.setSelector(new ColorDrawable(getResources().getColor(R.color.mui__transparent)));
   }
}
