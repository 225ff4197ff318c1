/*
 * Looks up six header views in the inflated source by resource id, casts each to its field's type
 * and stores it on the target screen. unbind clears the same six fields, so the screen no longer
 * holds the views. Every lookup is required, so an absent id fails inside bind, and the quoted
 * field name describes which field failed.
 */
package com.alsavio.tgoal.frame;

import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.alsavio.tgoal.R;
import com.alsavio.tgoal.view.CircleTimeView;

/**
 * The bound T lets the one binder fill the annotated fields of MyRecordDetailFrame or of any
 * subclass.
 */
public class MyRecordDetailFrame$$ViewBinder<T extends MyRecordDetailFrame> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        target.matchTime = finder.castView((View) finder.findRequiredView(source, R.id.matchTotalTime,
                "field 'matchTime'"), R.id.matchTotalTime, "field 'matchTime'");
        target.homeScore = finder.castView((View) finder.findRequiredView(source, R.id.homeScore,
                "field 'homeScore'"), R.id.homeScore, "field 'homeScore'");
        target.guestScore = finder.castView((View) finder.findRequiredView(source, R.id.guestScore,
                "field 'guestScore'"), R.id.guestScore, "field 'guestScore'");
        target.hostTeamName = finder.castView((View) finder.findRequiredView(source, R.id.uTeamName,
                "field 'hostTeamName'"), R.id.uTeamName, "field 'hostTeamName'");
        target.followTeamName = finder.castView((View) finder.findRequiredView(source, R.id.cTeamName,
                "field 'followTeamName'"), R.id.cTeamName, "field 'followTeamName'");
        target.swipeRefreshLayout = finder.castView((View) finder.findRequiredView(source, R.id.swipe,
                "field 'swipeRefreshLayout'"), R.id.swipe, "field 'swipeRefreshLayout'");
    }

    @Override
    public void unbind(T target) {
        // The nulls match the fields assigned in bind, one for one.
        target.matchTime = null;
        target.homeScore = null;
        target.guestScore = null;
        target.hostTeamName = null;
        target.followTeamName = null;
        target.swipeRefreshLayout = null;
    }
}
