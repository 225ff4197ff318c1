/*
 * Text view that switches on uniform auto-sizing with the support library's default size limits;
 * the one-argument constructor passes a null attribute set to the two-argument one, so both end up
 * in the same setup.
 */
package com.t.goalui.widget;

import android.content.Context;
import android.support.v4.widget.TextViewCompat;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;

/**
 * A TextView whose text shrinks to fit its bounds.
 */
public class AutoSizeTextView extends AppCompatTextView {

    public AutoSizeTextView(Context context) {
        this(context, null);
    }

    public AutoSizeTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Called after super, so this uniform mode with default limits replaces any auto-size
        // settings read from attrs.
        TextViewCompat.setAutoSizeTextTypeWithDefaults(this, TextViewCompat.AUTO_SIZE_TEXT_TYPE_UNIFORM);
    }
}
