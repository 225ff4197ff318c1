/*
 * Wires a CreateTeamMatchFrame to its layout. bind looks up each view by id, casts it into the
 * matching target field and, for four of the views, attaches a debounced click listener that calls
 * a target method. unbind clears the six view fields again. Every lookup is required, so the
 * target's layout must already be set when bind runs.
 */
package com.alsavio.tgoal.frame;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.alsavio.tgoal.R;

public class CreateTeamMatchFrame$$ViewBinder<T extends CreateTeamMatchFrame> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // The text after the id is the description ButterKnife puts in its error when the view is
    // missing or has the wrong type.
    target.editMatchName = finder.castView(finder.findRequiredView(source, R.id.edit_match_name, "field 'editMatchName'"), R.id.edit_match_name, "field 'editMatchName'");
    View view;
    // One lookup serves both the field and the click handler, so its description names both.
    view = finder.findRequiredView(source, R.id.createMatch, "field 'createMatch' and method 'handleCreateMatch'");
    target.createMatch = finder.castView(view, R.id.createMatch, "field 'createMatch'");
    // DebouncingOnClickListener drops clicks that arrive in quick succession, so rapid repeated
    // taps do not each call handleCreateMatch.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.handleCreateMatch();
      }
    });
    view = finder.findRequiredView(source, R.id.ch_court, "field 'pickCourt' and method 'pickCourtIntent'");
    target.pickCourt = finder.castView(view, R.id.ch_court, "field 'pickCourt'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.pickCourtIntent();
      }
    });
    view = finder.findRequiredView(source, R.id.invited_teammate, "field 'invitedTeammate' and method 'invitedPlayerIntent'");
    target.invitedTeammate = finder.castView(view, R.id.invited_teammate, "field 'invitedTeammate'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.invitedPlayerIntent();
      }
    });
    target.invitedPlayerListView = finder.castView(finder.findRequiredView(source, R.id.player_list, "field 'invitedPlayerListView'"), R.id.player_list, "field 'invitedPlayerListView'");
    target.formationText = finder.castView(finder.findRequiredView(source, R.id.ch_formation, "field 'formationText'"), R.id.ch_formation, "field 'formationText'");
    // The formation row is bound only for its click; no field holds it, so unbind has nothing to
    // clear for it.
    view = finder.findRequiredView(source, R.id.match_formation_item, "method 'handleMatchTacticsIntent'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.handleMatchTacticsIntent();
      }
    });
  }

  @Override public void unbind(T target) {
    target.editMatchName = null;
    target.createMatch = null;
    target.pickCourt = null;
    target.invitedTeammate = null;
    target.invitedPlayerListView = null;
    target.formationText = null;
  }
}
