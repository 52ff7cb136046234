/*
 * Holds one event as plain mutable state: every field has a setter, and the setters store values
 * as given without checking or converting them, so callers fill an instance field by field and
 * read it back later.
 */
package mibeto.CalendarConnection;

/**
 * One calendar event found by FindEventsFromTheCalendar for the resource booking website: start and
 * end in epoch milliseconds, organizer, subject, description, reservation source, location, status
 * and the event's ID in its calendar. Text fields stay null until set.
 */
public class EventsInfo {

    /**
     * The two times are primitive longs, so an instance whose times were never set reports zero,
     * the epoch itself, rather than null.
     */
    private long startDateAndTimeInMillis;
    private long endDateAndTimeInMillis;
    private String organizerName;
    private String organizerEmail;
    private String subject;
    private String description;
    private String reservationSource;
    private String location;
    private String eventStatus;
    private String eventID;

    public long getStartDateAndTimeInMillis() {
        return startDateAndTimeInMillis;
    }

    /**
     * No check ties start to end; an end earlier than the start is stored as is.
     */
    public void setStartDateAndTimeInMillis(long startDateAndTimeInMillis) {
        this.startDateAndTimeInMillis = startDateAndTimeInMillis;
    }

    public long getEndDateAndTimeInMillis() {
        return endDateAndTimeInMillis;
    }

    public void setEndDateAndTimeInMillis(long endDateAndTimeInMillis) {
        this.endDateAndTimeInMillis = endDateAndTimeInMillis;
    }

    public String getOrganizerName() {
        return organizerName;
    }

    /**
     * Name and email are set separately, so either may be null while the other is filled.
     */
    public void setOrganizerName(String organizerName) {
        this.organizerName = organizerName;
    }

    public String getOrganizerEmail() {
        return organizerEmail;
    }

    public void setOrganizerEmail(String organizerEmail) {
        this.organizerEmail = organizerEmail;
    }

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

    public String getReservationSource() {
        return reservationSource;
    }

    public void setReservationSource(String reservationSource) {
        this.reservationSource = reservationSource;
    }

    public void setLocation(String location) {
        this.location = location;
    }

    public String getEventStatus() {
        return eventStatus;
    }

    public void setEventStatus(String eventStatus) {
        this.eventStatus = eventStatus;
    }

    public String getEventID() {
        return eventID;
    }

    /**
     * The ID is kept as text exactly as set; equal IDs in two instances are not merged or compared
     * here.
     */
    public void setEventID(String eventID) {
        this.eventID = eventID;
    }
}
