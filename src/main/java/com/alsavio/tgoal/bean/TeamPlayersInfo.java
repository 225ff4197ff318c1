/*
 * Binds a team and its players: "team_mess" maps to a TeamInfo and "players" to a list of
 * TeamPlayerInfo, through @JSONField on each getter and setter.
 */
package com.alsavio.tgoal.bean;

import com.alibaba.fastjson.annotation.JSONField;

import java.util.ArrayList;
import java.util.List;

/**
 * 球队球员信息
 */

public class TeamPlayersInfo {

    private TeamInfo teamInfo;
    /**
     * The list starts empty, so its getter is non-null until null is set; the TeamInfo has no such
     * default and starts null.
     */
    private List<TeamPlayerInfo> playerInfoList = new ArrayList<TeamPlayerInfo>();

    @JSONField(name = "team_mess")
    public TeamInfo getTeamInfo() {
        return teamInfo;
    }

    @JSONField(name = "team_mess")
    public void setTeamInfo(TeamInfo teamInfo) {
        this.teamInfo = teamInfo;
    }

    @JSONField(name = "players")
    public List<TeamPlayerInfo> getPlayerInfoList() {
        return playerInfoList;
    }

    @JSONField(name = "players")
    public void setPlayerInfoList(List<TeamPlayerInfo> playerInfoList) {
        this.playerInfoList = playerInfoList;
    }
}
