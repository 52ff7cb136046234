/*
 * Sends a cancellation notice for a released meeting, either for an Exchange appointment through
 * exchange() or for a Google event through google(). Callers fill the fields through the setters
 * first and then call one of the two. Each method reads the meeting's subject, start and end
 * times, and formats the times in 24-hour or 12-hour form for the configured locale. It then
 * shortens the subject and room name, builds a subject line that depends on the release mode, and
 * collects recipients according to the organizer, attendee and reporting-person flags. The
 * Exchange path sends a Message through the service; the Google path wraps the body in HTML and
 * hands everything to SendMailGunTaskAttendees. Both methods catch and log every exception, so the
 * caller never learns of a failure.
 */
package mibeto.MeetingRoomSchedule;

import android.app.Activity;
import android.content.SharedPreferences;
import android.util.Log;

import com.google.api.services.calendar.Calendar;
import com.syterel.exchange.Appointment;
import com.syterel.exchange.Body;
import com.syterel.exchange.ItemId;
import com.syterel.exchange.Mailbox;
import com.syterel.exchange.Message;
import com.syterel.exchange.Service;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;

public class SendMeetingCancellationUpdate {

    /**
     * These start empty, so a missing subject or time leaves that part of the subject line blank;
     * a later call keeps the previous value if the new meeting lacks it.
     */
    private String meetingSubject = "";
    private String startTime = "";
    private String endTime = "";
    /**
     * Compared case-insensitively with "manual" and "auto"; any other value leaves the mail
     * subject empty, and a null value throws inside the try and is only logged.
     */
    private String releaseMode;
    private String meetingCancelSub;
    private String manualMeetingCancelBody;
    private String autoMeetingCancelBody;
    private String reportingPersonEmail;
    /**
     * Shortened in place by both send methods, so getRoomName returns the shortened form
     * afterwards.
     */
    private String roomName;
    /**
     * Passed to new Locale for both time patterns; it decides the AM/PM text of the 12-hour form.
     */
    private String localeValue;
    private boolean timeHoursFormat24;
    /**
     * Recreated at the start of each send method from the current localeValue.
     */
    private SimpleDateFormat tF;
    private SimpleDateFormat time12HoursFormat;
    private String manualReleaseStr;
    private String autoReleaseStr;
    private Activity activity;
    private SharedPreferences sharedPreferences;

    //Exchange
    private Service exchangeService;
    /**
     * Id of the appointment that exchange() loads through exchangeService.
     */
    private ItemId release_appointment;
    /**
     * Each of these three flags adds its own recipients independently; none is exclusive.
     */
    private boolean updateOrganizerState;
    private boolean updateAttendeeState;
    private boolean updateReportingPersonState;

    //Google
    private Calendar googleService;
    private GoogleEvents googleEvent;

    /**
     * Requires localeValue, exchangeService, release_appointment, releaseMode, roomName and the
     * text fields to be set; a null among them throws inside the try, is only logged, and nothing
     * is sent.
     */
    public void exchange() {
        try {
            tF = new SimpleDateFormat("HH:mm", new Locale(localeValue));
            time12HoursFormat = new SimpleDateFormat("h:mm a", new Locale(localeValue));

            // Loads the appointment by id, so the subject, times and recipients come from the
            // service rather than from local state.
            Appointment appointment = exchangeService.getAppointment(release_appointment);

            if (appointment.getSubject()!=null) {
                meetingSubject = appointment.getSubject();
            }

            if (appointment.getStartTime() != null) {
                // For a start of 9:05 in the evening, HH:mm gives 21:05 and h:mm a gives 9:05 PM
                // in an English locale.
                if (timeHoursFormat24) {
                    startTime = tF.format(appointment.getStartTime());
                } else {
                    startTime = time12HoursFormat.format(appointment.getStartTime());
                }
            }

            if (appointment.getEndTime() != null) {
                if (timeHoursFormat24) {
                    endTime = tF.format(appointment.getEndTime());
                } else {
                    endTime = time12HoursFormat.format(appointment.getEndTime());
                }
            }

            // Keeps subjects short, e.g. "Quarterly planning review" becomes "Quarterly pl..." and
            // room "Conference Room B" becomes "Conference..."; an already shortened name stays
            // the same on a second call.
            if (meetingSubject.length() > 12) {
                meetingSubject = meetingSubject.substring(0, 12) + "...";
            }
            if (roomName.length() > 10) {
                roomName = roomName.substring(0, 10) + "...";
            }

            String mailSubject = "";

            Message message = new Message();

            // With example values "Cancelled" and "(manual)", the subject reads "Cancelled:
            // Quarterly pl..., 09:00 - 10:00 Conference... (manual)"; the release text and body
            // are chosen by the same test.
            if (releaseMode.equalsIgnoreCase("manual")) {
                mailSubject = meetingCancelSub + ": " + meetingSubject + ", " + startTime + " - " + endTime + " " + roomName
                        + " " + manualReleaseStr;
                message.setBody(new Body(manualMeetingCancelBody));
            } else if (releaseMode.equalsIgnoreCase("auto")) {
                mailSubject = meetingCancelSub + ": " + meetingSubject + ", " + startTime + " - " + endTime + " " + roomName
                        + " " + autoReleaseStr;
                message.setBody(new Body(autoMeetingCancelBody));
            }

            message.setSubject(mailSubject);

            // Recipients are all put on the To line.
            if (updateOrganizerState) {
                message.getToRecipients().add(new Mailbox(
                        appointment.getOrganizer().getEmailAddress()));
            }

            // Only required attendees are read; the organizer is appended after them whenever this
            // flag is on, independent of updateOrganizerState.
            if (updateAttendeeState) {
                if (appointment.getRequiredAttendees()!=null) {
                    for (int i = 0; i < appointment.getRequiredAttendees().size(); i++) {
                        message.getToRecipients().add(new Mailbox(
                                appointment.getRequiredAttendees().get(i).
                                        getMailbox().getEmailAddress()));
                    }
                }
                message.getToRecipients().add(new Mailbox(
                        appointment.getOrganizer().getEmailAddress()));
            }

            if (updateReportingPersonState) {
                // Added as given, without checking for an empty address.
                message.getToRecipients().add(new Mailbox(reportingPersonEmail));
            }

            exchangeService.send(message);

        } catch (Exception e) {
            Log.d("Appointmentsresu", "exception isAttendee : " + e.toString());
            e.printStackTrace();
        }
    }

    /**
     * Requires googleEvent, localeValue, releaseMode, roomName, activity and sharedPreferences to
     * be set; a null among them is only logged and nothing is handed on.
     */
    public void google() {
        try {
            SimpleDateFormat googleDates;
            tF = new SimpleDateFormat("HH:mm", new Locale(localeValue));
            time12HoursFormat = new SimpleDateFormat("h:mm a", new Locale(localeValue));

            // Collects plain address strings in order: organizer, attendees, then reporting
            // person.
            ArrayList<String> attendeesEmail = new ArrayList<>();

            if (googleEvent.getSubject() != null) {
                meetingSubject = googleEvent.getSubject();
            }

            if (googleEvent.getStartTime() != null) {
                // The event time is parsed from its text form. Parsing stops after the seconds and
                // ignores any trailing text. Neither format sets a zone, so both use the default
                // zone and the hours and minutes shown are the digits in the text. A string that
                // does not start in this pattern throws a ParseException.
                googleDates = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", new Locale(localeValue));
                Date getStartTime = googleDates.parse(googleEvent.getStartTime().toString());
                if (timeHoursFormat24) {
                    startTime = tF.format(getStartTime);
                } else {
                    startTime = time12HoursFormat.format(getStartTime);
                }
            }

            if (googleEvent.getEndTime() != null) {
                googleDates = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", new Locale(localeValue));
                Date getEndTime = googleDates.parse(googleEvent.getEndTime().toString());
                if (timeHoursFormat24) {
                    endTime = tF.format(getEndTime);
                } else {
                    endTime = time12HoursFormat.format(getEndTime);
                }
            }

            // Same shortening as in exchange(), e.g. a 25-character subject keeps its first 12
            // characters plus "...".
            if (meetingSubject.length() > 12) {
                meetingSubject = meetingSubject.substring(0, 12) + "...";
            }
            if (roomName.length() > 10) {
                roomName = roomName.substring(0, 10) + "...";
            }

            // Both stay empty if releaseMode is neither "manual" nor "auto", so an empty body is
            // then wrapped in the HTML below.
            String mailSubject = "", mailBody = "";

            if (releaseMode.equalsIgnoreCase("manual")) {
                mailBody = manualMeetingCancelBody;
                mailSubject = meetingCancelSub + ": " + meetingSubject + ", " + startTime + " - " + endTime + " " + roomName
                        + " " + manualReleaseStr;
            } else if (releaseMode.equalsIgnoreCase("auto")) {
                mailBody = autoMeetingCancelBody;
                mailSubject = meetingCancelSub + ": " + meetingSubject + ", " + startTime + " - " + endTime + " " + roomName
                        + " " + autoReleaseStr;
            }

            if (updateOrganizerState) {
                attendeesEmail.add(googleEvent.getOrganizer().getEmail());
            }

            // Unlike exchange(), the organizer is used only as a fallback when the event has no
            // attendee list.
            if (updateAttendeeState) {
                if (googleEvent.getAttendees()!=null) {
                    for (int i = 0; i < googleEvent.getAttendees().size(); i++) {
                        attendeesEmail.add(googleEvent.getAttendees().get(i).getEmail());
                    }
                }else {
                    attendeesEmail.add(googleEvent.getOrganizer().getEmail());
                }
            }

            if (updateReportingPersonState) {
                // An empty reporting address is skipped, so it never becomes a recipient.
                if (!reportingPersonEmail.equalsIgnoreCase("")) {
                    attendeesEmail.add(reportingPersonEmail);
                }
            }

            // The activity is passed on to the task, which receives the arguments assembled below.
            @SuppressWarnings({"unchecked", "rawtypes"})
            SendMailGunTaskAttendees sendMailGunTaskAttendees = new SendMailGunTaskAttendees(
                    activity);
            // The first argument comes from a string resource, the second from shared preferences
            // under "mailGunPassword".
            String strAPIKey = activity.getString(R.string.AdminSettingsMailGunMessage1);
            String strEmailAddress = sharedPreferences.getString("mailGunPassword", "");
            // Arguments are positional: key, address, recipient list, subject, HTML. mailBody goes
            // into a paragraph as is, so any markup in it is rendered as HTML.
            sendMailGunTaskAttendees.execute(strAPIKey, strEmailAddress, attendeesEmail, mailSubject,
                    "<!DOCTYPE html PUBLIC \"-//W3C//DTD XHTML 1.0 Strict//EN\" \"http://www.w3.org/TR/xhtml1/DTD/xhtml1-strict.dtd\">\n" +
                            "<html><head><meta http-equiv=\"Content-Type\" content=\"text/html; charset=utf-8\" /></head><body><p>" +
                            mailBody + "<br/></p></body></html>");

        } catch (Exception e) {
            Log.d("Appointmentsresu", "exception isAttendee : " + e.toString());
            e.printStackTrace();
        }
    }

    public SharedPreferences getSharedPreferences() {
        return sharedPreferences;
    }

    public void setSharedPreferences(SharedPreferences sharedPreferences) {
        this.sharedPreferences = sharedPreferences;
    }

    public Activity getActivity() {
        return activity;
    }

    public void setActivity(Activity activity) {
        this.activity = activity;
    }

    /**
     * After a send this returns the shortened name, e.g. "Conference...".
     */
    public String getRoomName() {
        return roomName;
    }

    public void setRoomName(String roomName) {
        this.roomName = roomName;
    }

    public String getLocaleValue() {
        return localeValue;
    }

    public void setLocaleValue(String localeValue) {
        this.localeValue = localeValue;
    }

    public String getReleaseMode() {
        return releaseMode;
    }

    public void setReleaseMode(String releaseMode) {
        this.releaseMode = releaseMode;
    }

    public String getMeetingCancelSub() {
        return meetingCancelSub;
    }

    public void setMeetingCancelSub(String meetingCancelSub) {
        this.meetingCancelSub = meetingCancelSub;
    }

    public String getManualMeetingCancelBody() {
        return manualMeetingCancelBody;
    }

    public void setManualMeetingCancelBody(String manualMeetingCancelBody) {
        this.manualMeetingCancelBody = manualMeetingCancelBody;
    }

    public String getAutoMeetingCancelBody() {
        return autoMeetingCancelBody;
    }

    public void setAutoMeetingCancelBody(String autoMeetingCancelBody) {
        this.autoMeetingCancelBody = autoMeetingCancelBody;
    }

    public String getReportingPersonEmail() {
        return reportingPersonEmail;
    }

    public void setReportingPersonEmail(String reportingPersonEmail) {
        this.reportingPersonEmail = reportingPersonEmail;
    }

    public Service getExchangeService() {
        return exchangeService;
    }

    public void setExchangeService(Service exchangeService) {
        this.exchangeService = exchangeService;
    }

    public ItemId getRelease_appointment() {
        return release_appointment;
    }

    public void setRelease_appointment(ItemId release_appointment) {
        this.release_appointment = release_appointment;
    }

    public boolean isTimeHoursFormat24() {
        return timeHoursFormat24;
    }

    /**
     * true selects HH:mm and false selects h:mm a on both send paths.
     */
    public void setTimeHoursFormat24(boolean timeHoursFormat24) {
        this.timeHoursFormat24 = timeHoursFormat24;
    }

    public boolean isUpdateOrganizerState() {
        return updateOrganizerState;
    }

    public void setUpdateOrganizerState(boolean updateOrganizerState) {
        this.updateOrganizerState = updateOrganizerState;
    }

    public boolean isUpdateAttendeeState() {
        return updateAttendeeState;
    }

    public void setUpdateAttendeeState(boolean updateAttendeeState) {
        this.updateAttendeeState = updateAttendeeState;
    }

    public boolean isUpdateReportingPersonState() {
        return updateReportingPersonState;
    }

    public void setUpdateReportingPersonState(boolean updateReportingPersonState) {
        this.updateReportingPersonState = updateReportingPersonState;
    }

    public String getManualReleaseStr() {
        return manualReleaseStr;
    }

    public void setManualReleaseStr(String manualReleaseStr) {
        this.manualReleaseStr = manualReleaseStr;
    }

    public String getAutoReleaseStr() {
        return autoReleaseStr;
    }

    public void setAutoReleaseStr(String autoReleaseStr) {
        this.autoReleaseStr = autoReleaseStr;
    }

    public Calendar getGoogleService() {
        return googleService;
    }

    public void setGoogleService(Calendar googleService) {
        this.googleService = googleService;
    }

    public GoogleEvents getGoogleEvent() {
        return googleEvent;
    }

    /**
     * google() reads the subject, start, end, organizer and attendees from this event.
     */
    public void setGoogleEvent(GoogleEvents googleEvent) {
        this.googleEvent = googleEvent;
    }
}
