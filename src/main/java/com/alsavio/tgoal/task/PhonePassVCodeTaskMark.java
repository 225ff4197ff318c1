/*
 * Bundles phone, pass and vCode strings given to the constructor; each has a plain getter and
 * setter with no checks.
 */
package com.alsavio.tgoal.task;

import com.seldetro.data.type.TaskMark;

public class PhonePassVCodeTaskMark extends TaskMark {
	public static final String NAME = PhonePassVCodeTaskMark.class
			.getSimpleName();

	private String phone;
	private String pass;
	private String vCode;

	/**
	 * All three parameters are String, so swapping their order still compiles.
	 */
	public PhonePassVCodeTaskMark(String phone, String pass, String vCode) {
		this.phone = phone;
		this.pass = pass;
		this.vCode = vCode;
	}

	public String getPhone() {
		return phone;
	}

	public void setPhone(String phone) {
		this.phone = phone;
	}

	public String getPass() {
		return pass;
	}

	public void setPass(String pass) {
		this.pass = pass;
	}

	public String getvCode() {
		return vCode;
	}

	public void setvCode(String vCode) {
		this.vCode = vCode;
	}

	/**
	 * None of the three fields is shown here.
	 */
	@Override
	public String toString() {
		return NAME + " [toString()=" + super.toString() + "]";
	}

}
