/*
 * Image view whose computeScrollOffset simply reports the inherited scroller's computeScrollOffset
 * result, advancing that scroller's animation.
 */
package com.solladex.imageselector.image;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;

@TargetApi(Build.VERSION_CODES.ICE_CREAM_SANDWICH)
public class ScrollImageView extends BaseImageView {
	
	public ScrollImageView(Context context) {
		super(context);
	}

	@Override
	public boolean computeScrollOffset() {
		return scroller.computeScrollOffset();
	}
}
