package com.solladex.imageselector.image;

import android.content.Context;
import android.widget.ImageView;
import android.widget.OverScroller;

/**
 * An ImageView whose content scrolls by its scroller; computeScrollOffset says whether the
 * scroller is still moving.
 */
public class BaseImageView extends ImageView {

	protected final OverScroller scroller;

	public BaseImageView(Context context) {
		super(context);
		scroller = new OverScroller(context);
	}

	public boolean computeScrollOffset() {
		return scroller.computeScrollOffset();
	}

	@Override
	public void computeScroll() {
		if (computeScrollOffset()) {
			scrollTo(scroller.getCurrX(), scroller.getCurrY());
			postInvalidateOnAnimation();
		}
	}
}
