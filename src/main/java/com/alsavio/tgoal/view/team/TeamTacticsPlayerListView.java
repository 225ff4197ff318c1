/*
 * Shows a horizontal strip of player avatars and nicknames from a list handed in through
 * setPlayerInfoList. The view fetches nothing itself, because postTaskMarkUpdate is empty. Tapping
 * a player refreshes the view and passes that TeamPlayerInfo on as a chain message with code 5537.
 * When there is no data, the team_player_horizontal_empty layout is shown.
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

public class TeamTacticsPlayerListView extends RecyclerViewItemBrowser<PhoApplication> {

    /**
     * After setPlayerInfoList runs, this is the caller's own list; the adapter reads it on every
     * bind and every count.
     */
    private List<TeamPlayerInfo> playerList = new ArrayList<>();

    public TeamTacticsPlayerListView(Context context) {
        super(context);
    }

    public TeamTacticsPlayerListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected RecyclerView.LayoutManager createLayoutManager() {
        // Items run left to right in a single row.
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false);
        return linearLayoutManager;
    }

    @Override
    protected RecyclerView.Adapter updateLoadState() {
        return new PlayerAdapter();
    }

    @Override
    protected void configureRecyclerView(RecyclerView recyclerView) {
        recyclerView.setBackgroundColor(getResources().getColor(R.color.common_background_color));
        ListDividerDecoration dividerDecoration = new ListDividerDecoration(app, LinearLayoutManager.VERTICAL);
        dividerDecoration.setPadding(10, 0, 0, 10);
        recyclerView.addItemDecoration(dividerDecoration);
        super.configureRecyclerView(recyclerView);
    }

    /**
     * Left empty because data only arrives through setPlayerInfoList.
     */
    @Override
    protected void postTaskMarkUpdate(TaskMark taskMark) {
    }

    /**
     * Keeps the given list itself rather than a copy, so changes the caller makes to it later show
     * on the next refresh. It then asks the base browser to refresh through flushView.
     */
    public void setPlayerInfoList(List<TeamPlayerInfo> playerList){
        this.playerList = playerList;
        flushView(-49);
    }

    @Override
    protected View createEmptyView() {
        View emptyView = LayoutInflater.from(getContext()).inflate(R.layout.team_player_horizontal_empty, null);
        return emptyView;
    }

    /**
     * The clicked player is taken from playerList at realPosition and sent as obj with code 5537.
     * The refresh runs before the dispatch, and the base handler runs last.
     */
    @Override
    protected void onItemClick(RecyclerView.ViewHolder holder, View v, int realPosition) {

        if (holder instanceof PlayerHolder) {
            flushView(-49);

            Message chainMessage = Message.obtain();
            chainMessage.what = 5537;
            chainMessage.obj = playerList.get(realPosition);
            dispatchChainMessage(chainMessage);
        }
        super.onItemClick(holder, v, realPosition);
    }


    private class PlayerHolder extends RecyclerView.ViewHolder {
        private TextView playerNameText;
        private CommonDraweeView playerIconView;
        public PlayerHolder(View itemView) {
            super(itemView);
            playerIconView = (CommonDraweeView) itemView.findViewById(R.id.player_icon);
            playerNameText = (TextView) itemView.findViewById(R.id.player_name);
        }

    }

    private class PlayerAdapter extends RecyclerView.Adapter<PlayerHolder> {

        @Override
        public PlayerHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(getContext()).inflate(R.layout.team_player_horizontal_item, parent, false);
            return new PlayerHolder(view);
        }

        @Override
        public void onBindViewHolder(PlayerHolder holder, int position) {
            // Each position is bound from playerList, with user_default_icon passed as the
            // fallback image.
            TeamPlayerInfo playerInfo = playerList.get(position);
            holder.playerNameText.setText(playerInfo.getNickName());
            holder.playerIconView.loadImageUrl(playerInfo.getImageUrl(), R.drawable.user_default_icon);
        }

        @Override
        public int getItemCount() {
            return playerList.size();
        }
    }
}
