package com.syterel.exchange;

/**
 * The state of an appointment (AppointmentState): no meeting, a meeting, a meeting received from
 * an organizer, or a cancelled meeting.
 */
public enum MeetingStatus {
	NON_MEETING,
	MEETING,
	RECEIVED,
	CANCELED
}
