/*
 * Holds the details of one meeting as plain mutable fields. Each field is read and written through
 * its own getter and setter, with no checks or conversion. Values pass in and out as the same
 * references, so a Date or list given to a setter is the same object its getter later returns. Six
 * string fields start as empty strings, and all other fields start as null until set.
 */
package mibeto.MeetingRoomSchedule;

import com.syterel.exchange.Attendee;
import com.syterel.exchange.ItemId;
import com.syterel.exchange.Mailbox;
import com.syterel.exchange.Sensitivity;

import java.util.Date;
import java.util.List;

public class ExcCurrentMeetings {

    /**
     * Starts as an empty string rather than null, so getResponseType returns "" on a new object,
     * though the setter can still store null.
     */
    private String responseType = "";

    /**
     * Start and end stay null until set, and nothing here checks that endTime falls after
     * startTime.
     */
    private Date startTime;
    private Date endTime;
    /**
     * This is kept as a Date, while duplicateStartDate and duplicateEndDate are strings defaulting
     * to "". The three are set separately and nothing keeps them in step.
     */
    private Date duplicateStartTime;
    private String subject;
    private String duplicateStartDate = "";
    private String duplicateEndDate = "";
    private String attendeeEmailName;
    private String description = "";
    private String location;
    private String meetingUUID;
    private Sensitivity sensitivity;
    /**
     * The field and its accessors keep the capitalised name ItemID, and the value is stored
     * exactly as given.
     */
    private ItemId ItemID;

    private Mailbox organizer;

    /**
     * Both attendee lists start as null rather than empty, so callers must check for null before
     * iterating.
     */
    private List<Attendee> requiredAttendees;
    private List<Attendee> optionalAttendees;
    private String body = "";

    /**
     * Defaults to "" like responseType and body, so its getter returns an empty string until set.
     */
    private String changeKey = "";

    public String getSubject() {
        return subject;
    }

    public void setSubject(String subject) {
        this.subject = subject;
    }

    public String getLocation() {
        return location;
    }

    public void setLocation(String location) {
        this.location = location;
    }

    public String getResponseType() {
        return responseType;
    }

    public void setResponseType(String responseType){
        this.responseType = responseType;
    }

    public String getAttendeeEmailName() {
        return attendeeEmailName;
    }

    public void setAttendeeEmailName(String attendeeEmailName) {
        this.attendeeEmailName = attendeeEmailName;
    }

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

    public String getMeetingUUID() {
        return meetingUUID;
    }

    public void setMeetingUUID(String meetingUUID) {
        this.meetingUUID = meetingUUID;
    }

    public ItemId getItemID() {
        return ItemID;
    }

    public void setItemID(ItemId ItemID) {
        this.ItemID = ItemID;
    }

    public Sensitivity getSensitivity() {
        return sensitivity;
    }

    public void setSensitivity(Sensitivity sensitivity) {
        this.sensitivity = sensitivity;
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

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }


    public Mailbox getOrganizer() {
        return organizer;
    }

    public void setOrganizer(Mailbox organizer) {
        this.organizer = organizer;
    }

    /**
     * Returns the stored list itself, so adding or removing attendees through it changes this
     * object.
     */
    public List<Attendee> getRequiredAttendees() {
        return requiredAttendees;
    }

    /**
     * Stores the caller's list without copying, so later changes to that list show through
     * getRequiredAttendees.
     */
    public void setRequiredAttendees(List<Attendee> requiredAttendees) {
        this.requiredAttendees = requiredAttendees;
    }

    public List<Attendee> getOptionalAttendees() {
        return optionalAttendees;
    }

    public void setOptionalAttendees(List<Attendee> optionalAttendees) {
        this.optionalAttendees = optionalAttendees;
    }

    public String getBody() {
        return body;
    }

    public void setBody(String body) {
        this.body = body;
    }

    public String getChangeKey() {
        return changeKey;
    }

    public void setChangeKey(String changeKey) {
        this.changeKey = changeKey;
    }
}
