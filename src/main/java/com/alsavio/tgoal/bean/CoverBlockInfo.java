/*
 * Groups three lists of CoverRateInfo entries that fastjson exposes under the keys 3ceil, 6ceil
 * and 9ceil. Each list is created empty, so a fresh instance, or a parse that lacks a key, yields
 * an empty list instead of null.
 */
package com.alsavio.tgoal.bean;

import com.alibaba.fastjson.annotation.JSONField;

import java.util.ArrayList;
import java.util.List;

public class CoverBlockInfo {
	
	/**
	 * A setter can still replace any of these lists with null, so code reading after a setter call
	 * should not assume the list is non-null.
	 */
	private List<CoverRateInfo> block3 = new ArrayList<CoverRateInfo>();
	private List<CoverRateInfo> block6 = new ArrayList<CoverRateInfo>();
	private List<CoverRateInfo> block9 = new ArrayList<CoverRateInfo>();

    @JSONField(name = "3ceil")
    public List<CoverRateInfo> getBlock3() {
        return block3;
    }

    @JSONField(name = "3ceil")
    public void setBlock3(List<CoverRateInfo> block3) {
        this.block3 = block3;
    }

    @JSONField(name = "6ceil")
    public List<CoverRateInfo> getBlock6() {
        return block6;
    }

    @JSONField(name = "6ceil")
    public void setBlock6(List<CoverRateInfo> block6) {
        this.block6 = block6;
    }

    @JSONField(name = "9ceil")
    public List<CoverRateInfo> getBlock9() {
        return block9;
    }

    @JSONField(name = "9ceil")
    public void setBlock9(List<CoverRateInfo> block9) {
        this.block9 = block9;
    }
}
