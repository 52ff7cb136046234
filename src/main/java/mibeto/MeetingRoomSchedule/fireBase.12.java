package mibeto.MeetingRoomSchedule;

import android.app.Activity;
import android.content.Context;
import android.util.Log;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;
import java.util.List;
import java.util.TreeMap;

@SuppressWarnings("ALL")
public class fireBase extends Activity {
    private FirebaseDatabase mDatabase;
    private DatabaseReference myRef;

    //implement this for how/when to send back the fetched data
    public interface firebaseDataCallback2 {
        void onCallBack(fireBaseFetchedUserDetails databaseDataList);
    }

    //for the connectivity check
    public interface firebaseDataCallback3 {
        void onCallBack(boolean connected, String time);
    }

    private void getRfidUsers(DataSnapshot dataSnapshot, List<RfidFetchedUserDetails> users){

        String name;
        String email;
        String admin;
        String bookRoomStatus;
        String rfidTag;
        String checkinStatus;
        String releaseStatus;
        String doorLockStatus;
        String doorUnlockStatus;

        if(dataSnapshot.hasChild("Users_1")) {
            Long children = dataSnapshot.getChildrenCount();
            for (int k = 1; k <= children; k++) {
                name="";
                email="";
                admin="";
                bookRoomStatus="";
                rfidTag="";
                checkinStatus="";
                releaseStatus="";
                doorLockStatus="";
                doorUnlockStatus="";

                if (dataSnapshot.hasChild("Users_"+k)) {

                    RfidFetchedUserDetails rfidFetchedUserDetails = new RfidFetchedUserDetails();
                    String fetchedUser = dataSnapshot.child("Users_"+k).getValue().toString();

                    // each field is the text after "key: " up to the end of its line
                    try {
                        if (fetchedUser.contains("cn:"))
                            if (fetchedUser.indexOf(" ", fetchedUser.indexOf("cn:")) + 1 > 0 && fetchedUser.indexOf("\n", fetchedUser.indexOf("cn: ")) > 0)
                                name = fetchedUser.substring(fetchedUser.indexOf(" ", fetchedUser.indexOf("cn:")) + 1, fetchedUser.indexOf("\n", fetchedUser.indexOf("cn: ")));

                        if (fetchedUser.contains("mail:"))
                            if (fetchedUser.indexOf(" ", fetchedUser.indexOf("mail:")) + 1 > 0 && fetchedUser.indexOf("\n", fetchedUser.indexOf("mail: ")) > 0)
                                email = fetchedUser.substring(fetchedUser.indexOf(" ", fetchedUser.indexOf("mail:")) + 1, fetchedUser.indexOf("\n", fetchedUser.indexOf("mail: ")));

                        if (fetchedUser.contains("rfidTag:"))
                            if (fetchedUser.indexOf(" ", fetchedUser.indexOf("rfidTag:")) + 1 > 0 && fetchedUser.indexOf("\n", fetchedUser.indexOf("rfidTag: ")) > 0)
                                rfidTag = fetchedUser.substring(fetchedUser.indexOf(" ", fetchedUser.indexOf("rfidTag:")) + 1, fetchedUser.indexOf("\n", fetchedUser.indexOf("rfidTag: ")));

                        if (fetchedUser.contains("admin:"))
                            if (fetchedUser.indexOf(" ", fetchedUser.indexOf("admin:")) + 1 > 0 && fetchedUser.indexOf("\n", fetchedUser.indexOf("admin: ")) > 0)
                                admin = fetchedUser.substring(fetchedUser.indexOf(" ", fetchedUser.indexOf("admin:")) + 1, fetchedUser.indexOf("\n", fetchedUser.indexOf("admin: ")));

                        if (fetchedUser.contains("bookRoom:"))
                            if (fetchedUser.indexOf(" ", fetchedUser.indexOf("bookRoom:")) + 1 > 0 && fetchedUser.indexOf("\n", fetchedUser.indexOf("bookRoom: ")) > 0)
                                bookRoomStatus = fetchedUser.substring(fetchedUser.indexOf(" ", fetchedUser.indexOf("bookRoom:")) + 1, fetchedUser.indexOf("\n", fetchedUser.indexOf("bookRoom: ")));

                        if (fetchedUser.contains("checkIn:"))
                            if (fetchedUser.indexOf(" ", fetchedUser.indexOf("checkIn:")) + 1 > 0 && fetchedUser.indexOf("\n", fetchedUser.indexOf("checkIn: ")) > 0)
                                checkinStatus = fetchedUser.substring(fetchedUser.indexOf(" ", fetchedUser.indexOf("checkIn:")) + 1, fetchedUser.indexOf("\n", fetchedUser.indexOf("checkIn: ")));

                        if (fetchedUser.contains("release:"))
                            if (fetchedUser.indexOf(" ", fetchedUser.indexOf("release:")) + 1 > 0 && fetchedUser.indexOf("\n", fetchedUser.indexOf("release: ")) > 0)
                                releaseStatus = fetchedUser.substring(fetchedUser.indexOf(" ", fetchedUser.indexOf("release:")) + 1, fetchedUser.indexOf("\n", fetchedUser.indexOf("release: ")));
                            else if (fetchedUser.indexOf(" ", fetchedUser.indexOf("release:")) + 1 > 0)
                                releaseStatus = fetchedUser.substring(fetchedUser.indexOf(" ", fetchedUser.indexOf("release:")) + 1);

                        if (fetchedUser.contains("doorLock:"))
                            if (fetchedUser.indexOf(" ", fetchedUser.indexOf("doorLock:")) + 1 > 0 && fetchedUser.indexOf("\n", fetchedUser.indexOf("doorLock: ")) > 0)
                                doorLockStatus = fetchedUser.substring(fetchedUser.indexOf(" ", fetchedUser.indexOf("doorLock:")) + 1, fetchedUser.indexOf("\n", fetchedUser.indexOf("doorLock: ")));

                        if (fetchedUser.contains("doorUnlock:"))
                            if (fetchedUser.indexOf(" ", fetchedUser.indexOf("doorUnlock:")) + 1 > 0 && fetchedUser.indexOf("\n", fetchedUser.indexOf("doorUnlock: ")) > 0)
                                doorUnlockStatus = fetchedUser.substring(fetchedUser.indexOf(" ", fetchedUser.indexOf("doorUnlock:")) + 1, fetchedUser.indexOf("\n", fetchedUser.indexOf("doorUnlock: ")));
                            else if (fetchedUser.indexOf(" ", fetchedUser.indexOf("doorUnlock:")) + 1 > 0)
                                doorUnlockStatus = fetchedUser.substring(fetchedUser.indexOf(" ", fetchedUser.indexOf("doorUnlock:")) + 1);

                        rfidFetchedUserDetails.setName(name);
                        rfidFetchedUserDetails.setEmail(email);
                        rfidFetchedUserDetails.setRfidTag(rfidTag);
                        rfidFetchedUserDetails.setAdmin(admin);
                        rfidFetchedUserDetails.setBookroom(bookRoomStatus);
                        rfidFetchedUserDetails.setCheckin(checkinStatus);
                        rfidFetchedUserDetails.setRelease(releaseStatus);
                        rfidFetchedUserDetails.setDoorLock(doorLockStatus);
                        rfidFetchedUserDetails.setDoorUnlock(doorUnlockStatus);


                        Log.d("rfidnfc","\n******************"+
                                "\nname: "+name+
                                "rfidTag: "+rfidTag+
                                " release: "+releaseStatus+
                                " doorLock: "+doorLockStatus+
                                " doorUnlock: "+doorUnlockStatus+
                                "\n***********\n");

                        users.add(rfidFetchedUserDetails);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                }
            }
            MainActivity.rfidFetchedUserDetailsList = users;
        }
    }

    private void getAttendees(String selectedRoom){
        mDatabase = FirebaseDatabase.getInstance();
        myRef = mDatabase.getReference("Non_Google_Play_Customer_Employees_Details");
        MainActivity.employeesListMap = new TreeMap<>(String.CASE_INSENSITIVE_ORDER);

        selectedRoom = selectedRoom.replace(".", "_");

        myRef.child(selectedRoom).addListenerForSingleValueEvent(new ValueEventListener() {

            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {

                if(dataSnapshot.exists()){

                    String employeeName="";
                    String employeeEmail="";
                    String employeeDepartment="";
                    String employeeAdminStatus="";
                    String employeeCheckinStatus="";
                    String employeeBookroomStatus="";
                    String employeeReleaseStatus="";
                    String employeeRfidTagID="";

                    for(DataSnapshot ds : dataSnapshot.getChildren()) {
                        EmployeesList empData = new EmployeesList();

                        if(ds.hasChild("Name"))
                            employeeName = ds.child("Name").getValue().toString();

                        if(ds.hasChild("Email"))
                            employeeEmail = ds.child("Email").getValue().toString();

                        if(ds.hasChild("Department"))
                            employeeDepartment = ds.child("Department").getValue().toString();

                        if(ds.hasChild("Admin_Status"))
                            employeeAdminStatus = ds.child("Admin_Status").getValue().toString();

                        if(ds.hasChild("Checkin_Status"))
                            employeeCheckinStatus = ds.child("Checkin_Status").getValue().toString();

                        if(ds.hasChild("Book_Room_Status"))
                            employeeBookroomStatus = ds.child("Book_Room_Status").getValue().toString();

                        if(ds.hasChild("Release_Status"))
                            employeeReleaseStatus = ds.child("Release_Status").getValue().toString();

                        if(ds.hasChild("Tag_ID"))
                            employeeRfidTagID = ds.child("Tag_ID").getValue().toString();

                        if(!employeeName.equalsIgnoreCase("")) {
                            empData.setEmployeeName(employeeName);
                            empData.setEmployeeEmail(employeeEmail);
                            empData.setEmployeeDepartment(employeeDepartment);
                            empData.setEmployeeAdminStatus(employeeAdminStatus);
                            empData.setEmployeeCheckinStatus(employeeCheckinStatus);
                            empData.setEmployeeBookroomStatus(employeeBookroomStatus);
                            empData.setEmployeeReleaseStatus(employeeReleaseStatus);
                            empData.setEmployeeID(employeeRfidTagID);
                            MainActivity.employeesListMap.put(employeeName, empData);
                        }
                    }
                }
            }

            @Override
            public void onCancelled(DatabaseError databaseError) {
            }
        });
    }

    public void readPasswordsAndKeys(final Context context, final firebaseDataCallback2 callbackFirebase) {
        myRef = FirebaseDatabase.getInstance().getReference("Passwords_And_Keys");

        final fireBaseFetchedUserDetails databaseUserDetails = new fireBaseFetchedUserDetails();

        String scrambledFirebaseKey = "fb111e5fdc596f3f520310ff46b01455";

        myRef.child(scrambledFirebaseKey).addListenerForSingleValueEvent(new ValueEventListener() {

            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                Log.d("firebasevaluesadmin", "datasnapshot size : "+String.valueOf(dataSnapshot.getChildrenCount()));
                if(dataSnapshot.hasChild("Mailgun_Password"))
                    databaseUserDetails.setMailgunPassword(dataSnapshot.child("Mailgun_Password").getValue().toString());

                if(dataSnapshot.hasChild("Old_Exchange_Demo_Password"))
                    databaseUserDetails.setOldExchangeDemoPassword(dataSnapshot.child("Old_Exchange_Demo_Password").getValue().toString());

                if(dataSnapshot.hasChild("New_Exchange_Demo_Password"))
                    databaseUserDetails.setNewExchangeDemoPassword(dataSnapshot.child("New_Exchange_Demo_Password").getValue().toString());

                if(dataSnapshot.hasChild("Testroom_1_Password"))
                    databaseUserDetails.setTestroom1Password(dataSnapshot.child("Testroom_1_Password").getValue().toString());

                if(dataSnapshot.hasChild("Testroom_2_Password"))
                    databaseUserDetails.setTestroom2Password(dataSnapshot.child("Testroom_2_Password").getValue().toString());

                if(dataSnapshot.hasChild("Google_Calendar_Scheme_Rest_API"))
                    databaseUserDetails.setGoogleCalendarSchemeRestAPI(dataSnapshot.child("Google_Calendar_Scheme_Rest_API").getValue().toString());

                if(dataSnapshot.hasChild("Google_Play_Key_IAB"))
                    databaseUserDetails.setGooglePlayKeyIAB(dataSnapshot.child("Google_Play_Key_IAB").getValue().toString());

                if(dataSnapshot.hasChild("Google_Play_Key_HOS"))
                    databaseUserDetails.setGooglePlayKeyHOS(dataSnapshot.child("Google_Play_Key_HOS").getValue().toString());

                if(dataSnapshot.hasChild("Firebase_Authentication_Password"))
                    databaseUserDetails.setFirebaseAuthenticationPassword(dataSnapshot.child("Firebase_Authentication_Password").getValue().toString());

                if(dataSnapshot.hasChild("Firebase_API_Key"))
                    databaseUserDetails.setFirebaseAPIkey(dataSnapshot.child("Firebase_API_Key").getValue().toString());

                if(dataSnapshot.hasChild("Database_Integration_Project_ID"))
                    databaseUserDetails.setDatabaseIntegrationProjectId(dataSnapshot.child("Database_Integration_Project_ID").getValue().toString());

                if(dataSnapshot.hasChild("Database_Integration_Application_ID"))
                    databaseUserDetails.setDatabaseIntegrationApplicationId(dataSnapshot.child("Database_Integration_Application_ID").getValue().toString());

                if(dataSnapshot.hasChild("Database_Integration_Api_Key"))
                    databaseUserDetails.setDatabaseIntegrationAPIkey(dataSnapshot.child("Database_Integration_Api_Key").getValue().toString());

                if(dataSnapshot.hasChild("Database_Integration_URL"))
                    databaseUserDetails.setDatabaseIntegrationURL(dataSnapshot.child("Database_Integration_URL").getValue().toString());

                if(dataSnapshot.hasChild("Flight_Board_Project_ID"))
                    databaseUserDetails.setFlightBoardProjectId(dataSnapshot.child("Flight_Board_Project_ID").getValue().toString());

                if(dataSnapshot.hasChild("Flight_Board_Application_ID"))
                    databaseUserDetails.setFlightBoardApplicationId(dataSnapshot.child("Flight_Board_Application_ID").getValue().toString());

                if(dataSnapshot.hasChild("Flight_Board_Api_Key"))
                    databaseUserDetails.setFlightBoardAPIkey(dataSnapshot.child("Flight_Board_Api_Key").getValue().toString());

                if(dataSnapshot.hasChild("Flight_Board_URL"))
                    databaseUserDetails.setFlightBoardURL(dataSnapshot.child("Flight_Board_URL").getValue().toString());

                callbackFirebase.onCallBack(databaseUserDetails);
            }

            @Override
            public void onCancelled(DatabaseError databaseError) {
                callbackFirebase.onCallBack(databaseUserDetails);
            }
        });
    }

    public void detectFirebaseConnection(final firebaseDataCallback3 connectivityCallback){

        mDatabase = FirebaseDatabase.getInstance();
        myRef = mDatabase.getReference(".info/connected");

        myRef.addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                boolean connected = dataSnapshot.getValue(Boolean.class);
                if (connected) {
                    connectivityCallback.onCallBack(connected, String.valueOf(System.currentTimeMillis()));
                } else {
                    connectivityCallback.onCallBack(connected, String.valueOf(System.currentTimeMillis()));
                }
            }
            @Override
            public void onCancelled(DatabaseError error) {
            }
        });
    }

    public void goOffline() {
        mDatabase = FirebaseDatabase.getInstance();
        myRef = mDatabase.getReference("meeting-room-schedule-free");
        myRef.getDatabase().goOffline();
    }

    public void goOnline() {
        mDatabase = FirebaseDatabase.getInstance();
        myRef = mDatabase.getReference("meeting-room-schedule-free");
        myRef.getDatabase().goOnline();
    }
}
