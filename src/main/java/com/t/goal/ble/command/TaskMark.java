/*
 * Base for commands that holds an int task status and a last execution timestamp. The status is
 * meant to be one of the four STATE_ constants, but the setter accepts any int.
 */
package com.t.goal.ble.command;

/**
 * 任务状态标记
 */

public abstract class TaskMark {

    public static final int STATE_IDLE = 0;
    public static final int STATE_RUNNING = 1;
    public static final int STATE_PAUSED = 2;
    public static final int STATE_WAITING =3;



    /**
     * New objects start as waiting rather than idle.
     */
    protected int taskStatus = STATE_WAITING;

    protected long lastExecuteTime;

    public int getTaskStatus() {
        return taskStatus;
    }

    public void setTaskStatus(int taskStatus) {
        this.taskStatus = taskStatus;
    }

    public long getLastExecuteTime() {
        return lastExecuteTime;
    }

    public void setLastExecuteTime(long lastExecuteTime) {
        this.lastExecuteTime = lastExecuteTime;
    }

    /**
     * 重置Task状态
     */
    public void reinitTaskMark() {
        // Only the status goes back to waiting; lastExecuteTime keeps its previous value.
        taskStatus = STATE_WAITING;

    }

    @Override
    public String toString() {
        return "ATaskMark{" +
                "taskStatus=" + taskStatus +
                ", lastExecuteTime=" + lastExecuteTime +
                '}';
    }
}
