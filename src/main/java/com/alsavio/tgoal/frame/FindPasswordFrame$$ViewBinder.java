/*
 * Wires FindPasswordFrame's fields and click handlers to the views of an already inflated layout
 * through ButterKnife's Finder. bind must run after the layout is set, because findRequiredView
 * fails when an id is absent, and the quoted description names the field or method in that error.
 * Three views also get debounced click listeners that call back into the target. unbind clears the
 * nine view fields but leaves those listeners on the views.
 */
package com.alsavio.tgoal.frame;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.alsavio.tgoal.R;

public class FindPasswordFrame$$ViewBinder<T extends com.alsavio.tgoal.frame.FindPasswordFrame> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // One lookup serves both the popupLayout field and the area click handler, so the view is kept
    // in a local and reused for the listener.
    view = finder.findRequiredView(source, R.id.area_view, "field 'popupLayout' and method 'onClickAreaView'");
    target.popupLayout = finder.castView(view, R.id.area_view, "field 'popupLayout'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClickAreaView();
      }
    });
    target.userMobile = finder.castView(finder.findRequiredView(source, R.id.user_phone_edit, "field 'userMobile'"), R.id.user_phone_edit, "field 'userMobile'");
    target.userPass = finder.castView(finder.findRequiredView(source, R.id.password_edit, "field 'userPass'"), R.id.password_edit, "field 'userPass'");
    target.userPassAgain = finder.castView(finder.findRequiredView(source, R.id.password_again_edit, "field 'userPassAgain'"), R.id.password_again_edit, "field 'userPassAgain'");
    target.verify = finder.castView(finder.findRequiredView(source, R.id.verify, "field 'verify'"), R.id.verify, "field 'verify'");
    target.areaText = finder.castView(finder.findRequiredView(source, R.id.pick_area, "field 'areaText'"), R.id.pick_area, "field 'areaText'");
    view = finder.findRequiredView(source, R.id.find_pass_btn, "field 'findPassBtn' and method 'onClickFindPass'");
    target.findPassBtn = finder.castView(view, R.id.find_pass_btn, "field 'findPassBtn'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClickFindPass();
      }
    });
    view = finder.findRequiredView(source, R.id.vercode_btn, "field 'verCodeBtn' and method 'onClickVercode'");
    target.verCodeBtn = finder.castView(view, R.id.vercode_btn, "field 'verCodeBtn'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClickVercode();
      }
    });
    target.moreIcon = finder.castView(finder.findRequiredView(source, R.id.down_more, "field 'moreIcon'"), R.id.down_more, "field 'moreIcon'");
  }

  /**
   * After this runs, every bound field reads as null, so target code must not touch them after
   * unbinding.
   */
  @Override public void unbind(T target) {
    target.popupLayout = null;
    target.userMobile = null;
    target.userPass = null;
    target.userPassAgain = null;
    target.verify = null;
    target.areaText = null;
    target.findPassBtn = null;
    target.verCodeBtn = null;
    target.moreIcon = null;
  }
}
