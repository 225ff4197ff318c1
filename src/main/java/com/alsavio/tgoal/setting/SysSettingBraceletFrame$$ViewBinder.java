/*
 * Wires the settings screen's layout into a SysSettingBraceletFrame. bind looks up each required
 * view in the source, casts it into the matching field of the target and attaches click listeners
 * that forward to target.onClickItem. unbind later nulls the same nine fields. bind must run after
 * the layout is inflated, because every lookup is required and fails when its id is absent.
 */
package com.alsavio.tgoal.setting;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.alsavio.tgoal.R;

public class SysSettingBraceletFrame$$ViewBinder<T extends SysSettingBraceletFrame> implements ButterKnife.ViewBinder<T> {
  /**
   * The description string passed with each id names the field or method being bound, so a failed
   * lookup or cast reports which binding broke.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    target.braceletName = finder.castView((View) finder.findRequiredView(source, R.id.bracelet_name, "field 'braceletName'"), R.id.bracelet_name, "field 'braceletName'");
    target.fireVersion = finder.castView((View) finder.findRequiredView(source, R.id.fire_version, "field 'fireVersion'"), R.id.fire_version, "field 'fireVersion'");
    target.switchButton = finder.castView((View) finder.findRequiredView(source, R.id.switchButton, "field 'switchButton'"), R.id.switchButton, "field 'switchButton'");
    target.switchItem = finder.castView((View) finder.findRequiredView(source, R.id.switch_item, "field 'switchItem'"), R.id.switch_item, "field 'switchItem'");
    target.switchTitle = finder.castView((View) finder.findRequiredView(source, R.id.sport_data_switch_title, "field 'switchTitle'"), R.id.sport_data_switch_title, "field 'switchTitle'");
    // Reused for views that need both a field and a click listener, so the same found view is
    // first cast into the field and then given its listener.
    View view;
    view = (View) finder.findRequiredView(source, R.id.restart, "field 'restartDevice' and method 'onClickItem'");
    target.restartDevice = finder.castView(view, R.id.restart, "field 'restartDevice'");
    // DebouncingOnClickListener ignores a click that follows another too quickly, so a rapid
    // double tap on restart or close is not handled twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClickItem(clickedView);
      }
    });
    view = (View) finder.findRequiredView(source, R.id.close, "field 'closeDevice' and method 'onClickItem'");
    target.closeDevice = finder.castView(view, R.id.close, "field 'closeDevice'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClickItem(clickedView);
      }
    });
    view = (View) finder.findRequiredView(source, R.id.device_icon, "field 'deviceIcon' and method 'onClickItem'");
    target.deviceIcon = finder.castView(view, R.id.device_icon, "field 'deviceIcon'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClickItem(clickedView);
      }
    });
    target.braceletStatus = finder.castView((View) finder.findRequiredView(source, R.id.device_status, "field 'braceletStatus'"), R.id.device_status, "field 'braceletStatus'");
    // These two layout rows are bound only for clicks, with no field, so unbind has nothing to
    // clear for them.
    view = (View) finder.findRequiredView(source, R.id.bracelet_name_lay, "method 'onClickItem'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClickItem(clickedView);
      }
    });
    view = (View) finder.findRequiredView(source, R.id.fire_version_lay, "method 'onClickItem'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClickItem(clickedView);
      }
    });
  }

  /**
   * Only the fields are cleared here. The click listeners stay on their views, and each listener
   * still captures target.
   */
  @Override public void unbind(T target) {
    target.braceletName = null;
    target.fireVersion = null;
    target.switchButton = null;
    target.switchItem = null;
    target.switchTitle = null;
    target.restartDevice = null;
    target.closeDevice = null;
    target.deviceIcon = null;
    target.braceletStatus = null;
  }
}
