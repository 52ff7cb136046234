/*
 * Collects a room mailbox's calendar bookings from either an Exchange service or a Google calendar
 * and uploads them as reporting records to a separately configured Firebase Realtime Database. A
 * caller first supplies shared preferences, an activity, a context, the mailbox email and
 * optionally an employee map through the setters, then calls exchange or google. That call reads
 * the days already stored for this mailbox and device, deletes old and recent day nodes, and
 * remembers the days in between as days to skip. It then starts a worker thread that fetches the
 * events, flattens each one into a ReportingOnBackendData entry through shared scratch fields, and
 * writes the collected list day by day under randomly generated reservation IDs. All database
 * access goes through one named FirebaseApp built from connection values held in shared
 * preferences.
 */
package mibeto.MeetingRoomSchedule;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import com.google.api.client.util.DateTime;
import com.google.api.services.calendar.Calendar;
import com.google.api.services.calendar.model.Event;
import com.google.api.services.calendar.model.Events;
import com.google.firebase.FirebaseApp;
import com.google.firebase.FirebaseOptions;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;
import com.syterel.exchange.Appointment;
import com.syterel.exchange.AppointmentPropertyPath;
import com.syterel.exchange.CalendarView;
import com.syterel.exchange.FindItemResponse;
import com.syterel.exchange.PropertyPath;
import com.syterel.exchange.Service;
import com.syterel.exchange.StandardFolder;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.TreeMap;

import org.apache.commons.lang.RandomStringUtils;

/**
 * The event scratch fields and the entry list are written by the worker thread that
 * findEventsOnBackend starts, after exchange or google has already returned to its caller.
 */
public class ReportingOnBackend {


    /**
     * Holds the device ID, office hours and database connection settings; it must be set before
     * any public reporting method runs, because every path reads it before anything else.
     */
    private SharedPreferences sharedPreferences;
    private SharedPreferences.Editor editor;
    /**
     * Supplies string resources for the table name, node keys and field keys in
     * findEventsOnBackend and updateFirebaseDatabase, so it must be set before exchange or google
     * is called.
     */
    private Activity activity;
    /**
     * Supplies the description marker strings in findEvents, the table name in
     * createReportingEntry, and the context used to look up and register the named FirebaseApp.
     */
    private Context context;
    private boolean bookRoomNow = true;
    private boolean checkIn = false;
    private boolean findAvgEventsFinish = false;
    private boolean findUsagePercentageFinish = false;
    private boolean findUsagePercentageBookRoomNowFinish = false;
    private boolean findUsagePercentageAutoReleaseFinish = false;

    /**
     * Maps an organizer name or address to an employee record using case-insensitive comparison,
     * so organizers spelled in any letter case find the same department; while the map is empty,
     * every department stays blank.
     */
    TreeMap<String, EmployeesList> employeesListMap = new TreeMap<String, EmployeesList>(String.CASE_INSENSITIVE_ORDER);


    /**
     * Mailbox address the records are filed under; dots become underscores before it is used as a
     * database key, because Realtime Database keys may not contain '.'.
     */
    private String email = "";

    /**
     * Scratch fields for the event being converted: findEvents clears most of them at the start of
     * each event, fills them, copies them into a new entry, and leaves the last event's values
     * behind for the getters.
     */
    private String eventStartTime = "";
    private String eventEndTime = "";
    private String eventOrganizer = "";
    private String eventDepartment = "";
    private String eventReservationSource = "";
    private String eventReservationID = "";
    private String eventReservationDay = "";
    private String eventReservationDayInMilis = "";
    private String eventDuration = "";
    private String eventType = "";
    private String eventAutoReleased = "";
    /**
     * Office hours are read from preferences again for each event, defaulting to 07:30 and 18:30
     * when the preferences hold no value.
     */
    private String officeStartTime = "";
    private String officeEndTime = "";


    /**
     * Entries built by one run; exchange and google replace it with a fresh list before starting,
     * so entries from a previous run are not uploaded again.
     */
    List <ReportingOnBackendData> reportingOnBackendDataArrayList = new ArrayList<>();


    /**
     * Day keys in yyyy_MM_dd form whose stored records are kept; only membership matters (key and
     * value are the same string), and entries falling on these days are not written.
     */
    TreeMap<String, String> eventDaysToSkipReportingData = new TreeMap<>(String.CASE_INSENSITIVE_ORDER);




    /**
     * Registers this device's ID under the push-notification node of the reporting table and then
     * records in preferences that the registration was made; sharedPreferences and context must
     * already be set.
     */
    public void createReportingEntry() {
        editor = sharedPreferences.edit();
        String deviceId = sharedPreferences.getString("deviceId", "");


        String tableNameInDatabase = context.getString(R.string.tableNameInDatabase);


        FirebaseDatabase dbReportingConnection = null;
        // Using the named reporting app, not the default one, makes the write go to the database
        // configured in preferences.
        dbReportingConnection = FirebaseDatabase.getInstance(initializeDatabaseIntegrationApp());
        DatabaseReference rootDbRefReporting = dbReportingConnection.getReference();

        // Writes the device ID under table / 0-Device_IDs_For_Push_Notification / deviceId /
        // Device_ID; setValue only queues the write, so this method does not wait for the server.
        rootDbRefReporting.child(tableNameInDatabase).child("0-Device_IDs_For_Push_Notification").child(deviceId).child("Device_ID").setValue(deviceId);



        // The flag is stored as the string "true", not a boolean, and apply saves it
        // asynchronously.
        editor.putString("reportingEntryFlagSet", "true");
        editor.apply();

    }

    /**
     * Entry point for an Exchange mailbox: starts a fresh entry list and runs the shared
     * prune-then-fetch pipeline with only the Exchange service supplied.
     */
    public void exchange(Service exchangeService)
    {
        editor = sharedPreferences.edit();
        reportingOnBackendDataArrayList = new ArrayList<ReportingOnBackendData>();
        findEventsOnBackend(exchangeService, null, null);
    }

    /**
     * Entry point for a Google calendar: starts a fresh entry list and runs the same pipeline with
     * only the Calendar client and the calendar ID supplied.
     */
    public void google(Calendar CalendarApi, String GoogleCalendarConnectedId)
    {
        editor = sharedPreferences.edit();
        reportingOnBackendDataArrayList = new ArrayList<>();
        findEventsOnBackend(null, CalendarApi, GoogleCalendarConnectedId);
    }

    /**
     * Reads the mailbox's stored day nodes once, prunes them, and only then starts the fetch, so
     * the skip set is complete before any entry is written. The fetch runs on its own thread
     * because the Exchange and Google calls block on the network, which Android does not allow on
     * the main thread where Firebase delivers callbacks.
     */
    private void findEventsOnBackend(final Service exchangeService, final Calendar CalendarApi, final String GoogleCalendarConnectedId) {

        String deviceId = sharedPreferences.getString("deviceId", "");
        Log.d("reporting", " 206 : updateFirebaseDatabase " );

        String tableNameInDatabase = activity.getString(R.string.tableNameInDatabase);
        String allEvents = activity.getString(R.string.allEvents);

        FirebaseDatabase dbInstanceOfReporting = FirebaseDatabase.getInstance(initializeDatabaseIntegrationApp());
        DatabaseReference cpDbRef = dbInstanceOfReporting.getReference();

        // A null email is replaced before use as a key; otherwise dots are swapped for underscores
        // to form a legal key.
        String mail = email;
        if(mail != null)
        {
            mail = mail.replace(".", "_");
        }
        else
            mail="";

        // Path read is table / mail / deviceId / allEvents, whose children are one node per day; a
        // single-value listener fires once and is then detached.
        cpDbRef.child(tableNameInDatabase).child(mail).child(deviceId).child(allEvents).addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {

                // Both cut-offs default to now, so they still hold a value if the date truncation
                // below fails.
                final Date[] lastThreeMonthDate = {new Date()};
                final Date[] lastTwoDays = {new Date()};

                if (dataSnapshot.exists()) {
                    try {
                        // Formatting and re-parsing with the day-only pattern drops the time of
                        // day. Worked case: run on the 12th, so lastTwoDays becomes the 10th at
                        // 00:00; the calendar, still on the 10th, is then moved back three months
                        // and truncated, giving the 10th of three months earlier at 00:00 as the
                        // cut-off.
                        java.util.Calendar Cal = java.util.Calendar.getInstance();
                        Cal.add(java.util.Calendar.DAY_OF_MONTH, -2);
                        lastTwoDays[0] = new SimpleDateFormat("yyyy_MM_dd", Locale.US).parse(new SimpleDateFormat("yyyy_MM_dd", Locale.US).format(Cal.getTime()));
                        Cal.add(java.util.Calendar.MONTH, -3);
                        lastThreeMonthDate[0] = new SimpleDateFormat("yyyy_MM_dd", Locale.US).parse(new SimpleDateFormat("yyyy_MM_dd", Locale.US).format(Cal.getTime()));
                    } catch (ParseException e) {
                        e.printStackTrace();
                    }


                    Log.d("reporting", " lastThreeMonthDate : " + lastThreeMonthDate[0]);

                    // Each child key is expected to be a yyyy_MM_dd day string.
                    for (DataSnapshot childSnapshot1: dataSnapshot.getChildren()){

                        String key = childSnapshot1.getKey();

                        Log.d("reporting", " key : " + key);

                        // If a key does not parse, fetchedDate stays at now, which is never before
                        // either cut-off, so that node falls into the last branch and is removed.
                        Date fetchedDate = new Date();
                        try {
                            fetchedDate = new SimpleDateFormat("yyyy_MM_dd", Locale.US).parse(key);
                            Log.d("reporting", " fetchedDate : " + fetchedDate);
                        } catch (ParseException e) {
                            e.printStackTrace();
                        }

                        if (lastThreeMonthDate[0] != null && fetchedDate != null) {
                            // Three buckets, using strict before comparisons. With a run on the
                            // 12th: a day older than the three-month cut-off is deleted; the 9th
                            // is kept and added to the skip set; the 10th onward, including future
                            // days, is deleted so that this run's fetch writes it afresh.
                            if(fetchedDate.before(lastThreeMonthDate[0])) {
                                Log.d("reporting", " 128 removing : " + fetchedDate);
                                // removeValue only queues the deletion; the fetch thread below
                                // starts without waiting for it to complete.
                                childSnapshot1.getRef().removeValue();
                            }
                            else if(fetchedDate.before(lastTwoDays[0]))
                            {
                                Log.d("reporting", " eventDaysToSkipReportingData : " + key);
                                eventDaysToSkipReportingData.put(key, key);
                            }
                            else {
                                Log.d("reporting", " 136 removing : " + fetchedDate);
                                childSnapshot1.getRef().removeValue();
                            }

                        }
                    }

                }


                // The fetch starts whether or not any stored days existed. Any exception escaping
                // findEvents is only printed, so that run then uploads nothing.
                new Thread() {
                    @Override
                    public void run() {
                        try {
                            Log.d("reporting", " running thread : " );
                            findEvents(exchangeService, CalendarApi, GoogleCalendarConnectedId);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }.start();


            }

            @Override
            public void onCancelled(DatabaseError databaseError) {
                // On a cancelled read, nothing is pruned or fetched and no upload happens.
                Log.d("reporting", " error : " + databaseError.toString());

            }
        });

    }

    /**
     * Chooses the source: Exchange if given, otherwise Google, otherwise it uploads with no fetch.
     * In both fetch branches, an exception anywhere in the fetch or in the loop skips
     * updateFirebaseDatabase, so nothing from that batch is uploaded.
     */
    private void findEvents(Service exchangeService, Calendar CalendarApi, String GoogleCalendarConnectedId) {
        if(exchangeService != null) {
            try {
                Log.d("reporting", " 100 : exchangeService");
                // Window worked out from now: normally the end is now plus one month and the start
                // is three months before that, that is now minus two months. With the debug toggle
                // set, the window runs from now plus four days back to now minus four days.
                java.util.Calendar endCalendar = java.util.Calendar.getInstance();
                if(Toggle.toggle_Debug) {
                    endCalendar.add(java.util.Calendar.DAY_OF_MONTH, 4);
                }
                else
                    endCalendar.add(java.util.Calendar.MONTH, 1);
                Log.d("reporting", " 142 : year: " + endCalendar.get(java.util.Calendar.YEAR) + " month: " + endCalendar.get(java.util.Calendar.MONTH) + " date: " + endCalendar.get(java.util.Calendar.DATE));
                Date endDate = endCalendar.getTime();
                if(Toggle.toggle_Debug) {
                    endCalendar.add(java.util.Calendar.DAY_OF_MONTH, -8);
                }
                else
                    endCalendar.add(java.util.Calendar.MONTH, -3);
                Date startDate = endCalendar.getTime();
                Log.d("reporting", " 152 : year: " + endCalendar.get(java.util.Calendar.YEAR) + " month: " + endCalendar.get(java.util.Calendar.MONTH) + " date: " + endCalendar.get(java.util.Calendar.DATE));



                // Only the six properties listed below are requested for each appointment in the
                // window.
                CalendarView cv = new CalendarView(startDate, endDate);
                java.util.List<PropertyPath> propertyPathList = new ArrayList<PropertyPath>();
                propertyPathList.add(AppointmentPropertyPath.ORGANIZER);
                propertyPathList.add(AppointmentPropertyPath.START_TIME);
                propertyPathList.add(AppointmentPropertyPath.END_TIME);
                propertyPathList.add(AppointmentPropertyPath.DURATION);
                propertyPathList.add(AppointmentPropertyPath.TEXT_BODY);
                propertyPathList.add(AppointmentPropertyPath.SUBJECT);
                FindItemResponse response = exchangeService.findItem(StandardFolder.CALENDAR, propertyPathList, cv);
                Log.d("reporting", " 122 : exchangeService.size " + response.getItems().size());
                // Each item is cast to Appointment and converted into one entry.
                for (int i = 0; i < response.getItems().size(); i++)
                {
                    // Reset so that no value carries over from the previous item; the reservation
                    // source is not cleared here but is always assigned a few lines below.
                    eventStartTime = "";
                    eventEndTime = "";
                    eventOrganizer = "";
                    eventDuration = "";
                    eventAutoReleased = "";
                    eventType = "";
                    eventDepartment = "";
                    ReportingOnBackendData reportingOnBackendData = new ReportingOnBackendData();

                    // Start, end and duration are kept as millisecond strings. For example, a
                    // 09:00 to 10:30 meeting gives a duration of 5,400,000.
                    long eventStartTimeDate = ((Appointment) response.getItems().get(i)).getStartTime().getTime();
                    long eventEndTimeDate = ((Appointment) response.getItems().get(i)).getEndTime().getTime();

                    eventStartTime = String.valueOf(eventStartTimeDate);
                    eventEndTime = String.valueOf(eventEndTimeDate);
                    eventDuration = String.valueOf(eventEndTimeDate - eventStartTimeDate);

                    // The organizer's display name is used, falling back to the organizer's email
                    // address when the name is empty.
                    eventOrganizer = String.valueOf(((Appointment) response.getItems().get(i)).getOrganizer().getName());
                    if(eventOrganizer.equalsIgnoreCase(""))
                        eventOrganizer = String.valueOf(((Appointment) response.getItems().get(i)).getOrganizer().getEmailAddress());
                    // Defaults for a booking made outside the tablet: not auto-released, normal
                    // type, source "other".
                    eventAutoReleased = "false";
                    eventType = "normal";
                    eventReservationSource = "other";

                    // Description parsing has its own try, so a failure here keeps the event with
                    // the values set so far instead of dropping it.
                    try {

                        // The description stays empty when the appointment has no text body or no
                        // text, so the marker checks below all fail.
                        String eventDescription = "";
                        if (((Appointment) response.getItems().get(i)).getTextBody() != null && ((Appointment) response.getItems().get(i)).getTextBody().getText() != null)
                            eventDescription = String.valueOf(((Appointment) response.getItems().get(i)).getTextBody().getText());

                        // A case-insensitive match of the tablet-creation marker marks the booking
                        // as a walk-in made from the tablet.
                        if(eventDescription.toLowerCase().contains(context.getString(R.string.createdFromTab).toLowerCase()))
                        {
                            eventType = "walk-in";
                            eventReservationSource = "tablet";
                        }


                        // When both auto-release tags are present, the recorded duration is
                        // replaced by the description text that starts 21 characters after the
                        // start tag's position and runs up to the end tag. The replacement stays a
                        // string, and the two positions are found with case-sensitive indexOf.
                        if(eventDescription.toLowerCase().contains(context.getString(R.string.autoReleasedDurationStartTag).toLowerCase()) && eventDescription.toLowerCase().contains(context.getString(R.string.autoReleasedDurationEndTag).toLowerCase()))
                        {
                            eventAutoReleased = "true";
                            eventDuration = eventDescription.substring(eventDescription.indexOf(context.getString(R.string.autoReleasedDurationStartTag)) + 21, eventDescription.indexOf(context.getString(R.string.autoReleasedDurationEndTag)));
                        }



                        // For tablet-created bookings, the organizer is taken from the text that
                        // starts 10 characters after the created-by start tag, up to the
                        // created-by end tag, with both positions found case-insensitively.
                        // Without both tags the organizer becomes "-", which also blocks the
                        // department lookup below.
                        if(eventDescription.toLowerCase().contains(context.getString(R.string.createdFromTab).toLowerCase()))
                        {
                            Log.d("reporting", " 208 : subject " + eventDescription);
                            if(eventDescription.toLowerCase().contains(context.getString(R.string.createdByStartTag).toLowerCase()) && eventDescription.toLowerCase().contains(context.getString(R.string.createdByEndTag).toLowerCase()))
                                eventOrganizer = eventDescription.substring(eventDescription.toLowerCase().indexOf(context.getString(R.string.createdByStartTag).toLowerCase()) + 10, eventDescription.toLowerCase().indexOf(context.getString(R.string.createdByEndTag).toLowerCase()));
                            else
                                eventOrganizer = "-";

                        }

                    }
                    catch (Exception e)
                    {
                        e.printStackTrace();
                    }

                    // The lookup runs only when employees were supplied; an organizer that is
                    // missing from the map, or is "-", gets a blank department.
                    if (employeesListMap.size() > 0) {
                        if (!eventOrganizer.equalsIgnoreCase("-") && employeesListMap.containsKey(eventOrganizer))
                            eventDepartment = employeesListMap.get(eventOrganizer).getEmployeeDepartment();
                        else
                            eventDepartment = "";
                    }


                    Log.d("reporting", " 224 : eventDepartment " + eventDepartment);

                    // These preference values are copied into every entry and later written to one
                    // shared office-hours node.
                    officeStartTime = sharedPreferences.getString("flightBoardOfficeOpenHour", "07:30");
                    officeEndTime = sharedPreferences.getString("flightBoardOfficeCloseHour", "18:30");

                    // Builds the day the event belongs to in the device's time zone: hour, minute
                    // and second are zeroed on the start date. For example, a 14:30 start yields
                    // that day's yyyy_MM_dd key and that day's start in milliseconds.
                    java.util.Calendar eventStartCal = java.util.Calendar.getInstance();
                    if (eventStartTime != null)
                        eventStartCal.setTimeInMillis(Long.parseLong(eventStartTime));
                    eventStartCal.set(eventStartCal.get(java.util.Calendar.YEAR), eventStartCal.get(java.util.Calendar.MONTH), eventStartCal.get(java.util.Calendar.DATE), 0, 0, 0);

                    eventReservationDayInMilis = String.valueOf(eventStartCal.getTime().getTime());
                    eventReservationDay = new SimpleDateFormat("yyyy_MM_dd", Locale.US).format(eventStartCal.getTime());
                    Log.d("reporting", " 234 : eventReservationDay " + eventReservationDay);
                    Log.d("reporting", " 235 : eventOrganizer " + eventOrganizer);

                    // A new random 8-digit ID is drawn on every run, so the same event gets a
                    // different key each time it is uploaded; the pruning step removes recent day
                    // nodes before they are written again.
                    String reservationId = RandomStringUtils.randomNumeric(8).toLowerCase();


                    // The entry takes copies of the scratch values, so resetting the fields for
                    // the next item does not alter it.
                    reportingOnBackendData.setEmail(email);
                    reportingOnBackendData.setEventStartTime(eventStartTime);
                    reportingOnBackendData.setEventEndTime(eventEndTime);
                    reportingOnBackendData.setEventOrganizer(eventOrganizer);
                    reportingOnBackendData.setEventDepartment(eventDepartment);
                    reportingOnBackendData.setEventReservationSource(eventReservationSource);
                    reportingOnBackendData.setEventReservationID(reservationId);
                    reportingOnBackendData.setEventReservationDay(eventReservationDay);
                    reportingOnBackendData.setEventReservationDayInMilis(eventReservationDayInMilis);
                    reportingOnBackendData.setEventDuration(eventDuration);
                    reportingOnBackendData.setEventType(eventType);
                    reportingOnBackendData.setEventAutoReleased(eventAutoReleased);
                    reportingOnBackendData.setOfficeStartTime(officeStartTime);
                    reportingOnBackendData.setOfficeEndTime(officeEndTime);


                    reportingOnBackendDataArrayList.add(reportingOnBackendData);
                }

                // The upload starts only after every item has been converted.
                updateFirebaseDatabase();


            } catch (Exception e) {
                Log.d("reporting", " 127 exp: " + e);
                e.printStackTrace();
            }
        }

        else if(CalendarApi != null) {
            // Same conversion for Google Calendar. The normal window matches Exchange; with the
            // debug toggle set it runs from now plus one day back to now minus one day.
            try {
                Log.d("reporting", " 100 : exchangeService");
                java.util.Calendar endCalendar = java.util.Calendar.getInstance();
                if(Toggle.toggle_Debug) {
                    endCalendar.add(java.util.Calendar.DAY_OF_MONTH, 1);
                }
                else
                    endCalendar.add(java.util.Calendar.MONTH, 1);
                Log.d("reporting", " 142 : year: " + endCalendar.get(java.util.Calendar.YEAR) + " month: " + endCalendar.get(java.util.Calendar.MONTH) + " date: " + endCalendar.get(java.util.Calendar.DATE));
                DateTime endDate = new DateTime(endCalendar.getTimeInMillis());
                if(Toggle.toggle_Debug) {
                    endCalendar.add(java.util.Calendar.DAY_OF_MONTH, -2);
                }
                else
                    endCalendar.add(java.util.Calendar.MONTH, -3);
                DateTime startDate = new DateTime(endCalendar.getTimeInMillis());
                Log.d("reporting", " 152 : year: " + endCalendar.get(java.util.Calendar.YEAR) + " month: " + endCalendar.get(java.util.Calendar.MONTH) + " date: " + endCalendar.get(java.util.Calendar.DATE));


                // setSingleEvents(true) expands recurring events into separate instances, which
                // the API requires before results can be ordered by startTime; times are returned
                // in the device's zone.
                Events events = CalendarApi.events().list(GoogleCalendarConnectedId)
                        .setTimeMin(startDate)
                        .setTimeMax(endDate)
                        .setOrderBy("startTime")
                        .setTimeZone(java.util.Calendar.getInstance().getTimeZone().getID())
                        .setSingleEvents(true).execute();

                // Only the items returned by this single request are converted.
                List<Event> eventList = events.getItems();
                for (Event event : eventList) {

                    eventStartTime = "";
                    eventEndTime = "";
                    eventOrganizer = "";
                    eventDuration = "";
                    eventAutoReleased = "";
                    eventType = "";
                    eventDepartment = "";
                    ReportingOnBackendData reportingOnBackendData = new ReportingOnBackendData();

                    // A value of 0 signals that no date-time was present, which triggers the
                    // all-day fallback below.
                    long eventStartTimeInMlli = 0;

                    long eventEndTimeInMlli = 0;

                    // all-day events carry only a date, timed events a date-time
                    if(event.getStart().getDateTime() != null)
                        eventStartTimeInMlli = event.getStart().getDateTime().getValue(); //event start time
                    // An all-day date is UTC midnight, so subtracting the device's offset gives
                    // local midnight; at UTC+2 this moves it back two hours. A one-day all-day
                    // event then normally lasts 86,400,000 ms, since its end date is the following
                    // day.
                    if(eventStartTimeInMlli == 0)
                        eventStartTimeInMlli = event.getStart().getDate().getValue() - java.util.TimeZone.getDefault().getOffset(event.getStart().getDate().getValue()); //event start time
                    if(event.getEnd().getDateTime() != null)
                        eventEndTimeInMlli = event.getEnd().getDateTime().getValue(); //event end time
                    if(eventEndTimeInMlli == 0)
                        eventEndTimeInMlli = event.getEnd().getDate().getValue() - java.util.TimeZone.getDefault().getOffset(event.getEnd().getDate().getValue()); //event end time

                    // Durations are derived the same way as for Exchange, before any auto-release
                    // override.
                    eventStartTime = String.valueOf(eventStartTimeInMlli);
                    eventEndTime = String.valueOf(eventEndTimeInMlli);
                    eventDuration = String.valueOf(eventEndTimeInMlli - eventStartTimeInMlli);

                    // The display name is preferred, with the organizer's email used when the name
                    // is missing or empty.
                    if(event.getOrganizer().getDisplayName() != null)
                        eventOrganizer = event.getOrganizer().getDisplayName();
                    if(eventOrganizer == null || eventOrganizer.equalsIgnoreCase(""))
                        eventOrganizer = event.getOrganizer().getEmail();
                    eventAutoReleased = "false";
                    eventType = "normal";
                    eventReservationSource = "other";

                    try {
                        String eventDescription = "";
                        if (event.getDescription() != null)
                            eventDescription = event.getDescription();

                        // Marker checks, auto-release duration and created-by organizer follow the
                        // same rules as the Exchange branch.
                        if(eventDescription != null)
                        {
                            if(eventDescription.toLowerCase().contains(context.getString(R.string.createdFromTab).toLowerCase()))
                            {
                                eventType = "walk-in";
                                eventReservationSource = "tablet";
                            }

                            if(eventDescription.toLowerCase().contains(context.getString(R.string.autoReleasedDurationStartTag).toLowerCase()) && eventDescription.toLowerCase().contains(context.getString(R.string.autoReleasedDurationEndTag).toLowerCase()))
                            {
                                eventAutoReleased = "true";
                                eventDuration = eventDescription.substring(eventDescription.indexOf(context.getString(R.string.autoReleasedDurationStartTag)) + 21, eventDescription.indexOf(context.getString(R.string.autoReleasedDurationEndTag)));
                            }

                            if(eventDescription.toLowerCase().contains(context.getString(R.string.createdFromTab).toLowerCase()))
                            {
                                Log.d("reporting", " 208 : subject " + eventDescription);
                                if(eventDescription.toLowerCase().contains(context.getString(R.string.createdByStartTag).toLowerCase()) && eventDescription.toLowerCase().contains(context.getString(R.string.createdByEndTag).toLowerCase()))
                                    eventOrganizer = eventDescription.substring(eventDescription.toLowerCase().indexOf(context.getString(R.string.createdByStartTag).toLowerCase()) + 10, eventDescription.toLowerCase().indexOf(context.getString(R.string.createdByEndTag).toLowerCase()));
                                else
                                    eventOrganizer = "-";

                            }
                        }
                    }
                    catch (Exception e)
                    {
                        e.printStackTrace();
                    }


                    // Department lookup, office hours and day key are derived exactly as for
                    // Exchange items.
                    if (employeesListMap.size() > 0) {
                        if (!eventOrganizer.equalsIgnoreCase("-") && employeesListMap.containsKey(eventOrganizer))
                            eventDepartment = employeesListMap.get(eventOrganizer).getEmployeeDepartment();
                        else
                            eventDepartment = "";
                    }


                    Log.d("reporting", " 224 : eventDepartment " + eventDepartment);

                    officeStartTime = sharedPreferences.getString("flightBoardOfficeOpenHour", "07:30");
                    officeEndTime = sharedPreferences.getString("flightBoardOfficeCloseHour", "18:30");


                    java.util.Calendar eventStartCal = java.util.Calendar.getInstance();
                    if (eventStartTime != null)
                        eventStartCal.setTimeInMillis(Long.parseLong(eventStartTime));
                    eventStartCal.set(eventStartCal.get(java.util.Calendar.YEAR), eventStartCal.get(java.util.Calendar.MONTH), eventStartCal.get(java.util.Calendar.DATE), 0, 0, 0);


                    eventReservationDayInMilis = String.valueOf(eventStartCal.getTime().getTime());
                    eventReservationDay = new SimpleDateFormat("yyyy_MM_dd", Locale.US).format(eventStartCal.getTime());
                    Log.d("reporting", " 234 : eventReservationDay " + eventReservationDay);

                    Log.d("reporting", " 235 : eventOrganizer " + eventOrganizer);

                    // The random ID is local to this entry; the eventReservationID field is never
                    // set by either fetch branch.
                    String reservationId = RandomStringUtils.randomNumeric(8).toLowerCase();

                    reportingOnBackendData.setEmail(email);
                    reportingOnBackendData.setEventStartTime(eventStartTime);
                    reportingOnBackendData.setEventEndTime(eventEndTime);
                    reportingOnBackendData.setEventOrganizer(eventOrganizer);
                    reportingOnBackendData.setEventDepartment(eventDepartment);
                    reportingOnBackendData.setEventReservationSource(eventReservationSource);
                    reportingOnBackendData.setEventReservationID(reservationId);
                    reportingOnBackendData.setEventReservationDay(eventReservationDay);
                    reportingOnBackendData.setEventReservationDayInMilis(eventReservationDayInMilis);
                    reportingOnBackendData.setEventDuration(eventDuration);
                    reportingOnBackendData.setEventType(eventType);
                    reportingOnBackendData.setEventAutoReleased(eventAutoReleased);
                    reportingOnBackendData.setOfficeStartTime(officeStartTime);
                    reportingOnBackendData.setOfficeEndTime(officeEndTime);


                    reportingOnBackendDataArrayList.add(reportingOnBackendData);

                }

                // As with Exchange, a failure before this point means nothing from this batch is
                // uploaded.
                updateFirebaseDatabase();

            } catch (Exception e) {
                Log.d("reporting", " 127 exp: " + e);
                e.printStackTrace();
            }

        }
        else
        {
            // With no source given, only the email node is written, because the list that exchange
            // or google just created is empty.
            updateFirebaseDatabase();
        }

    }

    /**
     * Writes the mailbox email and each entry's fields under table / mail / deviceId / allEvents /
     * day / reservationId. Everything is in one try, so an exception stops the remaining writes
     * while writes already queued still go through.
     */
    private void updateFirebaseDatabase()
    {
        try {

            String deviceId = sharedPreferences.getString("deviceId", "");
            Log.d("reporting", " 206 : updateFirebaseDatabase " );


            String tableNameInDatabase = activity.getString(R.string.tableNameInDatabase);
            String allEvents = activity.getString(R.string.allEvents);

            FirebaseDatabase dbInstanceOfReporting = FirebaseDatabase.getInstance(initializeDatabaseIntegrationApp());
            DatabaseReference cpDbRef = dbInstanceOfReporting.getReference();

            // The email node is written only for a non-null address, under the underscored key,
            // with the original address as its value.
            String mail = email;
            if(mail != null)
            {
                mail = mail.replace(".", "_");
                cpDbRef.child(tableNameInDatabase).child(mail).child(activity.getString(R.string.FbEmail)).setValue(email);

            }
            else
                mail="";





            // Every entry in the list is considered, but entries on skip days are not written.
            Log.d("reporting", " reportingOnBackendDataArrayList.size() : " + reportingOnBackendDataArrayList.size());

            for (int i = 0; i < reportingOnBackendDataArrayList.size(); i++) {

                boolean flag = true;

                // Entries whose day is in the skip set keep the records already stored for that
                // day and are not written again.
                if(eventDaysToSkipReportingData != null && eventDaysToSkipReportingData.size() > 0 && eventDaysToSkipReportingData.containsKey(reportingOnBackendDataArrayList.get(i).getEventReservationDay()))
                {
                    flag = false;
                }

                if(flag) {

                    // Each field is written with its own setValue on the day / reservationId node,
                    // using the key names from string resources.
                    if (eventStartTime != null)
                        cpDbRef.child(tableNameInDatabase).child(mail).child(deviceId).child(allEvents).child(reportingOnBackendDataArrayList.get(i).getEventReservationDay()).child(reportingOnBackendDataArrayList.get(i).getEventReservationID()).child(activity.getString(R.string.eventStartTime)).setValue(reportingOnBackendDataArrayList.get(i).getEventStartTime());
                    if (eventEndTime != null)
                        cpDbRef.child(tableNameInDatabase).child(mail).child(deviceId).child(allEvents).child(reportingOnBackendDataArrayList.get(i).getEventReservationDay()).child(reportingOnBackendDataArrayList.get(i).getEventReservationID()).child(activity.getString(R.string.eventEndTime)).setValue(reportingOnBackendDataArrayList.get(i).getEventEndTime());
                    if (eventOrganizer != null)
                        cpDbRef.child(tableNameInDatabase).child(mail).child(deviceId).child(allEvents).child(reportingOnBackendDataArrayList.get(i).getEventReservationDay()).child(reportingOnBackendDataArrayList.get(i).getEventReservationID()).child(activity.getString(R.string.eventOrganizer)).setValue(reportingOnBackendDataArrayList.get(i).getEventOrganizer());
                    if (eventDepartment != null)
                        cpDbRef.child(tableNameInDatabase).child(mail).child(deviceId).child(allEvents).child(reportingOnBackendDataArrayList.get(i).getEventReservationDay()).child(reportingOnBackendDataArrayList.get(i).getEventReservationID()).child(activity.getString(R.string.eventDepartment)).setValue(reportingOnBackendDataArrayList.get(i).getEventDepartment());
                    if (eventReservationSource != null)
                        cpDbRef.child(tableNameInDatabase).child(mail).child(deviceId).child(allEvents).child(reportingOnBackendDataArrayList.get(i).getEventReservationDay()).child(reportingOnBackendDataArrayList.get(i).getEventReservationID()).child(activity.getString(R.string.eventReservationSource)).setValue(reportingOnBackendDataArrayList.get(i).getEventReservationSource());
                    if (eventReservationID != null)
                        cpDbRef.child(tableNameInDatabase).child(mail).child(deviceId).child(allEvents).child(reportingOnBackendDataArrayList.get(i).getEventReservationDay()).child(reportingOnBackendDataArrayList.get(i).getEventReservationID()).child(activity.getString(R.string.eventReservationID)).setValue(reportingOnBackendDataArrayList.get(i).getEventReservationID());
                    // The key named by the eventReservationDay resource stores the day's start in
                    // milliseconds, while the formatted day is the parent node's key.
                    if (eventReservationDayInMilis != null)
                        cpDbRef.child(tableNameInDatabase).child(mail).child(deviceId).child(allEvents).child(reportingOnBackendDataArrayList.get(i).getEventReservationDay()).child(reportingOnBackendDataArrayList.get(i).getEventReservationID()).child(activity.getString(R.string.eventReservationDay)).setValue(reportingOnBackendDataArrayList.get(i).getEventReservationDayInMilis());
                    if (eventDuration != null)
                        cpDbRef.child(tableNameInDatabase).child(mail).child(deviceId).child(allEvents).child(reportingOnBackendDataArrayList.get(i).getEventReservationDay()).child(reportingOnBackendDataArrayList.get(i).getEventReservationID()).child(activity.getString(R.string.eventDuration)).setValue(reportingOnBackendDataArrayList.get(i).getEventDuration());
                    if (eventType != null)
                        cpDbRef.child(tableNameInDatabase).child(mail).child(deviceId).child(allEvents).child(reportingOnBackendDataArrayList.get(i).getEventReservationDay()).child(reportingOnBackendDataArrayList.get(i).getEventReservationID()).child(activity.getString(R.string.eventType)).setValue(reportingOnBackendDataArrayList.get(i).getEventType());
                    if (eventAutoReleased != null)
                        cpDbRef.child(tableNameInDatabase).child(mail).child(deviceId).child(allEvents).child(reportingOnBackendDataArrayList.get(i).getEventReservationDay()).child(reportingOnBackendDataArrayList.get(i).getEventReservationID()).child(activity.getString(R.string.eventAutoReleased)).setValue(reportingOnBackendDataArrayList.get(i).getEventAutoReleased());
                    // Office hours go to table / mail / officeHours, one node per mailbox, so
                    // every entry overwrites the same two values and the last entry's values
                    // remain.
                    if (officeStartTime != null)
                        cpDbRef.child(tableNameInDatabase).child(mail).child(activity.getString(R.string.officeHours)).child(activity.getString(R.string.officeStartTime)).setValue(reportingOnBackendDataArrayList.get(i).getOfficeStartTime());
                    if (officeEndTime != null)
                        cpDbRef.child(tableNameInDatabase).child(mail).child(activity.getString(R.string.officeHours)).child(activity.getString(R.string.officeEndTime)).setValue(reportingOnBackendDataArrayList.get(i).getOfficeEndTime());

                }
            }


        } catch (Exception e) {
            Log.d("reporting", " 254 exp: " + e);
            e.printStackTrace();
        }
    }

    /**
     * Returns the FirebaseApp named "reportingDataBaseIntegration", creating it from four
     * preference values the first time. Later calls reuse the existing app, so changes to those
     * preferences after it has been created do not take effect in this process.
     */
    private FirebaseApp initializeDatabaseIntegrationApp() {
        FirebaseOptions cpOptions = new FirebaseOptions.Builder()
                .setProjectId(sharedPreferences.getString("databaseIntegrationProjectId",""))
                .setApplicationId(sharedPreferences.getString("databaseIntegrationApplicationId",""))
                .setApiKey(sharedPreferences.getString("databaseIntegrationAPIkey","")) // database api key
                .setDatabaseUrl(sharedPreferences.getString("databaseIntegrationURL","")) // realtime database
                .build();


        // The existing app list is scanned because initializeApp throws if an app with the same
        // name is already registered.
        boolean isCPAppNameExisting = false;
        List <FirebaseApp> firebaseApps = FirebaseApp.getApps(context);
        for(FirebaseApp firebaseApp : firebaseApps){
            if(firebaseApp.getName().equalsIgnoreCase("reportingDataBaseIntegration")){
                isCPAppNameExisting = true;
            }
        }

        if(!isCPAppNameExisting) {
            FirebaseApp.initializeApp(context, cpOptions, "reportingDataBaseIntegration");
        }
        // getInstance returns the app registered above or by an earlier call.
        FirebaseApp cpApp = FirebaseApp.getInstance("reportingDataBaseIntegration");
        return cpApp;

    }

    /**
     * Returns the preferences the reporting methods read from.
     */
    public SharedPreferences getSharedPreferences() {
        return sharedPreferences;
    }

    /**
     * Must be called before createReportingEntry, exchange or google, since each of them reads
     * preferences first.
     */
    public void setSharedPreferences(SharedPreferences sharedPreferences) {
        this.sharedPreferences = sharedPreferences;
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

    public boolean isBookRoomNow() {
        return bookRoomNow;
    }

    public void setBookRoomNow(boolean bookRoomNow) {
        this.bookRoomNow = bookRoomNow;
    }

    public boolean isCheckIn() {
        return checkIn;
    }

    public void setCheckIn(boolean checkIn) {
        this.checkIn = checkIn;
    }

    /**
     * Returns the employee map used for department lookups.
     */
    public TreeMap<String, EmployeesList> getEmployeesListMap() {
        return employeesListMap;
    }

    /**
     * A replacement map uses its own comparator, so lookups are case-insensitive only if the
     * supplied map was built that way.
     */
    public void setEmployeesListMap(TreeMap<String, EmployeesList> employeesListMap) {
        this.employeesListMap = employeesListMap;
    }

    /**
     * After a run, the event getters return the values of the last converted event.
     */
    public String getEventStartTime() {
        return eventStartTime;
    }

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

    /**
     * Returns the address as set, before dots are replaced.
     */
    public String getEmail() {
        return email;
    }

    /**
     * A null address is accepted: records are then filed under a fallback key and the email node
     * is not written.
     */
    public void setEmail(String email) {
        this.email = email;
    }
}
