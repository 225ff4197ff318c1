/*
 * Binds the running record screen's container view into its viewContainer field and clears it on
 * unbind; bind throws through findRequiredView if the id is missing.
 */
package com.alsavio.tgoal.frame;

import android.view.View;

import butterknife.ButterKnife;

import com.alsavio.tgoal.R;

public class RunningRecordFrame$$ViewBinder<T extends com.alsavio.tgoal.frame.RunningRecordFrame> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.view_container, "field 'viewContainer'");
    target.viewContainer = finder.castView(view, R.id.view_container, "field 'viewContainer'");
  }

  @Override public void unbind(T target) {
    target.viewContainer = null;
  }
}
