/*
 * Shared PropertyPath constants for calendar items, named by their FieldURI. Service.findItem
 * recognizes TEXT_BODY, ORGANIZER and the two attendee paths by reference, so callers must pass
 * these very instances. PropertyPath's constructor is package-private, so outside code cannot
 * build other paths anyway.
 */
package com.syterel.exchange;

import java.util.ArrayList;
import java.util.List;

/**
 * Property paths of calendar items.
 */
public final class AppointmentPropertyPath {

	public static final PropertyPath SUBJECT = new PropertyPath("item:Subject");
	public static final PropertyPath TEXT_BODY = new PropertyPath("item:TextBody");
	public static final PropertyPath LAST_MODIFIED_TIME = new PropertyPath("item:LastModifiedTime");
	public static final PropertyPath START_TIME = new PropertyPath("calendar:Start");
	public static final PropertyPath END_TIME = new PropertyPath("calendar:End");
	public static final PropertyPath DURATION = new PropertyPath("calendar:Duration");
	public static final PropertyPath ORGANIZER = new PropertyPath("calendar:Organizer");
	public static final PropertyPath REQUIRED_ATTENDEES = new PropertyPath("calendar:RequiredAttendees");
	public static final PropertyPath OPTIONAL_ATTENDEES = new PropertyPath("calendar:OptionalAttendees");

	/**
	 * Package-private, so outside code reaches these three only through getAllPropertyPaths.
	 */
	static final PropertyPath LOCATION = new PropertyPath("calendar:Location");
	static final PropertyPath CALENDAR_ITEM_TYPE = new PropertyPath("calendar:CalendarItemType");
	static final PropertyPath APPOINTMENT_STATE = new PropertyPath("calendar:AppointmentState");

	private AppointmentPropertyPath() {
	}

	/**
	 * Returns a new list of every path an Appointment reads.
	 */
	public static List<PropertyPath> getAllPropertyPaths() {
		// The order of adding here is the order of the AdditionalProperties in the request that
		// uses the list.
		List<PropertyPath> propertyPaths = new ArrayList<PropertyPath>();

		propertyPaths.add(SUBJECT);
		propertyPaths.add(TEXT_BODY);
		propertyPaths.add(LAST_MODIFIED_TIME);
		propertyPaths.add(START_TIME);
		propertyPaths.add(END_TIME);
		propertyPaths.add(LOCATION);
		propertyPaths.add(CALENDAR_ITEM_TYPE);
		propertyPaths.add(ORGANIZER);
		propertyPaths.add(REQUIRED_ATTENDEES);
		propertyPaths.add(OPTIONAL_ATTENDEES);
		propertyPaths.add(APPOINTMENT_STATE);

		return propertyPaths;
	}
}
