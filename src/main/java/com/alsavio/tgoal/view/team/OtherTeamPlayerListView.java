/*
 * Shows another team's profile as one scrolling list: a header with logo, name, creation date,
 * city, player count and message, then one row per player. When the base browser calls
 * postTaskMarkUpdate, the team id from a TeamIdTaskMark is sent to the service wrapper along with
 * this view. receiveResult then stores the returned TeamPlayersInfo, swaps in its player list and
 * fills the header through showEmptyState. The header views are looked up in createAdapter, so
 * they exist only after the adapter has been created, and showEmptyState relies on that. Tapping a
 * player row opens that player's profile screen, using the player object tagged on the row.
 */
package com.alsavio.tgoal.view.team;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alsavio.tgoal.PhoApplication;
import com.alsavio.tgoal.R;
import com.alsavio.tgoal.bean.CityInfo;
import com.alsavio.tgoal.bean.ProvinceInfo;
import com.alsavio.tgoal.bean.TeamInfo;
import com.alsavio.tgoal.bean.TeamPlayerInfo;
import com.alsavio.tgoal.bean.TeamPlayersInfo;
import com.alsavio.tgoal.frame.UserFriendCenterFrame;
import com.alsavio.tgoal.fresco.CommonDraweeView;
import com.alsavio.tgoal.task.TeamIdTaskMark;
import com.seldetro.data.type.TaskMark;
import com.t.seldetro.service.ActionException;
import com.t.goalui.browser.HeaderFooterAdapter;
import com.t.goalui.browser.ListDividerDecoration;
import com.t.goalui.browser.RecyclerViewItemBrowser;
import com.t.goalui.view.CustomFontTextView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class OtherTeamPlayerListView extends RecyclerViewItemBrowser<PhoApplication> implements View.OnClickListener {
    private CommonDraweeView teamLogoView;
    private TextView teamNameView;

    private TextView createDateView;

    private TextView cityView;
    private TextView playerCountView;
    private TextView messageView;

    /**
     * Holds the last successful team detail result. It is null until receiveResult gets a non-null
     * value, and showEmptyState does nothing while it is null.
     */
    private TeamPlayersInfo teamDetail;
    /**
     * Backs the player rows. It starts empty, so getItemCount returns 0 before any data arrives,
     * and receiveResult replaces the list rather than filling it.
     */
    private List<TeamPlayerInfo> playerList = new ArrayList<>();

    public OtherTeamPlayerListView(Context context) {
        super(context);
    }

    public OtherTeamPlayerListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected boolean isCustomLayout() {
        return true;
    }

    @Override
    protected RecyclerView.LayoutManager createLayoutManager() {
        return new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false);
    }

    @Override
    protected RecyclerView.Adapter createAdapter() {
        PlayerAdapter adapter = new PlayerAdapter();

        // The player adapter is wrapped so the team header can sit above the rows. The wrapper
        // gets its own vertical LinearLayoutManager, separate from the one createLayoutManager
        // returns.
        HeaderWrapperAdapter tmpAdapter = new HeaderWrapperAdapter(
                new LinearLayoutManager(getContext(),
                        LinearLayoutManager.VERTICAL, false), adapter);

        LayoutInflater inflater = LayoutInflater.from(app);
        // The layout is inflated with no parent, so the layout_ attributes on its root are not
        // applied at inflation.
        View topLayout = inflater.inflate(R.layout.other_team_top_layout, null);

        // These header fields are assigned only here, and showEmptyState writes to them, so it
        // must not run before the adapter is created.
        teamLogoView = (CommonDraweeView) topLayout.findViewById(R.id.team_logo);
        teamNameView = (TextView) topLayout.findViewById(R.id.team_name);

        createDateView = (TextView) topLayout.findViewById(R.id.team_create_date);

        cityView = (TextView) topLayout.findViewById(R.id.team_city);
        playerCountView = (TextView) topLayout.findViewById(R.id.player_count);
        messageView = (TextView) topLayout.findViewById(R.id.team_message);


        tmpAdapter.addHeader(topLayout);

        return tmpAdapter;
    }

    @Override
    protected void configureRecyclerView(RecyclerView recyclerView) {
        ListDividerDecoration decoration = new ListDividerDecoration(app, 1);
        decoration.setPadding(0, 0, 0, 2);
        recyclerView.addItemDecoration(decoration);

        super.configureRecyclerView(recyclerView);
    }

    @Override
    protected void postTaskMarkUpdate(TaskMark mark) {
        // The cast assumes the mark is a TeamIdTaskMark; any other mark type throws
        // ClassCastException here.
        TeamIdTaskMark tMark = (TeamIdTaskMark)mark;

        // This view is passed along with the mark, and receiveResult below checks for a
        // TeamIdTaskMark to pick up the answer.
        app.getServiceWraper().getTeamDetailInfo(this, mark, tMark.getTeamId());
    }

    private class PlayerAdapter extends RecyclerView.Adapter<PlayerViewHolder> {
        @Override
        public PlayerViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            LayoutInflater inflater = LayoutInflater.from(getContext());
            View rootView = inflater.inflate(R.layout.team_player_item, parent, false);

            return new PlayerViewHolder(rootView);
        }

        @Override
        public void onBindViewHolder(PlayerViewHolder holder, int position) {
            // Skips binding entirely while no players are loaded.
            if (playerList.size() > 0) {
                TeamPlayerInfo player = playerList.get(position);

                // Role ids work as follows: 1 shows the captain badge on red, and 2 shows the
                // vice-captain badge on orange. A 3 hides the badge with INVISIBLE rather than
                // GONE, so its space in the row is kept.
                int roleId = player.getRoleId();
                if (roleId == 1) {//captain
                    holder.captainView.setVisibility(View.VISIBLE);
                    holder.captainView.setText(app.getString(R.string.team_detail_info_captain));
                    holder.captainView.setBackgroundResource(R.drawable.common_red_big_corners_shape_bg);
                } else if (roleId == 2) {//vice-captain
                    holder.captainView.setVisibility(View.VISIBLE);
                    holder.captainView.setText(app.getString(R.string.team_detail_info_vice_captain));
                    holder.captainView.setBackgroundResource(R.drawable.common_orange_shape_bg);
                } else if (roleId == 3) {//normal
                    holder.captainView.setVisibility(View.INVISIBLE);
                }

                holder.iconView.loadImageUrl(player.getImageUrl(), R.drawable.user_default_icon);
                holder.nameView.setText(player.getNickName());

                holder.numberView.setText(String.valueOf(player.getTeamNumber()));

                // Only the first comma-separated code picks the label. For a position string "6,8"
                // the row shows the CMF label on green. Code 0 is yellow, codes 1 to 3 are blue, 4
                // to 8 are green and 9 to 12 are red.
                String[] positionList = player.getPosition().split(",");
                if (positionList[0].equals("0")) {//守门员
                    holder.positionView.setText(app.getString(R.string.gk_english_text));
                    holder.positionView.setBackgroundResource(R.drawable.user_preview_position_yellow_bg);
                } else if (positionList[0].equals("1")) {//左后卫
                    holder.positionView.setText(app.getString(R.string.lb_english_text));
                    holder.positionView.setBackgroundResource(R.drawable.user_preview_position_blue_bg);
                } else if (positionList[0].equals("2")) {//中后卫
                    holder.positionView.setText(app.getString(R.string.cb_english_text));
                    holder.positionView.setBackgroundResource(R.drawable.user_preview_position_blue_bg);
                } else if (positionList[0].equals("3")) {//右后卫
                    holder.positionView.setText(app.getString(R.string.rb_english_text));
                    holder.positionView.setBackgroundResource(R.drawable.user_preview_position_blue_bg);
                } else if (positionList[0].equals("4")) {//防守中场
                    holder.positionView.setText(app.getString(R.string.dmf_english_text));
                    holder.positionView.setBackgroundResource(R.drawable.user_preview_position_green_bg);
                } else if (positionList[0].equals("5")) {//左中场
                    holder.positionView.setText(app.getString(R.string.lmf_english_text));
                    holder.positionView.setBackgroundResource(R.drawable.user_preview_position_green_bg);
                } else if (positionList[0].equals("6")) {//中中场
                    holder.positionView.setText(app.getString(R.string.cmf_english_text));
                    holder.positionView.setBackgroundResource(R.drawable.user_preview_position_green_bg);
                } else if (positionList[0].equals("7")) {//右中场
                    holder.positionView.setText(app.getString(R.string.rmf_english_text));
                    holder.positionView.setBackgroundResource(R.drawable.user_preview_position_green_bg);
                } else if (positionList[0].equals("8")) {//进攻中场
                    holder.positionView.setText(app.getString(R.string.amf_english_text));
                    holder.positionView.setBackgroundResource(R.drawable.user_preview_position_green_bg);
                } else if (positionList[0].equals("9")) {//左前锋---红色
                    holder.positionView.setText(app.getString(R.string.lwf_english_text));
                    holder.positionView.setBackgroundResource(R.drawable.user_preview_position_red_bg);
                } else if (positionList[0].equals("10")) {//双影锋
                    holder.positionView.setText(app.getString(R.string.ss_english_text));
                    holder.positionView.setBackgroundResource(R.drawable.user_preview_position_red_bg);
                } else if (positionList[0].equals("11")) {//右前锋
                    holder.positionView.setText(app.getString(R.string.rwf_english_text));
                    holder.positionView.setBackgroundResource(R.drawable.user_preview_position_red_bg);
                } else if (positionList[0].equals("12")) {//中前锋,靠后
                    holder.positionView.setText(app.getString(R.string.cf_english_text));
                    holder.positionView.setBackgroundResource(R.drawable.user_preview_position_red_bg);
                }
                // The player is tagged on the row root so onItemClick can read it back without
                // indexing into playerList.
                holder.rootView.setTag(R.id.value_tag, player);
            }
        }

        @Override
        public int getItemCount() {
            // Counts only players; the header row is added by the wrapping adapter through
            // addHeader.
            return playerList.size();
        }
    }

    /**
     * Caches the row's child views once per holder, so binding avoids repeated findViewById calls.
     */
    private class PlayerViewHolder extends RecyclerView.ViewHolder {
        private View rootView;

        private CommonDraweeView iconView;
        private TextView nameView;
        private TextView captainView;
        private CustomFontTextView positionView;
        private CustomFontTextView numberView;

        public PlayerViewHolder(View itemView) {
            super(itemView);
            rootView = itemView;
            iconView = (CommonDraweeView) itemView.findViewById(R.id.player_icon);
            nameView = (TextView) itemView.findViewById(R.id.player_name);

            captainView = (TextView) itemView.findViewById(R.id.team_leader);
            positionView = (CustomFontTextView) itemView.findViewById(R.id.player_position);
            numberView = (CustomFontTextView) itemView.findViewById(R.id.player_number);
        }
    }

    /**
     * Adds nothing to HeaderFooterAdapter; it passes the layout manager and the wrapped adapter
     * straight to the base constructor.
     */
    private class HeaderWrapperAdapter extends HeaderFooterAdapter {
        public HeaderWrapperAdapter(RecyclerView.LayoutManager layoutManager, RecyclerView.Adapter wrapper) {
            super(layoutManager, wrapper);
        }
    }

    /**
     * Fills the header from teamDetail. receiveResult calls it after playerList has been replaced,
     * so the player count shown is the size of the new list.
     */
    private void showEmptyState(){
        if (teamDetail != null){
            TeamInfo teamInfo = teamDetail.getTeamInfo();

            teamLogoView.loadImageUrl(teamInfo.getTeamIcon(), R.drawable.user_default_icon);
            teamNameView.setText(teamInfo.getTeamName());

            // The pattern comes from a string resource and the default locale is used, since no
            // Locale is passed.
            SimpleDateFormat format = new SimpleDateFormat(app.getString(R.string.running_record_group_date_format));
            // The creation time is treated as seconds and multiplied by 1000L into milliseconds,
            // so 1,000 becomes 1,000,000 ms. The long literal keeps the multiplication in long
            // arithmetic.
            String createDate = format.format(new Date(teamInfo.getCreateTeamTime()*1000L));
            createDateView.setText(app.getString(R.string.team_detail_info_create_time, createDate));

            //省
            ProvinceInfo provinceInfo = null;

            // If no province id matches, provinceInfo stays null and no city is searched.
            List<ProvinceInfo> provinceList = app.getPhoRawCache().getProvinceInfos();
            // Scans the cached province list linearly for the team's province id; the first match
            // wins.
            for (int i = 0;i < provinceList.size(); i++) {
                ProvinceInfo info = provinceList.get(i);

                if (teamInfo.getProvinceId() == info.getId()){
                    provinceInfo = info;
                    break;
                }
            }

            // The name stays empty when no province or city matches, and the city line is still
            // shown with an empty name.
            String cityName = "";
            // Cities are searched only inside the matched province, so a city id is looked up only
            // together with its province id.
            if (provinceInfo != null){//先找到所在的省份
                List<CityInfo> cityList = provinceInfo.getCitys();
                for (int i = 0; i < cityList.size(); i++) {
                    CityInfo cityInfo = cityList.get(i);

                    if (teamInfo.getCityId() == cityInfo.getId()){
                        cityName = cityInfo.getName();
                        break;
                    }
                }
            }

            cityView.setText(app.getString(R.string.team_detail_info_city, cityName));

            // The count is taken from playerList.size(), not from a field of the team info.
            playerCountView.setText(app.getString(R.string.team_detail_info_player_count, String.valueOf(playerList.size())));
            messageView.setText(teamInfo.getTeamMess());
        }
    }


    @Override
    protected void onItemClick(RecyclerView.ViewHolder holder, View childView, int position) {
        super.onItemClick(holder, childView, position);

        // Only player rows react here; other holder types get just the base class handling.
        if (holder instanceof PlayerViewHolder){
            PlayerViewHolder viewHolder = (PlayerViewHolder)holder;
            // Reads back the player that onBindViewHolder tagged on the row root.
            TeamPlayerInfo player = (TeamPlayerInfo)viewHolder.rootView.getTag(R.id.value_tag);

            Intent intent = new Intent(app, UserFriendCenterFrame.class);
            // NEW_TASK is required because the activity is started from the application context
            // rather than from an activity. SINGLE_TOP reuses the profile screen if it is already
            // on top.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP);
            intent.putExtra("m_friend_user_id", player.getId());
            // Setting the package restricts the intent to this app's own package.
            intent.setPackage(app.getPackageName());
            app.startActivity(intent);
        }
    }

    @Override
    public void receiveResult(TaskMark tm, ActionException e, Object val) {
        // The base class handles the result first; this override then reacts only to team detail
        // marks.
        super.receiveResult(tm, e, val);

        if (tm instanceof TeamIdTaskMark){
            // Status 0 with a non-null value counts as success. Any other status or a null value
            // leaves teamDetail and the player list unchanged.
            if (tm.getTaskStatus() == 0 && val != null){
                teamDetail = (TeamPlayersInfo)val;

                if (teamDetail != null){
                    playerList = teamDetail.getPlayerInfoList();
                    showEmptyState();
                }
            }
        }
    }
}
