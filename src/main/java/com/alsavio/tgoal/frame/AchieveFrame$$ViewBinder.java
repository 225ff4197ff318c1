/*
 * Fills AchieveFrame's twelve view fields from their layout ids and clears them again on unbind.
 * Each field is looked up with findRequiredView, which fails with the given field description if
 * the id is missing, and is then cast to the field's type with castView. The fields are
 * package-private in AchieveFrame so this class, in the same package, can assign them.
 */
package com.alsavio.tgoal.frame;

import android.view.View;

import butterknife.ButterKnife;

import com.alsavio.tgoal.R;

public class AchieveFrame$$ViewBinder<T extends AchieveFrame> implements ButterKnife.ViewBinder<T> {
  /**
   * Runs the lookups in field declaration order. One missing id stops binding and leaves the later
   * fields unset.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The string argument only names the field in the error raised when the view is absent.
    view = finder.findRequiredView(source, R.id.achieve_record_view, "field 'achieveRecordView'");
    target.achieveRecordView = finder.castView(view, R.id.achieve_record_view, "field 'achieveRecordView'");
    view = finder.findRequiredView(source, R.id.last_data_type, "field 'lastDataType'");
    target.lastDataType = finder.castView(view, R.id.last_data_type, "field 'lastDataType'");
    view = finder.findRequiredView(source, R.id.last_data, "field 'lastData'");
    target.lastData = finder.castView(view, R.id.last_data, "field 'lastData'");
    view = finder.findRequiredView(source, R.id.history_data, "field 'histToryData'");
    target.histToryData = finder.castView(view, R.id.history_data, "field 'histToryData'");
    view = finder.findRequiredView(source, R.id.history_data_type, "field 'historyDataType'");
    target.historyDataType = finder.castView(view, R.id.history_data_type, "field 'historyDataType'");
    view = finder.findRequiredView(source, R.id.surpass, "field 'surpass'");
    target.surpass = finder.castView(view, R.id.surpass, "field 'surpass'");
    view = finder.findRequiredView(source, R.id.country_data, "field 'countryData'");
    target.countryData = finder.castView(view, R.id.country_data, "field 'countryData'");
    view = finder.findRequiredView(source, R.id.before_rank, "field 'beforeRank'");
    target.beforeRank = finder.castView(view, R.id.before_rank, "field 'beforeRank'");
    view = finder.findRequiredView(source, R.id.share, "field 'shareIcon'");
    target.shareIcon = finder.castView(view, R.id.share, "field 'shareIcon'");
    view = finder.findRequiredView(source, R.id.close, "field 'closeIcon'");
    target.closeIcon = finder.castView(view, R.id.close, "field 'closeIcon'");
    view = finder.findRequiredView(source, R.id.before_rank_type, "field 'beforeRankType'");
    target.beforeRankType = finder.castView(view, R.id.before_rank_type, "field 'beforeRankType'");
    view = finder.findRequiredView(source, R.id.country_data_type, "field 'countryMaxDataType'");
    target.countryMaxDataType = finder.castView(view, R.id.country_data_type, "field 'countryMaxDataType'");
  }

  /**
   * Nulls the same twelve fields that bind sets, so the activity stops holding those views after
   * unbind. Listeners already set on the views are left untouched.
   */
  @Override public void unbind(T target) {
    target.achieveRecordView = null;
    target.lastDataType = null;
    target.lastData = null;
    target.histToryData = null;
    target.historyDataType = null;
    target.surpass = null;
    target.countryData = null;
    target.beforeRank = null;
    target.shareIcon = null;
    target.closeIcon = null;
    target.beforeRankType = null;
    target.countryMaxDataType = null;
  }
}
