/*
 * Collects the inputs for a team match (a name, a court, a formation and invited players) and
 * sends a create-match request. The court starts from the user's default court. The other values
 * come back from child screens started with request codes 20003, 20009 and 20010 and are read in
 * onActivityResult. setupContentView redraws the labels on every resume and after a player pick,
 * and updateCreateButton enables the create button only once all inputs are valid. The request's
 * answer arrives in receiveResult, which opens a follow-up screen on success and finishes this
 * one.
 */
package com.alsavio.tgoal.frame;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.OnClick;

import com.alsavio.tgoal.BackToolBarActivity;
import com.alsavio.tgoal.R;
import com.alsavio.tgoal.bean.CourtInfoItem;
import com.alsavio.tgoal.bean.MatchInfoItem;
import com.alsavio.tgoal.bean.TeamPlayerInfo;
import com.seldetro.data.type.PageTaskMark;
import com.alsavio.tgoal.view.team.TeamInvitedPlayerListView;
import com.seldetro.data.ResultReceiver;
import com.seldetro.data.type.TaskMark;
import com.t.seldetro.util.CommonUtils;
import com.t.seldetro.service.ActionException;
import com.t.goalui.view.LoadingDialog;
import com.umeng.analytics.MobclickAgent;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class CreateTeamMatchFrame extends BackToolBarActivity implements ResultReceiver {
    @Bind(R.id.edit_match_name)
    EditText editMatchName;
    @Bind(R.id.createMatch)
    Button createMatch;
    @Bind(R.id.ch_court)
    TextView pickCourt;
    @Bind(R.id.invited_teammate)
    TextView invitedTeammate;
    @Bind(R.id.player_list)
    TeamInvitedPlayerListView invitedPlayerListView;
    @Bind(R.id.ch_formation)
    TextView formationText;

    /**
     * Kept in step with the name field by the watcher in setupContentView; null until the user
     * types.
     */
    private String matchName;
    /**
     * May stay null if the user has no default court and none is picked; the create button stays
     * disabled while it is null.
     */
    private CourtInfoItem court;
    private List<TeamPlayerInfo> invitedPlayers = new ArrayList<>();
    /**
     * Empty until a formation is returned from TeamTacticsFrame; while empty, create stays
     * disabled and the formation label is left unchanged.
     */
    private String formationJson = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.create_team_match_frame);
        // Preselects the stored default court, which setupContentView then shows in white; without
        // one it shows the hint text in the hint colour.
        court = app.getSharedPrefManager().getUserInfo().getDefaultCourt();
    }

    @Override
    protected String getTitleViewText() {
        return getString(R.string.create_team_match_title);
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onPageStart("Page_Team_Game");
        // onActivityResult runs before onResume, so every value a child screen returns is shown
        // and checked here, including a formation that onActivityResult does not redraw itself.
        setupContentView();
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("Page_Team_Game");
    }

    private void setupContentView() {
        if (court != null && !CommonUtils.isEmptyString(court.getCourtName())) {
            pickCourt.setText(court.getCourtName());
            pickCourt.setTextColor(getResources().getColor(R.color.common_white_color));
        } else {
            pickCourt.setText(app.getResources().getString(R.string.create_match_pick_court_default_tips));
            pickCourt.setTextColor(getResources().getColor(R.color.create_match_hint_color));
        }

        // The label shows the name from the stored formation info, not one parsed from
        // formationJson; formationJson only decides whether the name is shown.
        if (!CommonUtils.isEmptyString(formationJson)) {
            formationText.setText(app.getSharedPrefManager().getFormationInfo().getName());
        }

        /**
         * 监听比赛名称编辑
         */
        editMatchName.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                matchName = String.valueOf(s);
                updateCreateButton();
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        // With two or more players the label shows their count, so three players give the count
        // text with "3"; with zero or one it shows the invite prompt.
        if (invitedPlayers.size() > 1) {
            invitedTeammate.setText(getString(R.string.create_team_match_invited_size_tips, String.valueOf(invitedPlayers.size())));
        } else {
            invitedTeammate.setText(R.string.create_team_match_invited_friend_tips);
        }
        invitedPlayerListView.setSelectedPlayerList(invitedPlayers);
        invitedPlayerListView.initLoadableView();
        updateCreateButton();
    }

    @OnClick(R.id.ch_court)
    void pickCourtIntent() {
        Intent intent = new Intent(this, CreateGameFrame.class);
        intent.setPackage(getPackageName());
        startActivityForResult(intent, 20003);

    }

    @OnClick(R.id.match_formation_item)
    void handleMatchTacticsIntent() {
        Intent intent = new Intent(this, TeamTacticsFrame.class);
        intent.setPackage(getPackageName());
        intent.putExtra("select", true);
        intent.putExtra("isCreateTeamMatch", true);
        intent.putExtra("formation_json", formationJson);
        startActivityForResult(intent, 20009);
    }

    @OnClick(R.id.invited_teammate)
    void invitedPlayerIntent() {
        Intent intent = new Intent(this, InvitedTeammateFrame.class);
        intent.setPackage(getPackageName());
        intent.putExtra("select_list", (Serializable) invitedPlayers);
        startActivityForResult(intent, 20010);
    }

    @OnClick(R.id.createMatch)
    void handleCreateMatch() {
        String playerIds = "";
        for (TeamPlayerInfo player : invitedPlayers) {
            playerIds = playerIds + player.getId() + ",";
        }

        // Trims the trailing comma: players with ids 5 and 9 build "5,9," and send "5,9". With no
        // players the string stays empty and is sent as is.
        if (playerIds.length() > 0) {
            playerIds = playerIds.substring(0, playerIds.length() - 1);
        }
        PageTaskMark taskMark = app.getTaskMarkPool().createMatchTaskMark();
        // court is not null here because the button is only enabled when a court is set. The
        // formation type comes from the stored formation info, while formationJson is the value
        // returned by the tactics screen.
        app.getServiceWraper().createMatch(this, taskMark, court.getId(), matchName, 2, playerIds, app.getSharedPrefManager().getFormationInfo().getType(), formationJson);
        // The dialog opened here is dismissed in receiveResult.
        creatCustomProgressDialog(getString(R.string.create_match_loading), LoadingDialog.TYPE_PRIMARY);
    }

    private void updateCreateButton() {
        // All four must hold: a name of at least two characters, a court, a formation, and at
        // least two invited players. For example, "FC" with a court, a formation and two players
        // enables the button; "F" or a single player disables it.
        if (!CommonUtils.isEmptyString(matchName) && matchName.length() >= 2 && court != null && !CommonUtils.isEmptyString(formationJson) && (invitedPlayers != null && invitedPlayers.size() >= 2)) {
            createMatch.setEnabled(true);
        } else {
            createMatch.setEnabled(false);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 20003 && resultCode == RESULT_OK) {
            // A result without this extra leaves court null, and the check below then disables
            // create.
            court = (CourtInfoItem) data.getSerializableExtra("court_item_info");
            if (court != null) {
                pickCourt.setText(court.getCourtName());
                pickCourt.setTextColor(app.getResources().getColor(R.color.common_white_color));
            }
            updateCreateButton();
        } else if (requestCode == 20009 && resultCode == RESULT_OK) {
            formationJson = data.getStringExtra("formation_json");
        } else if (requestCode == 20010 && resultCode == RESULT_OK) {
            // Replaces the list wholesale with the returned selection, then redraws the labels and
            // the list view at once.
            invitedPlayers = (List<TeamPlayerInfo>) data.getSerializableExtra("m_intent_team_player_list");
            setupContentView();
        }
    }

    @Override
    public void receiveResult(TaskMark taskMark, ActionException e, Object resultObj) {
        // Dismissed first, so the dialog closes whatever the outcome.
        dismissProgressDialog();
        if (taskMark instanceof PageTaskMark) {
            if (taskMark.getTaskStatus() == 0) {
                MatchInfoItem matchItem = (MatchInfoItem) resultObj;
                // A current GPS status of 1 on the cached equipment info leads to the sync screen
                // with the new match's name and id; any other status opens MAGpsFrame with only
                // the id.
                if (app.getPhoRawCache().getEquipmentFireWareInfo().getCurrGpsStatus() == 1) {
                    Intent intent = new Intent(this, SyncDataFrame.class);
                    intent.setPackage(app.getPackageName());
                    intent.putExtra("m_enter_sync_data_type", 0);
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    intent.putExtra("m_match_name",matchItem.getMatchName());
                    intent.putExtra("m_match_id", matchItem.getId());
                    startActivity(intent);
                } else {
                    Intent intent = new Intent(this, MAGpsFrame.class);
                    intent.setPackage(app.getPackageName());
                    intent.putExtra("m_match_id", matchItem.getId());
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(intent);
                }
                // Finished in both branches, so the filled form is not kept.
                finish();
            } else if (taskMark.getTaskStatus() == 2) {
                // Status 2 shows the service's error message; other statuses only close the
                // dialog.
                Toast.makeText(this, e.getExMessage(), Toast.LENGTH_SHORT).show();
            }
        }
    }
}
