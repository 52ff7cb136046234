package com.syterel.exchange;

/**
 * A property of an item, written as a FieldURI element.
 */
public class PropertyPath {

	private String fieldUri;

	PropertyPath(String fieldUri) {
		this.fieldUri = fieldUri;
	}

	@Override
	public String toString() {
		return "<t:FieldURI FieldURI=\"" + XmlEncoder.encode(fieldUri) + "\"/>";
	}
}
