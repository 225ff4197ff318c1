/*
 * Loads one typeface from the assets on first call and returns that same instance for every later
 * Context.
 */
package com.t.goalui;

import android.content.Context;
import android.graphics.Typeface;

public class FontCache {
    private static Typeface typeface = null;
    public static Typeface getTypeface(Context c) {
        if (typeface == null) {
            typeface = Typeface.createFromAsset(c.getAssets(), "fonts/BebasNeueBold.otf");
        } return typeface;
    }
}
