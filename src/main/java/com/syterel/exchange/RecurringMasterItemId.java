package com.syterel.exchange;

/**
 * The recurring master of an occurrence, given by the occurrence's id and change key.
 */
public class RecurringMasterItemId {

	private String occurrenceId;
	private String changeKey;

	public RecurringMasterItemId(String occurrenceId, String changeKey) {
		this.occurrenceId = occurrenceId;
		this.changeKey = changeKey;
	}
}
