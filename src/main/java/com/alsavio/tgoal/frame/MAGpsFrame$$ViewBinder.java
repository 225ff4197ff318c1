/*
 * Wires a MAGpsFrame screen to its layout: bind looks up each view by resource id in the source,
 * casts it into the matching target field, and attaches debounced click listeners that forward
 * taps to the activity. Five ids route to onClick, which tells them apart by id, and the toolbar
 * edit id routes to doDelMatchData. unbind clears the ten view fields; the listeners set on the
 * views are left in place.
 */
package com.alsavio.tgoal.frame;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.alsavio.tgoal.R;

public class MAGpsFrame$$ViewBinder<T extends MAGpsFrame> implements ButterKnife.ViewBinder<T> {
  /**
   * Every lookup is required, so a layout lacking any of these ids fails at bind time. The quoted
   * text is the description Butter Knife puts in that error, naming the field or method that
   * needed the view.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.a_gps_football, "field 'aGpsFootball'");
    target.aGpsFootball = (ImageView) finder.castView(view, R.id.a_gps_football, "field 'aGpsFootball'");
    view = finder.findRequiredView(source, R.id.load_tip, "field 'loadTip'");
    target.loadTip = (TextView) finder.castView(view, R.id.load_tip, "field 'loadTip'");
    view = finder.findRequiredView(source, R.id.a_gps_tip_1, "field 'aGpsTip1'");
    target.aGpsTip1 = (TextView) finder.castView(view, R.id.a_gps_tip_1, "field 'aGpsTip1'");
    view = finder.findRequiredView(source, R.id.load_step, "field 'loadStep'");
    target.loadStep = (TextView) finder.castView(view, R.id.load_step, "field 'loadStep'");
    view = finder.findRequiredView(source, R.id.btn_change_mode, "field 'btnChangeMode' and method 'onClick'");
    target.btnChangeMode = (Button) finder.castView(view, R.id.btn_change_mode, "field 'btnChangeMode'");
    // DebouncingOnClickListener ignores further clicks until the current one has been handled on
    // the main thread, so a double tap does not open two dialogs or launch two activities.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.btn_change_mode_cancel, "field 'btnChangeModeCancel' and method 'onClick'");
    target.btnChangeModeCancel = (Button) finder.castView(view, R.id.btn_change_mode_cancel, "field 'btnChangeModeCancel'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.btn_syn, "field 'btnSyn' and method 'onClick'");
    target.btnSyn = (Button) finder.castView(view, R.id.btn_syn, "field 'btnSyn'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.a_gps_football_change, "field 'aGpsFootballChange'");
    target.aGpsFootballChange = (ImageView) finder.castView(view, R.id.a_gps_football_change, "field 'aGpsFootballChange'");
    view = finder.findRequiredView(source, R.id.agps_bg, "field 'agpsBg'");
    target.agpsBg = (ImageView) finder.castView(view, R.id.agps_bg, "field 'agpsBg'");
    view = finder.findRequiredView(source, R.id.magps_guide, "field 'magpsGuide'");
    target.magpsGuide = (RelativeLayout) finder.castView(view, R.id.magps_guide, "field 'magpsGuide'");
    // These three views get a listener but no field, so unbind has nothing to clear for them.
    view = finder.findRequiredView(source, R.id.toolbar_edit, "method 'doDelMatchData'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.doDelMatchData();
      }
    });
    view = finder.findRequiredView(source, R.id.not_remind, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.guide_close, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  /**
   * Only fields are nulled here; the click listeners still reference the target for as long as the
   * views exist.
   */
  @Override public void unbind(T target) {
    target.aGpsFootball = null;
    target.loadTip = null;
    target.aGpsTip1 = null;
    target.loadStep = null;
    target.btnChangeMode = null;
    target.btnChangeModeCancel = null;
    target.btnSyn = null;
    target.aGpsFootballChange = null;
    target.agpsBg = null;
    target.magpsGuide = null;
  }
}
