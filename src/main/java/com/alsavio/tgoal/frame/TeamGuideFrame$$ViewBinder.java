/*
 * Wires TeamGuideFrame's close view: it looks up the required view with id guide_close and sends
 * its clicks through a debouncing listener to closeGuideView. unbind has nothing to release
 * because no fields are bound.
 */
package com.alsavio.tgoal.frame;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.alsavio.tgoal.R;

public class TeamGuideFrame$$ViewBinder<T extends TeamGuideFrame> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.guide_close, "method 'closeGuideView'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.closeGuideView();
        }
      });
  }

  @Override public void unbind(T target) {
  }
}
