/*
 * Shows the weekly step ranking. onCreate takes a week-rank task mark from the app's pool, builds
 * a StepRankView, starts its load with that mark and sets the view as the whole screen content;
 * the toolbar title comes from getTitleViewText.
 */
package com.alsavio.tgoal.frame;

import android.os.Bundle;

import com.alsavio.tgoal.BackToolBarActivity;
import com.alsavio.tgoal.R;
import com.alsavio.tgoal.task.DailyModeWeekRankTaskMark;
import com.alsavio.tgoal.view.sport.StepRankView;

public class DailyWeekRankFrame extends BackToolBarActivity {
    private StepRankView rankView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        DailyModeWeekRankTaskMark taskMark = app.getTaskMarkPool().createDailyModeWeekRankTaskMark();
        if (rankView == null) {
            rankView = new StepRankView(app, 1, 3);
        }
        rankView.initLoadableView(taskMark);

        setContentView(rankView);
    }

    @Override
    protected String getTitleViewText() {
        return getString(R.string.sport_rank_week_title);
    }

}
