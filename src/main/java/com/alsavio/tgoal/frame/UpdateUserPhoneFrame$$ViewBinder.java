/*
 * Binds the update-phone screen's views to the fields of an UpdateUserPhoneFrame, wires three of
 * those views to its handler methods, and later clears the fields on unbind. bind looks up each
 * view by resource id within the given source, casts it to the field's type and assigns it. The
 * send-code button, the update button and the area row get debouncing click listeners, which
 * filter rapid repeated taps. unbind sets all eight fields to null so the target stops holding the
 * views.
 */
package com.alsavio.tgoal.frame;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.alsavio.tgoal.R;

public class UpdateUserPhoneFrame$$ViewBinder<T extends UpdateUserPhoneFrame> implements ButterKnife.ViewBinder<T> {
  /**
   * target is final because the anonymous click listeners below capture it and call back into it
   * on each click.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.user_mobile, "field 'userMobile'");
    target.userMobile = finder.castView(view, R.id.user_mobile, "field 'userMobile'");
    view = finder.findRequiredView(source, R.id.user_pass, "field 'userPass'");
    target.userPass = finder.castView(view, R.id.user_pass, "field 'userPass'");
    view = finder.findRequiredView(source, R.id.verify, "field 'verify'");
    target.verify = finder.castView(view, R.id.verify, "field 'verify'");
    // The description names both the field and the handler, so an error for a missing view reports
    // both uses of it.
    view = finder.findRequiredView(source, R.id.vercode_btn, "field 'verCodeBtn' and method 'handleSendVerCode'");
    target.verCodeBtn = finder.castView(view, R.id.vercode_btn, "field 'verCodeBtn'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.handleSendVerCode();
      }
    });
    view = finder.findRequiredView(source, R.id.pick_area, "field 'areaText'");
    target.areaText = finder.castView(view, R.id.pick_area, "field 'areaText'");
    view = finder.findRequiredView(source, R.id.down_more, "field 'moreIcon'");
    target.moreIcon = finder.castView(view, R.id.down_more, "field 'moreIcon'");
    view = finder.findRequiredView(source, R.id.update_btn, "field 'updateButton' and method 'handleUpdateButton'");
    target.updateButton = finder.castView(view, R.id.update_btn, "field 'updateButton'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.handleUpdateButton();
      }
    });
    view = finder.findRequiredView(source, R.id.area_view, "field 'popupLayout' and method 'showPickAreaPopupWindows'");
    target.popupLayout = finder.castView(view, R.id.area_view, "field 'popupLayout'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.showPickAreaPopupWindows();
      }
    });
  }

  /**
   * Only the fields are reset here; the click listeners stay attached to the views themselves.
   */
  @Override public void unbind(T target) {
    target.userMobile = null;
    target.userPass = null;
    target.verify = null;
    target.verCodeBtn = null;
    target.areaText = null;
    target.moreIcon = null;
    target.updateButton = null;
    target.popupLayout = null;
  }
}
