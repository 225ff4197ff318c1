/*
 * Connects the update screen's layout to its activity. Each required view is looked up by id, cast
 * and stored in a field of the target, and the cancel and confirm views also get click listeners
 * that call the target's handlers. Unbinding clears the same six fields.
 */
package com.alsavio.tgoal.frame;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.alsavio.tgoal.R;

public class ClientUpdateFrame$$ViewBinder<T extends ClientUpdateFrame> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The description string only names the field in the error raised when the id is missing from
    // the inflated layout.
    view = finder.findRequiredView(source, R.id.update_content, "field 'updateContent'");
    target.updateContent = finder.castView(view, R.id.update_content, "field 'updateContent'");
    view = finder.findRequiredView(source, R.id.cancel, "field 'cancelUpdate' and method 'onClickCancel'");
    target.cancelUpdate = finder.castView(view, R.id.cancel, "field 'cancelUpdate'");
    // The debouncing listener drops a second click that arrives before the first has been handled,
    // so a quick double tap on cancel or confirm reaches the handler once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View clickedView) {
        target.onClickCancel();
      }
    });
    view = finder.findRequiredView(source, R.id.confirm, "field 'confirmUpdate' and method 'onClickUpdate'");
    target.confirmUpdate = finder.castView(view, R.id.confirm, "field 'confirmUpdate'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View clickedView) {
        target.onClickUpdate();
      }
    });
    view = finder.findRequiredView(source, R.id.updateProgress, "field 'progressBar'");
    target.progressBar = finder.castView(view, R.id.updateProgress, "field 'progressBar'");
    view = finder.findRequiredView(source, R.id.progress_size, "field 'progressSize'");
    target.progressSize = finder.castView(view, R.id.progress_size, "field 'progressSize'");
    view = finder.findRequiredView(source, R.id.force_progress, "field 'progressLayout'");
    target.progressLayout = finder.castView(view, R.id.force_progress, "field 'progressLayout'");
  }

  /**
   * Only the field references are cleared; the listeners attached in bind stay on their views.
   */
  @Override public void unbind(T target) {
    target.updateContent = null;
    target.cancelUpdate = null;
    target.confirmUpdate = null;
    target.progressBar = null;
    target.progressSize = null;
    target.progressLayout = null;
  }
}
