/*
 * Shows the players picked for an invitation as a grid five columns wide, each cell with the
 * player's avatar and nickname. The caller hands over the list through setSelectedPlayerList. This
 * view fetches nothing, since postTaskMarkUpdate is empty, and it supplies no empty-state view.
 * Binding reads straight from that list, so its size decides how many cells appear.
 */
package com.alsavio.tgoal.view.team;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alsavio.tgoal.PhoApplication;
import com.alsavio.tgoal.R;
import com.alsavio.tgoal.bean.TeamPlayerInfo;
import com.alsavio.tgoal.fresco.CommonDraweeView;
import com.seldetro.data.type.TaskMark;
import com.t.goalui.browser.ListDividerDecoration;
import com.t.goalui.browser.RecyclerViewItemBrowser;

import java.util.ArrayList;
import java.util.List;

public class TeamInvitedPlayerListView extends RecyclerViewItemBrowser<PhoApplication> {
    /**
     * Starts as an empty list so the grid shows no cells until a list is supplied.
     */
    private List<TeamPlayerInfo> selectedPlayers = new ArrayList<>();

    public TeamInvitedPlayerListView(Context context) {
        super(context);
    }

    public TeamInvitedPlayerListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected RecyclerView.LayoutManager createLayoutManager() {
        // With five columns, 12 players fill three rows, and the last row holds two cells.
        return new GridLayoutManager(getContext(), 5, GridLayoutManager.VERTICAL, false);
    }

    @Override
    protected boolean usesDefaultLayout() {
        return false;
    }

    @Override
    protected RecyclerView.Adapter createAdapter() {
        return new InvitedPlayerAdapter();
    }

    /**
     * Stores the caller's list itself rather than a copy, so later changes to it show up on the
     * next bind.
     */
    public void setSelectedPlayerList(List<TeamPlayerInfo> players){
        selectedPlayers = players;
    }

    @Override
    protected void configureRecyclerView(RecyclerView recyclerView) {
        ListDividerDecoration decoration = new ListDividerDecoration(app, 1);
        decoration.setPadding(0, 0, 0, 0);
        recyclerView.addItemDecoration(decoration);

        super.configureRecyclerView(recyclerView);
    }

    @Override
    protected void postTaskMarkUpdate(TaskMark mark) {
    }

    @Override
    protected View createEmptyView() {
        // Returning null supplies no placeholder view for an empty list.
        return null;
    }

    private class InvitedPlayerAdapter extends RecyclerView.Adapter<InvitedPlayerViewHolder> {
        @Override
        public InvitedPlayerViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            LayoutInflater inflater = LayoutInflater.from(getContext());
            View rootView = inflater.inflate(R.layout.team_player_invited_item, parent, false);

            return new InvitedPlayerViewHolder(rootView);
        }

        @Override
        public void onBindViewHolder(InvitedPlayerViewHolder holder, int position) {
            // Skips binding when the list is empty; otherwise the position indexes the list
            // directly.
            if (selectedPlayers.size() > 0){
                TeamPlayerInfo player = selectedPlayers.get(position);
                holder.nameView.setText(player.getNickName());
                // A player without an image falls back to the default user icon resource.
                holder.iconView.loadImageUrl(player.getImageUrl(),R.drawable.user_default_icon);
            }
        }

        @Override
        public int getItemCount() {
            return selectedPlayers.size();
        }
    }

    private class InvitedPlayerViewHolder extends RecyclerView.ViewHolder {
        private View rootView;

        private CommonDraweeView iconView;
        private TextView nameView;

        public InvitedPlayerViewHolder(View itemView) {
            super(itemView);
            rootView = itemView;
            iconView = (CommonDraweeView) itemView.findViewById(R.id.player_icon);
            nameView = (TextView) itemView.findViewById(R.id.player_name);
        }
    }
}
