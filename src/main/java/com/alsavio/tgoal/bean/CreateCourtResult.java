/*
 * Carries the id and name returned when a court is created; fastjson parses them from "court_id"
 * and "court_name".
 */
package com.alsavio.tgoal.bean;

import com.alibaba.fastjson.annotation.JSONField;
import com.t.seldetro.bean.IInfo;

/**
 * 创建场地返回类
 */
public class CreateCourtResult implements IInfo {
    private long courtId;

    private String courtName;

    /**
     * The IInfo id accessors are backed by courtId, so the generic id is the court id.
     */
    @Override
    @JSONField(name = "court_id")
    public long getId() {
        return courtId;
    }

    @Override
    @JSONField(name = "court_id")
    public void setId(long courtId) {
        this.courtId = courtId;
    }

    @JSONField(name = "court_name")
    public String getCourtName() {
        return courtName;
    }

    @JSONField(name = "court_name")
    public void setCourtName(String courtName) {
        this.courtName = courtName;
    }
}
