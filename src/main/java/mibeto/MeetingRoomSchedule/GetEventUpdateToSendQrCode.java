/*
 * Reports calendar changes for a meeting room to a backend HTTP endpoint. A caller first supplies
 * the context, preferences, Exchange service and change lists through the setters, then calls
 * readExchangeEventAttendees or readGoogleEventAttendees, which start one background thread for
 * each non-empty list of created, updated or deleted events. Created and updated events are
 * expanded into an organizer plus parallel lists of attendee emails, names and response statuses,
 * with missing names looked up in MainActivity.employeesListMap, and events that ended too long
 * ago are dropped. Deleted events are reported by id alone, and every report goes out as one GET
 * request queued on a shared Volley queue.
 */
package mibeto.MeetingRoomSchedule;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.net.Uri;
import android.util.Log;

import androidx.appcompat.app.AppCompatActivity;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.google.api.services.calendar.Calendar;
import com.google.api.services.calendar.model.Event;
import com.syterel.exchange.Appointment;
import com.syterel.exchange.AppointmentPropertyPath;
import com.syterel.exchange.Item;
import com.syterel.exchange.ItemId;
import com.syterel.exchange.PropertyPath;
import com.syterel.exchange.Service;

import mibeto.roomdisplay.powerbutton.AppContext;

import java.net.URI;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class GetEventUpdateToSendQrCode extends AppCompatActivity {


    /**
     * Used only for string resource lookups: tag markers, source labels and endpoint URLs. It must
     * be set before either read method runs, or each lookup throws and the per-item catch blocks
     * swallow it.
     */
    private Context context;
    private Activity activity;


    /**
     * Supplies the stored settings read on the worker threads: Exchange user and resource
     * mailboxes, the selected Google calendar id, the QR scanner choice, the on-premise server
     * address and the device and room fields added to the request.
     */
    private SharedPreferences sharedPreferences;

    /**
     * Client used by getCreatedEventsExchange to load each changed appointment with the properties
     * it needs. The deletion path never touches it.
     */
    private Service exchangeService;

    private Calendar googleService;

    private String googleCalendarId;




    //for MS exchange server events
    private List<Item> newEvents;
    /**
     * Deleted Exchange items are held as ids only, and getDeletedEventsExchange sends just that id
     * without loading the appointment.
     */
    private List<ItemId>deletedEvents;
    private List<Item>updatedEvents;

    //for Google Calendar events
    private List<Event> eventsItemsGoogle;
    /**
     * Created, updated and deleted Google events are full Event objects, but the deletion path
     * reads nothing from them except getId.
     */
    private List<Event>newEventsGoogle;
    private List<Event> deletedEventsGoogle;
    private List<Event>updatedEventsGoogle;

    /**
     * Has no arguments; all collaborators and change lists are injected through the setters below
     * before a read method is called.
     */
    public GetEventUpdateToSendQrCode() {
    }







    ////////////////////////////////////////////////////// For MS Exchange Server /////////////////////////////////////////////////////////////////////////////////////////////

    public void readExchangeEventAttendees(){


        // Each list gets its own thread, so created, updated and deleted batches run concurrently
        // and their backend requests may arrive in any order. The run methods read the fields when
        // they execute, not when started, so calling a setter just after this method can change
        // which list a thread sees.
        if(newEvents!=null&&newEvents.size()>0){
            new Thread(){
                @Override
                public void run() {
                    // Thread was created without a Runnable, so super.run() does nothing; the real
                    // work is the call that follows.
                    super.run();

                    //for created events
                    getCreatedEventsExchange(newEvents,"update");
                    Log.d("qrcodeToEvents", "readCreatedExchangeEventAttendees ");
                }
            }.start();
        }
        if(updatedEvents!=null&&updatedEvents.size()>0){
            new Thread(){
                @Override
                public void run() {
                    super.run();
                    //for update in events
                    Log.d("qrcodeToEvents", "readUpdatedExchangeEventAttendees ");
                    getCreatedEventsExchange(updatedEvents,"update");
                }
            }.start();
        }
        // Deleted items go through a separate path because only ids are available for them.
        if(deletedEvents!=null&&deletedEvents.size()>0){
            new Thread(){
                @Override
                public void run() {
                    super.run();
                    //for deleted events
                    Log.d("qrcodeToEvents", "readDeletedExchangeEventAttendees ");
                    getDeletedEventsExchange(deletedEvents);
                }
            }.start();
        }


    }
    /**
     * Walks the Exchange items, loads each one as an Appointment, collects organizer and attendee
     * data and sends one backend request per item, unless the ended-event check drops it. The
     * eventMode argument is passed through unchanged as the eventMode query parameter.
     */
    private void getCreatedEventsExchange(List<Item>newEventsItems,String eventMode) {
        for (int i =0;i<newEventsItems.size();i++){
            // The try sits inside the loop, so a failure while loading or reading one appointment
            // is logged and the loop moves on to the next item.
            try {

                // Fresh lists for every item; the three are filled in step, one entry per kept
                // attendee, so index k in each refers to the same person.
                List<String>eventAttendeeEmails =new ArrayList<>();
                List<String>eventAttendeeNames = new ArrayList<>();
                List<String>eventAttendeeStatus = new ArrayList<>();
                // TEXT_BODY is requested because the body is scanned for organizer tags, source
                // labels and release markers. Without it those checks see an empty body.
                List<PropertyPath> propertiesToLoad = new ArrayList<>();
                propertiesToLoad.add(AppointmentPropertyPath.ORGANIZER);
                propertiesToLoad.add(AppointmentPropertyPath.OPTIONAL_ATTENDEES);
                propertiesToLoad.add(AppointmentPropertyPath.REQUIRED_ATTENDEES);
                propertiesToLoad.add(AppointmentPropertyPath.TEXT_BODY);
                propertiesToLoad.add(AppointmentPropertyPath.LAST_MODIFIED_TIME);
                propertiesToLoad.add(AppointmentPropertyPath.SUBJECT);
                propertiesToLoad.add(AppointmentPropertyPath.START_TIME);
                propertiesToLoad.add(AppointmentPropertyPath.END_TIME);

                // Loads the appointment for this item id with only the listed properties; any
                // failure lands in the per-item catch at the bottom of the loop.
                Appointment appointment = exchangeService.getAppointment(newEventsItems.get(i).getItemId(),propertiesToLoad);
                Log.d("qrcodeToEvents", "87 ");
                // Every field starts as an empty string and is overwritten only when the
                // appointment supplies a value, so the request never receives null for these
                // parameters.
                String eventId = "";
                try {
                    if (appointment.getItemId()!=null){
                        eventId = appointment.getItemId().getId();
                        Log.d("qrcodeToEvents", "subject: " + appointment.getSubject());
                    }
                } catch (Exception e) {
                    Log.d("qrcodeToEvents", "94 exp " + e);
                    e.printStackTrace();
                }
                String eventName = "";
                try {
                    if (appointment.getSubject()!=null){
                        eventName = appointment.getSubject();
                        Log.d("qrcodeToEvents", "subject: " + appointment.getSubject());
                    }
                } catch (Exception e) {
                    Log.d("qrcodeToEvents", "94 exp " + e);
                    e.printStackTrace();
                }
                String eventStart = "";
                try {
                    if (appointment.getStartTime()!=null){
                        Log.d("qrcodeToEvents", "start: " + appointment.getStartTime().getTime());
                        // Times are sent as epoch milliseconds in decimal text, which is also what
                        // the Google path produces, so the backend receives one format from both
                        // sources.
                        eventStart = String.valueOf(appointment.getStartTime().getTime());

                    }
                } catch (Exception e) {
                    Log.d("qrcodeToEvents", "102 exp " + e);
                    e.printStackTrace();
                }
                String eventEnd = "";
                try {
                    if (appointment.getEndTime()!=null){
                        Log.d("qrcodeToEvents", "end: " + appointment.getEndTime().getTime());
                        eventEnd = String.valueOf(appointment.getEndTime().getTime());
                    }
                } catch (Exception e) {
                    Log.d("qrcodeToEvents", "110 exp " + e);
                    e.printStackTrace();
                }
                try {
                    if (appointment.getLastModifiedTime()!=null){
                        Log.d("qrcodeToEvents", "modified time: " + appointment.getLastModifiedTime().getTime());

                        String eventModifiedTimeInMillis = String.valueOf(appointment.getLastModifiedTime().getTime());

                    }
                } catch (Exception e) {
                    Log.d("qrcodeToEvents", "110 exp " + e);
                    e.printStackTrace();
                }
                String eventBody = "";
                String eventOrganizerEmail = "";
                String eventSource = "";
                try {
                    if (appointment.getTextBody()!=null){
                        if (appointment.getTextBody().getText()!=null){
                            eventBody = String.valueOf(appointment.getTextBody().getText());
                            Log.d("qrcodeToEvents", "eventBody: " + eventBody);
                            // Presence of the tags is tested case-insensitively. The email is then
                            // cut from the text between the start tag and the end tag, taking an
                            // offset of 15 from where the start tag begins.
                            if (eventBody.toLowerCase().contains(context.getString(R.string.organizerEmailStartTag).toLowerCase())&&eventBody.toLowerCase().contains(context.getString(R.string.organizerEmailEndTag).toLowerCase())){
                                // Any exception from substring here is caught below, leaving
                                // eventOrganizerEmail empty so the organizer falls back to the
                                // appointment's own organizer.
                                eventOrganizerEmail = eventBody.substring(eventBody.indexOf(context.getString(R.string.organizerEmailStartTag))+ 15,eventBody.indexOf(context.getString(R.string.organizerEmailEndTag)));
                            }
                            // The source label is chosen in a fixed order: the
                            // MainActivityMessage27 text wins over the websiteBookings text when a
                            // body contains both; if it contains neither, the source stays empty.
                            eventSource = "";
                            if (eventBody.toLowerCase().contains(context.getString(R.string.MainActivityMessage27).toLowerCase())){
                                eventSource = context.getString(R.string.MainActivityMessage27);
                            }
                            else if (eventBody.toLowerCase().contains(context.getString(R.string.websiteBookings).toLowerCase())){
                                eventSource = context.getString(R.string.websiteBookings);
                            }
                        }
                        else {
                            Log.d("qrcodeToEvents", "eventBody: " + 192);
                        }
                    }else {
                        Log.d("qrcodeToEvents", "eventBody: " + 195);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // Builds "now minus five minutes" for comparison with the end time. Example: at
                // 10:00 the cutoff is 9:55, so an event ending at 9:50 is dropped unless its body
                // carries a release marker, while one ending at 9:57 is still reported.
                java.util.Calendar calendar = java.util.Calendar.getInstance();
                calendar.add(java.util.Calendar.MINUTE,-5);
                // Read outside any inner try, so a missing end time throws and the whole item is
                // skipped through the outer catch.
                long eventEndTimeInMillis = appointment.getEndTime().getTime();
                long currentMills = calendar.getTime().getTime();
                // events that ended more than five minutes ago are skipped unless they were released
                if (currentMills>=eventEndTimeInMillis&&!eventBody.contains(context.getString(R.string.releasedByStartTag))&&!eventBody.contains(context.getString(R.string.autoReleasedDurationStartTag))){
                    Log.d("qrcodeToEvents", " end time is greater");
                }
                else {
                    Log.d("qrcodeToEvents", " end time is earlier");

                    String eventOrganizerName = "";
                    try{
                        // An organizer email taken from the body takes priority; in that case only
                        // the employee map can supply the name, and the appointment's organizer is
                        // not consulted.
                        if (eventOrganizerEmail!=null&&!eventOrganizerEmail.equalsIgnoreCase("")){

                            // Linear scan of the shared employee map, matching email
                            // case-insensitively and stopping at the first hit; entries with a
                            // null email are skipped. With an empty or null map the name stays
                            // empty.
                            if (MainActivity.employeesListMap != null && MainActivity.employeesListMap.size() != 0) {
                                Set set = MainActivity.employeesListMap.entrySet();
                                Iterator iterator = set.iterator();
                                while (iterator.hasNext()) {
                                    Map.Entry mentry = (Map.Entry) iterator.next();
                                    if (MainActivity.employeesListMap.get(mentry.getKey()).getEmployeeEmail() != null && eventOrganizerEmail.equalsIgnoreCase(MainActivity.employeesListMap.get(mentry.getKey()).getEmployeeEmail())) {
                                        eventOrganizerName = MainActivity.employeesListMap.get(mentry.getKey()).getEmployeeName();
                                        break;
                                    }
                                }
                            }
                            Log.d("qrcodeToEvents", "event Organizer Name: " + eventOrganizerName);
                        }
                        else {
                            // No usable tagged email, so the appointment organizer's address is
                            // used instead and also becomes the eventOrganizerEmail sent to the
                            // backend.
                            if (appointment.getOrganizer().getEmailAddress() != null) {
                                eventOrganizerEmail = appointment.getOrganizer().getEmailAddress();
                                Log.d("qrcodeToEvents", "organizer: " + appointment.getOrganizer().getEmailAddress());

                                // A display name equal to the email address, ignoring case, is
                                // treated as no name, so the employee map is tried for a real one.
                                if (appointment.getOrganizer().getName() != null&&!appointment.getOrganizer().getName().equalsIgnoreCase(appointment.getOrganizer().getEmailAddress())) {
                                    eventOrganizerName = appointment.getOrganizer().getName();

                                } else {
                                    if (MainActivity.employeesListMap != null && MainActivity.employeesListMap.size() != 0) {
                                        Set set = MainActivity.employeesListMap.entrySet();
                                        Iterator iterator = set.iterator();
                                        while (iterator.hasNext()) {
                                            Map.Entry mentry = (Map.Entry) iterator.next();
                                            if (MainActivity.employeesListMap.get(mentry.getKey()).getEmployeeEmail() != null && eventOrganizerEmail.equalsIgnoreCase(MainActivity.employeesListMap.get(mentry.getKey()).getEmployeeEmail())) {
                                                eventOrganizerName = MainActivity.employeesListMap.get(mentry.getKey()).getEmployeeName();
                                                break;
                                            }
                                        }
                                    }
                                }
                                Log.d("qrcodeToEvents", "event Organizer Name: " + eventOrganizerName);
                            }
                        }
                    }catch (Exception e){
                        Log.d("qrcodeToEvents", "119 exp " + e);
                        e.printStackTrace();
                    }


                    try {
                        // Read once per attendee block; empty defaults mean that filter test only
                        // matches attendees whose address is also empty.
                        String ExchangeUserName = sharedPreferences.getString("ExchangeUser", "");
                        String ExchangeResourceName = sharedPreferences.getString("ExchangeResource","");
                        if (appointment.getRequiredAttendees()!=null){
                            if(appointment.getRequiredAttendees().size()>0){
                                for (int j = 0 ;j<appointment.getRequiredAttendees().size();j++){
                                    if (appointment.getRequiredAttendees().get(j).getMailbox()!=null){
                                        if (appointment.getRequiredAttendees().get(j).getMailbox().getEmailAddress()!=null){
                                            // Drops the organizer, the configured Exchange user, a
                                            // fixed resource mailbox address and the configured
                                            // Exchange resource, all compared case-insensitively.
                                            // Only the remaining attendees are reported.
                                            if (!appointment.getRequiredAttendees().get(j).getMailbox().getEmailAddress().equalsIgnoreCase(appointment.getOrganizer().getEmailAddress())
                                                    && !ExchangeUserName.equalsIgnoreCase(appointment.getRequiredAttendees().get(j).getMailbox().getEmailAddress())
                                                    && !"resource@bookings.example".equalsIgnoreCase(appointment.getRequiredAttendees().get(j).getMailbox().getEmailAddress())
                                                    && !ExchangeResourceName.equalsIgnoreCase(appointment.getRequiredAttendees().get(j).getMailbox().getEmailAddress())){

                                                String requiredAttendeeEmail = "";
                                                if (appointment.getRequiredAttendees().get(j).getMailbox().getEmailAddress()!=null){
                                                    requiredAttendeeEmail = appointment.getRequiredAttendees().get(j).getMailbox().getEmailAddress();

                                                }
                                                // Email, status and name are appended in this order
                                                // for each kept attendee, which keeps the three
                                                // lists the same length. An exception partway leaves
                                                // the lists with whatever was gathered, and the
                                                // request is still sent.
                                                eventAttendeeEmails.add(requiredAttendeeEmail);
                                                Log.d("qrcodeToEvents", "272 required Attendee Email: " + requiredAttendeeEmail);

                                                String attendeeStatus ="";
                                                if (appointment.getRequiredAttendees().get(j).getResponseType()!=null){
                                                    // The response type is sent as its toString text; an
                                                    // attendee without one gets an empty status so the
                                                    // lists stay aligned.
                                                    attendeeStatus = appointment.getRequiredAttendees().get(j).getResponseType().toString();
                                                }
                                                eventAttendeeStatus.add(attendeeStatus);
                                                Log.d("qrcodeToEvents", "273 required Attendee status: " + attendeeStatus);

                                                String requiredAttendeeName = "";
                                                // Same rule as for the organizer: a name identical
                                                // to the address does not count, and the employee
                                                // map is consulted instead.
                                                if (appointment.getRequiredAttendees().get(j).getMailbox().getName()!=null&&!appointment.getRequiredAttendees().get(j).getMailbox().getName().equalsIgnoreCase(appointment.getRequiredAttendees().get(j).getMailbox().getEmailAddress())){
                                                    requiredAttendeeName = appointment.getRequiredAttendees().get(j).getMailbox().getName();
                                                    Log.d("qrcodeToEvents", "271 required Attendee Name: " + requiredAttendeeName);
                                                }
                                                else {
                                                    if (!requiredAttendeeEmail.equalsIgnoreCase("")){
                                                        if (MainActivity.employeesListMap != null && MainActivity.employeesListMap.size() != 0) {
                                                            Set set = MainActivity.employeesListMap.entrySet();
                                                            Iterator iterator = set.iterator();
                                                            while (iterator.hasNext()) {
                                                                Map.Entry mentry = (Map.Entry) iterator.next();
                                                                if (MainActivity.employeesListMap.get(mentry.getKey()).getEmployeeEmail() != null && requiredAttendeeEmail.equalsIgnoreCase(MainActivity.employeesListMap.get(mentry.getKey()).getEmployeeEmail())) {
                                                                    requiredAttendeeName = MainActivity.employeesListMap.get(mentry.getKey()).getEmployeeName();
                                                                    break;
                                                                }
                                                            }
                                                        }
                                                        // The employee map entry may hold a null name, so it
                                                        // is normalised to an empty string before being
                                                        // added.
                                                        if (requiredAttendeeName==null){
                                                            requiredAttendeeName = "";
                                                        }

                                                    }
                                                    Log.d("qrcodeToEvents", "295 required Attendee Name: " + requiredAttendeeName);

                                                }
                                                // Added even when no name was found, so an empty
                                                // entry holds this attendee's position in the names
                                                // list.
                                                eventAttendeeNames.add(requiredAttendeeName);
                                            }
                                        }
                                    }
                                }

                            }
                        }


                    } catch (Exception e) {
                        Log.d("qrcodeToEvents", "135 getRequiredAttendees exception " + e);
                        e.printStackTrace();
                    }

                    // Optional attendees use the same exclusions and lookups as required ones.
                    // They are appended after the required attendees, so required people come
                    // first in each list.
                    try {
                        String ExchangeUserName = sharedPreferences.getString("ExchangeUser", "");
                        String ExchangeResourceName =sharedPreferences.getString("ExchangeResource","");
                        if (appointment.getOptionalAttendees()!=null){
                            if(appointment.getOptionalAttendees().size()>0){
                                for (int j = 0 ;j<appointment.getOptionalAttendees().size();j++){
                                    if (appointment.getOptionalAttendees().get(j).getMailbox()!=null){
                                        if (appointment.getOptionalAttendees().get(j).getMailbox().getEmailAddress()!=null){
                                            if (!appointment.getOptionalAttendees().get(j).getMailbox().getEmailAddress().equalsIgnoreCase(appointment.getOrganizer().getEmailAddress())
                                                    && !ExchangeUserName.equalsIgnoreCase(appointment.getOptionalAttendees().get(j).getMailbox().getEmailAddress())
                                                    && !"resource@bookings.example".equalsIgnoreCase(appointment.getOptionalAttendees().get(j).getMailbox().getEmailAddress())
                                                    && !ExchangeResourceName.equalsIgnoreCase(appointment.getOptionalAttendees().get(j).getMailbox().getEmailAddress())){
                                                String OptionalAttendeeEmail = "";
                                                if (appointment.getOptionalAttendees().get(j).getMailbox().getEmailAddress()!=null){
                                                    OptionalAttendeeEmail = appointment.getOptionalAttendees().get(j).getMailbox().getEmailAddress();
                                                }
                                                eventAttendeeEmails.add(OptionalAttendeeEmail);
                                                Log.d("qrcodeToEvents", "332 optional Attendee email: " + OptionalAttendeeEmail);


                                                String resonseStatus = "";
                                                if (appointment.getOptionalAttendees().get(j).getResponseType()!=null){
                                                    resonseStatus = appointment.getOptionalAttendees().get(j).getResponseType().toString();
                                                }
                                                eventAttendeeStatus.add(resonseStatus);
                                                Log.d("qrcodeToEvents", "333 required Attendee status: " + resonseStatus);

                                                String optionalAttendeeName = "";
                                                if (appointment.getOptionalAttendees().get(j).getMailbox().getName()!=null&&!appointment.getOptionalAttendees().get(j).getMailbox().getName().equalsIgnoreCase(appointment.getOptionalAttendees().get(j).getMailbox().getEmailAddress())){
                                                    optionalAttendeeName = appointment.getOptionalAttendees().get(j).getMailbox().getName();
                                                    Log.d("qrcodeToEvents", "336 optional Attendee Name: " + optionalAttendeeName);
                                                }
                                                else {
                                                    if (!OptionalAttendeeEmail.equalsIgnoreCase("")){
                                                        if (MainActivity.employeesListMap != null && MainActivity.employeesListMap.size() != 0) {
                                                            Set set = MainActivity.employeesListMap.entrySet();
                                                            Iterator iterator = set.iterator();
                                                            while (iterator.hasNext()) {
                                                                Map.Entry mentry = (Map.Entry) iterator.next();
                                                                if (MainActivity.employeesListMap.get(mentry.getKey()).getEmployeeEmail() != null && OptionalAttendeeEmail.equalsIgnoreCase(MainActivity.employeesListMap.get(mentry.getKey()).getEmployeeEmail())) {
                                                                    optionalAttendeeName = MainActivity.employeesListMap.get(mentry.getKey()).getEmployeeName();
                                                                    break;
                                                                }
                                                            }
                                                        }
                                                    }
                                                    // Unlike the required branch, this null check runs
                                                    // even when the email is empty, though in that case
                                                    // the name is already an empty string.
                                                    if (optionalAttendeeName==null){
                                                        optionalAttendeeName = "";
                                                    }
                                                    Log.d("qrcodeToEvents", "354 optional Attendee Name: " + optionalAttendeeName);

                                                }
                                                eventAttendeeNames.add(optionalAttendeeName);

                                            }
                                        }

                                    }
                                }

                            }
                        }
                    } catch (Exception e) {
                        Log.d("qrcodeToEvents", "149 getRequiredAttendees exception " + e);
                        e.printStackTrace();
                    }
                    Log.d("qrcodeToEvents", "192 qrScannerState " + sharedPreferences.getString("qrScannerState", "false"));
                    // Falls back to "EV_Track" when no scanner has been chosen; the value is
                    // passed through as the qrScannerSelected parameter.
                    String qrScannerSelected = sharedPreferences.getString("qrScannerSelected","EV_Track");
                    Log.d("qrcodeToEvents", "195 qrScannerState " + qrScannerSelected);
                    // Sends the assembled event. This happens only in the branch where the event
                    // passed the end-time check.
                    sendEventInfoToBackendFunction(eventId, eventAttendeeEmails, eventAttendeeNames, eventAttendeeStatus, eventName, eventOrganizerEmail, eventOrganizerName, eventStart, eventEnd, qrScannerSelected,eventMode,eventSource);
                }
            }catch (Exception e){
                Log.d("qrcodeToEvents", "13850 GetEventUpdateToSendQrCode exception " + e);
            }
        }
    }
    /**
     * Reports each deleted Exchange item by id only. Name, organizer, times and attendee lists
     * stay empty, and the mode is fixed to "delete".
     */
    private void getDeletedEventsExchange(List<ItemId>deletedEventItems) {
        try {
            // The outer try wraps the whole loop, while the inner try wraps each item, so a
            // failure for one id is logged and the next id is still processed.
            for (int i =0;i<deletedEventItems.size();i++){

                List<String>eventAttendeeEmails =new ArrayList<>();
                List<String>eventAttendeeNames = new ArrayList<>();
                List<String>eventAttendeeStatus = new ArrayList<>();
                // Built but never used by this path, since no appointment is loaded for a deleted
                // id.
                List<PropertyPath> propertiesToLoad = new ArrayList<>();
                propertiesToLoad.add(AppointmentPropertyPath.ORGANIZER);
                propertiesToLoad.add(AppointmentPropertyPath.OPTIONAL_ATTENDEES);
                propertiesToLoad.add(AppointmentPropertyPath.REQUIRED_ATTENDEES);
                propertiesToLoad.add(AppointmentPropertyPath.LAST_MODIFIED_TIME);
                propertiesToLoad.add(AppointmentPropertyPath.SUBJECT);
                propertiesToLoad.add(AppointmentPropertyPath.START_TIME);
                propertiesToLoad.add(AppointmentPropertyPath.END_TIME);

                Log.d("qrcodeToEvents", "238 ");
                String eventId = "";
                String eventName = "";
                String eventOrganizerEmail = "";
                String eventOrganizerName = "";
                String eventStart = "";
                String eventEnd = "";
                try {
                    eventId = deletedEventItems.get(i).getId();
                    Log.d("qrcodeToEvents", "eventId: " + eventId);


                    Log.d("qrcodeToEvents", "245 qrScannerState " + sharedPreferences.getString("qrScannerState", "false"));
                    String qrScannerSelected = sharedPreferences.getString("qrScannerSelected","EV_Track");
                    Log.d("qrcodeToEvents", "248 qrScannerState " + qrScannerSelected);
                    // Empty lists become "[]" and then an empty string after bracket stripping, so
                    // the attendee parameters are present but blank.
                    sendEventInfoToBackendFunction(eventId, eventAttendeeEmails, eventAttendeeNames, eventAttendeeStatus, eventName, eventOrganizerEmail, eventOrganizerName, eventStart, eventEnd, qrScannerSelected,"delete","");

                } catch (Exception e) {
                    Log.d("qrcodeToEvents", "253 exp " + e);
                    e.printStackTrace();
                }

            }

        }catch (Exception e){
            Log.d("qrcodeToEvents", "248 getDeletedEventsExchange exception " + e);
        }
    }






    ///////////////////////////////////////////////////////////// For Google Calendar /////////////////////////////////////////////////////////////////////////////////////////////////////////////////////


    public void readGoogleEventAttendees(){

        // Google created events are tagged "create" and updated ones "update"; each list runs on
        // its own thread, as on the Exchange side.
        if(newEventsGoogle!=null &&newEventsGoogle.size()>0){
            new Thread(){
                @Override
                public void run() {
                    super.run();
                    //for created events
                    getCreatedEventsFromGoogle(newEventsGoogle,"create");
                    Log.d("qrcodeToEvents", "readCreatedGoogleEventAttendees ");
                }
            }.start();
        }

        if(updatedEventsGoogle!=null&&updatedEventsGoogle.size()>0){
            new Thread(){
                @Override
                public void run() {
                    super.run();
                    //for update in events
                    Log.d("qrcodeToEvents", "readUpdatedGoogleEventAttendees ");
                    getCreatedEventsFromGoogle(updatedEventsGoogle,"update");
                }
            }.start();
        }
        if(deletedEventsGoogle !=null&& deletedEventsGoogle.size()>0){
            new Thread(){
                @Override
                public void run() {
                    super.run();
                    //for deleted events
                    Log.d("qrcodeToEvents", "readDeletedGoogleEventAttendees ");
                    getDeletedEventsFromGoogle(deletedEventsGoogle);
                }
            }.start();
        }
    }
    /**
     * Google counterpart of getCreatedEventsExchange: it reads fields straight from the Event
     * objects with no extra fetch, applies the same ended-event check, and builds the attendee
     * lists.
     */
    private void getCreatedEventsFromGoogle(List<Event> newEventsItems,String eventMode) {


        // The try encloses the entire loop, so an exception not caught by an inner block stops
        // processing of all remaining events in the list, not just the current one.
        try {
            for (int i =0;i<newEventsItems.size();i++){

                List<String>eventAttendeeEmails =new ArrayList<>();
                List<String>eventAttendeeNames = new ArrayList<>();
                List<String>eventAttendeeStatus = new ArrayList<>();

                Log.d("qrcodeToEvents", "87 ");
                String eventId = "";
                try {
                    if (newEventsItems.get(i).getId()!=null){
                        eventId = newEventsItems.get(i).getId();
                        Log.d("qrcodeToEvents", "id: " + eventId);
                    }
                } catch (Exception e) {
                    Log.d("qrcodeToEvents", "94 exp " + e);
                    e.printStackTrace();
                }
                String eventName = "";
                try {
                    if (newEventsItems.get(i).getSummary()!=null){
                        eventName = newEventsItems.get(i).getSummary();
                        Log.d("qrcodeToEvents", "subject: " +eventName );
                    }
                } catch (Exception e) {
                    Log.d("qrcodeToEvents", "94 exp " + e);
                    e.printStackTrace();
                }
                String eventStart = "";
                try {
                    // Timed events carry getDateTime and all-day events carry getDate; both give
                    // epoch milliseconds through getValue. If neither is set, the value stays
                    // empty.
                    if (newEventsItems.get(i).getStart().getDateTime()!=null){
                        eventStart = String.valueOf(newEventsItems.get(i).getStart().getDateTime().getValue());
                        Log.d("qrcodeToEvents", "start: " + eventStart);
                    }else if (newEventsItems.get(i).getStart().getDate()!=null){
                        eventStart = String.valueOf(newEventsItems.get(i).getStart().getDate().getValue());
                        Log.d("qrcodeToEvents", "start: " + eventStart);
                    }
                } catch (Exception e) {
                    Log.d("qrcodeToEvents", "102 exp " + e);
                    e.printStackTrace();
                }
                String eventEnd = "";
                try {

                    if (newEventsItems.get(i).getEnd().getDateTime()!=null){
                        eventEnd = String.valueOf(newEventsItems.get(i).getEnd().getDateTime().getValue());
                        Log.d("qrcodeToEvents", "end: " + eventEnd);
                    }else if (newEventsItems.get(i).getEnd().getDate()!=null){
                        eventEnd = String.valueOf(newEventsItems.get(i).getEnd().getDate().getValue());
                        Log.d("qrcodeToEvents", "start: " + eventEnd);
                    }
                } catch (Exception e) {
                    Log.d("qrcodeToEvents", "110 exp " + e);
                    e.printStackTrace();
                }

                String eventBody = "";
                String eventOrganizerEmail = "";
                String eventSource = "";
                try {
                    if (newEventsItems.get(i).getDescription()!=null){
                        // The Google description plays the role of the Exchange text body: the
                        // same tag extraction, source detection and release markers are applied to
                        // it.
                        eventBody = String.valueOf(newEventsItems.get(i).getDescription());
                        if (eventBody.toLowerCase().contains(context.getString(R.string.organizerEmailStartTag).toLowerCase())&&eventBody.toLowerCase().contains(context.getString(R.string.organizerEmailEndTag).toLowerCase())){
                            eventOrganizerEmail = eventBody.substring(eventBody.indexOf(context.getString(R.string.organizerEmailStartTag))+ 15,eventBody.indexOf(context.getString(R.string.organizerEmailEndTag)));
                        }
                        eventSource = "";
                        if (eventBody.toLowerCase().contains(context.getString(R.string.MainActivityMessage27).toLowerCase())){
                            eventSource = context.getString(R.string.MainActivityMessage27);
                        }
                        else if (eventBody.toLowerCase().contains(context.getString(R.string.websiteBookings).toLowerCase())){
                            eventSource = context.getString(R.string.websiteBookings);
                        }
                    }

                    Log.d("qrcodeToEvents", "eventBody: " + eventBody);
                    Log.d("qrcodeToEvents", "eventOrganizerEmail: " + eventOrganizerEmail);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                String eventOrganizerName = "";
                java.util.Calendar calendar = java.util.Calendar.getInstance();
                calendar.add(java.util.Calendar.MINUTE,-5);
                // An empty eventEnd, meaning neither end form was present, makes parseLong throw.
                // The outer catch then ends the loop for all remaining events.
                long eventEndTimeInMillis = Long.parseLong(eventEnd);
                long currentMills = calendar.getTimeInMillis();
                // events that ended more than five minutes ago are skipped unless they were released
                if (currentMills>=eventEndTimeInMillis && !eventBody.contains(context.getString(R.string.releasedByStartTag)) && !eventBody.contains(context.getString(R.string.autoReleasedDurationStartTag))){
                    Log.d("qrcodeToEvents", " end time is greater");
                }
                else {
                    Log.d("qrcodeToEvents", " end time is earlier");

                    try{
                        // The organizer is resolved as on the Exchange side: a tagged email from
                        // the description first, otherwise the event's organizer, and a name from
                        // the display name or the employee map.
                        if (eventOrganizerEmail!=null&&!eventOrganizerEmail.equalsIgnoreCase("")){

                            if (MainActivity.employeesListMap != null && MainActivity.employeesListMap.size() != 0) {
                                Set set = MainActivity.employeesListMap.entrySet();
                                Iterator iterator = set.iterator();
                                while (iterator.hasNext()) {
                                    Map.Entry mentry = (Map.Entry) iterator.next();
                                    if (MainActivity.employeesListMap.get(mentry.getKey()).getEmployeeEmail() != null && eventOrganizerEmail.equalsIgnoreCase(MainActivity.employeesListMap.get(mentry.getKey()).getEmployeeEmail())) {
                                        eventOrganizerName = MainActivity.employeesListMap.get(mentry.getKey()).getEmployeeName();
                                        break;
                                    }
                                }
                            }
                            Log.d("qrcodeToEvents", "event Organizer Name: " + eventOrganizerName);
                        }
                        else {
                            // A null organizer is checked here, so events without one simply get
                            // no organizer email or name.
                            if (newEventsItems.get(i).getOrganizer()!=null && newEventsItems.get(i).getOrganizer().getEmail() != null){
                                eventOrganizerEmail = newEventsItems.get(i).getOrganizer().getEmail();
                                Log.d("qrcodeToEvents", "organizer: " + eventOrganizerEmail);

                                if (newEventsItems.get(i).getOrganizer().getDisplayName() != null&&!newEventsItems.get(i).getOrganizer().getDisplayName().equalsIgnoreCase(newEventsItems.get(i).getOrganizer().getEmail())) {
                                    eventOrganizerName = newEventsItems.get(i).getOrganizer().getDisplayName();

                                } else {
                                    if (MainActivity.employeesListMap != null && MainActivity.employeesListMap.size() != 0) {
                                        Set set = MainActivity.employeesListMap.entrySet();
                                        Iterator iterator = set.iterator();
                                        while (iterator.hasNext()) {
                                            Map.Entry mentry = (Map.Entry) iterator.next();
                                            // equalsIgnoreCase returns false for a null map email,
                                            // so entries without an email are skipped even without
                                            // an explicit null check.
                                            if (eventOrganizerEmail.equalsIgnoreCase(MainActivity.employeesListMap.get(mentry.getKey()).getEmployeeEmail())) {
                                                eventOrganizerName = MainActivity.employeesListMap.get(mentry.getKey()).getEmployeeName();
                                                break;
                                            }
                                        }
                                    }
                                }

                                Log.d("qrcodeToEvents", "event Organizer Name: " + eventOrganizerName);
                            }
                        }
                    }catch (Exception e){
                        Log.d("qrcodeToEvents", "119 exp " + e);
                        e.printStackTrace();
                    }


                    try {
                        // The room's selected Google calendar id appears among attendees as an
                        // email; it is filtered out so the room itself is not reported.
                        String directAccessCalendarId = sharedPreferences.getString("selectedCalendarID","");
                        if (newEventsItems.get(i).getAttendees()!=null){
                            if(newEventsItems.get(i).getAttendees().size()>0){
                                for (int j = 0 ;j<newEventsItems.get(i).getAttendees().size();j++){

                                    // Drops attendees without an email and the resolved organizer.
                                    // At this point eventOrganizerEmail may come from the
                                    // description tag or from the event organizer.
                                    if (newEventsItems.get(i).getAttendees().get(j).getEmail()!=null
                                            && !newEventsItems.get(i).getAttendees().get(j).getEmail().equalsIgnoreCase(eventOrganizerEmail)){
                                        // Attendees whose resource flag is unset are kept unless
                                        // their email equals the selected calendar id. Those with
                                        // the flag set to true are never kept; see the else branch
                                        // below.
                                        if (newEventsItems.get(i).getAttendees().get(j).getResource()==null&&!directAccessCalendarId.equalsIgnoreCase(newEventsItems.get(i).getAttendees().get(j).getEmail())){
                                            String requiredAttendeeEmail = "";
                                            if (newEventsItems.get(i).getAttendees().get(j).getEmail()!=null){
                                                requiredAttendeeEmail = newEventsItems.get(i).getAttendees().get(j).getEmail();
                                            }

                                            // As in the Exchange path, email, status and name are
                                            // added together so the three lists stay
                                            // index-aligned.
                                            eventAttendeeEmails.add(requiredAttendeeEmail);
                                            Log.d("qrcodeToEvents", "661 required Attendee Email: " + requiredAttendeeEmail);

                                            String attendeeStatus ="";
                                            if (newEventsItems.get(i).getAttendees().get(j).getResponseStatus()!=null){
                                                // Google response status strings are passed through
                                                // as given, or empty when absent.
                                                attendeeStatus = newEventsItems.get(i).getAttendees().get(j).getResponseStatus();
                                            }
                                            eventAttendeeStatus.add(attendeeStatus);
                                            Log.d("qrcodeToEvents", "638 required Attendee Status: " + attendeeStatus);

                                            String attendeeName = "";
                                            if (newEventsItems.get(i).getAttendees().get(j).getDisplayName()!=null&&!newEventsItems.get(i).getAttendees().get(j).getDisplayName().equalsIgnoreCase(newEventsItems.get(i).getAttendees().get(j).getEmail())){
                                                attendeeName = newEventsItems.get(i).getAttendees().get(j).getDisplayName();
                                                Log.d("qrcodeToEvents", "638 required Attendee Name: " + attendeeName);
                                            }
                                            else {
                                                if (!requiredAttendeeEmail.equalsIgnoreCase("")){
                                                    if (MainActivity.employeesListMap != null && MainActivity.employeesListMap.size() != 0) {
                                                        Set set = MainActivity.employeesListMap.entrySet();
                                                        Iterator iterator = set.iterator();
                                                        while (iterator.hasNext()) {
                                                            Map.Entry mentry = (Map.Entry) iterator.next();
                                                            if (MainActivity.employeesListMap.get(mentry.getKey()).getEmployeeEmail() != null && requiredAttendeeEmail.equalsIgnoreCase(MainActivity.employeesListMap.get(mentry.getKey()).getEmployeeEmail())) {
                                                                attendeeName = MainActivity.employeesListMap.get(mentry.getKey()).getEmployeeName();
                                                                break;
                                                            }
                                                        }
                                                    }
                                                    if (attendeeName ==null){
                                                        attendeeName = "";
                                                    }

                                                }
                                                Log.d("qrcodeToEvents", "687 required Attendee Name: " + attendeeName);

                                            }
                                            eventAttendeeNames.add(attendeeName);
                                        }
                                        else {
                                            // An attendee with an explicit resource flag of false
                                            // is kept even when its email matches the selected
                                            // calendar id. A flag of true, or an unset flag with a
                                            // matching id, drops the attendee.
                                            if (newEventsItems.get(i).getAttendees().get(j).getResource()!=null&&!newEventsItems.get(i).getAttendees().get(j).getResource()){
                                                String requiredAttendeeEmail = "";
                                                if (newEventsItems.get(i).getAttendees().get(j).getEmail()!=null){
                                                    requiredAttendeeEmail = newEventsItems.get(i).getAttendees().get(j).getEmail();
                                                }

                                                eventAttendeeEmails.add(requiredAttendeeEmail);
                                                Log.d("qrcodeToEvents", "637 required Attendee Email: " + newEventsItems.get(i).getAttendees().get(j).getEmail());

                                                String attendeeStatus ="";
                                                if (newEventsItems.get(i).getAttendees().get(j).getResponseStatus()!=null){
                                                    attendeeStatus = newEventsItems.get(i).getAttendees().get(j).getResponseStatus();
                                                }
                                                eventAttendeeStatus.add(attendeeStatus);
                                                Log.d("qrcodeToEvents", "638 required Attendee status : " + attendeeStatus);

                                                String attendeeName = "";
                                                if (newEventsItems.get(i).getAttendees().get(j).getDisplayName()!=null&&!newEventsItems.get(i).getAttendees().get(j).getDisplayName().equalsIgnoreCase(newEventsItems.get(i).getAttendees().get(j).getEmail())){
                                                    attendeeName = newEventsItems.get(i).getAttendees().get(j).getDisplayName();
                                                    Log.d("qrcodeToEvents", "653 required Attendee Name: " + attendeeName);
                                                }
                                                else {
                                                    if (!requiredAttendeeEmail.equalsIgnoreCase("")){
                                                        if (MainActivity.employeesListMap != null && MainActivity.employeesListMap.size() != 0) {
                                                            Set set = MainActivity.employeesListMap.entrySet();
                                                            Iterator iterator = set.iterator();
                                                            while (iterator.hasNext()) {
                                                                Map.Entry mentry = (Map.Entry) iterator.next();
                                                                if (MainActivity.employeesListMap.get(mentry.getKey()).getEmployeeEmail() != null && requiredAttendeeEmail.equalsIgnoreCase(MainActivity.employeesListMap.get(mentry.getKey()).getEmployeeEmail())) {
                                                                    attendeeName = MainActivity.employeesListMap.get(mentry.getKey()).getEmployeeName();
                                                                    break;
                                                                }
                                                            }
                                                        }
                                                    }
                                                    if (attendeeName ==null){
                                                        attendeeName = "";
                                                    }



                                                    Log.d("qrcodeToEvents", "670 required Attendee Name: " + attendeeName);

                                                }
                                                eventAttendeeNames.add(attendeeName);
                                            }

                                        }
                                    }

                                }

                            }
                        }


                    } catch (Exception e) {
                        Log.d("qrcodeToEvents", "135 getRequiredAttendees exception " + e);
                        e.printStackTrace();
                    }

                    Log.d("qrcodeToEvents", "192 qrScannerState " + sharedPreferences.getString("qrScannerState", "false"));
                    String qrScannerSelected = sharedPreferences.getString("qrScannerSelected","EV_Track");
                    Log.d("qrcodeToEvents", "195 qrScannerState " + qrScannerSelected);
                    // Reached only for events that passed the end-time check. Each one produces
                    // its own request.
                    sendEventInfoToBackendFunction(eventId, eventAttendeeEmails, eventAttendeeNames, eventAttendeeStatus, eventName, eventOrganizerEmail, eventOrganizerName, eventStart, eventEnd, qrScannerSelected,eventMode,eventSource);
                }
            }

        }catch (Exception e){
            Log.d("qrcodeToEvents", "13850 GetEventUpdateToSendQrCode exception " + e);
        }
    }
    /**
     * Reports deleted Google events by id, with all other fields empty and the mode fixed to
     * "delete"; as with Exchange, one failing item does not stop the rest.
     */
    private void getDeletedEventsFromGoogle(List<Event> deletedEventItems) {
        try {
            for (int i =0;i<deletedEventItems.size();i++){

                List<String>eventAttendeeEmails =new ArrayList<>();
                List<String>eventAttendeeNames = new ArrayList<>();
                List<String>eventAttendeeStatus = new ArrayList<>();


                Log.d("qrcodeToEvents", "238 ");
                String eventId = "";
                String eventName = "";
                String eventOrganizerEmail = "";
                String eventOrganizerName = "";
                String eventStart = "";
                String eventEnd = "";
                try {
                    eventId = deletedEventItems.get(i).getId();
                    Log.d("qrcodeToEvents", "eventId: " + eventId);
                    Log.d("qrcodeToEvents", "event: " + deletedEventItems.get(i));



                    Log.d("qrcodeToEvents", "245 qrScannerState " + sharedPreferences.getString("qrScannerState", "false"));
                    String qrScannerSelected = sharedPreferences.getString("qrScannerSelected","EV_Track");
                    Log.d("qrcodeToEvents", "248 qrScannerState " + qrScannerSelected);
                    // Same empty payload as the Exchange deletion path, so the backend cannot tell
                    // from the parameters which calendar system the deletion came from.
                    sendEventInfoToBackendFunction(eventId, eventAttendeeEmails, eventAttendeeNames, eventAttendeeStatus, eventName, eventOrganizerEmail, eventOrganizerName, eventStart, eventEnd, qrScannerSelected,"delete","");

                } catch (Exception e) {
                    Log.d("qrcodeToEvents", "253 exp " + e);
                    e.printStackTrace();
                }

            }

        }catch (Exception e){
            Log.d("qrcodeToEvents", "248 getDeletedEventsExchange exception " + e);
        }
    }




    //////////////////////////////////////////////////// send details to Backend function ///////////////////////////////////////////////////

    private void sendEventInfoToBackendFunction(String eventId,List<String> eventAttendeeEmails,List<String> eventAttendeeNames,List<String> eventAttendeeStatus,String eventName,String eventOrganizerEmail,String eventOrganizerName,String eventStart,String eventEnd,String qrScannerSelected,String eventMode,String eventSource) {

        // The default endpoint comes from the qrCodeToAttendeesUrl string resource, split into
        // scheme, authority and path so the parts below can be replaced one at a time.
        URI functionUri = URI.create(context.getString(R.string.qrCodeToAttendeesUrl));
        String onPremiseServerAddress = functionUri.getRawAuthority();
        String onPremiseServerScheme = functionUri.getScheme();
        String functionName = functionUri.getPath();

        try {
            Log.d("qrcodeToEvents", "361");
            RequestQueue requestQueue = AppContext.getInstance().getRequestQueue();
            String listOfModifiedEmails =eventAttendeeEmails.toString();
            String listOfModifiedStatus =eventAttendeeStatus.toString();
            String listOfModifiedName =eventAttendeeNames.toString();
            // Every bracket character is removed, not just the outer pair, so a bracket inside an
            // email, name or status is lost as well.
            if (listOfModifiedEmails.contains("[")) {
                listOfModifiedEmails = listOfModifiedEmails.replace("[", "");
            }
            if (listOfModifiedEmails.contains("]")) {
                listOfModifiedEmails = listOfModifiedEmails.replace("]", "");
            }

            if (listOfModifiedStatus.contains("[")) {
                listOfModifiedStatus = listOfModifiedStatus.replace("[", "");
            }
            if (listOfModifiedStatus.contains("]")) {
                listOfModifiedStatus = listOfModifiedStatus.replace("]", "");
            }

            if (listOfModifiedName.contains("[")) {
                listOfModifiedName = listOfModifiedName.replace("[", "");
            }
            if (listOfModifiedName.contains("]")) {
                listOfModifiedName = listOfModifiedName.replace("]", "");
            }

            if (!sharedPreferences.getString("onPremiseServerAddress","").equalsIgnoreCase("")){
                onPremiseServerAddress = sharedPreferences.getString("onPremiseServerAddress","");
                onPremiseServerScheme = "https";
                functionName = "/qrCodeToAttendees";
                if (onPremiseServerAddress.contains("https")){
                    onPremiseServerAddress= onPremiseServerAddress.replace("https://","");
                }else {
                    onPremiseServerAddress= onPremiseServerAddress.replace("http://","");
                    onPremiseServerScheme = "http";
                }
            }
            // When Toggle.toggle_Debug is set, the debug URL resource overrides both the default
            // and any on-premise address, because it is applied last.
            if (Toggle.toggle_Debug){
                URI debugFunctionUri = URI.create(context.getString(R.string.qrCodeToAttendeesDebugUrl));
                onPremiseServerScheme = debugFunctionUri.getScheme();
                onPremiseServerAddress = debugFunctionUri.getRawAuthority();
                functionName = debugFunctionUri.getPath();
            }

            String encryptionPassword = sharedPreferences.getString("onPremiseServerFirebaseEncryptionPassword","");

            Log.d("qrcodeToEvents", "serverAddress: " + onPremiseServerAddress + ", serverScheme: " + onPremiseServerScheme);
            // The five-argument URI constructor quotes the authority and path, and every query
            // value is passed through Uri.encode, so spaces, commas and ampersands in names or
            // subjects cannot break the parameter structure. employeeFound is always sent as true.
            URI uri = URI.create(new URI(onPremiseServerScheme, onPremiseServerAddress, functionName, null, null).toString() + "?eventId=" + Uri.encode(eventId)+"&eventSubject="+Uri.encode(eventName)+"&eventOrganizerEmail="+Uri.encode(eventOrganizerEmail)+"&eventOrganizerName="+Uri.encode(eventOrganizerName)+"&eventStartTimeInMillis="+Uri.encode(eventStart)+"&eventEndTimeInMillis="+Uri.encode(eventEnd)+"&qrScannerSelected="+Uri.encode(qrScannerSelected)+"&eventMode="+Uri.encode(eventMode)+"&reservationSource="+Uri.encode(eventSource)
                    +"&roomName="+Uri.encode(sharedPreferences.getString("location", "Room Name")) +"&registeredEmail="+Uri.encode(sharedPreferences.getString("aap_email", "")) +"&deviceId="+Uri.encode(sharedPreferences.getString("deviceId", ""))+ "&flightBoardGroupPassword="+Uri.encode(sharedPreferences.getString("flightBoardGroupPwd", ""))+"&eventAttendeeEmail="+Uri.encode(listOfModifiedEmails)+"&eventAttendeeStatus="+Uri.encode(listOfModifiedStatus)+"&eventAttendeeName="+Uri.encode(listOfModifiedName)+"&encryptionPassword="+Uri.encode(encryptionPassword)+"&employeeFound="+true);
            // the query carries passwords, so only the endpoint is logged
            Log.d("qrcodeToEvents", "url: " + onPremiseServerScheme + "://" + onPremiseServerAddress + functionName);
            // Sent as a GET with everything in the query string. Both the reply and any Volley
            // error are only logged, so this method never reports success or failure to its
            // callers.
            StringRequest stringRequest = new StringRequest(Request.Method.GET, uri.toString(), new Response.Listener<String>() {
                @Override
                public void onResponse(String response) {
                    Log.d("qrcodeToEvents", " response : " + response.toString());
                }
            }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    Log.d("qrcodeToEvents", error.toString());
                }
            });
            // Adding to the shared queue returns at once; Volley performs the request on its own
            // threads, so the worker thread continues with the next event without waiting.
            requestQueue.add(stringRequest);
        }catch (Exception e) {
            Log.d("qrcodeToEvents", e.toString());
            e.printStackTrace();
        }

    }















    // getter and setter
    public Context getContext() {
        return context;
    }

    /**
     * Needed before any read method runs, because every worker thread resolves string resources
     * through it.
     */
    public void setContext(Context context) {
        this.context = context;
    }

    public Activity getActivity() {
        return activity;
    }

    public void setActivity(Activity activity) {
        this.activity = activity;
    }

    public SharedPreferences getSharedPreferences() {
        return sharedPreferences;
    }

    /**
     * Must be set before the read methods; every worker thread and the request builder read
     * settings from it.
     */
    public void setSharedPreferences(SharedPreferences sharedPreferences) {
        this.sharedPreferences = sharedPreferences;
    }

    public Service getExchangeService() {
        return exchangeService;
    }

    /**
     * Required only for the Exchange created and updated paths, which load appointments through
     * it.
     */
    public void setExchangeService(Service exchangeService) {
        this.exchangeService = exchangeService;
    }

    public com.google.api.services.calendar.Calendar getGoogleService() {
        return googleService;
    }

    public void setGoogleService(com.google.api.services.calendar.Calendar googleService) {
        this.googleService = googleService;
    }

    public String getGoogleCalendarId() {
        return googleCalendarId;
    }

    public void setGoogleCalendarId(String googleCalendarId) {
        this.googleCalendarId = googleCalendarId;
    }

    public List<Event> getEventsItemsGoogle() {
        return eventsItemsGoogle;
    }

    public void setEventsItemsGoogle(List<Event> eventsItemsGoogle) {
        this.eventsItemsGoogle = eventsItemsGoogle;
    }

    public List<Event> getNewEventsGoogle() {
        return newEventsGoogle;
    }

    public void setNewEventsGoogle(List<Event> newEventsGoogle) {
        this.newEventsGoogle = newEventsGoogle;
    }

    public List<Event> getDeletedEventsGoogle() {
        return deletedEventsGoogle;
    }

    public void setDeletedEventsGoogle(List<Event> deletedEventsGoogle) {
        this.deletedEventsGoogle = deletedEventsGoogle;
    }

    public List<Event> getUpdatedEventsGoogle() {
        return updatedEventsGoogle;
    }

    public void setUpdatedEventsGoogle(List<Event> updatedEventsGoogle) {
        this.updatedEventsGoogle = updatedEventsGoogle;
    }

    public List<Item> getNewEvents() {
        return newEvents;
    }

    /**
     * The list is read by reference when the worker thread runs, so replacing or changing it
     * afterwards affects what that thread processes.
     */
    public void setNewEvents(List<Item> newEvents) {
        this.newEvents = newEvents;
    }

    public List<ItemId> getDeletedEvents() {
        return deletedEvents;
    }

    /**
     * Holds ids only; getDeletedEventsExchange reports each one without loading any further data.
     */
    public void setDeletedEvents(List<ItemId> deletedEvents) {
        this.deletedEvents = deletedEvents;
    }

    public List<Item> getUpdatedEvents() {
        return updatedEvents;
    }

    public void setUpdatedEvents(List<Item> updatedEvents) {
        this.updatedEvents = updatedEvents;
    }

}
