/*
 * A drawee view whose hierarchy is rebuilt through FrescoManager. It passes a resource id read
 * from the GenericDraweeView XML attributes and falls back to app_empty_icon when none is set.
 * Every constructor forces a square aspect ratio when none is set.
 */
package com.alsavio.tgoal.fresco;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;

import com.facebook.drawee.R;
import com.facebook.drawee.generic.GenericDraweeHierarchy;

public class CommonDraweeView extends BasicDraweeView {
	public CommonDraweeView(Context context, GenericDraweeHierarchy hierarchy) {
		super(context, hierarchy);
		// This constructor keeps the given hierarchy as is and skips configureHierarchy.
		setHierarchy(hierarchy);
		// A ratio below 0.01 counts as unset and becomes 1:1, so width equals height.
		if (getAspectRatio() < 0.01F) {
			setAspectRatio(1 / 1f);
		}
	}

	public CommonDraweeView(Context context, AttributeSet attrs) {
		super(context, attrs);
		configureHierarchy(attrs);
	}

	public CommonDraweeView(Context context) {
		super(context);
		configureHierarchy(null);
	}

	public CommonDraweeView(Context context, AttributeSet attrs, int style) {
		super(context, attrs, style);
		configureHierarchy(attrs);
	}

	private void configureHierarchy(AttributeSet attrs) {
		// Skipped in edit mode, where the base class leaves frescoManager null.
		if(!isInEditMode()){
			int failResId = 0;
			if (attrs != null) {
				TypedArray params = getContext().obtainStyledAttributes(attrs,
						R.styleable.GenericDraweeView);
				try {
					// The id at index 2 of the styleable is read, and it is 0 when the attribute
					// is absent, which selects app_empty_icon below.
					failResId = params.getResourceId(2, 0);
				} finally {
					// Recycling in finally returns the TypedArray even if reading throws.
					params.recycle();
				}
			}
			
			setHierarchy(frescoManager.getGenericDraweeHierarchy(
					getHierarchy(), failResId == 0 ? com.alsavio.tgoal.R.drawable.app_empty_icon : failResId));
			if (getAspectRatio() < 0.01F) {
				setAspectRatio(1 / 1f);
			}
		}
	}
}
