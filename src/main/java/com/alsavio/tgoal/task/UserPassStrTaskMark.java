/*
 * Carries one string fixed at construction, readable through getUserPassStr but with no setter.
 */
package com.alsavio.tgoal.task;

import com.seldetro.data.type.TaskMark;

public class UserPassStrTaskMark extends TaskMark {
	 public static final String NAME = UserPassStrTaskMark.class
	            .getSimpleName();


		private String userPassStr;

		public UserPassStrTaskMark(String userPassStr) {
			this.userPassStr = userPassStr;
		}
		public String getUserPassStr() {
			return this.userPassStr;
		}
  /**
   * The stored string is not printed; only NAME and the inherited text are.
   */
  @Override
    public String toString( ) {
        return NAME + " [toString()=" + super.toString( ) + "]";
    }
}
