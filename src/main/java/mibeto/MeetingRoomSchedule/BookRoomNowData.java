/*
 * Mutable holder with a getter and setter per field: a meeting start time, an end Date paired with
 * a String for each of the 15, 30, 45, 120, 240 and Max options, and a start Date, end Date and
 * String for the morning, afternoon and full-day blocks. It does no computing or checking; values
 * are stored and returned exactly as given. The package-private fields can also be read and
 * written directly from within mibeto.MeetingRoomSchedule.
 */
package mibeto.MeetingRoomSchedule;

import java.util.Date;

/**
 * No constructor is declared, so a new instance has every Date and String field null except
 * availableMinutes, and fields are filled one at a time through the setters.
 */
public class BookRoomNowData
{
    /**
     * Starts as the empty string rather than null, so getAvailableMinutes returns "" until
     * setAvailableMinutes is called; being a String, it has no numeric range enforced.
     */
    String availableMinutes = "";
    /**
     * Single start time for the fixed-length options below; nothing here ties the end times to it
     * or checks that an end comes after it.
     */
    Date meetingStartTime;
    /**
     * Each fixed-length option is a pair of an end Date and a String with separate setters, so
     * setting one half of a pair leaves the other unchanged.
     */
    Date meetingEndTimeMinutes15;
    String meetingDataMinutes15;
    Date meetingEndTimeMinutes30;
    String meetingDataMinutes30;
    Date meetingEndTimeMinutes45;
    String meetingDataMinutes45;
    Date meetingEndTimeMinutes120;
    String meetingDataMinutes120;
    Date meetingEndTimeMinutes240;
    String meetingDataMinutes240;
    /**
     * The Max option follows the same end-time and String pairing as the numbered options.
     */
    Date meetingEndTimeMinutesMax;
    String meetingDataMinutesMax;
    /**
     * Unlike the fixed-length options, each block option carries its own start Date as well as an
     * end Date and a String.
     */
    Date morningBlockStartTimeMinutes;
    Date morningBlockEndTimeMinutes;
    String meetingDataMorningBlock;
    Date afternoonBlockStartTimeMinutes;
    Date afternoonBlockEndTimeMinutes;
    String meetingDataAfternoonBlock;
    Date fullDayBlockStartTimeMinutes;
    Date fullDayBlockEndTimeMinutes;
    String meetingDataFullDayBlock;

    public Date getMeetingStartTime() {
        return meetingStartTime;
    }

    /**
     * Stores the caller's Date reference without copying, so later changes to that Date object
     * show through getMeetingStartTime; every Date setter here behaves the same way.
     */
    public void setMeetingStartTime(Date meetingStartTime) {
        this.meetingStartTime = meetingStartTime;
    }

    /**
     * Returns the stored reference itself, so a caller that mutates it changes this holder; it is
     * null until the setter runs.
     */
    public Date getMeetingEndTimeMinutes15() {
        return meetingEndTimeMinutes15;
    }

    public void setMeetingEndTimeMinutes15(Date meetingEndTimeMinutes15) {
        this.meetingEndTimeMinutes15 = meetingEndTimeMinutes15;
    }

    public String getMeetingDataMinutes15() {
        return meetingDataMinutes15;
    }

    public void setMeetingDataMinutes15(String meetingDataMinutes15) {
        this.meetingDataMinutes15 = meetingDataMinutes15;
    }

    public Date getMeetingEndTimeMinutes30() {
        return meetingEndTimeMinutes30;
    }

    public void setMeetingEndTimeMinutes30(Date meetingEndTimeMinutes30) {
        this.meetingEndTimeMinutes30 = meetingEndTimeMinutes30;
    }

    public String getMeetingDataMinutes30() {
        return meetingDataMinutes30;
    }

    public void setMeetingDataMinutes30(String meetingDataMinutes30) {
        this.meetingDataMinutes30 = meetingDataMinutes30;
    }

    public Date getMeetingEndTimeMinutes45() {
        return meetingEndTimeMinutes45;
    }

    public void setMeetingEndTimeMinutes45(Date meetingEndTimeMinutes45) {
        this.meetingEndTimeMinutes45 = meetingEndTimeMinutes45;
    }

    public String getMeetingDataMinutes45() {
        return meetingDataMinutes45;
    }

    public void setMeetingDataMinutes45(String meetingDataMinutes45) {
        this.meetingDataMinutes45 = meetingDataMinutes45;
    }

    public Date getMeetingEndTimeMinutes120() {
        return meetingEndTimeMinutes120;
    }

    public void setMeetingEndTimeMinutes120(Date meetingEndTimeMinutes120) {
        this.meetingEndTimeMinutes120 = meetingEndTimeMinutes120;
    }

    public String getMeetingDataMinutes120() {
        return meetingDataMinutes120;
    }

    public void setMeetingDataMinutes120(String meetingDataMinutes120) {
        this.meetingDataMinutes120 = meetingDataMinutes120;
    }

    public Date getMeetingEndTimeMinutes240() {
        return meetingEndTimeMinutes240;
    }

    public void setMeetingEndTimeMinutes240(Date meetingEndTimeMinutes240) {
        this.meetingEndTimeMinutes240 = meetingEndTimeMinutes240;
    }

    public String getMeetingDataMinutes240() {
        return meetingDataMinutes240;
    }

    public void setMeetingDataMinutes240(String meetingDataMinutes240) {
        this.meetingDataMinutes240 = meetingDataMinutes240;
    }

    /**
     * Like the other getters, this returns null if the matching setter was never called.
     */
    public Date getMeetingEndTimeMinutesMax() {
        return meetingEndTimeMinutesMax;
    }

    public void setMeetingEndTimeMinutesMax(Date meetingEndTimeMinutesMax) {
        this.meetingEndTimeMinutesMax = meetingEndTimeMinutesMax;
    }

    public String getMeetingDataMinutesMax() {
        return meetingDataMinutesMax;
    }

    public void setMeetingDataMinutesMax(String meetingDataMinutesMax) {
        this.meetingDataMinutesMax = meetingDataMinutesMax;
    }

    public Date getMorningBlockStartTimeMinutes() {
        return morningBlockStartTimeMinutes;
    }

    public void setMorningBlockStartTimeMinutes(Date morningBlockStartTimeMinutes) {
        this.morningBlockStartTimeMinutes = morningBlockStartTimeMinutes;
    }

    public Date getMorningBlockEndTimeMinutes() {
        return morningBlockEndTimeMinutes;
    }

    public void setMorningBlockEndTimeMinutes(Date morningBlockEndTimeMinutes) {
        this.morningBlockEndTimeMinutes = morningBlockEndTimeMinutes;
    }

    public String getMeetingDataMorningBlock() {
        return meetingDataMorningBlock;
    }

    public void setMeetingDataMorningBlock(String meetingDataMorningBlock) {
        this.meetingDataMorningBlock = meetingDataMorningBlock;
    }

    public Date getAfternoonBlockStartTimeMinutes() {
        return afternoonBlockStartTimeMinutes;
    }

    public void setAfternoonBlockStartTimeMinutes(Date afternoonBlockStartTimeMinutes) {
        this.afternoonBlockStartTimeMinutes = afternoonBlockStartTimeMinutes;
    }

    public Date getAfternoonBlockEndTimeMinutes() {
        return afternoonBlockEndTimeMinutes;
    }

    public void setAfternoonBlockEndTimeMinutes(Date afternoonBlockEndTimeMinutes) {
        this.afternoonBlockEndTimeMinutes = afternoonBlockEndTimeMinutes;
    }

    public String getMeetingDataAfternoonBlock() {
        return meetingDataAfternoonBlock;
    }

    public void setMeetingDataAfternoonBlock(String meetingDataAfternoonBlock) {
        this.meetingDataAfternoonBlock = meetingDataAfternoonBlock;
    }

    /**
     * The full-day block has its own start Date, independent of the morning and afternoon start
     * times; no check relates them.
     */
    public Date getFullDayBlockStartTimeMinutes() {
        return fullDayBlockStartTimeMinutes;
    }

    public void setFullDayBlockStartTimeMinutes(Date fullDayBlockStartTimeMinutes) {
        this.fullDayBlockStartTimeMinutes = fullDayBlockStartTimeMinutes;
    }

    public Date getFullDayBlockEndTimeMinutes() {
        return fullDayBlockEndTimeMinutes;
    }

    public void setFullDayBlockEndTimeMinutes(Date fullDayBlockEndTimeMinutes) {
        this.fullDayBlockEndTimeMinutes = fullDayBlockEndTimeMinutes;
    }

    public String getMeetingDataFullDayBlock() {
        return meetingDataFullDayBlock;
    }

    public void setMeetingDataFullDayBlock(String meetingDataFullDayBlock) {
        this.meetingDataFullDayBlock = meetingDataFullDayBlock;
    }

    public String getAvailableMinutes() {
        return availableMinutes;
    }

    /**
     * Accepts any String, including null, which replaces the empty-string default.
     */
    public void setAvailableMinutes(String availableMinutes) {
        this.availableMinutes = availableMinutes;
    }
}
