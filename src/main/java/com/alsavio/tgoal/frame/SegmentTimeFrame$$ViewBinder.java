/*
 * Attaches SegmentTimeFrame's add button, delete button and segment list to the views with those
 * ids found in the given source, and unbind clears the same three fields.
 */
package com.alsavio.tgoal.frame;

import android.view.View;
import android.widget.Button;

import butterknife.ButterKnife;

import com.alsavio.tgoal.R;
import com.alsavio.tgoal.view.match.SegmentTimeListView;

public class SegmentTimeFrame$$ViewBinder<T extends SegmentTimeFrame> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // With ButterKnife, findRequiredView throws if the id is missing rather than returning null.
    // The description string names the field in that error.
    view = finder.findRequiredView(source, R.id.segment_add, "field 'segmentAdd'");
    target.segmentAdd = finder.castView(view, R.id.segment_add, "field 'segmentAdd'");
    view = finder.findRequiredView(source, R.id.segment_del, "field 'segmentDel'");
    target.segmentDel = finder.castView(view, R.id.segment_del, "field 'segmentDel'");
    view = finder.findRequiredView(source, R.id.segment_time_list_view, "field 'segmentTimeListView'");
    target.segmentTimeListView = finder.<SegmentTimeListView>castView(view, R.id.segment_time_list_view, "field 'segmentTimeListView'");
  }

  @Override public void unbind(T target) {
    // Dropping the references ends the frame's hold on these views after unbind.
    target.segmentAdd = null;
    target.segmentDel = null;
    target.segmentTimeListView = null;
  }
}
