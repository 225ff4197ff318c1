/*
 * Connects the activity's view fields to the views in its layout and releases them again. bind
 * looks up each of twenty-six view ids in the given source, checks the view's type, and stores it
 * in the matching field of the target. unbind sets the same fields back to null. bind has to run
 * after the layout is in place and before any field is read, because every field stays null until
 * then.
 */
package com.alsavio.tgoal.frame;

import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.github.mikephil.charting.charts.RadarChart;
import com.alsavio.tgoal.R;
import com.alsavio.tgoal.fresco.CommonDraweeView;
import com.t.goalui.view.CustomFontTextView;

/**
 * The type bound lets one binder fill the fields of UserFriendCenterFrame or of any subclass,
 * since it writes only fields declared on that class.
 */
public class UserFriendCenterFrame$$ViewBinder<T extends UserFriendCenterFrame> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        // Every lookup is required. If an id is missing from the source, or the view found is not
        // of the field's type, the finder fails with an exception whose message carries the quoted
        // field description. A layout change that drops or retypes one of these views therefore
        // shows up at bind time rather than as a null field later.
        target.userName = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.user_name, "field 'userName'"), R.id.user_name, "field 'userName'");
        target.userArea = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.user_area, "field 'userArea'"), R.id.user_area, "field 'userArea'");
        target.userIcon = (CommonDraweeView) finder.castView((View) finder.findRequiredView(source, R.id.user_icon, "field 'userIcon'"), R.id.user_icon, "field 'userIcon'");
        target.userNumber = (CustomFontTextView) finder.castView((View) finder.findRequiredView(source, R.id.user_number, "field 'userNumber'"), R.id.user_number, "field 'userNumber'");
        // The field name and the id differ here (matchCount against user_round), as they do for
        // userPosition1, userStature and swipeRefreshLayout. Only the id ties a field to the
        // layout, so renaming either side must keep the pair consistent.
        target.matchCount = (CustomFontTextView) finder.castView((View) finder.findRequiredView(source, R.id.user_round, "field 'matchCount'"), R.id.user_round, "field 'matchCount'");
        target.userPosition1 = (CustomFontTextView) finder.castView((View) finder.findRequiredView(source, R.id.positionOne, "field 'userPosition1'"), R.id.positionOne, "field 'userPosition1'");
        target.userTeam = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.user_team, "field 'userTeam'"), R.id.user_team, "field 'userTeam'");
        target.userStature = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.user_height, "field 'userStature'"), R.id.user_height, "field 'userStature'");
        target.userWeight = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.user_weight, "field 'userWeight'"), R.id.user_weight, "field 'userWeight'");
        target.userAge = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.user_age, "field 'userAge'"), R.id.user_age, "field 'userAge'");
        target.avgMove = (CustomFontTextView) finder.castView((View) finder.findRequiredView(source, R.id.avg_move_distance, "field 'avgMove'"), R.id.avg_move_distance, "field 'avgMove'");
        target.bestMove = (CustomFontTextView) finder.castView((View) finder.findRequiredView(source, R.id.best_move_distance, "field 'bestMove'"), R.id.best_move_distance, "field 'bestMove'");
        target.avgSpeed = (CustomFontTextView) finder.castView((View) finder.findRequiredView(source, R.id.avg_speed, "field 'avgSpeed'"), R.id.avg_speed, "field 'avgSpeed'");
        target.bestSpeed = (CustomFontTextView) finder.castView((View) finder.findRequiredView(source, R.id.best_speed, "field 'bestSpeed'"), R.id.best_speed, "field 'bestSpeed'");
        target.avgEnergy = (CustomFontTextView) finder.castView((View) finder.findRequiredView(source, R.id.avg_energy, "field 'avgEnergy'"), R.id.avg_energy, "field 'avgEnergy'");
        target.bestEnergy = (CustomFontTextView) finder.castView((View) finder.findRequiredView(source, R.id.best_energy, "field 'bestEnergy'"), R.id.best_energy, "field 'bestEnergy'");
        // The cast has to match the class declared in the layout for this id, or binding stops
        // with the type-mismatch error described above.
        target.swipeRefreshLayout = (SwipeRefreshLayout) finder.castView((View) finder.findRequiredView(source, R.id.swipe, "field 'swipeRefreshLayout'"), R.id.swipe, "field 'swipeRefreshLayout'");
        // The chart is bound like any other view, so setup calls on it in the activity are valid
        // only after bind has returned.
        target.playerRadarChar = (RadarChart) finder.castView((View) finder.findRequiredView(source, R.id.player_radar_value, "field 'playerRadarChar'"), R.id.player_radar_value, "field 'playerRadarChar'");
        target.teamScore = (CustomFontTextView) finder.castView((View) finder.findRequiredView(source, R.id.team_score, "field 'teamScore'"), R.id.team_score, "field 'teamScore'");
        target.teamScoreShadow = (CustomFontTextView) finder.castView((View) finder.findRequiredView(source, R.id.team_score_shadow, "field 'teamScoreShadow'"), R.id.team_score_shadow, "field 'teamScoreShadow'");
        target.coverValue = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.cover_value, "field 'coverValue'"), R.id.cover_value, "field 'coverValue'");
        target.speedValue = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.speed_value, "field 'speedValue'"), R.id.speed_value, "field 'speedValue'");
        target.distanceValue = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.distance_value, "field 'distanceValue'"), R.id.distance_value, "field 'distanceValue'");
        target.sprintValue = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.sprint_value, "field 'sprintValue'"), R.id.sprint_value, "field 'sprintValue'");
        target.enduranceValue = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.endurance_value, "field 'enduranceValue'"), R.id.endurance_value, "field 'enduranceValue'");
        target.powerValue = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.power_value, "field 'powerValue'"), R.id.power_value, "field 'powerValue'");
    }

    /**
     * Reverses bind by dropping the target's reference to each view it stored.
     */
    @Override
    public void unbind(T target) {
        // Each of the twenty-six fields set in bind is cleared, in the same order. Code that reads
        // these fields after unbind sees null, not a stale view.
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
    }
}
