/*
 * Connects the views of a MemberFinishMatchFrame layout to that activity's fields and routes three
 * of them to its click methods, and unbind clears the same eleven fields again. bind looks every
 * view up in source, so the layout has to be inflated before it runs, and a missing view stops the
 * binding with an error.
 */
package com.alsavio.tgoal.frame;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.alsavio.tgoal.R;

public class MemberFinishMatchFrame$$ViewBinder<T extends MemberFinishMatchFrame> implements ButterKnife.ViewBinder<T> {

  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Each view is looked up as required and then cast to the field's type; the quoted text names
    // the field in the error raised when either step fails.
    view = finder.findRequiredView(source, R.id.deviceTime, "field 'deviceTime'");
    target.deviceTime = finder.castView(view, R.id.deviceTime, "field 'deviceTime'");
    view = finder.findRequiredView(source, R.id.segment_add, "field 'segmentAdd'");
    target.segmentAdd = finder.castView(view, R.id.segment_add, "field 'segmentAdd'");
    view = finder.findRequiredView(source, R.id.segment_del, "field 'segmentDel'");
    target.segmentDel = finder.castView(view, R.id.segment_del, "field 'segmentDel'");
    view = finder.findRequiredView(source, R.id.segment_time_list_view, "field 'segmentTimeListView'");
    target.segmentTimeListView = finder.castView(view, R.id.segment_time_list_view, "field 'segmentTimeListView'");
    view = finder.findRequiredView(source, R.id.segment_control, "field 'segmentControl'");
    target.segmentControl = finder.castView(view, R.id.segment_control, "field 'segmentControl'");
    view = finder.findRequiredView(source, R.id.match_toast, "field 'matchToast'");
    target.matchToast = finder.castView(view, R.id.match_toast, "field 'matchToast'");
    // The add_video view both fills addVideo and is the click target for startCameraActivity;
    // video_item and delete_video below follow the same pattern with their own methods.
    view = finder.findRequiredView(source, R.id.add_video, "field 'addVideo' and method 'startCameraActivity'");
    target.addVideo = finder.castView(view, R.id.add_video, "field 'addVideo'");
    // The debouncing listener ignores repeat taps that arrive in quick succession, so a double tap
    // starts only one camera screen.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.startCameraActivity();
      }
    });
    view = finder.findRequiredView(source, R.id.video_item, "field 'videoItem' and method 'intentVideoDetail'");
    target.videoItem = finder.castView(view, R.id.video_item, "field 'videoItem'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.intentVideoDetail();
      }
    });
    view = finder.findRequiredView(source, R.id.media_file_list_view, "field 'mediaFileListView'");
    target.mediaFileListView = finder.castView(view, R.id.media_file_list_view, "field 'mediaFileListView'");
    view = finder.findRequiredView(source, R.id.delete_video, "field 'deleteVideo' and method 'deleteVideoResources'");
    target.deleteVideo = finder.castView(view, R.id.delete_video, "field 'deleteVideo'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.deleteVideoResources();
      }
    });
    view = finder.findRequiredView(source, R.id.video_time, "field 'videoTime'");
    target.videoTime = finder.castView(view, R.id.video_time, "field 'videoTime'");
  }

  /**
   * Nulls each field that bind filled; the click listeners set in bind are not removed here.
   */
  @Override
  public void unbind(T target) {
    target.deviceTime = null;
    target.segmentAdd = null;
    target.segmentDel = null;
    target.segmentTimeListView = null;
    target.segmentControl = null;
    target.matchToast = null;
    target.addVideo = null;
    target.videoItem = null;
    target.mediaFileListView = null;
    target.deleteVideo = null;
    target.videoTime = null;
  }
}
