package com.alsavio.tgoal.bean;

import java.util.Calendar;

/**
 * One month of the month picker: the calendar set to its first day and whether it is the
 * selected month.
 */
public class SportCalendar {

	private Calendar calendar;
	private boolean selectMonth;

	public void setCalendar(Calendar calendar) {
		this.calendar = calendar;
	}

	/**
	 * The month of the calendar, 0-based like Calendar.MONTH.
	 */
	public int getMonth() {
		return calendar.get(Calendar.MONTH);
	}

	public boolean getSelectMonth() {
		return selectMonth;
	}

	public void setSelectMonth(boolean selectMonth) {
		this.selectMonth = selectMonth;
	}
}
