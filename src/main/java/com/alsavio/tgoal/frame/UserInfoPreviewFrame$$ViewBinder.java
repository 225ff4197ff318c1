/*
 * Binds the player-card layout's views to the fields of UserInfoPreviewFrame and wires one click
 * handler, then releases those fields again. bind runs a find-then-cast pair for each field and
 * registers a debounced click listener on the rank row; unbind sets every field it assigned back
 * to null. The activity's code reads these fields right after its layout is set, so bind must have
 * run by then, and nothing may touch the fields after unbind.
 */
package com.alsavio.tgoal.frame;

import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.github.mikephil.charting.charts.RadarChart;
import com.alsavio.tgoal.R;
import com.alsavio.tgoal.fresco.CommonDraweeView;
import com.t.goalui.view.CustomFontTextView;

/**
 * Implements ButterKnife.ViewBinder for UserInfoPreviewFrame and its subclasses, so the binding
 * code stays in one place for all of them.
 */
public class UserInfoPreviewFrame$$ViewBinder<T extends UserInfoPreviewFrame> implements ButterKnife.ViewBinder<T> {
  /**
   * source is the root that finder searches, usually the activity. Each quoted description ends up
   * in the error message when a lookup fails, so it names the field or method the failing id
   * belongs to.
   */
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws if the id is absent from source, and castView throws if the found
    // view is not of the field's type. A layout that drops or changes one of these ids therefore
    // fails at bind time instead of leaving a null field.
    view = finder.findRequiredView(source, R.id.user_name, "field 'userName'");
    target.userName = finder.castView(view, R.id.user_name, "field 'userName'");
    view = finder.findRequiredView(source, R.id.user_area, "field 'userArea'");
    target.userArea = finder.castView(view, R.id.user_area, "field 'userArea'");
    view = finder.findRequiredView(source, R.id.user_icon, "field 'userIcon'");
    target.userIcon = finder.castView(view, R.id.user_icon, "field 'userIcon'");
    view = finder.findRequiredView(source, R.id.user_number, "field 'userNumber'");
    target.userNumber = finder.castView(view, R.id.user_number, "field 'userNumber'");
    view = finder.findRequiredView(source, R.id.user_round, "field 'matchCount'");
    target.matchCount = finder.castView(view, R.id.user_round, "field 'matchCount'");
    view = finder.findRequiredView(source, R.id.positionOne, "field 'userPosition1'");
    target.userPosition1 = finder.castView(view, R.id.positionOne, "field 'userPosition1'");
    view = finder.findRequiredView(source, R.id.user_team, "field 'userTeam'");
    target.userTeam = finder.castView(view, R.id.user_team, "field 'userTeam'");
    view = finder.findRequiredView(source, R.id.user_height, "field 'userStature'");
    target.userStature = finder.castView(view, R.id.user_height, "field 'userStature'");
    view = finder.findRequiredView(source, R.id.user_weight, "field 'userWeight'");
    target.userWeight = finder.castView(view, R.id.user_weight, "field 'userWeight'");
    view = finder.findRequiredView(source, R.id.user_age, "field 'userAge'");
    target.userAge = finder.castView(view, R.id.user_age, "field 'userAge'");
    view = finder.findRequiredView(source, R.id.avg_move_distance, "field 'avgMove'");
    target.avgMove = finder.castView(view, R.id.avg_move_distance, "field 'avgMove'");
    view = finder.findRequiredView(source, R.id.best_move_distance, "field 'bestMove'");
    target.bestMove = finder.castView(view, R.id.best_move_distance, "field 'bestMove'");
    view = finder.findRequiredView(source, R.id.avg_speed, "field 'avgSpeed'");
    target.avgSpeed = finder.castView(view, R.id.avg_speed, "field 'avgSpeed'");
    view = finder.findRequiredView(source, R.id.best_speed, "field 'bestSpeed'");
    target.bestSpeed = finder.castView(view, R.id.best_speed, "field 'bestSpeed'");
    view = finder.findRequiredView(source, R.id.avg_energy, "field 'avgEnergy'");
    target.avgEnergy = finder.castView(view, R.id.avg_energy, "field 'avgEnergy'");
    view = finder.findRequiredView(source, R.id.best_energy, "field 'bestEnergy'");
    target.bestEnergy = finder.castView(view, R.id.best_energy, "field 'bestEnergy'");
    view = finder.findRequiredView(source, R.id.swipe, "field 'swipeRefreshLayout'");
    target.swipeRefreshLayout = finder.castView(view, R.id.swipe, "field 'swipeRefreshLayout'");
    view = finder.findRequiredView(source, R.id.player_radar_value, "field 'playerRadarChar'");
    target.playerRadarChar = finder.castView(view, R.id.player_radar_value, "field 'playerRadarChar'");
    view = finder.findRequiredView(source, R.id.team_score, "field 'teamScore'");
    target.teamScore = finder.castView(view, R.id.team_score, "field 'teamScore'");
    view = finder.findRequiredView(source, R.id.team_score_shadow, "field 'teamScoreShadow'");
    target.teamScoreShadow = finder.castView(view, R.id.team_score_shadow, "field 'teamScoreShadow'");
    view = finder.findRequiredView(source, R.id.cover_value, "field 'coverValue'");
    target.coverValue = finder.castView(view, R.id.cover_value, "field 'coverValue'");
    view = finder.findRequiredView(source, R.id.speed_value, "field 'speedValue'");
    target.speedValue = finder.castView(view, R.id.speed_value, "field 'speedValue'");
    view = finder.findRequiredView(source, R.id.distance_value, "field 'distanceValue'");
    target.distanceValue = finder.castView(view, R.id.distance_value, "field 'distanceValue'");
    view = finder.findRequiredView(source, R.id.sprint_value, "field 'sprintValue'");
    target.sprintValue = finder.castView(view, R.id.sprint_value, "field 'sprintValue'");
    view = finder.findRequiredView(source, R.id.endurance_value, "field 'enduranceValue'");
    target.enduranceValue = finder.castView(view, R.id.endurance_value, "field 'enduranceValue'");
    view = finder.findRequiredView(source, R.id.power_value, "field 'powerValue'");
    target.powerValue = finder.castView(view, R.id.power_value, "field 'powerValue'");
    view = finder.findRequiredView(source, R.id.player_data_rankA, "field 'dataRankMoreA'");
    target.dataRankMoreA = finder.castView(view, R.id.player_data_rankA, "field 'dataRankMoreA'");
    view = finder.findRequiredView(source, R.id.player_data_rankB, "field 'dataRankMoreB'");
    target.dataRankMoreB = finder.castView(view, R.id.player_data_rankB, "field 'dataRankMoreB'");
    // The rank row is looked up only to attach the listener, so it is not stored in a field.
    // DebouncingOnClickListener drops a second click that comes before the first is handled, so a
    // double tap opens the rank screen once.
    view = finder.findRequiredView(source, R.id.player_rank_item, "method 'intentPlayerDataRankFrame'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.intentPlayerDataRankFrame();
      }
    });
  }

  /**
   * Nulls each field that bind assigned so the activity no longer holds those views. The listener
   * set on the rank row is not removed here.
   */
  @Override public void unbind(T target) {
    target.userName = null;
    target.userArea = null;
    target.userIcon = null;
    target.userNumber = null;
    target.matchCount = null;
    target.userPosition1 = null;
    target.userTeam = null;
    target.userStature = null;
    target.userWeight = null;
    target.userAge = null;
    target.avgMove = null;
    target.bestMove = null;
    target.avgSpeed = null;
    target.bestSpeed = null;
    target.avgEnergy = null;
    target.bestEnergy = null;
    target.swipeRefreshLayout = null;
    target.playerRadarChar = null;
    target.teamScore = null;
    target.teamScoreShadow = null;
    target.coverValue = null;
    target.speedValue = null;
    target.distanceValue = null;
    target.sprintValue = null;
    target.enduranceValue = null;
    target.powerValue = null;
    target.dataRankMoreA = null;
    target.dataRankMoreB = null;
  }
}
