/*
 * Carries a mutable int type, with equality and hashing on it alone; without a toString override,
 * its text comes from TaskMark.
 */
package com.alsavio.tgoal.task;

import com.seldetro.data.type.TaskMark;

public class TeamTypeTaskMark extends TaskMark {
	public static final String TAG = TeamTypeTaskMark.class.getSimpleName();

	private int type;

	public TeamTypeTaskMark(int type) {
		this.type = type;
	}

	public int getType() {
		return type;
	}

	public void setType(int type) {
		this.type = type;
	}

	@Override
	public boolean equals(Object obj) {
		if (this == obj)
			return true;
		if (obj == null)
			return false;
		if (getClass() != obj.getClass())
			return false;

		TeamTypeTaskMark other = (TeamTypeTaskMark) obj;
		if (type != other.type) {
			return false;
		}

		return true;
	}

	/**
	 * The hash is the type itself, e.g. type 3 hashes to 3; calling setType after insertion into a
	 * hash set changes the hash.
	 */
	@Override
	public int hashCode() {
		return type;
	}
}
