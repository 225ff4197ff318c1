/*
 * Connects the activity's view fields to the views of its inflated layout and detaches them again.
 * bind looks up each id in source through the finder, casts the view to the field's declared type
 * and stores it on the target. It also attaches the page's only bound click handler, which
 * forwards taps on the cancel area to handleCancelItem. unbind clears the same fields, so both
 * methods must list the same members, and a new id-annotated field in the activity needs a
 * matching pair of lines in each.
 */
package com.alsavio.tgoal.frame;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.alsavio.tgoal.R;

/**
 * Typed on the activity class or any subclass, so one binder also fills the inherited fields of a
 * subclass target.
 */
public class RunningModeFrame$$ViewBinder<T extends RunningModeFrame> implements ButterKnife.ViewBinder<T> {

  /**
   * source is whatever the finder searches, such as the activity's window. Every lookup is
   * required, so a layout missing one of these ids throws at that id and the fields after it stay
   * null.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // One local is reused for every lookup; only the run_cancel view needs it after the cast, to
    // receive the click listener.
    View view;
    // The quoted text only goes into the finder's error when the view is absent; it has no effect
    // on the lookup itself.
    view = finder.findRequiredView(source, R.id.map, "field 'mapView'");
    // castView takes its target type from the field being assigned, so a layout view of a
    // different class than the field fails here with the same description.
    target.mapView = finder.castView(view, R.id.map, "field 'mapView'");
    view = finder.findRequiredView(source, R.id.count_first, "field 'countFirst'");
    target.countFirst = finder.castView(view, R.id.count_first, "field 'countFirst'");
    view = finder.findRequiredView(source, R.id.count_second, "field 'countSecond'");
    target.countSecond = finder.castView(view, R.id.count_second, "field 'countSecond'");
    view = finder.findRequiredView(source, R.id.count_third, "field 'countThird'");
    target.countThird = finder.castView(view, R.id.count_third, "field 'countThird'");
    view = finder.findRequiredView(source, R.id.count_go, "field 'countGo'");
    target.countGo = finder.castView(view, R.id.count_go, "field 'countGo'");
    view = finder.findRequiredView(source, R.id.view_container, "field 'viewContainer'");
    target.viewContainer = finder.castView(view, R.id.view_container, "field 'viewContainer'");
    view = finder.findRequiredView(source, R.id.chronometer, "field 'chronometer'");
    target.chronometer = finder.castView(view, R.id.chronometer, "field 'chronometer'");
    view = finder.findRequiredView(source, R.id.running_time, "field 'tvRunTime'");
    target.tvRunTime = finder.castView(view, R.id.running_time, "field 'tvRunTime'");
    view = finder.findRequiredView(source, R.id.two_hour, "field 'twoHour'");
    target.twoHour = finder.castView(view, R.id.two_hour, "field 'twoHour'");
    view = finder.findRequiredView(source, R.id.chronometer_time_layout, "field 'chronometerTimeLayout'");
    target.chronometerTimeLayout = finder.castView(view, R.id.chronometer_time_layout, "field 'chronometerTimeLayout'");
    view = finder.findRequiredView(source, R.id.chronometer_hour, "field 'chronometerHour'");
    target.chronometerHour = finder.castView(view, R.id.chronometer_hour, "field 'chronometerHour'");
    view = finder.findRequiredView(source, R.id.chronometer_minute, "field 'chronometerMinute'");
    target.chronometerMinute = finder.castView(view, R.id.chronometer_minute, "field 'chronometerMinute'");
    view = finder.findRequiredView(source, R.id.chronometer_second, "field 'chronometerSecond'");
    target.chronometerSecond = finder.castView(view, R.id.chronometer_second, "field 'chronometerSecond'");
    view = finder.findRequiredView(source, R.id.first_colon, "field 'firstColon'");
    target.firstColon = finder.castView(view, R.id.first_colon, "field 'firstColon'");
    view = finder.findRequiredView(source, R.id.second_colon, "field 'secondColon'");
    target.secondColon = finder.castView(view, R.id.second_colon, "field 'secondColon'");
    view = finder.findRequiredView(source, R.id.start_time_title, "field 'tvStartTimeTile'");
    target.tvStartTimeTile = finder.castView(view, R.id.start_time_title, "field 'tvStartTimeTile'");
    view = finder.findRequiredView(source, R.id.start_time, "field 'tvStartTime'");
    target.tvStartTime = finder.castView(view, R.id.start_time, "field 'tvStartTime'");
    view = finder.findRequiredView(source, R.id.run_start, "field 'runStart'");
    target.runStart = finder.castView(view, R.id.run_start, "field 'runStart'");
    view = finder.findRequiredView(source, R.id.diff_use_view_start_layout, "field 'runStartLayout'");
    target.runStartLayout = finder.castView(view, R.id.diff_use_view_start_layout, "field 'runStartLayout'");
    // The description names both the field and the handler method because this one view serves
    // both bindings.
    view = finder.findRequiredView(source, R.id.run_cancel, "field 'runCancel' and method 'handleCancelItem'");
    target.runCancel = finder.castView(view, R.id.run_cancel, "field 'runCancel'");
    // The debouncing listener drops further clicks until it re-enables itself on the main thread,
    // so a fast double tap on the cancel area runs handleCancelItem once rather than twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        // handleCancelItem is package-private in the activity, which this binder can reach because
        // both share a package.
        target.handleCancelItem();
      }
    });
    // Lookups resume from source after the click binding; the listener set above stays attached to
    // the run_cancel view only.
    view = finder.findRequiredView(source, R.id.diff_use_view_start, "field 'diffuseViewStart'");
    target.diffuseViewStart = finder.castView(view, R.id.diff_use_view_start, "field 'diffuseViewStart'");
    view = finder.findRequiredView(source, R.id.iv_run_cancel, "field 'ivRunCancel'");
    target.ivRunCancel = finder.castView(view, R.id.iv_run_cancel, "field 'ivRunCancel'");
    view = finder.findRequiredView(source, R.id.tips, "field 'tips'");
    target.tips = finder.castView(view, R.id.tips, "field 'tips'");
    view = finder.findRequiredView(source, R.id.tv_run_start, "field 'tvRunStart'");
    target.tvRunStart = finder.castView(view, R.id.tv_run_start, "field 'tvRunStart'");
    view = finder.findRequiredView(source, R.id.search_star_loading_view, "field 'searchStarLoadingView'");
    target.searchStarLoadingView = finder.castView(view, R.id.search_star_loading_view, "field 'searchStarLoadingView'");
    view = finder.findRequiredView(source, R.id.syncLayout, "field 'syncLayout'");
    target.syncLayout = finder.castView(view, R.id.syncLayout, "field 'syncLayout'");
    view = finder.findRequiredView(source, R.id.syncData, "field 'syncData'");
    target.syncData = finder.castView(view, R.id.syncData, "field 'syncData'");
    view = finder.findRequiredView(source, R.id.synDataLoadingView, "field 'synDataLoadingView'");
    target.synDataLoadingView = finder.castView(view, R.id.synDataLoadingView, "field 'synDataLoadingView'");
    view = finder.findRequiredView(source, R.id.syncBtnSEnd, "field 'syncBtnSEnd'");
    target.syncBtnSEnd = finder.castView(view, R.id.syncBtnSEnd, "field 'syncBtnSEnd'");
    view = finder.findRequiredView(source, R.id.syncTextSEndBg, "field 'syncTextSEndBg'");
    target.syncTextSEndBg = finder.castView(view, R.id.syncTextSEndBg, "field 'syncTextSEndBg'");
    view = finder.findRequiredView(source, R.id.lamp2, "field 'lamp2'");
    target.lamp2 = finder.castView(view, R.id.lamp2, "field 'lamp2'");
    view = finder.findRequiredView(source, R.id.synLoadingCircle1, "field 'synLoadingCircle1'");
    target.synLoadingCircle1 = finder.castView(view, R.id.synLoadingCircle1, "field 'synLoadingCircle1'");
    view = finder.findRequiredView(source, R.id.synLoadingCircle2, "field 'synLoadingCircle2'");
    target.synLoadingCircle2 = finder.castView(view, R.id.synLoadingCircle2, "field 'synLoadingCircle2'");
    view = finder.findRequiredView(source, R.id.synLoadingCircle3, "field 'synLoadingCircle3'");
    target.synLoadingCircle3 = finder.castView(view, R.id.synLoadingCircle3, "field 'synLoadingCircle3'");
    view = finder.findRequiredView(source, R.id.syncDataProgress, "field 'syncDataProgress'");
    target.syncDataProgress = finder.castView(view, R.id.syncDataProgress, "field 'syncDataProgress'");
    view = finder.findRequiredView(source, R.id.syncDataMark, "field 'syncDataMark'");
    target.syncDataMark = finder.castView(view, R.id.syncDataMark, "field 'syncDataMark'");
    view = finder.findRequiredView(source, R.id.syncDataMarkUnit, "field 'syncDataMarkUnit'");
    target.syncDataMarkUnit = finder.castView(view, R.id.syncDataMarkUnit, "field 'syncDataMarkUnit'");
    view = finder.findRequiredView(source, R.id.syncDataMarkTips, "field 'syncDataMarkTips'");
    target.syncDataMarkTips = finder.castView(view, R.id.syncDataMarkTips, "field 'syncDataMarkTips'");
  }

  /**
   * Dropping the references lets the activity's views be released after unbinding; the click
   * listener set in bind is not removed and stays on the view.
   */
  @Override public void unbind(T target) {
    target.mapView = null;
    target.countFirst = null;
    target.countSecond = null;
    target.countThird = null;
    target.countGo = null;
    target.viewContainer = null;
    target.chronometer = null;
    target.tvRunTime = null;
    target.twoHour = null;
    target.chronometerTimeLayout = null;
    target.chronometerHour = null;
    target.chronometerMinute = null;
    target.chronometerSecond = null;
    target.firstColon = null;
    target.secondColon = null;
    target.tvStartTimeTile = null;
    target.tvStartTime = null;
    target.runStart = null;
    target.runStartLayout = null;
    target.runCancel = null;
    target.diffuseViewStart = null;
    target.ivRunCancel = null;
    target.tips = null;
    target.tvRunStart = null;
    target.searchStarLoadingView = null;
    // The sync-screen views from here on are the ones touched by the activity's sync animation and
    // data-progress callbacks.
    target.syncLayout = null;
    target.syncData = null;
    target.synDataLoadingView = null;
    target.syncBtnSEnd = null;
    target.syncTextSEndBg = null;
    target.lamp2 = null;
    target.synLoadingCircle1 = null;
    target.synLoadingCircle2 = null;
    target.synLoadingCircle3 = null;
    target.syncDataProgress = null;
    target.syncDataMark = null;
    target.syncDataMarkUnit = null;
    target.syncDataMarkTips = null;
  }
}
