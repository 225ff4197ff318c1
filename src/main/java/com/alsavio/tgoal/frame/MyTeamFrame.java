/*
 * Team screen that shows either the team's player list or a no-team page in R.id.view_container,
 * chosen from the user info cached in shared preferences. onCreate starts a server request for
 * user info. refreshTeam re-reads the cache on every onResume, on a set of handler messages and
 * when a SearchTaskMark result reports status 0. The toolbar edit button appears only for the team
 * leader or for role ids 1 and 2. It opens the team-match creation screen, or, when a match invite
 * is still pending, a dialog that sends the user to sync or GPS depending on the device's GPS
 * status.
 */
package com.alsavio.tgoal.frame;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.support.v4.app.FragmentManager;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import com.alsavio.tgoal.BackToolBarActivity;
import com.alsavio.tgoal.PhoApplication;
import com.alsavio.tgoal.R;
import com.alsavio.tgoal.bean.BaseUserInfo;
import com.alsavio.tgoal.bean.TeamInfo;
import com.alsavio.tgoal.message.team.TeamEmptyFragment;
import com.alsavio.tgoal.message.team.TeamPlayerListFragment;
import com.alsavio.tgoal.task.SearchTaskMark;
import com.alsavio.tgoal.view.CommonDialog;
import com.seldetro.data.ResultReceiver;
import com.seldetro.data.type.TaskMark;
import com.t.seldetro.service.ActionException;
import com.umeng.analytics.MobclickAgent;

/**
 * 我的球队.
 */
public class MyTeamFrame extends BackToolBarActivity implements View.OnClickListener, ResultReceiver {

    /**
     * Tags let the two show methods reuse fragments the FragmentManager already holds.
     */
    private static final String TAG_TEAM_DATA = "fragment_tag_my_team_data";
    private static final String TAG_TEAM_EMPTY = "fragment_tag_my_team_empty";
    /**
     * Kept so subHandleMessage can forward message codes to the list; assigned only when the team
     * list is shown.
     */
    private TeamPlayerListFragment teamDataFragment;
    private TextView editButton;
    /**
     * Reloaded from shared preferences by setupContentView and refreshTeam; onClick and the dialog
     * read whatever was loaded last.
     */
    private BaseUserInfo userInfo;
    private Dialog dialog;
    private FragmentManager fragmentManager;

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.my_team_frame);
        //从服务器拉取球员最新数据
        this.application.getServiceWraper()
                .getUserInfo(this, this.application.getTaskMarkPool().getUserInfoTaskMark());
        // Sets the main-screen team "new" preference to false once this screen has been opened.
        this.application.getSharedPrefManager().setShowMainTeamNew(false);
        // refreshTeam uses this from onResume, which runs only after onCreate returns.
        fragmentManager = this.getSupportFragmentManager();
    }

    @Override
    protected String getTitleViewText() {
        return this.getString(R.string.team_detail_info_title);
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onPageStart("Page_Team");
        // Rebuilds on every resume, so team changes made on other screens appear on return.
        refreshTeam();
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("Page_Team");
    }

    @Override
    protected void setupToolbar(Toolbar toolbar) {
        super.setupToolbar(toolbar);
        // editButton must be found before setupContentView sets its visibility; refreshTeam
        // applies the same rule again later.
        editButton = (TextView) toolbar.findViewById(R.id.toolbar_edit);
        setupContentView();
    }

    private void setupContentView() {
        userInfo = application.getSharedPrefManager().getUserInfo();
        TeamInfo team = userInfo.getTeamInfo();
        // The button shows only when there is a team and the user is its leader or has role id 1
        // or 2; for example, a non-leader with role 3 gets GONE.
        if (team != null) {
            if (userInfo.getId() == team.getLeaderId()
                    || userInfo.getRoleId() == 1
                    || userInfo.getRoleId() == 2) {
                editButton.setVisibility(View.VISIBLE);
                editButton.setText(R.string.create_team_match);
                editButton.setTextColor(getResources().getColor(R.color.common_green_color));
                editButton.setOnClickListener(this);
            } else {
                editButton.setVisibility(View.GONE);
            }
        } else {
            editButton.setVisibility(View.GONE);
        }
    }

    /**
     * 第一次进球队列表显示引导页面.
     */
    private void showTeamGuideIfNeeded() {
        // Launches TeamGuideFrame whenever the preference flag is true; refreshTeam calls this
        // only when the user has a team.
        boolean showGuideView = this.application.getSharedPrefManager().isShowTeamGuideView();
        if (showGuideView) {
            final Intent intent = new Intent(this, TeamGuideFrame.class);
            // NEW_TASK with SINGLE_TOP keeps a second launch from stacking another guide on top of
            // one already at the top.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP);
            intent.setPackage(this.getPackageName());
            this.startActivity(intent);

        }
    }

    /**
     * 显示球队球员数据，或没有球队页面.
     */
    private void refreshTeam() {
        // Read fresh each time, so a team joined or left since the last call changes which
        // fragment is shown.
        userInfo = application.getSharedPrefManager().getUserInfo();
        TeamInfo team = userInfo.getTeamInfo();
        if (team != null) {
            // The guide is checked before the list fragment is attached.
            showTeamGuideIfNeeded();
            this.showTeamDataFragment();
            if (userInfo.getId() == team.getLeaderId()
                    || userInfo.getRoleId() == 1
                    || userInfo.getRoleId() == 2) {
                editButton.setVisibility(View.VISIBLE);
                editButton.setText(R.string.create_team_match);
                editButton.setTextColor(getResources().getColor(R.color.common_green_color));
                editButton.setOnClickListener(this);
            } else {
                editButton.setVisibility(View.GONE);
            }
        } else {
            editButton.setVisibility(View.GONE);
            this.showEmptyTeamFragment();
        }
    }

    /**
     * 展示没有球队的界面.
     */
    private void showEmptyTeamFragment() {
        // Reuses the tagged fragment if the manager still holds one.
        TeamEmptyFragment teamEmptyFragment = (TeamEmptyFragment) fragmentManager.findFragmentByTag(TAG_TEAM_EMPTY);
        if (teamEmptyFragment == null) {
            teamEmptyFragment = TeamEmptyFragment.newInstance();
        }
        // commitAllowingStateLoss lets this run from message and result callbacks even after the
        // activity state has been saved; in that case the swap may be lost if the activity is
        // restored.
        fragmentManager.beginTransaction()
                .replace(R.id.view_container, teamEmptyFragment, TAG_TEAM_EMPTY).commitAllowingStateLoss();
    }

    /**
     * 显示球员数据列表.
     */
    private void showTeamDataFragment() {
        // Stored in the field so later messages can reach the same instance.
        teamDataFragment =
                (TeamPlayerListFragment) fragmentManager.findFragmentByTag(TAG_TEAM_DATA);
        if (teamDataFragment == null) {
            teamDataFragment = TeamPlayerListFragment.newInstance();
        }
        fragmentManager.beginTransaction()
                .replace(R.id.view_container, teamDataFragment, TAG_TEAM_DATA).commitAllowingStateLoss();
    }

    @Override
    public void subHandleMessage(Message msg) {
        super.subHandleMessage(msg);
        switch (msg.what) {
            // Each of these codes rebuilds the screen and then passes the code to the player list
            // so it can refresh its own view.
            case 5004:
            case 5035:
            case 5527:
            case 5528:
            case 5529:
            case 20008:
                this.refreshTeam();
                // The field stays null until the team list has been shown once.
                if (this.teamDataFragment != null) {
                    this.teamDataFragment.flushView(msg.what);
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            // The button gets this listener only when it is made visible for the leader or role 1
            // or 2.
            case R.id.toolbar_edit:
                if (userInfo.getMatchInvite() == null) {//没有未完成的比赛邀请
                    final Intent intent = new Intent(this, CreateTeamMatchFrame.class);
                    intent.setPackage(getPackageName());
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                    startActivity(intent);
                } else {
                    // A pending invite blocks creating a new match; the dialog offers to continue
                    // the pending one instead.
                    showUnfinishedMatchDialog();
                }
                break;
            default:
                break;
        }
    }

    /**
     * 显示有未完成比赛的提示dialog.
     */
    private void showUnfinishedMatchDialog() {
        // Cancel only closes the dialog; confirm routes the user to finish the pending match.
        CommonDialog.Builder builder = new CommonDialog.Builder(this);
        builder.setTitle(this.getString(R.string.agps_dialog_enter_title));
        builder.setMessage(
                this.getResources().getString(R.string.create_team_match_un_finish_tips));
        builder.setNegativeButton(this.getResources().getString(R.string.cancel),
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
        builder.setPositiveButton(this.getResources().getString(R.string.confirm),
                new DialogInterface.OnClickListener() {
                    public void onClick(
                            DialogInterface dialog, int which) {
                        dialog.dismiss();
                        // GPS status 1 leads to SyncDataFrame and any other value to MAGpsFrame;
                        // both receive the pending invite's match id as m_match_id.
                        if (((PhoApplication) application).getPhoRawCache().getEquipmentFireWareInfo().getCurrGpsStatus()
                                == 1) {
                            //智能设备已开，调到同步数据界面
                            Intent intent = new Intent(MyTeamFrame.this, SyncDataFrame.class);
                            intent.setPackage(getPackageName());
                            intent.putExtra("m_match_id",
                                    userInfo.getMatchInvite().getMatchId());
                            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            startActivity(intent);
                        } else {
                            //智能设备未开，跳转至GPS界面
                            Intent intent = new Intent(MyTeamFrame.this, MAGpsFrame.class);
                            intent.setPackage(getPackageName());
                            intent.putExtra("m_match_id",
                                    userInfo.getMatchInvite().getMatchId());
                            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            startActivity(intent);
                        }
                    }
                });
        // Kept in the field once created.
        dialog = builder.create();
        dialog.show();
    }

    @Override
    public void receiveResult(final TaskMark mark, final ActionException e,
                              final Object data) {
        // Only a SearchTaskMark with status 0 triggers a refresh; other marks and other statuses
        // are ignored.
        if (mark instanceof SearchTaskMark) {
            if (mark.getTaskStatus() == 0) {
                refreshTeam();
            }
        }
    }
}
