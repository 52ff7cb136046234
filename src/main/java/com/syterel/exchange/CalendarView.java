package com.syterel.exchange;

import java.util.Date;

/**
 * A calendar view of the items, and the expanded occurrences, that overlap a time window.
 */
public class CalendarView {

	private Date startDate;
	private Date endDate;
	private int maxEntriesReturned = -1;

	public CalendarView(Date startDate, Date endDate) {
		this.startDate = startDate;
		this.endDate = endDate;
	}

	public CalendarView(Date startDate, Date endDate, int maxEntriesReturned) {
		this.startDate = startDate;
		this.endDate = endDate;
		this.maxEntriesReturned = maxEntriesReturned;
	}

	/**
	 * The two-argument form leaves out MaxEntriesReturned.
	 */
	@Override
	public String toString() {
		String stringValue = "<CalendarView";

		if (maxEntriesReturned != -1) {
			stringValue += " MaxEntriesReturned=\"" + maxEntriesReturned + "\"";
		}

		stringValue += " StartDate=\"" + DateFormatter.format(startDate) + "\" EndDate=\"" + DateFormatter.format(endDate) + "\"/>";

		return stringValue;
	}
}
