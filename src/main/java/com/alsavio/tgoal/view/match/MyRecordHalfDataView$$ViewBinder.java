/*
 * Connects a MyRecordHalfDataView to the views of its inflated layout. bind looks up each required
 * id in source through the finder, casts the view to the field's declared type and stores it on
 * the target. For the three grid tabs it also attaches a click listener that calls the matching
 * handler on the target. unbind sets every field that bind filled back to null. The ids, field
 * names and view types here must stay in step with the @Bind fields and the layout, or binding
 * fails at runtime.
 */
package com.alsavio.tgoal.view.match;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.alsavio.tgoal.R;
import com.alsavio.tgoal.fresco.CommonDraweeView;
import com.t.goalui.view.CustomFontTextView;

/**
 * Sits in the same package as its target, which is what lets it write the target's package-private
 * fields and call its package-private handler methods. The type bound limits T to
 * MyRecordHalfDataView or a subclass.
 */
public class MyRecordHalfDataView$$ViewBinder<T extends MyRecordHalfDataView> implements ButterKnife.ViewBinder<T> {

  /**
   * Every field is filled in the same two steps. findRequiredView fails with the quoted
   * description when the id is absent from source, so a layout that lacks any of these ids stops
   * binding at that field. castView fails the same way when the found view is not of the field's
   * type. A single local, view, is reused for every lookup.
   */
  @Override 
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.userIcon, "field 'userIcon'");
    target.userIcon = finder.<CommonDraweeView>castView(view, R.id.userIcon, "field 'userIcon'");
    view = finder.findRequiredView(source, R.id.name, "field 'userName'");
    target.userName = finder.<TextView>castView(view, R.id.name, "field 'userName'");
    view = finder.findRequiredView(source, R.id.position, "field 'userPosition'");
    target.userPosition = finder.<CustomFontTextView>castView(view, R.id.position, "field 'userPosition'");
    view = finder.findRequiredView(source, R.id.team_name, "field 'teamNameText'");
    target.teamNameText = finder.<TextView>castView(view, R.id.team_name, "field 'teamNameText'");
    view = finder.findRequiredView(source, R.id.num, "field 'num'");
    target.num = finder.<CustomFontTextView>castView(view, R.id.num, "field 'num'");
    view = finder.findRequiredView(source, R.id.firstKcal, "field 'firstKcal'");
    target.firstKcal = finder.<TextView>castView(view, R.id.firstKcal, "field 'firstKcal'");
    view = finder.findRequiredView(source, R.id.secondKcal, "field 'secondKcal'");
    target.secondKcal = finder.<TextView>castView(view, R.id.secondKcal, "field 'secondKcal'");
    view = finder.findRequiredView(source, R.id.firstTimes, "field 'firstTimes'");
    target.firstTimes = finder.<TextView>castView(view, R.id.firstTimes, "field 'firstTimes'");
    view = finder.findRequiredView(source, R.id.secondTimes, "field 'secondTimes'");
    target.secondTimes = finder.<TextView>castView(view, R.id.secondTimes, "field 'secondTimes'");
    view = finder.findRequiredView(source, R.id.firstSprint, "field 'firstSprint'");
    target.firstSprint = finder.<TextView>castView(view, R.id.firstSprint, "field 'firstSprint'");
    view = finder.findRequiredView(source, R.id.secondSprint, "field 'secondSprint'");
    target.secondSprint = finder.<TextView>castView(view, R.id.secondSprint, "field 'secondSprint'");
    view = finder.findRequiredView(source, R.id.firstSpeed, "field 'firstSpeed'");
    target.firstSpeed = finder.<TextView>castView(view, R.id.firstSpeed, "field 'firstSpeed'");
    view = finder.findRequiredView(source, R.id.secondSpeed, "field 'secondSpeed'");
    target.secondSpeed = finder.<TextView>castView(view, R.id.secondSpeed, "field 'secondSpeed'");
    view = finder.findRequiredView(source, R.id.firstMove, "field 'firstMove'");
    target.firstMove = finder.<TextView>castView(view, R.id.firstMove, "field 'firstMove'");
    view = finder.findRequiredView(source, R.id.secondMove, "field 'secondMove'");
    target.secondMove = finder.<TextView>castView(view, R.id.secondMove, "field 'secondMove'");
    // The first_title and second_title ids feed fields named firstTime and secondTime. The
    // description strings carry the field name, so a failure message names the field rather than
    // the id.
    view = finder.findRequiredView(source, R.id.first_title, "field 'firstTime'");
    target.firstTime = finder.<TextView>castView(view, R.id.first_title, "field 'firstTime'");
    view = finder.findRequiredView(source, R.id.second_title, "field 'secondTime'");
    target.secondTime = finder.<TextView>castView(view, R.id.second_title, "field 'secondTime'");
    view = finder.findRequiredView(source, R.id.first_heat_map, "field 'firstHeatMap'");
    target.firstHeatMap = finder.<CommonDraweeView>castView(view, R.id.first_heat_map, "field 'firstHeatMap'");
    view = finder.findRequiredView(source, R.id.second_heat_map, "field 'secondHeatMap'");
    target.secondHeatMap = finder.<CommonDraweeView>castView(view, R.id.second_heat_map, "field 'secondHeatMap'");
    view = finder.findRequiredView(source, R.id.first_sprint, "field 'firstSprintImage'");
    target.firstSprintImage = finder.<CommonDraweeView>castView(view, R.id.first_sprint, "field 'firstSprintImage'");
    view = finder.findRequiredView(source, R.id.second_sprint, "field 'secondSprintImage'");
    target.secondSprintImage = finder.<CommonDraweeView>castView(view, R.id.second_sprint, "field 'secondSprintImage'");
    view = finder.findRequiredView(source, R.id.first_cover, "field 'firstCoverImage'");
    target.firstCoverImage = finder.<CommonDraweeView>castView(view, R.id.first_cover, "field 'firstCoverImage'");
    view = finder.findRequiredView(source, R.id.second_cover, "field 'secondCoverImage'");
    target.secondCoverImage = finder.<CommonDraweeView>castView(view, R.id.second_cover, "field 'secondCoverImage'");
    view = finder.findRequiredView(source, R.id.first_cover_total_value, "field 'firstCoverRateText'");
    target.firstCoverRateText = finder.<CustomFontTextView>castView(view, R.id.first_cover_total_value, "field 'firstCoverRateText'");
    view = finder.findRequiredView(source, R.id.second_cover_total_value, "field 'secondCoverRateText'");
    target.secondCoverRateText = finder.<CustomFontTextView>castView(view, R.id.second_cover_total_value, "field 'secondCoverRateText'");
    // For the grid tabs the lookup description names both the field and the handler, because one
    // found view serves as both the field and the click target.
    view = finder.findRequiredView(source, R.id.block3, "field 'block3' and method 'handleCoverSwitchBlock3'");
    target.block3 = finder.<TextView>castView(view, R.id.block3, "field 'block3'");
    // The listener goes on the view found just above, and the handler runs on the target passed
    // into bind. DebouncingOnClickListener drops clicks that arrive while an earlier click is
    // still pending on the main thread, so rapid taps do not rebuild the cover grids twice in a
    // row.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View v
      ) {
        target.handleCoverSwitchBlock3();
      }
    });
    view = finder.findRequiredView(source, R.id.block6, "field 'block6' and method 'handleCoverSwitchBlock6'");
    target.block6 = finder.<TextView>castView(view, R.id.block6, "field 'block6'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View v
      ) {
        target.handleCoverSwitchBlock6();
      }
    });
    view = finder.findRequiredView(source, R.id.block9, "field 'block9' and method 'handleCoverSwitchBlock9'");
    target.block9 = finder.<TextView>castView(view, R.id.block9, "field 'block9'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View v
      ) {
        target.handleCoverSwitchBlock9();
      }
    });
    // The target later measures cover_view_layout to size its cover grids. The two FrameLayouts
    // bound next are the containers that the grids are placed into.
    view = finder.findRequiredView(source, R.id.cover_view_layout, "field 'coverViewLayout'");
    target.coverViewLayout = finder.<LinearLayout>castView(view, R.id.cover_view_layout, "field 'coverViewLayout'");
    view = finder.findRequiredView(source, R.id.first_cover_view, "field 'firstCoverLayout'");
    target.firstCoverLayout = finder.<FrameLayout>castView(view, R.id.first_cover_view, "field 'firstCoverLayout'");
    view = finder.findRequiredView(source, R.id.second_cover_view, "field 'secondCoverLayout'");
    target.secondCoverLayout = finder.<FrameLayout>castView(view, R.id.second_cover_view, "field 'secondCoverLayout'");
  }

  /**
   * Clears the same fields that bind filled, in the same order, so the target no longer holds
   * references to its views. Only fields are cleared; the click listeners set in bind remain
   * attached to the tab views.
   */
  @Override public void unbind(
      T target
  ) {
    target.userIcon = null;
    target.userName = null;
    target.userPosition = null;
    target.teamNameText = null;
    target.num = null;
    target.firstKcal = null;
    target.secondKcal = null;
    target.firstTimes = null;
    target.secondTimes = null;
    target.firstSprint = null;
    target.secondSprint = null;
    target.firstSpeed = null;
    target.secondSpeed = null;
    target.firstMove = null;
    target.secondMove = null;
    target.firstTime = null;
    target.secondTime = null;
    target.firstHeatMap = null;
    target.secondHeatMap = null;
    target.firstSprintImage = null;
    target.secondSprintImage = null;
    target.firstCoverImage = null;
    target.secondCoverImage = null;
    target.firstCoverRateText = null;
    target.secondCoverRateText = null;
    target.block3 = null;
    target.block6 = null;
    target.block9 = null;
    target.coverViewLayout = null;
    target.firstCoverLayout = null;
    target.secondCoverLayout = null;
  }
}
