/*
 * Reads a day (as epoch milliseconds) and an organizer from a tagged request string sent by the
 * booking website, then searches that day's events in the Exchange or Google calendar. The search
 * runs in FindEventsFromTheCalendar and reports back through a callback. On the Google path that
 * callback wraps each event in resource-defined begin/finish tags and passes the text, with the
 * organizer, to FlightBoardOnBackend. Set activity, context, the request, the connection type and
 * the matching service before calling searchEvents, because every step reads them.
 */
package mibeto.ResourceBookingWebsite;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import com.google.api.services.calendar.Calendar;
import com.syterel.exchange.Service;

import mibeto.CalendarConnection.EventsInfo;
import mibeto.CalendarConnection.FindEventsFromTheCalendar;
import mibeto.Constants.Constants;
import mibeto.MeetingRoomSchedule.FlightBoardOnBackend;
import mibeto.MeetingRoomSchedule.R;

import java.util.List;

/*
In this class we are getting the starting date time in milliseconds and the event organizer from the booking website request and search all events from the exchange or google calendar for that day.
For the google calendar the found events are sent to the website so user can see all events on that day.
 */

public class SearchAllEvents {

    private Activity activity;
    /**
     * Passed on to FindEventsFromTheCalendar and FlightBoardOnBackend; this class itself reads
     * strings and preferences only through activity.
     */
    private Context context;

    /**
     * Defaults to empty, so without a request both tag checks fail and searchEvents does nothing.
     */
    private String requestFromBookingWebsite = "";
    /**
     * Compared case-insensitively with the Exchange and Google constants; any other value skips
     * the search.
     */
    private String connectionType = "";
    private Service exchangeService;
    private String IsExchangeResource = "";
    private String ExgResource = "";
    private Calendar googleService;
    /**
     * Only forwarded on the Google path.
     */
    private String selectedGoogleCalendarID = "";
    /**
     * Kept in a field because the callback that builds the reply reads the room name from it after
     * searchEvents has returned.
     */
    private SharedPreferences sharedPreferences;

    /**
     * Pulls the day and organizer out of the request, sets up a FindEventsFromTheCalendar for the
     * configured backend and starts the search, handing it a callback for the found events.
     */
    public void searchEvents() {
        // Opened on every call, so the searcher, the reply builder and FlightBoardOnBackend all
        // share this one preferences file.
        sharedPreferences = activity.getSharedPreferences("MyPreferenceFile", Context.MODE_PRIVATE);

        String eventsDayInMillisString = "";
        // Both tags must be present before slicing; otherwise the value stays empty.
        if (requestFromBookingWebsite.contains(activity.getString(R.string.eventStartDateBeginTag)) && requestFromBookingWebsite.contains(activity.getString(R.string.eventStartDateFinishTag))) {
            // Takes the text between the end of the begin tag and the start of the finish tag.
            // With begin tag "B" and finish tag "F", "xxB123F" gives indexOf("B")=2, plus length 1
            // = 3, and indexOf("F")=6, so substring(3,6) is "123".
            eventsDayInMillisString = requestFromBookingWebsite.substring(requestFromBookingWebsite.indexOf(activity.getString(R.string.eventStartDateBeginTag)) + activity.getString(R.string.eventStartDateBeginTag).length(), requestFromBookingWebsite.indexOf(activity.getString(R.string.eventStartDateFinishTag)));
        }

        String eventOrganizerFromWeb = "";
        // Same slicing as for the day. A missing organizer leaves an empty string, and the search
        // still runs.
        if (requestFromBookingWebsite.contains(activity.getString(R.string.eventOrganizerBeginTag)) && requestFromBookingWebsite.contains(activity.getString(R.string.eventOrganizerFinishTag))) {
            eventOrganizerFromWeb = requestFromBookingWebsite.substring(requestFromBookingWebsite.indexOf(activity.getString(R.string.eventOrganizerBeginTag)) + activity.getString(R.string.eventOrganizerBeginTag).length(), requestFromBookingWebsite.indexOf(activity.getString(R.string.eventOrganizerFinishTag)));
        }

        Log.d("forFlightBoard", "eventsDayInMillisString : " + eventsDayInMillisString);

        // An empty day means no start-date tags were found, so no calendar is queried.
        if (!eventsDayInMillisString.equalsIgnoreCase("")) {

            FindEventsFromTheCalendar findEventsFromTheCalendar = new FindEventsFromTheCalendar();
            findEventsFromTheCalendar.setActivity(activity);
            findEventsFromTheCalendar.setContext(context);
            findEventsFromTheCalendar.setEventsDayInMillisString(eventsDayInMillisString);
            if (connectionType.equalsIgnoreCase(Constants.EXCHANGE_CONNECTION_TYPE)) {
                // The service for the other backend is set to null explicitly, so the searcher
                // gets only the service for the chosen connection.
                findEventsFromTheCalendar.setExchangeService(exchangeService);
                findEventsFromTheCalendar.setSharedPreferences(sharedPreferences);
                findEventsFromTheCalendar.setGoogleService(null);

                // On this path the callback ignores the list, so nothing is sent to the website.
                findEventsFromTheCalendar.startSearch(eventsInfoArrayList -> {
                });
            } else if (connectionType.equalsIgnoreCase(Constants.GOOGLE_CONNECTION_TYPE)) {
                findEventsFromTheCalendar.setExchangeService(null);
                findEventsFromTheCalendar.setGoogleService(googleService);
                findEventsFromTheCalendar.setSharedPreferences(sharedPreferences);
                // Only the Google path passes a calendar ID.
                findEventsFromTheCalendar.setSelectedGoogleCalendarID(selectedGoogleCalendarID);

                // eventOrganizerFromWeb is assigned inside the if above, so it is not effectively
                // final and a lambda cannot capture it. This final copy can be captured.
                String organizerFromWeb = eventOrganizerFromWeb;
                findEventsFromTheCalendar.startSearch(eventsInfoArrayList -> sendEventsInfoToBookingWebsite(eventsInfoArrayList, organizerFromWeb));
            }
        }
    }

    /**
     * Turns the found events into one tagged string, one record per event, and hands it with the
     * organizer to FlightBoardOnBackend for sending.
     */
    private void sendEventsInfoToBookingWebsite(List<EventsInfo> eventsInfoArrayList, String eventOrganizerFromWeb) {
        // On a null or empty list nothing is built or sent.
        if (eventsInfoArrayList != null && eventsInfoArrayList.size() > 0) {
            StringBuilder searchAllEventsResults = new StringBuilder();
            // Appended after each record as the separator between events.
            String nextTag = activity.getString(R.string.nextTag);

            for (EventsInfo eventsInfo : eventsInfoArrayList) {
                // Every record repeats the same room name from preferences, or "Room Name" if none
                // is stored.
                searchAllEventsResults.append(activity.getString(R.string.roomNameBeginTag) + sharedPreferences.getString("roomName", "Room Name") + activity.getString(R.string.roomNameFinishTag));
                searchAllEventsResults.append(activity.getString(R.string.eventOrganizerNameBeginTag) + eventsInfo.getOrganizerName() + activity.getString(R.string.eventOrganizerNameFinishTag));
                searchAllEventsResults.append(activity.getString(R.string.eventOrganizerEmailBeginTag) + eventsInfo.getOrganizerEmail() + activity.getString(R.string.eventOrganizerEmailFinishTag));
                // The start and end values reuse the tag pairs the request used, so the website
                // reads them back in the same form.
                searchAllEventsResults.append(activity.getString(R.string.eventStartDateBeginTag) + eventsInfo.getStartDateAndTimeInMillis() + activity.getString(R.string.eventStartDateFinishTag));
                searchAllEventsResults.append(activity.getString(R.string.eventEndDateBeginTag) + eventsInfo.getEndDateAndTimeInMillis() + activity.getString(R.string.eventEndDateFinishTag));
                searchAllEventsResults.append(activity.getString(R.string.eventRealIdInCloudBeginTag) + eventsInfo.getEventID() + activity.getString(R.string.eventRealIdInCloudFinishTag));
                searchAllEventsResults.append(activity.getString(R.string.eventReservationSourceBeginTag) + eventsInfo.getReservationSource() + activity.getString(R.string.eventReservationSourceFinishTag));
                searchAllEventsResults.append(activity.getString(R.string.eventSubjectBeginTag) + eventsInfo.getSubject() + activity.getString(R.string.eventSubjectFinishTag));
                searchAllEventsResults.append(activity.getString(R.string.eventDescriptionBeginTag) + eventsInfo.getDescription() + activity.getString(R.string.eventDescriptionFinishTag));
                searchAllEventsResults.append(activity.getString(R.string.eventStatusBeginTag) + eventsInfo.getEventStatus() + activity.getString(R.string.eventStatusFinishTag));
                searchAllEventsResults.append(nextTag);

                Log.d("findAllEvent", "\n\nEvent : getOrganizerName : " + eventsInfo.getOrganizerName() + ", getOrganizerEmail : " + eventsInfo.getOrganizerEmail() + ", getStartDateAndTimeInMillis : " + eventsInfo.getStartDateAndTimeInMillis() +
                        ", getEndDateAndTimeInMillis : " + eventsInfo.getEndDateAndTimeInMillis() + ", getEventID : " + eventsInfo.getEventID() + ", getReservationSource : " + eventsInfo.getReservationSource() + ", getSubject : " + eventsInfo.getSubject() +
                        ", getDescription : " + eventsInfo.getDescription() + ", getEventStatus : " + eventsInfo.getEventStatus());
            }

            // Created only after the loop finishes, so one send carries every event for the day.
            FlightBoardOnBackend flightBoardOnBackend = new FlightBoardOnBackend();
            flightBoardOnBackend.setSharedPreferences(sharedPreferences);
            flightBoardOnBackend.setActivity(activity);
            flightBoardOnBackend.setContext(context);
            flightBoardOnBackend.setEventOrganizerFromWeb(eventOrganizerFromWeb);
            flightBoardOnBackend.setSearchAllEventsResults(searchAllEventsResults);

            flightBoardOnBackend.sendResultsForFlightBoard();
        }
    }

    /**********************************************************************************************/
    // Getter/Setter
    /**********************************************************************************************/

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

    public String getRequestFromBookingWebsite() {
        return requestFromBookingWebsite;
    }

    public void setRequestFromBookingWebsite(String requestFromBookingWebsite) {
        this.requestFromBookingWebsite = requestFromBookingWebsite;
    }

    public String getConnectionType() {
        return connectionType;
    }

    public void setConnectionType(String connectionType) {
        this.connectionType = connectionType;
    }

    public Service getExchangeService() {
        return exchangeService;
    }

    public void setExchangeService(Service exchangeService) {
        this.exchangeService = exchangeService;
    }

    public String getIsExchangeResource() {
        return IsExchangeResource;
    }

    public void setIsExchangeResource(String isExchangeResource) {
        IsExchangeResource = isExchangeResource;
    }

    public String getExgResource() {
        return ExgResource;
    }

    public void setExgResource(String exgResource) {
        ExgResource = exgResource;
    }

    public Calendar getGoogleService() {
        return googleService;
    }

    public void setGoogleService(Calendar googleService) {
        this.googleService = googleService;
    }

    public String getSelectedGoogleCalendarID() {
        return selectedGoogleCalendarID;
    }

    public void setSelectedGoogleCalendarID(String selectedGoogleCalendarID) {
        this.selectedGoogleCalendarID = selectedGoogleCalendarID;
    }
}
