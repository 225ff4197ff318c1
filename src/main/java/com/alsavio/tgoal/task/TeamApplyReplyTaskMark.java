/*
 * Carries a user id and an int agree flag, both mutable; toString wraps the inherited text in TAG
 * and shows neither.
 */
package com.alsavio.tgoal.task;

import com.seldetro.data.type.TaskMark;

/**
 * 审批组队消息返回
 * 
 */
public class TeamApplyReplyTaskMark extends TaskMark{

	public static final String TAG = TeamApplyReplyTaskMark.class
			.getSimpleName();

	private long userId;
	/**
	 * Stored as any int; neither the constructor nor the setter limits its values.
	 */
	private int isAgree;

	public TeamApplyReplyTaskMark(long userId, int isAgree) {
		this.userId = userId;
		this.isAgree = isAgree;
	}

	@Override
	public String toString() {
		return TAG + " [toString()=" + super.toString() + "]";
	}

	public long getUserid() {
		return userId;
	}

	public void setUserid(long userId) {
		this.userId = userId;
	}

	public int getIsAgree() {
		return isAgree;
	}

	public void setIsAgree(int isAgree) {
		this.isAgree = isAgree;
	}
	
	

}
