/*
 * Writes an outgoing message for CreateItem as Subject, Body and ToRecipients in that order,
 * leaving out each part that is absent; Service.send posts it with SendOnly. A Message read back
 * by Service carries only id, subject and text body.
 */
package com.syterel.exchange;

import java.util.ArrayList;
import java.util.List;

/**
 * An e-mail message to send.
 */
public class Message extends Item {

	/**
	 * Separate from Item's textBody, which Service fills when reading; only this field is written.
	 */
	private Body body;
	private List<Mailbox> toRecipients = new ArrayList<Mailbox>();

	public Message() {

	}

	@Override
	public String toString() {
		String stringValue = "";

		stringValue += "<t:Message>";

		if (getSubject() != null) {
			stringValue += "<t:Subject>" + XmlEncoder.encode(getSubject()) + "</t:Subject>";
		}

		if (body != null) {
			stringValue += body.toString();
		}

		// With no recipients no ToRecipients element is written.
		if (toRecipients.size() > 0) {
			stringValue += "<t:ToRecipients>";

			for (int i = 0; i < toRecipients.size(); i++) {
				stringValue += toRecipients.get(i).toString();
			}

			stringValue += "</t:ToRecipients>";
		}

		stringValue += "</t:Message>";

		return stringValue;
	}

	public void setBody(Body body) {
		this.body = body;
	}

	/**
	 * Returns the list itself, so recipients are added through it.
	 */
	public List<Mailbox> getToRecipients() {
		return toRecipients;
	}
}
