/*
 * Shows a team's header (logo, name, creation date, city, player count and feature entries) above
 * a refreshable vertical list of players, and lets the team leader manage members by long press.
 * updateLoadState builds the header and list adapters once. postTaskMarkUpdate requests team
 * details through the service wrapper, and receiveResult stores the returned player list and fills
 * the header through showErrorState. Long-pressing a player opens a management dialog whose
 * buttons route through onClick to role, transfer or removal service calls; their results come
 * back to receiveResult, which calls handleRefreshLoadItem and shows failures as toasts. The
 * fields selectedPlayer, managerDialog and userInfo are shared by dialog setup, onClick and result
 * handling, so the dialog must be built before its buttons are used.
 */
package com.alsavio.tgoal.view.team;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alsavio.tgoal.PhoApplication;
import com.alsavio.tgoal.R;
import com.alsavio.tgoal.bean.BaseUserInfo;
import com.alsavio.tgoal.bean.CityInfo;
import com.alsavio.tgoal.bean.ProvinceInfo;
import com.alsavio.tgoal.bean.TeamInfo;
import com.alsavio.tgoal.bean.TeamPlayerInfo;
import com.alsavio.tgoal.bean.TeamPlayersInfo;
import com.alsavio.tgoal.frame.ActivityInfoListFrame;
import com.alsavio.tgoal.frame.ModifyTeamInfoFrame;
import com.alsavio.tgoal.frame.TeamDataFrame;
import com.alsavio.tgoal.frame.TeamMatchRecordFrame;
import com.alsavio.tgoal.frame.TeamRankFrame;
import com.alsavio.tgoal.frame.TeamTacticsFrame;
import com.alsavio.tgoal.frame.TeammateFrame;
import com.alsavio.tgoal.frame.UserFriendCenterFrame;
import com.alsavio.tgoal.fresco.CommonDraweeView;
import com.alsavio.tgoal.task.PlayerInfoTaskMark;
import com.alsavio.tgoal.task.PlayerIdTaskMark;
import com.alsavio.tgoal.task.PlayerTaskMark;
import com.alsavio.tgoal.task.TeamIdTaskMark;
import com.alsavio.tgoal.view.CommonDialog;
import com.seldetro.data.type.TaskMark;
import com.t.seldetro.service.ActionException;
import com.t.goalui.browser.HeaderFooterAdapter;
import com.t.goalui.browser.ListDividerDecoration;
import com.t.goalui.browser.RecyclerViewItemBrowser;
import com.t.goalui.view.CustomFontTextView;
import com.umeng.analytics.MobclickAgent;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * Acts as both the list browser and the single click listener for the header entries and the
 * dialog buttons, dispatching on view id in onClick.
 */
public class TeamPlayerListView extends RecyclerViewItemBrowser<PhoApplication> implements View.OnClickListener {

    private CommonDraweeView teamLogo;

    /**
     * Header views looked up in updateLoadState; teammateItem is shown or hidden by showEmptyState
     * according to the stored user's role.
     */
    private TextView teamName, teamDate, teamArea, playerCount, teammateItem;
    private ImageView teamActivityBanner;
    /**
     * Starts empty so getItemCount returns 0 before any data arrives; receiveResult replaces it by
     * reference with the list from the team details.
     */
    private List<TeamPlayerInfo> players = new ArrayList<>();
    /**
     * Last team details response received with status 0; null until then, and showErrorState does
     * nothing while it is null.
     */
    private TeamPlayersInfo teamDetailInfo;
    /**
     * Current user as read from shared preferences; reloaded by showEmptyState and by the success
     * branch for PlayerIdTaskMark, and read by showPlayerManageDialog.
     */
    private BaseUserInfo userInfo;

    public TeamPlayerListView(Context context) {
        super(context);
    }

    public TeamPlayerListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected boolean isRefreshEnabled() {
        return true;
    }

    @Override
    protected RecyclerView.LayoutManager createLayoutManager() {
        return new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false);
    }

    @Override
    protected RecyclerView.Adapter updateLoadState() {
        PlayerAdapter adapter = new PlayerAdapter();
        // The HeaderAdapter gets its own LinearLayoutManager instance, separate from the one
        // returned by createLayoutManager.
        HeaderAdapter headerAdapter = new HeaderAdapter(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false), adapter);
        View headView = LayoutInflater.from(app).inflate(R.layout.my_team_top_layout, null);
        teamActivityBanner = (ImageView) headView.findViewById(R.id.team_activity_banner);
        // Only a client config value of 1 shows the activity banner and wires its click; any other
        // value hides it and leaves it with no listener.
        int isShow = app.getSharedPrefManager().getClientConfigInfo().getTeamActivityKey();
        if (isShow == 1) {
            teamActivityBanner.setOnClickListener(this);
            teamActivityBanner.setVisibility(VISIBLE);
        } else
            teamActivityBanner.setVisibility(GONE);


        teamLogo = (CommonDraweeView) headView.findViewById(R.id.team_logo);
        headView.findViewById(R.id.logo_item).setOnClickListener(this);
        teamName = (TextView) headView.findViewById(R.id.team_name);
        teamName.setOnClickListener(this);
        teamDate = (TextView) headView.findViewById(R.id.team_date);
        teamArea = (TextView) headView.findViewById(R.id.team_area);
        playerCount = (TextView) headView.findViewById(R.id.player_count);
        headView.findViewById(R.id.team_data_item).setOnClickListener(this);
        headView.findViewById(R.id.team_tactics_item).setOnClickListener(this);
        headView.findViewById(R.id.team_rank_item).setOnClickListener(this);
        headView.findViewById(R.id.team_schedule_item).setOnClickListener(this);
        teammateItem = (TextView) headView.findViewById(R.id.team_teammate_item);
        // Sets the teammate entry's visibility from the stored user now, before any team details
        // arrive.
        showEmptyState();
        // Full-width, wrap-content params are set here because the header was inflated with a null
        // parent, so its XML layout attributes were not applied.
        headView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        headerAdapter.addHeader(headView);
        return headerAdapter;
    }

    // Only the leader, captain and vice captain may open the teammate management entry
    private void showEmptyState() {
        // Re-reads the stored user on every call, so a role saved elsewhere is picked up; this
        // also refreshes the field that showPlayerManageDialog reads.
        userInfo = app.getSharedPrefManager().getUserInfo();
        if (userInfo != null) {
            TeamInfo teamInfo = userInfo.getTeamInfo();
            if (teamInfo != null) {
                // If the user or its team info is missing, the entry keeps its current visibility
                // and listener. Role ids 1 and 2 are the same values that pick the captain and
                // vice captain badges in onBindViewHolder.
                if (teamInfo.getLeaderId() != userInfo.getId() && userInfo.getRoleId() != 1 && userInfo.getRoleId() != 2) {
                    teammateItem.setVisibility(GONE);
                    // Clearing the listener keeps a hidden entry inert even if an earlier call had
                    // wired it.
                    teammateItem.setOnClickListener(null);
                } else {
                    teammateItem.setVisibility(VISIBLE);
                    teammateItem.setOnClickListener(this);
                }
            }
        }

    }

    @Override
    protected void configureRecyclerView(RecyclerView receyclerView) {
        // Dividers get a bottom padding of 4 and are added before the base configuration runs.
        ListDividerDecoration itemDecoration = new ListDividerDecoration(app, LinearLayoutManager.VERTICAL);
        itemDecoration.setPadding(0, 0, 0, 4);
        receyclerView.addItemDecoration(itemDecoration);
        super.configureRecyclerView(receyclerView);
    }

    @Override
    protected void postTaskMarkUpdate(TaskMark taskMark) {
        // The task mark must be a TeamIdTaskMark, or the cast throws ClassCastException. This view
        // is passed as the callback, and receiveResult handles the TeamIdTaskMark branch.
        TeamIdTaskMark idTaskMark = (TeamIdTaskMark) taskMark;
        app.getServiceWraper().getTeamDetailInfo(this, idTaskMark, idTaskMark.getTeamId());
    }

    private void showErrorState() {
        // Fills the header from teamDetailInfo. It also stores the team in the teamInfo field,
        // which onClick passes to the edit screen.
        if (teamDetailInfo != null) {
            teamInfo = teamDetailInfo.getTeamInfo();
            teamLogo.loadImageUrl(teamInfo.getTeamIcon(), R.drawable.user_default_icon);
            teamName.setText(teamInfo.getTeamName());
            String format = app.getString(R.string.running_record_group_date_format);
            SimpleDateFormat dateFormat = new SimpleDateFormat(format);
            // The creation time is multiplied by 1000 because Date takes milliseconds; for
            // example, 1500000000 becomes 1500000000000 ms.
            Date date = new Date(teamInfo.getCreateTeamTime() * 1000L);
            String createTimeString = dateFormat.format(date);
            teamDate.setText(app.getString(R.string.team_detail_info_create_time, createTimeString));
            // The city is found in two stages: first the province by id, then only that province's
            // cities. If either lookup misses, cityName stays empty and the area line shows an
            // empty name.
            List<ProvinceInfo> provinceInfos = app.getPhoRawCache().getProvinceInfos();
            String cityName = "";
            ProvinceInfo provinceInfo = null;
            // If no province id matches, provinceInfo stays null and no city is searched.
            for (int i = 0; i < provinceInfos.size(); i++) {
                long id = teamInfo.getProvinceId();
                if (id == provinceInfos.get(i).getId()) {
                    provinceInfo = provinceInfos.get(i);
                    break;
                }
            }
            if (provinceInfo != null) {
                List<CityInfo> cityInfos = provinceInfo.getCitys();
                for (int i = 0; i < cityInfos.size(); i++) {
                    CityInfo cityInfo = cityInfos.get(i);
                    long id = teamInfo.getCityId();
                    if (id == cityInfo.getId()) {
                        cityName = cityInfo.getName();
                        break;
                    }
                }
            }
            teamArea.setText(app.getString(R.string.team_detail_info_city, cityName));
            // The count comes from the players list, which receiveResult replaces before calling
            // this method.
            playerCount.setText(app.getString(R.string.team_detail_info_player_count, String.valueOf(players.size())));
            // Re-evaluates the teammate entry so it follows the latest stored user role.
            showEmptyState();
        }
    }

    /**
     * Adds no behavior of its own over HeaderFooterAdapter.
     */
    private class HeaderAdapter extends HeaderFooterAdapter {

        public HeaderAdapter(RecyclerView.LayoutManager layoutManager, RecyclerView.Adapter childAdapter) {
            super(layoutManager, childAdapter);
        }

    }

    /**
     * Binds rows directly from the outer players field, so replacing that list changes what
     * getItemCount reports.
     */
    private class PlayerAdapter extends RecyclerView.Adapter<PlayerViewHolder> {


        @Override
        public PlayerViewHolder onCreateViewHolder(ViewGroup paramViewGroup, int paramInt) {
            View view = LayoutInflater.from(getContext()).inflate(R.layout.team_player_item, paramViewGroup, false);
            PlayerViewHolder playerHolder = new PlayerViewHolder(view);
            return playerHolder;
        }

        @Override
        public void onBindViewHolder(PlayerViewHolder holder, int position) {
            // Binding is skipped entirely while the list is empty.
            if (players.size() > 0) {
                TeamPlayerInfo teamPlayerInfo = players.get(position);
                // Role 1 shows the captain acronym on red, role 2 shows the vice captain text on
                // orange, and role 3 hides the badge.
                if (teamPlayerInfo.getRoleId() == 1) {
                    holder.leaderBadge.setVisibility(View.VISIBLE);
                    holder.leaderBadge.setText(R.string.team_detail_info_captain_acronym);
                    holder.leaderBadge.setBackgroundResource(R.drawable.common_red_big_corners_shape_bg);
                } else if (teamPlayerInfo.getRoleId() == 2) {
                    holder.leaderBadge.setVisibility(View.VISIBLE);
                    holder.leaderBadge.setText(R.string.team_detail_info_vice_captain);
                    holder.leaderBadge.setBackgroundResource(R.drawable.common_orange_shape_bg);
                } else if (teamPlayerInfo.getRoleId() == 3) {
                    holder.leaderBadge.setVisibility(View.GONE);
                }
                holder.playerIcon.loadImageUrl(teamPlayerInfo.getImageUrl(), R.drawable.user_default_icon);
                holder.playerName.setText(teamPlayerInfo.getNickName());
                holder.numberView.setText(String.valueOf(teamPlayerInfo.getTeamNumber()));
                // Only the first comma-separated position code picks the label. For example, "6,4"
                // uses "6", which gives the cmf label on a green background. Codes 0 to 12 each
                // pick a label: yellow for 0, blue for 1 to 3, green for 4 to 8 and red for 9 to
                // 12.
                String[] playerPositions = teamPlayerInfo.getPosition().split(",");
                if (playerPositions[0].equals("0")) {
                    holder.positionView.setText(((PhoApplication) app).getString(R.string.gk_english_text));
                    holder.positionView.setBackgroundResource(R.drawable.user_preview_position_yellow_bg);
                } else if (playerPositions[0].equals("1")) {
                    holder.positionView.setText(((PhoApplication) app).getString(R.string.lb_english_text));
                    holder.positionView.setBackgroundResource(R.drawable.user_preview_position_blue_bg);
                } else if (playerPositions[0].equals("2")) {
                    holder.positionView.setText(((PhoApplication) app).getString(R.string.cb_english_text));
                    holder.positionView.setBackgroundResource(R.drawable.user_preview_position_blue_bg);
                } else if (playerPositions[0].equals("3")) {
                    holder.positionView.setText(((PhoApplication) app).getString(R.string.rb_english_text));
                    holder.positionView.setBackgroundResource(R.drawable.user_preview_position_blue_bg);
                } else if (playerPositions[0].equals("4")) {
                    holder.positionView.setText(((PhoApplication) app).getString(R.string.dmf_english_text));
                    holder.positionView.setBackgroundResource(R.drawable.user_preview_position_green_bg);
                } else if (playerPositions[0].equals("5")) {
                    holder.positionView.setText(((PhoApplication) app).getString(R.string.lmf_english_text));
                    holder.positionView.setBackgroundResource(R.drawable.user_preview_position_green_bg);
                } else if (playerPositions[0].equals("6")) {
                    holder.positionView.setText(((PhoApplication) app).getString(R.string.cmf_english_text));
                    holder.positionView.setBackgroundResource(R.drawable.user_preview_position_green_bg);
                } else if (playerPositions[0].equals("7")) {
                    holder.positionView.setText(((PhoApplication) app).getString(R.string.rmf_english_text));
                    holder.positionView.setBackgroundResource(R.drawable.user_preview_position_green_bg);
                } else if (playerPositions[0].equals("8")) {
                    holder.positionView.setText(((PhoApplication) app).getString(R.string.amf_english_text));
                    holder.positionView.setBackgroundResource(R.drawable.user_preview_position_green_bg);
                } else if (playerPositions[0].equals("9")) {
                    holder.positionView.setText(((PhoApplication) app).getString(R.string.lwf_english_text));
                    holder.positionView.setBackgroundResource(R.drawable.user_preview_position_red_bg);
                } else if (playerPositions[0].equals("10")) {
                    holder.positionView.setText(((PhoApplication) app).getString(R.string.ss_english_text));
                    holder.positionView.setBackgroundResource(R.drawable.user_preview_position_red_bg);
                } else if (playerPositions[0].equals("11")) {
                    holder.positionView.setText(((PhoApplication) app).getString(R.string.rwf_english_text));
                    holder.positionView.setBackgroundResource(R.drawable.user_preview_position_red_bg);
                } else if (playerPositions[0].equals("12")) {
                    holder.positionView.setText(((PhoApplication) app).getString(R.string.cf_english_text));
                    holder.positionView.setBackgroundResource(R.drawable.user_preview_position_red_bg);
                }
                // Stores the bound player on the row layout, so the click handlers recover it from
                // the holder instead of indexing players.
                holder.itemLayout.setTag(R.id.value_tag, teamPlayerInfo);
            }
        }

        @Override
        public int getItemCount() {
            return players.size();
        }

    }

    /**
     * Caches the row's child views, found once for each inflated row.
     */
    private class PlayerViewHolder extends RecyclerView.ViewHolder {

        private CommonDraweeView playerIcon;
        private TextView playerName, leaderBadge;
        private CustomFontTextView positionView, numberView;
        private RelativeLayout itemLayout;

        public PlayerViewHolder(View itemView) {
            super(itemView);
            itemLayout = (RelativeLayout) itemView.findViewById(R.id.player_item);
            playerIcon = (CommonDraweeView) itemView.findViewById(R.id.player_icon);
            playerName = (TextView) itemView.findViewById(R.id.player_name);
            leaderBadge = (TextView) itemView.findViewById(R.id.team_leader);
            positionView = (CustomFontTextView) itemView.findViewById(R.id.player_position);
            numberView = (CustomFontTextView) itemView.findViewById(R.id.player_number);
        }

    }

    /**
     * managerDialog is created on each long press and read by the dialog button cases in onClick;
     * transferDialog is rebuilt each time the transfer confirmation opens.
     */
    private Dialog managerDialog, transferDialog;
    /**
     * Target of the pending management action. It is set in showPlayerManageDialog and read by
     * onClick, by the transfer dialog and by the PlayerIdTaskMark success branch of receiveResult.
     */
    private TeamPlayerInfo selectedPlayer;
    /**
     * Set from the team details in showErrorState and passed to the team edit screen.
     */
    private TeamInfo teamInfo;

    /**
     * The dialog is created and its shared buttons are wired before any check. It is shown only
     * when the current user is the team leader and the target is neither role 1 nor the user;
     * otherwise the method returns without showing it or setting selectedPlayer.
     */
    private void showPlayerManageDialog(final TeamPlayerInfo teamPlayerInfo) {
        managerDialog = new Dialog(app.getMWindowToken(), R.style.TeamManagerDialog);
        // 主体布局
        View mRootLayout = LayoutInflater.from(app).inflate(R.layout.team_manager_dialog_layout, null);
        TextView appointViceCaptainView = (TextView) mRootLayout.findViewById(R.id.appoint_vice_captain);
        TextView relieveViceCaptainView = (TextView) mRootLayout.findViewById(R.id.relieve_vice_captain);
        View turnOverLeader = mRootLayout.findViewById(R.id.turn_over_leader);
        turnOverLeader.setOnClickListener(this);
        View kickedOutView = mRootLayout.findViewById(R.id.kicked_out);
        kickedOutView.setOnClickListener(this);
        mRootLayout.findViewById(R.id.action_btn_cancel).setOnClickListener(this);
        // This local teamInfo comes from the stored user, not from the field filled by
        // showErrorState.
        TeamInfo teamInfo = userInfo.getTeamInfo();
        if (teamPlayerInfo.getRoleId() == 1 || teamPlayerInfo.getId() == userInfo.getId())
            return;
        if (teamInfo.getLeaderId() != userInfo.getId())
            return;
        selectedPlayer = teamPlayerInfo;
        // A role 2 target gets only the relieve option and a role 3 target only the appoint
        // option; the transfer and remove options are wired in both cases.
        if (teamPlayerInfo.getRoleId() == 2) {
            appointViceCaptainView.setVisibility(View.GONE);
            relieveViceCaptainView.setVisibility(View.VISIBLE);
            relieveViceCaptainView.setOnClickListener(this);
            managerDialog.dismiss();
        } else if (teamPlayerInfo.getRoleId() == 3) {
            appointViceCaptainView.setVisibility(View.VISIBLE);
            relieveViceCaptainView.setVisibility(View.GONE);
            appointViceCaptainView.setOnClickListener(this);
        }

        // The dialog width is 75% of the display width, truncated to an int; for example, 1080 px
        // gives 810 px.
        int mWidth = (int) (app.getMWindowToken().getWindowManager().getDefaultDisplay().getWidth() * 0.75);
        Window win = managerDialog.getWindow();
        win.addFlags(WindowManager.LayoutParams.FLAG_BLUR_BEHIND);
        WindowManager.LayoutParams lp = win.getAttributes();
        lp.width = mWidth;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        managerDialog.getWindow().setAttributes(lp);
        managerDialog.setContentView(mRootLayout);
        managerDialog.setCanceledOnTouchOutside(true);
        managerDialog.show();
    }

    @Override
    protected void onItemClick(RecyclerView.ViewHolder viewHolder, View view, int position) {
        if (viewHolder instanceof PlayerViewHolder) {
            PlayerViewHolder playerViewHolder = (PlayerViewHolder) viewHolder;
            TeamPlayerInfo playerInfo = (TeamPlayerInfo) playerViewHolder.itemLayout.getTag(R.id.value_tag);
            Intent intent = new Intent(app, UserFriendCenterFrame.class);
            // NEW_TASK is needed because the activity is started from the application context
            // rather than from an activity.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP);
            intent.putExtra("m_friend_user_id", playerInfo.getId());
            intent.setPackage(app.getPackageName());
            app.startActivity(intent);
        }
        super.onItemClick(viewHolder, view, position);
    }

    @Override
    protected boolean onItemLongClick(RecyclerView.ViewHolder viewHolder, View view, int position) {
        if (viewHolder instanceof PlayerViewHolder) {
            PlayerViewHolder playerViewHolder = (PlayerViewHolder) viewHolder;
            TeamPlayerInfo playerInfo = (TeamPlayerInfo) playerViewHolder.itemLayout.getTag(R.id.value_tag);
            showPlayerManageDialog(playerInfo);
        }
        return super.onItemLongClick(viewHolder, view, position);
    }

    private void showTransferLeaderDialog() {
        // Rebuilt each time so the message names the currently selected player
        CommonDialog.Builder builder = new CommonDialog.Builder(app.getMWindowToken());
        builder.setTitle(app.getString(R.string.agps_dialog_enter_title));
        builder.setMessage(getResources().getString(R.string.team_detail_manage_turn_over_content_text, selectedPlayer.getNickName()));
        builder.setNegativeButton(getResources().getString(R.string.dialog_btn_cancel), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });

        // Confirming sends the transfer request for selectedPlayer with this view as the callback,
        // then closes the dialog.
        builder.setPositiveButton(getResources().getString(R.string.dialog_btn_ok), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                app.getServiceWraper().transferTeamLeader(TeamPlayerListView.this, app.getTaskMarkPool().createTeamTransferTaskMark(selectedPlayer.getId()), selectedPlayer.getId());
                dialog.dismiss();
            }
        });
        transferDialog = builder.create();
        transferDialog.show();
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        Intent intent = null;
        switch (v.getId()) {
            case R.id.team_name:
            case R.id.logo_item:
                intent = new Intent(app, ModifyTeamInfoFrame.class);
                intent.setPackage(app.getPackageName());
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                // teamInfo stays null until the team details have loaded, so the extra is null
                // before then.
                intent.putExtra("m_team_item_info", teamInfo);
                app.startActivity(intent);
                break;
            case R.id.team_data_item:
                MobclickAgent.onEvent(app.getMWindowToken(), "Click_Team_Data");
                intent = new Intent(app, TeamDataFrame.class);
                intent.setPackage(app.getPackageName());
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                app.startActivity(intent);
                break;
            case R.id.team_tactics_item:
                MobclickAgent.onEvent(app.getMWindowToken(), "Click_Team_Tactic");
                intent = new Intent(app, TeamTacticsFrame.class);
                intent.setPackage(app.getPackageName());
                intent.putExtra("select", false);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                app.startActivity(intent);
                break;
            case R.id.team_schedule_item:
                MobclickAgent.onEvent(app.getMWindowToken(), "Click_Team_Record");
                intent = new Intent(app, TeamMatchRecordFrame.class);
                intent.setPackage(app.getPackageName());
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                app.startActivity(intent);
                break;
            case R.id.team_rank_item:
                MobclickAgent.onEvent(app.getMWindowToken(), "Click_Team_Rank");
                intent = new Intent(app, TeamRankFrame.class);
                intent.setPackage(app.getPackageName());
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                app.startActivity(intent);
                break;
            case R.id.team_teammate_item:
                intent = new Intent(app, TeammateFrame.class);
                intent.setPackage(app.getPackageName());
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                app.startActivity(intent);
                break;
            case R.id.team_activity_banner:
                MobclickAgent.onEvent(app.getMWindowToken(), "Click_Team_Activity");
                intent = new Intent(app, ActivityInfoListFrame.class);
                intent.setPackage(app.getPackageName());
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                app.startActivity(intent);
                break;
            case R.id.appoint_vice_captain:
                // Appoint sends role value 1 and relieve sends 2 to managePlayerRole; each request
                // uses a task mark built from the selected player's id.
                app.getServiceWraper().managePlayerRole(this, app.getTaskMarkPool().createPlayerRoleManageTaskMark(selectedPlayer.getId()), selectedPlayer.getId(), 1);
                if (managerDialog.isShowing())
                    managerDialog.dismiss();
                break;
            case R.id.relieve_vice_captain:
                app.getServiceWraper().managePlayerRole(this, app.getTaskMarkPool().createPlayerRoleManageTaskMark(selectedPlayer.getId()), selectedPlayer.getId(), 2);
                if (managerDialog.isShowing())
                    managerDialog.dismiss();
                break;
            case R.id.turn_over_leader:
                // The management dialog closes before the confirmation opens, so only one of them
                // is on screen.
                if (managerDialog.isShowing())
                    managerDialog.dismiss();
                showTransferLeaderDialog();
                break;
            case R.id.kicked_out:
                // The removal request is sent at once, with no confirmation step.
                app.getServiceWraper().kicketOutPlayer(this, app.getTaskMarkPool().createKickedOutPlayerTaskMark(selectedPlayer.getId()), selectedPlayer.getId());
                managerDialog.dismiss();
                break;
            case R.id.action_btn_cancel:
                if (managerDialog.isShowing())
                    managerDialog.dismiss();
                break;
            default:
                break;
        }
    }

    /**
     * Slides this whole view from minus the banner's height down to its resting position over 800
     * ms; for example, a 120 px banner starts the view 120 px higher. The height is read when the
     * method is called, so it is 0 if the banner has not been laid out yet.
     */
    private void animateBannerIn() {
        teamActivityBanner.setVisibility(VISIBLE);
        ObjectAnimator animator = ObjectAnimator.ofFloat(this, "translationY", -teamActivityBanner.getHeight(), 0);
        AnimatorSet animSet = new AnimatorSet();
        animSet.setDuration(800);
        animSet.play(animator);
        animSet.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
                teamActivityBanner.setVisibility(VISIBLE);
            }

            @Override
            public void onAnimationEnd(Animator animation) {

            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });
        animSet.start();
    }

    @Override
    public void receiveResult(TaskMark result, ActionException exception, Object data) {
        super.receiveResult(result, exception, data);
        // Team details replace the players list and refill the header; a null payload leaves the
        // previous list and header in place.
        if (result instanceof TeamIdTaskMark && result.getTaskStatus() == 0) {
            teamDetailInfo = (TeamPlayersInfo) data;
            if (teamDetailInfo != null) {
                players = teamDetailInfo.getPlayerInfoList();
                showErrorState();
            }
        } else if (result instanceof PlayerInfoTaskMark) {
            handleRefreshLoadItem();
            if (result.getTaskStatus() == 2)
                Toast.makeText(app, exception.getExMessage(), Toast.LENGTH_SHORT).show();
        } else if (result instanceof PlayerIdTaskMark) {
            // On success, the stored user is rewritten so the selected player becomes the leader
            // and the current user drops to role 3, and then chain message 5529 is dispatched.
            // handleRefreshLoadItem runs for every status.
            if (result.getTaskStatus() == 0) {
                userInfo = app.getSharedPrefManager().getUserInfo();
                userInfo.getTeamInfo().setLeaderId(selectedPlayer.getId());
                userInfo.setRoleId(3);
                app.getSharedPrefManager().saveUserInfo(userInfo);
                Message msg = Message.obtain();
                msg.what = 5529;
                dispatchChainMessage(msg);
            } else if (result.getTaskStatus() == 2)
                Toast.makeText(app, exception.getExMessage(), Toast.LENGTH_SHORT).show();
            handleRefreshLoadItem();
        } else if (result instanceof PlayerTaskMark) {
            // handleRefreshLoadItem runs for every status, before any failure toast is shown.
            handleRefreshLoadItem();
            if (result.getTaskStatus() == 2)
                Toast.makeText(app, exception.getExMessage(), Toast.LENGTH_SHORT).show();
        }
    }

}
