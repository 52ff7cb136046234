package com.syterel.exchange;

/**
 * The kind of a calendar item (CalendarItemType).
 */
public enum InstanceType {
	SINGLE,
	OCCURRENCE,
	EXCEPTION,
	RECURRING_MASTER
}
