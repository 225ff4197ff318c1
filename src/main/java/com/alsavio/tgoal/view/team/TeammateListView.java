/*
 * Shows a vertical list of teammate candidates in two titled sections, pending applications first
 * and contacts second, and lets the user refuse, agree to or invite each one. postTaskMarkUpdate
 * sends a load request through the service wrapper with this view as the receiver. receiveResult
 * then rebuilds the shared teammates list from the returned map and stamps each entry with type 1
 * (apply) or 0 (contact). The section decoration and the adapter both read that list by position,
 * so getGroupKey, getGroupFirstLine and onBindViewHolder all see the same order. Button taps start
 * further tasks whose results come back to the same receiveResult, which shows a toast or calls
 * handleRefreshLoadItem.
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
import com.alsavio.tgoal.task.ProfileTaskMark;
import com.alsavio.tgoal.task.TeamPlayerInvitedTaskMark;
import com.seldetro.data.ResultReceiver;
import com.seldetro.data.type.TaskMark;
import com.t.seldetro.util.CommonUtils;
import com.t.seldetro.service.ActionException;
import com.t.goalui.browser.ListDividerDecoration;
import com.t.goalui.browser.RecyclerViewItemBrowser;
import com.alsavio.tgoal.view.running.SectionListDecoration;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class TeammateListView extends RecyclerViewItemBrowser<PhoApplication> implements SectionListDecoration.SectionCallback,ResultReceiver {

    /**
     * Backing list for the adapter and the section callbacks. It is cleared and refilled only on a
     * successful ProfileTaskMark result, with apply entries before contact entries so each
     * section's rows are contiguous.
     */
    private List<TeammateInfo> teammates = new ArrayList<>();

    public TeammateListView(Context context) {
        super(context);
    }

    @Override
    protected boolean isAutoLoad() {
        return true;
    }

    @Override
    protected RecyclerView.LayoutManager createLayoutManager() {
        return new LinearLayoutManager(getContext(),LinearLayoutManager.VERTICAL,false);
    }

    /**
     * The base class takes the adapter from this hook. The adapter reads teammates directly, so
     * nothing is passed in.
     */
    @Override
    protected RecyclerView.Adapter updateLoadState() {
        return new TeammateAdapter();
    }

    @Override
    protected void configureRecyclerView(RecyclerView recyclerView) {
        // Section titles come from getGroupKey and getGroupFirstLine below. Their size and colors
        // come from the running_group_title dimens and two color resources.
        recyclerView.addItemDecoration(new SectionListDecoration(application,this,
                getResources().getDimensionPixelSize(R.dimen.running_group_title_height),
                getResources().getDimensionPixelSize(R.dimen.running_group_title_left),
                getResources().getDimensionPixelSize(R.dimen.running_group_title_text_size),
                getResources().getColor(R.color.running_record_item_gray_color),
                getResources().getColor(R.color.common_background_color)));

        ListDividerDecoration dividerDecoration = new ListDividerDecoration(application, 0);
        dividerDecoration.setPadding(0,0,0,4);
        recyclerView.addItemDecoration(dividerDecoration);
        // Both decorations are attached before the base configuration runs.
        super.configureRecyclerView(recyclerView);
    }

    @Override
    protected void postTaskMarkUpdate(TaskMark tm) {
        // Passes this view as the ResultReceiver, so the teammate map arrives in receiveResult
        // together with the same task mark.
        application.getServiceWraper().getNewTeammateList(this,tm);
    }

    @Override
    protected void onItemClick(RecyclerView.ViewHolder viewHolder, View view, int position) {
        super.onItemClick(viewHolder, view, position);

        // Only teammate rows carry a TeammateInfo under value_tag, which is set at the end of
        // onBindViewHolder. The friend centre screen opens for that entry's id.
        if(viewHolder instanceof TeammateListView.TeammateViewHolder){
            TeammateInfo teammateInfo = (TeammateInfo) ((TeammateListView.TeammateViewHolder)viewHolder).rootView.getTag(R.id.value_tag);
            Intent intent = new Intent(application,UserFriendCenterFrame.class);
            // The activity is started from the application context rather than an Activity, which
            // Android allows only with FLAG_ACTIVITY_NEW_TASK. SINGLE_TOP reuses the screen if it
            // is already on top.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK|Intent.FLAG_ACTIVITY_SINGLE_TOP);
            intent.putExtra("m_friend_user_id",teammateInfo.getId());
            intent.setPackage(application.getPackageName());
            application.startActivity(intent);
        }
    }

    @Override
    public String getGroupKey(int position) {
        // The key is the teammate type as a string, for example "1" for every apply entry and "0"
        // for every contact entry.
        return String.valueOf(teammates.get(position).getTeammateType());
    }

    @Override
    public String getGroupFirstLine(int position) {
        // Type 0 maps to the friend title. Any other value, including 1, maps to the apply title.
        return teammates.get(position).getTeammateType() == 0?getResources().getString(R.string.team_teammate_friend_title):getResources().getString(R.string.team_teammate_apply_title);
    }

    @Override
    public void receiveResult(TaskMark taskMark, ActionException aException, Object obj) {
        // The base class handles the task first, and the branches below then act on the task mark
        // type and status.
        super.receiveResult(taskMark, aException, obj);

        // The teammate map is read only when a ProfileTaskMark finishes with status 0. The cast
        // assumes obj maps string keys to TeammateInfo lists.
        if(taskMark instanceof ProfileTaskMark && taskMark.getTaskStatus() == 0){
            teammates.clear();
            Map<String,List<TeammateInfo>> map = (Map<String, List<TeammateInfo>>) obj;
            // Apply entries are added first and stamped type 1, so with 2 applications and 3
            // contacts, positions 0-1 form the apply section and 2-4 the contact section. A
            // missing or empty list is skipped.
            List<TeammateInfo> teammateApplyList = map.get("m_teammate_apply_list");
            if(teammateApplyList != null && teammateApplyList.size() > 0){
                for(TeammateInfo info : teammateApplyList){
                    info.setTeammateType(1);
                    teammates.add(info);
                }
            }

            List<TeammateInfo> teammateContactList = map.get("m_teammate_contact_list");
            if(teammateContactList != null && teammateContactList.size() > 0){
                for(TeammateInfo info : teammateContactList){
                    info.setTeammateType(0);
                    teammates.add(info);
                }
            }
        }else if(taskMark instanceof HandleTeamApplyTaskMark){
            // Refuse and agree both report here. Status 0 calls handleRefreshLoadItem, and status
            // 2 toasts aException's message, so that status is expected to come with a non-null
            // exception.
            if(taskMark.getTaskStatus() == 0){
                handleRefreshLoadItem();
            }else if(taskMark.getTaskStatus() == 2){
                Toast.makeText(application,aException.getExMessage(),Toast.LENGTH_SHORT).show();
            }
        }else if(taskMark instanceof TeamPlayerInvitedTaskMark){
            // A successful invite only shows a fixed toast and does not reload the list.
            if(taskMark.getTaskStatus() == 0){
                Toast.makeText(application,R.string.team_teammate_invited_friend_msg,Toast.LENGTH_SHORT).show();
            }else if(taskMark.getTaskStatus() == 2){
                Toast.makeText(application,aException.getExMessage(),Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * Holds the views of one teammate_item row. rootView is the inflated layout itself and carries
     * the bound TeammateInfo.
     */
    private class TeammateViewHolder extends RecyclerView.ViewHolder{

        private View rootView;
        private CommonDraweeView iconView;
        private TextView nameView;
        private TextView leftActionView;//左按钮
        private TextView rightActionView;//右按钮
        private TextView teamNameView;//球队名称

        public TeammateViewHolder(View layout) {
            super(layout);

            rootView = layout;
            iconView = (CommonDraweeView) layout.findViewById(R.id.player_icon);
            nameView = (TextView) layout.findViewById(R.id.player_name);
            leftActionView = (TextView) layout.findViewById(R.id.left_action);
            rightActionView = (TextView) layout.findViewById(R.id.right_action);
            teamNameView = (TextView) layout.findViewById(R.id.team_name);
        }

    }

    private class TeammateAdapter extends RecyclerView.Adapter<TeammateViewHolder>{

        @Override
        public TeammateViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // Inflated with attachToRoot false so the parent's layout params apply while the
            // RecyclerView adds the row itself.
            View itemView = LayoutInflater.from(getContext()).inflate(R.layout.teammate_item,parent,false);
            return new TeammateViewHolder(itemView);
        }

        @Override
        public void onBindViewHolder(TeammateViewHolder holder, int position) {
            // info is final so the click listeners below capture the entry bound at this position.
            final TeammateInfo info = teammates.get(position);
            holder.iconView.loadImageUrl(info.getImageUrl(), R.drawable.user_default_icon);
            holder.nameView.setText(info.getNickName());
            String tmpTeamName = info.getTeamName();
            // A non-empty team name hides both buttons and shows the team line instead. The name
            // is put into the team_teammate_team_name format and passed with the white color to
            // renderSpecifyString.
            if(!CommonUtils.isEmptyString(tmpTeamName)){
                String teamNameDescribe = ((PhoApplication)application).getString(R.string.team_teammate_team_name,tmpTeamName);
                holder.leftActionView.setVisibility(View.GONE);
                holder.rightActionView.setVisibility(View.GONE);
                holder.teamNameView.setVisibility(View.VISIBLE);
                holder.teamNameView.setText(CommonUtils.renderSpecifyString(teamNameDescribe,
                        tmpTeamName,
                        getResources().getColor(R.color.common_white_color)));
            }else{
                // Without a team, the buttons depend on the type. Each branch sets visibility,
                // colors and the listener again because a recycled holder keeps the settings of
                // earlier rows.
                holder.teamNameView.setVisibility(View.GONE);
                int teammateType = info.getTeammateType();
                if(teammateType == 1){
                    holder.leftActionView.setVisibility(View.VISIBLE);
                    holder.leftActionView.setTextColor(getResources().getColor(R.color.common_white_color));
                    holder.leftActionView.setBackground(getResources().getDrawable(R.drawable.common_red_shape_bg));
                    holder.leftActionView.setText(getResources().getString(R.string.team_teammate_refuse));
                    // Refuse sends handle code 2 and agree sends code 1. Each uses a task mark
                    // created from the same id and code, and each reports back to this view's
                    // receiveResult.
                    holder.leftActionView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            ((PhoApplication)application).getServiceWraper().handleTeamApply(TeammateListView.this,((PhoApplication)application).getTaskMarkPool().createHandleTeamApplyTaskMark(info.getId(), 2),info.getId(),2);
                        }
                    });

                    holder.rightActionView.setVisibility(View.VISIBLE);
                    holder.rightActionView.setTextColor(getResources().getColor(R.color.common_white_color));
                    holder.rightActionView.setBackground(getResources().getDrawable(R.drawable.common_green_shape_bg));
                    holder.rightActionView.setText(getResources().getString(R.string.team_teammate_agree));
                    holder.rightActionView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            ((PhoApplication)application).getServiceWraper().handleTeamApply(TeammateListView.this,((PhoApplication)application).getTaskMarkPool().createHandleTeamApplyTaskMark(info.getId(), 1),info.getId(),1);
                        }
                    });
                }else if(teammateType == 0){
                    // Contacts get only the invite button, and the left button is hidden.
                    holder.leftActionView.setVisibility(View.GONE);

                    holder.rightActionView.setVisibility(View.VISIBLE);
                    holder.rightActionView.setTextColor(getResources().getColor(R.color.common_white_color));
                    holder.rightActionView.setBackground(getResources().getDrawable(R.drawable.common_green_shape_bg));
                    holder.rightActionView.setText(getResources().getString(R.string.team_teammate_invite));
                    holder.rightActionView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            ((PhoApplication)application).getServiceWraper().invitedTeamPlayer(TeammateListView.this,((PhoApplication)application).getTaskMarkPool().createTeamPlayerInvitedTaskMark(info.getId()),info.getId());
                        }
                    });
                }
            }

            // The tag is set on every bind, so onItemClick reads the entry now shown in the row.
            holder.rootView.setTag(R.id.value_tag,info);
        }

        @Override
        public int getItemCount() {
            return teammates.size();
        }
    }
}
