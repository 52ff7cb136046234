/*
 * Holds one reporting record as plain mutable text. Every field starts as an empty string, so
 * anything never set reads back as empty, not null. The setters store whatever they are given,
 * null included, with no check or conversion. Fields are filled one by one through the setters and
 * read back through the getters, and nothing here ties one field to another.
 */
package mibeto.MeetingRoomSchedule;

/**
 * One event for the reporting table, as ReportingOnBackend collects it from Exchange or Google and
 * then writes it under its reservation day and ID. Every value is text; times are epoch
 * milliseconds as strings.
 */
public class ReportingOnBackendData {

    /**
     * A setter exists for this field but no getter, so this class offers no way to read it back.
     */
    private String email = "";
    private String eventStartTime = "";
    private String eventEndTime = "";
    private String eventOrganizer = "";
    private String eventDepartment = "";
    private String eventReservationSource = "";
    private String eventReservationID = "";
    /**
     * The day and its millisecond form are stored separately, and setting one leaves the other as
     * it was.
     */
    private String eventReservationDay = "";
    private String eventReservationDayInMilis = "";
    /**
     * Duration is stored beside the start and end times rather than worked out from them, so
     * changing either time does not change it.
     */
    private String eventDuration = "";
    private String eventType = "";
    private String eventAutoReleased = "";
    /**
     * The office start and end times are kept with each event exactly as the caller sets them.
     */
    private String officeStartTime = "";
    private String officeEndTime = "";

    public void setEmail(String email) {
        this.email = email;
    }

    /**
     * Strings are immutable, so a caller cannot alter the record through a returned value.
     */
    public String getEventStartTime() {
        return eventStartTime;
    }

    /**
     * Passing null replaces the empty-string default, and the getter then returns null.
     */
    public void setEventStartTime(String eventStartTime) {
        this.eventStartTime = eventStartTime;
    }

    public String getEventEndTime() {
        return eventEndTime;
    }

    public void setEventEndTime(String eventEndTime) {
        this.eventEndTime = eventEndTime;
    }

    public String getEventOrganizer() {
        return eventOrganizer;
    }

    public void setEventOrganizer(String eventOrganizer) {
        this.eventOrganizer = eventOrganizer;
    }

    public String getEventDepartment() {
        return eventDepartment;
    }

    public void setEventDepartment(String eventDepartment) {
        this.eventDepartment = eventDepartment;
    }

    public String getEventReservationSource() {
        return eventReservationSource;
    }

    public void setEventReservationSource(String eventReservationSource) {
        this.eventReservationSource = eventReservationSource;
    }

    public String getEventReservationID() {
        return eventReservationID;
    }

    public void setEventReservationID(String eventReservationID) {
        this.eventReservationID = eventReservationID;
    }

    public String getEventReservationDay() {
        return eventReservationDay;
    }

    public void setEventReservationDay(String eventReservationDay) {
        this.eventReservationDay = eventReservationDay;
    }

    public String getEventReservationDayInMilis() {
        return eventReservationDayInMilis;
    }

    public void setEventReservationDayInMilis(String eventReservationDayInMilis) {
        this.eventReservationDayInMilis = eventReservationDayInMilis;
    }

    public String getEventDuration() {
        return eventDuration;
    }

    public void setEventDuration(String eventDuration) {
        this.eventDuration = eventDuration;
    }

    public String getEventType() {
        return eventType;
    }

    public void setEventType(String eventType) {
        this.eventType = eventType;
    }

    public String getEventAutoReleased() {
        return eventAutoReleased;
    }

    public void setEventAutoReleased(String eventAutoReleased) {
        this.eventAutoReleased = eventAutoReleased;
    }

    public String getOfficeStartTime() {
        return officeStartTime;
    }

    public void setOfficeStartTime(String officeStartTime) {
        this.officeStartTime = officeStartTime;
    }

    public String getOfficeEndTime() {
        return officeEndTime;
    }

    public void setOfficeEndTime(String officeEndTime) {
        this.officeEndTime = officeEndTime;
    }
}
