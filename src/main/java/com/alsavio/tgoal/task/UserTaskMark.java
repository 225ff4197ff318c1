/*
 * Carries a user id fixed at construction, with equality and hashing on that id alone; toString
 * wraps the inherited text in TAG.
 */
package com.alsavio.tgoal.task;

import com.seldetro.data.type.TaskMark;

public class UserTaskMark extends TaskMark {

	public static final String TAG = UserTaskMark.class.getSimpleName();

	private long userId;

	public UserTaskMark(long userId) {
		this.userId = userId;
	}

	@Override
	public String toString() {
		return TAG + " [toString()=" + super.toString() + "]";
	}

	public long getUserId() {
		return userId;
	}

	/**
	 * Folds the high 32 bits into the low ones, then adds 31: userId 7 gives 7 ^ 0 = 7, plus 31 =
	 * 38.
	 */
	@Override
	public int hashCode() {
		return (int) (userId ^ (userId >>> 32)) + 31;
	}

	@Override
	public boolean equals(Object obj) {
		if (this == obj) {
			return true;
		}
		if (obj == null) {
			return false;
		}
		if (getClass() != obj.getClass()) {
			return false;
		}
		UserTaskMark other = (UserTaskMark) obj;
		if (userId != other.userId) {
			return false;
		}
		return true;
	}
}
