/*
 * Each of the three constructors runs the base setup and then sets the typeface FontCache returns
 * for the view's context, so that font replaces any typeface chosen through XML attributes or
 * style.
 */
package com.t.goalui.view;

import android.content.Context;
import android.graphics.Typeface;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;

import com.t.goalui.FontCache;

public class CustomFontTextView extends AppCompatTextView {
    public CustomFontTextView(Context context) {
        super(context);
        init();
    }
    public CustomFontTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }
    public CustomFontTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    private void init() {
        Typeface typeface = FontCache.getTypeface(getContext());
        setTypeface(typeface);
    }

}
