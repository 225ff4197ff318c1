// Stand-in for MPAndroidChart's ViewPortHandler (JitPack only): the area of the view that the
// chart's content is drawn in.
package com.github.mikephil.charting.utils;

import android.graphics.RectF;

public class ViewPortHandler {

    private final RectF contentRect = new RectF();

    public RectF getContentRect() {
        return contentRect;
    }
}
