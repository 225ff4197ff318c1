/*
 * Looks up each view the position screen needs in the given source, stores it in the matching
 * RegistUserPositionFrame field, and clears those fields again on unbind. bind must run after the
 * layout is set, because every lookup is required and ButterKnife's findRequiredView throws when
 * an id is absent.
 */
package com.alsavio.tgoal.frame;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.alsavio.tgoal.R;

public class RegistUserPositionFrame$$ViewBinder<T extends com.alsavio.tgoal.frame.RegistUserPositionFrame> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The OK button is the only view that also gets a listener, so its lookup message names both
    // the field and the method.
    view = finder.findRequiredView(source, R.id.ok_btn, "field 'okBtn' and method 'onClickOkBtn'");
    target.okBtn = finder.castView(view, R.id.ok_btn, "field 'okBtn'");
    // DebouncingOnClickListener suppresses rapid repeat clicks, so a fast double tap does not run
    // onClickOkBtn twice in a row.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View clickedView) {
        target.onClickOkBtn();
      }
    });
    // The thirteen position check boxes are bound one after another with no listeners; the
    // activity attaches its own checked-change listener later in setupContentView.
    view = finder.findRequiredView(source, R.id.lwf, "field 'checkLwf'");
    target.checkLwf = finder.castView(view, R.id.lwf, "field 'checkLwf'");
    view = finder.findRequiredView(source, R.id.ss, "field 'checkSs'");
    target.checkSs = finder.castView(view, R.id.ss, "field 'checkSs'");
    view = finder.findRequiredView(source, R.id.rwf, "field 'checkRwf'");
    target.checkRwf = finder.castView(view, R.id.rwf, "field 'checkRwf'");
    view = finder.findRequiredView(source, R.id.cf, "field 'checkCf'");
    target.checkCf = finder.castView(view, R.id.cf, "field 'checkCf'");
    view = finder.findRequiredView(source, R.id.amf, "field 'checkAmf'");
    target.checkAmf = finder.castView(view, R.id.amf, "field 'checkAmf'");
    view = finder.findRequiredView(source, R.id.lmf, "field 'checkLmf'");
    target.checkLmf = finder.castView(view, R.id.lmf, "field 'checkLmf'");
    view = finder.findRequiredView(source, R.id.cmf, "field 'checkCmf'");
    target.checkCmf = finder.castView(view, R.id.cmf, "field 'checkCmf'");
    view = finder.findRequiredView(source, R.id.rmf, "field 'checkRmf'");
    target.checkRmf = finder.castView(view, R.id.rmf, "field 'checkRmf'");
    view = finder.findRequiredView(source, R.id.dmf, "field 'checkDmf'");
    target.checkDmf = finder.castView(view, R.id.dmf, "field 'checkDmf'");
    view = finder.findRequiredView(source, R.id.lb, "field 'checkLb'");
    target.checkLb = finder.castView(view, R.id.lb, "field 'checkLb'");
    view = finder.findRequiredView(source, R.id.cb, "field 'checkCb'");
    target.checkCb = finder.castView(view, R.id.cb, "field 'checkCb'");
    view = finder.findRequiredView(source, R.id.rb, "field 'checkRb'");
    target.checkRb = finder.castView(view, R.id.rb, "field 'checkRb'");
    view = finder.findRequiredView(source, R.id.gk, "field 'checkGk'");
    target.checkGk = finder.castView(view, R.id.gk, "field 'checkGk'");
  }

  @Override public void unbind(T target) {
    // Drops every reference set in bind, the button included, so the target no longer holds views
    // from the old layout.
    target.okBtn = null;
    target.checkLwf = null;
    target.checkSs = null;
    target.checkRwf = null;
    target.checkCf = null;
    target.checkAmf = null;
    target.checkLmf = null;
    target.checkCmf = null;
    target.checkRmf = null;
    target.checkDmf = null;
    target.checkLb = null;
    target.checkCb = null;
    target.checkRb = null;
    target.checkGk = null;
  }
}
