/*
 * Binds the SysSettingUserInfoFrame's views to its fields and sends taps on six layout rows to its
 * one onClickItem handler, using ButterKnife's Finder. bind must run after the target's layout is
 * inflated, because every lookup is required and each result is cast to the field's type. unbind
 * clears the five view fields but leaves the click listeners on their views.
 */
package com.alsavio.tgoal.setting;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.alsavio.tgoal.R;
import com.alsavio.tgoal.fresco.CommonDraweeView;

/**
 * T is bounded to SysSettingUserInfoFrame so the binder can write the target's package-visible
 * fields and call onClickItem directly.
 */
public class SysSettingUserInfoFrame$$ViewBinder<T extends SysSettingUserInfoFrame> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // The quoted description names the field in the error ButterKnife raises when the id is absent
    // from source or the view has the wrong type.
    target.userIcon = (CommonDraweeView) finder.castView((View) finder.findRequiredView(source, R.id.user_icon, "field 'userIcon'"), R.id.user_icon, "field 'userIcon'");
    target.userNick = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.user_nick, "field 'userNick'"), R.id.user_nick, "field 'userNick'");
    target.userBirthday = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.user_bir, "field 'userBirthday'"), R.id.user_bir, "field 'userBirthday'");
    target.userSex = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.user_sex, "field 'userSex'"), R.id.user_sex, "field 'userSex'");
    target.userArea = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.user_area, "field 'userArea'"), R.id.user_area, "field 'userArea'");
    // One local is reused for all six click targets because only the listener is kept, not the
    // view reference.
    View view;
    view = finder.findRequiredView(source, R.id.user_icon_lay, "method 'onClickItem'");
    ((View) view).setOnClickListener(
      new DebouncingOnClickListener() {
        // The debouncing base class swallows a second tap that lands before the first is
        // dispatched, so onClickItem fires once per tap. The tapped view is passed through so the
        // handler can switch on its id.
        @Override public void doClick(View p0) {
          target.onClickItem(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.player_info, "method 'onClickItem'");
    ((View) view).setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.onClickItem(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.user_area_lay, "method 'onClickItem'");
    ((View) view).setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.onClickItem(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.user_sex_lay, "method 'onClickItem'");
    ((View) view).setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.onClickItem(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.user_bir_lay, "method 'onClickItem'");
    ((View) view).setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.onClickItem(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.user_nick_lay, "method 'onClickItem'");
    ((View) view).setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.onClickItem(p0);
        }
      });
  }

  /**
   * Only the five fields are cleared. The listeners set in bind stay attached and still hold the
   * target.
   */
  @Override public void unbind(T target) {
    target.userIcon = null;
    target.userNick = null;
    target.userBirthday = null;
    target.userSex = null;
    target.userArea = null;
  }
}
