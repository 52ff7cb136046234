/*
 * Writes a CancelCalendarItem whose ReferenceItemId carries the meeting's id and, when non-null,
 * its change key, both XML-escaped; Service.send posts it inside CreateItem.
 */
package com.syterel.exchange;

/**
 * A cancellation of the meeting with the given id.
 */
public class CancelItem {

	private ItemId referenceItemId;

	public CancelItem(ItemId referenceItemId) {
		this.referenceItemId = referenceItemId;
	}

	@Override
	public String toString() {
		String stringValue = "<t:CancelCalendarItem><t:ReferenceItemId Id=\"" + XmlEncoder.encode(referenceItemId.getId()) + "\"";

		if (referenceItemId.getChangeKey() != null) {
			stringValue += " ChangeKey=\"" + XmlEncoder.encode(referenceItemId.getChangeKey()) + "\"";
		}

		stringValue += "/></t:CancelCalendarItem>";

		return stringValue;
	}
}
