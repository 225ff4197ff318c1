/*
 * Holds three lists of Float read from the JSON keys "3ceil", "6ceil" and "9ceil", one list per
 * field.
 */
package com.alsavio.tgoal.bean;

import com.alibaba.fastjson.annotation.JSONField;

import java.util.ArrayList;
import java.util.List;

public class TimeRateInfo {

    /**
     * Each list starts empty, so a getter returns an empty list rather than null until its setter
     * is called. Elements are boxed Float and may be null.
     */
    private List<Float> block3 = (new ArrayList<Float>());
    private List<Float> block6 = (new ArrayList<Float>());
    private List<Float> block9 = (new ArrayList<Float>());

    @JSONField(name = "3ceil") public List<Float> getBlock3() {
        return block3;
    }

    @JSONField(name = "3ceil") public void setBlock3(List<Float> block3) {
        this.block3 = block3;
    }

    @JSONField(name = "6ceil") public List<Float> getBlock6() {
        return block6;
    }

    @JSONField(name = "6ceil") public void setBlock6(List<Float> block6) {
        this.block6 = block6;
    }

    @JSONField(name = "9ceil") public List<Float> getBlock9() {
        return block9;
    }

    @JSONField(name = "9ceil") public void setBlock9(List<Float> block9) {
        this.block9 = block9;
    }

}
