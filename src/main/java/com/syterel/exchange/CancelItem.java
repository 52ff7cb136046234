package com.syterel.exchange;

/**
 * A cancellation of the meeting with the given id.
 */
public class CancelItem {

	private ItemId referenceItemId;

	public CancelItem(ItemId referenceItemId) {
		this.referenceItemId = referenceItemId;
	}
}
