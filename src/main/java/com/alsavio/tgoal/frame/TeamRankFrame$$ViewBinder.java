/*
 * ButterKnife binder that fills the six @Bind fields of TeamRankFrame from the layout and later
 * clears them. bind looks up each id with findRequiredView, whose string argument names the field
 * in the error raised when the view is missing, then casts the view to the field's type. unbind
 * nulls the same fields so the target no longer holds its views.
 */
package com.alsavio.tgoal.frame;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.alsavio.tgoal.R;
import com.alsavio.tgoal.view.team.TeamRankListView;

public class TeamRankFrame$$ViewBinder<T extends TeamRankFrame> implements ButterKnife.ViewBinder<T> {
  /**
   * Assigns the fields directly, which works because they are package-private in TeamRankFrame and
   * this class is in the same package.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.team_rank_list, "field 'teamRankListView'");
    target.teamRankListView = (TeamRankListView) finder.castView(view, R.id.team_rank_list, "field 'teamRankListView'");
    view = finder.findRequiredView(source, R.id.rank_number, "field 'myRankNumber'");
    target.myRankNumber = (TextView) finder.castView(view, R.id.rank_number, "field 'myRankNumber'");
    view = finder.findRequiredView(source, R.id.team_name, "field 'myTeamName'");
    target.myTeamName = (TextView) finder.castView(view, R.id.team_name, "field 'myTeamName'");
    view = finder.findRequiredView(source, R.id.team_power, "field 'myTeamPower'");
    target.myTeamPower = (TextView) finder.castView(view, R.id.team_power, "field 'myTeamPower'");
    view = finder.findRequiredView(source, R.id.team_rank_info, "field 'teamRankInfo'");
    target.teamRankInfo = (RelativeLayout) finder.castView(view, R.id.team_rank_info, "field 'teamRankInfo'");
    view = finder.findRequiredView(source, R.id.match_empty_tips, "field 'matchEmptyTips'");
    target.matchEmptyTips = (TextView) finder.castView(view, R.id.match_empty_tips, "field 'matchEmptyTips'");
  }

  /**
   * Must mirror bind: every field assigned there is reset here.
   */
  @Override public void unbind(T target) {
    target.teamRankListView = null;
    target.myRankNumber = null;
    target.myTeamName = null;
    target.myTeamPower = null;
    target.teamRankInfo = null;
    target.matchEmptyTips = null;
  }
}
