/*
 * Lists the team's teammates with checkboxes so that some can be picked. Loading starts
 * automatically. postTaskMarkUpdate asks the service wrapper for the teammate list, and
 * receiveResult replaces playerList and copies selections from selectedPlayers onto it by id.
 * Tapping a row flips that player's selected flag, sends the whole list on as chain message 20011
 * and rebinds the rows. Players with status 1 are drawn with a mask and mark instead of a
 * checkbox, and they ignore taps. Earlier selections reach a new list only if
 * setSelectedPlayerList was called before the result arrives.
 */
package com.alsavio.tgoal.view.team;

import android.content.Context;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.alsavio.tgoal.PhoApplication;
import com.alsavio.tgoal.R;
import com.alsavio.tgoal.bean.TeamPlayerInfo;
import com.alsavio.tgoal.fresco.CommonDraweeView;
import com.alsavio.tgoal.task.UploadTaskMark;
import com.seldetro.data.type.TaskMark;
import com.t.seldetro.service.ActionException;
import com.t.goalui.browser.ListDividerDecoration;
import com.t.goalui.browser.RecyclerViewItemBrowser;
import com.t.goalui.view.CustomFontTextView;

import java.util.ArrayList;
import java.util.List;

public class TeamUnInvitedPlayerListView  extends RecyclerViewItemBrowser<PhoApplication> {

    /**
     * Teammates as returned by the service; each entry's isSelected flag is the only source of its
     * checkbox state.
     */
    private List<TeamPlayerInfo> playerList = new ArrayList<>();
    /**
     * Earlier picks, read only in receiveResult to seed the selected flags of a newly loaded list.
     */
    private List<TeamPlayerInfo> selectedPlayers = new ArrayList<>();

    public TeamUnInvitedPlayerListView(Context context) {
        super(context);
    }

    public TeamUnInvitedPlayerListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Stores the caller's list itself, not a copy. It takes effect at the next accepted load and
     * does not change rows already shown.
     */
    public void setSelectedPlayerList(List<TeamPlayerInfo> selectedPlayerList){
        this.selectedPlayers = selectedPlayerList;
    }

    @Override
    protected boolean isAutoLoad() {
        return true;
    }

    @Override
    protected RecyclerView.LayoutManager createLayoutManager() {
        return new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false);
    }

    @Override
    protected RecyclerView.Adapter updateLoadState() {
        return new UninvitedPlayerAdapter();
    }

    @Override
    protected void configureRecyclerView(RecyclerView recyclerView) {
        ListDividerDecoration dividerDecoration = new ListDividerDecoration(app, LinearLayoutManager.VERTICAL);
        dividerDecoration.setPadding(0,0,0,4);
        recyclerView.addItemDecoration(dividerDecoration);
        super.configureRecyclerView(recyclerView);
    }

    @Override
    protected void postTaskMarkUpdate(TaskMark taskMark) {
        // The same mark comes back in receiveResult, which reads the result only when the mark is
        // an UploadTaskMark.
        app.getServiceWraper().getTeamTeammateList(this, taskMark);
    }

    /**
     * The base handler runs first here. The player is read from the row's value_tag, set in
     * onBindViewHolder. Every entry with that id is toggled, so duplicate entries flip together.
     * Example: tapping an unselected player with id 7 selects each id-7 entry, and tapping again
     * clears them.
     */
    @Override
    protected void onItemClick(RecyclerView.ViewHolder holder, View v, int realPosition) {
        super.onItemClick(holder, v, realPosition);
        if(holder instanceof UninvitedPlayerHolder){
            TeamPlayerInfo teamPlayerInfo = (TeamPlayerInfo)(((UninvitedPlayerHolder) holder).rootView.getTag(R.id.value_tag));
            if(teamPlayerInfo.getStatus() != 1) {
                for (TeamPlayerInfo playerInfo : playerList) {
                    if (playerInfo.getId() == teamPlayerInfo.getId()) {
                        playerInfo.setSelected(!playerInfo.isSelected());
                    }
                }
                Message message = Message.obtain();
                message.what = 20011;
                // obj is the live playerList, not a snapshot, so the receiver sees later toggles
                // made on the same objects.
                message.obj = playerList;
                dispatchChainMessage(message);
                // Rebinding redraws every checkbox from the updated flags.
                notifyDataSetChanged();
            }
        }
    }

    @Override
    public void receiveResult(TaskMark taskMark, ActionException exception, Object action) {
        super.receiveResult(taskMark,exception, action);
        // Only an UploadTaskMark with status 0 and a non-null action replaces the list; in every
        // other case the previous playerList stays.
        if(taskMark instanceof UploadTaskMark && taskMark.getTaskStatus() == 0){
            if(action != null){
                playerList = (List<TeamPlayerInfo>) action;
                // carry over the selection state of previously selected players
                if(selectedPlayers.size() > 0){
                    // Each earlier pick copies its own isSelected value, true or false, onto every
                    // new entry with the same id. New players with no match keep the flag they
                    // arrived with. Example: a pick for id 7 with isSelected true marks the new
                    // id-7 entry selected.
                    for(TeamPlayerInfo selectedPlayer:selectedPlayers){
                        for (TeamPlayerInfo playerInfo : playerList) {
                            if (playerInfo.getId() == selectedPlayer.getId()) {
                                playerInfo.setSelected(selectedPlayer.isSelected());
                            }
                        }
                    }
                }
            }
        }

    }

    private class UninvitedPlayerHolder extends RecyclerView.ViewHolder {
        //头像，姓名，位置，队内编号、是否出场过
        private View rootView;
        private CommonDraweeView iconView;
        private TextView nameText;
        private CustomFontTextView positionText;
        private CustomFontTextView numberText;
        private ImageView matchMarkView;
        private CheckBox checkBox;
        private View maskView;
        private View lastItemView;

        public UninvitedPlayerHolder(View itemView) {
            super(itemView);
            // The same object as itemView; onBindViewHolder tags it with the bound player for
            // onItemClick.
            rootView = itemView;
            iconView = (CommonDraweeView) itemView.findViewById(R.id.player_icon);
            nameText = (TextView) itemView.findViewById(R.id.player_name);
            positionText = (CustomFontTextView) itemView.findViewById(R.id.player_position);
            numberText = (CustomFontTextView) itemView.findViewById(R.id.player_number);
            matchMarkView = (ImageView) itemView.findViewById(R.id.have_match_mark);
            checkBox = (CheckBox) itemView.findViewById(R.id.item_check);
            maskView = (View) itemView.findViewById(R.id.mask_layout);
            // Made visible by the adapter only on the final row.
            lastItemView = (View)itemView.findViewById(R.id.last_item);
        }

    }

    private class UninvitedPlayerAdapter extends RecyclerView.Adapter<UninvitedPlayerHolder> {

        @Override
        public UninvitedPlayerHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(getContext()).inflate(R.layout.team_player_uninvited_item, parent, false);

            return new UninvitedPlayerHolder(view);
        }

        @Override
        public void onBindViewHolder(UninvitedPlayerHolder holder, int position) {

            if(playerList.size() > 0){
                TeamPlayerInfo playerInfo = playerList.get(position);
                holder.iconView.loadImageUrl(playerInfo.getImageUrl(),R.drawable.user_default_icon);
                holder.nameText.setText(playerInfo.getNickName());
                holder.numberText.setText(String.valueOf(playerInfo.getTeamNumber()));
                // Status 1 hides the checkbox and shows the match mark and the mask; any other
                // status shows the checkbox. onItemClick ignores status-1 rows too, so a tap can
                // never select them.
                if(playerInfo.getStatus() == 1){
                    holder.checkBox.setVisibility(View.INVISIBLE);
                    holder.matchMarkView.setVisibility(View.VISIBLE);
                    holder.maskView.setVisibility(View.VISIBLE);
                }else {
                    holder.checkBox.setVisibility(View.VISIBLE);
                    holder.matchMarkView.setVisibility(View.INVISIBLE);
                    holder.maskView.setVisibility(View.GONE);
                }

                // Only the first comma-separated code picks the label and badge colour; with no
                // comma the whole string is used. Example: "6,8" takes "6" and shows the cmf label
                // on the green background. Codes other than 0 to 12 set neither label nor
                // background.
                String[] split = playerInfo.getPosition().split(",");
                // Colour groups by code: 0 is yellow, 1 to 3 blue, 4 to 8 green, and 9 to 12 red.
                if(split[0].equals("0")){
                    holder.positionText.setText(app.getString(R.string.gk_english_text));
                    holder.positionText.setBackgroundResource(R.drawable.user_preview_position_yellow_bg);
                }else if(split[0].equals("1")){
                    holder.positionText.setText(app.getString(R.string.lb_english_text));
                    holder.positionText.setBackgroundResource(R.drawable.user_preview_position_blue_bg);
                }else if(split[0].equals("2")){
                    holder.positionText.setText(app.getString(R.string.cb_english_text));
                    holder.positionText.setBackgroundResource(R.drawable.user_preview_position_blue_bg);
                }else if(split[0].equals("3")){
                    holder.positionText.setText(app.getString(R.string.rb_english_text));
                    holder.positionText.setBackgroundResource(R.drawable.user_preview_position_blue_bg);
                }else if(split[0].equals("4")){
                    holder.positionText.setText(app.getString(R.string.dmf_english_text));
                    holder.positionText.setBackgroundResource(R.drawable.user_preview_position_green_bg);
                }else if(split[0].equals("5")){
                    holder.positionText.setText(app.getString(R.string.lmf_english_text));
                    holder.positionText.setBackgroundResource(R.drawable.user_preview_position_green_bg);
                }else if(split[0].equals("6")){
                    holder.positionText.setText(app.getString(R.string.cmf_english_text));
                    holder.positionText.setBackgroundResource(R.drawable.user_preview_position_green_bg);
                }else if(split[0].equals("7")){
                    holder.positionText.setText(app.getString(R.string.rmf_english_text));
                    holder.positionText.setBackgroundResource(R.drawable.user_preview_position_green_bg);
                }else if(split[0].equals("8")){
                    holder.positionText.setText(app.getString(R.string.amf_english_text));
                    holder.positionText.setBackgroundResource(R.drawable.user_preview_position_green_bg);
                }else if(split[0].equals("9")){
                    holder.positionText.setText(app.getString(R.string.lwf_english_text));
                    holder.positionText.setBackgroundResource(R.drawable.user_preview_position_red_bg);
                }else if(split[0].equals("10")){
                    holder.positionText.setText(app.getString(R.string.ss_english_text));
                    holder.positionText.setBackgroundResource(R.drawable.user_preview_position_red_bg);
                }else if(split[0].equals("11")){
                    holder.positionText.setText(app.getString(R.string.rwf_english_text));
                    holder.positionText.setBackgroundResource(R.drawable.user_preview_position_red_bg);
                }else if(split[0].equals("12")){
                    holder.positionText.setText(app.getString(R.string.cf_english_text));
                    holder.positionText.setBackgroundResource(R.drawable.user_preview_position_red_bg);
                }

                // The checked state is set on every bind from isSelected, so a reused holder does
                // not keep another player's tick.
                if(playerInfo.isSelected()){
                    holder.checkBox.setChecked(true);
                }else {
                    holder.checkBox.setChecked(false);
                }
                // Only the final row shows lastItemView; with five players that is position 4.
                if(position == getItemCount()-1){
                    holder.lastItemView.setVisibility(View.VISIBLE);
                }else {
                    holder.lastItemView.setVisibility(View.GONE);
                }

                // onItemClick reads this tag back to find the tapped player.
                holder.rootView.setTag(R.id.value_tag, playerInfo);

            }
        }

        @Override
        public int getItemCount() {
            return playerList.size();
        }
    }
}
