/*
 * Connects RegistView's annotated fields and click handlers to the views of the registration
 * layout. bind resolves nine views by id into target fields and gives three of them debounced
 * click listeners. The register button calls handleUserRegist, the code button calls
 * handleSendVerCode, and the area row calls showPickAreaPopupWindows. unbind sets all nine fields
 * back to null.
 */
package com.alsavio.tgoal.view.account;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.alsavio.tgoal.R;

public class RegistView$$ViewBinder<T extends RegistView> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Each findRequiredView fails with its quoted description when the id is missing, so every id
    // in this method must exist in the layout.
    view = finder.findRequiredView(source, R.id.user_phone_edit, "field 'userMobile'");
    target.userMobile = finder.castView(view, R.id.user_phone_edit, "field 'userMobile'");
    view = finder.findRequiredView(source, R.id.password_edit, "field 'userPass'");
    target.userPass = finder.castView(view, R.id.password_edit, "field 'userPass'");
    view = finder.findRequiredView(source, R.id.password_again_edit, "field 'userPassAgain'");
    target.userPassAgain = finder.castView(view, R.id.password_again_edit, "field 'userPassAgain'");
    view = finder.findRequiredView(source, R.id.verify, "field 'verify'");
    target.verify = finder.castView(view, R.id.verify, "field 'verify'");
    view = finder.findRequiredView(source, R.id.regist_btn, "field 'registBtn' and method 'handleUserRegist'");
    target.registBtn = finder.castView(view, R.id.regist_btn, "field 'registBtn'");
    // The debouncing listener ignores repeat clicks that arrive in quick succession, so a fast
    // double tap triggers one call.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.handleUserRegist();
      }
    });
    view = finder.findRequiredView(source, R.id.vercode_btn, "field 'verCodeBtn' and method 'handleSendVerCode'");
    target.verCodeBtn = finder.castView(view, R.id.vercode_btn, "field 'verCodeBtn'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.handleSendVerCode();
      }
    });
    // The area row is both a field and a click target; its width later sizes the area popup.
    view = finder.findRequiredView(source, R.id.area_view, "field 'popupLayout' and method 'showPickAreaPopupWindows'");
    target.popupLayout = finder.castView(view, R.id.area_view, "field 'popupLayout'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.showPickAreaPopupWindows();
      }
    });
    view = finder.findRequiredView(source, R.id.pick_area, "field 'areaText'");
    target.areaText = finder.castView(view, R.id.pick_area, "field 'areaText'");
    view = finder.findRequiredView(source, R.id.down_more, "field 'moreIcon'");
    target.moreIcon = finder.castView(view, R.id.down_more, "field 'moreIcon'");
  }

  @Override public void unbind(T target) {
    target.userMobile = null;
    target.userPass = null;
    target.userPassAgain = null;
    target.verify = null;
    target.registBtn = null;
    target.verCodeBtn = null;
    target.popupLayout = null;
    target.areaText = null;
    target.moreIcon = null;
  }
}
