/*
 * Wires the profile screen's views into its fields and sends their clicks to its handler methods.
 * bind looks up each of seven ids in the source and casts the view into the matching field of the
 * target. For six of them (all but the add-icon image) it also installs a click listener that
 * calls the target's handler. unbind later sets the seven fields back to null.
 */
package com.alsavio.tgoal.frame;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.alsavio.tgoal.R;
import com.alsavio.tgoal.fresco.CommonDraweeView;

public class RegistUserInfoFrame$$ViewBinder<T extends RegistUserInfoFrame> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws an exception naming the description string when the id is absent, so
    // a layout missing any of these ids stops binding at that point.
    view = (View) finder.findRequiredView(source, R.id.add_icon, "field 'addIcon'");
    target.addIcon = finder.castView(view, R.id.add_icon, "field 'addIcon'");
    view = (View) finder.findRequiredView(source, R.id.user_name, "field 'userName' and method 'onClickUserName'");
    target.userName = finder.castView(view, R.id.user_name, "field 'userName'");
    // The debouncing listener ignores clicks that arrive before the previous one has been handled,
    // so a quick double tap calls the target method once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickUserName();
      }
    });
    view = (View) finder.findRequiredView(source, R.id.user_birth, "field 'userBirthday' and method 'onClickUserBirth'");
    target.userBirthday = finder.castView(view, R.id.user_birth, "field 'userBirthday'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickUserBirth();
      }
    });
    view = (View) finder.findRequiredView(source, R.id.user_sex, "field 'userSex' and method 'onClickUserSex'");
    target.userSex = finder.castView(view, R.id.user_sex, "field 'userSex'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickUserSex();
      }
    });
    view = (View) finder.findRequiredView(source, R.id.user_area, "field 'userArea' and method 'onClickUserArea'");
    target.userArea = finder.castView(view, R.id.user_area, "field 'userArea'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickUserArea();
      }
    });
    view = (View) finder.findRequiredView(source, R.id.next_btn, "field 'nextBtn' and method 'onClickNextBtn'");
    target.nextBtn = finder.castView(view, R.id.next_btn, "field 'nextBtn'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickNextBtn();
      }
    });
    view = (View) finder.findRequiredView(source, R.id.user_icon, "field 'userIcon' and method 'onClickUserIcon'");
    target.userIcon = finder.castView(view, R.id.user_icon, "field 'userIcon'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickUserIcon();
      }
    });
  }

  /**
   * Only the fields are cleared; the click listeners stay on the views and still reference the
   * target.
   */
  @Override public void unbind(T target) {
    target.addIcon = null;
    target.userName = null;
    target.userBirthday = null;
    target.userSex = null;
    target.userArea = null;
    target.nextBtn = null;
    target.userIcon = null;
  }
}
