/*
 * Holds plain text and writes it as a Text-typed, XML-escaped Body element inside Appointment and
 * Message requests.
 */
package com.syterel.exchange;

/**
 * A plain-text body.
 */
public class Body {

	private String text;

	public Body(String text) {
		this.text = text;
	}

	@Override
	public String toString() {
		return "<t:Body BodyType=\"Text\">" + XmlEncoder.encode(text) + "</t:Body>";
	}

	public String getText() {
		return text;
	}
}
