package com.syterel.exchange;

/**
 * An attendee of a meeting, with the answer the attendee gave.
 */
public class Attendee {

	private Mailbox mailbox;
	private ResponseType responseType;

	Attendee(Mailbox mailbox, ResponseType responseType) {
		this.mailbox = mailbox;
		this.responseType = responseType;
	}

	public Mailbox getMailbox() {
		return mailbox;
	}

	public ResponseType getResponseType() {
		return responseType;
	}
}
