/*
 * Finds task holders by their TaskMark and rewires, detaches or clears the ResultReceiver on each
 * holder's BaseTask. Most operations are static and go through TaskHolder's lookups (findTask,
 * getAllTasks, isTaskExist), so they share that state across all manager instances. Take-over
 * installs a new receiver on a task that already exists, while discard and release set the
 * receiver to null.
 */
package com.seldetro.data;

import com.seldetro.AMApplication;
import com.seldetro.DebugLog;
import com.seldetro.data.type.TaskMark;
import com.t.seldetro.task.BaseTask;
import com.t.seldetro.service.AMobService;

import java.util.ArrayList;
import java.util.List;

public abstract class TaskManagerBase<A extends AMApplication> {
	
	public static final String TAG = TaskManagerBase.class.getSimpleName();
	
	protected A application;

	public TaskManagerBase(A application) {
		this.application = application;
	}
	
	/**
	 * Wraps the mark and service in a new TaskHolder and stores the caller's attach object on it.
	 */
	protected TaskHolder createTask(TaskMark mark, AMobService service, Object attach) {
		TaskHolder taskHolder = new TaskHolder(mark, service);
		taskHolder.setAttach(attach);
		return taskHolder;
	}
	
	/**
	 * Does nothing when no holder matches the mark; otherwise clears the holder's async task with
	 * the flag set to true.
	 */
	protected static void clearTask(TaskMark mark) {
		TaskHolder taskHolder = TaskHolder.findTask(mark);
		if (taskHolder != null) {
			taskHolder.clearAsysnTask(true);
		}
	}
	
	/**
	 * force take over the task, so that the given receiver gets its result
	 */
	public static TaskHolder forceTakeoverTask(ResultReceiver receiver, TaskMark mark) {
		DebugLog.info(true, TAG, "force take over com.example.play.mob.task: " + mark);
		// Returns null when no task with this mark is found.
		return markTaskOver(receiver, mark);
	}
	
	/**
	 * when outside not need to receive result
	 * just clear out the result receiver
	 */
	public static TaskHolder forceDiscardReceiveTask(TaskMark mark) {
		TaskHolder taskHolder = TaskHolder.findTask(mark);
		if (taskHolder != null) {
			//just clear the receiver
			BaseTask invTracker = taskHolder.getInvokeTracker();
			// A holder may have no BaseTask, in which case only the log line runs.
			if (invTracker != null) {
				invTracker.setResultReceiver(null);
			}
			DebugLog.info(true, TAG, "++++ discard : " + mark);
		} else {
			DebugLog.info(true, TAG, "++++ not need discard : " + mark);
		}
		return taskHolder;
	}
	
	public static void forceReleaseReceive(ResultReceiver receiver) {
		// Loops over a copy of the task collection, so changes to TaskHolder's collection during
		// the loop cannot disturb the indexing.
		List<TaskHolder> tasks = new ArrayList<TaskHolder>(TaskHolder.getAllTasks());
		for (int i = 0; i < tasks.size(); i++) {
			TaskHolder holder = tasks.get(i);
			BaseTask invType = holder.getInvokeTracker();
			// Reference comparison: only receivers that are this exact object are detached, and
			// all others stay in place.
			if (invType != null && invType.getResultReceiver() == receiver) {
				invType.setResultReceiver(null);
			}
		}
	}
	
	public static boolean isTaskExist(TaskMark mark) {
		return TaskHolder.isTaskExist(mark);
	}
	
	protected static TaskHolder markTaskOver(ResultReceiver receiver, TaskMark mark) {
		TaskHolder taskHolder = TaskHolder.findTask(mark);
		if (taskHolder != null) {
			BaseTask invType = taskHolder.getInvokeTracker();
			// Skips the set when this receiver is already installed; passing null detaches the
			// current receiver.
			if (invType != null && invType.getResultReceiver() != receiver) {
				invType.setResultReceiver(receiver);
			}
			DebugLog.info(true, TAG, "!!!! taskover : " + mark);
		} else {
			DebugLog.info(true, TAG, "!!!! not need taskover : " + mark);
		}
		return taskHolder;
	}

	/**
	 * Empty hook for subclasses to override; the base class closes nothing.
	 */
	public void shutdownHttpConnect() {}
}
