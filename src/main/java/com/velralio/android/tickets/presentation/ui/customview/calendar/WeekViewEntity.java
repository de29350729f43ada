/*
 * Mutable description of one drawn week row: its start date, the month it titles, and position
 * flags.
 */
package com.velralio.android.tickets.presentation.ui.customview.calendar;

import java.util.Calendar;

public class WeekViewEntity {
	public Calendar startDrawCalendar;
	public Calendar monthTitleCalendar;
	public boolean firstWeekOfMonth;
	public boolean lastWeekOfMonth;
	public boolean monthTitle;
}
