package com.syterel.exchange;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * A calendar item. Properties the server did not return are null, and the attendee lists empty.
 */
public class Appointment extends Item {

	private Date startTime;
	private Date endTime;
	private Date lastModifiedTime;
	private String location;
	private String bodyPlainText;
	private InstanceType instanceType;
	private MeetingStatus meetingStatus;
	private Mailbox organizer;
	private Body body;
	private List<Attendee> requiredAttendees = new ArrayList<Attendee>();
	private List<Attendee> optionalAttendees = new ArrayList<Attendee>();

	public Date getStartTime() {
		return startTime;
	}

	public void setStartTime(Date startTime) {
		this.startTime = startTime;
	}

	public Date getEndTime() {
		return endTime;
	}

	public void setEndTime(Date endTime) {
		this.endTime = endTime;
	}

	public Date getLastModifiedTime() {
		return lastModifiedTime;
	}

	void setLastModifiedTime(Date lastModifiedTime) {
		this.lastModifiedTime = lastModifiedTime;
	}

	public String getLocation() {
		return location;
	}

	void setLocation(String location) {
		this.location = location;
	}

	/**
	 * The text body, or the body with its HTML tags removed when no text body was returned.
	 */
	public String getBodyPlainText() {
		return bodyPlainText;
	}

	void setBodyPlainText(String bodyPlainText) {
		this.bodyPlainText = bodyPlainText;
	}

	public InstanceType getInstanceType() {
		return instanceType;
	}

	void setInstanceType(InstanceType instanceType) {
		this.instanceType = instanceType;
	}

	public MeetingStatus getMeetingStatus() {
		return meetingStatus;
	}

	void setMeetingStatus(MeetingStatus meetingStatus) {
		this.meetingStatus = meetingStatus;
	}

	public Mailbox getOrganizer() {
		return organizer;
	}

	void setOrganizer(Mailbox organizer) {
		this.organizer = organizer;
	}

	public List<Attendee> getRequiredAttendees() {
		return requiredAttendees;
	}

	public List<Attendee> getOptionalAttendees() {
		return optionalAttendees;
	}

	/**
	 * The body of a new appointment.
	 */
	public void setBody(Body body) {
		this.body = body;
	}

	/**
	 * A new appointment, as CreateItem takes it: subject, body, start and end.
	 */
	@Override
	public String toString() {
		String stringValue = "";

		stringValue += "<t:CalendarItem>";

		if (getSubject() != null) {
			stringValue += "<t:Subject>" + XmlEncoder.encode(getSubject()) + "</t:Subject>";
		}

		if (body != null) {
			stringValue += body.toString();
		}

		if (startTime != null) {
			stringValue += "<t:Start>" + DateFormatter.format(startTime) + "</t:Start>";
		}

		if (endTime != null) {
			stringValue += "<t:End>" + DateFormatter.format(endTime) + "</t:End>";
		}

		stringValue += "</t:CalendarItem>";

		return stringValue;
	}
}
