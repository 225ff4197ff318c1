/*
 * Shows who has been invited to one match and lets the user invite more people from the toolbar's
 * edit button. The match id and type come from the launching intent. Type 2 opens a teammate
 * picker under request 20010; any other type opens a friend picker under request 20004. When a
 * picker returns, onActivityResult joins the chosen ids into one comma-separated string and sends
 * a single addInvite call for this match. receiveResult then reloads the list.
 */
package com.alsavio.tgoal.frame;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import com.alsavio.tgoal.BackToolBarActivity;
import com.alsavio.tgoal.R;
import com.alsavio.tgoal.bean.FriendInfo;
import com.alsavio.tgoal.bean.TeamPlayerInfo;
import com.alsavio.tgoal.task.BaseTaskMark;
import com.alsavio.tgoal.view.match.ParticipateFriendsListView;
import com.seldetro.data.ResultReceiver;
import com.seldetro.data.type.TaskMark;
import com.t.seldetro.service.ActionException;

import java.util.ArrayList;
import java.util.List;

public class ParticipateFriendsFrame extends BackToolBarActivity implements
        View.OnClickListener, ResultReceiver {

    private ParticipateFriendsListView listView;
    private long matchId;
    private int matchType;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // When either extra is absent, both fields fall back to -49, and that value flows
        // unchanged into the task marks and the addInvite calls below.
        matchId = getIntent().getLongExtra("m_match_id",-49);
        matchType = getIntent().getIntExtra("m_match_type", -49);
        listView = new ParticipateFriendsListView(this);
        // The list loads itself through a task mark built for this match id, so matchId must be
        // read before this line.
        listView.initLoadableView(app.getTaskMarkPool().createGetInviteFriendsStateTaskMark(matchId));
        setContentView(listView);
    }

    @Override
    protected void setupToolbar(Toolbar toolbar) {
        super.setupToolbar(toolbar);
        TextView titleView = (TextView) toolbar.findViewById(R.id.toolbar_title);
        // Only type 2 gets the teammate title; every other value, including the -49 fallback, gets
        // the friends title.
        if (matchType == 2){
            titleView.setText(getString(R.string.create_team_invited_player_title));
        } else {
            titleView.setText(getString(R.string.participate_friends_title));
        }

        TextView btnEdit = (TextView) toolbar.findViewById(R.id.toolbar_edit);
        btnEdit.setVisibility(View.VISIBLE);
        btnEdit.setEnabled(true);
        btnEdit.setTextColor(getResources().getColor(R.color.common_green_color));
        btnEdit.setText(getResources().getString(R.string.invite_title));
        btnEdit.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.toolbar_edit:

                // The request codes used here must match the ones tested in onActivityResult, or
                // the picker's result is ignored.
                if (matchType == 2)
                {
                    Intent intent = new Intent(this,InvitedTeammateFrame.class);
                    intent.putExtra("participate_intent", true);
                    intent.setPackage(this.getPackageName());
                    startActivityForResult(intent, 20010);

                } else {
                    Intent intent = new Intent(this, InviteFriendsFrame.class);
                    intent.setPackage(this.getPackageName());
                    startActivityForResult(intent, 20004);
                }
                break;
            default:
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data)

    {
        super.onActivityResult(requestCode, resultCode, data);
        // data is read only after RESULT_OK, so a cancelled picker sends nothing.
        if (requestCode == 20004 && resultCode == Activity.RESULT_OK){

            List<FriendInfo> selectList = (ArrayList<FriendInfo>) data.getSerializableExtra("selectList");
            // For ids 3, 7 and 12 the loop builds "3,7,12"; the comma is skipped after the last
            // element. An empty selection still calls addInvite, with "".
            String inviteFriendsIds = "";
            for (int i=0;i<selectList.size();i++){
                inviteFriendsIds += String.valueOf(selectList.get(i).getId());
                if (i!=(selectList.size()-1)){
                    inviteFriendsIds +=",";
                }
            }

            app.getServiceWraper().addInvite(this, app.getTaskMarkPool().createAddInviteTaskMark()
                                , inviteFriendsIds,matchId);

        } else if (requestCode == 20010 && resultCode == Activity.RESULT_OK) {

            // Same join as the friend branch, but the list is read from the
            // "m_intent_team_player_list" extra instead of "selectList".
            List<TeamPlayerInfo> selectList = (List<TeamPlayerInfo>) data
                    .getSerializableExtra("m_intent_team_player_list");
            String inviteTeamPlayerIds = "";
            for (int i=0;i<selectList.size();i++){
                inviteTeamPlayerIds +=String.valueOf(selectList.get(i).getId());
                if (i!=(selectList.size()-1)){
                    inviteTeamPlayerIds +=",";
                }
            }

            app.getServiceWraper().addInvite(this, app.getTaskMarkPool().createAddInviteTaskMark(),
                    inviteTeamPlayerIds, matchId);
        }
    }

    @Override
    public void receiveResult(TaskMark taskMark, ActionException ex, Object obj) {
        // Any BaseTaskMark triggers a refresh, and ex is not inspected, so the list reloads after
        // failed calls too.
        if(taskMark instanceof BaseTaskMark){
            listView.handleRefreshLoadItem();
        }
    }
}
