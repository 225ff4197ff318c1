/*
 * Shows the current user's team match schedule and results in a TeamMatchRecordBrowser that is
 * used directly as the content view. Loading starts only when the cached user has a team, through
 * a task mark built from the team id. onResume and onPause report page start and end to
 * MobclickAgent under "Page_Team_Record".
 */
package com.alsavio.tgoal.frame;

import android.os.Bundle;

import com.alsavio.tgoal.BackToolBarActivity;
import com.alsavio.tgoal.R;
import com.alsavio.tgoal.bean.BaseUserInfo;
import com.alsavio.tgoal.bean.TeamInfo;
import com.alsavio.tgoal.view.team.TeamMatchRecordBrowser;
import com.umeng.analytics.MobclickAgent;

/**
 * 战队赛程战绩
 */
public class TeamMatchRecordFrame extends BackToolBarActivity {

    private TeamMatchRecordBrowser recordView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        recordView = new TeamMatchRecordBrowser(this);
        BaseUserInfo userInfo = app.getSharedPrefManager().getUserInfo();
        TeamInfo teamInfo = userInfo.getTeamInfo();
        // Without a team the browser is still shown, but initLoadableView is not called, so
        // nothing is loaded.
        if (teamInfo != null){
            recordView.initLoadableView(app.getTaskMarkPool().createTeamMatchRecordTaskMark(teamInfo.getId()));
        }
        setContentView(recordView);

    }

    @Override
    protected String getTitleViewText() {
        return getString(R.string.team_detail_match_record_item_text);
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onPageStart("Page_Team_Record");
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("Page_Team_Record");
    }
}
