/*
 * PageTaskMark subtype carrying a mutable phone number, with equality and hashing based on that
 * number alone; toString wraps the inherited text in TAG without the number.
 */
package com.alsavio.tgoal.task;

import com.seldetro.data.type.PageTaskMark;

/**
 * Phone number bind.
 */
public class PhoneBindTaskMark extends PageTaskMark {

	public static final String TAG = PhoneBindTaskMark.class.getSimpleName();

	private String phoNum;

	public PhoneBindTaskMark(String phoNum) {
		this.phoNum = phoNum;
	}

	@Override
	public String toString() {
		return TAG + " [toString()=" + super.toString() + "]";
	}

	public String getPhoNum() {
		return phoNum;
	}

	public void setPhoNum(String phoNum) {
		this.phoNum = phoNum;
	}
	/**
	 * 31-multiplier hash of phoNum with null counting as 0, so a null number hashes to 31*1+0 =
	 * 31; setPhoNum after insertion into a hash set changes the hash.
	 */
	@Override
	public int hashCode() {
		final int prime = 31;
		int result = 1;
		result = prime * result + ((phoNum == null) ? 0 : phoNum.hashCode());
		return result;
	}

	/**
	 * Exact runtime class match required; numbers must be null on both sides or equal by
	 * String.equals.
	 */
	@Override
	public boolean equals(Object obj) {
		if (this == obj)
			return true;
		if (obj == null)
			return false;
		if (getClass() != obj.getClass())
			return false;
		PhoneBindTaskMark other = (PhoneBindTaskMark) obj;
		if (phoNum == null) {
			if (other.phoNum != null)
				return false;
		} else if (!phoNum.equals(other.phoNum))
			return false;
		return true;
	}
	
	
}
