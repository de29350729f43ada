/*
 * Pairs a date string with a holiday name; the constructor sets both public, mutable fields.
 */
package com.velralio.android.tickets.presentation.ui.customview.calendar;

public class HolidayEntity {

	public String date;
	public String holiday;

	public HolidayEntity(String date, String holiday) {
		this.date = date;
		this.holiday = holiday;
	}
}
