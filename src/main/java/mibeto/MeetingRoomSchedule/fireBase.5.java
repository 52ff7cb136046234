package mibeto.MeetingRoomSchedule;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.CountDownTimer;
import android.util.Log;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.Query;
import com.google.firebase.database.ValueEventListener;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;

public class fireBase  extends Activity {
    private FirebaseDatabase mDatabase;
    private DatabaseReference myRef;

    private boolean picsDownloadedForDeviceInfoChanged = false;

    public interface firebaseDataCallback2 {
        void onCallBack(fireBaseFetchedUserDetails fireBaseFetchedUserDetails);
    }


    //------------------------------------------------------------------------------
    public void readCustomerTable(final boolean checkGooglePlayOrNonGooglePlay, String generatedCode, final boolean getAccountDetails, final boolean getFlightBoardGroupPassword, final boolean getAllDeviceConfigDetails, final boolean getUpdateVersionOD, final boolean getAllData, final Context fireBaseContext, firebaseDataCallback2 firebaseDataCallback) {
        //--shared prefs
        SharedPreferences sharedPreferences = fireBaseContext.getSharedPreferences("MyPreferenceFile", MODE_PRIVATE);
        final String aapEmailForRestoreConfigFromCloud = sharedPreferences.getString("aap_email", "null");
        final String fetchedFlightBoardGroupPwd = sharedPreferences.getString("flightBoardGroupPwd", "null");

//--firebase initialization
        mDatabase = FirebaseDatabase.getInstance();
        if (checkGooglePlayOrNonGooglePlay) {
            myRef = mDatabase.getReference("Non_Google_Play_Customer");
        } else if (Toggle.toggle_HOS) {
            myRef = mDatabase.getReference("Home_Office_Customer");
        } else {
            myRef = mDatabase.getReference("Google_Play_Customer");
        }

//--class objects & classinterface objects.
        fireBaseFetchedUserDetails databaseUserDetails = new fireBaseFetchedUserDetails();
        //--timer
        CountDownTimer countDownTimer = new CountDownTimer(10000, 1000) {
            public void onTick(long millisUntilFinished) {
                Log.d("firebasevaluesadmin", "Running firebase timer");
            }

            public void onFinish() {
                firebaseDataCallback.onCallBack(databaseUserDetails);
                Log.d("firebasevaluesadmin", "finished firebase timer");
            }
        }.start();

        if (getAccountDetails) {
            Log.d("firebasevaluesadmin", "license 1101:");

            //--get license
            myRef.child(generatedCode).addListenerForSingleValueEvent(new ValueEventListener() {
                @Override
                public void onDataChange(DataSnapshot dataSnapshot) {
                    if (countDownTimer != null) {
                        Log.d("firebasevaluesadmin", "License timer cancel");
                        countDownTimer.cancel();
                    }

                    if (dataSnapshot.hasChild("License")) {
                        Log.d("firebasevaluesadmin", "datasnapshot size 1112: " + String.valueOf(dataSnapshot.getChildrenCount()));
                        getLicense(dataSnapshot, databaseUserDetails);
                    }

                    firebaseDataCallback.onCallBack(databaseUserDetails);
                }

                @Override
                public void onCancelled(DatabaseError databaseError) {
                    if (countDownTimer != null) {
                        Log.d("firebasevaluesadmin", "License timer databaseError "+databaseError.toString());
                        countDownTimer.cancel();
                    }
                    firebaseDataCallback.onCallBack(databaseUserDetails);

                }
            });
        }


        //--get getFlightBoardGroupPassword
        if (getFlightBoardGroupPassword) {
            myRef.child(generatedCode).addListenerForSingleValueEvent(new ValueEventListener() {
                @Override
                public void onDataChange(DataSnapshot dataSnapshot) {
                    if (countDownTimer != null) {
                        Log.d("firebasevaluesadmin", "Flight_Board timer cancel");
                        countDownTimer.cancel();
                    }

                    if (dataSnapshot.hasChild("Flight_Board")) {
                        if (dataSnapshot.child("Flight_Board").hasChild("Flight_Board_Password")) {
                            getFlightBoard(dataSnapshot, databaseUserDetails);
                            firebaseDataCallback.onCallBack(databaseUserDetails);

                        }
                    }
                }

                @Override
                public void onCancelled(DatabaseError databaseError) {
                    if (countDownTimer != null) {
                        Log.d("firebasevaluesadmin", "Flight_Board timer databaseError : "+databaseError.toString());
                        countDownTimer.cancel();
                    }
                    firebaseDataCallback.onCallBack(databaseUserDetails);


                }
            });
        }
        if (getAllDeviceConfigDetails) {
            myRef.addListenerForSingleValueEvent(new ValueEventListener() {
                @Override
                public void onDataChange(DataSnapshot dataSnapshot) {
                    if (countDownTimer != null) {
                        Log.d("firebasevaluesadmin", "settings timer cancel");
                        countDownTimer.cancel();
                    }
                    DataSnapshot snapshotNecessary = null;
                    Date latestAccessDateMet = null;
                    boolean dateSet = false;

                    for (DataSnapshot snapshot : dataSnapshot.getChildren()) {
                        Log.d("firebasevaluesadmin", String.valueOf(dataSnapshot.getChildrenCount()));
                        snapshot.getKey();
                        if (snapshot.hasChild("Flight_Board")) {
                            String tempFetchedAAPEmail = "", tempFetchedFlightBoardGroupPassword = "";

                            if (snapshot.child("Flight_Board").hasChild("Email")) {
                                tempFetchedAAPEmail = snapshot.child("Flight_Board").child("Email").getValue().toString();
                            }

                            if (snapshot.child("Flight_Board").hasChild("Flight_Board_Password")) {
                                tempFetchedFlightBoardGroupPassword = snapshot.child("Flight_Board").child("Flight_Board_Password").getValue().toString();
                            }

                            if ((tempFetchedAAPEmail.equalsIgnoreCase(aapEmailForRestoreConfigFromCloud) && tempFetchedFlightBoardGroupPassword.equals(fetchedFlightBoardGroupPwd)) || getAllData) {
                                if (snapshot.hasChild("Settings") && snapshot.child("Settings").hasChild("Config_Upload_Time")) {
                                    String fetchedValue = "";
                                    //--keep the device whose config was uploaded most recently
                                    if (!dateSet) {
                                        fetchedValue = snapshot.child("Settings").child("Config_Upload_Time").getValue().toString();
                                        try {
                                            SimpleDateFormat simpleDateFormat = new SimpleDateFormat("dd-MM-yyyy HH:mm:ss", Locale.US);
                                            Date tempDate = simpleDateFormat.parse(fetchedValue);
                                            latestAccessDateMet = tempDate;
                                            dateSet = true;
                                            snapshotNecessary = snapshot;
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }
                                    } else {
                                        fetchedValue = snapshot.child("Settings").child("Config_Upload_Time").getValue().toString();
                                        try {
                                            SimpleDateFormat simpleDateFormat = new SimpleDateFormat("dd-MM-yyyy HH:mm:ss", Locale.US);
                                            Date fetchedDefaultAccessTime = simpleDateFormat.parse(fetchedValue);
                                            if (fetchedDefaultAccessTime.after(latestAccessDateMet)) {
                                                snapshotNecessary = snapshot;
                                            }
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }
                                    }
                                }
                            }
                        }
                    }
                    if (snapshotNecessary != null) {
                        getSettings(snapshotNecessary, databaseUserDetails);
                    }
                    firebaseDataCallback.onCallBack(databaseUserDetails);
                }

                @Override
                public void onCancelled(DatabaseError databaseError) {
                    if (countDownTimer != null) {
                        Log.d("firebasevaluesadmin", "settings timer databaseError"+ databaseError.toString());
                        countDownTimer.cancel();
                    }
                    firebaseDataCallback.onCallBack(databaseUserDetails);

                }
            });
        }

        //--get update
        if (getUpdateVersionOD) {
            myRef.child("Update_OD").addListenerForSingleValueEvent(new ValueEventListener() {
                @Override
                public void onDataChange(DataSnapshot dataSnapshot) {
                    if (countDownTimer != null) {
                        Log.d("firebasevaluesadmin", "updateOD timer cancel");
                        countDownTimer.cancel();
                    }
                    if (Toggle.toggle_LedDevice.equalsIgnoreCase("P")) {                                //--Philips Device
                        if (dataSnapshot.hasChild("Philips")) {
                            if (dataSnapshot.child("Philips").hasChild("OD_Link")) {
                                databaseUserDetails.setUpdateLinkOD(dataSnapshot.child("Philips").child("OD_Link").getValue().toString());
                            }
                            if (dataSnapshot.child("Philips").hasChild("OD_Version")) {
                                databaseUserDetails.setUpdateVersionOD(dataSnapshot.child("Philips").child("OD_Version").getValue().toString());
                            }
                        }
                    } else if (Toggle.toggle_LedDevice.equalsIgnoreCase("H")) {                                //--Hopestar Device
                        if (dataSnapshot.hasChild("Hopestar")) {
                            if (dataSnapshot.child("Hopestar").hasChild("OD_Link")) {
                                databaseUserDetails.setUpdateLinkOD(dataSnapshot.child("Hopestar").child("OD_Link").getValue().toString());
                            }
                            if (dataSnapshot.child("Hopestar").hasChild("OD_Version")) {
                                databaseUserDetails.setUpdateVersionOD(dataSnapshot.child("Hopestar").child("OD_Version").getValue().toString());
                            }
                        }
                    } else if (Toggle.toggle_LedDevice.equalsIgnoreCase("Q")) {                                //--Qbic Device
                        if (dataSnapshot.hasChild("Qbic")) {
                            if (dataSnapshot.child("Qbic").hasChild("OD_Link")) {
                                databaseUserDetails.setUpdateLinkOD(dataSnapshot.child("Qbic").child("OD_Link").getValue().toString());
                            }
                            if (dataSnapshot.child("Qbic").hasChild("OD_Version")) {
                                databaseUserDetails.setUpdateVersionOD(dataSnapshot.child("Qbic").child("OD_Version").getValue().toString());
                            }
                        }
                    } else {
                        if (dataSnapshot.hasChild("Normal")) {
                            if (dataSnapshot.child("Normal").hasChild("OD_Link")) {
                                databaseUserDetails.setUpdateLinkOD(dataSnapshot.child("Normal").child("OD_Link").getValue().toString());
                            }
                            if (dataSnapshot.child("Normal").hasChild("OD_Version")) {
                                databaseUserDetails.setUpdateVersionOD(dataSnapshot.child("Normal").child("OD_Version").getValue().toString());
                            }
                        }
                    }
                    firebaseDataCallback.onCallBack(databaseUserDetails);

                }

                @Override
                public void onCancelled(DatabaseError databaseError) {
                    if (countDownTimer != null) {
                        Log.d("firebasevaluesadmin", "updateOD timer databaseError "+ databaseError.toString());
                        countDownTimer.cancel();
                    }
                    firebaseDataCallback.onCallBack(databaseUserDetails);

                }
            });
        }

        //--get all data
        if (getAllData) {
            Log.d("firebasevaluesadmin", "all data 1380:");


            //--get license, flight board and settings
            myRef.child(generatedCode).addListenerForSingleValueEvent(new ValueEventListener() {
                @Override
                public void onDataChange(DataSnapshot dataSnapshot) {
                    if (countDownTimer != null) {
                        Log.d("firebasevaluesadmin", "getAllData timer cancel");
                        countDownTimer.cancel();
                    }
                    if (dataSnapshot.hasChild("License")) {
                        Log.d("firebasevaluesadmin", "datasnapshot size :1390:  " + String.valueOf(dataSnapshot.getChildrenCount()));
                        getLicense(dataSnapshot, databaseUserDetails);
                    }
                    if (dataSnapshot.hasChild("Flight_Board")) {
                        if (dataSnapshot.child("Flight_Board").hasChild("Flight_Board_Password")) {
                            getFlightBoard(dataSnapshot, databaseUserDetails);
                        }
                    }

                    if (dataSnapshot.hasChild("Settings")) {
                        picsDownloadedForDeviceInfoChanged = false;
                        //----------------------------------
                        downloadConfigFromCloudMethod(databaseUserDetails, myRef, generatedCode, fireBaseContext, getAllData);
                        Log.d("firebasevaluesadmin", "picsDownloadedForDeviceInfoChanged 1403: false");
                        //----------------------------------
                        //--wait until the config pictures are downloaded, then report back on the UI thread
                        new Thread() {
                            public void run() {
                                try {
                                    while (!picsDownloadedForDeviceInfoChanged) {
                                        sleep(500);
                                    }
                                    runOnUiThread(new Runnable() {
                                        public void run() {
                                            Log.d("firebasevaluesadmin : ", "1416 ");
                                            firebaseDataCallback.onCallBack(databaseUserDetails);
                                        }
                                    });
                                } catch (InterruptedException e) {
                                    e.printStackTrace();
                                    runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            firebaseDataCallback.onCallBack(databaseUserDetails);
                                        }
                                    });
                                }
                            }
                        }.start();
                    }
                }

                @Override
                public void onCancelled(DatabaseError databaseError) {
                    if (countDownTimer != null) {
                        Log.d("firebasevaluesadmin", "getAllData timer databaseError "+ databaseError.toString());
                        countDownTimer.cancel();
                    }
                    firebaseDataCallback.onCallBack(databaseUserDetails);

                }
            });
        }
    }

    public void readWhiteLabelDetails(String generatedCodeForDevice, final firebaseDataCallback2 firebaseDataCallback){
        mDatabase = FirebaseDatabase.getInstance();
        myRef = mDatabase.getReference("White_Label_OD");

        //--class objects & classinterface objects.
        fireBaseFetchedUserDetails databaseUserDetails = new fireBaseFetchedUserDetails();

        Query query1 = myRef.orderByChild("Generated_Code_For_device").equalTo(generatedCodeForDevice);
        query1.addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                Log.d("roomview", " : dataSnapshot.hasChildren "+dataSnapshot.hasChildren());
                //--checkt existance
                if(dataSnapshot.exists()){
                    //--read white label fields
                    for (DataSnapshot dataSnapshot1 : dataSnapshot.getChildren()) {
                        dataSnapshot1.getKey();

                        if (dataSnapshot1.child("App_Admin_Email").exists()) {
                            databaseUserDetails.setWhiteLabelAppAdminEmail(dataSnapshot1.child("App_Admin_Email").getValue().toString());
                        }
                        if (dataSnapshot1.child("Company_Name").exists()) {
                            databaseUserDetails.setWhiteLabelCompName(dataSnapshot1.child("Company_Name").getValue().toString());
                        }
                        if (dataSnapshot1.child("Company_Website").exists()) {
                            databaseUserDetails.setWhiteLabelCompWebstie(dataSnapshot1.child("Company_Website").getValue().toString());
                        }
                        if (dataSnapshot1.child("Contact_Email").exists()) {
                            databaseUserDetails.setWhiteLabelContactEmail(dataSnapshot1.child("Contact_Email").getValue().toString());
                        }
                        if (dataSnapshot1.child("Generated_Code_For_device").exists()) {
                            databaseUserDetails.setWhiteLabelgeneratedCodeForDevice(dataSnapshot1.child("Generated_Code_For_device").getValue().toString());
                        }
                    }
                    firebaseDataCallback.onCallBack(databaseUserDetails);
                }
            }

            @Override
            public void onCancelled(DatabaseError databaseError) {
                Log.d("roomview", " : Error "+ databaseError.getMessage());
                firebaseDataCallback.onCallBack(databaseUserDetails);

            }
        });
    }

    public ArrayList<Object> attachRfidUsersNotificationWithBackend(boolean checkGooglePlayOrNonGooglePlay, String generatedCode) {
//--firebase initialization
        mDatabase = FirebaseDatabase.getInstance();

        ArrayList<Object> listenerAndQueryObjects = new ArrayList<Object>();
        final ValueEventListener[] rfidUsersEventListener = {null};

//--firebase table
        if (checkGooglePlayOrNonGooglePlay) {
            myRef = mDatabase.getReference("Non_Google_Play_Customer");
        } else if (Toggle.toggle_HOS) {
            myRef = mDatabase.getReference("Home_Office_Customer");
        } else {
            myRef = mDatabase.getReference("Google_Play_Customer");
        }

        try {
            Log.d("innes", " 1257");
            Query rfidUsersQuery = myRef.child(generatedCode).child("Rfid_Users");
            rfidUsersEventListener[0] = rfidUsersQuery.addValueEventListener(new ValueEventListener() {
                @Override
                public void onDataChange(DataSnapshot dataSnapshot) {
                    Log.d("innes", "from firebase");
                    ArrayList<RfidFetchedUserDetails> rfidFetchedUserDetailsList = new ArrayList<>();
                    if (dataSnapshot.exists()) {
                        Log.d("innes", "dataSnapshot child : " + dataSnapshot.getChildrenCount());
                        getRfidUsers(dataSnapshot, rfidFetchedUserDetailsList);
                    } else {
                        Log.d("innes", "removing listener and query");
                        rfidUsersQuery.removeEventListener(rfidUsersEventListener[0]);
                        rfidUsersEventListener[0] = null;
                    }
                }

                @Override
                public void onCancelled(DatabaseError error) {
                }
            });

            listenerAndQueryObjects.add(rfidUsersQuery);
            listenerAndQueryObjects.add(rfidUsersEventListener[0]);
        } catch (Exception e) {

        }

        return listenerAndQueryObjects;
    }

    public void removeRfidUsersNotificationsWithBackend(ArrayList<Object> listenerAndQueryObjects) {
        try {
            Log.d("innes", "listenerAndQueryObjects.size(): " + listenerAndQueryObjects.size());

            if (listenerAndQueryObjects.size() == 2) {
                if (listenerAndQueryObjects.get(0) != null && listenerAndQueryObjects.get(1) != null) {
                    Query rfidUsersQuery = (Query) listenerAndQueryObjects.get(0);
                    ValueEventListener rfidUsersEventListener = (ValueEventListener) listenerAndQueryObjects.get(1);
                    Log.d("innes", "removing listener and query");
                    rfidUsersQuery.removeEventListener(rfidUsersEventListener);
                }
            }
        } catch (Exception e) {

        }
    }

    //--    returned list: 0 - Query googlePushNotificationsQuery, 1 - ValueEventListener googlePushNotificationsEventListener
    public ArrayList<Object> attachGooglePushNotificationsWithBackend(boolean checkGooglePlayOrNonGooglePlay, String generatedCode) {
//--firebase initialization
        mDatabase = FirebaseDatabase.getInstance();

        ArrayList<Object> listenerAndQueryObjects = new ArrayList<Object>();
        final ValueEventListener[] googlePushNotificationsEventListener = {null};

//--firebase table
        if (checkGooglePlayOrNonGooglePlay) {
            myRef = mDatabase.getReference("Non_Google_Play_Customer");
        } else if (Toggle.toggle_HOS) {
            myRef = mDatabase.getReference("Home_Office_Customer");
        } else {
            myRef = mDatabase.getReference("Google_Play_Customer");
        }
        try {
            Log.d("channelpush", " 1257");
            Query googlePushNotificationsQuery = myRef.child(generatedCode).child("Settings").child("Fetch_Google_Events");
            googlePushNotificationsEventListener[0] = googlePushNotificationsQuery.addValueEventListener(new ValueEventListener() {
                @Override
                public void onDataChange(DataSnapshot dataSnapshot) {
                    Log.d("channelpush", "from firebase");
                    if (dataSnapshot.exists()) {
                        Log.d("channelpush", "adding listener and query");
                        if (dataSnapshot.getValue().equals("true")) {
                            FirebaseInstanceIdService.googlePushNotificationReceived = true;
                            MainActivity.fetchEventsFromGooglePushNotification = true;
                            Log.d("channelpush", "googlePushNotificationReceived: true");
                            myRef.child(generatedCode).child("Settings").child("Fetch_Google_Events").setValue("false");
                        }
                    } else {
                        Log.d("channelpush", "removing listener and query");
                        googlePushNotificationsQuery.removeEventListener(googlePushNotificationsEventListener[0]);
                        googlePushNotificationsEventListener[0] = null;
                    }
                }

                @Override
                public void onCancelled(DatabaseError error) {
                }
            });
            listenerAndQueryObjects.add(googlePushNotificationsQuery);
            listenerAndQueryObjects.add(googlePushNotificationsEventListener[0]);
        } catch (Exception e) {

        }
        return listenerAndQueryObjects;
    }

    public void removeGooglePushNotificationsWithBackend(ArrayList<Object> listenerAndQueryObjects) {
        try {

            Log.d("channelpush", "listenerAndQueryObjects.size(): " + listenerAndQueryObjects.size());

            if (listenerAndQueryObjects.size() == 2) {
                if (listenerAndQueryObjects.get(0) != null && listenerAndQueryObjects.get(1) != null) {
                    Query googlePushNotificationsQuery = (Query) listenerAndQueryObjects.get(0);
                    ValueEventListener googlePushNotificationsEventListener = (ValueEventListener) listenerAndQueryObjects.get(1);
                    Log.d("channelpush", "googlePushNotificationsQuery: " + googlePushNotificationsQuery);
                    Log.d("channelpush", "googlePushNotificationsEventListener: " + googlePushNotificationsEventListener);
                    Log.d("channelpush", "removing listener and query");
                    googlePushNotificationsQuery.removeEventListener(googlePushNotificationsEventListener);
                }
            }
        } catch (Exception e) {

        }
    }

}
