/*
 * Copies each view named by RunningDetailFrame's @Bind fields from the inflated layout into the
 * matching field of the target, and clears those fields again on unbind. bind must run after the
 * layout is set, since every lookup is required.
 */
package com.alsavio.tgoal.frame;

import android.view.View;

import butterknife.ButterKnife;

import com.alsavio.tgoal.R;

public class RunningDetailFrame$$ViewBinder<T extends RunningDetailFrame> implements ButterKnife.ViewBinder<T> {
  /**
   * Each id is looked up in source and cast to the field's declared type. The description string
   * names the field in the error raised when the view is missing.
   */
  @Override public void bind(final butterknife.ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.running_distance, "field 'tvRunDistance'");
    target.tvRunDistance = finder.castView(view, R.id.running_distance, "field 'tvRunDistance'");
    view = finder.findRequiredView(source, R.id.running_time, "field 'tvRunTime'");
    target.tvRunTime = finder.castView(view, R.id.running_time, "field 'tvRunTime'");
    view = finder.findRequiredView(source, R.id.running_calorie, "field 'tvRunCalorie'");
    target.tvRunCalorie = finder.castView(view, R.id.running_calorie, "field 'tvRunCalorie'");
    view = finder.findRequiredView(source, R.id.running_speed, "field 'tvRunSpeed'");
    target.tvRunSpeed = finder.castView(view, R.id.running_speed, "field 'tvRunSpeed'");
    view = finder.findRequiredView(source, R.id.map, "field 'mapView'");
    target.mapView = finder.castView(view, R.id.map, "field 'mapView'");
    view = finder.findRequiredView(source, R.id.swipe, "field 'swipeRefreshLayout'");
    target.swipeRefreshLayout = finder.castView(view, R.id.swipe, "field 'swipeRefreshLayout'");
  }

  /**
   * Nulls the same six fields that bind set. Code that may run later, such as finishLoading, has
   * to check them for null.
   */
  @Override public void unbind(T target) {
    target.tvRunDistance = null;
    target.tvRunTime = null;
    target.tvRunCalorie = null;
    target.tvRunSpeed = null;
    target.mapView = null;
    target.swipeRefreshLayout = null;
  }
}
