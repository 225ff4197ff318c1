/*
 * Binds the split-data view's six widget fields to views found by id in the source, and clears
 * them again on unbind.
 */
package com.alsavio.tgoal.view.match;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.alsavio.tgoal.R;
import com.alsavio.tgoal.fresco.CommonDraweeView;
import com.t.goalui.view.CustomFontTextView;

public class MyRecordSplitDataView$$ViewBinder<T extends MyRecordSplitDataView> implements ButterKnife.ViewBinder<T> {
  /**
   * Each field is looked up with findRequiredView, so every id must exist in source; the quoted
   * field name only labels the error raised when one is missing.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.userIcon, "field 'userIcon'");
    target.userIcon = finder.castView(view, R.id.userIcon, "field 'userIcon'");
    view = finder.findRequiredView(source, R.id.user_name, "field 'userName'");
    target.userName = finder.castView(view, R.id.user_name, "field 'userName'");
    view = finder.findRequiredView(source, R.id.team_name, "field 'teamNameText'");
    target.teamNameText = finder.castView(view, R.id.team_name, "field 'teamNameText'");
    view = finder.findRequiredView(source, R.id.num, "field 'num'");
    target.num = finder.castView(view, R.id.num, "field 'num'");
    view = finder.findRequiredView(source, R.id.positionOne, "field 'positionOne'");
    target.positionOne = finder.castView(view, R.id.positionOne, "field 'positionOne'");
    view = finder.findRequiredView(source, R.id.data_list, "field 'intervalDataListView'");
    target.intervalDataListView = finder.castView(view, R.id.data_list, "field 'intervalDataListView'");
  }

  /**
   * Nulls every bound field so the target keeps no references to its views after unbinding.
   */
  @Override public void unbind(T target) {
    target.userIcon = null;
    target.userName = null;
    target.teamNameText = null;
    target.num = null;
    target.positionOne = null;
    target.intervalDataListView = null;
  }
}
