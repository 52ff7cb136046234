package com.syterel.exchange;

/**
 * A mailbox: an SMTP address and, when read from the server, a display name.
 */
public class Mailbox {

	private String emailAddress;
	private String name;

	public Mailbox(String emailAddress) {
		this.emailAddress = emailAddress;
	}

	Mailbox(String emailAddress, String name) {
		this.emailAddress = emailAddress;
		this.name = name;
	}

	@Override
	public String toString() {
		return "<t:Mailbox><t:EmailAddress>" + XmlEncoder.encode(emailAddress) + "</t:EmailAddress></t:Mailbox>";
	}

	public String getEmailAddress() {
		return emailAddress;
	}

	public String getName() {
		return name;
	}
}
