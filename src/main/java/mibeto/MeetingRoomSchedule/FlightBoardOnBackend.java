/*
 * Publishes this device's room state and web-request results to a Firebase Realtime Database tree
 * keyed by account email, then group password, then device id. A caller first supplies a Context,
 * an Activity and SharedPreferences through the setters. It then either calls
 * updateFlightBoardGroup to register the device in its group, or fills one of the three result
 * builders and calls sendResultsForFlightBoard. Both methods read the same preference keys and
 * build the same sanitised email and password keys. Both do their writes inside a one-shot
 * listener, so the writes happen asynchronously after the method has returned. Errors seen by the
 * try blocks and by onCancelled are only logged; nothing is returned or rethrown.
 */
package mibeto.MeetingRoomSchedule;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.ValueEventListener;

import mibeto.roomdisplay.powerbutton.AppContext;

/**
 * Instances are plain mutable holders with no constructor, so every field keeps its declared
 * default until a setter runs.
 */
public class FlightBoardOnBackend {

    /**
     * Must be set before either method runs, because getString on it is called while the database
     * paths and one tag string are built.
     */
    private Context context;
    /**
     * Read only for the slot-search and search-all tag strings in sendResultsForFlightBoard; the
     * attendance branch uses context instead, so those two branches need this set as well.
     */
    private Activity activity;
    /**
     * Source of the account email, group password, device id and every displayed value; it is read
     * afresh on each call, so preference changes take effect on the next call.
     */
    private SharedPreferences sharedPreferences;
    /**
     * The event fields below start as empty strings, not null, and are only stored and returned by
     * their accessors; of them, only eventOrganizerFromWeb changes where sendResultsForFlightBoard
     * writes.
     */
    private String eventIdFromWeb="";
    private String eventRealIdInCloud ="";
    /**
     * Both feedback flags default to false and are not read by the two sending methods.
     */
    private boolean bookRoomFeedback;
    private boolean releaseRoomFeedback;
    private String eventStartDateFromWeb="";
    /**
     * Only null is tested for, so the empty-string default still takes the organizer-nested paths
     * in sendResultsForFlightBoard.
     */
    private String eventOrganizerFromWeb="";
    private String eventAttendeesFromWeb="";
    private String eventOrganizerNameFromWeb="";
    private String eventStartTimeInMillisFromWeb="";
    private String eventEndTimeInMillisFromWeb="";
    private String eventSlotDurationFromWeb = "";
    private String eventSubjectFromWeb ="";
    /**
     * One of these three builders is sent per call, tested in this order: slot search, attendance
     * status, then search-all. An earlier builder must be null for a later one to be sent. Each is
     * turned into a string only inside the callback, so anything appended before the read
     * completes is included.
     */
    private StringBuilder slotSearchResults;
    private StringBuilder attendanceStatusResults;
    private StringBuilder searchAllEventsResults;

    /**
     * Moves this device into the group named by the stored password and rewrites its entry. It
     * reads every group under the account email, deletes this device id from each group whose key
     * differs from the sanitised password, then sets the entry's fields one write at a time.
     * Nothing is written unless both the email and password preferences are non-empty.
     */
    public void updateFlightBoardGroup(){
        try {

            if ( AppContext.getInstance().flightBoardDatabaseReference() != null ) {
                Log.d("roomview"," : updateFlightBoardGroup " );

                DatabaseReference flightBoard_dbr = AppContext.getInstance().flightBoardDatabaseReference();

                // The empty-string defaults make a missing email or password fail the check below
                // rather than yield null.
                String email = sharedPreferences.getString("aap_email","");
                final String flightBoardPassword = sharedPreferences.getString("flightBoardGroupPwd","");
                final String deviceId = sharedPreferences.getString("deviceId","");
                String aap_UserID = sharedPreferences.getString("aap_UserID","");

                // Only email and password are checked; deviceId and aap_UserID are used as read,
                // even when empty.
                if ( ! email.equalsIgnoreCase("") && !flightBoardPassword.equals("")) {


                    final String finalFormattedEmail = email.replaceAll("\\.", "_");

                    // Firebase keys may not contain '.', '#', '$', '[' or ']'
                    final String finalFormattedFlightBoardPassword = flightBoardPassword.replaceAll("\\.", "").replaceAll("#", "").replaceAll("\\$", "").replaceAll("\\[", "").replaceAll("]","");

                    // orderByChild(deviceId) only sorts the children and does not filter them, so
                    // the snapshot holds every group stored under this email, each keyed by its
                    // sanitised password.
                    flightBoard_dbr
                            .child(context.getString(R.string.flightBoardDatabaseTableName))
                            .child(finalFormattedEmail)
                            .orderByChild(deviceId)
                            .addListenerForSingleValueEvent(new ValueEventListener() {

                                // Runs once, after the read completes; exceptions thrown in here
                                // happen outside the enclosing try block.
                                @Override
                                public void onDataChange(DataSnapshot dataSnapshot) {

                                    // Remove this device from every other group it was registered in
                                    if (dataSnapshot.exists()) {
                                        // Removing this device from every group except the current
                                        // one leaves it listed in at most that one group; a group
                                        // that never held the device gets a delete of an absent
                                        // path.
                                        for (DataSnapshot data : dataSnapshot.getChildren()) {

                                            Log.d("roomview"," 65 : checking flightBoardPassword" );
                                            Log.d("roomview", " 66 : dataSnapshot.getKey " + data.getKey());

                                            if (!finalFormattedFlightBoardPassword.equals(data.getKey())) {
                                                Log.d("roomview", " 66 : dataSnapshot.child( deviceId ).getRef() " + data.child( deviceId ).getRef());
                                                data.child( deviceId ).getRef().removeValue();
                                            }
                                        }
                                    }

                                    // The entry under email/password/deviceId is then rebuilt
                                    // field by field. Each setValue is a separate write, so a
                                    // reader may see some fields updated before others. These
                                    // writes run whether or not the snapshot existed, which is how
                                    // a device is first registered.
                                    flightBoard_dbr
                                            .child(context.getString(R.string.flightBoardDatabaseTableName))
                                            .child(finalFormattedEmail)
                                            .child(finalFormattedFlightBoardPassword)
                                            .child(deviceId)
                                            .child("User_ID")
                                            .setValue(aap_UserID);

                                    flightBoard_dbr
                                            .child(context.getString(R.string.flightBoardDatabaseTableName))
                                            .child(finalFormattedEmail)
                                            .child(finalFormattedFlightBoardPassword)
                                            .child(deviceId)
                                            .child("Email")
                                            .setValue(email);

                                    // The stored Flight_Board_Password is the raw preference
                                    // value, while the path key is the sanitised form, so the two
                                    // can differ.
                                    flightBoard_dbr
                                            .child(context.getString(R.string.flightBoardDatabaseTableName))
                                            .child(finalFormattedEmail)
                                            .child(finalFormattedFlightBoardPassword)
                                            .child(deviceId)
                                            .child("Flight_Board_Password")
                                            .setValue(flightBoardPassword);

                                    // Room name falls back to Room Name when the preference is
                                    // unset.
                                    flightBoard_dbr
                                            .child(context.getString(R.string.flightBoardDatabaseTableName))
                                            .child(finalFormattedEmail)
                                            .child(finalFormattedFlightBoardPassword)
                                            .child(deviceId)
                                            .child("Room_Name")
                                            .setValue(sharedPreferences.getString("roomName", "Room Name"));

                                    // Availability and meeting-time fields are reset to empty
                                    // strings; this method writes no other value for them.
                                    flightBoard_dbr
                                            .child(context.getString(R.string.flightBoardDatabaseTableName))
                                            .child(finalFormattedEmail)
                                            .child(finalFormattedFlightBoardPassword)
                                            .child(deviceId)
                                            .child("Availability_Status")
                                            .setValue("");

                                    flightBoard_dbr
                                            .child(context.getString(R.string.flightBoardDatabaseTableName))
                                            .child(finalFormattedEmail)
                                            .child(finalFormattedFlightBoardPassword)
                                            .child(deviceId)
                                            .child("Next_Free_Slot_Start_Time")
                                            .setValue("");

                                    flightBoard_dbr
                                            .child(context.getString(R.string.flightBoardDatabaseTableName))
                                            .child(finalFormattedEmail)
                                            .child(finalFormattedFlightBoardPassword)
                                            .child(deviceId)
                                            .child("On_Going_Meeting_End_Time")
                                            .setValue("");

                                    flightBoard_dbr
                                            .child(context.getString(R.string.flightBoardDatabaseTableName))
                                            .child(finalFormattedEmail)
                                            .child(finalFormattedFlightBoardPassword)
                                            .child(deviceId)
                                            .child("Free_Slot_After_On_Going_Meeting")
                                            .setValue("");

                                    // Office hours fall back to 07:30 and 18:30 and are stored as
                                    // the strings given, without parsing.
                                    flightBoard_dbr
                                            .child(context.getString(R.string.flightBoardDatabaseTableName))
                                            .child(finalFormattedEmail)
                                            .child(finalFormattedFlightBoardPassword)
                                            .child(deviceId)
                                            .child("Office_Opening_Hours")
                                            .setValue(sharedPreferences.getString("flightBoardOfficeOpenHour", "07:30"));

                                    flightBoard_dbr
                                            .child(context.getString(R.string.flightBoardDatabaseTableName))
                                            .child(finalFormattedEmail)
                                            .child(finalFormattedFlightBoardPassword)
                                            .child(deviceId)
                                            .child("Office_Closing_Hours")
                                            .setValue(sharedPreferences.getString("flightBoardOfficeCloseHour", "18:30"));

                                    // Ongoing, next and other-room booking fields are cleared the
                                    // same way, so re-registering wipes whatever status the entry
                                    // held.
                                    flightBoard_dbr
                                            .child(context.getString(R.string.flightBoardDatabaseTableName))
                                            .child(finalFormattedEmail)
                                            .child(finalFormattedFlightBoardPassword)
                                            .child(deviceId)
                                            .child("On_Going_Meeting_Organizer")
                                            .setValue("");

                                    flightBoard_dbr
                                            .child(context.getString(R.string.flightBoardDatabaseTableName))
                                            .child(finalFormattedEmail)
                                            .child(finalFormattedFlightBoardPassword)
                                            .child(deviceId)
                                            .child("On_Going_Meeting_Subject")
                                            .setValue("");

                                    flightBoard_dbr
                                            .child(context.getString(R.string.flightBoardDatabaseTableName))
                                            .child(finalFormattedEmail)
                                            .child(finalFormattedFlightBoardPassword)
                                            .child(deviceId)
                                            .child("Next_Meet_Organizer")
                                            .setValue("");

                                    flightBoard_dbr
                                            .child(context.getString(R.string.flightBoardDatabaseTableName))
                                            .child(finalFormattedEmail)
                                            .child(finalFormattedFlightBoardPassword)
                                            .child(deviceId)
                                            .child("Next_Meet_Subject")
                                            .setValue("");

                                    flightBoard_dbr
                                            .child(context.getString(R.string.flightBoardDatabaseTableName))
                                            .child(finalFormattedEmail)
                                            .child(finalFormattedFlightBoardPassword)
                                            .child(deviceId)
                                            .child("Book_Other_Room_Subject")
                                            .setValue("");

                                    flightBoard_dbr
                                            .child(context.getString(R.string.flightBoardDatabaseTableName))
                                            .child(finalFormattedEmail)
                                            .child(finalFormattedFlightBoardPassword)
                                            .child(deviceId)
                                            .child("Book_Other_Room_Organizer")
                                            .setValue("");

                                    flightBoard_dbr
                                            .child(context.getString(R.string.flightBoardDatabaseTableName))
                                            .child(finalFormattedEmail)
                                            .child(finalFormattedFlightBoardPassword)
                                            .child(deviceId)
                                            .child("Book_Other_Room_Start_Time")
                                            .setValue("");

                                    flightBoard_dbr
                                            .child(context.getString(R.string.flightBoardDatabaseTableName))
                                            .child(finalFormattedEmail)
                                            .child(finalFormattedFlightBoardPassword)
                                            .child(deviceId)
                                            .child("Book_Other_Room_End_Time")
                                            .setValue("");

                                    // Header settings and seat capacity are copied from
                                    // preferences as strings, with defaults false, Default text,
                                    // an empty picture and 20.
                                    flightBoard_dbr
                                            .child(context.getString(R.string.flightBoardDatabaseTableName))
                                            .child(finalFormattedEmail)
                                            .child(finalFormattedFlightBoardPassword)
                                            .child(deviceId)
                                            .child("Top_Header_Info_State")
                                            .setValue(sharedPreferences.getString("topHeaderInfoState", "false"));

                                    flightBoard_dbr
                                            .child(context.getString(R.string.flightBoardDatabaseTableName))
                                            .child(finalFormattedEmail)
                                            .child(finalFormattedFlightBoardPassword)
                                            .child(deviceId)
                                            .child("Top_Header_Info_Text")
                                            .setValue(sharedPreferences.getString("topHeaderInfoText", "Default text"));

                                    flightBoard_dbr
                                            .child(context.getString(R.string.flightBoardDatabaseTableName))
                                            .child(finalFormattedEmail)
                                            .child(finalFormattedFlightBoardPassword)
                                            .child(deviceId)
                                            .child("Top_Header_Info_Picture")
                                            .setValue(sharedPreferences.getString("topHeaderInfoPicture", ""));

                                    flightBoard_dbr
                                            .child(context.getString(R.string.flightBoardDatabaseTableName))
                                            .child(finalFormattedEmail)
                                            .child(finalFormattedFlightBoardPassword)
                                            .child(deviceId)
                                            .child("Seat_Capacity")
                                            .setValue(sharedPreferences.getString("seatCapacity", "20"));
                                }

                                // A cancelled read is only logged, so neither the removals nor the
                                // field writes take place.
                                @Override
                                public void onCancelled(DatabaseError error) {
                                    Log.d("roomview", " : error " + error );
                                }
                            });
                }
            }else{
                Log.d("roomview", " app context is null");
            }
        }catch (Exception e){
            // Catches errors raised while the request is set up, such as an unset
            // sharedPreferences or context; it does not see errors thrown later in the listener
            // callbacks.
            e.printStackTrace();
            Log.d("roomview", " error 97 : " + e.toString() );
        }
    }

    /**
     * Posts one set of web-request results to the group's Listener_For_Group node and flags it for
     * readers. The results go under Selected_Listener_Children, Selected_Listener then gets a tag
     * naming the kind of result, and Selected_Listener_State is set to the string true. It uses
     * the same preference gate and key rules as updateFlightBoardGroup but does not touch the
     * device entry.
     */
    public void sendResultsForFlightBoard (){

        try {
            if ( AppContext.getInstance().flightBoardDatabaseReference() != null ){
                Log.d("roomview"," : updateFlightBoardGroup " );

                DatabaseReference flightBoard_dbr = AppContext.getInstance().flightBoardDatabaseReference();

                String email = sharedPreferences.getString("aap_email","");
                final String flightBoardPassword = sharedPreferences.getString("flightBoardGroupPwd","");
                final String deviceId = sharedPreferences.getString("deviceId","");

                if ( ! email.equalsIgnoreCase("") && !flightBoardPassword.equals("")) {


                    // The same key rules apply as in updateFlightBoardGroup: '.' becomes '_' in
                    // the email, and '.', '#', '$', '[' and ']' are removed from the password.
                    email = email.replaceAll("\\.", "_");
                    final String finalFormattedEmail = email;
                    // Firebase keys may not contain '.', '#', '$', '[' or ']'
                    final String finalFormattedFlightBoardPassword = flightBoardPassword.replaceAll("\\.", "").replaceAll("#", "").replaceAll("\\$", "").replaceAll("\\[", "").replaceAll("]","");

                    // Points at email/password/Listener_For_Group, a group-level node shared by
                    // every device registered under the same group key.
                    final DatabaseReference dbrListenerAndWritter = flightBoard_dbr
                            .child(context.getString(R.string.flightBoardDatabaseTableName))
                            .child(finalFormattedEmail)
                            .child(finalFormattedFlightBoardPassword)
                            .child("Listener_For_Group");

                    // The single read only delays the writes until the node has been fetched;
                    // nothing in the snapshot decides what is written.
                    dbrListenerAndWritter.addListenerForSingleValueEvent(new ValueEventListener() {
                        @Override
                        public void onDataChange(DataSnapshot dataSnapshot) {

                            // Branches are tried in order and only the first non-null builder is
                            // written; if all three are null the callback writes nothing.
                            if ( slotSearchResults != null ) {
                                if ( eventOrganizerFromWeb != null ) {
                                    // The organizer email gets the same '.'-to-'_' change, so each
                                    // organizer has one subtree holding one value per device id.
                                    String formattedEventOrganizer = eventOrganizerFromWeb.replaceAll("\\.", "_");

                                    dbrListenerAndWritter
                                            .child("Selected_Listener_Children")
                                            .child(formattedEventOrganizer)
                                            .child(deviceId)
                                            .setValue(slotSearchResults.toString());
                                }else{
                                    // With a null organizer the result goes directly under
                                    // Selected_Listener_Children, keyed by device id.
                                    dbrListenerAndWritter
                                            .child("Selected_Listener_Children")
                                            .child(deviceId)
                                            .setValue(slotSearchResults.toString());
                                }

                                // The tag and the state flag are issued after the results; the
                                // state is the string true, not a boolean.
                                dbrListenerAndWritter
                                        .child("Selected_Listener")
                                        .setValue(activity.getString(R.string.FBSearchDataTag));

                                dbrListenerAndWritter
                                        .child("Selected_Listener_State")
                                        .setValue("true");

                            }else if ( attendanceStatusResults != null ){
                                // Attendance results are written one level higher than the other
                                // two kinds, with no device id, so setValue replaces the
                                // organizer's whole subtree, including values other devices placed
                                // there.
                                if ( eventOrganizerFromWeb != null ){
                                    String formattedEventOrganizer = eventOrganizerFromWeb.replaceAll("\\.", "_");

                                    dbrListenerAndWritter
                                            .child("Selected_Listener_Children")
                                            .child(formattedEventOrganizer)
                                            .setValue(attendanceStatusResults.toString());

                                }else{
                                    // With a null organizer, setValue replaces the entire
                                    // Selected_Listener_Children node with this single string.
                                    dbrListenerAndWritter
                                            .child("Selected_Listener_Children")
                                            .setValue(attendanceStatusResults.toString());
                                }

                                // This tag is read through context, whereas the other two branches
                                // read theirs through activity.
                                dbrListenerAndWritter
                                        .child("Selected_Listener")
                                        .setValue(context.getString(R.string.attendanceStatusFromWebTag));

                                dbrListenerAndWritter
                                        .child("Selected_Listener_State")
                                        .setValue("true");

                            }else if ( searchAllEventsResults != null ){
                                // Search-all results use the same organizer and device layout as
                                // slot search and differ only in the tag written below.
                                if ( eventOrganizerFromWeb != null ){
                                    String formattedEventOrganizer = eventOrganizerFromWeb.replaceAll("\\.", "_");

                                    dbrListenerAndWritter
                                            .child("Selected_Listener_Children")
                                            .child(formattedEventOrganizer)
                                            .child(deviceId)
                                            .setValue(searchAllEventsResults.toString());
                                }else{
                                    dbrListenerAndWritter
                                            .child("Selected_Listener_Children")
                                            .child(deviceId)
                                            .setValue(searchAllEventsResults.toString());
                                }

                                dbrListenerAndWritter
                                        .child("Selected_Listener")
                                        .setValue(activity.getString(R.string.searchAllEventsFromWebTag));

                                dbrListenerAndWritter
                                        .child("Selected_Listener_State")
                                        .setValue("true");
                            }
                        }

                        @Override
                        public void onCancelled(DatabaseError error) {
                            // A cancelled read is only logged, so neither results nor flags are
                            // written.
                            Log.d("roomview", " : error " + error );
                        }
                    });
                }
            }else{
                Log.d("roomview", " error no appcontext 145");
            }
        }catch (Exception e){
            // As in updateFlightBoardGroup, only setup errors reach this catch; exceptions inside
            // the callback do not.
            e.printStackTrace();
            Log.d("roomview", " error 150 : " + e.toString() );
        }
    }

    /**
     * All setters store the value or reference as given, with no copying or validation.
     */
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

    public Context getContext() {
        return context;
    }

    public void setContext(Context context) {
        this.context = context;
    }

    public String getEventIdFromWeb() {
        return eventIdFromWeb;
    }

    public void setEventIdFromWeb(String eventIdFromWeb) {
        this.eventIdFromWeb = eventIdFromWeb;
    }

    public boolean isBookRoomFeedback() {
        return bookRoomFeedback;
    }

    public void setBookRoomFeedback(boolean bookRoomFeedback) {
        this.bookRoomFeedback = bookRoomFeedback;
    }

    public boolean isReleaseRoomFeedback() {
        return releaseRoomFeedback;
    }

    public void setReleaseRoomFeedback(boolean releaseRoomFeedback) {
        this.releaseRoomFeedback = releaseRoomFeedback;
    }

    public String getEventStartDateFromWeb() {
        return eventStartDateFromWeb;
    }

    public void setEventStartDateFromWeb(String eventStartDateFromWeb) {
        this.eventStartDateFromWeb = eventStartDateFromWeb;
    }

    public String getEventOrganizerFromWeb() {
        return eventOrganizerFromWeb;
    }

    public String getEventOrganizerNameFromWeb() {
        return eventOrganizerNameFromWeb;
    }

    public void setEventOrganizerNameFromWeb(String eventOrganizerNameFromWeb) {
        this.eventOrganizerNameFromWeb = eventOrganizerNameFromWeb;
    }

    public String getEventStartTimeInMillisFromWeb() {
        return eventStartTimeInMillisFromWeb;
    }

    public void setEventStartTimeInMillisFromWeb(String eventStartTimeInMillisFromWeb) {
        this.eventStartTimeInMillisFromWeb = eventStartTimeInMillisFromWeb;
    }

    public String getEventEndTimeInMillisFromWeb() {
        return eventEndTimeInMillisFromWeb;
    }

    public void setEventEndTimeInMillisFromWeb(String eventEndTimeInMillisFromWeb) {
        this.eventEndTimeInMillisFromWeb = eventEndTimeInMillisFromWeb;
    }

    public String getEventSlotDurationFromWeb() {
        return eventSlotDurationFromWeb;
    }

    public void setEventSlotDurationFromWeb(String eventSlotDurationFromWeb) {
        this.eventSlotDurationFromWeb = eventSlotDurationFromWeb;
    }

    public String getEventSubjectFromWeb() {
        return eventSubjectFromWeb;
    }

    public void setEventSubjectFromWeb(String eventSubjectFromWeb) {
        this.eventSubjectFromWeb = eventSubjectFromWeb;
    }

    /**
     * Null here sends sendResultsForFlightBoard to the paths that are not nested under an
     * organizer.
     */
    public void setEventOrganizerFromWeb(String eventOrganizerFromWeb) {
        this.eventOrganizerFromWeb = eventOrganizerFromWeb;
    }

    public String getEventAttendeesFromWeb() {
        return eventAttendeesFromWeb;
    }

    public void setEventAttendeesFromWeb(String eventAttendeesFromWeb) {
        this.eventAttendeesFromWeb = eventAttendeesFromWeb;
    }

    public String getEventRealIdInCloud() {
        return eventRealIdInCloud;
    }

    public void setEventRealIdInCloud(String eventRealIdInCloud) {
        this.eventRealIdInCloud = eventRealIdInCloud;
    }

    public StringBuilder getAttendanceStatusResults() {
        return attendanceStatusResults;
    }

    /**
     * The builder is kept by reference, so appends the caller makes after setting it still appear
     * when the callback calls toString.
     */
    public void setAttendanceStatusResults(StringBuilder attendanceStatusResults) {
        this.attendanceStatusResults = attendanceStatusResults;
    }

    public StringBuilder getSearchAllEventsResults() {
        return searchAllEventsResults;
    }

    public void setSearchAllEventsResults(StringBuilder searchAllEventsResults) {
        this.searchAllEventsResults = searchAllEventsResults;
    }

    public StringBuilder getSlotSearchResults() {
        return slotSearchResults;
    }

    /**
     * Setting this to null is what lets the attendance or search-all branch be reached.
     */
    public void setSlotSearchResults(StringBuilder slotSearchResults) {
        this.slotSearchResults = slotSearchResults;
    }
}
