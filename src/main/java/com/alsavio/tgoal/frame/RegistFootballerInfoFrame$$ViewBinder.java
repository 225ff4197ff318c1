/*
 * Finds five views by id and casts them into the target's fields. It wires position_layout and
 * ok_btn to onClickPositionLayout and onClickOkBtn, and nulls every field on unbind.
 * findRequiredView throws if a view is missing from the layout.
 */
package com.alsavio.tgoal.frame;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.alsavio.tgoal.R;

public class RegistFootballerInfoFrame$$ViewBinder<T extends RegistFootballerInfoFrame> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.user_weight, "field 'userWeight'");
    target.userWeight = finder.castView(view, R.id.user_weight, "field 'userWeight'");
    view = finder.findRequiredView(source, R.id.user_number, "field 'userNumber'");
    target.userNumber = finder.castView(view, R.id.user_number, "field 'userNumber'");
    view = finder.findRequiredView(source, R.id.positionOne, "field 'positionOne'");
    target.positionOne = finder.castView(view, R.id.positionOne, "field 'positionOne'");
    view = finder.findRequiredView(source, R.id.position_layout, "field 'positionLayout' and method 'onClickPositionLayout'");
    target.positionLayout = finder.castView(view, R.id.position_layout, "field 'positionLayout'");
    // DebouncingOnClickListener drops repeat clicks that arrive before the first one has been
    // handled, so a fast double tap does not start two pickers or send two updates.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View clicked) {
        target.onClickPositionLayout();
      }
    });
    view = finder.findRequiredView(source, R.id.ok_btn, "field 'okBtn' and method 'onClickOkBtn'");
    target.okBtn = finder.castView(view, R.id.ok_btn, "field 'okBtn'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View clicked) {
        target.onClickOkBtn();
      }
    });
  }

  @Override public void unbind(T target) {
    target.userWeight = null;
    target.userNumber = null;
    target.positionOne = null;
    target.positionLayout = null;
    target.okBtn = null;
  }
}
