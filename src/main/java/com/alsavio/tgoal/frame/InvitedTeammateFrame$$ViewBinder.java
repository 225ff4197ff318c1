/*
 * Binds InvitedTeammateFrame's views through ButterKnife: bind stores the uninvited player list
 * view in the target's field and routes debounced clicks on the add-teammate view to
 * handleAddTeammateIntent. unbind clears that field so the target no longer holds the view.
 */
package com.alsavio.tgoal.frame;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.alsavio.tgoal.R;
import com.alsavio.tgoal.view.team.TeamUnInvitedPlayerListView;

public class InvitedTeammateFrame$$ViewBinder<T extends InvitedTeammateFrame> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    target.unInvitedPlayerListView = finder.castView((View) finder.findRequiredView(source, R.id.uninvited_list, "field 'unInvitedPlayerListView'"), R.id.uninvited_list, "field 'unInvitedPlayerListView'");
    view = finder.findRequiredView(source, R.id.add_teammate, "method 'handleAddTeammateIntent'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.handleAddTeammateIntent();
      }
    });
  }

  @Override public void unbind(T target) {
    target.unInvitedPlayerListView = null;
  }
}
