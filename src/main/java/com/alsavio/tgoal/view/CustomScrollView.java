/*
 * Scroll view whose measured height is capped at 800 px when it was built from an Activity
 * context.
 */
package com.alsavio.tgoal.view;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.widget.ScrollView;

public class CustomScrollView extends ScrollView {
	private Context context;
	
	public CustomScrollView(Context context) {
		super(context);
		bindContext(context);
	}

	public CustomScrollView(Context context,AttributeSet attrs) {
		super(context,attrs);
        bindContext(context);
	}
	
	public CustomScrollView(Context context,AttributeSet attrs,int defStyle) {
		super(context,attrs,defStyle);
	    bindContext(context);
	}
	
	private void bindContext(Context context) {
        this.context = context;
    }

    @Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Starts as the parent's spec so that, if the context is not an Activity and the cast
        // throws, measuring falls back to the normal height rules.
        int expandSpec = heightMeasureSpec;
        try {
            DisplayMetrics dm = new DisplayMetrics();  
            ((Activity) context).getWindowManager().getDefaultDisplay().getMetrics(dm);
            // AT_MOST lets the view be shorter than 800 px but never taller, whatever height the
            // parent offered.
            expandSpec = MeasureSpec.makeMeasureSpec(800, MeasureSpec.AT_MOST);
        } catch (Exception e) { 
            e.printStackTrace();
        }
        super.onMeasure(widthMeasureSpec, expandSpec);
    }
}
