/*
 * Holds the server's id and change key and writes them as a t:ItemId element; Service builds these
 * from responses and sends them back in GetItem and UpdateItem.
 */
package com.syterel.exchange;

/**
 * The id and change key the server gives an item.
 */
public class ItemId {

	private String id;
	private String changeKey;

	ItemId(String id, String changeKey) {
		this.id = id;
		this.changeKey = changeKey;
	}

	@Override
	public String toString() {
		String stringValue = "<t:ItemId Id=\"" + XmlEncoder.encode(id) + "\"";

		// A null change key leaves the attribute out.
		if (changeKey != null) {
			stringValue += " ChangeKey=\"" + XmlEncoder.encode(changeKey) + "\"";
		}

		stringValue += "/>";

		return stringValue;
	}

	public String getId() {
		return id;
	}

	public String getChangeKey() {
		return changeKey;
	}
}
