/*
 * Connects ModifyTeamInfoFrame's view fields and click handlers to the views in a source layout.
 * bind looks up each view by id, casts it to the field's type and stores it on the target. Five
 * views also get a click listener that calls the matching handle...Intent method. team_introduce
 * is both a field and a click target. unbind clears the ten view fields again.
 */
package com.alsavio.tgoal.frame;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.alsavio.tgoal.R;

public class ModifyTeamInfoFrame$$ViewBinder<T extends com.alsavio.tgoal.frame.ModifyTeamInfoFrame> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // One view variable is reused for every lookup. The text passed with each lookup names the
    // field or method, and findRequiredView puts it in the error it throws when that id is missing
    // from the layout.
    View view;
    view = finder.findRequiredView(source, R.id.team_logo, "field 'teamLogo'");
    target.teamLogo = finder.castView(view, R.id.team_logo, "field 'teamLogo'");
    view = finder.findRequiredView(source, R.id.logo_more_icon, "field 'logoMore'");
    target.logoMore = finder.castView(view, R.id.logo_more_icon, "field 'logoMore'");
    view = finder.findRequiredView(source, R.id.team_name, "field 'teamName'");
    target.teamName = finder.castView(view, R.id.team_name, "field 'teamName'");
    view = finder.findRequiredView(source, R.id.name_more_icon, "field 'nameMore'");
    target.nameMore = finder.castView(view, R.id.name_more_icon, "field 'nameMore'");
    view = finder.findRequiredView(source, R.id.team_date, "field 'teamDate'");
    target.teamDate = finder.castView(view, R.id.team_date, "field 'teamDate'");
    view = finder.findRequiredView(source, R.id.date_more_icon, "field 'dateMore'");
    target.dateMore = finder.castView(view, R.id.date_more_icon, "field 'dateMore'");
    view = finder.findRequiredView(source, R.id.team_area, "field 'teamArea'");
    target.teamArea = finder.castView(view, R.id.team_area, "field 'teamArea'");
    view = finder.findRequiredView(source, R.id.area_more_icon, "field 'areaMore'");
    target.areaMore = finder.castView(view, R.id.area_more_icon, "field 'areaMore'");
    view = finder.findRequiredView(source, R.id.team_introduce, "field 'teamIntroduce' and method 'handleTeamIntroduceIntent'");
    target.teamIntroduce = finder.castView(view, R.id.team_introduce, "field 'teamIntroduce'");
    // DebouncingOnClickListener ignores further clicks until the current one has been handled, so
    // a quick double tap calls the handler only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.handleTeamIntroduceIntent();
      }
    });
    view = finder.findRequiredView(source, R.id.introduce_more_icon, "field 'introduceMore'");
    target.introduceMore = finder.castView(view, R.id.introduce_more_icon, "field 'introduceMore'");
    // The four *_lay rows have no field of their own and only receive a click listener. Their
    // handlers work from the target's state.
    view = finder.findRequiredView(source, R.id.team_logo_lay, "method 'handleTeamLogoIntent'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.handleTeamLogoIntent();
      }
    });
    view = finder.findRequiredView(source, R.id.team_name_lay, "method 'handleTeamNameIntent'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.handleTeamNameIntent();
      }
    });
    view = finder.findRequiredView(source, R.id.team_date_lay, "method 'handleTeamDateIntent'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.handleTeamDateIntent();
      }
    });
    view = finder.findRequiredView(source, R.id.team_area_lay, "method 'handleTeamAreaIntent'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.handleTeamAreaIntent();
      }
    });
  }

  @Override
  public void unbind(T target) {
    // Only the view fields are set to null here. The listeners added in bind stay attached to
    // their views.
    target.teamLogo = null;
    target.logoMore = null;
    target.teamName = null;
    target.nameMore = null;
    target.teamDate = null;
    target.dateMore = null;
    target.teamArea = null;
    target.areaMore = null;
    target.teamIntroduce = null;
    target.introduceMore = null;
  }
}
