/*
 * Team ranking page. The list view loads the full ranking through a task mark, and a header area
 * shows the user's own team rank, name and score. The header is filled from a handler message with
 * code 20014 whose obj is a TeamInfo and whose arg1 is the rank. When the team takes no part in
 * team matches, an empty-tip view replaces the header. Rank -49 is the not-ranked value and shows
 * the not-ranking string; ranks 1 to 3 get gold, silver and copper colours, and any other rank
 * gets white.
 */
package com.alsavio.tgoal.frame;

import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;

import com.alsavio.tgoal.BackToolBarActivity;
import com.alsavio.tgoal.R;
import com.alsavio.tgoal.bean.TeamInfo;
import com.alsavio.tgoal.view.team.TeamRankListView;
import com.umeng.analytics.MobclickAgent;

/**
 * 战队排名入口页
 */
public class TeamRankFrame extends BackToolBarActivity {

    @Bind(R.id.team_rank_list)
    TeamRankListView teamRankListView;//战队排行榜

    @Bind(R.id.rank_number)
    TextView myRankNumber;//我的战队排名

    @Bind(R.id.team_name)
    TextView myTeamName;//我的战队名称

    @Bind(R.id.team_power)
    TextView myTeamPower;//我的战队战力

    @Bind(R.id.team_rank_info)
    RelativeLayout teamRankInfo;//排名信息

    @Bind(R.id.match_empty_tips)
    TextView matchEmptyTips;

    /**
     * Starts at the not-ranked value and is overwritten by arg1 of each ranking message.
     */
    private int rank = -49;//默认没排名

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.team_rank_frame);
        // The @Bind fields are used right after setContentView, so they must already be bound; the
        // list background is made transparent before loading starts.
        teamRankListView.setBackgroundColor(getResources().getColor(R.color.common_transparent));
        teamRankListView.initLoadableView(app.getTaskMarkPool().createTeamRankTaskMark());
    }

    @Override
    protected String getTitleViewText() {
        return getString(R.string.team_rank_title);
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onPageStart("Page_Team_Rank");
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("Page_Team_Rank");
    }

    @Override
    public void subHandleMessage(Message msg) {
        // super runs first so the base class still handles its own messages.
        super.subHandleMessage(msg);
        switch (msg.what){
            case 20014://所有排行排行榜，我的排名
                TeamInfo teamInfo = (TeamInfo) msg.obj;
                rank = msg.arg1;//我的排名
                // isTeamMatch 0 hides the rank header and returns early, leaving the header's
                // colours and texts as they were.
                if(teamInfo.getIsTeamMatch() == 0){
                    teamRankInfo.setVisibility(View.GONE);
                    matchEmptyTips.setVisibility(View.VISIBLE);
                    return;
                }else{
                    matchEmptyTips.setVisibility(View.GONE);
                    teamRankInfo.setVisibility(View.VISIBLE);
                    // Only the not-ranked case changes the text size, to 13sp.
                    if (rank == -49){
                        myRankNumber.setTextSize(13f);
                    }
                    if (rank == 1){//第一名
                        myRankNumber.setTextColor(app.getResources().getColor(R.color.team_rank_gold_color));
                        myTeamName.setTextColor(app.getResources().getColor(R.color.team_rank_gold_color));
                        myTeamPower.setTextColor(app.getResources().getColor(R.color.team_rank_gold_color));
                    }else if (rank == 2){//第二名
                        myRankNumber.setTextColor(app.getResources().getColor(R.color.team_rank_silver_color));
                        myTeamName.setTextColor(app.getResources().getColor(R.color.team_rank_silver_color));
                        myTeamPower.setTextColor(app.getResources().getColor(R.color.team_rank_silver_color));
                    }else if (rank == 3){//第三名
                        myRankNumber.setTextColor(app.getResources().getColor(R.color.team_rank_copper_color));
                        myTeamName.setTextColor(app.getResources().getColor(R.color.team_rank_copper_color));
                        myTeamPower.setTextColor(app.getResources().getColor(R.color.team_rank_copper_color));
                    }else{
                        myRankNumber.setTextColor(app.getResources().getColor(R.color.common_white_color));
                        myTeamName.setTextColor(app.getResources().getColor(R.color.common_white_color));
                        myTeamPower.setTextColor(app.getResources().getColor(R.color.common_white_color));
                    }
                    // e.g. arg1 -49 shows team_rank_not_ranking, and arg1 7 shows "7" in white.
                    myRankNumber.setText(rank== -49?
                            getResources().getString(R.string.team_rank_not_ranking):
                            String.valueOf(rank));
                    myTeamName.setText(teamInfo.getTeamName());
                    // The team score is shown in the power field.
                    myTeamPower.setText(String.valueOf(teamInfo.getScore()));
                }
                break;
        }
    }
}
