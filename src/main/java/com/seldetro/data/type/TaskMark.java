/*
 * Base identity and state for a task request: a status code, a type, a last-execute time and an
 * optional dependent mark. Status starts idle, and isLoadEnd reports true only after the status is
 * set to finished; subclasses may redefine that check and the sub-mark check. reinitTaskMark
 * resets status and type and passes the reset on to the dependent mark.
 */
package com.seldetro.data.type;

/**
 * 请求标识
 * 
 */
public abstract class TaskMark {

	public static final int STATUS_FINISHED = 0;

	//처리되는 중
	public static final int STATUS_RUNNING = 1;

	// 대기하는 중.
	public static final int STATUS_WAITING = 2;

	// 대기하지 않음
	public static final int STATUS_IDLE = 3;

	public static final int TYPE_DEFAULT = 0;

	public static final int TYPE_PAGED = 1;

	protected int taskStatus = STATUS_IDLE;

	private TaskMark dependTask;

	protected int taskType = TYPE_DEFAULT;

	protected long lastExecuteTime;

	public int getTaskStatus() {
		return taskStatus;
	}
	
	public void setTaskStatus(int taskStatus) {
		this.taskStatus = taskStatus;
	}

	public boolean isLoadEnd() {
		return taskStatus == STATUS_FINISHED;
	}

	public TaskMark getDependTask() {
		return dependTask;
	}

	public void setDependTask(TaskMark dependTask) {
		this.dependTask = dependTask;
	}
	
	/**
	 * 一些情况下,某个子类的task可能认为属于当前task
	 * 于是也可以判断为当前task
	 */
	public boolean isSubTaskMarkOf(TaskMark mark) {
		// The default matches no other mark; subclasses override this to claim related marks.
		return false;
	}

	public int getTaskType() {
		return taskType;
	}

	public void setTaskType(int taskType) {
		this.taskType = taskType;
	}

	public long getLastExecuteTime() {
		return lastExecuteTime;
	}

	public void setLastExecuteTime(long lastExecuteTime) {
		this.lastExecuteTime = lastExecuteTime;
	}
	
	/**
	 * 重新初始化TaskMark
	 */
	public void reinitTaskMark() {
		taskStatus = STATUS_IDLE;
		// The back-reference check keeps two marks that depend on each other from resetting each
		// other endlessly.
		if (dependTask != null && dependTask.getDependTask() != this) {
			dependTask.reinitTaskMark();
		}
		// lastExecuteTime is not reset here.
		taskType = TYPE_DEFAULT;
	}

	public long getCacheTagValue() {
		// Depends only on the concrete class's simple name, so all marks of one class share this
		// value; the int hash is widened to a long.
		return getClass().getSimpleName().hashCode();
	}

	@Override
	public String toString() {
		return "ATaskMark{" +
				"taskStatus=" + taskStatus +
				", dependTask=" + dependTask +
				", taskType=" + taskType +
				", lastExecuteTime=" + lastExecuteTime +
				'}';
	}
}
