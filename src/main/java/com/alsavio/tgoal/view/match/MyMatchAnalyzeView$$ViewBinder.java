/*
 * Binds the eleven view fields of MyMatchAnalyzeView to views found in the source through
 * ButterKnife's finder, and clears them again on unbind. bind must run before the target reads any
 * of these fields, and after unbind every one of them reads null.
 */
package com.alsavio.tgoal.view.match;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.github.mikephil.charting.charts.BarChart;
import com.alsavio.tgoal.R;
import com.t.goalui.view.CustomFontTextView;

public class MyMatchAnalyzeView$$ViewBinder<T extends MyMatchAnalyzeView> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, T target, Object source) {
    // Each field is looked up as a required view. If the id is missing from the source, or the
    // view is not of the field's type, ButterKnife throws, and the quoted field description names
    // the field in that error. Every line below follows the same pattern.
    target.chartDistance = (BarChart) (finder.castView((View) finder.findRequiredView(source, R.id.chart_distance, "field 'chartDistance'"), R.id.chart_distance, "field 'chartDistance'"));
    target.chartSpeed = (BarChart) (finder.castView((View) finder.findRequiredView(source, R.id.chart_speed, "field 'chartSpeed'"), R.id.chart_speed, "field 'chartSpeed'"));
    target.distanceTv = (CustomFontTextView) (finder.castView((View) finder.findRequiredView(source, R.id.distance, "field 'distanceTv'"), R.id.distance, "field 'distanceTv'"));
    target.speedTv = (CustomFontTextView) (finder.castView((View) finder.findRequiredView(source, R.id.speed, "field 'speedTv'"), R.id.speed, "field 'speedTv'"));
    target.achieveBtn = (Button) (finder.castView((View) finder.findRequiredView(source, R.id.achieve_info, "field 'achieveBtn'"), R.id.achieve_info, "field 'achieveBtn'"));
    target.moveDistanceText1 = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.move_distance_text_1, "field 'moveDistanceText1'"), R.id.move_distance_text_1, "field 'moveDistanceText1'");
    target.maxSpeedText1 = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.max_speed_text_1, "field 'maxSpeedText1'"), R.id.max_speed_text_1, "field 'maxSpeedText1'");
    target.energyText1 = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.energy_text_1, "field 'energyText1'"), R.id.energy_text_1, "field 'energyText1'");
    target.runLevelText1 = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.run_level_text_1, "field 'runLevelText1'"), R.id.run_level_text_1, "field 'runLevelText1'");
    target.powerLevelText1 = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.power_level_text_1, "field 'powerLevelText1'"), R.id.power_level_text_1, "field 'powerLevelText1'");
    target.powerTitle = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.power_title, "field 'powerTitle'"), R.id.power_title, "field 'powerTitle'");
  }

  /**
   * unbind is the counterpart of bind and sets the same eleven fields.
   */
  @Override
  public void unbind(T target) {
    // Dropping every view reference releases the layout from the target; any later dereference of
    // these fields throws a NullPointerException.
    target.chartDistance = null;
    target.chartSpeed = null;
    target.distanceTv = null;
    target.speedTv = null;
    target.achieveBtn = null;
    target.moveDistanceText1 = null;
    target.maxSpeedText1 = null;
    target.energyText1 = null;
    target.runLevelText1 = null;
    target.powerLevelText1 = null;
    target.powerTitle = null;
  }
}
