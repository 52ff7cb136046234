package com.syterel.exchange;

/**
 * An attendee's answer to a meeting request.
 */
public enum ResponseType {
	UNKNOWN,
	ORGANIZER,
	TENTATIVE,
	ACCEPT,
	DECLINE,
	NO_RESPONSE_RECEIVED
}
