/*
 * Finds the rank list view by id, casts it into the target's field on bind, and nulls that field
 * on unbind; findRequiredView fails if the layout lacks the id.
 */
package com.alsavio.tgoal.frame;

import android.view.View;

import butterknife.ButterKnife;

import com.alsavio.tgoal.R;

public class PlayerInfoRankFrame$$ViewBinder<T extends PlayerInfoRankFrame> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.player_data_rank, "field 'playerDataRankListView'");
    target.playerDataRankListView = finder.castView(view, R.id.player_data_rank, "field 'playerDataRankListView'");
  }

  @Override public void unbind(T target) {
    target.playerDataRankListView = null;
  }
}
