/*
 * Mutable carrier that pairs a task's mark with its result data, an optional ActionException and
 * an attached object.
 */
package com.seldetro.data;

import com.seldetro.data.type.TaskMark;
import com.t.seldetro.service.ActionException;

public class TaskResult {
	
	private Object resultData;
	
	private TaskMark taskMark;
	
	private ActionException actionException;
	
	private Object attach;
	
	/**
	 * Exception and attach stay null until their setters are called.
	 */
	public TaskResult(TaskMark taskMark, Object resultData) {
		this.taskMark = taskMark;
		this.resultData = resultData;
	}
	
	/**
	 * Leaves resultData null until setResultData is called.
	 */
	public TaskResult(TaskMark taskMark) {
		this.taskMark = taskMark;
	}


	public Object getResultData() {
		return resultData;
	}

	public void setResultData(Object resultData) {
		this.resultData = resultData;
	}

	public TaskMark getTaskMark() {
		return taskMark;
	}

	public void setTaskMark(TaskMark taskMark) {
		this.taskMark = taskMark;
	}

	public ActionException getActionException() {
		return actionException;
	}

	public void setActionException(ActionException actionException) {
		this.actionException = actionException;
	}

	public Object getAttach() {
		return attach;
	}

	public void setAttach(Object attach) {
		this.attach = attach;
	}
}
