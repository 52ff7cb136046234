package com.syterel.exchange;

import java.util.Locale;

/**
 * A well-known folder of a given mailbox (delegate access). Without a mailbox it is the folder of
 * the signed-in account.
 */
public class StandardFolderId {

	private StandardFolder folder;
	private Mailbox mailbox;

	public StandardFolderId(StandardFolder folder, Mailbox mailbox) {
		this.folder = folder;
		this.mailbox = mailbox;
	}

	@Override
	public String toString() {
		String stringValue = "";

		stringValue += "<t:DistinguishedFolderId Id=\"" + format(folder) + "\">";

		if (mailbox != null) {
			stringValue += mailbox.toString();
		}

		stringValue += "</t:DistinguishedFolderId>";

		return stringValue;
	}

	private static String format(StandardFolder folder) {
		return folder.name().toLowerCase(Locale.US);
	}
}
