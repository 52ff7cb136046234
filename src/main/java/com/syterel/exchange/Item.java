package com.syterel.exchange;

/**
 * An item of a folder, as far as the server returned its properties.
 */
public class Item {

	private ItemId itemId;
	private String subject;
	private Body textBody;

	public ItemId getItemId() {
		return itemId;
	}

	void setItemId(ItemId itemId) {
		this.itemId = itemId;
	}

	public String getSubject() {
		return subject;
	}

	public void setSubject(String subject) {
		this.subject = subject;
	}

	public Body getTextBody() {
		return textBody;
	}

	void setTextBody(Body textBody) {
		this.textBody = textBody;
	}
}
