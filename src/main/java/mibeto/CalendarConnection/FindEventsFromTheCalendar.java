/*
 * Loads the events of one local calendar day from an Exchange service or from a Google Calendar
 * service, and converts them into EventsInfo objects for a callback. Callers set the services,
 * activity, preferences and day through setters, most of which write static fields shared by every
 * instance and every running search. They then call startSearch, which runs findEvents on an
 * AsyncTask and delivers the list, or null on failure, to the callback on the UI thread. Each
 * description is parsed by getInfoFromDescription for tagged organizer details and the reservation
 * source. Organizer names are replaced from MainActivity's employee map when the email matches.
 */
package mibeto.CalendarConnection;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.util.Log;

import com.google.api.client.util.DateTime;
import com.google.api.services.calendar.Calendar;
import com.google.api.services.calendar.model.Event;
import com.google.api.services.calendar.model.Events;
import com.syterel.exchange.Appointment;
import com.syterel.exchange.AppointmentPropertyPath;
import com.syterel.exchange.CalendarView;
import com.syterel.exchange.FindItemResponse;
import com.syterel.exchange.Item;
import com.syterel.exchange.Mailbox;
import com.syterel.exchange.Service;
import com.syterel.exchange.StandardFolder;
import com.syterel.exchange.StandardFolderId;

import mibeto.MeetingRoomSchedule.EmployeesList;
import mibeto.MeetingRoomSchedule.MainActivity;
import mibeto.MeetingRoomSchedule.R;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.Map;

public class FindEventsFromTheCalendar {

    /**
     * Static field, so the last activity set is used by every search. findEvents reads it on the
     * background thread to resolve string resources.
     */
    private static Activity activity;
    private static Context context;
    /**
     * Read in findEvents for the "delegateAccessPurchased" flag.
     */
    private static SharedPreferences sharedPreferences;

    private String requestFromBookingWebsite;
    private String connectionType;

    /**
     * Exchange takes precedence: googleService is queried only while this field is null.
     */
    private static Service exchangeService;
    /**
     * Expected to be "true" or "false"; it decides whether the search uses the account's own
     * calendar or the room mailbox in ExgResource.
     */
    private static String IsExchangeResource = "";
    /**
     * Mailbox address whose calendar is searched in the delegate resource case.
     */
    private static String ExgResource = "";
    private static Calendar googleService;
    /**
     * Calendar ID passed to the Google events().list request.
     */
    private static String selectedGoogleCalendarID = "";
    private String slotDuration = "";
    private String searchStartTimeInMillis = "";
    private String searchRoom = "";
    /**
     * A millisecond timestamp, kept as a string, that can point to any time within the wanted day.
     */
    private static String eventsDayInMillisString = "";

    /**
     * Returns at once. The result arrives later through the listener on the UI thread.
     */
    public void startSearch(EventsInfoSearchCallback listener) {
        new startSearchTask(listener).execute();
    }

    /**
     * A static nested task holds no reference to the outer instance, so it works only on the
     * class's static fields.
     */
    private static class startSearchTask extends AsyncTask<Void, Void, List<EventsInfo>> {

        private EventsInfoSearchCallback listener;

        private WeakReference<Context> contextWeakRef;

        startSearchTask(EventsInfoSearchCallback callback){
            this.listener = callback;
            contextWeakRef = new WeakReference<>(context);
        }

        @Override
        protected List<EventsInfo> doInBackground(Void... arg0) {
            // Runs on a worker thread, which is where the network calls in findEvents take place.
            return findEvents();
        }

        @Override
        protected void onPostExecute(List<EventsInfo> eventsInfoList) {

            // contextWeakRef is always assigned in the constructor, so the listener is always
            // called, with null if the search failed.
            if(contextWeakRef!=null) {
                    listener.onEventsInfoFound(eventsInfoList);
            }

        }
    }

    /**
     * Receives an empty list for a day without events, and null when the search failed.
     */
    public interface EventsInfoSearchCallback {
        void onEventsInfoFound(List<EventsInfo> eventsInfoList);
    }


    /**
     * Returns the events of the local calendar day that contains eventsDayInMillisString. Exchange
     * is used when both services are set. Any failure outside the item loops returns null, so that
     * a failed search is not taken for a day without events.
     */
    private static List<EventsInfo> findEvents(){
        // Filled in as items are read. Items whose conversion throws are logged and left out, and
        // the rest of the day is still returned.
        final List<EventsInfo> eventsInfoList= new ArrayList<EventsInfo>();
        try {
            java.util.Calendar FromDate = java.util.Calendar.getInstance();
            java.util.Calendar ToDate = java.util.Calendar.getInstance();

            // An empty or non-numeric string throws here, and the outer catch returns null.
            long eventDayMillis = Long.parseLong(eventsDayInMillisString);

            FromDate.setTimeInMillis(eventDayMillis);
            // FromDate becomes local midnight of the given day, and ToDate the following midnight.
            // A timestamp at 14:30 gives the range from 00:00 that day to 00:00 the next day.
            // add(DATE, 1) also rolls over month and year ends.
            FromDate.set(java.util.Calendar.HOUR_OF_DAY,0);
            FromDate.set(java.util.Calendar.MINUTE,0);
            FromDate.set(java.util.Calendar.SECOND,0);
            FromDate.set(java.util.Calendar.MILLISECOND,0);


            ToDate.setTimeInMillis(eventDayMillis);
            ToDate.add(java.util.Calendar.DATE,1);//add a day to get the events from today --> tomorrow morning
            ToDate.set(java.util.Calendar.HOUR_OF_DAY,0);
            ToDate.set(java.util.Calendar.MINUTE,0);
            ToDate.set(java.util.Calendar.SECOND,0);
            ToDate.set(java.util.Calendar.MILLISECOND,0);

            FindItemResponse findItemResponse = null;
            if (exchangeService != null) {
                Date start = FromDate.getTime();
                Date end = ToDate.getTime();

                CalendarView calendarView = new CalendarView(start, end);
                // The own calendar is searched when the delegate flag is "false" and the account
                // is a resource, or when it is not a resource. With the flag set to anything else
                // and IsExchangeResource "true", the room's mailbox is searched. Example: the flag
                // "true" and the resource "true" fall through to the third branch.
                if("false".equalsIgnoreCase(sharedPreferences.getString("delegateAccessPurchased", "false"))&& IsExchangeResource.equalsIgnoreCase("true")) {
                    findItemResponse = exchangeService.findItem(StandardFolder.CALENDAR, AppointmentPropertyPath.getAllPropertyPaths(), calendarView);
                }else if( IsExchangeResource.equalsIgnoreCase("false")) {
                    findItemResponse = exchangeService.findItem(StandardFolder.CALENDAR, AppointmentPropertyPath.getAllPropertyPaths(), calendarView);
                }else if(IsExchangeResource.equalsIgnoreCase("true")){
                    Mailbox mailbox = new Mailbox(ExgResource);
                    StandardFolderId calendarId = new StandardFolderId(StandardFolder.CALENDAR, mailbox);
                    findItemResponse = exchangeService.findItem(calendarId, AppointmentPropertyPath.getAllPropertyPaths(), calendarView);
                }else{
                    //No room exchange connection
                }

                // If IsExchangeResource is neither "true" nor "false", findItemResponse is still
                // null here. The NullPointerException is caught below and null is returned.
                int totalEvents = findItemResponse.getItems().size();



                // Only Appointment items are converted; other item types are skipped.
                for(int e = 0; e < findItemResponse.getItems().size();e++)
                {
                    if(findItemResponse.getItems().get(e) instanceof Appointment) {

                        try {
                            Item item = (Item) findItemResponse.getItems().get(e);
                            EventsInfo eventsInfo = new EventsInfo();
                            if(((Appointment) item).getStartTime()!=null) {
                                eventsInfo.setStartDateAndTimeInMillis(((Appointment) item).getStartTime().getTime());
                            }
                            if(((Appointment) item).getEndTime()!=null) {
                                eventsInfo.setEndDateAndTimeInMillis(((Appointment) item).getEndTime().getTime());
                            }
                            if(((Appointment) item).getOrganizer()!=null && ((Appointment) item).getOrganizer().getName()!=null) {
                                eventsInfo.setOrganizerName(((Appointment) item).getOrganizer().getName());
                            }
                            if(((Appointment) item).getOrganizer()!=null && ((Appointment) item).getOrganizer().getEmailAddress()!=null) {
                                eventsInfo.setOrganizerEmail(((Appointment) item).getOrganizer().getEmailAddress());
                                // A name found in the employee list replaces the name reported by
                                // the server.
                                eventsInfo.setOrganizerName(checkOrganizerNameInEmployeeList(eventsInfo.getOrganizerName(),eventsInfo.getOrganizerEmail()));
                            }
                            if(item.getSubject()!=null) {
                                eventsInfo.setSubject(item.getSubject());
                            }
                            if(item.getTextBody() !=null && item.getTextBody().getText() !=null){
                                // Parsed values are read by position: description, organizer name,
                                // organizer email, reservation source.
                                List<String> updatedInfoAfterCheckDescription = getInfoFromDescription(item.getTextBody().getText(),eventsInfo.getOrganizerName(),eventsInfo.getOrganizerEmail());
                                eventsInfo.setDescription(updatedInfoAfterCheckDescription.get(0));
                                eventsInfo.setOrganizerName(updatedInfoAfterCheckDescription.get(1));
                                eventsInfo.setOrganizerEmail(updatedInfoAfterCheckDescription.get(2));
                                eventsInfo.setReservationSource(updatedInfoAfterCheckDescription.get(3));
                            }
                            if(((Appointment) item).getLocation()!=null) {
                                eventsInfo.setLocation(((Appointment) item).getLocation());
                            }
                            if(item.getTextBody() !=null && item.getTextBody().getText() !=null){
                                eventsInfo.setDescription(item.getTextBody().getText());
                            }
                            if(((Appointment) item).getMeetingStatus()!=null) {
                                eventsInfo.setEventStatus(((Appointment) item).getMeetingStatus().toString());
                            }
                            // The Exchange item id is kept as the event ID.
                            eventsInfo.setEventID(item.getItemId().getId());

                            eventsInfoList.add(eventsInfo);
                        } catch (Exception e1) {
                            e1.printStackTrace();
                            Log.d("findAllEvent","Exception event loop: "+e1);
                        }
                    }
                }
            }else if (googleService != null) {
                DateTime min = new DateTime(FromDate.getTime());
                DateTime max = new DateTime(ToDate.getTime());
                Events events;

                // setSingleEvents(true) expands recurring events into separate instances, which
                // the Google API requires for ordering by startTime. The time zone is set to the
                // device's zone so returned times match the local day range.
                events = googleService.events().list(selectedGoogleCalendarID)
                        .setTimeMin(min)
                        .setTimeMax(max)
                        .setOrderBy("startTime")
                        .setTimeZone(java.util.Calendar.getInstance().getTimeZone().getID())
                        .setSingleEvents(true).execute();

                // A null or empty item list leaves eventsInfoList empty, so an empty list is
                // returned.
                List<Event> items = events.getItems();
                if (items != null && items.size() > 0) {
                    for (Event event : items) {
                        try {
                            EventsInfo eventsInfo = new EventsInfo();
                            if (event.getStart().getDateTime() != null) {
                                eventsInfo.setStartDateAndTimeInMillis(event.getStart().getDateTime().getValue());
                            } else {
                                // All-day events carry only a date. Subtracting the default zone
                                // offset moves a value at UTC midnight to local midnight: at
                                // UTC+2, 00:00 UTC minus two hours is 22:00 UTC, which is 00:00
                                // local.
                                eventsInfo.setStartDateAndTimeInMillis(event.getStart().getDate().getValue() - java.util.TimeZone.getDefault().getOffset(event.getStart().getDate().getValue()));
                            }
                            if (event.getEnd().getDateTime() != null) {
                                eventsInfo.setEndDateAndTimeInMillis(event.getEnd().getDateTime().getValue());
                            } else {
                                // Same conversion for the end date of an all-day event.
                                eventsInfo.setEndDateAndTimeInMillis(event.getEnd().getDate().getValue() - java.util.TimeZone.getDefault().getOffset(event.getEnd().getDate().getValue()));
                            }
                            if (event.getOrganizer() != null && event.getOrganizer().getDisplayName() != null) {
                                eventsInfo.setOrganizerName(event.getOrganizer().getDisplayName());
                            }
                            if (event.getOrganizer() != null && event.getOrganizer().getEmail() != null) {
                                eventsInfo.setOrganizerEmail(event.getOrganizer().getEmail());
                                // The organizer name is replaced when the email is found in the
                                // employee list.
                                eventsInfo.setOrganizerName(checkOrganizerNameInEmployeeList(eventsInfo.getOrganizerName(),eventsInfo.getOrganizerEmail()));
                            }
                            if (event.getSummary() != null) {
                                eventsInfo.setSubject(event.getSummary());
                            }
                            if (event.getDescription() != null) {

                                List<String> updatedInfoAfterCheckDescription = getInfoFromDescription(event.getDescription(),eventsInfo.getOrganizerName(),eventsInfo.getOrganizerEmail());
                                eventsInfo.setDescription(updatedInfoAfterCheckDescription.get(0));
                                eventsInfo.setOrganizerName(updatedInfoAfterCheckDescription.get(1));
                                eventsInfo.setOrganizerEmail(updatedInfoAfterCheckDescription.get(2));
                                eventsInfo.setReservationSource(updatedInfoAfterCheckDescription.get(3));
                            }
                            if (event.getLocation() != null) {
                                eventsInfo.setLocation(event.getLocation());
                            }
                            if (event.getDescription() != null) {
                                eventsInfo.setDescription(event.getDescription());
                            }
                            eventsInfo.setEventID(event.getId());
                            // The Google status string is stored as given. Exchange events store
                            // their meeting status instead.
                            eventsInfo.setEventStatus(event.getStatus());
                            eventsInfoList.add(eventsInfo);

                        } catch (Exception e1) {
                            e1.printStackTrace();
                            Log.d("findAllEvent","Exception event loop: "+e1);
                        }

                    }
                }
            }
        }catch (Exception e){
            e.printStackTrace();
            Log.d("findAllEvent","Exception findEvents: "+e);
            return null;
        }
        return eventsInfoList;
    }

    /**
     * Pulls an organizer name and an organizer email from tagged segments of the description,
     * removes those segments from the text, and picks the reservation source. The tags come from
     * string resources. On any exception, the values found up to that point are returned, and the
     * source stays empty. The caller reads the four values from the returned list by index.
     */
    private static List<String> getInfoFromDescription(String eventDescription,String organizerName, String organizerEmail){
        String tmpStr;
        String eventDescription_new = eventDescription;
        String organizerName_new = organizerName;
        String organizerEmail_new = organizerEmail;

        String ReservationSource = "";
        try{
            // Both tags are searched in lower case, so tags in any letter case count as present.
            if(eventDescription.toLowerCase().contains(activity.getString(R.string.createdByStartTag).toLowerCase())   //remove the created by tag from the text body
                    && eventDescription.toLowerCase().contains(activity.getString(R.string.createdByEndTag).toLowerCase())) {
                // The name is the text between the start tag and the first end tag. With tags S
                // and E, the text "notes SRoom teamE" gives the name "Room team".
                organizerName_new = eventDescription.substring(eventDescription.toLowerCase().indexOf(activity.getString(R.string.createdByStartTag).toLowerCase())+ activity.getString(R.string.createdByStartTag).length(), eventDescription.toLowerCase().indexOf(activity.getString(R.string.createdByEndTag).toLowerCase()));
                // Only the segment with a single leading space is removed. In the example, "notes
                // SRoom teamE" becomes "notes".
                eventDescription_new = eventDescription_new.replace (" "+activity.getString(R.string.createdByStartTag)+organizerName_new+ activity.getString(R.string.createdByEndTag),"");
            }

            if(eventDescription_new.toLowerCase().contains(activity.getString(R.string.organizerEmailStartTag).toLowerCase())   //remove the organizer email tag from the text body
                    && eventDescription_new.toLowerCase().contains(activity.getString(R.string.organizerEmailEndTag).toLowerCase())) {
                tmpStr = eventDescription_new.substring(eventDescription_new.indexOf(activity.getString(R.string.organizerEmailStartTag))+ activity.getString(R.string.organizerEmailStartTag).length(), eventDescription_new.indexOf(activity.getString(R.string.organizerEmailEndTag)));
                // An empty email tag keeps the organizer email passed in, but the empty tag
                // segment is still removed from the text.
                if(!tmpStr.equalsIgnoreCase("")) {//if not empty then use the info from the description
                    organizerEmail_new = tmpStr;
                }
                eventDescription_new = eventDescription_new.replace (" "+activity.getString(R.string.organizerEmailStartTag)+tmpStr+ activity.getString(R.string.organizerEmailEndTag),"");
            }

            // The name from the description tag can still be replaced by the employee list entry
            // for the email.
            if (!organizerEmail_new.equalsIgnoreCase("")) {//if found the email then check the list for name
                organizerName_new = checkOrganizerNameInEmployeeList(organizerName_new, organizerEmail_new);
            }

            // The source is judged from the text after the tag segments have been removed.
            ReservationSource = checkReservationSourceInfoFromDescription(eventDescription_new);

        }catch (Exception e){
            e.printStackTrace();
            Log.d("findAllEvent","Exception getInfoFromDescription: "+e);
        }

        return Arrays.asList(eventDescription_new, organizerName_new, organizerEmail_new,ReservationSource);
    }

    /**
     * Scans MainActivity.employeesListMap for an entry whose email equals organizerEmail, ignoring
     * case, and returns that employee's name. The first match wins. With no match, or when the map
     * is null or empty, the given name is returned unchanged. organizerEmail must not be null.
     */
    private static String checkOrganizerNameInEmployeeList(String organizerName, String organizerEmail){
        String organizerName_new = organizerName;
        if(MainActivity.employeesListMap!=null && MainActivity.employeesListMap.size()!=0) {
            for (Map.Entry<String, EmployeesList> entry : MainActivity.employeesListMap.entrySet()) {
                if (MainActivity.employeesListMap.get(entry.getKey()).getEmployeeEmail() != null) {
                    if (organizerEmail.equalsIgnoreCase(MainActivity.employeesListMap.get(entry.getKey()).getEmployeeEmail())) {//if found the email
                        organizerName_new = MainActivity.employeesListMap.get(entry.getKey()).getEmployeeName();
                        break; //stop the loop
                    }
                }
            }
        }
        return organizerName_new;
    }

    /**
     * Checks are made in order and ignore case. A MainActivityMessage27 or createdFromTab marker
     * gives MainActivityMessage27. Otherwise, a websiteBookings marker gives websiteBookings, and
     * anything else gives directBookings.
     */
    private static String checkReservationSourceInfoFromDescription(String eventDescription){
        String reservationSource = activity.getString(R.string.directBookings);//default source is via calendar web
        if (eventDescription.toLowerCase().contains(activity.getString(R.string.MainActivityMessage27).toLowerCase())
                || eventDescription.toLowerCase().contains(activity.getString(R.string.createdFromTab).toLowerCase()))
        {
            reservationSource = activity.getString(R.string.MainActivityMessage27);
        } else if (eventDescription.toLowerCase().contains(activity.getString(R.string.websiteBookings).toLowerCase())) {
            reservationSource = activity.getString(R.string.websiteBookings);
        }
        return reservationSource;
    }

    public Activity getActivity() {
        return activity;
    }

    /**
     * This setter and the other setters for static fields write shared state, so a value set
     * through one instance is seen by every instance and by searches already running.
     */
    public void setActivity(Activity activity) {
        this.activity = activity;
    }

    public Context getContext() {
        return context;
    }

    /**
     * Read by startSearchTask when the task is created.
     */
    public void setContext(Context context) {
        this.context = context;
    }

    public SharedPreferences getSharedPreferences() {
        return sharedPreferences;
    }

    public void setSharedPreferences(SharedPreferences sharedPreferences) {
        this.sharedPreferences = sharedPreferences;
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

    /**
     * While this is set, googleService is not used by findEvents.
     */
    public void setExchangeService(Service exchangeService) {
        this.exchangeService = exchangeService;
    }

    public String getIsExchangeResource() {
        return IsExchangeResource;
    }

    /**
     * Compared without regard to case against "true" and "false" in findEvents.
     */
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

    public String getSlotDuration() {
        return slotDuration;
    }

    public void setSlotDuration(String slotDuration) {
        this.slotDuration = slotDuration;
    }

    public String getSearchStartTimeInMillis() {
        return searchStartTimeInMillis;
    }

    public void setSearchStartTimeInMillis(String searchStartTimeInMillis) {
        this.searchStartTimeInMillis = searchStartTimeInMillis;
    }

    public String getSearchRoom() {
        return searchRoom;
    }

    public void setSearchRoom(String searchRoom) {
        this.searchRoom = searchRoom;
    }

    public String getEventsDayInMillisString() {
        return eventsDayInMillisString;
    }

    /**
     * Must hold a numeric string before startSearch runs, because findEvents parses it with
     * Long.parseLong.
     */
    public void setEventsDayInMillisString(String eventsDayInMillisString) {
        this.eventsDayInMillisString = eventsDayInMillisString;
    }
}
