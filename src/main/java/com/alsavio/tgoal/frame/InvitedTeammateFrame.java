/*
 * Lets the user choose teammates to invite and sends the chosen players back to the calling
 * screen. The incoming "select_list" seeds TeamUnInvitedPlayerListView, the initial
 * selectedPlayers and the count. After that, each message with code 20011 delivers the whole list
 * again, and selectedPlayers and the confirm label are rebuilt from its isSelected flags. Confirm
 * returns selectedPlayers as the result, cancel just finishes, and the add-teammate view opens
 * TeammateFrame.
 */
package com.alsavio.tgoal.frame;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.alsavio.tgoal.BackToolBarActivity;
import com.alsavio.tgoal.R;
import com.alsavio.tgoal.bean.TeamPlayerInfo;
import com.alsavio.tgoal.view.team.TeamUnInvitedPlayerListView;
import com.umeng.analytics.MobclickAgent;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class InvitedTeammateFrame extends BackToolBarActivity implements View.OnClickListener {

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.team_uninvited_layout);

        if (getIntent() != null) {
            participate = getIntent().getBooleanExtra("participate_intent", false);
            // Without this extra selectedList becomes null; the check below covers both null and
            // empty.
            selectedList = (List<TeamPlayerInfo>) getIntent().getSerializableExtra("select_list");
        }

        // 设置队员信息列表
        if (selectedList != null && selectedList.size() > 0){
            unInvitedPlayerListView.setSelectedPlayerList(selectedList);
            for (TeamPlayerInfo teamPlayerInfo : selectedList){
                if (teamPlayerInfo.isSelected()){
                    selectedPlayers.add(teamPlayerInfo);
                    // Only entries flagged selected count toward the confirm label; for example,
                    // three entries with two flagged give a count of 2.
                    selectedCount++;
                }
            }
            confirmButton
                    .setText(getString(R.string.invite_add_title, selectedCount));
        }
        // The player list loads its own data through the teammate-list task mark from the task
        // mark pool.
        unInvitedPlayerListView.initLoadableView(application.getTaskMarkPool().getTeamTeammateListTaskMark());
    }

    @Override
    protected String getTitleViewText() {
        return getString(R.string.create_team_invited_player_title);
    }

    protected void onResume() {
        super.onResume();
        MobclickAgent.onPageStart("Page_Team_GameInvite");
    }

    protected void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("Page_Team_GameInvite");
    }

    @Override
    protected void setupToolbar(Toolbar mToolbar) {
        super.setupToolbar(mToolbar);
        mToolbar.setNavigationIcon(null);
        confirmButton = (TextView) mToolbar.findViewById(R.id.toolbar_edit);
        confirmButton.setVisibility(View.VISIBLE);
        // Shows selectedCount as it is when the toolbar is set up; onCreate and subHandleMessage
        // rewrite the label afterwards.
        confirmButton
                .setText(getString(R.string.invite_add_title, selectedCount));
        confirmButton
                .setTextColor(getResources().getColor(R.color.common_green_color));
        confirmButton.setOnClickListener(this);

        TextView cancleButton = (TextView)mToolbar.findViewById(R.id.toolbar_left_edit);
        cancleButton.setVisibility(View.VISIBLE);
        cancleButton.setText(R.string.cancel);
        cancleButton.setOnClickListener(this);
    }

    @OnClick(R.id.add_teammate)
    void handleAddTeammateIntent() {
        Intent intent = new Intent(this, TeammateFrame.class);
        intent.setPackage(getPackageName());
        // SINGLE_TOP avoids a second copy when TeammateFrame is already on top of its task.
        intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);
    }

    @Override
    public void onClick(View v) {

        switch(v.getId()){
            // Cancel calls finish without setting a result here.
            case R.id.toolbar_left_edit:
                finish();
                break;
            case R.id.toolbar_edit:
                Intent intent1;
                // The class set here is not started; setResult only hands the intent and its
                // extras back to the caller.
                if (participate){
                    intent1 = new Intent(InvitedTeammateFrame.this, ParticipateFriendsFrame.class);
                }else {
                    // 将此界面数据返回到创建组队赛界面。
                    intent1 = new Intent(InvitedTeammateFrame.this, CreateTeamMatchFrame.class);
                }

                Bundle bundle = new Bundle();
                bundle.putSerializable("m_intent_team_player_list", (Serializable) selectedPlayers);
                intent1.putExtras(bundle);
                setResult(RESULT_OK, intent1);
                finish();
                break;
        }
    }

    @Override
    public void subHandleMessage(Message msg) {
        super.subHandleMessage(msg);
        switch (msg.what) {
            case 20011:
                selectedList = (List<TeamPlayerInfo>) msg.obj;
                // 获取选择的队员
                selectedPlayers = new ArrayList<>();
                for(TeamPlayerInfo teamPlayerInfo : selectedList){
                    if (teamPlayerInfo.isSelected()){
                        selectedPlayers.add(teamPlayerInfo);
                    }
                }

                selectedCount = selectedPlayers.size();

                confirmButton
                        .setText(getString(R.string.invite_add_title, selectedCount));
                break;
        }
    }








    //////////////////////界面控件///////////////////////
    @Bind(R.id.uninvited_list)
    TeamUnInvitedPlayerListView unInvitedPlayerListView;

    private TextView confirmButton;
    private List<TeamPlayerInfo> selectedList = new ArrayList<>();
    private List<TeamPlayerInfo> selectedPlayers = new ArrayList<>();
    /**
     * Mirrors the size of selectedPlayers for the confirm label.
     */
    private int selectedCount = 0;
    private boolean participate = false;
}
