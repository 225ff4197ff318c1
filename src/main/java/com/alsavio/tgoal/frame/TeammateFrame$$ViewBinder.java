/*
 * Connects a TeammateFrame to its inflated views: bind looks up the required search_edit view and
 * assigns it to searchEdit. It also wires clicks on the search view, through a debouncing listener
 * that drops rapid repeats, to showSearchMyFriendFragment. unbind clears only the field.
 */
package com.alsavio.tgoal.frame;

import android.view.View;
import android.widget.EditText;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.alsavio.tgoal.R;

public class TeammateFrame$$ViewBinder<T extends com.alsavio.tgoal.frame.TeammateFrame> implements ButterKnife.ViewBinder<T> {
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        target.searchEdit = finder.<EditText>castView((View) finder.findRequiredView(source, R.id.search_edit, "field 'searchEdit'"), R.id.search_edit, "field 'searchEdit'");
        ((View) finder.findRequiredView(source, R.id.search, "method 'showSearchMyFriendFragment'")).setOnClickListener(
            new DebouncingOnClickListener() {
                @Override
                public void doClick(View p0) {
                    target.showSearchMyFriendFragment();
                }
            });
    }

    public void unbind(T target) {
        target.searchEdit = null;
    }
}
