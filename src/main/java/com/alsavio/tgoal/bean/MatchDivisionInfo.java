/*
 * Carries one match's movement figures (point count, sprint count and distance, moved distance,
 * duration, average and top speed, and walk, run and sprint times) as a fastjson bean that
 * implements IInfo. Each getter and setter pair shares one snake_case JSONField key, except the id
 * pair, which is unannotated and so binds under the default key id. Values are stored and returned
 * exactly as given; nothing is computed or checked.
 */
package com.alsavio.tgoal.bean;

import com.alibaba.fastjson.annotation.JSONField;
import com.t.seldetro.bean.IInfo;

public class MatchDivisionInfo implements IInfo {

    //比赛id
    private long id;
    //运动点总数
    private double pc;
    //冲刺总次数
    private int sprintTimes;
    //冲刺总距离
    private double sprintDistance;
    //移动距离
    private double moveDistance;
    //比赛总时间
    private int duration;
    //平均时速
    private double avgSpeed;
    //最高时速
    private double maxSpeed;
    //比赛中的走动时长
    private double walk;
    //比赛中的跑动时长
    private double run;
    //比赛中的冲刺时间
    private double sprint;

    @Override
    public long getId() {
        return id;
    }

    @Override
    public void setId(long id) {
        this.id = id;
    }

    @JSONField(name = "pc")
    public double getPc() {
        return pc;
    }

    @JSONField(name = "pc")
    public void setPc(double pc) {
        this.pc = pc;
    }

    /**
     * An int count under sprint_times, kept apart from the double sprintDistance total.
     */
    @JSONField(name = "sprint_times")
    public int getSprintTimes() {
        return sprintTimes;
    }

    @JSONField(name = "sprint_times")
    public void setSprintTimes(int sprintTimes) {
        this.sprintTimes = sprintTimes;
    }

    @JSONField(name = "sprint_distance")
    public double getSprintDistance() {
        return sprintDistance;
    }

    @JSONField(name = "sprint_distance")
    public void setSprintDistance(double sprintDistance) {
        this.sprintDistance = sprintDistance;
    }

    @JSONField(name = "move_distance")
    public double getMoveDistance() {
        return moveDistance;
    }

    @JSONField(name = "move_distance")
    public void setMoveDistance(double moveDistance) {
        this.moveDistance = moveDistance;
    }

    /**
     * Held as an int, unlike the double walk, run and sprint durations, so it carries whole units
     * only.
     */
    @JSONField(name = "duration")
    public int getDuration() {
        return duration;
    }

    @JSONField(name = "duration")
    public void setDuration(int duration) {
        this.duration = duration;
    }

    /**
     * Bound to avg_speed here, whereas FriendCenterInfo binds its own avgSpeed to avg_high_speed.
     */
    @JSONField(name = "avg_speed")
    public double getAvgSpeed() {
        return avgSpeed;
    }

    @JSONField(name = "avg_speed")
    public void setAvgSpeed(double avgSpeed) {
        this.avgSpeed = avgSpeed;
    }

    @JSONField(name = "max_speed")
    public double getMaxSpeed() {
        return maxSpeed;
    }

    @JSONField(name = "max_speed")
    public void setMaxSpeed(double maxSpeed) {
        this.maxSpeed = maxSpeed;
    }

    /**
     * walk, run and sprint use their plain names as keys; MatchInfoItem binds the same three keys
     * to MatchSportInfo objects, so the two beans do not share a shape for these fields.
     */
    @JSONField(name = "walk")
    public double getWalk() {
        return walk;
    }

    @JSONField(name = "walk")
    public void setWalk(double walk) {
        this.walk = walk;
    }

    @JSONField(name = "run")
    public double getRun() {
        return run;
    }

    @JSONField(name = "run")
    public void setRun(double run) {
        this.run = run;
    }

    @JSONField(name = "sprint")
    public double getSprint() {
        return sprint;
    }

    @JSONField(name = "sprint")
    public void setSprint(double sprint) {
        this.sprint = sprint;
    }
}
