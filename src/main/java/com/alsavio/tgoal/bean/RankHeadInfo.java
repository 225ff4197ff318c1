/*
 * Holds the "head" part of PlayerRankInfo: an int rank and a double value, each bound by
 * @JSONField to a key of the same name.
 */
package com.alsavio.tgoal.bean;

import com.alibaba.fastjson.annotation.JSONField;

public class RankHeadInfo{

    private int rank;
    private double value;

    @JSONField(name = "rank") public int getRank() {
        return rank;
    }

    @JSONField(name = "rank") public void setRank(int rank) {
        this.rank = rank;
    }

    @JSONField(name = "value") public double getValue() {
        return value;
    }

    @JSONField(name = "value") public void setValue(double value) {
        this.value = value;
    }

}
