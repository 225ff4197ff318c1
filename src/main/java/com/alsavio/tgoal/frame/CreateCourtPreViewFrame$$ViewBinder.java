/*
 * Butter Knife binder for CreateCourtPreViewFrame. bind finds the required view with id cropImg in
 * the source, casts it and stores it in the activity's mCropImage field, and unbind sets that
 * field back to null.
 */
package com.alsavio.tgoal.frame;

import android.view.View;

import butterknife.ButterKnife;

import com.alsavio.tgoal.R;
import com.alsavio.tgoal.map.CropImageMapView;

public class CreateCourtPreViewFrame$$ViewBinder<T extends com.alsavio.tgoal.frame.CreateCourtPreViewFrame> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.cropImg, "field 'mCropImage'");
    target.mCropImage = finder.castView(view, R.id.cropImg, "field 'mCropImage'");
  }

  @Override
  public void unbind(T target) {
    target.mCropImage = null;
  }
}
