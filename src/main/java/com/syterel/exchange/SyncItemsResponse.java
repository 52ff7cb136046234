package com.syterel.exchange;

import java.util.ArrayList;
import java.util.List;

/**
 * The changes of a folder since a sync state, and the state to pass next time. Created and updated
 * changes hold Item (Appointment in a calendar), deleted ones ItemId.
 */
public class SyncItemsResponse {

	private String state;
	private List<Item> createdItems = new ArrayList<Item>();
	private List<Item> updatedItems = new ArrayList<Item>();
	private List<ItemId> deletedItems = new ArrayList<ItemId>();

	SyncItemsResponse(String state) {
		this.state = state;
	}

	public String getState() {
		return state;
	}

	public List<Item> getCreatedItems() {
		return createdItems;
	}

	public List<Item> getUpdatedItems() {
		return updatedItems;
	}

	public List<ItemId> getDeletedItems() {
		return deletedItems;
	}
}
