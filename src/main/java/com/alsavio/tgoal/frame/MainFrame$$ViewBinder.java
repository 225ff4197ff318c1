/*
 * Binds the seventeen widget fields of a MainFrame to views looked up by resource id, and clears
 * them again. bind resolves each id against the source, casts the view to the field's declared
 * type and assigns it directly into the target's package-visible field. unbind sets the same
 * fields back to null so the views can be released. The quoted field name in each call only labels
 * the error reported when a view is missing or has the wrong type.
 */
package com.alsavio.tgoal.frame;

import android.view.View;

import butterknife.ButterKnife;

import com.alsavio.tgoal.R;

/**
 * The type parameter lets this binder serve MainFrame or any subclass, because every field it
 * touches is declared in MainFrame.
 */
public class MainFrame$$ViewBinder<T extends MainFrame> implements ButterKnife.ViewBinder<T> {
    /**
     * findRequiredView fails rather than returning null, so every id listed here must exist in the
     * layout the source holds. A layout that lacks one of them stops binding at that id.
     */
    @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.main_selected_title, "field 'itemTitle'");
        // castView is generic, so the cast follows the field type inferred from this assignment.
        // Changing a field's declared class in MainFrame changes what each view is cast to.
        target.itemTitle = finder.castView(view, R.id.main_selected_title, "field 'itemTitle'");
        view = finder.findRequiredView(source, R.id.connect_state, "field 'connectState'");
        target.connectState = finder.castView(view, R.id.connect_state, "field 'connectState'");
        view = finder.findRequiredView(source, R.id.gps_state, "field 'gpsState'");
        target.gpsState = finder.castView(view, R.id.gps_state, "field 'gpsState'");
        view = finder.findRequiredView(source, R.id.gps_icon, "field 'gpsIcon'");
        target.gpsIcon = finder.castView(view, R.id.gps_icon, "field 'gpsIcon'");
        view = finder.findRequiredView(source, R.id.battery_state, "field 'batteryState'");
        target.batteryState = finder.castView(view, R.id.battery_state, "field 'batteryState'");
        view = finder.findRequiredView(source, R.id.battery_icon, "field 'batteryIcon'");
        target.batteryIcon = finder.castView(view, R.id.battery_icon, "field 'batteryIcon'");
        view = finder.findRequiredView(source, R.id.bracelet_icon, "field 'braceletIcon'");
        target.braceletIcon = finder.castView(view, R.id.bracelet_icon, "field 'braceletIcon'");
        view = finder.findRequiredView(source, R.id.gallery, "field 'mainGallery'");
        target.mainGallery = finder.castView(view, R.id.gallery, "field 'mainGallery'");
        view = finder.findRequiredView(source, R.id.bottom_user, "field 'bottomUser'");
        target.bottomUser = finder.castView(view, R.id.bottom_user, "field 'bottomUser'");
        view = finder.findRequiredView(source, R.id.bottom_rank, "field 'bottomRank'");
        target.bottomRank = finder.castView(view, R.id.bottom_rank, "field 'bottomRank'");
        view = finder.findRequiredView(source, R.id.bottom_record, "field 'bottomRecord'");
        target.bottomRecord = finder.castView(view, R.id.bottom_record, "field 'bottomRecord'");
        view = finder.findRequiredView(source, R.id.bottom_match, "field 'bottomMatch'");
        target.bottomMatch = finder.castView(view, R.id.bottom_match, "field 'bottomMatch'");
        view = finder.findRequiredView(source, R.id.bottom_friend, "field 'bottomFriend'");
        target.bottomFriend = finder.castView(view, R.id.bottom_friend, "field 'bottomFriend'");
        view = finder.findRequiredView(source, R.id.bottom_daily, "field 'bottomDaily'");
        target.bottomDaily = finder.castView(view, R.id.bottom_daily, "field 'bottomDaily'");
        view = finder.findRequiredView(source, R.id.bottom_team, "field 'bottomTeam'");
        target.bottomTeam = finder.castView(view, R.id.bottom_team, "field 'bottomTeam'");
        view = finder.findRequiredView(source, R.id.bottom_setting, "field 'bottomSetting'");
        target.bottomSetting = finder.castView(view, R.id.bottom_setting, "field 'bottomSetting'");
        view = finder.findRequiredView(source, R.id.team_new, "field 'teamNew'");
        target.teamNew = finder.castView(view, R.id.team_new, "field 'teamNew'");
    }

    /**
     * Must clear exactly the fields that bind assigned. After it runs, any MainFrame method that
     * touches these views would hit a null.
     */
    @Override public void unbind(T target) {
        target.itemTitle = null;
        target.connectState = null;
        target.gpsState = null;
        target.gpsIcon = null;
        target.batteryState = null;
        target.batteryIcon = null;
        target.braceletIcon = null;
        target.mainGallery = null;
        target.bottomUser = null;
        target.bottomRank = null;
        target.bottomRecord = null;
        target.bottomMatch = null;
        target.bottomFriend = null;
        target.bottomDaily = null;
        target.bottomTeam = null;
        target.bottomSetting = null;
        target.teamNew = null;
    }
}
