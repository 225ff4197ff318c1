/*
 * Binds SportHistoryDataFrame's container layout by id and clears it on unbind; a missing id fails
 * at bind time.
 */
package com.alsavio.tgoal.frame;

import android.view.View;
import android.widget.FrameLayout;

import butterknife.ButterKnife;

import com.alsavio.tgoal.R;

public class SportHistoryDataFrame$$ViewBinder<T extends SportHistoryDataFrame> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.container, "field 'viewContainer'");
    target.viewContainer = finder.castView(view, R.id.container, "field 'viewContainer'");
  }

  @Override public void unbind(T target) {
    target.viewContainer = null;
  }
}
