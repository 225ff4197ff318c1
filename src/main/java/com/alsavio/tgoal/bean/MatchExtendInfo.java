/*
 * Holds one set of movement totals (top speed, moved distance, point count, sprint distance and
 * sprint count) as float and int fields that fastjson binds to snake_case keys and that Java
 * serialization can write. MatchInfoItem keeps three of these, under first_data, second_data and
 * global_data.
 */
package com.alsavio.tgoal.bean;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;

public class MatchExtendInfo implements Serializable {

    /**
     * Java serialization compares this value when reading, so changing it makes earlier serialized
     * instances unreadable.
     */
    private static final long serialVersionUID = 817174118888861868L;
    //最高速度
    private float maxSpeed;
    //移动总距离
    private float moveDistance;
    //运动点总数
    private float pc;
    //冲刺总距离
    private float SprintDistance;
    //冲刺总次数
    private int sprintTime;

    public MatchExtendInfo() {
    }


    @JSONField(name = "max_speed")
    public float getMaxSpeed() {
        return maxSpeed;
    }

    @JSONField(name = "max_speed")
    public void setMaxSpeed(float maxSpeed) {
        this.maxSpeed = maxSpeed;
    }

    @JSONField(name = "move_distance")
    public float getMoveDistance() {
        return moveDistance;
    }

    @JSONField(name = "move_distance")
    public void setMoveDistance(float moveDistance) {
        this.moveDistance = moveDistance;
    }

    @JSONField(name = "pc")
    public float getPc() {
        return pc;
    }

    @JSONField(name = "pc")
    public void setPc(float pc) {
        this.pc = pc;
    }

    /**
     * The backing field is named SprintDistance with a capital S; the JSON key comes from the
     * annotation, not the field name.
     */
    @JSONField(name = "sprint_distance")
    public float getSprintDistance() {
        return SprintDistance;
    }

    @JSONField(name = "sprint_distance")
    public void setSprintDistance(float sprintDistance) {
        SprintDistance = sprintDistance;
    }

    /**
     * An int count under sprint_time, while MatchDivisionInfo uses sprint_times for its sprint
     * count.
     */
    @JSONField(name = "sprint_time")
    public int getSprintTime() {
        return sprintTime;
    }

    @JSONField(name = "sprint_time")
    public void setSprintTime(int sprintTime) {
        this.sprintTime = sprintTime;
    }
}
