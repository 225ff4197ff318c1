/*
 * Shows the team activity list in a list view loaded from a task mark taken from the application's
 * pool. The title comes from a string resource, and page start and end are reported to the
 * analytics agent.
 */
package com.alsavio.tgoal.frame;

import android.os.Bundle;

import com.alsavio.tgoal.BackToolBarActivity;
import com.alsavio.tgoal.R;
import com.alsavio.tgoal.view.activity.ActivityListView;
import com.umeng.analytics.MobclickAgent;

public class ActivityInfoListFrame extends BackToolBarActivity {

    private ActivityListView activityInfoView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        activityInfoView = new ActivityListView(this);
        activityInfoView.initLoadableView(application.getTaskMarkPool().createActivityInfoListTaskMark());
        setContentView(activityInfoView);
    }

    @Override
    protected String getTitleViewText() {
        return getString(R.string.activity_team_title);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Page start here pairs with page end in onPause, so each visit is timed once.
        MobclickAgent.onPageStart("Page_Team_Activity");
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("Page_Team_Activity");
    }
}
