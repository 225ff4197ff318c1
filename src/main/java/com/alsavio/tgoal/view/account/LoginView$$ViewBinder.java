/*
 * Connects LoginView's annotated fields and click handlers to the views of its inflated layout.
 * bind looks up each view by id in the source and casts it into the matching target field. It also
 * attaches debounced click listeners that forward to onClickLogin and onClickForgetPass, and
 * unbind later clears the same fields.
 */
package com.alsavio.tgoal.view.account;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.alsavio.tgoal.R;

public class LoginView$$ViewBinder<T extends LoginView> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the quoted description if the id is absent, so the layout must
    // contain every id used in this method.
    view = finder.findRequiredView(source, R.id.login_btn, "field 'loginBtn' and method 'onClickLogin'");
    target.loginBtn = finder.castView(view, R.id.login_btn, "field 'loginBtn'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onClickLogin();
      }
    });
    view = finder.findRequiredView(source, R.id.user_phone_edit, "field 'userMobile'");
    target.userMobile = finder.castView(view, R.id.user_phone_edit, "field 'userMobile'");
    view = finder.findRequiredView(source, R.id.user_password_edit, "field 'userPass'");
    target.userPass = finder.castView(view, R.id.user_password_edit, "field 'userPass'");
    view = finder.findRequiredView(source, R.id.app_version, "field 'appVersion'");
    target.appVersion = finder.castView(view, R.id.app_version, "field 'appVersion'");
    // The forgot-password button gets a listener but no field, so unbind has nothing to clear for
    // it.
    view = finder.findRequiredView(source, R.id.forget_pass_btn, "method 'onClickForgetPass'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onClickForgetPass();
      }
    });
  }

  @Override public void unbind(T target) {
    target.loginBtn = null;
    target.userMobile = null;
    target.userPass = null;
    target.appVersion = null;
  }
}
