/*
 * Binds HomeSingleGuideFrame's close view through ButterKnife: guide_close must exist in the
 * layout, and its debounced click calls closeGuideView. No fields are bound, so unbind has nothing
 * to clear.
 */
package com.alsavio.tgoal.frame;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.alsavio.tgoal.R;

public class HomeSingleGuideFrame$$ViewBinder<T extends com.alsavio.tgoal.frame.HomeSingleGuideFrame> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.guide_close, "method 'closeGuideView'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.closeGuideView();
      }
    });
  }

  @Override public void unbind(T target) {
  }
}
