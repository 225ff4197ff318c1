/*
 * Wires the about screen's views for ButterKnife. bind looks up the version label and stores it on
 * the activity, then attaches a debounced click listener to each of four rows. All four listeners
 * call the same onClickItem, which tells the rows apart by view id. unbind clears only the stored
 * label reference.
 */
package com.alsavio.tgoal.setting;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.alsavio.tgoal.R;

public class SysSettingAboutFrame$$ViewBinder<T extends com.alsavio.tgoal.setting.SysSettingAboutFrame> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // findRequiredView throws when the layout lacks the id, so the layout must contain a view with
    // id version. castView then requires that view to be a TextView.
    target.appVersionMark = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.version, "field 'appVersionMark'"), R.id.version, "field 'appVersionMark'");
    ((View) finder.findRequiredView(source, R.id.use_help_lay, "method 'onClickItem'")).setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        
        target.onClickItem(p0);
      }
    });
    ((View) finder.findRequiredView(source, R.id.connect_us_lay, "method 'onClickItem'")).setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        
        target.onClickItem(p0);
      }
    });
    ((View) finder.findRequiredView(source, R.id.feedback, "method 'onClickItem'")).setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        
        target.onClickItem(p0);
      }
    });
    ((View) finder.findRequiredView(source, R.id.version_lay, "method 'onClickItem'")).setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        
        target.onClickItem(p0);
      }
    });
  }

  @Override public void unbind(T target) {
    target.appVersionMark = null;
  }
}
