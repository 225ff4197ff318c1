/*
 * Binds a ranking response: the "head" key becomes a RankHeadInfo and "content" becomes a list of
 * PlayerRankContentInfo. The accessor names differ from the field names, but the @JSONField keys
 * decide binding.
 */
package com.alsavio.tgoal.bean;

import com.alibaba.fastjson.annotation.JSONField;

import java.util.ArrayList;
import java.util.List;

public class PlayerRankInfo{

    private RankHeadInfo head;
    /**
     * The list starts empty, so the getter returns non-null until the setter is given null.
     */
    private List<PlayerRankContentInfo> content = (new ArrayList<PlayerRankContentInfo>());

    @JSONField(name = "head") public RankHeadInfo getPlayerRankHeadInfo() {
        return head;
    }

    @JSONField(name = "head") public void setPlayerRankHeadInfo(RankHeadInfo head) {
        this.head = head;
    }

    @JSONField(name = "content") public List<PlayerRankContentInfo> getRankContentInfoList() {
        return content;
    }

    @JSONField(name = "content") public void setRankContentInfoList(List<PlayerRankContentInfo> content) {
        this.content = content;
    }

}
