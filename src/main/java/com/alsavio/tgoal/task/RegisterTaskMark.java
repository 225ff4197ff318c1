/*
 * Carries a mutable phone and password pair set at construction; toString wraps the inherited text
 * in TAG. It has no equals or hashCode override, so it keeps TaskMark's equality.
 */
package com.alsavio.tgoal.task;

import com.seldetro.data.type.TaskMark;

/**
 * Register phone and password
 */
public class RegisterTaskMark extends TaskMark {

	public static final String TAG = RegisterTaskMark.class.getSimpleName();

	private String phone;
	private String password;

	public RegisterTaskMark(String phone, String password) {
		this.phone = phone;
		this.password = password;
	}

	public String getPhone() {
		return phone;
	}

	public void setPhone(String phone) {
		this.phone = phone;
	}

	public String getPassword() {
		return password;
	}

	public void setPassword(String password) {
		this.password = password;
	}

	@Override
	public String toString() {
		return TAG + " [toString()=" + super.toString() + "]";
	}

}
