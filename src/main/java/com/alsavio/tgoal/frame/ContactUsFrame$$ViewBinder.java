/*
 * Connects the contact screen's layout to ContactUsFrame. scanTitle and scanBracelet are stored as
 * fields, and five views, scanBracelet included, get debounced click listeners. Each listener
 * calls the same onClick with the clicked view, which then switches on its id. Unbinding clears
 * only the two fields.
 */
package com.alsavio.tgoal.frame;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.alsavio.tgoal.R;

public class ContactUsFrame$$ViewBinder<T extends ContactUsFrame> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.scan_title, "field 'scanTitle'");
    target.scanTitle = finder.castView(view, R.id.scan_title, "field 'scanTitle'");
    view = finder.findRequiredView(source, R.id.scanBracelet, "field 'scanBracelet' and method 'onClick'");
    target.scanBracelet = finder.castView(view, R.id.scanBracelet, "field 'scanBracelet'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    // The three phone entries and the press area are looked up only to attach listeners; no
    // reference to them is kept in the target.
    view = finder.findRequiredView(source, R.id.dialingPhone, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    view = finder.findRequiredView(source, R.id.mobilePhoneFirst, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    view = finder.findRequiredView(source, R.id.mobilePhoneTwo, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    view = finder.findRequiredView(source, R.id.press_test, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
  }

  /**
   * The listeners attached in bind stay on their views; only the two field references are dropped.
   */
  @Override public void unbind(T target) {
    target.scanTitle = null;
    target.scanBracelet = null;
  }
}
