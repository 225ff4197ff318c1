/*
 * Lists teammate search results with a set of actions on each row. The rows come from the
 * application's team friend search cache, keyed by this browser's taskMark. postTaskMarkUpdate
 * requests the next page for the task mark's search key. Rows show refuse/agree buttons for type
 * 1, an invite button for type 0, or the player's team name, which overrides both buttons. Button
 * taps send handleTeamApply or invitedTeamPlayer requests with this browser passed in, and
 * receiveResult answers those task marks with a refresh or a toast.
 */
package com.alsavio.tgoal.view.team;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.alsavio.tgoal.PhoApplication;
import com.alsavio.tgoal.R;
import com.alsavio.tgoal.bean.TeammateInfo;
import com.alsavio.tgoal.frame.UserFriendCenterFrame;
import com.alsavio.tgoal.fresco.CommonDraweeView;
import com.alsavio.tgoal.task.HandleTeamApplyTaskMark;
import com.alsavio.tgoal.task.SearchKeyTaskMark;
import com.alsavio.tgoal.task.TeamPlayerInvitedTaskMark;
import com.t.seldetro.bean.PageInfo;
import com.seldetro.data.type.TaskMark;
import com.t.seldetro.service.ActionException;
import com.t.seldetro.util.CommonUtils;
import com.t.goalui.browser.ListDividerDecoration;
import com.t.goalui.browser.RecyclerViewItemBrowser;

/**
 * 队友浏览列表
 */
public class TeammateSearchBrowser extends RecyclerViewItemBrowser<PhoApplication> {

    public TeammateSearchBrowser(Context context) {
        super(context);
    }

    @Override
    protected boolean usesDefaultLayout() {
        return true;
    }

    @Override
    protected RecyclerView.LayoutManager createLayoutManager() {
        return new LinearLayoutManager(getContext(),LinearLayoutManager.VERTICAL,false);
    }

    @Override
    protected RecyclerView.Adapter createAdapter() {
        return new TeammateAdapter();
    }

    @Override
    protected void configureRecyclerView(RecyclerView recyclerView) {
        ListDividerDecoration itemDecoration = new ListDividerDecoration(app, LinearLayoutManager.VERTICAL);
        itemDecoration.setPadding(0,0,0,4);
        recyclerView.addItemDecoration(itemDecoration);
        super.configureRecyclerView(recyclerView);
    }

    /**
     * Holds the row views. rootView also carries the bound TeammateInfo under R.id.value_tag for
     * onItemClick to read.
     */
    private class TeammateViewHolder extends RecyclerView.ViewHolder {
        private View rootView;
        private TextView playerNameView;
        private CommonDraweeView playerIcon;
        private TextView leftActionView;
        private TextView rightActionView;
        private TextView teamNameView;

        public TeammateViewHolder(View itemView) {
            super(itemView);
            this.rootView = itemView;
            playerIcon = (CommonDraweeView) itemView.findViewById(R.id.player_icon);
            playerNameView = (TextView) itemView.findViewById(R.id.player_name);
            leftActionView = (TextView) itemView.findViewById(R.id.left_action);
            rightActionView = (TextView) itemView.findViewById(R.id.right_action);
            teamNameView = (TextView) itemView.findViewById(R.id.team_name);
        }
    }

    private class TeammateAdapter extends RecyclerView.Adapter<TeammateViewHolder> {
        @Override
        public TeammateViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View itemView = LayoutInflater.from(getContext()).inflate(R.layout.teammate_item, parent, false);
            return new TeammateViewHolder(itemView);
        }

        @Override
        public void onBindViewHolder(final TeammateViewHolder holder, int position) {
            // Indexes by adapter position into the same cache list whose size getItemCount
            // returns.
            final TeammateInfo info = ((PhoApplication)app).getTeamFriendSearchCache().getItemInfoList(taskMark).get(position);
            holder.playerIcon.loadImageUrl(info.getImageUrl(), R.drawable.user_default_icon);
            holder.playerNameView.setText(info.getNickName());
            // Hidden first because a recycled row may still show a team name. It is shown again
            // below only when this player has one.
            holder.teamNameView.setVisibility(View.GONE);
            // Type 1 shows refuse and agree buttons; type 0 shows only invite. Any other type
            // hides both action views.
            if (info.getTeammateType() == 1) {
                holder.leftActionView.setVisibility(View.VISIBLE);
                // Each tap creates a fresh task mark from the pool for this teammate's id and
                // action code. It also passes this browser, whose receiveResult handles
                // HandleTeamApplyTaskMark outcomes.
                holder.leftActionView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // 2：拒绝申请
                        ((PhoApplication)app).getServiceWraper().handleTeamApply(TeammateSearchBrowser.this
                                ,((PhoApplication)app).getTaskMarkPool().createHandleTeamApplyTaskMark(info.getId(),2)
                                ,info.getId(), 2);
                    }
                });
                holder.leftActionView.setText(getResources().getString(R.string.team_teammate_refuse));
                holder.rightActionView.setVisibility(View.VISIBLE);
                holder.rightActionView.setText(getResources().getString(R.string.team_teammate_agree));
                holder.rightActionView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // 1：同意申请
                        ((PhoApplication)app).getServiceWraper().handleTeamApply(TeammateSearchBrowser.this
                                ,((PhoApplication)app).getTaskMarkPool().createHandleTeamApplyTaskMark(info.getId(),1)
                                ,info.getId(),1);
                    }
                });
            } else if (info.getTeammateType() == 0) {
                holder.leftActionView.setVisibility(View.GONE);
                holder.rightActionView.setVisibility(View.VISIBLE);
                holder.rightActionView.setText(getResources().getString(R.string.team_teammate_invite));
                // Creates a TeamPlayerInvitedTaskMark for the teammate id on every tap. Success
                // and failure are reported in receiveResult.
                holder.rightActionView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ((PhoApplication)app).getServiceWraper().invitedTeamPlayer(TeammateSearchBrowser.this
                                ,((PhoApplication)app).getTaskMarkPool().createTeamPlayerInvitedTaskMark(info.getId())
                                ,info.getId());
                    }
                });
            } else {
                holder.leftActionView.setVisibility(View.GONE);
                holder.rightActionView.setVisibility(View.GONE);
            }

            String teamName = info.getTeamName();
            // A non-empty team name overrides the buttons set above: both action views are hidden
            // and the team name line is shown. The teamName part of the text is coloured white by
            // renderSpecifyString.
            if (!CommonUtils.isEmptyString(teamName)) {
                String fullTeamName = ((PhoApplication)app).getString(R.string.team_teammate_team_name,teamName);
                holder.leftActionView.setVisibility(View.GONE);
                holder.rightActionView.setVisibility(View.GONE);
                holder.teamNameView.setVisibility(View.VISIBLE);
                holder.teamNameView.setText(CommonUtils.renderSpecifyString(fullTeamName,teamName,getResources().getColor(R.color.common_white_color)));
            }

            // Stores the bound info on the row so that onItemClick can read it from the holder.
            holder.rootView.setTag(R.id.value_tag,info);
        }

        @Override
        public int getItemCount() {
            return ((PhoApplication)app).getTeamFriendSearchCache().getItemInfoList(taskMark).size();
        }
    }

    @Override
    protected void postTaskMarkUpdate(TaskMark taskMark) {
        // Assumes the browser's task mark is a SearchKeyTaskMark; any other type throws
        // ClassCastException. With an empty key no request is made. Otherwise the next page index
        // from the task mark's PageInfo is requested.
        SearchKeyTaskMark searchKeyTaskMark = (SearchKeyTaskMark) taskMark;
        String searchKey = searchKeyTaskMark.getSearchKey();
        if (!CommonUtils.isEmptyString(searchKey)) {
            PageInfo pageInfo = searchKeyTaskMark.getPageInfo();
            ((PhoApplication)app).getServiceWraper().getSearchTeammateFriendList(TeammateSearchBrowser.this ,taskMark, searchKey, pageInfo.getNextPageIndex());
        }
    }

    @Override
    protected void onItemClick(RecyclerView.ViewHolder vh, View v, int position) {
        if (vh instanceof TeammateViewHolder) {
            // The info comes from the tag set in onBindViewHolder. If it is null, the friend
            // center still opens, only without m_friend_user_id.
            TeammateInfo info = (TeammateInfo) ((TeammateViewHolder) vh).rootView.getTag(R.id.value_tag);
            Intent intent = new Intent(app, UserFriendCenterFrame.class);
            intent.setPackage(app.getPackageName());
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP);
            if (info != null) {
                intent.putExtra("m_friend_user_id", info.getId());
            }
            app.startActivity(intent);
        }

        // The base click handling runs only after the activity has been started.
        super.onItemClick(vh, v, position);
    }

    @Override
    public void receiveResult(TaskMark taskMark, ActionException exception, Object returnValue) {
        // The base handling runs first. After that, only the apply and invite task marks are
        // handled here, and statuses other than 0 and 2 are ignored.
        super.receiveResult(taskMark, exception, returnValue);

        // 任务状态 0：成功，2：失败
        if (taskMark instanceof HandleTeamApplyTaskMark) {
            if (taskMark.getTaskStatus() == 0) {
                // After an application is accepted or refused, the list is reloaded through
                // handleRefreshLoadItem.
                handleRefreshLoadItem();
            } else if (taskMark.getTaskStatus() == 2) {
                Toast.makeText(app,exception.getExMessage(),Toast.LENGTH_SHORT).show();
            }
        } else if (taskMark instanceof TeamPlayerInvitedTaskMark) {
            if (taskMark.getTaskStatus() == 0) {
                // A successful invite only shows a message; the list is not reloaded.
                Toast.makeText(app, R.string.team_teammate_invited_friend_msg,Toast.LENGTH_SHORT).show();
            } else if (taskMark.getTaskStatus() == 2) {
                Toast.makeText(app,exception.getExMessage(),Toast.LENGTH_SHORT).show();
            }
        }
    }
}
