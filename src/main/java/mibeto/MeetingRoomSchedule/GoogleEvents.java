/*
 * Holds one calendar event as plain mutable fields, mixing Google Calendar API types (DateTime,
 * Event.Creator, Event.Organizer, EventAttendee) with the exchange package's ItemId and
 * Sensitivity. Each accessor only reads or stores its field, with no conversion or checks.
 */
package mibeto.MeetingRoomSchedule;

import com.google.api.client.util.DateTime;
import com.google.api.services.calendar.model.Event;
import com.google.api.services.calendar.model.EventAttendee;
import com.syterel.exchange.ItemId;
import com.syterel.exchange.Sensitivity;

import java.util.Date;
import java.util.List;

/**
 * No constructor is declared, so instances start at the field defaults and are filled in through
 * setters.
 */
public class GoogleEvents {
    /**
     * String fields start as empty strings, while the DateTime, Date, list and other object fields
     * start as null, so code reading those must allow for null.
     */
    private String subject = "";
    private String description = "";
    private String location = "";
    private DateTime created ;

    private Event.Creator creator ;

    private String ICalUID = "";
    private String eventID = "";

    private Event.Organizer organizer;

    private String status = "";
    private String visibility = "";

    private DateTime eventUpdatedDate;
    private List<EventAttendee> attendees;
    private DateTime startDate;
    private DateTime startTime ;

    /**
     * The duplicate fields hold start and end as strings and the start as a java.util.Date, apart
     * from the DateTime fields; no accessor keeps them in step with startDate, startTime, endDate
     * or endTime.
     */
    private String duplicateStartDate = "";
    private String duplicateEndDate = "";

    private Date duplicateStartTime;

    /**
     * endDate and endTime share one declaration but have separate accessors.
     */
    private DateTime endDate, endTime;
    private Sensitivity sensitivity;
    /**
     * The field name starts with a capital letter; its setter assigns it without this. because the
     * parameter itemID differs from it in case.
     */
    private ItemId ItemID;
    private String meetingUUID = "";
    private String colorId = "";
    private String body = "";

    public String getSubject() {
        return subject;
    }

    public void setSubject(String subject) {
        this.subject = subject;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getLocation() {
        return location;
    }

    public void setLocation(String location) {
        this.location = location;
    }

    public DateTime getCreated() {
        return created;
    }

    public void setCreated(DateTime created) {
        this.created = created;
    }

    public Event.Creator getCreator() {
        return creator;
    }

    public void setCreator(Event.Creator creator) {
        this.creator = creator;
    }

    public String getICalUID() {
        return ICalUID;
    }

    public void setICalUID(String ICalUID) {
        this.ICalUID = ICalUID;
    }

    public String getEventID() {
        return eventID;
    }

    public void setEventID(String eventID) {
        this.eventID = eventID;
    }

    public Event.Organizer getOrganizer() {
        return organizer;
    }

    public void setOrganizer(Event.Organizer organizer) {
        this.organizer = organizer;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public DateTime getEventUpdatedDate() {
        return eventUpdatedDate;
    }

    public void setEventUpdatedDate(DateTime eventUpdatedDate) {
        this.eventUpdatedDate = eventUpdatedDate;
    }

    public String getVisibility() {
        return visibility;
    }

    public void setVisibility(String visibility) {
        this.visibility = visibility;
    }

    public List<EventAttendee> getAttendees() {
        return attendees;
    }

    /**
     * The attendee list is stored by reference, so later changes to the caller's list show through
     * getAttendees.
     */
    public void setAttendees(List<EventAttendee> attendees) {
        this.attendees = attendees;
    }

    public DateTime getStartDate() {
        return startDate;
    }

    public void setStartDate(DateTime startDate) {
        this.startDate = startDate;
    }

    public DateTime getStartTime() {
        return startTime;
    }

    public void setStartTime(DateTime startTime) {
        this.startTime = startTime;
    }

    public String getDuplicateStartDate() {
        return duplicateStartDate;
    }

    public void setDuplicateStartDate(String duplicateStartDate) {
        this.duplicateStartDate = duplicateStartDate;
    }

    public String getDuplicateEndDate() {
        return duplicateEndDate;
    }

    public void setDuplicateEndDate(String duplicateEndDate) {
        this.duplicateEndDate = duplicateEndDate;
    }

    public Date getDuplicateStartTime() {
        return duplicateStartTime;
    }

    public void setDuplicateStartTime(Date duplicateStartTime) {
        this.duplicateStartTime = duplicateStartTime;
    }

    public DateTime getEndDate() {
        return endDate;
    }

    public void setEndDate(DateTime endDate) {
        this.endDate = endDate;
    }

    public DateTime getEndTime() {
        return endTime;
    }

    public void setEndTime(DateTime endTime) {
        this.endTime = endTime;
    }

    public String getMeetingUUID() {
        return meetingUUID;
    }

    public void setMeetingUUID(String meetingUUID) {
        this.meetingUUID = meetingUUID;
    }

    public String getColorId() {
        return colorId;
    }

    public void setColorId(String colorId) {
        this.colorId = colorId;
    }

    public ItemId getItemID() {
        return ItemID;
    }

    public void setItemID(ItemId itemID) {
        ItemID = itemID;
    }

    public Sensitivity getSensitivity() {
        return sensitivity;
    }

    public void setSensitivity(Sensitivity sensitivity) {
        this.sensitivity = sensitivity;
    }

    public String getBody() {
        return body;
    }

    public void setBody(String body) {
        this.body = body;
    }
}
