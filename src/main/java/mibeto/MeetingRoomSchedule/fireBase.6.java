package mibeto.MeetingRoomSchedule;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.Query;
import com.google.firebase.database.ValueEventListener;
import java.util.ArrayList;

/*
 * This file is one part of the fireBase activity. It holds the Firebase
 * listener attach and remove methods for device info changes, group listeners
 * and database connection state, plus the private helper that downloads a
 * device's settings and applies them. The members below are declared in other parts:
 *
 *   private void applySettings(fireBaseFetchedUserDetails details, Context context, boolean z, String s)
 *   private void getSettings(DataSnapshot snapshot, fireBaseFetchedUserDetails details)
 */
public class fireBase extends Activity {

    private FirebaseDatabase mDatabase;
    private DatabaseReference myRef;

    /**
     * Reports database connection changes together with the local time of each report.
     */
    public interface firebaseDataCallback3 {
        void onCallBack(boolean isConnected, String currentTime);
    }

    /**
     * Reports whether a device-info change was received and handled.
     */
    public interface firebaseDeviceInfoChangedCallBack {
        void onCallBack(boolean isChanged);
    }

    /**
     * Passes the requested group listener name and its state, or "" and "false" when there is none
     * or on error.
     */
    public interface firebaseListenerForGroupCallBack {
        void onCallBack(String selectedListener, String selectedListenerState);
    }

    /**
     * Cleared on every device-info change and polled by the waiting thread started in
     * attachDeviceInfoNotificationsWithBackend.
     */
    private boolean picsDownloadedForDeviceInfoChanged;

    public ArrayList<Object> attachDeviceInfoNotificationsWithBackend(boolean non_google_play_customer, String deviceName, Context context, firebaseDeviceInfoChangedCallBack deviceInfoChangedCallBackStatus) {
        mDatabase = FirebaseDatabase.getInstance();
        ArrayList<Object> listenerAndQueryObjects = new ArrayList<>();
        // The one-element array lets the anonymous listener reach its own reference, which is only
        // assigned after addValueEventListener returns.
        final ValueEventListener[] deviceInfoNotificationsEventListener = {null};
        // non_google_play_customer takes precedence over Toggle.toggle_HOS when choosing the
        // customer root node.
        if (non_google_play_customer) {
            myRef = mDatabase.getReference("Non_Google_Play_Customer");
        } else if (Toggle.toggle_HOS) {
            myRef = mDatabase.getReference("Home_Office_Customer");
        } else {
            myRef = mDatabase.getReference("Google_Play_Customer");
        }
        try {
            Log.d("deviceInfo"," 1257");
            // The listener callbacks read myRef when they fire, not when they are attached. A
            // later attach call that reassigns myRef also changes the node these writes go to.
            Query deviceInfoNotificationsQuery = myRef.child(deviceName).child("Device_Info_Changed");
            deviceInfoNotificationsEventListener[0] = deviceInfoNotificationsQuery.addValueEventListener(new ValueEventListener() {
                @Override
                public void onDataChange(DataSnapshot dataSnapshot) {
                    Log.d("deviceInfo", "from firebase");
                    if (dataSnapshot.exists()) {
                        picsDownloadedForDeviceInfoChanged = false;
                        Log.d("deviceInfo", "adding listener and query");
                        // Only the strings "true" and "True" count as a change; any other value, a
                        // stored boolean included, reports false.
                        if (dataSnapshot.getValue().equals("true") || dataSnapshot.getValue().equals("True")) {
                            Log.d("deviceInfo", "deviceInfoNotificationReceived: true");
                            // Writing "false" back makes this listener fire again, and that pass
                            // goes to the else branch and reports onCallBack(false). So every
                            // "true" is followed by a later false report.
                            myRef.child(deviceName).child("Device_Info_Changed").setValue("false");
                            downloadConfigFromCloudMethod(null, myRef, deviceName, context, false);
                            Log.d("deviceInfo", "picsDownloadedForDeviceInfoChanged: false");
                            new Thread() {
                                @Override
                                public void run() {
                                    try {
                                        // Polls every 500 ms until
                                        // picsDownloadedForDeviceInfoChanged turns true. The
                                        // callback then runs on this background thread, not on the
                                        // thread that delivered the snapshot.
                                        while(!picsDownloadedForDeviceInfoChanged) {
                                            sleep(500);
                                        }
                                        Log.d("deviceInfo", "picsDownloadedForDeviceInfoChanged: true");
                                        deviceInfoChangedCallBackStatus.onCallBack(true);
                                    } catch (InterruptedException e) {
                                        e.printStackTrace();
                                        deviceInfoChangedCallBackStatus.onCallBack(false);
                                    }
                                }
                            }.start();
                        } else {
                            deviceInfoChangedCallBackStatus.onCallBack(false);
                        }
                    } else {
                        // Once the node is gone the listener detaches itself. The returned list
                        // still holds it, so the remove method may later be called for a listener
                        // that has already been removed.
                        Log.d("deviceInfo", "removing listener and query 1506");
                        deviceInfoNotificationsQuery.removeEventListener(deviceInfoNotificationsEventListener[0]);
                        deviceInfoNotificationsEventListener[0] = null;
                        deviceInfoChangedCallBackStatus.onCallBack(false);
                    }
                }

                @Override
                public void onCancelled(DatabaseError error) {
                    deviceInfoChangedCallBackStatus.onCallBack(false);
                }
            });
            // Order matters: the query goes at index 0 and the listener at index 1, and the remove
            // method reads them by those positions. If an exception is thrown first, the list has
            // fewer than two entries.
            listenerAndQueryObjects.add(deviceInfoNotificationsQuery);
            listenerAndQueryObjects.add(deviceInfoNotificationsEventListener[0]);
        } catch (Exception e) {
            e.printStackTrace();
            deviceInfoChangedCallBackStatus.onCallBack(false);
        }
        return  listenerAndQueryObjects;
    }

    public void removeDeviceInfoNotificationsWithBackend(ArrayList<Object> listenerAndQueryObjects) {
        try {
            Log.d("deviceInfo", "listenerAndQueryObjects.size(): "+listenerAndQueryObjects.size());
            // Does nothing unless both entries from the attach call are present, so a list from a
            // failed attach is ignored.
            if (listenerAndQueryObjects.size() == 2 && listenerAndQueryObjects.get(0) != null && listenerAndQueryObjects.get(1) != null) {
                Query deviceInfoNotificationsQuery = (Query) listenerAndQueryObjects.get(0);
                ValueEventListener deviceInfoNotificationsEventListener = (ValueEventListener) listenerAndQueryObjects.get(1);
                Log.d("deviceInfo", "removing listener and query 1534");
                deviceInfoNotificationsQuery.removeEventListener(deviceInfoNotificationsEventListener);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public ArrayList<Object> attachListenerForGroupWithBackend(boolean non_google_play_customer, String deviceName, Context context, firebaseListenerForGroupCallBack listenerForGroupCallBack) {
        mDatabase = FirebaseDatabase.getInstance();
        ArrayList<Object> listenerAndQueryObjects = new ArrayList<>();
        final ValueEventListener[] listenerForGroupEventListener = {null};
        // Mode 0 is MODE_PRIVATE. The editor is shared by the Flight_Board callbacks below and is
        // committed there with apply().
        SharedPreferences sharedPreferences = context.getSharedPreferences("MyPreferenceFile", 0);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        if (non_google_play_customer) {
            myRef = mDatabase.getReference("Non_Google_Play_Customer");
        } else if (Toggle.toggle_HOS) {
            myRef = mDatabase.getReference("Home_Office_Customer");
        } else {
            myRef = mDatabase.getReference("Google_Play_Customer");
        }
        try {
            Log.d("resetCalConn"," 1257");
            Query listenerForGroupQuery = myRef.child(deviceName).child("Listener_For_Group").child("Selected_Listener");
            listenerForGroupEventListener[0] = listenerForGroupQuery.addValueEventListener(new ValueEventListener() {
                @Override
                public void onDataChange(DataSnapshot dataSnapshot) {
                    Log.d("listenerForGroup", "from firebase");
                    if (dataSnapshot.exists()) {
                        Log.d("listenerForGroup", "adding listener and query");
                        // An empty Selected_Listener means no pending request. Otherwise the whole
                        // Listener_For_Group node is read once to get the name and its state
                        // together.
                        if (!dataSnapshot.getValue().equals("")) {
                            myRef.child(deviceName).child("Listener_For_Group").addListenerForSingleValueEvent(new ValueEventListener() {
                                @Override
                                public void onDataChange(DataSnapshot listenerForGroupDataSnapshot) {
                                    String selectedListener;
                                    String selectedListenerState;
                                    final boolean[] bookOtherRoomFound = {false};
                                    if (listenerForGroupDataSnapshot.exists()) {
                                        // A missing child becomes an empty string, so the
                                        // comparisons below never see null.
                                        selectedListener = (listenerForGroupDataSnapshot.hasChild("Selected_Listener")) ? listenerForGroupDataSnapshot.child("Selected_Listener").getValue().toString() : "";
                                        selectedListenerState = (listenerForGroupDataSnapshot.hasChild("Selected_Listener_State")) ? listenerForGroupDataSnapshot.child("Selected_Listener_State").getValue().toString() : "";
                                    } else {
                                        selectedListener = "";
                                        selectedListenerState = "";
                                    }
                                    Log.d("listenerForGroup", "listenerForGroupReceived: true");
                                    // Substring match, so any listener name containing
                                    // bookOtherRoom takes this path.
                                    if (selectedListener.contains("bookOtherRoom")) {
                                        bookOtherRoomFound[0] = true;
                                        final String finalSelectedListener = selectedListener;
                                        final String finalSelectedListenerState = selectedListenerState;
                                        myRef.child(deviceName).child("Flight_Board").addListenerForSingleValueEvent(new ValueEventListener() {
                                            @Override
                                            public void onDataChange(DataSnapshot flightBoardDataSnapshot) {
                                                if (flightBoardDataSnapshot.exists()) {
                                                    // A missing child leaves the stored preference from
                                                    // an earlier request in place, because it is not
                                                    // overwritten.
                                                    if (flightBoardDataSnapshot.hasChild("Book_Other_Room_Subject"))
                                                        editor.putString("bookOtherRoomSubject", flightBoardDataSnapshot.child("Book_Other_Room_Subject").getValue().toString());

                                                    if (flightBoardDataSnapshot.hasChild("Book_Other_Room_Organizer"))
                                                        editor.putString("bookOtherRoomOrganizer", flightBoardDataSnapshot.child("Book_Other_Room_Organizer").getValue().toString());

                                                    if (flightBoardDataSnapshot.hasChild("Book_Other_Room_Start_Time"))
                                                        editor.putString("bookOtherRoomStartTime", flightBoardDataSnapshot.child("Book_Other_Room_Start_Time").getValue().toString());

                                                    if (flightBoardDataSnapshot.hasChild("Book_Other_Room_End_Time"))
                                                        editor.putString("bookOtherRoomEndTime", flightBoardDataSnapshot.child("Book_Other_Room_End_Time").getValue().toString());
                                                    editor.apply();
                                                }
                                                // Clearing Selected_Listener fires the outer
                                                // listener again, which takes the empty branch and
                                                // reports ("", "false") after this request's
                                                // callback. Unlike the generic path,
                                                // Selected_Listener_Children is left as it is.
                                                myRef.child(deviceName).child("Listener_For_Group").child("Selected_Listener").setValue("");
                                                myRef.child(deviceName).child("Listener_For_Group").child("Selected_Listener_State").setValue("false");
                                                listenerForGroupCallBack.onCallBack(finalSelectedListener, finalSelectedListenerState);
                                            }

                                            @Override
                                            public void onCancelled(DatabaseError error) {
                                                // When the read is cancelled, all four values are
                                                // blanked. This way a reader never pairs this
                                                // request with booking details left from an earlier
                                                // one.
                                                editor.putString("bookOtherRoomSubject", "");
                                                editor.putString("bookOtherRoomOrganizer", "");
                                                editor.putString("bookOtherRoomStartTime", "");
                                                editor.putString("bookOtherRoomEndTime", "");
                                                editor.apply();
                                                myRef.child(deviceName).child("Listener_For_Group").child("Selected_Listener").setValue("");
                                                myRef.child(deviceName).child("Listener_For_Group").child("Selected_Listener_State").setValue("false");
                                                listenerForGroupCallBack.onCallBack(finalSelectedListener, finalSelectedListenerState);
                                            }
                                        });
                                    }
                                    // The bookOtherRoom path resets the nodes and calls back
                                    // itself once Flight_Board is read. This branch covers every
                                    // other listener name, including an empty one.
                                    if (!bookOtherRoomFound[0]) {
                                        myRef.child(deviceName).child("Listener_For_Group").child("Selected_Listener").setValue("");
                                        myRef.child(deviceName).child("Listener_For_Group").child("Selected_Listener_Children").setValue("");
                                        myRef.child(deviceName).child("Listener_For_Group").child("Selected_Listener_State").setValue("false");
                                        listenerForGroupCallBack.onCallBack(selectedListener, selectedListenerState);
                                    }
                                }
                                @Override
                                public void onCancelled(DatabaseError error) {
                                    Log.d("listenerForGroup", "listenerForGroupReceived error 2047: "+error.toString());
                                    listenerForGroupCallBack.onCallBack("", "false");
                                }
                            });
                        } else {
                            Log.d("listenerForGroup", "listenerForGroupReceived: empty");
                            listenerForGroupCallBack.onCallBack("", "false");
                        }
                    } else {
                        Log.d("listenerForGroup", "removing listener and query 2057");
                        listenerForGroupQuery.removeEventListener(listenerForGroupEventListener[0]);
                        listenerForGroupEventListener[0] = null;
                        listenerForGroupCallBack.onCallBack("", "false");
                    }
                }

                @Override
                public void onCancelled(DatabaseError error) {
                    Log.d("listenerForGroup", "listenerForGroupReceived error 2066: "+error.toString());
                    listenerForGroupCallBack.onCallBack("", "false");
                }
            });
            listenerAndQueryObjects.add(listenerForGroupQuery);
            listenerAndQueryObjects.add(listenerForGroupEventListener[0]);
        } catch (Exception e) {
            e.printStackTrace();
            Log.d("listenerForGroup", "listenerForGroupReceived error 2075: "+e.toString());
            listenerForGroupCallBack.onCallBack("", "false");
        }
        return  listenerAndQueryObjects;
    }

    public void removeListenerForGroupWithBackend(ArrayList<Object> listenerAndQueryObjects) {
        try {
            Log.d("listenerForGroup", "listenerAndQueryObjects.size(): "+listenerAndQueryObjects.size());
            if (listenerAndQueryObjects.size() == 2 && listenerAndQueryObjects.get(0) != null && listenerAndQueryObjects.get(1) != null) {
                Query listenerForGroupQuery = (Query) listenerAndQueryObjects.get(0);
                ValueEventListener listenerForGroupEventListener = (ValueEventListener) listenerAndQueryObjects.get(1);
                Log.d("listenerForGroup", "removing listener and query 2087");
                listenerForGroupQuery.removeEventListener(listenerForGroupEventListener);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * The listener is not returned, so it stays attached for the life of the database instance.
     */
    public void attachListenerForDatabaseConnection(firebaseDataCallback3 firebaseDataCallback) {
        mDatabase = FirebaseDatabase.getInstance();
        myRef = mDatabase.getReference(".info/connected");
        myRef.addValueEventListener(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                boolean connected = dataSnapshot.getValue(Boolean.class);
                Log.d("databaseConnection", "connected : "+connected);
                // Milliseconds since the epoch taken on this device, passed as a decimal string
                // with both connected and disconnected reports.
                long unixTime = System.currentTimeMillis();
                if (connected) {
                    firebaseDataCallback.onCallBack(connected, String.valueOf(unixTime));
                } else {
                    firebaseDataCallback.onCallBack(connected, String.valueOf(unixTime));
                }

            }

            @Override
            public void onCancelled(DatabaseError error) {
                Log.d("databaseConn", "error : "+error);
            }
        });
    }

    private void downloadConfigFromCloudMethod(fireBaseFetchedUserDetails fetchedUserDetails, DatabaseReference fireBaseCustomerType, String userName, Context context, boolean onCreateCalledMethod) {
        // A null fetchedUserDetails gets a fresh object to fill.
        fireBaseFetchedUserDetails finalDatabaseUserDetails = (fetchedUserDetails == null) ? new fireBaseFetchedUserDetails() : fetchedUserDetails;
        fireBaseCustomerType.child(userName).addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                // Settings are fetched and applied only when the device node has a Settings child.
                // A missing child or a cancelled read does nothing.
                if (dataSnapshot.hasChild("Settings")) {
                    Log.d("deviceInfo", "datasnapshot size : "+String.valueOf(dataSnapshot.getChildrenCount()));
                    getSettings(dataSnapshot, finalDatabaseUserDetails);
                    applySettings(finalDatabaseUserDetails, context, onCreateCalledMethod, userName);
                }
            }

            @Override
            public void onCancelled(DatabaseError databaseError) {

            }
        });
    }

}
