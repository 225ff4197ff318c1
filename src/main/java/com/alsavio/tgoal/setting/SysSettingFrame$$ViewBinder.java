/*
 * Wires the views of a SysSettingFrame to its fields and to its click handler. bind looks up each
 * required view in the source by id, casts it to the field's declared type and stores it. For six
 * ids it also attaches a debouncing click listener that forwards the tapped view to onClickItem.
 * unbind sets the fourteen view fields back to null and leaves the listeners on the views. bind
 * has to run once the layout holding these ids exists, because every lookup is required.
 */
package com.alsavio.tgoal.setting;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.alsavio.tgoal.R;
import com.alsavio.tgoal.fresco.CommonDraweeView;
import com.t.goalui.view.CustomFontTextView;

public class SysSettingFrame$$ViewBinder<T extends SysSettingFrame> implements ButterKnife.ViewBinder<T> {
  /**
   * The string passed with each lookup describes the field or method; ButterKnife puts it in the
   * error it raises when the id is missing or the view cannot be cast to the field's type.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.user_icon, "field 'userIcon'");
    target.userIcon = finder.castView(view, R.id.user_icon, "field 'userIcon'");
    view = finder.findRequiredView(source, R.id.positionOne, "field 'userPosition1'");
    target.userPosition1 = finder.castView(view, R.id.positionOne, "field 'userPosition1'");
    view = finder.findRequiredView(source, R.id.user_name, "field 'userName'");
    target.userName = finder.castView(view, R.id.user_name, "field 'userName'");
    view = finder.findRequiredView(source, R.id.user_team_number, "field 'userNumber'");
    target.userNumber = finder.castView(view, R.id.user_team_number, "field 'userNumber'");
    view = finder.findRequiredView(source, R.id.team_name, "field 'teamName'");
    target.teamName = finder.castView(view, R.id.team_name, "field 'teamName'");
    view = finder.findRequiredView(source, R.id.already_bind_title, "field 'areadyBind'");
    target.areadyBind = finder.castView(view, R.id.already_bind_title, "field 'areadyBind'");
    view = finder.findRequiredView(source, R.id.bindState, "field 'bindState'");
    target.bindState = finder.castView(view, R.id.bindState, "field 'bindState'");
    view = finder.findRequiredView(source, R.id.user_tema_nom_s, "field 'userTemaNomStr'");
    target.userTemaNomStr = finder.castView(view, R.id.user_tema_nom_s, "field 'userTemaNomStr'");
    view = finder.findRequiredView(source, R.id.user_tema_name_s, "field 'userTemaNameStr'");
    target.userTemaNameStr = finder.castView(view, R.id.user_tema_name_s, "field 'userTemaNameStr'");
    view = finder.findRequiredView(source, R.id.bracelet_bind_status_s, "field 'braceletBindStatusStr'");
    target.braceletBindStatusStr = finder.castView(view, R.id.bracelet_bind_status_s, "field 'braceletBindStatusStr'");
    // The four labels from here on are kept in a field and also made clickable, so one lookup
    // serves both uses, and the description names both.
    view = finder.findRequiredView(source, R.id.setting_about_us, "field 'aboutUs' and method 'onClickItem'");
    target.aboutUs = finder.castView(view, R.id.setting_about_us, "field 'aboutUs'");
    // DebouncingOnClickListener ignores a click that follows too closely on one it has already
    // handled, so a quick double tap reaches onClickItem only once and opens one screen.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onClickItem(v);
      }
    });
    view = finder.findRequiredView(source, R.id.main_shop_lay, "field 'shopStr' and method 'onClickItem'");
    target.shopStr = finder.castView(view, R.id.main_shop_lay, "field 'shopStr'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onClickItem(v);
      }
    });
    view = finder.findRequiredView(source, R.id.setting_set_lay, "field 'settingStr' and method 'onClickItem'");
    target.settingStr = finder.castView(view, R.id.setting_set_lay, "field 'settingStr'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onClickItem(v);
      }
    });
    view = finder.findRequiredView(source, R.id.wechat_sport, "field 'weChatTutorial' and method 'onClickItem'");
    target.weChatTutorial = finder.castView(view, R.id.wechat_sport, "field 'weChatTutorial'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onClickItem(v);
      }
    });
    // This row has no field and is only a click target, so unbind has nothing to clear for it.
    view = finder.findRequiredView(source, R.id.user_info_lay, "method 'onClickItem'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onClickItem(v);
      }
    });
    // Like the user info row, the bind state row is looked up only to receive the shared click
    // handler.
    view = finder.findRequiredView(source, R.id.bind_state_lay, "method 'onClickItem'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onClickItem(v);
      }
    });
  }

  /**
   * Only the field references are cleared. The views and their click listeners are not touched.
   */
  @Override public void unbind(T target) {
    target.userIcon = null;
    target.userPosition1 = null;
    target.userName = null;
    target.userNumber = null;
    target.teamName = null;
    target.areadyBind = null;
    target.bindState = null;
    target.userTemaNomStr = null;
    target.userTemaNameStr = null;
    target.braceletBindStatusStr = null;
    target.aboutUs = null;
    target.shopStr = null;
    target.settingStr = null;
    target.weChatTutorial = null;
  }
}
