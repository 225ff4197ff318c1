/*
 * Wires the account settings screen's views for ButterKnife. bind stores six TextView references
 * on the activity and attaches a debounced listener to four views, all calling onClickItem, which
 * dispatches on view id. The ids update_pass_lay and login_out are both stored fields and click
 * targets. Each is looked up once into the shared local view, which is then reused for both the
 * cast and the listener. unbind nulls the six fields.
 */
package com.alsavio.tgoal.setting;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.alsavio.tgoal.R;

public class SysSettingAccountFrame$$ViewBinder<T extends com.alsavio.tgoal.setting.SysSettingAccountFrame> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws when the id is missing from the layout, and castView throws when the
    // found view is not a TextView. Every bound id must therefore exist with that type.
    target.language = (android.widget.TextView) finder.castView((View) finder.findRequiredView(source, R.id.language, "field 'language'"), R.id.language, "field 'language'");
    target.languageStr = (android.widget.TextView) finder.castView((View) finder.findRequiredView(source, R.id.language_s, "field 'languageStr'"), R.id.language_s, "field 'languageStr'");
    target.modifuAccountTitle = (android.widget.TextView) finder.castView((View) finder.findRequiredView(source, R.id.modify_account_title, "field 'modifuAccountTitle'"), R.id.modify_account_title, "field 'modifuAccountTitle'");
    view = (View) finder.findRequiredView(source, R.id.update_pass_lay, "field 'modifyPassWordTitle' and method 'onClickItem'");
    // The view with id update_pass_lay is cast to TextView here, so that clickable view itself
    // must be a TextView rather than a container.
    target.modifyPassWordTitle = (android.widget.TextView) finder.castView(view, R.id.update_pass_lay, "field 'modifyPassWordTitle'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        
        target.onClickItem(p0);
      }
    });
    target.amendAccount = (android.widget.TextView) finder.castView((View) finder.findRequiredView(source, R.id.update_phone, "field 'amendAccount'"), R.id.update_phone, "field 'amendAccount'");
    view = (View) finder.findRequiredView(source, R.id.login_out, "field 'loginOut' and method 'onClickItem'");
    target.loginOut = (android.widget.TextView) finder.castView(view, R.id.login_out, "field 'loginOut'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        
        target.onClickItem(p0);
      }
    });
    ((View) finder.findRequiredView(source, R.id.language_lay, "method 'onClickItem'")).setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        
        target.onClickItem(p0);
      }
    });
    ((View) finder.findRequiredView(source, R.id.update_phone_lay, "method 'onClickItem'")).setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        
        target.onClickItem(p0);
      }
    });
  }

  @Override public void unbind(T target) {
    target.language = null;
    target.languageStr = null;
    target.modifuAccountTitle = null;
    target.modifyPassWordTitle = null;
    target.amendAccount = null;
    target.loginOut = null;
  }
}
