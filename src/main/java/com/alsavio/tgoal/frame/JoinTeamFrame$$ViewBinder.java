/*
 * Binds JoinTeamFrame's views through ButterKnife: bind casts the search_edit view into the
 * target's searchEdit field and routes debounced clicks on the search view to
 * showTeamSearchResultListView. unbind nulls searchEdit again.
 */
package com.alsavio.tgoal.frame;

import android.view.View;
import android.widget.EditText;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.alsavio.tgoal.R;

public class JoinTeamFrame$$ViewBinder<T extends JoinTeamFrame> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // castView casts the found view to the field's type, EditText here.
    target.searchEdit = finder.castView((View) finder.findRequiredView(source, R.id.search_edit, "field 'searchEdit'"), R.id.search_edit, "field 'searchEdit'");
    view = finder.findRequiredView(source, R.id.search, "method 'showTeamSearchResultListView'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.showTeamSearchResultListView();
      }
    });
  }

  @Override public void unbind(T target) {
    target.searchEdit = null;
  }
}
