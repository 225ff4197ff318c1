/*
 * Carries a current and a new password string, both set by the constructor and each replaceable by
 * its own setter.
 */
package com.alsavio.tgoal.task;

import com.seldetro.data.type.TaskMark;

public class PassChangeTaskMark extends TaskMark {
	public static final String NAME = PassChangeTaskMark.class
			.getSimpleName();

	private String pass;
	private String newPass;

	public PassChangeTaskMark(String pass, String newPass) {
		this.pass = pass;
		this.newPass = newPass;
	}

	public String getPass() {
		return pass;
	}

	public void setPass(String pass) {
		this.pass = pass;
	}

	public String getNewPass() {
		return newPass;
	}

	public void setNewPass(String newPass) {
		this.newPass = newPass;
	}

	/**
	 * Neither password field appears in this text; only NAME and TaskMark's string do.
	 */
	@Override
	public String toString() {
		return NAME + " [toString()=" + super.toString() + "]";
	}

}
