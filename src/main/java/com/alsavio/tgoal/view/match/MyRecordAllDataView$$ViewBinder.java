/*
 * Wires a MyRecordAllDataView's views to its fields and click handlers through ButterKnife's
 * Finder. bind looks up each id in source, casts it to the field's type and stores it on target.
 * For the change, record_remind, block3, block6, block9 and stay_time_layout views, bind also sets
 * a debounced click listener that calls the matching method on target. unbind sets the same fields
 * back to null; the click listeners stay on the views. Every lookup is required, so a layout
 * missing any of these ids fails during bind and cannot leave a null field.
 */
package com.alsavio.tgoal.view.match;

import android.view.View;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.alsavio.tgoal.R;
import com.alsavio.tgoal.fresco.CommonDraweeView;
import com.t.goalui.view.CustomFontTextView;

/**
 * T is bounded by MyRecordAllDataView and assigns its fields directly, so those fields must stay
 * visible from this package; they are package-private there, not private.
 */
public class MyRecordAllDataView$$ViewBinder<T extends MyRecordAllDataView> implements ButterKnife.ViewBinder<T> {

    /**
     * Each view is looked up once per call. A view that is both stored and clickable is found,
     * cast into its field and then given its listener, in that order.
     */
    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        // findRequiredView fails with an error that names the description when the id is absent,
        // and castView fails if the view is not of the field's class. A layout change that drops
        // or retypes a view therefore breaks binding at once.
        target.userIcon = (CommonDraweeView) finder.castView((View) finder.findRequiredView(source, R.id.userIcon, "field 'userIcon'"), R.id.userIcon, "field 'userIcon'");
        target.name = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.name, "field 'name'"), R.id.name, "field 'name'");
        target.matchDis = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.matchDis, "field 'matchDis'"), R.id.matchDis, "field 'matchDis'");
        target.matchDisUnit = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.matchDisUnit, "field 'matchDisUnit'"), R.id.matchDisUnit, "field 'matchDisUnit'");
        target.matchSpeed = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.matchSpeed, "field 'matchSpeed'"), R.id.matchSpeed, "field 'matchSpeed'");
        target.matchKcal = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.matchKcal, "field 'matchKcal'"), R.id.matchKcal, "field 'matchKcal'");
        target.timeWalk = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.timeWalk, "field 'timeWalk'"), R.id.timeWalk, "field 'timeWalk'");
        target.timeWalkUnit = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.timeWalkUnit, "field 'timeWalkUnit'"), R.id.timeWalkUnit, "field 'timeWalkUnit'");
        target.timeRun = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.timeRun, "field 'timeRun'"), R.id.timeRun, "field 'timeRun'");
        target.timeRunUnit = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.timeRunUnit, "field 'timeRunUnit'"), R.id.timeRunUnit, "field 'timeRunUnit'");
        target.timeSprint = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.timeSprint, "field 'timeSprint'"), R.id.timeSprint, "field 'timeSprint'");
        target.timeSprintUnit = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.timeSprintUnit, "field 'timeSprintUnit'"), R.id.timeSprintUnit, "field 'timeSprintUnit'");
        target.disWalk = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.disWalk, "field 'disWalk'"), R.id.disWalk, "field 'disWalk'");
        target.disWalkUnit = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.disWalkUnit, "field 'disWalkUnit'"), R.id.disWalkUnit, "field 'disWalkUnit'");
        target.disRun = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.disRun, "field 'disRun'"), R.id.disRun, "field 'disRun'");
        target.disRunUnit = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.disRunUnit, "field 'disRunUnit'"), R.id.disRunUnit, "field 'disRunUnit'");
        target.disSprint = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.disSprint, "field 'disSprint'"), R.id.disSprint, "field 'disSprint'");
        target.disSprintUnit = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.disSprintUnit, "field 'disSprintUnit'"), R.id.disSprintUnit, "field 'disSprintUnit'");
        // Field and id names differ here: team_name is stored in teamNameText. The description
        // uses the field name, so that is the name an error reports.
        target.teamNameText = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.team_name, "field 'teamNameText'"), R.id.team_name, "field 'teamNameText'");
        target.num = (CustomFontTextView) finder.castView((View) finder.findRequiredView(source, R.id.num, "field 'num'"), R.id.num, "field 'num'");
        target.finalHeatMap = (CommonDraweeView) finder.castView((View) finder.findRequiredView(source, R.id.final_heat_map, "field 'finalHeatMap'"), R.id.final_heat_map, "field 'finalHeatMap'");
        target.sprintImage = (CommonDraweeView) finder.castView((View) finder.findRequiredView(source, R.id.sprint_image, "field 'sprintImage'"), R.id.sprint_image, "field 'sprintImage'");
        target.coverImage = (CommonDraweeView) finder.castView((View) finder.findRequiredView(source, R.id.cover_image, "field 'coverImage'"), R.id.cover_image, "field 'coverImage'");
        // The description names both the field and the method, since a missing id would break both
        // the field and the click.
        View view = (View) finder.findRequiredView(source, R.id.change, "field 'change' and method 'handleHeatMapChange'");
        target.change = (ImageButton) finder.castView(view, R.id.change, "field 'change'");
        // DebouncingOnClickListener drops a click that arrives before the re-enable step posted by
        // the previous click has run. A fast double tap therefore calls handleHeatMapChange once,
        // which matters because each call toggles the rotation and reverses the block lists.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                // target is final so the anonymous listener can capture it; click callbacks run on
                // the UI thread.
                target.handleHeatMapChange();
            }
        });
        // The info icon both is stored and opens the popup; the popup's dismiss listener makes it
        // visible again.
        View view1 = (View) finder.findRequiredView(source, R.id.record_remind, "field 'remind' and method 'showForceTipPop'");
        target.remind = (ImageView) finder.castView(view1, R.id.record_remind, "field 'remind'");
        view1.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.showForceTipPop();
            }
        });
        target.maxSpeedLayout = (LinearLayout) finder.castView((View) finder.findRequiredView(source, R.id.max_speed_layout, "field 'maxSpeedLayout'"), R.id.max_speed_layout, "field 'maxSpeedLayout'");
        target.positionOne = (CustomFontTextView) finder.castView((View) finder.findRequiredView(source, R.id.positionOne, "field 'positionOne'"), R.id.positionOne, "field 'positionOne'");
        target.coverArea = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.cover_area, "field 'coverArea'"), R.id.cover_area, "field 'coverArea'");
        target.coverLinearLayout = (LinearLayout) finder.castView((View) finder.findRequiredView(source, R.id.cover_view_layout, "field 'coverLinearLayout'"), R.id.cover_view_layout, "field 'coverLinearLayout'");
        target.coverFrameLayout = (FrameLayout) finder.castView((View) finder.findRequiredView(source, R.id.cover_view, "field 'coverFrameLayout'"), R.id.cover_view, "field 'coverFrameLayout'");
        // All three block labels share one coverView on target; each listener switches which grid
        // it shows.
        View view2 = (View) finder.findRequiredView(source, R.id.block3, "field 'block3' and method 'handleCoverSwitchBlock3'");
        target.block3 = (TextView) finder.castView(view2, R.id.block3, "field 'block3'");
        view2.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.handleCoverSwitchBlock3();
            }
        });
        View view3 = (View) finder.findRequiredView(source, R.id.block6, "field 'block6' and method 'handleCoverSwitchBlock6'");
        target.block6 = (TextView) finder.castView(view3, R.id.block6, "field 'block6'");
        view3.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.handleCoverSwitchBlock6();
            }
        });
        View view4 = (View) finder.findRequiredView(source, R.id.block9, "field 'block9' and method 'handleCoverSwitchBlock9'");
        target.block9 = (TextView) finder.castView(view4, R.id.block9, "field 'block9'");
        view4.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.handleCoverSwitchBlock9();
            }
        });
        // The checkbox is stored, while the stay_time_layout around it only gets a listener and no
        // field. switchStayTimeShow toggles the box itself because the tap lands on the layout.
        target.stayTimeCheckBox = (CheckBox) finder.castView((View) finder.findRequiredView(source, R.id.stay_time_checkbox, "field 'stayTimeCheckBox'"), R.id.stay_time_checkbox, "field 'stayTimeCheckBox'");
        ((View) finder.findRequiredView(source, R.id.stay_time_layout, "method 'switchStayTimeShow'")).setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.switchStayTimeShow();
            }
        });
    }

    /**
     * Clears exactly the fields bind assigned. The listeners set in bind are not removed and still
     * hold target.
     */
    @Override
    public void unbind(T target) {
        target.userIcon = null;
        target.name = null;
        target.matchDis = null;
        target.matchDisUnit = null;
        target.matchSpeed = null;
        target.matchKcal = null;
        target.timeWalk = null;
        target.timeWalkUnit = null;
        target.timeRun = null;
        target.timeRunUnit = null;
        target.timeSprint = null;
        target.timeSprintUnit = null;
        target.disWalk = null;
        target.disWalkUnit = null;
        target.disRun = null;
        target.disRunUnit = null;
        target.disSprint = null;
        target.disSprintUnit = null;
        target.teamNameText = null;
        target.num = null;
        target.finalHeatMap = null;
        target.sprintImage = null;
        target.coverImage = null;
        target.change = null;
        target.remind = null;
        target.maxSpeedLayout = null;
        target.positionOne = null;
        target.coverArea = null;
        target.coverLinearLayout = null;
        target.coverFrameLayout = null;
        target.block3 = null;
        target.block6 = null;
        target.block9 = null;
        target.stayTimeCheckBox = null;
    }
}
