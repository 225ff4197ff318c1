/*
 * Shows another team's introduction and players in an OtherTeamPlayerListView loaded for the team
 * id passed as the m_team_id extra, with a toolbar button to apply to join that team. onResume
 * hides the button when the current user already has a team. The join request's result comes back
 * through receiveResult and is reported with a toast.
 */
package com.alsavio.tgoal.frame;

import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.alsavio.tgoal.BackToolBarActivity;
import com.alsavio.tgoal.R;
import com.alsavio.tgoal.task.TeamTaskMark;
import com.alsavio.tgoal.view.team.OtherTeamPlayerListView;
import com.seldetro.data.ResultReceiver;
import com.seldetro.data.type.TaskMark;
import com.t.seldetro.service.ActionException;
import com.umeng.analytics.MobclickAgent;

/**
 * 其他球队详细信息.
 */
public class OtherTeamDetailFrame extends BackToolBarActivity implements View.OnClickListener, ResultReceiver {

    private OtherTeamPlayerListView playerListView;
    private TextView editButton;
    private long teamId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // -49 is the fallback when the extra is missing; it is passed unchanged to both the list
        // load and the join request.
        this.teamId = this.getIntent().getLongExtra("m_team_id", -49L);
        this.playerListView = new OtherTeamPlayerListView(this);
        this.playerListView.initLoadableView(this.application.getTaskMarkPool().getTeamIntroduceInfoTaskMark(this.teamId));
        setContentView(this.playerListView);
    }

    @Override
    protected void setupToolbar(Toolbar toolbar) {
        // The button starts visible with the join label; onResume hides it again for users who
        // already belong to a team.
        editButton = (TextView) toolbar.findViewById(R.id.toolbar_edit);
        editButton.setVisibility(View.VISIBLE);
        editButton.setTextColor(getResources().getColor(R.color.common_green_color));
        editButton.setText(R.string.team_apply_join_team);
        editButton.setOnClickListener(this);
        super.setupToolbar(toolbar);
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onPageStart("Page_Team_Guest");
        // Checked on every resume, so joining a team on another screen hides the button on return.
        if (this.application.getSharedPrefManager().getUserInfo().getTeamInfo() != null) {
            editButton.setVisibility(View.GONE);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("Page_Team_Guest");
    }

    @Override
    protected String getTitleViewText() {
        return this.getString(R.string.team_other_team_introduction);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.toolbar_edit: //加入球队
                // Sends the join request with an apply task mark from the pool built for this team
                // id; the outcome arrives in receiveResult.
                this.application.getServiceWraper()
                        .applyForTeam(this, this.application.getTaskMarkPool().createApplyForTeamTaskMark(this.teamId), this.teamId);
                break;
            default:
                break;
        }
    }

    /**
     * 球队请求回调
     */
    @Override
    public void receiveResult(TaskMark mark, ActionException e, Object data) {
        // Status 0 shows the success toast and status 2 shows the exception's message; any other
        // status shows nothing.
        if (mark instanceof TeamTaskMark) {
            if (mark.getTaskStatus() == 0) {
                Toast.makeText(this,
                        R.string.team_join_apply_success_tips, Toast.LENGTH_SHORT)
                        .show();
            } else if (mark.getTaskStatus() == 2) {
                Toast.makeText(this, e.getExMessage(), Toast.LENGTH_SHORT)
                        .show();
            }
        }
    }
}
