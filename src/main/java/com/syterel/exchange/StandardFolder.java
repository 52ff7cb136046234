package com.syterel.exchange;

/**
 * A well-known folder, written as a DistinguishedFolderId.
 */
public enum StandardFolder {
	CALENDAR
}
