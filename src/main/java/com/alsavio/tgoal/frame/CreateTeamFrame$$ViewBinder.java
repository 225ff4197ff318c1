/*
 * Wires the create-team screen's views and clicks for Butter Knife's binding step. bind looks up
 * each view by id in source, and Butter Knife throws if a required view is missing. It casts six
 * of the views into the target's fields and gives the create button and five layout rows debounced
 * click listeners, each calling the matching handler on the target. unbind drops only those six
 * field references. The target's own setupContentView later replaces the create button's listener,
 * so that button's click path can change after binding.
 */
package com.alsavio.tgoal.frame;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.alsavio.tgoal.R;
import com.alsavio.tgoal.fresco.CommonDraweeView;

public class CreateTeamFrame$$ViewBinder<T extends CreateTeamFrame>
        implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target,
                     Object source) {
        // One local is reused for every lookup; the text argument names the field or method so
        // that a missing view can be reported.
        View view;
        view = finder
                .findRequiredView(source, R.id.team_logo, "field 'teamLogo'");
        target.teamLogo = finder.castView(view, R.id.team_logo, "field 'teamLogo'");
        view = finder
                .findRequiredView(source, R.id.team_name, "field 'teamName'");
        target.teamName = finder.castView(view, R.id.team_name, "field 'teamName'");
        view = finder
                .findRequiredView(source, R.id.team_date, "field 'teamDate'");
        target.teamDate = finder.castView(view, R.id.team_date, "field 'teamDate'");
        view = finder
                .findRequiredView(source, R.id.team_area, "field 'teamArea'");
        target.teamArea = finder.castView(view, R.id.team_area, "field 'teamArea'");
        view = finder
                .findRequiredView(source, R.id.team_introduce, "field 'teamIntroduce'");
        target.teamIntroduce = finder.castView(view, R.id.team_introduce, "field 'teamIntroduce'");
        view = finder
                .findRequiredView(source, R.id.create_team, "field 'CreateTeam' and method 'handleTeamCreateIntent'");
        target.CreateTeam = finder.castView(view, R.id.create_team, "field 'CreateTeam'");
        // The create button gets both a field and a listener, but this listener lasts only until
        // the activity's setupContentView sets its own listener or clears it.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.handleTeamCreateIntent();
            }
        });
        // The five layout rows are bound only for clicks, so no field holds them and unbind has
        // nothing to clear for them.
        view = finder
                .findRequiredView(source, R.id.team_logo_lay, "method 'handleTeamLogoIntent'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(
                    View v) {
                target.handleTeamLogoIntent();
            }
        });
        view = finder
                .findRequiredView(source, R.id.team_name_lay, "method 'handleTeamNameIntent'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(
                    View v) {
                target.handleTeamNameIntent();
            }
        });
        view = finder
                .findRequiredView(source, R.id.team_date_lay, "method 'handleTeamDateIntent'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(
                    View v) {
                target.handleTeamDateIntent();
            }
        });
        view = finder
                .findRequiredView(source, R.id.team_area_lay, "method 'handleTeamAreaIntent'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(
                    View v) {
                target.handleTeamAreaIntent();
            }
        });
        view = finder
                .findRequiredView(source, R.id.team_introduce_lay, "method 'handleTeamIntroduceIntent'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(
                    View v) {
                target.handleTeamIntroduceIntent();
            }
        });
    }

    @Override
    public void unbind(T target) {
        // Clearing the fields lets the views be released once the screen is torn down; the
        // listeners set in bind stay on the views.
        target.teamLogo = null;
        target.teamName = null;
        target.teamDate = null;
        target.teamArea = null;
        target.teamIntroduce = null;
        target.CreateTeam = null;
    }
}
