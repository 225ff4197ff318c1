/*
 * Connects the views of a TeamTacticsFrame layout to its fields and wires three click handlers.
 * bind must run after the layout is set, so that every required id can be found, and unbind clears
 * the view fields again. Each lookup names the field or method it serves, and that text is
 * reported when a required view is missing.
 */
package com.alsavio.tgoal.frame;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.alsavio.tgoal.R;

public class TeamTacticsFrame$$ViewBinder<T extends com.alsavio.tgoal.frame.TeamTacticsFrame> implements ButterKnife.ViewBinder<T> {
  /**
   * Looks up each id under source and casts it to the field's declared type. findRequiredView
   * fails at once if an id is absent, so the layout must contain every id used below.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.formation_item, "field 'formationItem' and method 'showTacticsTypeChange'");
    target.formationItem = finder.castView(view, R.id.formation_item, "field 'formationItem'");
    // The formation row is both a field and the trigger for the formation popup. The debouncing
    // listener drops a second click that arrives in quick succession.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.showTacticsTypeChange();
      }
    });
    view = finder.findRequiredView(source, R.id.expand_icon, "field 'expandIcon'");
    target.expandIcon = finder.castView(view, R.id.expand_icon, "field 'expandIcon'");
    view = finder.findRequiredView(source, R.id.formation_view, "field 'formationView'");
    target.formationView = finder.castView(view, R.id.formation_view, "field 'formationView'");
    view = finder.findRequiredView(source, R.id.bottom_tips, "field 'tips'");
    target.tips = finder.castView(view, R.id.bottom_tips, "field 'tips'");
    view = finder.findRequiredView(source, R.id.team_formation_layout, "field 'mainLayout'");
    target.mainLayout = finder.castView(view, R.id.team_formation_layout, "field 'mainLayout'");
    view = finder.findRequiredView(source, R.id.selected_formation, "field 'formationText'");
    target.formationText = finder.castView(view, R.id.selected_formation, "field 'formationText'");
    view = finder.findRequiredView(source, R.id.player_list, "field 'playerListView'");
    target.playerListView = finder.castView(view, R.id.player_list, "field 'playerListView'");
    view = finder.findRequiredView(source, R.id.bottom_view, "field 'bottomView'");
    target.bottomView = finder.castView(view, R.id.bottom_view, "field 'bottomView'");
    view = finder.findRequiredView(source, R.id.forward_list, "field 'formationElevenPlayerListView'");
    target.formationElevenPlayerListView = finder.castView(view, R.id.forward_list, "field 'formationElevenPlayerListView'");
    view = finder.findRequiredView(source, R.id.divider, "field 'dividerView'");
    // The divider is kept as a plain View, so no cast is needed.
    target.dividerView = view;
    // The two toolbar texts are bound only for their click methods; the activity keeps its own
    // references to them, looked up through the toolbar.
    view = finder.findRequiredView(source, R.id.toolbar_edit, "method 'handleRightMenuEvent'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.handleRightMenuEvent(
        );
      }
    });
    view = finder.findRequiredView(source, R.id.toolbar_left_edit, "method 'handleLeftMenuEvent'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.handleLeftMenuEvent(
        );
      }
    });
  }

  /**
   * Clears only the view fields; the click listeners set in bind stay on their views.
   */
  @Override public void unbind(T target) {
    target.formationItem = null;
    target.expandIcon = null;
    target.formationView = null;
    target.tips = null;
    target.mainLayout = null;
    target.formationText = null;
    target.playerListView = null;
    target.bottomView = null;
    target.formationElevenPlayerListView = null;
    target.dividerView = null;
  }
}
