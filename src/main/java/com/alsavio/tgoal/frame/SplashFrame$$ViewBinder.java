/*
 * Binds SplashFrame's skip label, ad image and loader image from the layout by id. ButterKnife's
 * findRequiredView fails if an id is missing, and the quoted field name is used in that error;
 * unbind clears all three fields.
 */
package com.alsavio.tgoal.frame;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.alsavio.tgoal.R;
import com.alsavio.tgoal.fresco.CommonDraweeView;

/**
 * The view type is fixed only by the target field's type through castView, so a layout id whose
 * view has a different class fails at bind time.
 */
public class SplashFrame$$ViewBinder<T extends SplashFrame> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.launcher_skip, "field 'skipView'");
    target.skipView = finder.castView(view, R.id.launcher_skip, "field 'skipView'");
    view = finder.findRequiredView(source, R.id.splash_frame_ad_iv, "field 'adImage'");
    target.adImage = finder.castView(view, R.id.splash_frame_ad_iv, "field 'adImage'");
    view = finder.findRequiredView(source, R.id.load_img, "field 'loadImg'");
    target.loadImg = finder.castView(view, R.id.load_img, "field 'loadImg'");
  }

  @Override public void unbind(T target) {
    target.skipView = null;
    target.adImage = null;
    target.loadImg = null;
  }
}
