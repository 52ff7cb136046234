package mibeto.MeetingRoomSchedule;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;
import com.google.android.gms.tasks.Continuation;
import com.google.android.gms.tasks.Task;
import com.google.firebase.FirebaseApp;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.functions.FirebaseFunctions;
import com.google.firebase.functions.HttpsCallableResult;
import mibeto.roomdisplay.powerbutton.AppContext;
import java.util.HashMap;
import java.util.Map;

/**
 *
 * fireBase writes the customer tables and flightboard tables to the Firebase database
 * and calls Firebase Functions for remote messaging.
 */
public class fireBase extends Activity
{

    //region Main Variables

    private FirebaseFunctions mFunctions;
    private FirebaseDatabase mDatabase;


    private String roomName;
    private String email;
    private String officeOpenHour;
    private String officeCloseHour;
    private String availabilityStatus;
    private String nextFreeSlotStartTime;
    private String freeSlotAfterOnGoingMeet;
    private String onGoingMeetOrganizer;
    private String onGoingMeetSubject;
    private String onGoingMeetStartTime;
    private String onGoingMeetEndTime;
    private String nextMeetOrganizer;
    private String nextMeetSubject;
    private String nextMeetStartTime;
    private String nextMeetEndTime;
    private String flightBoardTableVerticalAlignment;
    private String flightBoardTableHorizontalAlignment;
    private String flightBoardFontColor;
    private String flightBoardBackgroundColor;
    private String flightBoardTableLinesColor;
    private String flightBoardFontSize;
    private String flightBoardPassword;
    private String topHeaderInfoText;
    private String topHeaderInfoState;
    private String topHeaderInfoPicture;
    private String seatCapacity;
    private String showStatusOnFlightBoard;
    private String arrowDirection;
    private String selectedListener;
    private String selectedListenerChildren;
    private String selectedListenerState;
    private String deviceInfoChanged;
    private String updateInfoChangedToAdminWebsite;
    private String sendDumpFileState;
    private String resetCalendarConnectionState;
    private String userId;
    private String emailAndFlightBoardPassword;
    private String deviceID;
    private String emailAndBackendAdminPassword;



    // Data for Book Other Room
    private String bookOtherRoomSubject;
    private String bookOtherRoomOrganizer;
    private String bookOtherRoomStartTime;
    private String bookOtherRoomEndTime;

    //endregion Main Variables

    //region Firebase Backend Functions
    private Task<String> addMessage(String text,Context context) {
        // Create the arguments to the callable function.
        FirebaseApp.initializeApp(context);
       mFunctions = FirebaseFunctions.getInstance();
        Map<String, Object> data = new HashMap<>();
        data.put("text", text);
        data.put("push", true);

        return mFunctions
                .getHttpsCallable("addMessage")
                .call(data)
                .continueWith(new Continuation<HttpsCallableResult, String>() {
                    @Override
                    public String then(Task<HttpsCallableResult> task) throws Exception
                    {
                        // This continuation runs on either success or failure, but if the task
                        // has failed then getResult() will throw an Exception which will be
                        // propagated down.
                        String result = (String) ((HashMap<String, String>) task.getResult().getData()).get("text");
                        Log.d("message","result : " +result );
                        return result;
                    }
                });
    }

    //endregion Firebase Backend Functions

    //region Main Functions
    public void updateFlightBoardTable(Context context)
    {
        SharedPreferences settings = context.getSharedPreferences("MyPreferenceFile",0);

        String emailFirebase = email;
        String flightBoardPasswordFireBase=  flightBoardPassword;

        // convert refined email
        String refined_regex=  "\\.";
        emailFirebase=  emailFirebase.replaceAll(refined_regex,"_");
        String refined_regex2 = "#";
        emailFirebase=  emailFirebase.replaceAll(refined_regex2,"");
        String refined_regex3 = "\\$";
        emailFirebase=  emailFirebase.replaceAll(refined_regex3,"");
        String refined_regex4 = "\\[";
        emailFirebase=  emailFirebase.replaceAll(refined_regex4,"");
        String refined_regex5 = "]";
        emailFirebase=  emailFirebase.replaceAll(refined_regex5,"");


        // convert flight board password
        String refined_regex_flight_board_password=  "\\.";
        flightBoardPasswordFireBase=  flightBoardPasswordFireBase.replaceAll(refined_regex_flight_board_password,"");
        String refined_regex2_flight_board_password = "#";
        flightBoardPasswordFireBase=  flightBoardPasswordFireBase.replaceAll(refined_regex2_flight_board_password,"");
        String refined_regex3_flight_board_password = "\\$";
        flightBoardPasswordFireBase=  flightBoardPasswordFireBase.replaceAll(refined_regex3_flight_board_password,"");
        String refined_regex4_flight_board_password = "\\[";
        flightBoardPasswordFireBase=  flightBoardPasswordFireBase.replaceAll(refined_regex4_flight_board_password,"");
        String refined_regex5_flight_board_password = "]";
        flightBoardPasswordFireBase=  flightBoardPasswordFireBase.replaceAll(refined_regex5_flight_board_password,"");


        if(AppContext.getInstance().flightBoardDatabaseReference() != null)
        {

            final DatabaseReference currentFirebaseTimeData =  AppContext.getInstance().flightBoardDatabaseReference();

            // Remove old Selected_Listener for json flightboard
            currentFirebaseTimeData.child( "Flight_Board").child(emailFirebase).child(flightBoardPasswordFireBase).child("Listener_For_Group").child("Selected_Listener").setValue("");
            currentFirebaseTimeData.child( "Flight_Board").child(emailFirebase).child(flightBoardPasswordFireBase).child("Listener_For_Group").child("Selected_Listener_Children").setValue("");
            currentFirebaseTimeData.child( "Flight_Board").child(emailFirebase).child(flightBoardPasswordFireBase).child("Listener_For_Group").child("Selected_Listener_State").setValue("false");


            if(userId != null){
                currentFirebaseTimeData.child("Flight_Board").child(emailFirebase).child(flightBoardPasswordFireBase).child(deviceID).child("User_ID").setValue(userId);
            }
            if(email != null){
                currentFirebaseTimeData.child("Flight_Board").child(emailFirebase).child(flightBoardPasswordFireBase).child(deviceID).child("Email").setValue(email);
            }
            if(roomName  != null){
                currentFirebaseTimeData.child("Flight_Board").child(emailFirebase).child(flightBoardPasswordFireBase).child(deviceID).child("Room_Name").setValue(settings.getString("roomName", "Room Name"));
            }
            if(availabilityStatus  != null){
                currentFirebaseTimeData.child("Flight_Board").child(emailFirebase).child(flightBoardPasswordFireBase).child(deviceID).child("Availability_Status").setValue(availabilityStatus);
            }
            if(nextFreeSlotStartTime  != null){
                currentFirebaseTimeData.child("Flight_Board").child(emailFirebase).child(flightBoardPasswordFireBase).child(deviceID).child("Next_Free_Slot_Start_Time").setValue(nextFreeSlotStartTime);
            }
            if(onGoingMeetStartTime  != null){
                currentFirebaseTimeData.child("Flight_Board").child(emailFirebase).child(flightBoardPasswordFireBase).child(deviceID).child("On_Going_Meeting_Start_Time").setValue(onGoingMeetStartTime);
            }
            if(onGoingMeetEndTime  != null){
                currentFirebaseTimeData.child("Flight_Board").child(emailFirebase).child(flightBoardPasswordFireBase).child(deviceID).child("On_Going_Meeting_End_Time").setValue(onGoingMeetEndTime);
            }
            if(nextMeetStartTime  != null){
                currentFirebaseTimeData.child("Flight_Board").child(emailFirebase).child(flightBoardPasswordFireBase).child(deviceID).child("Next_Meeting_Start_Time").setValue(nextMeetStartTime);
            }
            if(nextMeetEndTime  != null){
                currentFirebaseTimeData.child("Flight_Board").child(emailFirebase).child(flightBoardPasswordFireBase).child(deviceID).child("Next_Meeting_End_Time").setValue(nextMeetEndTime);
            }
            if(showStatusOnFlightBoard  != null){
                currentFirebaseTimeData.child("Flight_Board").child(emailFirebase).child(flightBoardPasswordFireBase).child(deviceID).child("Show_Status_On_Flight_Board").setValue(showStatusOnFlightBoard);
            }
            if(arrowDirection  != null){
                currentFirebaseTimeData.child("Flight_Board").child(emailFirebase).child(flightBoardPasswordFireBase).child(deviceID).child("Arrow_Direction").setValue(arrowDirection);
            }
            if(freeSlotAfterOnGoingMeet  != null){
                currentFirebaseTimeData.child("Flight_Board").child(emailFirebase).child(flightBoardPasswordFireBase).child(deviceID).child("Free_Slot_After_On_Going_Meeting").setValue(freeSlotAfterOnGoingMeet);
            }
            if(officeOpenHour  != null){
                currentFirebaseTimeData.child("Flight_Board").child(emailFirebase).child(flightBoardPasswordFireBase).child(deviceID).child("Office_Opening_Hours").setValue(officeOpenHour);
            }
            if(officeCloseHour  != null){
                currentFirebaseTimeData.child("Flight_Board").child(emailFirebase).child(flightBoardPasswordFireBase).child(deviceID).child("Office_Closing_Hours").setValue(officeCloseHour);
            }

            if(flightBoardFontSize  != null){
                currentFirebaseTimeData.child("Flight_Board").child(emailFirebase).child(flightBoardPasswordFireBase).child(deviceID).child("Font_Size_Flight_Board").setValue(flightBoardFontSize);
            }
            if(flightBoardTableVerticalAlignment  != null){
                currentFirebaseTimeData.child("Flight_Board").child(emailFirebase).child(flightBoardPasswordFireBase).child(deviceID).child("Flight_Board_Table_Vertical_Alignment").setValue(flightBoardTableVerticalAlignment);
            }
            if(flightBoardTableHorizontalAlignment  != null){
                currentFirebaseTimeData.child("Flight_Board").child(emailFirebase).child(flightBoardPasswordFireBase).child(deviceID).child("Flight_Board_Table_Horizontal_Alignment").setValue(flightBoardTableHorizontalAlignment);
            }
            if(flightBoardFontColor  != null){
                currentFirebaseTimeData.child("Flight_Board").child(emailFirebase).child(flightBoardPasswordFireBase).child(deviceID).child("Flight_Board_Font_Color").setValue(flightBoardFontColor);
            }
            if(flightBoardBackgroundColor  != null){
                currentFirebaseTimeData.child("Flight_Board").child(emailFirebase).child(flightBoardPasswordFireBase).child(deviceID).child("Flight_Board_Background_Color").setValue(flightBoardBackgroundColor);
            }
            if(flightBoardTableLinesColor  != null){
                currentFirebaseTimeData.child("Flight_Board").child(emailFirebase).child(flightBoardPasswordFireBase).child(deviceID).child("Flight_Board_Table_Lines_Color").setValue(flightBoardTableLinesColor);
            }
            if(flightBoardPassword != null){
                currentFirebaseTimeData.child("Flight_Board").child(emailFirebase).child(flightBoardPasswordFireBase).child(deviceID).child("Flight_Board_Password").setValue(flightBoardPassword);
            }

            if(onGoingMeetOrganizer  != null){
                currentFirebaseTimeData.child("Flight_Board").child(emailFirebase).child(flightBoardPasswordFireBase).child(deviceID).child("On_Going_Meeting_Organizer").setValue(onGoingMeetOrganizer);
            }
            if(onGoingMeetSubject  != null){
                currentFirebaseTimeData.child("Flight_Board").child(emailFirebase).child(flightBoardPasswordFireBase).child(deviceID).child("On_Going_Meeting_Subject").setValue(onGoingMeetSubject);
                Log.d("test", "onGoingMeetOrganizer: "+ onGoingMeetOrganizer);
            }
            if(nextMeetOrganizer  != null){
                currentFirebaseTimeData.child("Flight_Board").child(emailFirebase).child(flightBoardPasswordFireBase).child(deviceID).child("Next_Meet_Organizer").setValue(nextMeetOrganizer);
                Log.d("test", "nextMeetOrganizer: "+ nextMeetOrganizer);
            }
            if(nextMeetSubject  != null){
                currentFirebaseTimeData.child("Flight_Board").child(emailFirebase).child(flightBoardPasswordFireBase).child(deviceID).child("Next_Meet_Subject").setValue(nextMeetSubject);
                Log.d("test", "nextMeetSubject: "+ nextMeetSubject);
            }

            if(bookOtherRoomSubject  != null){
                currentFirebaseTimeData.child("Flight_Board").child(emailFirebase).child(flightBoardPasswordFireBase).child(deviceID).child("Book_Other_Room_Subject").setValue(bookOtherRoomSubject);
            }
            if(bookOtherRoomOrganizer  != null){
                currentFirebaseTimeData.child("Flight_Board").child(emailFirebase).child(flightBoardPasswordFireBase).child(deviceID).child("Book_Other_Room_Organizer").setValue(bookOtherRoomOrganizer);
            }
            if(bookOtherRoomStartTime  != null){
                currentFirebaseTimeData.child("Flight_Board").child(emailFirebase).child(flightBoardPasswordFireBase).child(deviceID).child("Book_Other_Room_Start_Time").setValue(bookOtherRoomStartTime);
            }
            if(bookOtherRoomEndTime  != null){
                currentFirebaseTimeData.child("Flight_Board").child(emailFirebase).child(flightBoardPasswordFireBase).child(deviceID).child("Book_Other_Room_End_Time").setValue(bookOtherRoomEndTime);
            }
            if(topHeaderInfoState  != null){
                currentFirebaseTimeData.child("Flight_Board").child(emailFirebase).child(flightBoardPasswordFireBase).child(deviceID).child("Top_Header_Info_State").setValue(topHeaderInfoState);
            }
            if(topHeaderInfoText  != null){
                currentFirebaseTimeData.child("Flight_Board").child(emailFirebase).child(flightBoardPasswordFireBase).child(deviceID).child("Top_Header_Info_Text").setValue(topHeaderInfoText);
            }
            if(topHeaderInfoPicture  != null){
                currentFirebaseTimeData.child("Flight_Board").child(emailFirebase).child(flightBoardPasswordFireBase).child(deviceID).child("Top_Header_Info_Picture").setValue(topHeaderInfoPicture);
            }
            if(seatCapacity  != null){
                currentFirebaseTimeData.child("Flight_Board").child(emailFirebase).child(flightBoardPasswordFireBase).child(deviceID).child("Seat_Capacity").setValue(seatCapacity);
            }

            // Signal the group listeners to refresh the flightboard view
            currentFirebaseTimeData.child( "Flight_Board").child(emailFirebase).child(flightBoardPasswordFireBase).child("Listener_For_Group").child("Selected_Listener").setValue("updateFlightboardView*true*updateFlightboardView");
            currentFirebaseTimeData.child( "Flight_Board").child(emailFirebase).child(flightBoardPasswordFireBase).child("Listener_For_Group").child("Selected_Listener_Children").setValue("");
            currentFirebaseTimeData.child( "Flight_Board").child(emailFirebase).child(flightBoardPasswordFireBase).child("Listener_For_Group").child("Selected_Listener_State").setValue("true");


        }
    }

    public void updateCustomerTable(boolean isNonGooglePlayUser, boolean isSetLicense, boolean isSetSettings, boolean isSetFlightBoard, boolean isBackdataCommand, Context context)
    {
        String customerTable;

        if(isNonGooglePlayUser == true){
            customerTable = "Non_Google_Play_Customer";
        }else if(Toggle.toggle_HOS == true){
            customerTable = "Home_Office_Customer";
        }
        else{
            customerTable = "Google_Play_Customer";
        }

        mDatabase = FirebaseDatabase.getInstance();

        final DatabaseReference currentFirebaseTimeData = FirebaseDatabase.getInstance().getReference();

        if(isSetLicense == true)
        {
            setLicense(currentFirebaseTimeData,customerTable,context);
        }
        if(isSetSettings == true)
        {
            setSettings(currentFirebaseTimeData,customerTable);
        }
        if(isSetFlightBoard == true)
        {
            setFlightBoard(currentFirebaseTimeData,customerTable);
        }


        if(deviceInfoChanged  != null){
            currentFirebaseTimeData.child(customerTable).child(deviceID).child("Device_Info_Changed").setValue(deviceInfoChanged);
        }
        if(updateInfoChangedToAdminWebsite  != null){
            currentFirebaseTimeData.child(customerTable).child(deviceID).child("Update_Info_Changed_To_Admin_Website").setValue(updateInfoChangedToAdminWebsite);
        }
        if(sendDumpFileState  != null){
            currentFirebaseTimeData.child(customerTable).child(deviceID).child("Send_Dump_File_State").setValue(sendDumpFileState);
        }
        if(resetCalendarConnectionState  != null){
            currentFirebaseTimeData.child(customerTable).child(deviceID).child("Reset_Calendar_Connection_State").setValue(resetCalendarConnectionState);
        }

        if(selectedListener  != null){
            currentFirebaseTimeData.child(customerTable).child(deviceID).child("Listener_For_Group").child("Selected_Listener").setValue(selectedListener);
        }
        if(selectedListenerState  != null){
            currentFirebaseTimeData.child(customerTable).child(deviceID).child("Listener_For_Group").child("Selected_Listener_State").setValue(selectedListenerState);
        }
        if(selectedListenerChildren  != null){
            currentFirebaseTimeData.child(customerTable).child(deviceID).child("Listener_For_Group").child("Selected_Listener_Children").setValue(selectedListenerChildren);
        }
    }



    private void setFlightBoard(DatabaseReference currentFirebaseTimeData, String customerTable)
    {
        if(deviceID !=null) {
            currentFirebaseTimeData.child(customerTable).child(deviceID);
        }
        if(userId != null){
            currentFirebaseTimeData.child(customerTable).child(deviceID).child("Flight_Board").child("User_ID").setValue(userId);
        }
        if(email != null){
            currentFirebaseTimeData.child(customerTable).child(deviceID).child("Email").setValue(email);
        }

        if(email != null){
            currentFirebaseTimeData.child(customerTable).child(deviceID).child("Flight_Board").child("Email").setValue(email);
        }
        if(roomName  != null){
            currentFirebaseTimeData.child(customerTable).child(deviceID).child("Flight_Board").child("Room_Name").setValue(roomName);
        }
        if(availabilityStatus  != null){
            currentFirebaseTimeData.child(customerTable).child(deviceID).child("Flight_Board").child("Availability_Status").setValue(availabilityStatus);
        }
        if(nextFreeSlotStartTime  != null){
            currentFirebaseTimeData.child(customerTable).child(deviceID).child("Flight_Board").child("Next_Free_Slot_Start_Time").setValue(nextFreeSlotStartTime);
        }
        if(onGoingMeetStartTime  != null){
            currentFirebaseTimeData.child(customerTable).child(deviceID).child("Flight_Board").child("On_Going_Meeting_Start_Time").setValue(onGoingMeetStartTime);
        }
        if(onGoingMeetEndTime  != null){
            currentFirebaseTimeData.child(customerTable).child(deviceID).child("Flight_Board").child("On_Going_Meeting_End_Time").setValue(onGoingMeetEndTime);
        }
        if(nextMeetStartTime  != null){
            currentFirebaseTimeData.child(customerTable).child(deviceID).child("Flight_Board").child("Next_Meeting_Start_Time").setValue(nextMeetStartTime);
        }
        if(nextMeetEndTime  != null){
            currentFirebaseTimeData.child(customerTable).child(deviceID).child("Flight_Board").child("Next_Meeting_End_Time").setValue(nextMeetEndTime);
        }
        if(showStatusOnFlightBoard  != null){
            currentFirebaseTimeData.child(customerTable).child(deviceID).child("Flight_Board").child("Show_Status_On_Flight_Board").setValue(showStatusOnFlightBoard);
        }
        if(arrowDirection  != null){
            currentFirebaseTimeData.child(customerTable).child(deviceID).child("Flight_Board").child("Arrow_Direction").setValue(arrowDirection);
        }
        if(freeSlotAfterOnGoingMeet  != null){
            currentFirebaseTimeData.child(customerTable).child(deviceID).child("Flight_Board").child("Free_Slot_After_On_Going_Meeting").setValue(freeSlotAfterOnGoingMeet);
        }
        if(officeOpenHour  != null){
            currentFirebaseTimeData.child(customerTable).child(deviceID).child("Flight_Board").child("Office_Opening_Hours").setValue(officeOpenHour);
        }
        if(officeCloseHour  != null){
            currentFirebaseTimeData.child(customerTable).child(deviceID).child("Flight_Board").child("Office_Closing_Hours").setValue(officeCloseHour);
        }

        if(flightBoardFontSize  != null){
            currentFirebaseTimeData.child(customerTable).child(deviceID).child("Flight_Board").child("Font_Size_Flight_Board").setValue(flightBoardFontSize);
        }
        if(flightBoardTableVerticalAlignment  != null){
            currentFirebaseTimeData.child(customerTable).child(deviceID).child("Flight_Board").child("Flight_Board_Table_Vertical_Alignment").setValue(flightBoardTableVerticalAlignment);
        }
        if(flightBoardTableHorizontalAlignment  != null){
            currentFirebaseTimeData.child(customerTable).child(deviceID).child("Flight_Board").child("Flight_Board_Table_Horizontal_Alignment").setValue(flightBoardTableHorizontalAlignment);
        }
        if(flightBoardFontColor  != null){
            currentFirebaseTimeData.child(customerTable).child(deviceID).child("Flight_Board").child("Flight_Board_Font_Color").setValue(flightBoardFontColor);
        }
        if(flightBoardBackgroundColor  != null){
            currentFirebaseTimeData.child(customerTable).child(deviceID).child("Flight_Board").child("Flight_Board_Background_Color").setValue(flightBoardBackgroundColor);
        }
        if(flightBoardTableLinesColor  != null){
            currentFirebaseTimeData.child(customerTable).child(deviceID).child("Flight_Board").child("Flight_Board_Table_Lines_Color").setValue(flightBoardTableLinesColor);
        }
        if(flightBoardPassword != null){
            currentFirebaseTimeData.child(customerTable).child(deviceID).child("Flight_Board").child("Flight_Board_Password").setValue(flightBoardPassword);
        }


        if(emailAndFlightBoardPassword != null){
            currentFirebaseTimeData.child(customerTable).child(deviceID).child("Email_And_Flight_Board_Password").setValue(emailAndFlightBoardPassword);
        }
        if(emailAndBackendAdminPassword != null){
            currentFirebaseTimeData.child(customerTable).child(deviceID).child("Email_And_Backend_Admin_Password").setValue(emailAndBackendAdminPassword);
        }

        if(onGoingMeetOrganizer  != null){
            currentFirebaseTimeData.child(customerTable).child(deviceID).child("Flight_Board").child("On_Going_Meeting_Organizer").setValue(onGoingMeetOrganizer);
        }
        if(onGoingMeetSubject  != null){
            currentFirebaseTimeData.child(customerTable).child(deviceID).child("Flight_Board").child("On_Going_Meeting_Subject").setValue(onGoingMeetSubject);
            Log.d("test", "onGoingMeetOrganizer: "+ onGoingMeetOrganizer);
        }
        if(nextMeetOrganizer  != null){
            currentFirebaseTimeData.child(customerTable).child(deviceID).child("Flight_Board").child("Next_Meet_Organizer").setValue(nextMeetOrganizer);
            Log.d("test", "nextMeetOrganizer: "+ nextMeetOrganizer);
        }
        if(nextMeetSubject  != null){
            currentFirebaseTimeData.child(customerTable).child(deviceID).child("Flight_Board").child("Next_Meet_Subject").setValue(nextMeetSubject);
            Log.d("test", "nextMeetSubject: "+ nextMeetSubject);
        }


        if(bookOtherRoomSubject  != null){
            currentFirebaseTimeData.child(customerTable).child(deviceID).child("Flight_Board").child("Book_Other_Room_Subject").setValue(bookOtherRoomSubject);
        }
        if(bookOtherRoomOrganizer  != null){
            currentFirebaseTimeData.child(customerTable).child(deviceID).child("Flight_Board").child("Book_Other_Room_Organizer").setValue(bookOtherRoomOrganizer);
        }
        if(bookOtherRoomStartTime  != null){
            currentFirebaseTimeData.child(customerTable).child(deviceID).child("Flight_Board").child("Book_Other_Room_Start_Time").setValue(bookOtherRoomStartTime);
        }
        if(bookOtherRoomEndTime  != null){
            currentFirebaseTimeData.child(customerTable).child(deviceID).child("Flight_Board").child("Book_Other_Room_End_Time").setValue(bookOtherRoomEndTime);
        }
    }


    //endregion Main Functions




}
