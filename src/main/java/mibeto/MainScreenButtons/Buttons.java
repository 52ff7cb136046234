/*
 * Decides, each time Checkin runs, whether the check-in, release and book-room buttons should
 * show. It works on one meeting whose dates, ids, subject and settings the caller has put into the
 * fields through the setters, and it also sets toast text and organiser-email flags. Checkin may
 * first call checkForReconfirmation, which can move eventStartDate forward for long events. It
 * then formats the dates as text and works through nested cases: all-day, multi-day, check-in
 * window, current-meeting release slices, auto-release countdown, book-room-now and
 * show-busy-earlier. Results are left in the fields for the caller to read through the getters,
 * and press flags such as checkInPressed and releasePressed persist and steer the next call.
 */
package mibeto.MainScreenButtons;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import com.syterel.exchange.CancelItem;
import com.syterel.exchange.ItemId;

import mibeto.MeetingRoomSchedule.Toggle;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * Holds one display's button state between calls. Nothing is computed until Checkin runs, and each
 * call both reads and overwrites the same fields, so the order in which the caller sets inputs,
 * calls Checkin and reads results matters.
 */
public class Buttons {

    /**
     * Activity and Context are only stored and returned by their accessors; Checkin does not read
     * them.
     */
    private Activity activity;
    private Context context;
    /**
     * Result flags for the caller: check-in and release start hidden, while the book-room pair
     * further down starts visible.
     */
    private boolean checkInVisibility = false;
    private boolean releaseVisibility = false;
    /**
     * Feature switches set by the caller; a demo without a purchase lets release and book room
     * show regardless of the state switches.
     */
    private boolean demoSelected;
    private boolean bookRoomState;
    private boolean checkInState;
    private boolean releaseState;
    private boolean autoReleaseState;
    /**
     * checkInPressed and releasePressed carry a user press into later Checkin calls, which clear
     * them once the meeting leaves the window, is released or is auto-released;
     * meetingPreCheckedIn records a press made before the start time.
     */
    private boolean checkInPressed;
    private boolean meetingPreCheckedIn;
    private boolean releasePressed;
    /**
     * A non-empty value equal to currentMeetingID sends Checkin down the tablet path, which skips
     * check-in and auto-release.
     */
    private String meetingCreated_UUID;
    private String currentMeetingID;
    private String currentMeetingSubject;
    /**
     * Start, display start and end text of the meeting being handled, in the form timeFormatCheck
     * picks; they start empty because they are joined into the meeting-data strings.
     */
    private String currentMeetingStartTime = "";
	private String currentMeetingStartTimeDisplay = "";
    private String currentMeetingEndTime = "";
    private boolean meetingCreatedFromTablet;
    private boolean firstTimeMatched_UUID;
    private boolean autoReleaseTimeFrame;
    /**
     * Moment an unconfirmed meeting is auto-released: eventStartDate plus the autoReleaseTime
     * setting in minutes, set only inside the check-in window when autoReleaseState is on.
     */
    private Date checkInDeadLine;
    /**
     * Item id the release and auto-release act on, copied from appointmentItemId while the meeting
     * is current.
     */
    private ItemId releaseAppointmentItemId;
    /**
     * Caller-supplied event dates. checkForReconfirmation may move eventStartDate to a later
     * period of a long event and sets eventStartDateDisplay to the unmoved start.
     */
    private Date eventEndDate;
    private Date eventStartDate;
    private Date eventStartDateDisplay;
    /**
     * Only ever compared with zero: zero lets the check-in block run outside the meeting's clock
     * times and enables long-event release when no meeting is current.
     */
    private int meetingCounter;
    /**
     * False selects the h:mm a strings, true the HH:mm strings.
     */
    private boolean timeFormat24H;
    private ItemId appointmentItemId;
    private String meetingSummary;
    /**
     * Rebuilt on each Checkin. The HH:mm forms are compared as text, which orders times within one
     * day because they are zero-padded.
     */
    private String eventStartDateString;
    private String eventStartTimeString;
    private String eventStartTimeStringDisplay;
    private String eventStartTime12HString;
    private String eventEndDateString;
    private String eventEndTimeString;
    private String eventEndTime12HString;
    /**
     * Message for the caller to show; Checkin replaces it for auto-release and countdown warnings
     * but never clears it.
     */
    private String toast;
    private String description;
    /**
     * Today's date and the current time, formatted like the event strings so they can be compared
     * as text.
     */
    private String dateNow;
    private String timeNow;
    private boolean releaseDeadLine;
    /**
     * Keys of the form start time, space, subject. checkInMeetingData and releaseMeetingData are
     * compared with each other and with checkInPressedForMeeting to tell whether check-in, release
     * and an earlier press concern the same meeting; the Display forms are for showing only.
     */
    private String checkInMeetingData;
    private String checkInMeetingDataDisplay;
    private String releaseMeetingData;
    private String releaseMeetingDataDisplay;
    /**
     * Text set by the caller after a check-in press. Checkin tests whether it contains
     * checkInMeetingData, so it must be non-null whenever checkInPressed is true inside the
     * check-in window.
     */
    private String checkInPressedForMeeting;
    private boolean bookRoomNowVisible = true;
    /**
     * Start of the meeting used for the book-room-now countdown. Checkin calls getTime on it
     * whenever the event lies wholly on today or is still ahead, so it must be set first.
     */
    private Date currentMeetingStartTimeForBookRoomNow;
    /**
     * Dialog the caller shows around a release; Checkin dismisses it when it is showing and the
     * release has completed, or the event is all-day or multi-day.
     */
    private ProgressDialog releaseDialog;
    private String toastMessage;
    /**
     * Text pieces joined into the toast: 1 and 2 wrap the subject on auto-release, 3 opens both
     * countdown messages, 4 closes the minutes one and 5 the seconds one.
     */
    private String toastMessageSubStr1;
    private String toastMessageSubStr2;
    private String toastMessageSubStr3;
    private String toastMessageSubStr4;
    private String toastMessageSubStr5;
    /**
     * Long-event settings held as the text true or false and a number of hours; the hours fall
     * back to 2 when they do not parse.
     */
    private String checkInForLongerEventsState = "false";
    private String releaseForLongerEventsState = "false";
    private String checkInForLongerEventsDuration = "2";
    private String langugae;
    /**
     * Source of most settings and target of fallback writes; it must be set before Checkin. The
     * editor field is only stored.
     */
    private SharedPreferences sharedPreferences;
    private SharedPreferences.Editor editor;
    /**
     * Without a release purchase the release button is offered anyway; a purchased book-room
     * feature keeps book room hidden unless bookRoomState is on.
     */
    private boolean bookRoomPurchased;
    private boolean releasePurchased;
    /**
     * Set true when Checkin auto-releases the meeting and false in the first seconds of each
     * current meeting.
     */
    private boolean meetingCancelled;
    /**
     * bookRoomVisibility drives the book-room button; bookRoomVisible and bookRoomNowVisible track
     * whether booking now is offered, which needs at least 15 minutes before the meeting starts.
     */
    private boolean bookRoomVisibility = true;
    private boolean bookRoomVisible = true;
    private boolean checkInVisible = false;
    private boolean releaseVisible;
    /**
     * Becomes the text true in the last 60 seconds before auto-release; Checkin only ever sets it
     * to true.
     */
    private String lastMinuteOfEventBeforeAutoRelease = "false";
    /**
     * showBusyEarlier is the result, gated by showBusyEarlierState and the minute count kept as
     * text.
     */
    private boolean showBusyEarlier = false;
    private boolean showBusyEarlierState = false;
    private String showBusyEarlierTimeInMinute = "15";
    /**
     * Epoch milliseconds of checkInDeadLine, updated while the auto-release countdown runs; zero
     * until then.
     */
    private long autoReleaseTimeForCheckInNotificationInMilis = 0;
    /**
     * Text flags asking the caller to email the organiser. Checkin sets them to true only when the
     * matching state setting is on and the matching send setting is still false, and never back to
     * false.
     */
    private String sendReCheckInNotificationEmailToOrganizer = "false";
    private String sendCheckInNotificationEmailToOrganizer = "false";


    /**
     * Recomputes every button state from the current clock, so it is meant to be called repeatedly
     * after the event dates, ids, subject, preferences and feature flags are set. An all-day or a
     * multi-day event that touches today is handled first and short; every other event goes
     * through check-in, release, auto-release, book-room-now and show-busy-earlier.
     */
    public void Checkin() {

        // Runs first because it can move eventStartDate and sets eventStartDateDisplay, both read
        // by the formatting below; when it does not run, eventStartDateDisplay must already hold a
        // value from the caller.
        if (checkInForLongerEventsState.equalsIgnoreCase("true")) {
            checkForReconfirmation();
        }

        int warningTime;

        Log.d("Freeze testing : ", "Line 9892");

        // Check-in window in minutes, default 14. A stored value that does not parse is replaced
        // by 14 both here and in the settings.
        long minutesAdded = 0;
        try {
            minutesAdded = Integer.parseInt(sharedPreferences.getString("checkinVisibleTimeInMinutes", "14"));
        } catch (Exception e) {
            e.printStackTrace();
            minutesAdded = Integer.parseInt("14");
            sharedPreferences.edit().putString("checkinVisibleTimeInMinutes", "14").apply();
        }

        // Despite the names, this and timeDifferenceBeforeInMinutes are seconds, since the
        // millisecond difference is divided by 1000.
        long actualEventStartAndEndDateDiffInMins = (eventEndDate.getTime() - eventStartDate.getTime()) / (1000);
        long timeDifferenceBeforeInMinutes = 0;

        Calendar calendar = Calendar.getInstance();
        calendar.setTime(new Date());

        // Moving now forward by the window makes the difference positive once the start is closer
        // than the window. With 14 minutes and a 10:00 start, at 09:50 the value is 09:50 plus 840
        // s minus 10:00, which is 240.
        calendar.add(Calendar.SECOND, (int) (minutesAdded * 60));
        Date actualEventStartDateAndTime = calendar.getTime();
        timeDifferenceBeforeInMinutes = (actualEventStartDateAndTime.getTime() - eventStartDate.getTime()) / (1000);


        // Auto-release delay in minutes, default 15; there is no fallback here, so a non-numeric
        // stored value makes parseInt throw out of Checkin.
        long minutesAddedForAutoRelease = Integer.parseInt(sharedPreferences.getString("autoReleaseTime", "15"));


        // Locale.US fixes month names and the AM/PM marker whatever the device language; the
        // default time zone applies.
        SimpleDateFormat df_date = new SimpleDateFormat("dd-MMM-yyyy", Locale.US);
        dateNow = df_date.format(new Date());
        SimpleDateFormat df_time = new SimpleDateFormat("HH:mm", Locale.US);
        timeNow = df_time.format(new Date());


        // These strings come from the possibly moved eventStartDate; only the display time below
        // uses eventStartDateDisplay.
        eventStartDateString = df_date.format(eventStartDate);
        eventStartTimeString = df_time.format(eventStartDate);

        eventStartTimeStringDisplay = df_time.format(eventStartDateDisplay);

        // h:mm a gives text such as 9:05 AM; the 12-hour strings feed only timeFormatCheck, never
        // a comparison.
        SimpleDateFormat with12HTimeFormat = new SimpleDateFormat("h:mm a", Locale.US);
        eventStartTime12HString = with12HTimeFormat.format(eventStartDate);

        eventEndDateString = df_date.format(eventEndDate);
        eventEndTimeString = df_time.format(eventEndDate);
        eventEndTime12HString = with12HTimeFormat.format(eventEndDate);

        // All-day case: start and end at midnight with the end date today. Check-in and release
        // are hidden and the per-meeting flags cleared.
        if (eventStartTimeString.equalsIgnoreCase("00:00") && eventEndTimeString.equalsIgnoreCase("00:00") && eventEndDateString.equalsIgnoreCase(dateNow)) {
            System.out.println("checkin logic: Allday3vent true  ");
            // The nested tests skip dismissal when no dialog was given or it is already closed.
            if (releaseDialog != null)
                if (releaseDialog.isShowing())
                    releaseDialog.dismiss();
            releaseVisibility = false;
            Log.d("ReleaseVisible : ", "Buttons line 122 : invisible");

            checkInVisibility = false;
            Log.d("checkinVisible : ", "Buttons line 123 : invisible");


            // Book-room rule repeated in several branches: visible for a demo without purchase, or
            // when bookRoomState is on and the static Toggle.toggle_BookRoom is set; otherwise, if
            // stored BookRoomPurchased is true, visible only when bookRoomState is on, else
            // visible.
            if ((!bookRoomPurchased && demoSelected) || (bookRoomState && Toggle.toggle_BookRoom)) {
                bookRoomVisibility = true;
                Log.d("BookRoomVisible : ", "line 12605 : visible");
                Log.d("BRvisibility","12");
            } else {
                String bookRoomPurchaseState = sharedPreferences.getString("BookRoomPurchased", "false");
                if("true".equalsIgnoreCase(bookRoomPurchaseState)){
                    if (!bookRoomState) {
                        bookRoomVisibility = false;
                        Log.d("BookRoomVisible : ", "line 161 : invisible");
                    } else {
                        bookRoomVisibility = true;
                        Log.d("BookRoomVisible : ", "line 161 : visible");
                    }
                } else {
                    bookRoomVisibility = true;
                    Log.d("BookRoomVisible : ", "line 12605 : visible");
                    Log.d("BRvisibility","12");
                }
            }

            // bookRoomVisible goes false while bookRoomVisibility may be true; the caller reads
            // them as separate results.
            checkInPressed = false;
            checkInVisible = false;
            releaseDeadLine = false;
            autoReleaseTimeFrame = false;
            bookRoomVisible = false;
        } else if ((actualEventStartAndEndDateDiffInMins) > (24 * 60 * 60) && ((eventStartDateString.equalsIgnoreCase(dateNow)) || (eventEndDateString.equalsIgnoreCase(dateNow)))
                && (timeNow.compareTo(eventStartTimeString) >= 0)) {
            // Multi-day case: longer than 86400 s, starting or ending today, with the current
            // HH:mm at or past the start's HH:mm; treated like the all-day case.
            System.out.println("checkin logic: multiday true  ");

            if (releaseDialog != null)
                if (releaseDialog.isShowing())
                    releaseDialog.dismiss();
            releaseVisibility = false;
            Log.d("ReleaseVisible : ", "Buttons line 148 : invisible");

            checkInVisibility = false;
            Log.d("checkinVisible : ", "Buttons line 151 : invisible");


            // Same book-room rule as in the all-day case.
            if ((!bookRoomPurchased && demoSelected) || (bookRoomState && Toggle.toggle_BookRoom)) {
                Log.d("BRvisibility", "13");
                bookRoomVisibility = true;
                Log.d("BookRoomVisible : ", "line 12644 : visible");
            } else {
                String bookRoomPurchaseState = sharedPreferences.getString("BookRoomPurchased", "false");
                if("true".equalsIgnoreCase(bookRoomPurchaseState)){
                    if (!bookRoomState) {
                        bookRoomVisibility = false;
                        Log.d("BookRoomVisible : ", "line 206 : invisible");
                    } else {
                        bookRoomVisibility = true;
                        Log.d("BookRoomVisible : ", "line 206 : visible");
                    }
                } else {
                    bookRoomVisibility = true;
                    Log.d("BookRoomVisible : ", "line 206 : visible");
                    Log.d("BRvisibility","12");
                }

            }
            checkInPressed = false;
            checkInVisible = false;
            releaseDeadLine = false;
            autoReleaseTimeFrame = false;
            bookRoomVisible = false;
        } else {
            // Every remaining event, including one lying wholly on today.
            Log.d("Freeze testing : ", "Line 9957");
            System.out.println("checkin logic: Allday3vent/Mulitday false  ");

            Log.d("checkinVisible : ", "eventStartDateString : " + eventStartDateString);
            Log.d("checkinVisible : ", "eventEndDateString : " + eventEndDateString);
            Log.d("checkinVisible : ", "dateNow : " + dateNow);
            Log.d("checkinVisible : ", "eventStartTimeString : " + eventStartTimeString);
            Log.d("checkinVisible : ", "eventEndTimeString : " + eventEndTimeString);
            Log.d("checkinVisible : ", "timeNow : " + timeNow);
            Log.d("checkinVisible : ", "timeDifferenceBeforeInMinutes : " + timeDifferenceBeforeInMinutes);


            // Entered only when check-in and release are both switched off and release is
            // purchased, so release and check-in end hidden and their flags cleared; the check-in
            // and release logic below is then skipped, though book-room-now and busy-earlier still
            // run.
            if (!(checkInState || releaseState || (demoSelected && !releasePurchased) || (!releasePurchased))) {


                if (releasePurchased){
                    Log.d("ReleaseVisible : ", "Buttons line 507 : invisible");
                    releaseVisibility = false;
                }else{
                    Log.d("ReleaseVisible : ", "Buttons line 510 : visible");
                    releaseVisibility = true;
                    releaseMeetingData = currentMeetingStartTime + " " + currentMeetingSubject;
                    releaseMeetingDataDisplay = currentMeetingStartTimeDisplay + " " + currentMeetingSubject;
                }
                checkInVisibility = false;
                checkInPressed = false;
                checkInVisible = false;
                releaseDeadLine = false;
                autoReleaseTimeFrame = false;
                Log.d("checkinVisible : ", "Buttons line 532 : invisible");
            } else {

                // Check-in block: both dates are today and either the current HH:mm lies between
                // the event's start and end times or meetingCounter is zero. Since && binds
                // tighter than ||, the second alternative is grouped as written, and its first
                // test holds for any value.
                if (eventStartDateString.equalsIgnoreCase(dateNow) && eventEndDateString.equalsIgnoreCase(dateNow) && (((timeNow.compareTo(eventStartTimeString) >= 0) && (eventEndTimeString.compareTo(timeNow) >= 0)) ||
                        ((timeDifferenceBeforeInMinutes == 0) || (timeDifferenceBeforeInMinutes != 0)) && (meetingCounter == 0))) {

                    // currentMeetingID must be non-null when meetingCreated_UUID is non-empty,
                    // because compareTo is called on it.
                    if ((meetingCreated_UUID != null) && !("".equalsIgnoreCase(meetingCreated_UUID))) {
                        if (meetingCreated_UUID.compareTo(currentMeetingID) == 0) { // This meeting is created from a tablet
                            meetingCreatedFromTablet = true;
                            // On the first match only, check-in is hidden and book room follows
                            // the shared rule; clearing the flag makes later calls skip this.
                            if (firstTimeMatched_UUID) {
                                firstTimeMatched_UUID = false;

                                checkInVisible = false;
                                checkInVisibility = false;
                                Log.d("checkinVisible : ", "Buttons line 188 : invisible");

                                if ((!bookRoomPurchased && demoSelected) || (bookRoomState && Toggle.toggle_BookRoom)) {
                                    bookRoomVisibility = true;
                                    Log.d("BookRoomVisible : ", "line 12682 : visible");
                                    Log.d("BRvisibility","14");
                                    bookRoomVisible = false;
                                } else {
                                    String bookRoomPurchaseState = sharedPreferences.getString("BookRoomPurchased", "false");
                                    if ("true".equalsIgnoreCase(bookRoomPurchaseState)) {
                                        if (!bookRoomState) {
                                            bookRoomVisibility = false;
                                            Log.d("BookRoomVisible : ", "line 255 : invisible");
                                        } else {
                                            bookRoomVisibility = true;
                                            Log.d("BookRoomVisible : ", "line 255 : visible");
                                        }
                                    } else {
                                        bookRoomVisibility = true;
                                        Log.d("BookRoomVisible : ", "line 255 : visible");
                                        Log.d("BRvisibility","12");
                                    }


                                }
                            }
                        } else {
                            meetingCreatedFromTablet = false;
                        }
                    } else {
                        meetingCreatedFromTablet = false;
                    }
                    if (!meetingCreatedFromTablet) { // Normal meeting, not created from a tablet
                        autoReleaseTimeFrame = false;
                        // Window test in seconds: positive once the start is within the check-in
                        // window, up to (15 plus autoReleaseTime) minutes less 20 s. With 14 and
                        // 15 the limit is 1780 s, so for a 10:00 start the block holds from 09:46
                        // to 10:15:40.
                        if ((timeDifferenceBeforeInMinutes > 0) && (timeDifferenceBeforeInMinutes <= ((15 + minutesAddedForAutoRelease)*60-20))) {
                            // The only place that sets autoReleaseTimeFrame to true and sets
                            // checkInDeadLine; with autoReleaseTime 15 and a 10:00 start the
                            // deadline is 10:15.
                            if (autoReleaseState) {
                                autoReleaseTimeFrame = true;
                                calendar.setTime(eventStartDate);
                                calendar.add(Calendar.MINUTE, (int) Integer.parseInt(sharedPreferences.getString("autoReleaseTime", "15")));
                                checkInDeadLine = calendar.getTime();
                            }
                            currentMeetingSubject = meetingSummary;

                            // In 12-hour mode both start fields receive eventStartTime12HString;
                            // only 24-hour mode uses the separate display time.
                            currentMeetingStartTime = timeFormatCheck(timeFormat24H, eventStartTime12HString, eventStartTimeString);
                            currentMeetingStartTimeDisplay = timeFormatCheck(timeFormat24H, eventStartTime12HString, eventStartTimeStringDisplay);

                            currentMeetingEndTime = timeFormatCheck(timeFormat24H, eventEndTime12HString, eventEndTimeString);

                            // checkInMeetingData, with its space, is the comparison key; the
                            // display text joins time and subject without one.
                            checkInMeetingData = currentMeetingStartTime + " " + currentMeetingSubject;
                            checkInMeetingDataDisplay = currentMeetingStartTimeDisplay + currentMeetingSubject;

                            // Already shown or pressed: a press recorded for another meeting
                            // resets the flags and restores book room; a press for this meeting is
                            // kept and marked pre-checked-in if made before the start time.
                            if (checkInVisible || checkInPressed) {
                                if ((checkInPressed) && (!checkInPressedForMeeting.contains(checkInMeetingData))) {
                                    checkInPressed = false;
                                    checkInVisible = false;
                                    System.out.println("addmeeting INVISIBLE");
                                    Log.d("BRvisibility", "1");
                                    bookRoomVisibility = true;
                                    Log.d("BookRoomVisible : ", "line 12783 : visible");
                                    bookRoomVisible = false;
                                } else if ((checkInPressed) && (checkInPressedForMeeting.contains(checkInMeetingData))) {
                                    // Text comparison of HH:mm strings, so 09:55 sorts before
                                    // 10:00.
                                    if (timeNow.compareTo(eventStartTimeString) < 0) {
                                        meetingPreCheckedIn = true;
                                    } else {
                                        meetingPreCheckedIn = false;
                                    }
                                }
                            } else {
                                // First time in the window: check-in shows only when checkInState
                                // is on, and for the demo or toggle case book room is hidden while
                                // it shows.
                                meetingPreCheckedIn = false;
                                if (checkInState) {
                                    checkInVisibility = true;
                                    Log.d("checkinVisible : ", "Buttons line 237 : visible");
                                    if ((!bookRoomPurchased && demoSelected) || (bookRoomState && Toggle.toggle_BookRoom)) {
                                        bookRoomVisibility = false;
                                        Log.d("BookRoomVisible : ", "line 12751 : invisible");
                                        Log.d("BRvisibility", "02");
                                        bookRoomVisible = false;
                                    }
                                    checkInVisible = true;
                                    checkInPressed = false;

                                    Log.d("reConfirmCheckIn", "266 checkInNotificationEmailToOrganizerSend : " + sharedPreferences.getString("checkInNotificationEmailToOrganizerSend", "false"));
                                    // The check-in email is requested when the state setting,
                                    // default true, is on and the send setting, default false, is
                                    // still false.
                                    if (sharedPreferences.getString("checkInNotificationEmailToOrganizerState", "true").equalsIgnoreCase("true") && sharedPreferences.getString("checkInNotificationEmailToOrganizerSend", "false").equalsIgnoreCase("false")) {
                                        sendCheckInNotificationEmailToOrganizer = "true";
                                    }
                                }
                                // Meeting text is refreshed even when check-in stays hidden, so
                                // the release comparisons below see current values.
                                currentMeetingSubject = meetingSummary;

                                currentMeetingStartTime = timeFormatCheck(timeFormat24H, eventStartTime12HString, eventStartTimeString);
                                currentMeetingStartTimeDisplay = timeFormatCheck(timeFormat24H, eventStartTime12HString, eventStartTimeStringDisplay);

                                currentMeetingEndTime = timeFormatCheck(timeFormat24H, eventEndTime12HString, eventEndTimeString);

                                checkInMeetingData = currentMeetingStartTime + " " + currentMeetingSubject;
                                checkInMeetingDataDisplay = currentMeetingStartTimeDisplay + currentMeetingSubject;

                                System.out.println("checkin logic: ckin for " + checkInMeetingData);
                                releaseDeadLine = false;
                            }
                        } else {
                            // Outside the window: check-in hidden, book room by the shared rule,
                            // and check-in and auto-release flags cleared.
                            checkInVisibility = false;
                            Log.d("checkinVisible : ", "Buttons line 277 : invisible");
                            if ((!bookRoomPurchased && demoSelected) || (bookRoomState && Toggle.toggle_BookRoom)) {
                                bookRoomVisibility = true;
                                Log.d("BookRoomVisible : ", "line 12801 : visible");
                                Log.d("BRvisibility", "2 true");
                                bookRoomVisible = true;
                            } else {
                                String bookRoomPurchaseState = sharedPreferences.getString("BookRoomPurchased", "false");
                                if ("true".equalsIgnoreCase(bookRoomPurchaseState)) {
                                    if (!bookRoomState) {
                                        bookRoomVisibility = false;
                                        Log.d("BookRoomVisible : ", "line 368 : invisible");
                                    } else {
                                        bookRoomVisibility = true;
                                        Log.d("BookRoomVisible : ", "line 368 : visible");
                                    }
                                } else {
                                    bookRoomVisibility = true;
                                    Log.d("BookRoomVisible : ", "line 368 : visible");
                                    Log.d("BRvisibility","12");
                                }
                            }
                            checkInPressed = false;
                            checkInVisible = false;
                            releaseDeadLine = false;
                            autoReleaseTimeFrame = false;
                        }
                    }
                    Log.d("sd", "dfgd");
                }

                //for x first, x last and x in between meetings
                Log.d("ReleaseVisible : ", "eventStartDate: " + eventStartDate + ", eventEndDate : " + eventEndDate);
                Log.d("sd", "dfgd");
                // Release block: runs for any event that has started and not yet ended, whether or
                // not the check-in block ran. Its three slices use a 20-second edge at each end.
                if ((new Date().compareTo(eventStartDate) >= 0) && (eventEndDate.compareTo(new Date()) >= 0)) {
                    Log.d("Freeze testing : ", "Line 10083");
                    System.out.println("checkin logic: inside find curent meeting ");
                    // find curent meeting
                    long tim_diff_start = (new Date().getTime() - eventStartDate.getTime()) / (1000);
                    long tim_diff_end = (eventEndDate.getTime() - new Date().getTime()) / (1000);
                    long tim_diff_end_start = (eventEndDate.getTime() - eventStartDate.getTime()) / (1000);
                    Log.d("ReleaseVisible : ", "tim_diff_start: " + tim_diff_start + ", tim_diff_end : " + tim_diff_end + ", tim_diff_end_start: " + tim_diff_end_start);
                    long edgeSeconds = 20;
                    // First 20 seconds: release offered when releaseState is on or release is not
                    // purchased, press and cancel flags reset, and the item id bound to this
                    // meeting. Both start fields here are built from eventStartTimeString.
                    if ((tim_diff_start >= 0) && (tim_diff_start <= edgeSeconds)) {// start of the meeting, release button visible
                        System.out.println("checkin logic: inside  First Time Curr meeting");
                        System.out.println("checkin logic: inside Visbile release FIRST meeting");
                        if ((releaseState || (demoSelected && !releasePurchased) || (!releasePurchased))) {
                            releaseVisibility = true;
                            Log.d("ReleaseVisible : ", "Buttons line 313 : visible");
                        }


                        // Clearing meetingCancelled here means each newly current meeting starts
                        // uncancelled even after an earlier auto-release.
                        releasePressed = false;
                        releaseDeadLine = false;
                        meetingCancelled = false;
                        currentMeetingSubject = meetingSummary;

                        currentMeetingStartTime = timeFormatCheck(timeFormat24H, eventStartTime12HString, eventStartTimeString);
                        currentMeetingStartTimeDisplay = timeFormatCheck(timeFormat24H, eventStartTime12HString, eventStartTimeString);

                        currentMeetingEndTime = timeFormatCheck(timeFormat24H, eventEndTime12HString, eventEndTimeString);

                        releaseMeetingData = currentMeetingStartTime + " " + currentMeetingSubject;
                        releaseMeetingDataDisplay = currentMeetingStartTimeDisplay + " " + currentMeetingSubject;

                        releaseAppointmentItemId = appointmentItemId;
                    } else if ((tim_diff_end > edgeSeconds) && (tim_diff_end < (tim_diff_end_start - edgeSeconds))) { // release button during the meeting
                        // For a one-hour meeting (tim_diff_end_start 3600) this branch holds while
                        // tim_diff_end is 21 to 3579 seconds.
                        releaseAppointmentItemId = appointmentItemId;
                        System.out.println("checkin logic: inside release In between  visibilty/ check current time curr meetingrelease pressed " + releasePressed + "Release visible=" + releaseVisible);

                        // A release press is consumed here and the dialog closed.
                        if (releasePressed) {
                            if (releaseDialog != null)
                                if (releaseDialog.isShowing())
                                    releaseDialog.dismiss();
                            releaseDeadLine = false;
                            releasePressed = false;
                            releaseVisible = false;

                            // Keys match only when start time and subject agree, ignoring case;
                            // then check-in and release are both hidden and book room follows the
                            // shared rule, otherwise only release is hidden.
                            if ((checkInMeetingData != null) && (releaseMeetingData != null) && (checkInMeetingData.equalsIgnoreCase(releaseMeetingData))) {
                                System.out.println("checkin logic: release pressed /relse/ chekin  both equals " + releaseMeetingData);

                                checkInVisible = false;
                                checkInPressed = false;
                                System.out.println("checkin logic: Both inside INvisbile release/checkin END meeting");
                                checkInVisibility = false;
                                releaseVisibility = false;
                                Log.d("checkinVisible : ", "Buttons line 352 : invisible");
                                Log.d("ReleaseVisible : ", "Buttons line 353 : invisible");

                                if ((!bookRoomPurchased && demoSelected) || (bookRoomState && Toggle.toggle_BookRoom)) {
                                    bookRoomVisibility = true;
                                    Log.d("BookRoomVisible : ", "line 12915 : visible");
                                    Log.d("BRvisibility", "4");
                                    bookRoomVisible = false;
                                } else {
                                    String bookRoomPurchaseState = sharedPreferences.getString("BookRoomPurchased", "false");
                                    if ("true".equalsIgnoreCase(bookRoomPurchaseState)) {
                                        if (!bookRoomState) {
                                            bookRoomVisibility = false;
                                            Log.d("BookRoomVisible : ", "line 466 : invisible");
                                        } else {
                                            bookRoomVisibility = true;
                                            Log.d("BookRoomVisible : ", "line 466 : visible");
                                        }
                                    } else {
                                        bookRoomVisibility = true;
                                        Log.d("BookRoomVisible : ", "line 466 : visible");
                                        Log.d("BRvisibility","12");
                                    }
                                }
                            } else {
                                System.out.println("checkin logic:release for only invisible ");
                                Log.d("ReleaseVisible : ", "Button line 364 : invisible");
                                releaseVisibility = false;
                            }
                        } else {
                            // release button for a usual (not all-day) meeting

                            if (!((eventStartTimeString.equalsIgnoreCase("00:00")) && eventEndTimeString.equalsIgnoreCase("00:00"))) {

                                // Reached only for events not starting and ending at midnight; the
                                // release key and item id are refreshed and release offered under
                                // the usual purchase test.
                                currentMeetingSubject = meetingSummary;

                                currentMeetingStartTime = timeFormatCheck(timeFormat24H, eventStartTime12HString, eventStartTimeString);
                                currentMeetingStartTimeDisplay = timeFormatCheck(timeFormat24H, eventStartTime12HString, eventStartTimeString);

                                currentMeetingEndTime = timeFormatCheck(timeFormat24H, eventEndTime12HString, eventEndTimeString);

                                releaseMeetingData = currentMeetingStartTime + " " + currentMeetingSubject;
                                releaseMeetingDataDisplay = currentMeetingStartTimeDisplay + " " + currentMeetingSubject;

                                releaseAppointmentItemId = appointmentItemId;
                                System.out.println("checkin logic: inside Visbile release unsusal inbetween meeting");
                                if ((releaseState || (demoSelected && !releasePurchased) || (!releasePurchased))) {
                                    releaseVisibility = true;
                                    Log.d("ReleaseVisible : ", "Button line 380 : visible");
                                }

                            }
                        }
                    } else if ((tim_diff_end > 0) && (tim_diff_end <= edgeSeconds)) {//// end of the meeting
                        // Last 20 seconds: matching check-in and release keys clear every check-in
                        // and release flag and restore book room by the shared rule; otherwise
                        // release stays offered.
                        System.out.println("checkin logic: inside END curr meeting");

                        releaseDeadLine = false;
                        if ((checkInMeetingData != null) && (releaseMeetingData != null) && (checkInMeetingData.equalsIgnoreCase(releaseMeetingData))) {
                            System.out.println("checkin logic: release for + chekin for eqls " + releaseMeetingData);
                            checkInVisible = false;
                            checkInPressed = false;
                            releaseVisible = false;
                            releasePressed = false;
                            System.out.println("checkin logic: Both inside INvisbile release/checkin END meeting");

                            checkInVisibility = false;
                            releaseVisibility = false;
                            Log.d("checkinVisible : ", "Buttons line 404 : invisible");
                            Log.d("ReleaseVisible : ", "Buttons line 398 : invisible");


                            if ((!bookRoomPurchased && demoSelected) || (bookRoomState && Toggle.toggle_BookRoom)) {
                                bookRoomVisibility = true;
                                Log.d("BookRoomVisible : ", "line 12982 : visible");
                                Log.d("BRvisibility", "5");
                                bookRoomVisible = false;
                            } else {
                                String bookRoomPurchaseState = sharedPreferences.getString("BookRoomPurchased", "false");
                                if ("true".equalsIgnoreCase(bookRoomPurchaseState)) {
                                    if (!bookRoomState) {
                                        bookRoomVisibility = false;
                                        Log.d("BookRoomVisible : ", "line 527 : invisible");
                                    } else {
                                        bookRoomVisibility = true;
                                        Log.d("BookRoomVisible : ", "line 527 : visible");
                                    }
                                } else {
                                    bookRoomVisibility = true;
                                    Log.d("BookRoomVisible : ", "line 527 : visible");
                                    Log.d("BRvisibility","12");
                                }
                            }
                        } else {
                            releasePressed = false;
                            // releaseVisible is set true before the purchase test, so it is true
                            // in this slice even when the button stays hidden.
                            releaseVisible = true;
                            System.out.println("checkin logic: end release only invisible for  END meeting");
                            if ((releaseState || (demoSelected && !releasePurchased) || (!releasePurchased))) {
                                releaseVisible = true;
                                releaseVisibility = true;
                                Log.d("ReleaseVisible : ", "Buttons line 413 : visible");
                            }
                        }
                    } else {
                        // Reached inside the event but in none of the slices, for example in the
                        // final second when tim_diff_end is 0; release is offered under the usual
                        // test.
                        releasePressed = false;
                        System.out.println("checkin logic: end release only invisible for  LAST ELSE no current meeting");
                        if ((releaseState || (demoSelected && !releasePurchased) || (!releasePurchased))) {
                            releaseVisible = true;
                            releaseVisibility = true;
                            Log.d("ReleaseVisible : ", "Buttons line 424 : visible");
                        }
                    }
                    // A check-in press stops auto-release; otherwise, inside the auto-release
                    // frame, the deadline is enforced and a countdown toast prepared.
                    if (checkInPressed) {
                        System.out.println("checkin logic:inside checkin pressed meeting");
                        releaseDeadLine = false;
                        System.out.println("checkin logic: CHECKIN PRESSD TRUE");

                    } else if (autoReleaseTimeFrame) {
                        // Deadline reached: the meeting is marked cancelled, presses cleared, both
                        // buttons hidden and the auto-release toast built around the subject.
                        if (new Date().compareTo(checkInDeadLine) >= 0) {
                            System.out.println("checkin logic: inside AUTO RELEASED Passed meeting");
                            // Built from the item id captured by the release slices above.
                            CancelItem cancelItem = new CancelItem(releaseAppointmentItemId);
                            meetingCancelled = true;
                            checkInPressed = false;
                            releasePressed = false;
                            releaseDeadLine = false;

                            toastMessage = toastMessageSubStr1 + " " + meetingSummary + " " + toastMessageSubStr2;
                            toast = toastMessage;

                            System.out.println("checkin logic: inside meeting auto relase INVISIBLE BOTH  maker pressed meeting");
                            checkInVisibility = false;
                            releaseVisibility = false;
                            Log.d("checkinVisible : ", "Buttons line 470 : invisible");
                            Log.d("ReleaseVisible : ", "Buttons line 459 : invisible");

                            if ((!bookRoomPurchased && demoSelected) || (bookRoomState && Toggle.toggle_BookRoom)) {
                                bookRoomVisibility = true;
                                Log.d("BookRoomVisible : ", "line 13069 : visible");
                                Log.d("BRvisibility", "6");
                                bookRoomVisible = false;
                            } else {
                                String bookRoomPurchaseState = sharedPreferences.getString("BookRoomPurchased", "false");
                                if ("true".equalsIgnoreCase(bookRoomPurchaseState)) {
                                    if (!bookRoomState) {
                                        bookRoomVisibility = false;
                                        Log.d("BookRoomVisible : ", "line 605 : invisible");
                                    } else {
                                        bookRoomVisibility = true;
                                        Log.d("BookRoomVisible : ", "line 605 : visible");
                                    }
                                } else {
                                    bookRoomVisibility = true;
                                    Log.d("BookRoomVisible : ", "line 605 : visible");
                                    Log.d("BRvisibility","12");
                                }
                            }
                            checkInPressed = false;
                            releasePressed = false;
                            checkInVisible = false;
                        }


                        // Seconds left, rounded down, so negative once the deadline has passed;
                        // minutes truncates, so 250 s gives 4.
                        long seconds = 0;
                        seconds = Math.floorDiv(checkInDeadLine.getTime() - new Date().getTime(), 1000);
                        long minutes = seconds / 60;

                        // Exposed to the caller as the deadline in epoch milliseconds.
                        autoReleaseTimeForCheckInNotificationInMilis = checkInDeadLine.getTime();

                        System.out.println("checkin logic: inside else not relese and checkin deadline  " + checkInDeadLine + "warning " + minutes);

                        // Warning lead time in minutes, default 5, with the same write-back
                        // fallback as the check-in window.
                        try {
                            warningTime = Integer.parseInt(sharedPreferences.getString("checkinRemainingMinutesWarningInMinutes", "5"));
                        } catch (Exception e) {
                            e.printStackTrace();
                            warningTime = Integer.parseInt("5");
                            sharedPreferences.edit().putString("checkinRemainingMinutesWarningInMinutes", "5").apply();
                        }

                        // From 121 s up to the warning time the toast counts minutes, adding one:
                        // 250 s shows 5. From 0 to 120 s it shows seconds, and at 60 s or less the
                        // last-minute flag is set. Negative values give no toast.
                        if (seconds > 120 && seconds <= warningTime * 60) {
                            toastMessage = toastMessageSubStr3 + " " + (minutes + 1) + " " + toastMessageSubStr4;
                            toast = toastMessage;
                        } else if (seconds >= 0 && seconds <= 120) {

                            if (seconds <= 60) {
                                lastMinuteOfEventBeforeAutoRelease = "true";
                            }
                            System.out.println("checkin logic: inside  RELEASED TOAST Seconds Remaining =  " + minutes);

                            toastMessage = toastMessageSubStr3 + " " + seconds + " " + toastMessageSubStr5;
                            toast = toastMessage;
                        }
                    }

                } else if (meetingCounter == 0) {
                    // No event is current and meetingCounter is zero: release is hidden unless
                    // long-event release was switched on.
                    releasePressed = false;
                    releaseVisible = false;
                    System.out.println("checkin logic: OUTSIDE current release for only invisible ");
                    releaseVisibility = false;
                    Log.d("ReleaseVisible : ", "Buttons line 495 : invisible");


                    Log.d("ReleaseVisible : ", "Buttons line 535 : releaseForLongerEventsState " + releaseForLongerEventsState);
                    // equalsIgnoreCase lets any casing of true count.
                    if (releaseForLongerEventsState.equalsIgnoreCase("true")) {
                        releaseVisibility = true;
                        releaseVisible = true;
                        Log.d("ReleaseVisible : ", "Buttons line 539 : visible");
                    }
                }
            }
            // Book-room-now block, for an event lying wholly on today or starting later.
            if ((eventStartDateString.equalsIgnoreCase(dateNow) && eventEndDateString.equalsIgnoreCase(dateNow)) || (new Date().before(eventStartDate))) {

                Calendar calendarForBookRoomNow = Calendar.getInstance();
                calendarForBookRoomNow.setTime(new Date());
                long seconds;
                Date currentDateAndTimeNow = calendarForBookRoomNow.getTime();

                Date findBookRoomStartTime = currentMeetingStartTimeForBookRoomNow;
                try {
                    findBookRoomStartTime = currentMeetingStartTimeForBookRoomNow;
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // seconds until the current meeting starts
                seconds = (findBookRoomStartTime.getTime() - currentDateAndTimeNow.getTime()) / (1000);

                Log.d("BookRoomVisible : ", "line 12828 : visible");
                // && binds tighter than ||, so the check-in test applies only to the bookRoomState
                // and toggle alternative; a demo without purchase enters regardless. Inside, book
                // room is hidden while check-in shows.
                if ((!bookRoomPurchased && demoSelected) || (bookRoomState && Toggle.toggle_BookRoom) && (!checkInVisible)) {

                    if (!checkInVisibility) {
                        bookRoomVisibility = true;
                    } else {
                        bookRoomVisibility = false;
                    }
                    Log.d("BookRoomVisible : ", "line 12828 : visible");
                    Log.d("BRvisibility", "3 time : " + seconds);
                    // Under 900 s before the start, booking now is withdrawn: 899 s hides it, 900
                    // s shows it.
                    if (seconds < 60 * 15) {
                        bookRoomVisible = false;
                        bookRoomNowVisible = false;
                    } else {
                        bookRoomNowVisible = true;
                        bookRoomVisible = true;
                    }
                } else {
                    // Otherwise book room is hidden only when bookRoomPurchased is set; the
                    // 15-minute test is the same.
                    if (isBookRoomPurchased())
                        bookRoomVisibility = false;
                    if (seconds < 60 * 15) {
                        bookRoomVisible = false;
                        bookRoomNowVisible = false;
                    } else {
                        bookRoomNowVisible = true;
                        bookRoomVisible = true;
                    }
                    Log.d("BookRoomVisible : ", "line 12850 : invisible");
                }
                Log.d("sd", "dfgd");
            }

            // Busy-earlier is true while now is before the start and fewer than the set number of
            // whole minutes remain. With 15, 14 minutes 59 s gives 14 and true, 15 minutes 30 s
            // gives 15 and false. Once the start has passed the flag keeps its previous value.
            if(showBusyEarlierState){
                long minutes = 0;
                if (new Date().compareTo(eventStartDate) < 0) {
                    // A non-numeric minute count makes parseInt throw out of Checkin.
                    long showBusyEarlierTimeInMinutes = Integer.parseInt(showBusyEarlierTimeInMinute);
                    minutes = (eventStartDate.getTime() - new Date().getTime()) / (60 * 1000);
                    Log.d("showBusyEarlier", " 639 tim_diff_start: " + minutes);
                    if ((minutes >= 0) && (minutes < showBusyEarlierTimeInMinutes)) {
                        showBusyEarlier = true;
                    } else {
                        showBusyEarlier = false;
                    }
                } else {
                    Log.d("showBusyEarlier", " 637 tim_diff_start: ");
                }
            } else {
                showBusyEarlier = false;
            }
            Log.d("showBusyEarlier", " 639 showBusyEarlierState: " + showBusyEarlierState);
            Log.d("showBusyEarlier", " 639 showBusyEarlierTimeInMinute: " + showBusyEarlierTimeInMinute);
            Log.d("showBusyEarlier", " 639 showBusyEarlier: " + showBusyEarlier);
        }
    }

    /**
     * For events longer than the period length, finds the latest period start before now plus 30
     * minutes and, once now is within the check-in window before it, moves eventStartDate there
     * and turns long-event release on. It always sets eventStartDateDisplay to the unmoved start.
     */
    private void checkForReconfirmation() {
        int checkinVisible;
        // Whole minutes, compared with the period hours times 60.
        long durationOfEventInMinutes = (eventEndDate.getTime() - eventStartDate.getTime()) / (60 * 1000);
        Date actualEventStartDateAndTime = eventStartDate;
        eventStartDateDisplay = eventStartDate;
        try {
            // A period length that does not parse is reset to 2 in the field only, not in the
            // settings.
            Integer.parseInt(checkInForLongerEventsDuration);
        } catch (Exception e) {
            e.printStackTrace();
            checkInForLongerEventsDuration = "2";
        }
        if (durationOfEventInMinutes > Integer.parseInt(checkInForLongerEventsDuration)*60L) {
            Log.d("reConfirmCheckIn","if block : ");
            Calendar calendar = Calendar.getInstance();
            Date currentDateAndTimeNow = calendar.getTime();
            calendar.setTime(actualEventStartDateAndTime);
            Log.d("reConfirmCheckIn","actualEventStartDateAndTimeToCheckCounter.getTime() - currentDateAndTimeNow.getTime(): " + (calendar.getTime().getTime() - currentDateAndTimeNow.getTime()));
            // counter ends as the number of period starts earlier than now plus 30 minutes. With
            // 2-hour periods, a 09:00 to 15:00 event and now 11:50, 09:00 and 11:00 count and
            // 13:00 is 70 minutes ahead, so counter is 2.
            int counter = 0;
            Date actualEventStartDateAndTimeToCheckCounter = actualEventStartDateAndTime;
            // count check-in periods until one starts at least 30 minutes from now
            while ((actualEventStartDateAndTimeToCheckCounter.getTime() - currentDateAndTimeNow.getTime()) < 30*60*1000L) {
                counter++;
                Log.d("reConfirmCheckIn","while counter: " + counter);
                // Each step adds the period in minutes: 2 hours is 120.
                calendar.add(Calendar.MINUTE, (int) (Integer.parseInt(checkInForLongerEventsDuration)*60));
                actualEventStartDateAndTimeToCheckCounter = calendar.getTime();
                Log.d("reConfirmCheckIn","actualEventStartDateAndTimeToCheckCounter: " + actualEventStartDateAndTimeToCheckCounter);
                Log.d("reConfirmCheckIn","actualEventStartDateAndTimeToCheckCounter.getTime() - currentDateAndTimeNow.getTime(): " + (actualEventStartDateAndTimeToCheckCounter.getTime() - currentDateAndTimeNow.getTime()));
            }
            // Steps counter minus 1 periods from the start, reaching 11:00 in the example with i
            // ending at 1; when counter is 0 or 1, i stays 0 and nothing moves.
            calendar.setTime(eventStartDate);
            int i;
            for (i = 0; i < counter-1; i++) {
                Log.d("reConfirmCheckIn","for counter: " + i);
                calendar.add(Calendar.MINUTE, (int) (Integer.parseInt(checkInForLongerEventsDuration)*60));
                actualEventStartDateAndTime = calendar.getTime();
            }
            try {
                checkinVisible = Integer.parseInt(sharedPreferences.getString("checkinVisibleTimeInMinutes", "14"));
            } catch (Exception e) {
                e.printStackTrace();
                checkinVisible = Integer.parseInt("14");
                sharedPreferences.edit().putString("checkinVisibleTimeInMinutes", "14").apply();
            }

            // The calendar now holds that period start minus the check-in window: 11:00 less 14
            // minutes is 10:46.
            calendar.add(Calendar.MINUTE, (int) (-checkinVisible));

            // At 11:50 now is past 10:46, so eventStartDate becomes 11:00. At 12:40 the target is
            // already 13:00, whose window opens at 12:46, so nothing moves yet.
            if (i > 0) {
                Log.d("reConfirmCheckIn","durationOfEventInMinutes: " + durationOfEventInMinutes);
                Log.d("reConfirmCheckIn","checkInForLongerEventsDuration: " + Integer.parseInt(checkInForLongerEventsDuration)*60L);
                Log.d("reConfirmCheckIn","actualEventStartDateAndTime: " + actualEventStartDateAndTime);
                Log.d("reConfirmCheckIn","calendar.getTimeInMillis(): " + calendar.getTimeInMillis());
                if (currentDateAndTimeNow.getTime() >= calendar.getTimeInMillis()) {
                    Log.d("reConfirmCheckIn","current time is greater than 2x start time: ");
                    eventStartDate = actualEventStartDateAndTime;
                    releaseForLongerEventsState = "true";

                    Log.d("reConfirmCheckIn","718 reCheckInNotificationEmailToOrganizerSend : " + sharedPreferences.getString("reCheckInNotificationEmailToOrganizerSend", "false"));
                    Log.d("reConfirmCheckIn","719 reCheckInNotificationEmailToOrganizerState : " + sharedPreferences.getString("reCheckInNotificationEmailToOrganizerState", "false"));

                    // Same state-and-send test as the first check-in email.
                    if (sharedPreferences.getString("reCheckInNotificationEmailToOrganizerState", "true").equalsIgnoreCase("true") && sharedPreferences.getString("reCheckInNotificationEmailToOrganizerSend", "false").equalsIgnoreCase("false")) {
                        sendReCheckInNotificationEmailToOrganizer = "true";
                    }
                } else {
                    Log.d("reConfirmCheckIn","current time is smaller than 2x start time:");
                }
            }
        } else {
            Log.d("reConfirmCheckIn","else block : ");
            // Only events at or under the period length switch long-event release off; a long
            // event not yet in a later period leaves the previous value.
            releaseForLongerEventsState = "false";
        }
    }

    /**
     * Both dates must be set before Checkin, which calls getTime on them; checkForReconfirmation
     * may overwrite the start.
     */
    public Date getEventEndDate() {
        return eventEndDate;
    }

    public void setEventEndDate(Date eventEndDate) {
        this.eventEndDate = eventEndDate;
    }

    public Date getEventStartDate() {
        return eventStartDate;
    }

    public void setEventStartDate(Date eventStartDate) {
        this.eventStartDate = eventStartDate;
    }

    /**
     * Set by checkForReconfirmation when long-event check-in is on; otherwise only this setter
     * supplies the value Checkin formats.
     */
    public Date getEventStartDateDisplay() { return eventStartDateDisplay; }

    public void setEventStartDateDisplay(Date eventStartDateDisplay) {
        this.eventStartDateDisplay = eventStartDateDisplay;
    }

    /**
     * Compared with currentMeetingID to detect a meeting booked from this tablet.
     */
    public String getMeetingCreated_UUID() {
        return meetingCreated_UUID;
    }

    public void setMeetingCreated_UUID(String meetingCreated_UUID) {
        this.meetingCreated_UUID = meetingCreated_UUID;
    }

    public String getCurrentMeetingID() {
        return currentMeetingID;
    }

    public void setCurrentMeetingID(String currentMeetingID) {
        this.currentMeetingID = currentMeetingID;
    }

    /**
     * Overwritten by Checkin with meetingSummary whenever a check-in or release branch refreshes
     * the meeting text.
     */
    public String getCurrentMeetingSubject() {
        return currentMeetingSubject;
    }

    public void setCurrentMeetingSubject(String currentMeetingSubject) {
        this.currentMeetingSubject = currentMeetingSubject;
    }

    public String getCurrentMeetingStartTime() {
        return currentMeetingStartTime;
    }

    public void setCurrentMeetingStartTime(String currentMeetingStartTime) {
        this.currentMeetingStartTime = currentMeetingStartTime;
    }

    public String getCurrentMeetingStartTimeDisplay() { return currentMeetingStartTimeDisplay; }

    public void setCurrentMeetingStartTimeDisplay(String currentMeetingStartTimeDisplay) { this.currentMeetingStartTimeDisplay = currentMeetingStartTimeDisplay; }

    public String getCheckInMeetingDataDisplay() { return checkInMeetingDataDisplay; }

    public void setCheckInMeetingDataDisplay(String checkInMeetingDataDisplay) { this.checkInMeetingDataDisplay = checkInMeetingDataDisplay; }

    public Date getCurrentMeetingStartTimeForBookRoomNow() {
        return currentMeetingStartTimeForBookRoomNow;
    }

    public void setCurrentMeetingStartTimeForBookRoomNow(Date currentMeetingStartTimeForBookRoomNow) {
        this.currentMeetingStartTimeForBookRoomNow = currentMeetingStartTimeForBookRoomNow;
    }

    public String getCurrentMeetingEndTime() {
        return currentMeetingEndTime;
    }

    public void setCurrentMeetingEndTime(String currentMeetingEndTime) {
        this.currentMeetingEndTime = currentMeetingEndTime;
    }

    public String getMeetingSummary() {
        return meetingSummary;
    }

    public void setMeetingSummary(String meetingSummary) {
        this.meetingSummary = meetingSummary;
    }

    /**
     * Checkin tests it with contains, not equality, against checkInMeetingData.
     */
    public String getCheckInPressedForMeeting() {
        return checkInPressedForMeeting;
    }

    public void setCheckInPressedForMeeting(String checkInPressedForMeeting) {
        this.checkInPressedForMeeting = checkInPressedForMeeting;
    }

    public String getCheckInMeetingData() { return checkInMeetingData; }

    public void setCheckInMeetingData(String checkInMeetingData) { this.checkInMeetingData = checkInMeetingData; }

    public String getReleaseMeetingData() {
        return releaseMeetingData;
    }

    public void setReleaseMeetingData(String releaseMeetingData) {
        this.releaseMeetingData = releaseMeetingData;
    }

    public String getReleaseMeetingDataDisplay() {
        return releaseMeetingDataDisplay;
    }

    public void setReleaseMeetingDataDisplay(String releaseMeetingDataDisplay) {
        this.releaseMeetingDataDisplay = releaseMeetingDataDisplay;
    }

    /**
     * Checkin replaces but never clears the toast, so setToast is the way to reset it after
     * showing.
     */
    public String getToast() {
        return toast;
    }

    public void setToast(String toast) {
        this.toast = toast;
    }

    /**
     * Pieces joined with single spaces around the subject or a number.
     */
    public String getToastMessageSubStr1() {
        return toastMessageSubStr1;
    }

    public void setToastMessageSubStr1(String toastMessageSubStr1) {
        this.toastMessageSubStr1 = toastMessageSubStr1;
    }

    public String getToastMessageSubStr2() {
        return toastMessageSubStr2;
    }

    public void setToastMessageSubStr2(String toastMessageSubStr2) {
        this.toastMessageSubStr2 = toastMessageSubStr2;
    }

    public String getToastMessageSubStr3() {
        return toastMessageSubStr3;
    }

    public void setToastMessageSubStr3(String toastMessageSubStr3) {
        this.toastMessageSubStr3 = toastMessageSubStr3;
    }

    public String getToastMessageSubStr4() {
        return toastMessageSubStr4;
    }

    public void setToastMessageSubStr4(String toastMessageSubStr4) {
        this.toastMessageSubStr4 = toastMessageSubStr4;
    }

    public String getToastMessageSubStr5() {
        return toastMessageSubStr5;
    }

    public void setToastMessageSubStr5(String toastMessageSubStr5) {
        this.toastMessageSubStr5 = toastMessageSubStr5;
    }

    /**
     * Compared with equalsIgnoreCase against true, so any other text counts as off.
     */
    public String getCheckInForLongerEventsState() {
        return checkInForLongerEventsState;
    }

    public void setCheckInForLongerEventsState(String checkInForLongerEventsState) {
        this.checkInForLongerEventsState = checkInForLongerEventsState;
    }

    /**
     * Written by checkForReconfirmation and read when no event is current.
     */
    public String getReleaseForLongerEventsState() {
        return releaseForLongerEventsState;
    }

    public void setReleaseForLongerEventsState(String releaseForLongerEventsState) {
        this.releaseForLongerEventsState = releaseForLongerEventsState;
    }

    /**
     * Hours per re-check-in period as text; non-numeric text is replaced by 2 on the next check.
     */
    public String getCheckInForLongerEventsDuration() {
        return checkInForLongerEventsDuration;
    }

    public void setCheckInForLongerEventsDuration(String checkInForLongerEventsDuration) {
        this.checkInForLongerEventsDuration = checkInForLongerEventsDuration;
    }

    public String getLangugae() {
        return langugae;
    }

    public void setLangugae(String langugae) {
        this.langugae = langugae;
    }

    /**
     * Checkin dismisses this dialog in the release and all-day or multi-day cases; null is
     * accepted.
     */
    public ProgressDialog getReleaseDialog() {
        return releaseDialog;
    }

    public void setReleaseDialog(ProgressDialog progressDialog) {
        this.releaseDialog = progressDialog;
    }

    /**
     * Results of Checkin; the setters let the caller override them between calls.
     */
    public boolean isCheckInVisibility() {
        return checkInVisibility;
    }

    public void setCheckInVisibility(boolean checkInVisibility) {
        this.checkInVisibility = checkInVisibility;
    }

    public boolean isReleaseVisibility() {
        return releaseVisibility;
    }

    public void setReleaseVisibility(boolean releaseVisibility) {
        this.releaseVisibility = releaseVisibility;
    }

    public boolean isBookRoomVisibility() {
        return bookRoomVisibility;
    }

    public void setBookRoomVisibility(boolean bookRoomVisibility) {
        this.bookRoomVisibility = bookRoomVisibility;
    }

    public boolean isDemoSelected() {
        return demoSelected;
    }

    public void setDemoSelected(boolean demoSelected) {
        this.demoSelected = demoSelected;
    }

    public boolean isBookRoomState() {
        return bookRoomState;
    }

    public void setBookRoomState(boolean bookRoomState) {
        this.bookRoomState = bookRoomState;
    }

    public boolean isCheckInState() {
        return checkInState;
    }

    public void setCheckInState(boolean checkInState) {
        this.checkInState = checkInState;
    }

    public boolean isReleaseState() {
        return releaseState;
    }

    public void setReleaseState(boolean releaseState) {
        this.releaseState = releaseState;
    }

    public boolean isAutoReleaseState() {
        return autoReleaseState;
    }

    public void setAutoReleaseState(boolean autoReleaseState) {
        this.autoReleaseState = autoReleaseState;
    }

    /**
     * Set by the caller on a check-in press; Checkin clears it when the press is for another
     * meeting, outside the window, or on auto-release.
     */
    public boolean isCheckInPressed() {
        return checkInPressed;
    }

    public void setCheckInPressed(boolean checkInPressed) {
        this.checkInPressed = checkInPressed;
    }

    public boolean isMeetingPreCheckedIn() {
        return meetingPreCheckedIn;
    }

    public void setMeetingPreCheckedIn(boolean meetingPreCheckedIn) {
        this.meetingPreCheckedIn = meetingPreCheckedIn;
    }

    public boolean isShowBusyEarlier() {
        return showBusyEarlier;
    }

    public void setShowBusyEarlier(boolean showBusyEarlier) {
        this.showBusyEarlier = showBusyEarlier;
    }

    public boolean isShowBusyEarlierState() {
        return showBusyEarlierState;
    }

    public void setShowBusyEarlierState(boolean showBusyEarlierState) {
        this.showBusyEarlierState = showBusyEarlierState;
    }

    public String getShowBusyEarlierTimeInMinute() {
        return showBusyEarlierTimeInMinute;
    }

    public void setShowBusyEarlierTimeInMinute(String showBusyEarlierTimeInMinute) {
        this.showBusyEarlierTimeInMinute = showBusyEarlierTimeInMinute;
    }

    /**
     * Set on a release press and consumed by the middle release slice.
     */
    public boolean isReleasePressed() {
        return releasePressed;
    }

    public void setReleasePressed(boolean releasePressed) {
        this.releasePressed = releasePressed;
    }

    /**
     * Both follow the 15-minute book-room-now rule in Checkin.
     */
    public boolean isBookRoomVisible() {
        return bookRoomVisible;
    }

    public void setBookRoomVisible(boolean bookRoomVisible) {
        this.bookRoomVisible = bookRoomVisible;
    }

    public boolean isBookRoomNowVisible() {
        return bookRoomNowVisible;
    }

    public void setBookRoomNowVisible(boolean bookRoomNowVisible) {
        this.bookRoomNowVisible = bookRoomNowVisible;
    }

    public boolean isReleaseVisible() {
        return releaseVisible;
    }

    public void setReleaseVisible(boolean releaseVisible) {
        this.releaseVisible = releaseVisible;
    }

    public boolean isCheckInVisible() {
        return checkInVisible;
    }

    public void setCheckInVisible(boolean checkInVisible) {
        this.checkInVisible = checkInVisible;
    }

    public boolean isReleaseDeadLine() {
        return releaseDeadLine;
    }

    public void setReleaseDeadLine(boolean releaseDeadLine) {
        this.releaseDeadLine = releaseDeadLine;
    }

    /**
     * Setting this true from outside needs checkInDeadLine to have been set by an earlier Checkin
     * call, because the countdown reads it.
     */
    public boolean isAutoReleaseTimeFrame() {
        return autoReleaseTimeFrame;
    }

    public void setAutoReleaseTimeFrame(boolean autoReleaseTimeFrame) {
        this.autoReleaseTimeFrame = autoReleaseTimeFrame;
    }

    public boolean isReleasePurchased() {
        return releasePurchased;
    }

    public void setReleasePurchased(boolean releasePurchased) {
        this.releasePurchased = releasePurchased;
    }

    public boolean isBookRoomPurchased() {
        return bookRoomPurchased;
    }

    public void setBookRoomPurchased(boolean bookRoomPurchased) {
        this.bookRoomPurchased = bookRoomPurchased;
    }

    public boolean isMeetingCreatedFromTablet() {
        return meetingCreatedFromTablet;
    }

    public void setMeetingCreatedFromTablet(boolean meetingCreatedFromTablet) {
        this.meetingCreatedFromTablet = meetingCreatedFromTablet;
    }

    /**
     * True after an auto-release until the first seconds of the next current meeting.
     */
    public boolean isMeetingCancelled() { return meetingCancelled; }

    public void setMeetingCancelled(boolean meetingCancelled) { this.meetingCancelled = meetingCancelled; }

    /**
     * Setting it true lets the first UUID match in Checkin hide check-in once.
     */
    public boolean isFirstTimeMatched_UUID() {
        return firstTimeMatched_UUID;
    }

    public void setFirstTimeMatched_UUID(boolean firstTimeMatched_UUID) {
        this.firstTimeMatched_UUID = firstTimeMatched_UUID;
    }

    public boolean isTimeFormat24H() {
        return timeFormat24H;
    }

    public void setTimeFormat24H(boolean timeFormat24H) {
        this.timeFormat24H = timeFormat24H;
    }

    public ItemId getAppointmentItemId() {
        return appointmentItemId;
    }

    public void setAppointmentItemId(ItemId appointmentItemId) {
        this.appointmentItemId = appointmentItemId;
    }

    /**
     * Id used for the auto-release CancelItem.
     */
    public ItemId getReleaseAppointmentItemId() {
        return releaseAppointmentItemId;
    }

    public void setReleaseAppointmentItemId(ItemId releaseAppointmentItemId) {
        this.releaseAppointmentItemId = releaseAppointmentItemId;
    }

    /**
     * Checkin only tests whether this is zero.
     */
    public int getMeetingCounter() {
        return meetingCounter;
    }

    public void setMeetingCounter(int meetingCounter) {
        this.meetingCounter = meetingCounter;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public Activity getActivity() {
        return activity;
    }

    public void setActivity(Activity activity) {
        this.activity = activity;
    }

    public Context getContext() {
        return context;
    }

    public void setContext(Context context) {
        this.context = context;
    }

    /**
     * Holds the text true once the final minute before auto-release is reached.
     */
    public String getLastMinuteOfEventBeforeAutoRelease() {
        return lastMinuteOfEventBeforeAutoRelease;
    }

    public void setLastMinuteOfEventBeforeAutoRelease(String lastMinuteOfEventBeforeAutoRelease) {
        this.lastMinuteOfEventBeforeAutoRelease = lastMinuteOfEventBeforeAutoRelease;
    }

    /**
     * Must be set before Checkin; it supplies checkinVisibleTimeInMinutes, autoReleaseTime,
     * checkinRemainingMinutesWarningInMinutes, BookRoomPurchased and the email state and send
     * keys.
     */
    public SharedPreferences getSharedPreferences() {
        return sharedPreferences;
    }

    public void setSharedPreferences(SharedPreferences sharedPreferences) {
        this.sharedPreferences = sharedPreferences;
    }

    public SharedPreferences.Editor getEditor() {
        return editor;
    }

    public void setEditor(SharedPreferences.Editor editor) {
        this.editor = editor;
    }

    /**
     * Email request flags as text, read by the caller after Checkin.
     */
    public String getSendCheckInNotificationEmailToOrganizer() {
        return sendCheckInNotificationEmailToOrganizer;
    }

    public void setSendCheckInNotificationEmailToOrganizer(String sendCheckInNotificationEmailToOrganizer) {
        this.sendCheckInNotificationEmailToOrganizer = sendCheckInNotificationEmailToOrganizer;
    }

    public String getSendReCheckInNotificationEmailToOrganizer() {
        return sendReCheckInNotificationEmailToOrganizer;
    }

    public void setSendReCheckInNotificationEmailToOrganizer(String sendReCheckInNotificationEmailToOrganizer) {
        this.sendReCheckInNotificationEmailToOrganizer = sendReCheckInNotificationEmailToOrganizer;
    }

    /**
     * Deadline for the auto-release notification in epoch milliseconds, zero until the first
     * countdown.
     */
    public long getAutoReleaseTimeForCheckInNotificationInMilis() {
        return autoReleaseTimeForCheckInNotificationInMilis;
    }

    public void setAutoReleaseTimeForCheckInNotificationInMilis(long autoReleaseTimeForCheckInNotificationInMilis) {
        this.autoReleaseTimeForCheckInNotificationInMilis = autoReleaseTimeForCheckInNotificationInMilis;
    }

    /**
     * A false flag returns the 12-hour text and a true flag the 24-hour text.
     */
    private String timeFormatCheck (boolean timeFormat, String string12H, String string24H) {
        if (!timeFormat)
            return string12H;
        else
            return string24H;
    }
}
