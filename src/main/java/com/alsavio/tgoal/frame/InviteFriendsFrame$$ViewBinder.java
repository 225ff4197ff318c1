/*
 * Wires InviteFriendsFrame's toolbar buttons through ButterKnife: bind looks up the confirm and
 * cancel views in the given source and routes their debounced clicks to handleInviteEvent and
 * handleCancel. findRequiredView fails with the quoted description if either view is absent.
 */
package com.alsavio.tgoal.frame;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.alsavio.tgoal.R;

public class InviteFriendsFrame$$ViewBinder<T extends InviteFriendsFrame> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.toolbar_edit, "method 'handleInviteEvent'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.handleInviteEvent();
      }
    });
    view = finder.findRequiredView(source, R.id.toolbar_left_edit, "method 'handleCancel'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.handleCancel();
      }
    });
  }

  /**
   * Nothing to release here, since bind stores no views in the target's fields.
   */
  @Override public void unbind(T target) {
  }
}
