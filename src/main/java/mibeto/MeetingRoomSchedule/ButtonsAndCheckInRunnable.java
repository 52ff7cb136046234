/*
 * Applies the button flags held by mainScreenButtons to the release, check-in and book-room views.
 * When a check-in message is pending, it shows that message, may call the check-in reminder
 * routine, and may email the organizer of the current event. The four String arrays are
 * single-slot holders passed in by the caller: this code writes index 0, and because the arrays
 * are shared references, the caller sees those values afterwards. Each stage sits in its own try
 * block, so a failure in the reminder or toast stage does not stop the email stage. When no
 * message is pending, the activity's reminder Timer and TimerTask are cancelled instead.
 */
package mibeto.MeetingRoomSchedule;

import android.content.SharedPreferences;
import android.util.Log;
import android.view.View;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

/**
 * Touches views, so it has to run on the thread that owns them.
 */
class ButtonsAndCheckInRunnable implements Runnable {
    final MainActivity.readtextfile readTextFile;
    final SharedPreferences sharedPreferences;
    final SharedPreferences.Editor editor;
    /**
     * Index into the activity's googleEvents list, used to look up the organizer; it is
     * bounds-checked before use.
     */
    final int finalEventCounter;
    /**
     * Single-element holders: index 0 carries the organizer email, the subject and the formatted
     * auto-release times, in and out.
     */
    final String[] organizerEmailToSendCheckInNotification;
    final String[] eventSubjectForCheckInNotification;
    final String[] autoReleaseTimeForCheckInNotification;
    final String[] autoReleaseTimeForCheckInNotificationEng;
    /**
     * Only written to the log in this class.
     */
    final int eventCounter;

    ButtonsAndCheckInRunnable(MainActivity.readtextfile readTextFile, SharedPreferences sharedPreferences, SharedPreferences.Editor editor, int finalEventCounter, String[] organizerEmailToSendCheckInNotification, String[] eventSubjectForCheckInNotification, String[] autoReleaseTimeForCheckInNotification, String[] autoReleaseTimeForCheckInNotificationEng, int eventCounter) {
        this.readTextFile = readTextFile;
        this.sharedPreferences = sharedPreferences;
        this.editor = editor;
        this.finalEventCounter = finalEventCounter;
        this.organizerEmailToSendCheckInNotification = organizerEmailToSendCheckInNotification;
        this.eventSubjectForCheckInNotification = eventSubjectForCheckInNotification;
        this.autoReleaseTimeForCheckInNotification = autoReleaseTimeForCheckInNotification;
        this.autoReleaseTimeForCheckInNotificationEng = autoReleaseTimeForCheckInNotificationEng;
        this.eventCounter = eventCounter;
    }

    @Override
    public void run() {
        // When shown, the release button is also re-enabled; hiding it leaves its enabled state as
        // it was.
        if (readTextFile.mainActivity.mainScreenButtons.isReleaseVisibility()) {
            Log.d("ReleaseVisible : ", "line 11370 : visible");
            readTextFile.mainActivity.release.setVisibility(View.VISIBLE);
            readTextFile.mainActivity.release.setEnabled(true);
        } else if (!readTextFile.mainActivity.mainScreenButtons.isReleaseVisibility()) {
            Log.d("ReleaseVisible : ", "line 11373 : invisible");
            readTextFile.mainActivity.release.setVisibility(View.INVISIBLE);
        }

        // Same rule as release: showing also enables, hiding leaves the enabled state untouched.
        if (readTextFile.mainActivity.mainScreenButtons.isCheckInVisibility()) {
            readTextFile.mainActivity.checkIn.setVisibility(View.VISIBLE);
            readTextFile.mainActivity.checkIn.setEnabled(true);
            Log.d("checkinVisible : ", "line 18664 : visible");
        } else if (!readTextFile.mainActivity.mainScreenButtons.isCheckInVisibility()) {
            readTextFile.mainActivity.checkIn.setVisibility(View.INVISIBLE);
            Log.d("checkinVisible : ", "line 18667 : invisible");
        }


        // Book-room only ever has its visibility changed here, never its enabled state.
        if (readTextFile.mainActivity.mainScreenButtons.isBookRoomVisibility()) {

            readTextFile.mainActivity.bookRoom.setVisibility(View.VISIBLE);
            Log.d("BookRoomVisible : ", "line 15258 : visible");
        } else if (!readTextFile.mainActivity.mainScreenButtons.isBookRoomVisibility()) {
            Log.d("BookRoomVisible : ", "line 15260 : invisible");
            readTextFile.mainActivity.bookRoom.setVisibility(View.INVISIBLE);
        }


        // A null or empty message from getToast selects the else branch, which stops any check-in
        // reminder instead of showing anything.
        if (readTextFile.mainActivity.mainScreenButtons.getToast() != null && !readTextFile.mainActivity.mainScreenButtons.getToast().equalsIgnoreCase("")) {
            try {
                Log.d("reConfirmCheckIn", "checkInReminderState : " + sharedPreferences.getString("checkInReminderState", "false"));
                // The flag is stored as the text "true" or "false" and compared without case; a
                // missing key reads as "false", so no reminder is started.
                if (sharedPreferences.getString("checkInReminderState", "false").equalsIgnoreCase("true")) {
                    if (readTextFile.mainActivity.mainScreenButtons.getLastMinuteOfEventBeforeAutoRelease().equalsIgnoreCase("false")) // set display to 1sec ( false means whenever its not last minute)
                        readTextFile.checkInReminderFunction(1000);
                    else                // set display to 500ms if last minute
                        readTextFile.checkInReminderFunction(500);

                }
                // If getLastMinuteOfEventBeforeAutoRelease returns null, the comparison above
                // throws and the catch below takes it, so this toast is skipped too; the email
                // stage still runs.
                readTextFile.showToast(10000, readTextFile.mainActivity.mainScreenButtons.getToast());
            } catch (Exception e) {
                e.printStackTrace();
            }

            try {
                Log.d("reConfirmCheckIn", "checkInForLongerEventsState : " + sharedPreferences.getString("checkInForLongerEventsState", "false"));

                // Organizer notification only proceeds when the longer-events check-in setting is
                // "true" and at least one of the two send flags is "true".
                if (sharedPreferences.getString("checkInForLongerEventsState", "false").equalsIgnoreCase("true")) {
                    Log.d("reConfirmCheckIn", "getSendCheckInNotificationEmailToOrganizer: " + readTextFile.mainActivity.mainScreenButtons.getSendCheckInNotificationEmailToOrganizer() + " getSendReCheckInNotificationEmailToOrganizer: " + readTextFile.mainActivity.mainScreenButtons.getSendReCheckInNotificationEmailToOrganizer());
                    if (readTextFile.mainActivity.mainScreenButtons.getSendCheckInNotificationEmailToOrganizer().equalsIgnoreCase("true") || readTextFile.mainActivity.mainScreenButtons.getSendReCheckInNotificationEmailToOrganizer().equalsIgnoreCase("true")) {
                        if (readTextFile.mainActivity.mainScreenButtons.getSendCheckInNotificationEmailToOrganizer().equalsIgnoreCase("true")) {
                            // Records in preferences which kind of notification is going out; both
                            // keys can be set in the same pass.
                            editor.putString("checkInNotificationEmailToOrganizerSend", "true").apply();
                            Log.d("reConfirmCheckIn", "271 checkInNotificationEmailToOrganizerSend : " + sharedPreferences.getString("checkInNotificationEmailToOrganizerSend", "false"));

                        }

                        if (readTextFile.mainActivity.mainScreenButtons.getSendReCheckInNotificationEmailToOrganizer().equalsIgnoreCase("true")) {
                            editor.putString("reCheckInNotificationEmailToOrganizerSend", "true").apply();
                            Log.d("reConfirmCheckIn", "724 reCheckInNotificationEmailToOrganizerSend : " + sharedPreferences.getString("reCheckInNotificationEmailToOrganizerSend", "false"));
                        }

                        // Without an organizer email on the event, index 0 keeps its earlier
                        // value; so does a meeting that is no Google event (Exchange).
                        if (finalEventCounter < readTextFile.mainActivity.googleEvents.size() && readTextFile.mainActivity.googleEvents.get(finalEventCounter).getOrganizer() != null && readTextFile.mainActivity.googleEvents.get(finalEventCounter).getOrganizer().getEmail() != null) {
                            Log.d("reConfirmCheckIn", "googleEvents.get( finalEventCounter ).getOrganizer().getEmail(): " + readTextFile.mainActivity.googleEvents.get(finalEventCounter).getOrganizer().getEmail());
                            organizerEmailToSendCheckInNotification[0] = readTextFile.mainActivity.googleEvents.get(finalEventCounter).getOrganizer().getEmail();
                        } else Log.d("reConfirmCheckIn", "googleEvents.get( finalEventCounter ).getOrganizer().getEmail(): empty");


                        //Using get from employeesMap to get correct orgnizer email
                        String createdByName;
                        // Both tags are matched case-insensitively. A null subject throws here,
                        // and the outer catch skips the rest of this stage, including the send.
                        if (eventSubjectForCheckInNotification[0].toLowerCase().contains(readTextFile.mainActivity.getString(R.string.createdByStartTag).toLowerCase()) && eventSubjectForCheckInNotification[0].toLowerCase().contains(readTextFile.mainActivity.getString(R.string.createdByEndTag).toLowerCase())) {
                            // The name runs from ten characters past where the start tag begins up
                            // to where the end tag begins; the indexes come from the lower-cased
                            // subject but are applied to the original one.
                            createdByName = eventSubjectForCheckInNotification[0].substring(eventSubjectForCheckInNotification[0].toLowerCase().indexOf(readTextFile.mainActivity.getString(R.string.createdByStartTag).toLowerCase()) + 10, eventSubjectForCheckInNotification[0].toLowerCase().indexOf(readTextFile.mainActivity.getString(R.string.createdByEndTag).toLowerCase()));

                            try {
                                // A match in employeesListMap overrides the address taken from the
                                // event above; with no match, or if the lookup throws, the earlier
                                // value stays.
                                if (MainActivity.employeesListMap != null && MainActivity.employeesListMap.size() > 0 && MainActivity.employeesListMap.containsKey(createdByName))
                                    // event created by employee, use the employee's email as organizer email
                                    organizerEmailToSendCheckInNotification[0] = MainActivity.employeesListMap.get(createdByName).getEmployeeEmail();
                            } catch (Exception e) {
                                e.printStackTrace();
                            }

                        }

                        try {
                            // Both 0 and -1 mean there is no auto-release time; in that case the
                            // time holders keep whatever the caller put in them.
                            long autoReleaseTimeForCheckInNotificationInMilis = readTextFile.mainActivity.mainScreenButtons.getAutoReleaseTimeForCheckInNotificationInMilis();
                            if (autoReleaseTimeForCheckInNotificationInMilis != 0 && autoReleaseTimeForCheckInNotificationInMilis != -1) {
                                Calendar autoReleaseTime = Calendar.getInstance();
                                autoReleaseTime.setTimeInMillis(autoReleaseTimeForCheckInNotificationInMilis);

                                String autoReleaseTimeString;
                                String autoReleaseTimeStringEng;
                                String autoReleaseDate;
                                String autoReleaseDateEng;
                                // Reads the date order preference into the activity's shared
                                // field, defaulting to "Month day"; a null is also replaced, and
                                // the default is written back so later reads agree.
                                readTextFile.mainActivity.eventDateFormat = sharedPreferences.getString("dateFormat", "Month day");
                                if (readTextFile.mainActivity.eventDateFormat==null) {
                                    readTextFile.mainActivity.eventDateFormat="Month day";
                                    editor.putString("dateFormat", "Month day").apply();
                                }
                                if (readTextFile.mainActivity.eventDateFormat.equalsIgnoreCase("Month day")) {
                                    // The localized variant uses a Locale built from the
                                    // activity's localeValue; the Eng variant always uses
                                    // Locale.US.
                                    autoReleaseDate = new SimpleDateFormat("MMM dd", new Locale(readTextFile.mainActivity.localeValue)).format(autoReleaseTime.getTime());
                                    autoReleaseDateEng = new SimpleDateFormat("MMM dd", Locale.US).format(autoReleaseTime.getTime());

                                } else {
                                    autoReleaseDate = new SimpleDateFormat("dd MMM", new Locale(readTextFile.mainActivity.localeValue)).format(autoReleaseTime.getTime());
                                    autoReleaseDateEng = new SimpleDateFormat("dd MMM", Locale.US).format(autoReleaseTime.getTime());

                                }
                                // Removes every period from both dates, such as a dot some locales
                                // place after an abbreviated month.
                                autoReleaseDate = autoReleaseDate.replaceAll("\\.", "");
                                autoReleaseDateEng = autoReleaseDateEng.replaceAll("\\.", "");
                                // Example, 5 March at 14:30, US locale, "Month day": 24-hour gives
                                // "Mar 05 14:30", 12-hour gives "Mar 05 2:30 PM"; with the other
                                // date order the date part becomes "05 Mar".
                                if (readTextFile.mainActivity.timeHoursFormat24) {
                                    autoReleaseTimeString = new SimpleDateFormat("HH:mm", new Locale(readTextFile.mainActivity.localeValue)).format(autoReleaseTime.getTime());
                                    autoReleaseTimeStringEng = new SimpleDateFormat("HH:mm", Locale.US).format(autoReleaseTime.getTime());

                                } else {
                                    autoReleaseTimeString = new SimpleDateFormat("h:mm a", new Locale(readTextFile.mainActivity.localeValue)).format(autoReleaseTime.getTime());
                                    autoReleaseTimeStringEng = new SimpleDateFormat("h:mm a", Locale.US).format(autoReleaseTime.getTime());

                                }
                                autoReleaseTimeForCheckInNotification[0] = autoReleaseDate + " " + autoReleaseTimeString;
                                autoReleaseTimeForCheckInNotificationEng[0] = autoReleaseDateEng + " " + autoReleaseTimeStringEng;
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                        Log.d("reConfirmCheckIn", "eventCounter: " + eventCounter);
                        Log.d("reConfirmCheckIn", "organizerEmailToSendCheckInNotification: " + organizerEmailToSendCheckInNotification[0] + "; eventSubjectForCheckInNotification: " + eventSubjectForCheckInNotification[0] + "; autoReleaseTimeForCheckInNotification: " + autoReleaseTimeForCheckInNotification[0] + "; autoReleaseTimeForCheckInNotificationEng: " + autoReleaseTimeForCheckInNotificationEng[0]);

                        // The email is sent only when the address, subject and localized time are
                        // all non-empty; the English time is passed along but not checked.
                        if (!organizerEmailToSendCheckInNotification[0].equalsIgnoreCase("") && !eventSubjectForCheckInNotification[0].equalsIgnoreCase("") && !autoReleaseTimeForCheckInNotification[0].equalsIgnoreCase("")) {
                            readTextFile.sendCheckInNotificationEmailToOrganizer(organizerEmailToSendCheckInNotification[0], eventSubjectForCheckInNotification[0], autoReleaseTimeForCheckInNotification[0], autoReleaseTimeForCheckInNotificationEng[0]);
                        }

                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            // Cancelling stops further runs, and clearing the fields leaves the activity holding
            // no reminder objects; each is checked separately because either may already be null.
            if (readTextFile.mainActivity.checkInReminderTimer != null) {
                readTextFile.mainActivity.checkInReminderTimer.cancel();
                readTextFile.mainActivity.checkInReminderTimer = null;
            }
            if (readTextFile.mainActivity.checkInReminderTimerTask != null) {
                readTextFile.mainActivity.checkInReminderTimerTask.cancel();
                readTextFile.mainActivity.checkInReminderTimerTask = null;
            }
        }
    }
}
