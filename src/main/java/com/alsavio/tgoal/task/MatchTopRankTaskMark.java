/*
 * Carries a mutable int type and defines equality on it alone, so marks of the same type are
 * interchangeable as keys; toString prints it as MatchTopRankTaskMark{type=2}.
 */
package com.alsavio.tgoal.task;

import com.seldetro.data.type.TaskMark;

/**
 * Match top rank info.
 */
public class MatchTopRankTaskMark extends TaskMark {

	public static final String TAG = MatchTopRankTaskMark.class.getSimpleName();

	private int type;

	public MatchTopRankTaskMark(int type) {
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
		MatchTopRankTaskMark other = (MatchTopRankTaskMark) obj;
		if (type != other.type) {
			return false;
		}
		return true;
	}

	/**
	 * The type itself is the hash: two marks with type 2 are equal and both hash to 2. Calling
	 * setType afterwards changes both results.
	 */
	@Override
	public int hashCode() {
		return type;
	}

	@Override
	public String toString() {
		return "MatchTopRankTaskMark{" + "type=" + type + "}";
	}
}
