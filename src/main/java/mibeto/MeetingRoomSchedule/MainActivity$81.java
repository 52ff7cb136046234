package mibeto.MeetingRoomSchedule;

import android.content.Context;
import android.content.SharedPreferences;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Environment;
import android.util.Log;

import com.google.api.client.extensions.android.http.AndroidHttp;
import com.google.api.client.json.jackson2.JacksonFactory;
import com.google.api.client.util.DateTime;
import com.google.api.services.calendar.model.Event;
import com.google.api.services.calendar.model.Events;
import com.syterel.exchange.And;
import com.syterel.exchange.AppointmentPropertyPath;
import com.syterel.exchange.CalendarView;
import com.syterel.exchange.FindItemResponse;
import com.syterel.exchange.IsGreaterThanOrEqualTo;
import com.syterel.exchange.IsLessThanOrEqualTo;
import com.syterel.exchange.ItemShape;
import com.syterel.exchange.Mailbox;
import com.syterel.exchange.Service;
import com.syterel.exchange.ShapeType;
import com.syterel.exchange.StandardFolder;
import com.syterel.exchange.StandardFolderId;
import com.syterel.exchange.SyncItemsResponse;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.Authenticator;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.SocketTimeoutException;
import java.net.URL;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.TimerTask;

import net.fortuna.ical4j.data.CalendarBuilder;
import net.fortuna.ical4j.util.CompatibilityHints;

/**
 * Captures the activity and the connection settings when the task is built; the string fields are
 * final, so a changed server URL, user, password or connection type takes effect only in a newly
 * constructed task. Apart from these references the task keeps no state of its own: whatever must
 * survive between runs is kept on mainActivity, in static fields such as
 * MainActivity.ExchangeService and FirebaseInstanceIdService.googlePushNotificationReceived, or in
 * SharedPreferences.
 */
class MainActivity$81 extends TimerTask{
        /**
         * Both the source of most shared state and the target of every UI-thread post in this
         * class.
         */
        final MainActivity mainActivity;
        final SharedPreferences sharedPreferences;
        /**
         * Only element 0 is read, and only by the early-exit test in run.
         */
        final String[] exgUser;
        /**
         * Only compared with the empty string in the early-exit test; no path reads it otherwise.
         */
        final String google;
        /**
         * Third value of the early-exit test and the address the ICS path downloads from.
         */
        final String svrUrl;
        /**
         * Compared ignoring case: "google" and "exchange" pick those paths, and any other value,
         * including an empty one, is handled as an ICS URL.
         */
        final String connectionType;
        /**
         * Every write in this class goes through apply(), which saves asynchronously and reports
         * no failure to the caller.
         */
        final SharedPreferences.Editor editor;
        /**
         * svrUser and svrPwd are used only on the ICS path, as the credentials handed to the
         * default Authenticator.
         */
        final String svrUser;
        final String svrPwd;

    /**
     * Stores the given references as they are; nothing is validated here, so a null argument shows
     * up only when run or a sync method first uses it.
     */
    MainActivity$81(MainActivity activity, SharedPreferences sharedPreferences, String[] exgUser, String google, String svrUrl, String connectionType, SharedPreferences.Editor editor, String svrUser, String svrPwd) {
            this.mainActivity = activity;
            this.sharedPreferences = sharedPreferences;
            this.exgUser = exgUser;
            this.google = google;
            this.svrUrl = svrUrl;
            this.connectionType = connectionType;
            this.editor = editor;
            this.svrUser = svrUser;
            this.svrPwd = svrPwd;
        }

        /**
         * Each run performs one refresh: an early exit when no source is configured, free-user
         * counting and analytics, then one of the Google, Exchange or ICS paths chosen by
         * connectionType, and finally clearing the stored exception text when nothing escaped.
         */
        @Override
    public void run() {
            // With debugExpLog set to "true", each run leaves its start time under
            // createApiTimerTask in the ADMIN_PREF file, so the time of the latest run can be read
            // back from preferences.
            if (sharedPreferences.getString("debugExpLog", "false").equalsIgnoreCase("true")) {
                String currentTime = Calendar.getInstance().getTime().toString();
                Log.d("oijoij", " createApiTimerTask: " + currentTime);
                mainActivity.getSharedPreferences(MainActivity.ADMIN_PREF, 0).edit().putString("createApiTimerTask", currentTime).apply();
            }

            // An exception not handled inside a path skips the rest of that path, including its
            // apiCallFinish and status updates, and goes to the catch at the bottom of run.
            try {

                // With no Exchange user, Google value or server URL, nothing is fetched and the
                // call is marked finished at once. exgUser must have at least one element; an
                // empty array throws into the catch below.
                if (exgUser[0].equalsIgnoreCase("") && google.equalsIgnoreCase("") && svrUrl.equalsIgnoreCase("")) {
                    // apiCallFinish is raised here without any fetch, the same way the other paths
                    // raise it after theirs.
                    mainActivity.apiCallFinish = true;
                } else {
                    if (Toggle.toggle_OD) {
                        Log.d("Executor : ", "REFRESH_RATE_OD for Api call : " + mainActivity.REFRESH_RATE_OD);
                    } else {
                        Log.d("Executor : ", "REFRESH_RATE_IAB for Api call: " + mainActivity.REFRESH_RATE_IAB);
                    }

                    Log.d("authtoken", " createApiTimerTask line 9211: ");

                    Log.d("Executor : ", "connection : " + connectionType);

                    // Counts runs for users whose userStatus is "free", persisting the count under
                    // intensiveFreeUser. A stored 865 becomes 866 on this run, passes the test, is
                    // stored back as 0 and sets the field intensiveFreeUser to "true", so the
                    // field is set on every 866th counted run; this block never sets it back.
                    int intensiveFreeUserCount = sharedPreferences.getInt("intensiveFreeUser", 0);
                    if (mainActivity.userStatus.equalsIgnoreCase("free")) {
                        intensiveFreeUserCount++;
                        editor.putInt("intensiveFreeUser", intensiveFreeUserCount);
                        editor.apply();
                        if (intensiveFreeUserCount > 865) {
                            editor.putInt("intensiveFreeUser", 0);
                            editor.apply();
                            mainActivity.intensiveFreeUser = "true";
                        }
                    }

                    // The three analytics methods run only when toggle_OD is off and an admin
                    // email is stored; both an empty value and the literal text "null" count as no
                    // email.
                    if(!Toggle.toggle_OD){
                        String setOfAppActivated = sharedPreferences.getString("aap_email_adminSetting","");
                        Log.d("permanent", "email : "+ setOfAppActivated);
                        if(!setOfAppActivated.equalsIgnoreCase("") && !setOfAppActivated.equalsIgnoreCase("null")){
                            mainActivity.permanentDisplayAnalyticsLogic();
                            mainActivity.decidedFreeUsersAnalyticsLogic();
                            mainActivity.decidedFreeUsersDropoutAnalyticsLogic();
                        }
                    }

                    // Compared ignoring case, so "Google" and "GOOGLE" take this path too.
                    if (connectionType.equalsIgnoreCase("google")){
                        // Both next-meeting timers are cancelled and dropped, and
                        // setRefreshRateBool is raised whenever one was running; the ICS path ends
                        // with the same two steps, while the Exchange path leaves the timers
                        // alone.
                        if (mainActivity.ApiTimerNextMeet != null) {
                            Log.d("Executor : ", "REFRESH_RATE ApiTimerNextMeet 22792: 2nd ");
                            mainActivity.ApiTimerNextMeet.cancel();
                            mainActivity.ApiTimerNextMeet = null;
                            mainActivity.setRefreshRateBool = true;
                        }

                        if (mainActivity.autoUpdate_For_NextM != null) {
                            Log.d("Executor : ", "REFRESH_RATE autoUpdate_For_NextM 22792: 2nd ");
                            mainActivity.autoUpdate_For_NextM.cancel();
                            mainActivity.autoUpdate_For_NextM = null;
                            mainActivity.setRefreshRateBool = true;
                        }

                        AndroidHttp.newCompatibleTransport();
                        JacksonFactory.getDefaultInstance();

                        // restoreAuthState replaces mAuthState on every run; the token check runs
                        // only when a state was restored and reports itself authorized, and a null
                        // state skips it without error.
                        mainActivity.mAuthState = mainActivity.restoreAuthState();
                        if (mainActivity.mAuthState != null) {
                            Log.d("authtoken", " mAuthState is null line 9021: ");
                            if (mainActivity.mAuthState != null && mainActivity.mAuthState.isAuthorized()) {
                                Log.d("authtoken", " mAuthState is not null line 9025: ");
                                mainActivity.checkGoogleCalendarRESTApiAuthToken();
                            }
                        }


                        Log.d("authtoken", " createApiTimerTask Google: ");


                        // An empty string is the fallback when no calendar was chosen; it is
                        // passed unchanged to both the events request and
                        // createNewGooglePushNotifyChannel.
                        String selectedCalendarID = sharedPreferences.getString("selectedCalendarID", "");


                        ArrayList<GoogleEvents> newGoogleEvent = new ArrayList<GoogleEvents>();

                        List<GoogleEvents> googleEvents = new ArrayList<>();

                        // The fetch below uses this instant as its lower time bound.
                        DateTime now = new DateTime(System.currentTimeMillis());

                        // These counts are parsed on every Google run; a non-numeric or missing
                        // setting throws NumberFormatException into the outer catch before any
                        // fetch.
                        int NoOfRegEvents = Integer.parseInt(mainActivity.NoOfRegularEvents);
                        int NoOfAllDayEvents_today = Integer.parseInt(mainActivity.NoOfAllDayEvents);
                        int NoOfAllDayEvents_nonToday = Integer.parseInt(mainActivity.noOfNextEventsDisplay);

                        Log.d("channel ", "googlePushNotificationReceived : "+ FirebaseInstanceIdService.googlePushNotificationReceived);

                            // A fetch happens only when the push flag is set. Otherwise this run
                            // rebuilds the list from eventsItemsGoogle left by an earlier fetch.
                            // The flag is cleared before the request and set again if the
                            // request fails, so the next run tries again.
                            if (FirebaseInstanceIdService.googlePushNotificationReceived) {
                                Log.d("GBRN: ", "line 11276: " );
                                FirebaseInstanceIdService.googlePushNotificationReceived = false;
                                Events events;
                                try {
                                // Requests at most 40 events from now on in a single page, with
                                // recurring events expanded into single instances, which the
                                // startTime ordering requires, and times expressed in the device's
                                // time zone. No further page is requested, so events beyond the
                                // first 40 are not fetched on this run.
                                events = mainActivity.GoogleService.events().list(selectedCalendarID)
                                        .setMaxResults(40)
                                        .setTimeMin(now)
                                        .setOrderBy("startTime")
                                        .setTimeZone(Calendar.getInstance().getTimeZone().getID())
                                        .setSingleEvents(true)
                                        .execute();
                                } catch (Exception e) {
                                    FirebaseInstanceIdService.googlePushNotificationReceived = true;
                                    // Rethrowing sends the failure to the outer catch, so the rest
                                    // of the Google path, including the daily check, the channel
                                    // check and the status update, is skipped for this run.
                                    throw e;
                                }
                                List<Event> items = events.getItems();
                                // The fetched list replaces eventsItemsGoogle whole; runs without
                                // a fetch keep reusing it, which is why the expansion loop below
                                // reads this field and not the local items.
                                mainActivity.eventsItemsGoogle = items;
                                long pushNotificationReceivedDate = new Date().getTime();
                                // The fetch time is stored so the daily check below can measure
                                // how long ago the last successful fetch was.
                                editor.putLong("pushNotificationReceivedDate",pushNotificationReceivedDate);
                                editor.apply();

                                Log.d("qrcodeToEvents", "13438 :  " + sharedPreferences.getString("resourceBookingEnabled", "false"));
                                // The resource-booking thread is started only after
                                // eventsItemsGoogle holds the new items, and is given this task as
                                // its argument.
                                if (sharedPreferences.getString("resourceBookingEnabled", "false").equalsIgnoreCase("true")){
                                    new MainActivity$81$1(this).start();
                                    Log.d("qrcodeToEvents", "13549 ");
                                }
                            }

                        // Despite its name this is simply the current time; it also serves as the
                        // default for both preference reads below, so a missing key yields a
                        // difference of zero.
                        long pushNotificationReceivedDate = new Date().getTime();

                        // force a fresh fetch once a day even without push notifications
                        if(pushNotificationReceivedDate - sharedPreferences.getLong("pushNotificationReceivedDate",pushNotificationReceivedDate) > Long.parseLong("86400000")){
                            // Example: a last fetch stored 24 h 1 min ago gives 86,460,000 ms,
                            // above 86,400,000 (24 × 60 × 60 × 1000), so the flag is raised and
                            // the stored time reset; the fetch itself happens on the next run,
                            // since this run has already passed its fetch step. A missing key
                            // gives 0 and never triggers.
                            FirebaseInstanceIdService.googlePushNotificationReceived = true;
                            editor.putLong("pushNotificationReceivedDate",pushNotificationReceivedDate);
                            editor.apply();
                        }

                        long nowTime = pushNotificationReceivedDate;
                        long channelTokenExpiry = sharedPreferences.getLong("channelTokenExpiry",nowTime);
                        long timeDifference = channelTokenExpiry - nowTime;
                            Log.d("channel ", "pushNotificationChannelTokenExpiry : "+ channelTokenExpiry);
                            Log.d("channel ", "now  : "+ nowTime);
                            Log.d("channel ", "timeDifference : "+ timeDifference);
                        // channelTokenExpiry defaults to the current time, so with no stored
                        // expiry the difference is 0, below 20000, and a channel is created.
                        // Example: an expiry 15 s ahead gives 15000 and renews; 25 s ahead gives
                        // 25000 and keeps the channel; a past expiry gives a negative difference
                        // and renews.
                        if(timeDifference < 20000L){
                            //create new channel for that user and meeting room
                            mainActivity.createNewGooglePushNotifyChannel(selectedCalendarID, sharedPreferences);

                        }

                        // apiCallFinish is raised before the stored events are turned into display
                        // entries below, so it marks the end of network work, not of list
                        // building; resetAutoCalendarConnectionFlag returns to "true" so a later
                        // failure may call setConnection again.
                        mainActivity.apiCallFinish = true;
                        editor.putString("resetAutoCalendarConnectionFlag", "true").apply();


                        Log.d("GBRN: ", "line 11286: " + String.valueOf(mainActivity.eventsItemsGoogle.size()));

                        Log.d("Executor : ", "eventsItemsGoogle.size : " + String.valueOf(mainActivity.eventsItemsGoogle.size()));

                        // Rebuilds the display list from scratch on every run, whether or not this
                        // run fetched. Timed events whose start and end fall on different calendar
                        // days may be expanded into one entry per day; all-day events, whose start
                        // has no date-time, and same-day events are added once through
                        // addGoogleEvent.
                        for (Event item : mainActivity.eventsItemsGoogle) {
                            if (item.getStart().getDateTime() != null && item.getEnd().getDateTime() != null) {
                                String StartDateVal = item.getStart().getDateTime().toString();
                                String EndDateVal = item.getEnd().getDateTime().toString();
                                // Parsing with a date-only pattern reads just the leading
                                // yyyy-MM-dd of the RFC 3339 text and ignores the rest, giving
                                // midnight of each day; the second pair keeps the time of day but
                                // drops fraction and offset, so the clock time is read as local
                                // time.
                                Date startDtTm = new SimpleDateFormat("yyyy-MM-dd", new Locale(mainActivity.localeValue)).parse(StartDateVal);
                                Date endDtTm = new SimpleDateFormat("yyyy-MM-dd", new Locale(mainActivity.localeValue)).parse(EndDateVal);

                                Date compareStartDtTm = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", new Locale(mainActivity.localeValue)).parse(StartDateVal);
                                Date compareEndDtTm = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", new Locale(mainActivity.localeValue)).parse(EndDateVal);

                                Calendar calendar = Calendar.getInstance();
                                // calendar starts at the event's start time of day; each pass of
                                // the loop below moves it one day forward, and that moved time is
                                // what each day-separator copy carries.
                                calendar.setTime(compareStartDtTm);


                                // Unequal midnights mean the event crosses at least one midnight;
                                // such an event is first added once as itself.
                                if (!startDtTm.equals(endDtTm)) {
                                    GoogleEvents eventData = mainActivity.addGoogleEvent(item);
                                    googleEvents.add(eventData);
                                    // Copies are made only when daySeparatorState is "true".
                                    // Example: start at 22:00 on day D, end at 09:00 on day D+2.
                                    // startDtTm is D 00:00 and endDtTm D+2 00:00; the first pass
                                    // moves calendar to D+1 22:00, adds a copy and sets startDtTm
                                    // to that, still before D+2 00:00, so a second pass adds a
                                    // copy at D+2 22:00 and the loop stops, giving the original
                                    // plus two copies.
                                    if (mainActivity.daySeparatorState.equalsIgnoreCase("true")) {
                                        // one duplicate entry per additional day of a multi-day event
                                        while (startDtTm.before(endDtTm)) {
                                            calendar.add(Calendar.DATE, 1);
                                            Date nextDTTm = calendar.getTime();


                                            // Each copy carries the event's real start and end
                                            // times plus the duplicate fields: duplicateStartDate
                                            // is formatted from the original start and so is the
                                            // same on every copy, duplicateEndDate is the Date
                                            // text of the end day's midnight, and
                                            // duplicateStartTime is the advanced calendar time.
                                            eventData = new GoogleEvents();
                                            eventData.setStartTime(item.getStart().getDateTime());
                                            eventData.setDuplicateStartDate(new SimpleDateFormat("yyyy-MMM-dd",new Locale(mainActivity.localeValue)).format(compareStartDtTm));
                                            eventData.setDuplicateEndDate(endDtTm.toString());
                                            eventData.setDuplicateStartTime(calendar.getTime());

                                            eventData.setEndTime(item.getEnd().getDateTime());

                                            eventData.setSubject(item.getSummary());
                                            eventData.setLocation(item.getLocation());
                                            eventData.setAttendees(item.getAttendees());
                                            eventData.setColorId(item.getColorId());
                                            eventData.setCreated(item.getCreated());
                                            eventData.setCreator(item.getCreator());
                                            eventData.setICalUID(item.getICalUID());
                                            eventData.setEventID(item.getId());
                                            eventData.setOrganizer(item.getOrganizer());
                                            eventData.setStatus(item.getStatus());
                                            eventData.setEventUpdatedDate(item.getUpdated());
                                            eventData.setVisibility(item.getVisibility());
                                            // The marker text goes into description and the
                                            // event's real description moves to body, so a copy
                                            // can be told from an original by its description
                                            // alone.
                                            eventData.setDescription("duplicateEventDaySeparator");
                                            eventData.setBody(item.getDescription());

                                            googleEvents.add(eventData);
                                            startDtTm = nextDTTm;
                                        }
                                    }

                                } else {
                                    googleEvents.add(mainActivity.addGoogleEvent(item));
                                }
                            } else {
                                googleEvents.add(mainActivity.addGoogleEvent(item));
                            }
                        }

                        // The field is swapped for the finished list in one assignment, so the
                        // previous list stays in place until the whole loop has succeeded; a
                        // ParseException in the loop leaves the old list and reaches the outer
                        // catch.
                        mainActivity.googleEvents = googleEvents;

                            if(Toggle.toggle_TestMessages){
                                mainActivity.runOnUiThread(new MainActivity$81$2(this));
                            }

                        mainActivity.calendarConnectivityStatus("Google " + mainActivity.getString(R.string.connected));

                    } else if (connectionType.equalsIgnoreCase("exchange")) {
                        Log.d("firebasevaluesadmin : ", "createApiTimerTask Exchange:  11507");

                        Log.d("authtoken", " createApiTimerTask Exchange: ");

                        mainActivity.checkOneWeekTolerance();

                        Log.d("Freeze testing : ","service current");

                        // Formatting each boundary with this second-precision pattern and parsing
                        // it back, below, strips its milliseconds.
                        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", new Locale(mainActivity.localeValue));
                        DateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", new Locale(mainActivity.localeValue));
                        Calendar calendr = Calendar.getInstance();
                        Date currentnormalTime = calendr.getTime();
                        System.out.println("time now from calendar : " + calendr.getTime());
                        // Example at 10:15:42: minus three minutes with seconds cleared gives
                        // 10:12:00, the last-modified lower bound; adding 30 minutes to that gives
                        // 10:42:00, the end of the short window, which is 30 minutes after the
                        // cleared time rather than after now; one more day gives 10:42:00
                        // tomorrow, the far end for the change query.
                        calendr.add(Calendar.MINUTE, -3);
                        calendr.set(Calendar.SECOND, 0);
                        Date currentTime_minus_threeMinutes = calendr.getTime();
                        System.out.println("time after subtracting into the calendar : " + currentTime_minus_threeMinutes);

                        calendr.add(Calendar.MINUTE, 30);
                        calendr.set(Calendar.SECOND, 0);
                        Date currentTime_plus_some_DurMeetings = calendr.getTime();
                        System.out.println("time after adding from calendar : " + currentTime_plus_some_DurMeetings);

                        calendr.add(Calendar.DATE, 1);
                        Date tomorrowtime = calendr.getTime();
                        System.out.println("time after adding from calendar : " + tomorrowtime);


                        //converting normal time to simple date format (Exchange time format)
                        String currentNormalTimeString = dateFormat.format(currentnormalTime);
                        String currTime_plus_some_DurMeeting = dateFormat.format(currentTime_plus_some_DurMeetings);
                        String currtime_minus_threeMin = dateFormat.format(currentTime_minus_threeMinutes);
                        String CurrenttimePluMeetdur = dateFormat.format(tomorrowtime);


                        Date startTime = sdf.parse(currentNormalTimeString);
                        Date endTime = sdf.parse(currTime_plus_some_DurMeeting);
                        Date startTimeLastModified_CurrMeet = sdf.parse(currtime_minus_threeMin);
                        Date endTimeLastModified_CurrMeet = sdf.parse(CurrenttimePluMeetdur);


                        Log.d("AppointmentsCur: ", "startTime : " + startTime);
                        Log.d("AppointmentsCur: ", "endTime : " + endTime);
                        Log.d("AppointmentsCur: ", "startTimeLastModified_CurrMeet : " + startTimeLastModified_CurrMeet);
                        Log.d("AppointmentsCur: ", "endTimeLastModified_CurrMeet : " + endTimeLastModified_CurrMeet);

                        FindItemResponse exchangeresponseLastModified;
                        FindItemResponse exchangeresponse;

                        Boolean IsServiceStarted_Exg = false;

                        Log.d("Freeze testing : ","Iam inside Exchange before service");

                        System.out.println("Iam inside Exchange");

                        // wait until the Exchange service has been created
                        do {
                            // The loop re-reads the static field with no pause, so this run stays
                            // in it until another thread assigns MainActivity.ExchangeService;
                            // nothing in this class creates the service.
                            if (MainActivity.ExchangeService != null) {
                                IsServiceStarted_Exg = true;
                            }
                        } while (!IsServiceStarted_Exg);


                        // The floor-plan fetch is started before the meeting queries, and its
                        // result is not read here.
                        if (Toggle.toggle_floorPlan) {
                                mainActivity.new fetchMeetingsForFloorPlan().execute();
                        }


                        // A full fetch of current meetings runs when fetchCurrMeetExcFlag is set,
                        // which the daily check near the end of this branch does, and which
                        // checkExchangeSyncItems does when it sees deleted or changed items.
                        if (mainActivity.fetchCurrMeetExcFlag) {

                            int NoOfRegEvents = Integer.parseInt(mainActivity.NoOfRegularEvents);
                            int NoOfAllDayEvents_today = Integer.parseInt(mainActivity.NoOfAllDayEvents);
                            // The item count is the regular plus today's all-day counts; a
                            // non-numeric setting throws into the outer catch.
                            int noofEvents=NoOfRegEvents+NoOfAllDayEvents_today;

                            // The window runs from now to 30 minutes after the whole minute three
                            // minutes ago, so only meetings within roughly the next half hour are
                            // asked for.
                            CalendarView cal = new CalendarView(startTime, endTime,noofEvents);

                            // The date one day from now is kept on mainActivity; the check near
                            // the end of this branch raises the flag again once a run's startTime
                            // reaches it, so the full fetch repeats about daily.
                            Calendar calendar_for_logic_curr_meet = Calendar.getInstance();
                            calendar_for_logic_curr_meet.add(Calendar.DAY_OF_MONTH, 1);
                            mainActivity.stored_date_for_logic_curr_meet = calendar_for_logic_curr_meet.getTime();


                            System.out.println("time after adding one day into the calendar : " + mainActivity.stored_date_for_logic_curr_meet);


                            // Chooses the folder to search: the connected account's own calendar
                            // when delegateAccessPurchased and isOneWeekToleranceTime are both
                            // "false" for a resource room, or when the room is not a resource;
                            // otherwise the resource mailbox's calendar. An IsExchangeResource
                            // value other than true or false leaves the response null, and the
                            // getItems call below then throws into the outer catch.
                            if ("false".equalsIgnoreCase(sharedPreferences.getString("delegateAccessPurchased", "false")) && mainActivity.IsExchangeResource.equalsIgnoreCase("true") && "false".equalsIgnoreCase(sharedPreferences.getString("isOneWeekToleranceTime", "false"))) {
                                exchangeresponse = MainActivity.ExchangeService.findItem(StandardFolder.CALENDAR, AppointmentPropertyPath.getAllPropertyPaths(), cal);
                            } else {
                                if (mainActivity.IsExchangeResource.equalsIgnoreCase("false")) {
                                    exchangeresponse = MainActivity.ExchangeService.findItem(StandardFolder.CALENDAR, AppointmentPropertyPath.getAllPropertyPaths(), cal);
                                } else if (mainActivity.IsExchangeResource.equalsIgnoreCase("true")) {
                                    // The Mailbox is built from ExgResource on each query; the
                                    // same three-way folder choice is repeated for the change
                                    // query and the refetch below.
                                    Mailbox ResourceMailbox = new Mailbox(mainActivity.ExgResource);// Resource mailbox
                                    StandardFolderId folderResource = new StandardFolderId(StandardFolder.CALENDAR, ResourceMailbox);
                                    exchangeresponse = MainActivity.ExchangeService.findItem(folderResource, AppointmentPropertyPath.getAllPropertyPaths(), cal);
                                } else {
                                    exchangeresponse = null;
                                }
                            }



                            if (Toggle.toggle_Debug) {
                                Log.d("throttCheck", " : exchangeresponse curr " +
                                        ".size() " + exchangeresponse.getItems().size());

                            }



                            Log.d("firebasevaluesadmin : ", "Normaly fetched meeting size : " + exchangeresponse.getItems().size());
                            Log.d("AppointmentsCur: ", "Normaly fetched meeting size : " + exchangeresponse.getItems().size());

                            // The size is kept under dumpFileNormalyFetchedMeetingSize; the change
                            // query keeps its own size under a separate key.
                            editor.putString("dumpFileNormalyFetchedMeetingSize",String.valueOf(exchangeresponse.getItems().size()));
                            editor.apply();

                            // currMeetingList is replaced with the list addAppointmentsCurrMeet
                            // builds from the response, using the same service object.
                            mainActivity.currMeetingList = mainActivity.addAppointmentsCurrMeet(exchangeresponse, MainActivity.ExchangeService , true);
                            Log.d("firebasevaluesadmin : ", "currMeetingList " + mainActivity.currMeetingList.size()+ " : 11632");

                            // The flag is cleared only after the list is built; if any step above
                            // throws, it stays set and the next run repeats the full fetch.
                            mainActivity.fetchCurrMeetExcFlag = false;

                        } else {

                            int NoOfRegEvents = Integer.parseInt(mainActivity.NoOfRegularEvents);
                            int NoOfAllDayEvents_today = Integer.parseInt(mainActivity.NoOfAllDayEvents);
                            int noofEvents=NoOfRegEvents+NoOfAllDayEvents_today;

                            CalendarView cal;
                            // In demo mode a refetch here uses the same short window as the full
                            // fetch; otherwise it reaches one day and 30 minutes past the cleared
                            // minute, matching the change query's end bound.
                            if ("true".equalsIgnoreCase(sharedPreferences.getString("demoSelected", ""))) {
                                cal = new CalendarView(startTime, endTime,noofEvents);
                            } else {
                                cal = new CalendarView(startTime, endTimeLastModified_CurrMeet,noofEvents);
                            }


                            System.out.println("Iam inside Exchange for Curr Meetings before last modified");


                            // Matches items last modified at or after the whole minute three
                            // minutes ago and ending no later than the far bound; with ItemShape
                            // ID only identifiers come back, which is all the size test needs.
                            // Example at 10:15:42: an item edited at 10:13 and ending tomorrow at
                            // 09:00 matches; one edited at 10:11 does not.
                            And and = new And(new IsGreaterThanOrEqualTo(AppointmentPropertyPath.LAST_MODIFIED_TIME, startTimeLastModified_CurrMeet),
                                    new IsLessThanOrEqualTo(AppointmentPropertyPath.END_TIME, endTimeLastModified_CurrMeet));


                            if ("false".equalsIgnoreCase(sharedPreferences.getString("delegateAccessPurchased", "false")) && mainActivity.IsExchangeResource.equalsIgnoreCase("true") && "false".equalsIgnoreCase(sharedPreferences.getString("isOneWeekToleranceTime", "false"))) {
                                exchangeresponseLastModified = MainActivity.ExchangeService.findItem(StandardFolder.CALENDAR, new ItemShape(ShapeType.ID), and);
                            } else {
                                if (mainActivity.IsExchangeResource.equalsIgnoreCase("false")) {
                                    exchangeresponseLastModified = MainActivity.ExchangeService.findItem(StandardFolder.CALENDAR, new ItemShape(ShapeType.ID), and);
                                } else if (mainActivity.IsExchangeResource.equalsIgnoreCase("true")) {
                                    Mailbox ResourceMailbox = new Mailbox(mainActivity.ExgResource);// Resource mailbox
                                    StandardFolderId folderResource = new StandardFolderId(StandardFolder.CALENDAR, ResourceMailbox);
                                    StandardFolderId folder = new StandardFolderId(StandardFolder.CALENDAR, ResourceMailbox);
                                    exchangeresponseLastModified = MainActivity.ExchangeService.findItem(folderResource, new ItemShape(ShapeType.ID), and);
                                } else {
                                    exchangeresponseLastModified = null;
                                }
                            }

                                Log.d("Freeze testing : ", "Iam inside Exchange for Curr Meetings after last modified");

                                Log.d("firebasevaluesadmin : ", "Last modified fetched meeting size : " + exchangeresponseLastModified.getItems().size());
                                Log.d("AppointmentsCur: ", "Last modified fetched meeting size : " + exchangeresponseLastModified.getItems().size());

                                if (Toggle.toggle_Debug) {
                                    Log.d("throttCheck", " : exchangeresponseLastModified curr " +
                                            ".size() " + exchangeresponseLastModified.getItems().size());

                                }


                                editor.putString("dumpFileLastModifiedFetchedMeetingSize", String.valueOf(exchangeresponseLastModified.getItems().size()));
                                editor.apply();


                                // Refetches fully when the change query found at least one item or
                                // the IsExchangeResourceModifiedCurrMeet field reads "true". Only
                                // the stored preference is reset to "false" here; this code does
                                // not change the field, so while it reads "true" every run takes
                                // this refetch.
                                if (exchangeresponseLastModified.getItems().size() > 0 || mainActivity.IsExchangeResourceModifiedCurrMeet.equalsIgnoreCase("true")) {
                                    if (mainActivity.IsExchangeResourceModifiedCurrMeet.equalsIgnoreCase("true")) {
                                        Log.d("IsExchangeResource: ", "was true before now it is false : ");
                                        editor.putString("IsExchangeResourceModifiedCurrMeet", "false");
                                        editor.apply();
                                    }


                                    if ("false".equalsIgnoreCase(sharedPreferences.getString("delegateAccessPurchased", "false")) && mainActivity.IsExchangeResource.equalsIgnoreCase("true") && "false".equalsIgnoreCase(sharedPreferences.getString("isOneWeekToleranceTime", "false"))) {
                                        exchangeresponse = MainActivity.ExchangeService.findItem(StandardFolder.CALENDAR, AppointmentPropertyPath.getAllPropertyPaths(), cal);
                                    } else {
                                        if (mainActivity.IsExchangeResource.equalsIgnoreCase("false")) {
                                            exchangeresponse = MainActivity.ExchangeService.findItem(StandardFolder.CALENDAR, AppointmentPropertyPath.getAllPropertyPaths(), cal);
                                        } else if (mainActivity.IsExchangeResource.equalsIgnoreCase("true")) {
                                            Mailbox ResourceMailbox = new Mailbox(mainActivity.ExgResource);// Resource mailbox
                                            StandardFolderId folderResource = new StandardFolderId(StandardFolder.CALENDAR, ResourceMailbox);
                                            exchangeresponse = MainActivity.ExchangeService.findItem(folderResource, AppointmentPropertyPath.getAllPropertyPaths(), cal);
                                        } else {
                                            exchangeresponse = null;
                                        }
                                    }
                                        Log.d("Freeze testing : ", "Iam inside Exchange for current Meetings after normal service");
                                        Log.d("Freeze testing : ", "current Meetings size : " + exchangeresponse.getItems().size());

                                        System.out.println("count=====" + exchangeresponse.getItems().size());

                                        Log.d("AppointmentsCur: ", "Last modified fetched meetings again ");

                                        // Same list building as the full fetch, but
                                        // fetchCurrMeetExcFlag is not touched, so the daily full
                                        // fetch keeps its schedule.
                                        mainActivity.currMeetingList = mainActivity.addAppointmentsCurrMeet(exchangeresponse, MainActivity.ExchangeService, true);
                                        Log.d("firebasevaluesadmin : ", "currMeetingList " + mainActivity.currMeetingList.size() + " : 11719");

                                    Log.d("GBRN: ", "line 11272: second" + String.valueOf(mainActivity.currMeetingList.size()));

                                }
                            }


                                // Started on every Exchange run that gets this far, after either
                                // query path, with this task as its argument.
                                if(sharedPreferences.getString("resourceBookingEnabled", "false").equalsIgnoreCase("true")){
                                    new MainActivity$81$3(this).start();
                                    Log.d("qrcodeToEvents", "13549 ");
                                }


                            // refetch all current meetings once the stored day has passed
                            if (mainActivity.stored_date_for_logic_curr_meet != null && !mainActivity.stored_date_for_logic_curr_meet.after(startTime)) {
                                // Example: a full fetch at 09:00 stores 09:00 next day; runs
                                // before then see a later stored date and skip; the first run with
                                // startTime at or after it raises the flag, and the following run
                                // takes the full-fetch path.
                                mainActivity.fetchCurrMeetExcFlag = true;
                            }

                            // displayParsingMessage is cleared on each Exchange run that gets this
                            // far.
                            editor.putString("displayParsingMessage", "false").apply();


                            editor.putString("resetAutoCalendarConnectionFlag", "true").apply();

                            // On this path apiCallFinish is raised only after currMeetingList has
                            // been built, unlike the Google path.
                            mainActivity.apiCallFinish = true;

                            Log.d("**storagePermission**"," 12559 apiCallFinish : "+String.valueOf(mainActivity.apiCallFinish));
                            Log.d("firebasevaluesadmin : ", "apiCallFinish : " + String.valueOf(mainActivity.apiCallFinish));
                            Log.d("AppointmentsCur: ", "apiCallFinish : " + String.valueOf(mainActivity.apiCallFinish));

                            mainActivity.calendarConnectivityStatus("Exchange " + mainActivity.getString(R.string.connected));

                            if(Toggle.toggle_TestMessages){
                                mainActivity.runOnUiThread(new MainActivity$81$4(this));
                            }

                            if (sharedPreferences.getString("debugExpLog", "false").equalsIgnoreCase("true")) {
                                // With debugExpLog "true", the current meeting count, or a fixed
                                // text when the list is null, is stored under excEvents in
                                // ADMIN_PREF.
                                SharedPreferences.Editor workerWrite = mainActivity.getSharedPreferences(MainActivity.ADMIN_PREF, Context.MODE_PRIVATE).edit();
                                if (mainActivity.currMeetingList != null) {
                                    workerWrite.putString("excEvents", String.valueOf(mainActivity.currMeetingList.size())).apply();
                                }else{
                                    workerWrite.putString("excEvents", "no current event").apply();
                                }
                            }
                        }
                        else {

                            // Collects either the downloaded text or, after a timeout or I/O
                            // failure, the cached file's text; whatever it holds is written to
                            // main.ics by the step after these catches.
                            StringBuilder responseOutput = new StringBuilder();
                            BufferedReader read;

                            try {
                                // The credentials are installed in the process-wide default
                                // Authenticator, so any later HttpURLConnection in the app that is
                                // challenged for credentials receives them until another default
                                // is set.
                                MyAuthenticator.setPasswordAuthentication(svrUser, svrPwd);

                                Authenticator.setDefault(new MyAuthenticator());

                                URL url = new URL(svrUrl);

                                // The first connection only probes the server with 5 s connect and
                                // 10 s read timeouts; its response code sets connectionSuccess but
                                // does not stop the download below, and a timeout here lands in
                                // the SocketTimeoutException catch.
                                HttpURLConnection urlConnection = (HttpURLConnection) url.openConnection();
                                urlConnection.setRequestMethod("GET");
                                urlConnection.setConnectTimeout(5000);
                                urlConnection.setReadTimeout(10000);
                                urlConnection.connect();
                                boolean connectionSuccess;

                                if ((urlConnection.getResponseCode() == HttpURLConnection.HTTP_OK) ||
                                        (urlConnection.getResponseCode() == HttpURLConnection.HTTP_MOVED_TEMP)) {
                                    connectionSuccess = true;
                                } else {
                                    connectionSuccess = false;
                                    editor.apply();
                                }
                                urlConnection.disconnect();


                                // openStream opens a second connection, which does not carry the
                                // timeouts set above; each line is stored followed by "\n", so
                                // line endings become \n and the text ends with one.
                                InputStream stream = url.openStream();

                                read = new BufferedReader(
                                        new InputStreamReader(stream));
                                try {
                                    String line = read.readLine();
                                    while (line != null) {
                                        responseOutput.append(line);
                                        responseOutput.append("\n");
                                        line = read.readLine();
                                    }
                                } finally {
                                    read.close();
                                }
                            } catch (MalformedURLException e) {
                                // MalformedURLException must be caught before IOException, its
                                // superclass. Unlike the other two catches this one reads no
                                // cached file, so responseOutput stays empty for the write step
                                // below.
                                mainActivity.calendarConnectivityStatus(mainActivity.getString(R.string.disconnected) + " Error: " + e.toString());
                                e.printStackTrace();

                                // The message shown depends on whether chkInternetConn reports a
                                // connection; without one, a message appears only when
                                // modeOfAppFirebase is "offline".
                                boolean isConnected = new chkInternetConn().isConnected(mainActivity.context);

                                if(Toggle.toggle_Debug){
                                    mainActivity.runOnUiThread(new MainActivity$81$5(this, e));
                                }

                                if (isConnected) {
                                    mainActivity.runOnUiThread(new MainActivity$81$6(this));
                                } else {

                                    if (sharedPreferences.getString("modeOfAppFirebase", "online").equalsIgnoreCase("offline")) {
                                        mainActivity.runOnUiThread(new MainActivity$81$7(this));
                                    }

                                }

                            } catch (SocketTimeoutException e) {
                                // A timeout from either connection lands here;
                                // SocketTimeoutException is also an IOException, so it must
                                // precede that catch.
                                e.printStackTrace();
                                mainActivity.calendarConnectivityStatus(mainActivity.getString(R.string.disconnected) + " Error: " + e.toString());

                                // noNetUrlStatusCount counts failures across runs and is shared
                                // with the IOException catch; it is reset only when it equals
                                // exactly 15 while a connection is reported, which is also the
                                // only time Wi-Fi may be toggled.
                                mainActivity.noNetUrlStatusCount++;
                                // fall back to the cached calendar file
                                FileReader fileReader = new FileReader((Build.VERSION.SDK_INT < Build.VERSION_CODES.Q ? Environment.getExternalStorageDirectory() : mainActivity.context.getExternalFilesDir(Environment.DIRECTORY_DOCUMENTS)) + "/APP_DATA_Meeting_Room_Schedule/main.ics");
                                BufferedReader readers = new BufferedReader(fileReader);
                                String line = null;
                                while ((line = readers.readLine()) != null) {
                                    responseOutput.append(line);
                                    responseOutput.append("\n");
                                }
                                readers.close();

                                boolean isConnected = new chkInternetConn().isConnected(mainActivity.context);

                                if (isConnected) {

                                    // On the 15th counted failure with a connection reported, the
                                    // counter restarts from 0 and, when wifiResetState in
                                    // PREFS_FILE is "true" (its default), Wi-Fi is switched off
                                    // and on again if it is currently on.
                                    if (mainActivity.noNetUrlStatusCount == 15) {
                                        mainActivity.noNetUrlStatusCount = 0;
                                        boolean wifiResetState = mainActivity.getSharedPreferences(MainActivity.PREFS_FILE, Context.MODE_PRIVATE).getString("wifiResetState", "true").equalsIgnoreCase("true") ? true : false;
                                        if (wifiResetState) {
                                            WifiManager wm = (WifiManager) mainActivity.context.getSystemService(Context.WIFI_SERVICE);
                                            if (wm.isWifiEnabled()) {
                                                wm.setWifiEnabled(false);
                                                wm.setWifiEnabled(true);
                                            }
                                        }
                                    }

                                    mainActivity.runOnUiThread(new MainActivity$81$8(this));

                                }

                            } catch (IOException e) {
                                // Any other I/O failure, including an error status that makes
                                // openStream throw, takes the same cached-file route as a timeout,
                                // plus a debug message.
                                e.printStackTrace();
                                mainActivity.calendarConnectivityStatus(mainActivity.getString(R.string.disconnected) + " Error: " + e.toString());

                                mainActivity.noNetUrlStatusCount++;
                                // fall back to the cached calendar file
                                FileReader fileReader = new FileReader((Build.VERSION.SDK_INT < Build.VERSION_CODES.Q ? Environment.getExternalStorageDirectory() : mainActivity.context.getExternalFilesDir(Environment.DIRECTORY_DOCUMENTS)) + "/APP_DATA_Meeting_Room_Schedule/main.ics");
                                BufferedReader readers = new BufferedReader(fileReader);
                                String line = null;
                                while ((line = readers.readLine()) != null) {
                                    responseOutput.append(line);
                                    responseOutput.append("\n");
                                }
                                readers.close();

                                boolean isConnected = new chkInternetConn().isConnected(mainActivity.context);

                                if(Toggle.toggle_Debug){
                                    mainActivity.runOnUiThread(new MainActivity$81$9(this, e));
                                }


                                if (isConnected) {

                                    if (mainActivity.noNetUrlStatusCount == 15) {
                                        // Same Wi-Fi reset rule as in the timeout catch, sharing
                                        // the same counter.
                                        mainActivity.noNetUrlStatusCount = 0;
                                        boolean wifiResetState = mainActivity.getSharedPreferences(MainActivity.PREFS_FILE, Context.MODE_PRIVATE).getString("wifiResetState", "true").equalsIgnoreCase("true") ? true : false;
                                        if (wifiResetState) {
                                            WifiManager wm = (WifiManager) mainActivity.context.getSystemService(Context.WIFI_SERVICE);
                                            if (wm.isWifiEnabled()) {
                                                wm.setWifiEnabled(false);
                                                wm.setWifiEnabled(true);
                                            }
                                        }
                                    }

                                    mainActivity.runOnUiThread(new MainActivity$81$10(this));

                                } else {
                                    if (sharedPreferences.getString("modeOfAppFirebase", "online").equalsIgnoreCase("offline")) {
                                        mainActivity.runOnUiThread(new MainActivity$81$11(this));
                                    }
                                }

                            }

                                // Writes responseOutput to main.ics, replacing its content; when
                                // the cached file was read in a catch above, the same text is
                                // written back.
                                try {
                                    System.out.println("Iam inside URL * Path Check");

                                    String wr = responseOutput.toString();
                                    File file;
                                    // Before Android Q the file sits under the shared external
                                    // storage root and is used only when that storage is mounted;
                                    // from Q on it sits in the app's own Documents directory.
                                    if (android.os.Build.VERSION.SDK_INT < android.os.Build.VERSION_CODES.Q) {

                                        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
                                            File f = Environment.getExternalStorageDirectory();
                                            File appDir = new File(f.getAbsolutePath() + "/APP_DATA_Meeting_Room_Schedule");
                                            if (!appDir.exists()) {
                                                appDir.mkdirs();
                                                // createNewFile runs only when the directory had to
                                                // be made; FileWriter creates the file anyway when
                                                // it is absent.
                                                file = new File(appDir, "main.ics");
                                                file.createNewFile();
                                            } else {
                                                file = new File(appDir, "main.ics");
                                            }
                                        } else {
                                            // A null file makes the FileWriter constructor throw
                                            // NullPointerException, which this catch for
                                            // IOException does not handle, so the run ends in the
                                            // outer catch.
                                            file = null;
                                        }

                                    } else {
                                        String path = mainActivity.context.getExternalFilesDir(Environment.DIRECTORY_DOCUMENTS)
                                                + "/APP_DATA_Meeting_Room_Schedule";
                                        File appDir = new File(path);
                                        if (!appDir.exists()) {
                                            appDir.mkdirs();
                                            file = new File(appDir, "main.ics");
                                            file.createNewFile();
                                        } else {
                                            file = new File(appDir, "main.ics");
                                        }
                                    }

                                    FileWriter writer = new FileWriter(file);    // With File object
                                    try {
                                        writer.write(wr);
                                    } finally {
                                        writer.close();
                                    }
                                } catch (IOException e) {
                                    e.printStackTrace();
                                    mainActivity.calendarConnectivityStatus(mainActivity.getString(R.string.disconnected) + " Error: " + e.toString());
                                }


                                FileInputStream fin;
                            // Resolves the same path again for reading; a file that cannot be
                            // opened leaves fin null.
                            try {
                                File file;
                                if (android.os.Build.VERSION.SDK_INT < android.os.Build.VERSION_CODES.Q) {
                                    if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {

                                        String path = Environment.getExternalStorageDirectory().getAbsolutePath()
                                                + "/APP_DATA_Meeting_Room_Schedule";
                                        File appDir = new File(path);
                                        if (!appDir.exists()) {
                                            appDir.mkdirs();
                                            file = new File(appDir, "main.ics");
                                            file.createNewFile();
                                        } else {
                                            file = new File(appDir, "main.ics");
                                        }
                                    } else {
                                        file = null;
                                    }
                                } else {
                                    String path = mainActivity.context.getExternalFilesDir(Environment.DIRECTORY_DOCUMENTS)
                                            + "/APP_DATA_Meeting_Room_Schedule";
                                    File appDir = new File(path);
                                    if (!appDir.exists()) {
                                        appDir.mkdirs();
                                        file = new File(appDir, "main.ics");
                                        file.createNewFile();
                                    } else {
                                        file = new File(appDir, "main.ics");
                                    }
                                }

                                fin = new FileInputStream(file);

                            } catch (FileNotFoundException filenotfound) {

                                filenotfound.printStackTrace();
                                // With fin null, build below fails and reports through its own
                                // catch, and the finally skips closing.
                                fin = null;

                            }


                                CalendarBuilder builder = new CalendarBuilder();

                                // These hints are static ical4j settings, so enabling them here
                                // relaxes parsing for every later CalendarBuilder in the process,
                                // not just this one.
                                CompatibilityHints.setHintEnabled(CompatibilityHints.KEY_RELAXED_UNFOLDING, true);
                                CompatibilityHints.setHintEnabled(CompatibilityHints.KEY_RELAXED_PARSING, true);
                                CompatibilityHints.setHintEnabled(CompatibilityHints.KEY_OUTLOOK_COMPATIBILITY, true);
                                CompatibilityHints.setHintEnabled(CompatibilityHints.KEY_RELAXED_VALIDATION, true);


                                try {
                                    // serverIcsCalendar and apiCallFinish change only on a
                                    // successful parse; a failed parse keeps the previous calendar
                                    // and reports a disconnection.
                                    mainActivity.serverIcsCalendar = builder.build(fin);
                                    mainActivity.apiCallFinish = true;

                                    mainActivity.calendarConnectivityStatus("ICS " + mainActivity.getString(R.string.connected));

                                } catch (Exception e) {
                                    e.printStackTrace();
                                    mainActivity.calendarConnectivityStatus(mainActivity.getString(R.string.disconnected) + " Error: " + e.toString());
                                } finally {
                                    if (fin != null) {
                                        try {
                                            fin.close();
                                        } catch (IOException closeExp) {
                                            closeExp.printStackTrace();
                                        }
                                    }
                                }


                            // Same timer cancellation as on the Google path, done on each ICS run
                            // that reaches this point, whether or not parsing succeeded.
                            if (mainActivity.ApiTimerNextMeet != null) {
                                Log.d("Executor : ", "REFRESH_RATE ApiTimerNextMeet 22792: 2nd ");
                                mainActivity.ApiTimerNextMeet.cancel();
                                mainActivity.ApiTimerNextMeet = null;
                                mainActivity.setRefreshRateBool = true;
                            }

                            if (mainActivity.autoUpdate_For_NextM != null) {
                                Log.d("Executor : ", "REFRESH_RATE autoUpdate_For_NextM 22792: 2nd ");
                                mainActivity.autoUpdate_For_NextM.cancel();
                                mainActivity.autoUpdate_For_NextM = null;
                                mainActivity.setRefreshRateBool = true;
                            }

                    }

                }

                // Reached only when no exception escaped, so the stored exception text is cleared;
                // ICS failures handled inside that path still arrive here.
                if (sharedPreferences.getString("debugExpLog", "false").equalsIgnoreCase("true")) {
                    mainActivity.getSharedPreferences(MainActivity.ADMIN_PREF, Context.MODE_PRIVATE).edit().putString("expAt12210", "").apply();
                }

            } catch (Exception e) {

                Log.d("Executor : ", "exception 10042: " + e.toString());

                // The UI message is posted first; the status is then set to a disconnection
                // carrying the exception text.
                mainActivity.runOnUiThread(new MainActivity$81$12(this, e));

                // setConnection runs at most once per streak of failures: it needs
                // autoResetCalendarConnection "true" (the default) and
                // resetAutoCalendarConnectionFlag "true", which is set to "false" here and back to
                // "true" only by a Google or Exchange run that reaches its end.
                if (sharedPreferences.getString("autoResetCalendarConnection", "true").equalsIgnoreCase("true")) {

                    if (sharedPreferences.getString("resetAutoCalendarConnectionFlag", "true").equalsIgnoreCase("true")) {
                        mainActivity.setConnection();
                        editor.putString("resetAutoCalendarConnectionFlag", "false").apply();
                    }
                }

                mainActivity.calendarConnectivityStatus(mainActivity.getString(R.string.disconnected) + " Error: " + e.toString());

                e.printStackTrace();
                if(Toggle.toggle_TestMessages){
                    mainActivity.runOnUiThread(new MainActivity$81$13(this, e));
                }

                    // With debugExpLog "true" the exception text is kept under expAt12210, the key
                    // a run without an escaped exception clears.
                    if (sharedPreferences.getString("debugExpLog", "false").equalsIgnoreCase("true")) {
                        SharedPreferences.Editor workerWrite = mainActivity.getSharedPreferences(MainActivity.ADMIN_PREF, Context.MODE_PRIVATE).edit();
                        workerWrite.putString("expAt12210", e.toString()).apply();
                    }

            }


        }

    /**
     * Pulls changes for the selected Google calendar page by page. A non-empty syncItemsState is
     * sent as the sync token; an empty one asks for events from 24 hours ago on. Each page with
     * items is split by status and handed to syncGoogleEventItems on the UI thread, and the sync
     * token from the last page is stored under checkGoogleSyncItemsState for the next call. Any
     * failure not recovered below clears that key, so the next call starts from the 24-hour
     * window.
     */
    final void checkGoogleSyncItems(final com.google.api.services.calendar.Calendar service, String syncItemsState) {
        Log.d("qrcodeToEvents", "14428 checkGoogleSyncItemsState " + sharedPreferences.getString("checkGoogleSyncItemsState", ""));

        String selectedCalendarID = sharedPreferences.getString("selectedCalendarID", "");

        try {
            com.google.api.services.calendar.Calendar.Events.List request = service.events().list(selectedCalendarID);
            if (!syncItemsState.equalsIgnoreCase("")) {
                request.setSyncToken(syncItemsState);
            } else {
                // Without a token the lower bound is this moment minus one day.
                Calendar nowDate = Calendar.getInstance();
                nowDate.add(Calendar.DATE, -1);
                request.setTimeMin(new DateTime(nowDate.getTimeInMillis()));
            }

            String pageToken = null;
            Events events = null;
            do {
                // pageToken is null on the first pass, which asks for the first page.
                request.setPageToken(pageToken);
                try {
                    events = request.execute();
                } catch (Exception e) {
                    Log.d("qrcodeToEvents", "13853 exp " + e.toString());
                    // The stored token is cleared before the retry, so even if the retry fails the
                    // next call starts without a token; the rebuilt request replaces request for
                    // all later pages of this call, keeping the current page token.
                    editor.putString("checkGoogleSyncItemsState", "").apply();

                    // retry with a full fetch of the last day instead of the sync token
                    request = service.events().list(selectedCalendarID);
                    Calendar nowDate = Calendar.getInstance();
                    nowDate.add(Calendar.DATE, -1);
                    request.setTimeMin(new DateTime(nowDate.getTimeInMillis()));
                    request.setPageToken(pageToken);
                    try {
                        events = request.execute();
                    } catch (Exception e1) {
                        Log.d("qrcodeToEvents", "13853 exp " + e1.toString());
                        throw e1;
                    }
                }
                List<Event> allExistingItems = events.getItems();
                // An empty page posts nothing to the UI thread but still passes on its page token.
                if (allExistingItems.size() == 0) {
                    Log.d("qrcodeToEvents", "14232 No new events to sync ");
                } else {
                    Log.d("qrcodeToEvents", "14234 new events: " + allExistingItems.size());

                    final List<Event> GoogleAttendeeEvents = events.getItems();
                    final List<Event> newEvents = new ArrayList<>();
                    final List<Event> deletedEvents = new ArrayList<>();
                    final List<Event> updatedEvents = new ArrayList<>();
                    // confirmed and tentative events both go to updatedEvents and cancelled ones
                    // to deletedEvents; newEvents is never filled here, an event with any other
                    // status goes to neither list, and a null status throws into the outer catch.
                    for (Event event : events.getItems()) {
                        if (event.getStatus().equals("confirmed") || event.getStatus().equals("tentative")) {
                            updatedEvents.add(event);
                        } else if (event.getStatus().equals("cancelled")) {
                            deletedEvents.add(event);
                        }
                        Log.d("qrcodeToEvents", "13875 event " + event);
                    }
                    Log.d("qrcodeToEvents", "13876 newEvents.size " + newEvents.size());
                    Log.d("qrcodeToEvents", "13877 newEvents " + newEvents);

                    Log.d("qrcodeToEvents", "13878 deletedEvents.size " + deletedEvents.size());
                    Log.d("qrcodeToEvents", "13879 deletedEvents " + deletedEvents);

                    Log.d("qrcodeToEvents", "13880 updatedEvents.size " + updatedEvents.size());
                    Log.d("qrcodeToEvents", "13881 updatedEvents " + updatedEvents);


                    // Local copies give the lambda effectively final references; the lists are
                    // created per page, so each posted call gets its own page's events.
                    SharedPreferences sharedPreferences1 = sharedPreferences;
                    final com.google.api.services.calendar.Calendar service1 = service;
                    final String selectedCalendarID1 = selectedCalendarID;
                    mainActivity.runOnUiThread(() -> {
                        syncGoogleEventItems(sharedPreferences1, GoogleAttendeeEvents, newEvents, deletedEvents, updatedEvents, selectedCalendarID1, service1);
                    });
                }
                // The loop ends after the page that has no next page token; only that last page
                // carries a next sync token.
                pageToken = events.getNextPageToken();
                Log.d("qrcodeToEvents", "pageToken:  " + pageToken);
            } while (pageToken != null);
            // When the last page has no sync token the stored value is left as it is, which after
            // a retried failure is the empty string.
            if (events.getNextSyncToken() != null) {
                String newSyncToken = events.getNextSyncToken();
                //sync items state store in shared preferences
                editor.putString("checkGoogleSyncItemsState", newSyncToken).apply();
                Log.d("qrcodeToEvents", "14432 checkGoogleSyncItemsState " + sharedPreferences.getString("checkGoogleSyncItemsState", ""));
            } else {
                Log.d("qrcodeToEvents", "14434 syncItemsResponse is empty ");
            }
        } catch (Exception expInitial) {
            Log.d("qrcodeToEvents", "13853 exp " + expInitial.toString());
            //reset state
            editor.putString("checkGoogleSyncItemsState", "").apply();
        }
    }

    /**
     * Configures a new GetEventUpdateToSendQrCode with the activity, the preferences, the page's
     * events and the new, deleted and updated lists, the calendar id and the service, then calls
     * readGoogleEventAttendees. It is invoked on the UI thread from checkGoogleSyncItems, once for
     * each non-empty page.
     */
    private void syncGoogleEventItems(SharedPreferences sharedPreferences, List<Event> GoogleEvents, List<Event> newEvents, List<Event> deletedEvents, List<Event> updatedEvents, String selectedCalendarID, final com.google.api.services.calendar.Calendar service) {
        GetEventUpdateToSendQrCode GetEventUpdateToSendQrCode =  new GetEventUpdateToSendQrCode();
        GetEventUpdateToSendQrCode.setContext(mainActivity);
        GetEventUpdateToSendQrCode.setActivity(mainActivity);
        GetEventUpdateToSendQrCode.setSharedPreferences(sharedPreferences);
        GetEventUpdateToSendQrCode.setEventsItemsGoogle(GoogleEvents);
        GetEventUpdateToSendQrCode.setNewEventsGoogle(newEvents);
        GetEventUpdateToSendQrCode.setDeletedEventsGoogle(deletedEvents);
        GetEventUpdateToSendQrCode.setUpdatedEventsGoogle(updatedEvents);
        GetEventUpdateToSendQrCode.setGoogleCalendarId(selectedCalendarID);
        GetEventUpdateToSendQrCode.setGoogleService(service);
        GetEventUpdateToSendQrCode.readGoogleEventAttendees();
    }

    /**
     * Tracks Exchange calendar changes with a stored sync state. With an empty state it asks for
     * the initial sync, stores the returned state as the baseline and passes none of the items on;
     * with a state it asks for changes since then, stores the new state, and sorts created and
     * updated items into updatedEvents and deleted ones into deletedEvents. Any exception clears
     * checkExchangeSyncItemsState, so the next call builds a fresh baseline.
     */
    final void checkExchangeSyncItems(final Service service, String syncItemsState) {
        try {
            Log.d("qrcodeToEvents", "14334 checkExchangeSyncItemsState " + sharedPreferences.getString("checkExchangeSyncItemsState", ""));
            if (syncItemsState.equalsIgnoreCase("")) {
                // The baseline's items are only counted, and only when toggle_Debug is on; nothing
                // from the baseline is handed on.
                SyncItemsResponse syncItemsResponse = service.syncItems(StandardFolder.CALENDAR);
                String newSyncItemsState = syncItemsResponse.getState();
                //sync items state store in shared preferences
                editor.putString("checkExchangeSyncItemsState", newSyncItemsState).apply();
                if (syncItemsResponse != null) {
                    if (Toggle.toggle_Debug) {
                        List allExistingItems = syncItemsResponse.getCreatedItems();
                        Log.d("qrcodeToEvents", "13849 " + "checkExchangeSyncItemsState " + sharedPreferences.getString("checkExchangeSyncItemsState", ""));
                        Log.d("qrcodeToEvents", "13850 " + "allExistingItems.size " + allExistingItems.size());
                    }
                } else {
                    Log.d("qrcodeToEvents", "13850 " + "syncItemsResponse is null ");
                }
            } else {
                // The new state is stored as soon as the response arrives, before the items are
                // processed, so changes in this response are not requested again even if a later
                // step fails and the catch clears the state.
                SyncItemsResponse syncItemsResponse = service.syncItems(StandardFolder.CALENDAR, syncItemsState);
                //store new sync state in shared preferences
                String newSyncItemsState = syncItemsResponse.getState();
                editor.putString("checkExchangeSyncItemsState", newSyncItemsState).apply();
                if (syncItemsResponse != null) {
                    final List newEvents = new ArrayList<>();
                    final List deletedEvents = new ArrayList<>();
                    final List updatedEvents = new ArrayList<>();
                    // Created items are merged into updatedEvents, so newEvents stays empty and
                    // the outer test below depends on the other two lists.
                    if (syncItemsResponse.getCreatedItems().size() > 0) {
                        updatedEvents.addAll(syncItemsResponse.getCreatedItems());
                    }
                    if (syncItemsResponse.getUpdatedItems().size() > 0) {
                        updatedEvents.addAll(syncItemsResponse.getUpdatedItems());
                    }
                    if (syncItemsResponse.getDeletedItems().size() > 0) {
                        deletedEvents.addAll(syncItemsResponse.getDeletedItems());
                    }

                    Log.d("qrcodeToEvents", "13875 " + "checkExchangeSyncItemsState " + sharedPreferences.getString("checkExchangeSyncItemsState", ""));
                    Log.d("qrcodeToEvents", "13876 " + "newEvents.size " + newEvents.size());
                    Log.d("qrcodeToEvents", "13877 " + "newEvents " + newEvents);

                    Log.d("qrcodeToEvents", "13878 " + "deletedEvents.size " + deletedEvents.size());
                    Log.d("qrcodeToEvents", "13879 " + "deletedEvents " + deletedEvents);

                    Log.d("qrcodeToEvents", "13880 " + "updatedEvents.size " + updatedEvents.size());
                    Log.d("qrcodeToEvents", "13881 " + "updatedEvents " + updatedEvents);

                    // Work is passed on only when something changed; deleted or updated items also
                    // raise fetchCurrMeetExcFlag, so the next Exchange run of run takes the
                    // full-fetch path and rebuilds currMeetingList.
                    if (newEvents.size() > 0 || deletedEvents.size() > 0 || updatedEvents.size() > 0) {
                        try {
                            if (deletedEvents.size() > 0 || updatedEvents.size() > 0) {
                                mainActivity.fetchCurrMeetExcFlag = true;
                            }
                        } catch (Exception sleepExp) {
                            sleepExp.printStackTrace();
                        }
                        // A new GetEventUpdateToSendQrCode is built on the UI thread for each call
                        // with changes, and readExchangeEventAttendees runs there after the
                        // setters.
                        mainActivity.runOnUiThread(() -> {
                            GetEventUpdateToSendQrCode GetEventUpdateToSendQrCode = new GetEventUpdateToSendQrCode();
                            GetEventUpdateToSendQrCode.setContext(mainActivity);
                            GetEventUpdateToSendQrCode.setActivity(mainActivity);
                            GetEventUpdateToSendQrCode.setSharedPreferences(sharedPreferences);
                            GetEventUpdateToSendQrCode.setExchangeService(service);
                            GetEventUpdateToSendQrCode.setNewEvents(newEvents);
                            GetEventUpdateToSendQrCode.setDeletedEvents(deletedEvents);
                            GetEventUpdateToSendQrCode.setUpdatedEvents(updatedEvents);
                            GetEventUpdateToSendQrCode.readExchangeEventAttendees();
                        });
                    }
                } else {
                    Log.d("qrcodeToEvents", "13883 " + "syncItemsResponse is null ");
                }
            }
        } catch (Exception expInitial) {
            Log.d("qrcodeToEvents", "13853 exp " + expInitial.toString());
            //reset state
            editor.putString("checkExchangeSyncItemsState", "").apply();
        }
    }

    }
