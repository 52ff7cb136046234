package com.syterel.exchange;

import java.util.List;

/**
 * The items a FindItem request found, calendar items as Appointment.
 */
public class FindItemResponse {

	private List<Item> items;

	FindItemResponse(List<Item> items) {
		this.items = items;
	}

	public List<Item> getItems() {
		return items;
	}
}
