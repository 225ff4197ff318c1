/*
 * Attaches EditUserSexFrame's two check-mark image fields to the man_selected and woman_selected
 * views of the given source, failing with the quoted field name if either view is missing or of
 * another type, and clears both fields on unbind.
 */
package com.alsavio.tgoal.frame;

import android.view.View;
import android.widget.ImageView;

import butterknife.ButterKnife;

import com.alsavio.tgoal.R;

public class EditUserSexFrame$$ViewBinder<T extends com.alsavio.tgoal.frame.EditUserSexFrame> implements butterknife.ButterKnife.ViewBinder<T> {
  @Override public void bind(final butterknife.ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.man_selected, "field 'manSelected'");
    target.manSelected = (ImageView) finder.castView(view, R.id.man_selected, "field 'manSelected'");
    view = finder.findRequiredView(source, R.id.woman_selected, "field 'womanSelected'");
    target.womanSelected = (ImageView) finder.castView(view, R.id.woman_selected, "field 'womanSelected'");
  }

  @Override public void unbind(T target) {
    target.manSelected = null;
    target.womanSelected = null;
  }
}
