/*
 * Shows a team ranking as one scrolling list: a header with three podium slots for the top teams,
 * then one row for each team from fourth place down. Loading starts automatically.
 * postTaskMarkUpdate asks the service wrapper for the ranking, and receiveResult replaces
 * rankList, fills the podium through showEmptyState and finds the user's own team in the list.
 * That team and its place are then passed on through dispatchChainMessage. Podium slots and list
 * rows both open OtherTeamDetailFrame for the tapped team, keyed by its id. The podium views are
 * looked up once in updateLoadState and kept in fields, so the header must be built before a
 * result is shown.
 */
package com.alsavio.tgoal.view.team;

import android.content.Context;
import android.content.Intent;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alsavio.tgoal.PhoApplication;
import com.alsavio.tgoal.R;
import com.alsavio.tgoal.bean.CityInfo;
import com.alsavio.tgoal.bean.ProvinceInfo;
import com.alsavio.tgoal.bean.TeamInfo;
import com.alsavio.tgoal.bean.TeamRankInfo;
import com.alsavio.tgoal.frame.OtherTeamDetailFrame;
import com.alsavio.tgoal.fresco.CommonDraweeView;
import com.alsavio.tgoal.task.EmptyTaskMark;
import com.seldetro.data.type.TaskMark;
import com.t.seldetro.service.ActionException;
import com.t.goalui.browser.HeaderFooterAdapter;
import com.t.goalui.browser.RecyclerViewItemBrowser;
import com.t.goalui.view.CustomFontTextView;
import com.t.goalui.view.SlantedTextView;

import java.util.ArrayList;
import java.util.List;

public class TeamRankListView extends RecyclerViewItemBrowser<PhoApplication> implements View.OnClickListener{

    /**
     * Ranked teams in server order, with index 0 as first place. Indices 0 to 2 feed the header
     * slots and index 3 onward feeds RankAdapter rows. The field is replaced on each accepted
     * result, and the adapter always reads it through the field rather than keeping its own copy.
     */
    private List<TeamInfo> rankList = new ArrayList<>();

    /**
     * The user's own team as returned with the ranking; its id is matched against rankList to
     * derive myRankPosition.
     */
    private TeamInfo myTeamInfo = new TeamInfo();
    /**
     * 1-based place of myTeamInfo in rankList, sent as arg1 of the chain message; -49 is the value
     * it starts with before any search.
     */
    private int myRankPosition = -49;

    /**
     * Podium views, assigned in updateLoadState and written by showEmptyState; they stay null
     * until the header has been inflated.
     */
    private CommonDraweeView goldTeamLogo;
    private CommonDraweeView silverTeamLogo;
    private CommonDraweeView copperTeamLogo;
    private TextView goldTeamName;
    private TextView silverTeamName;
    private TextView copperTeamName;
    private CustomFontTextView goldTeamPower;
    private CustomFontTextView silverTeamPower;
    private CustomFontTextView copperTeamPower;

    private SlantedTextView goldArea;
    private SlantedTextView silverArea;
    private SlantedTextView copperArea;

    public TeamRankListView(Context context) {
        super(context);
    }

    public TeamRankListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Returning true lets the base browser start the first load without an explicit call.
     */
    @Override
    protected boolean isAutoLoad() {
        return true;
    }

    /**
     * Reports empty only when no team at all came back; with one to three teams the header is
     * filled while RankAdapter has zero rows, and this still reports data.
     */
    @Override
    public boolean isLoadDataEmpty() {
        return rankList.isEmpty();
    }

    @Override
    protected RecyclerView.LayoutManager createLayoutManager() {
        return new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false);
    }

    /**
     * Builds a fresh RankAdapter, wraps it in RankHeaderBrowser and attaches the podium header, so
     * header and rows scroll as one list; the wrapper is what the RecyclerView gets as its
     * adapter.
     */
    @Override
    protected RecyclerView.Adapter updateLoadState() {
        RankAdapter rankAdapter = new RankAdapter();
        RankHeaderBrowser rankHeaderBrowser = new RankHeaderBrowser(new LinearLayoutManager(getContext(),LinearLayoutManager.VERTICAL,false), rankAdapter);

        // Inflated with no parent, so the layout root's own size parameters are dropped; the
        // full-width, wrap-content parameters set below are what sizes the header.
        View headerView = LayoutInflater.from(app).inflate(R.layout.team_rank_top_layout, null);
        // All three slots share this view's onClick, which tells them apart by view id.
        headerView.findViewById(R.id.gold_item_layout).setOnClickListener(this);
        headerView.findViewById(R.id.silver_item_layout).setOnClickListener(this);
        headerView.findViewById(R.id.copper_item_layout).setOnClickListener(this);

        goldTeamLogo = (CommonDraweeView)headerView.findViewById(R.id.gold_team_logo);
        silverTeamLogo = (CommonDraweeView)headerView.findViewById(R.id.silver_team_logo);
        copperTeamLogo = (CommonDraweeView)headerView.findViewById(R.id.copper_team_logo);
        goldTeamName = (TextView) headerView.findViewById(R.id.gold_team_name);
        silverTeamName = (TextView)headerView.findViewById(R.id.silver_team_name);
        copperTeamName = (TextView)headerView.findViewById(R.id.copper_team_name);
        goldTeamPower = (CustomFontTextView) headerView.findViewById(R.id.gold_team_power);
        silverTeamPower = (CustomFontTextView)headerView.findViewById(R.id.silver_team_power);
        copperTeamPower = (CustomFontTextView)headerView.findViewById(R.id.copper_team_power);

        goldArea = (SlantedTextView) headerView.findViewById(R.id.gold_area);
        silverArea = (SlantedTextView) headerView.findViewById(R.id.silver_area);
        copperArea =(SlantedTextView) headerView.findViewById(R.id.copper_area);

        headerView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        rankHeaderBrowser.addHeader(headerView);
        return rankHeaderBrowser;
    }

    /**
     * Fills the gold, silver and copper slots from the first three teams. A slot with no team left
     * is cleared.
     */
    private void showEmptyState(){

        // Each slot is filled only if the list reaches that rank; otherwise it falls back to the
        // default icon and blank texts, so values from an earlier ranking do not remain. Example:
        // with two teams, gold and silver are filled and copper is cleared.
        if(rankList.size() > 0){
            TeamInfo team1 = rankList.get(0);
            goldTeamLogo.loadImageUrl(team1.getTeamIcon(),R.drawable.user_default_icon);
            goldTeamName.setText(team1.getTeamName());
            goldTeamPower.setText(String.valueOf(team1.getScore()));
            goldArea.setText(getAreaName(team1));
        }else {
            goldTeamLogo.setImageResource(R.drawable.user_default_icon);
            goldTeamName.setText("");
            goldTeamPower.setText("");
            goldArea.setText("");
        }

        if(rankList.size() > 1){
            TeamInfo team2 = rankList.get(1);

            silverTeamLogo.loadImageUrl(team2.getTeamIcon(),R.drawable.user_default_icon);
            silverTeamName.setText(team2.getTeamName());
            silverTeamPower.setText(String.valueOf(team2.getScore()));
            silverArea.setText(getAreaName(team2));
        }else {
            silverTeamLogo.setImageResource(R.drawable.user_default_icon);
            silverTeamName.setText("");
            silverTeamPower.setText("");
            silverArea.setText("");
        }

        if(rankList.size() > 2){
            TeamInfo team3 = rankList.get(2);

            copperTeamLogo.loadImageUrl(team3.getTeamIcon(),R.drawable.user_default_icon);
            copperTeamName.setText(team3.getTeamName());
            copperTeamPower.setText(String.valueOf(team3.getScore()));
            copperArea.setText(getAreaName(team3));
        }else {
            copperTeamLogo.setImageResource(R.drawable.user_default_icon);
            copperTeamName.setText("");
            copperTeamPower.setText("");
            copperArea.setText("");
        }

    }

    /**
     * Resolves a team's city name from the cached province list. It first finds the province whose
     * id equals team.getProvinceId(), then the city in it whose id equals team.getCityId(). The
     * first match wins in both searches. If either lookup fails the name stays empty, and the
     * shortening below keeps it empty.
     */
    private String getAreaName(TeamInfo team){
        String areaName = "";
        List<ProvinceInfo> provinceInfoList = app.getPhoRawCache().getProvinceInfos();
        ProvinceInfo currentProvinceInfo = null;
        for(int i=0;i<provinceInfoList.size();i++){
            if(team.getProvinceId() == provinceInfoList.get(i).getId()){
                currentProvinceInfo = provinceInfoList.get(i);
                break;
            }
        }

        if(currentProvinceInfo != null){
            List<CityInfo> cityInfoList = currentProvinceInfo.getCitys();
            for(int i =0;i< cityInfoList.size();i++){
                CityInfo cityInfo = cityInfoList.get(i);
                if(team.getCityId() == cityInfo.getId()){
                    areaName = cityInfo.getName();
                    break;
                }
            }
        }

        // shorten the city name for the slanted label
        if(areaName.length() == 4){
            // A four-character name keeps its first three characters.
            areaName = areaName.substring(0, 3);
        }else if(areaName.length() > 2) {
            // Names of three characters, or of five and more, are cut to two: a five-character
            // name keeps two. Names of two or fewer characters are returned unchanged.
            areaName = areaName.substring(0, 2);
        }

        return areaName;
    }

    @Override
    protected void configureRecyclerView(RecyclerView recyclerView) {
        recyclerView.setBackgroundColor(getResources().getColor(R.color.common_transparent));
        super.configureRecyclerView(recyclerView);
    }

    /**
     * The cast assumes the base browser hands in an EmptyTaskMark; the answer comes back through
     * receiveResult with this same mark.
     */
    @Override
    protected void postTaskMarkUpdate(TaskMark taskMark) {
        EmptyTaskMark emptyTaskMark = (EmptyTaskMark) taskMark;
        app.getServiceWraper().getTeamRankInfo(this, emptyTaskMark);
    }

    /**
     * Maps each podium slot to a rank index (gold 0, silver 1, copper 2). It returns without
     * opening anything when the ranking has fewer teams than that slot needs. Any other view id
     * leaves clickTeamInfo null, so nothing starts.
     */
    @Override
    public void onClick(View v) {

        TeamInfo clickTeamInfo = null;
        switch (v.getId()){
            case R.id.gold_item_layout:{
                if(rankList.size()>=1){
                    clickTeamInfo = rankList.get(0);
                }else {
                    return;
                }
            }break;
            case R.id.silver_item_layout:{
                if(rankList.size()>=2){
                    clickTeamInfo = rankList.get(1);
                }else {
                    return;
                }
            }break;
            case R.id.copper_item_layout:{
                if(rankList.size()>=3){
                    clickTeamInfo = rankList.get(2);
                }else {
                    return;
                }
            }break;
        }

        if(clickTeamInfo != null){
            Intent intent = new Intent(app, OtherTeamDetailFrame.class);
            intent.setPackage(app.getPackageName());
            // FLAG_ACTIVITY_NEW_TASK is required because the activity is started from the
            // application context rather than an Activity; SINGLE_TOP reuses the detail screen if
            // it is already on top.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP);
            intent.putExtra("m_team_id", clickTeamInfo.getId());
            app.startActivity(intent);
        }

    }

    /**
     * Only list rows are handled here; the team comes from the value_tag set in
     * RankAdapter.onBindViewHolder. A row without a tag still opens the detail screen, only
     * without the m_team_id extra. The base handler runs afterwards for every holder type.
     */
    @Override
    protected void onItemClick(RecyclerView.ViewHolder holder, View v, int realPosition) {

        if (holder instanceof RankItemHolder) {
            RankItemHolder itemHolder = (RankItemHolder) holder;
            TeamInfo clickTeamInfo = (TeamInfo)itemHolder.itemView.getTag(R.id.value_tag);
            Intent intent = new Intent(app, OtherTeamDetailFrame.class);
            intent.setPackage(app.getPackageName());
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP);
            if(clickTeamInfo != null) {
                intent.putExtra("m_team_id", clickTeamInfo.getId());
            }
            app.startActivity(intent);
        }

        super.onItemClick(holder, v, realPosition);
    }

    @Override
    protected boolean onItemLongClick(RecyclerView.ViewHolder holder, View v, int realPosition) {

        return super.onItemLongClick(holder, v, realPosition);
    }

    @Override
    public void receiveResult(TaskMark taskMark, ActionException exception, Object action) {
        // The base class handles the result first. The ranking is read only for an EmptyTaskMark
        // whose status is 0 and whose action is not null.
        super.receiveResult(taskMark, exception, action);

        if(taskMark instanceof EmptyTaskMark && taskMark.getTaskStatus() == 0){
            TeamRankInfo result = (TeamRankInfo) action;
            if(result !=null){
                rankList = result.getTeamRankList();
                myTeamInfo = result.getMyTeamRank();

                // The position is 1-based (index 0 is rank 1). If the same id appears twice, the
                // later match wins. If it is absent, the initial value is used.
                myRankPosition = -49;
                for(int i=0;i<rankList.size();i++){
                    if(rankList.get(i).getId() == myTeamInfo.getId()){
                        myRankPosition = i+1;
                    }
                }
                // Refreshes the three header slots from the new list.
                showEmptyState();

                // The own team travels as obj and its 1-based place as arg1, under message code
                // 20014.
                Message message = Message.obtain();
                message.obj = myTeamInfo;
                message.arg1 = myRankPosition;
                message.what = 20014;
                dispatchChainMessage(message);
            }
        }

    }

    private class RankItemHolder extends RecyclerView.ViewHolder {
        private TextView rankNumberText;
        private TextView teamNameText;
        private TextView teamPowerText;

        /**
         * Swapped by the adapter: the last row hides the divider and shows the bottom view
         * instead.
         */
        private View dividerView;
        private View bottomEmptyView;

        public RankItemHolder(View itemView) {
            super(itemView);

            rankNumberText = (TextView) itemView.findViewById(R.id.rank_number);
            teamNameText = (TextView) itemView.findViewById(R.id.team_name);
            teamPowerText = (TextView)itemView.findViewById(R.id.team_power);
            dividerView = itemView.findViewById(R.id.divider);
            bottomEmptyView = itemView.findViewById(R.id.bottom_empty_item);
        }
    }

    /**
     * Lists only the teams below the podium, so adapter position p shows rankList index p + 3 as
     * rank p + 4.
     */
    private class RankAdapter extends RecyclerView.Adapter<RankItemHolder> {

        @Override
        public RankItemHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(getContext()).inflate(R.layout.team_rank_item, parent, false);
            RankItemHolder itemHolder = new RankItemHolder(view);
            return itemHolder;
        }

        @Override
        public void onBindViewHolder(RankItemHolder holder, int position) {

            // the first three teams are shown in the header
            if(rankList !=null && rankList.size() > 3){
                // Example: with ten teams, position 0 shows index 3 as rank 4, and position 6
                // shows index 9 as rank 10.
                TeamInfo currentTeam = rankList.get(position+3);
                holder.rankNumberText.setText(String.valueOf(position+4));
                holder.teamNameText.setText(currentTeam.getTeamName());
                holder.teamPowerText.setText(String.valueOf(currentTeam.getScore()));
                holder.itemView.setTag(R.id.value_tag, currentTeam);
            }


            // size - 4 is the last position because getItemCount returns size - 3; with ten teams
            // that is position 6.
            if(position == rankList.size() -4){
                holder.dividerView.setVisibility(View.GONE);
                holder.bottomEmptyView.setVisibility(View.VISIBLE);
            }else {
                holder.dividerView.setVisibility(View.VISIBLE);
                holder.bottomEmptyView.setVisibility(View.GONE);
            }
        }

        @Override
        public int getItemCount() {
            // Three or fewer teams all fit in the header, which leaves no rows.
            return (rankList.size() >3)?(rankList.size() - 3):0;
        }
    }


    /**
     * Puts header views in front of RankAdapter's rows; all of its behaviour comes from
     * HeaderFooterAdapter.
     */
    private class RankHeaderBrowser extends HeaderFooterAdapter {

        public RankHeaderBrowser(RecyclerView.LayoutManager layoutManager, RecyclerView.Adapter adapter) {
            super(layoutManager, adapter);
        }
    }
}
