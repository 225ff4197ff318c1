/*
 * Attaches SettingFeedBackFrame's six feedback-type labels, the content editor, the length label
 * and the commit button to views found by id in the given source. The six labels and commit also
 * get a click listener that forwards the clicked view to target.onViewClick, so one method handles
 * every click and tells them apart by id. Unbind sets all nine fields back to null.
 */
package com.alsavio.tgoal.frame;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.alsavio.tgoal.R;

public class SettingFeedBackFrame$$ViewBinder<T extends SettingFeedBackFrame> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The description names both the field and the method, so the error for a missing view points
    // at both uses.
    view = finder.findRequiredView(source, R.id.software_index, "field 'softwareIndex' and method 'onViewClick'");
    target.softwareIndex = finder.castView(view, R.id.software_index, "field 'softwareIndex'");
    // DebouncingOnClickListener ignores repeat clicks that arrive before the main thread has run
    // the re-enable it posts after each click. The flag is shared by all such listeners, so two
    // labels tapped at once count as one click.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View clickedView) {
        target.onViewClick(clickedView);
      }
    });
    // The other five labels follow the same pattern, each with its own id and field.
    view = finder.findRequiredView(source, R.id.firmware_index, "field 'firmwareIndex' and method 'onViewClick'");
    target.firmwareIndex = finder.castView(view, R.id.firmware_index, "field 'firmwareIndex'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View clickedView) {
        target.onViewClick(clickedView);
      }
    });
    view = finder.findRequiredView(source, R.id.shop_index, "field 'shopIndex' and method 'onViewClick'");
    target.shopIndex = finder.castView(view, R.id.shop_index, "field 'shopIndex'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View clickedView) {
        target.onViewClick(clickedView);
      }
    });
    view = finder.findRequiredView(source, R.id.sale_index, "field 'saleIndex' and method 'onViewClick'");
    target.saleIndex = finder.castView(view, R.id.sale_index, "field 'saleIndex'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View clickedView) {
        target.onViewClick(clickedView);
      }
    });
    view = finder.findRequiredView(source, R.id.expectation_index, "field 'expectationIndex' and method 'onViewClick'");
    target.expectationIndex = finder.castView(view, R.id.expectation_index, "field 'expectationIndex'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View clickedView) {
        target.onViewClick(clickedView);
      }
    });
    view = finder.findRequiredView(source, R.id.other_index, "field 'otherIndex' and method 'onViewClick'");
    target.otherIndex = finder.castView(view, R.id.other_index, "field 'otherIndex'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View clickedView) {
        target.onViewClick(clickedView);
      }
    });
    // editContent and editLength get no listener here; the frame adds its own text watcher to
    // editContent.
    view = finder.findRequiredView(source, R.id.edit_content, "field 'editContent'");
    target.editContent = finder.<EditText>castView(view, R.id.edit_content, "field 'editContent'");
    view = finder.findRequiredView(source, R.id.edit_length, "field 'editLength'");
    target.editLength = finder.<TextView>castView(view, R.id.edit_length, "field 'editLength'");
    // Commit is routed to the same onViewClick as the labels, with the same debouncing.
    view = finder.findRequiredView(source, R.id.commit, "field 'commit' and method 'onViewClick'");
    target.commit = finder.castView(view, R.id.commit, "field 'commit'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View clickedView) {
        target.onViewClick(clickedView);
      }
    });
  }

  @Override public void unbind(T target) {
    // Mirrors bind field for field and leaves the views themselves untouched.
    target.softwareIndex = null;
    target.firmwareIndex = null;
    target.shopIndex = null;
    target.saleIndex = null;
    target.expectationIndex = null;
    target.otherIndex = null;
    target.editContent = null;
    target.editLength = null;
    target.commit = null;
  }
}
