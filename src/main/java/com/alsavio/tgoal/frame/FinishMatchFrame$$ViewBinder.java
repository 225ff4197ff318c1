/*
 * Wires a FinishMatchFrame's fields to the views with matching ids in a source, and attaches click
 * handlers that forward to the frame's methods. bind looks up each required view, casts it to the
 * field's type and assigns it. For five of the views it also sets a debouncing click listener that
 * calls the matching handler. unbind nulls every field that bind set, so the fields are usable
 * only between the two calls.
 */
package com.alsavio.tgoal.frame;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.alsavio.tgoal.R;

/**
 * Typed on T so the same binder serves FinishMatchFrame and its subclasses; it writes the target's
 * package-visible fields directly.
 */
public class FinishMatchFrame$$ViewBinder<T extends FinishMatchFrame> implements ButterKnife.ViewBinder<T> {
  /**
   * findRequiredView fails with the given description when an id is absent from source, so the
   * layout must contain every id below; the description names the field and, where one exists, the
   * click handler, for that failure message.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // One local is reused for every lookup; it is this uncast view, not the typed field, that
    // receives each click listener.
    View view;
    view = finder.findRequiredView(source, R.id.point_item_layout, "field 'pointItem'");
    target.pointItem = finder.castView(view, R.id.point_item_layout, "field 'pointItem'");
    view = finder.findRequiredView(source, R.id.deviceTime, "field 'deviceTime'");
    target.deviceTime = finder.castView(view, R.id.deviceTime, "field 'deviceTime'");
    view = finder.findRequiredView(source, R.id.segment_add, "field 'segmentAdd'");
    target.segmentAdd = finder.castView(view, R.id.segment_add, "field 'segmentAdd'");
    view = finder.findRequiredView(source, R.id.segment_del, "field 'segmentDel'");
    target.segmentDel = finder.castView(view, R.id.segment_del, "field 'segmentDel'");
    view = finder.findRequiredView(source, R.id.segment_time_list_view, "field 'segmentTimeListView'");
    target.segmentTimeListView = finder.castView(view, R.id.segment_time_list_view, "field 'segmentTimeListView'");
    view = finder.findRequiredView(source, R.id.finish_match_guide, "field 'finishMatchGuide'");
    target.finishMatchGuide = finder.castView(view, R.id.finish_match_guide, "field 'finishMatchGuide'");
    view = finder.findRequiredView(source, R.id.not_remind, "field 'notRemind' and method 'handleNotRemindGuideView'");
    target.notRemind = finder.castView(view, R.id.not_remind, "field 'notRemind'");
    // DebouncingOnClickListener collapses rapid repeated taps into one doClick, so a double tap
    // calls handleNotRemindGuideView only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.handleNotRemindGuideView();
      }
    });
    view = finder.findRequiredView(source, R.id.guide_close, "field 'guideClose' and method 'handleCloseGuideView'");
    target.guideClose = finder.castView(view, R.id.guide_close, "field 'guideClose'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.handleCloseGuideView();
      }
    });
    view = finder.findRequiredView(source, R.id.segment_control, "field 'segmentControl'");
    target.segmentControl = finder.castView(view, R.id.segment_control, "field 'segmentControl'");
    view = finder.findRequiredView(source, R.id.homeTeam, "field 'homeTeam'");
    target.homeTeam = finder.castView(view, R.id.homeTeam, "field 'homeTeam'");
    view = finder.findRequiredView(source, R.id.guestTeam, "field 'guestTeam'");
    target.guestTeam = finder.castView(view, R.id.guestTeam, "field 'guestTeam'");
    view = finder.findRequiredView(source, R.id.homeTeamName, "field 'homeTeamName'");
    target.homeTeamName = finder.castView(view, R.id.homeTeamName, "field 'homeTeamName'");
    view = finder.findRequiredView(source, R.id.homeTeamNameText, "field 'homeTeamNameText'");
    target.homeTeamNameText = finder.castView(view, R.id.homeTeamNameText, "field 'homeTeamNameText'");
    view = finder.findRequiredView(source, R.id.guestTeamName, "field 'guestTeamName'");
    target.guestTeamName = finder.castView(view, R.id.guestTeamName, "field 'guestTeamName'");
    view = finder.findRequiredView(source, R.id.match_toast, "field 'matchToast'");
    target.matchToast = finder.castView(view, R.id.match_toast, "field 'matchToast'");
    // add_video, video_item and delete_video are each bound both to a field and to a handler
    // method, in the same way as the two guide buttons above.
    view = finder.findRequiredView(source, R.id.add_video, "field 'addVideo' and method 'startCameraActivity'");
    target.addVideo = finder.castView(view, R.id.add_video, "field 'addVideo'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.startCameraActivity();
      }
    });
    view = finder.findRequiredView(source, R.id.video_item, "field 'videoItem' and method 'intentVideoDetail'");
    target.videoItem = finder.castView(view, R.id.video_item, "field 'videoItem'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.intentVideoDetail();
      }
    });
    view = finder.findRequiredView(source, R.id.media_file_list_view, "field 'mediaFileListView'");
    target.mediaFileListView = finder.castView(view, R.id.media_file_list_view, "field 'mediaFileListView'");
    view = finder.findRequiredView(source, R.id.delete_video, "field 'deleteVideo' and method 'deleteVideoResources'");
    target.deleteVideo = finder.castView(view, R.id.delete_video, "field 'deleteVideo'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.deleteVideoResources();
      }
    });
    view = finder.findRequiredView(source, R.id.video_time, "field 'videoTime'");
    target.videoTime = finder.castView(view, R.id.video_time, "field 'videoTime'");
  }

  /**
   * Clears exactly the twenty fields assigned in bind; the click listeners stay attached to the
   * views themselves.
   */
  @Override public void unbind(T target) {
    target.pointItem = null;
    target.deviceTime = null;
    target.segmentAdd = null;
    target.segmentDel = null;
    target.segmentTimeListView = null;
    target.finishMatchGuide = null;
    target.notRemind = null;
    target.guideClose = null;
    target.segmentControl = null;
    target.homeTeam = null;
    target.guestTeam = null;
    target.homeTeamName = null;
    target.homeTeamNameText = null;
    target.guestTeamName = null;
    target.matchToast = null;
    target.addVideo = null;
    target.videoItem = null;
    target.mediaFileListView = null;
    target.deleteVideo = null;
    target.videoTime = null;
  }
}
