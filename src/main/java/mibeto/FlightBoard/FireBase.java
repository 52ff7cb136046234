/*
 * Activity subclass grouping Firebase calls for the flight board: email/password user creation and
 * sign-in, writing one device's fields under Non_Google_Play_Customer/<Device_ID>, and reading a
 * customer record back through a callback. Both auth methods initialise FirebaseApp from the
 * passed context and take a fresh FirebaseAuth instance, so they do not depend on onCreate having
 * run. Their completion listeners are bound to that context cast to Activity. Writes are sent one
 * field at a time with no completion handling, and the read installs a lasting listener that
 * reports the record's present fields on every change.
 */
package mibeto.FlightBoard;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.FirebaseApp;
import com.google.firebase.auth.AuthResult;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;

import java.util.ArrayList;
import java.util.List;

public class FireBase extends Activity {
    /**
     * Refreshed in onCreate and again at the start of each auth method before use.
     */
    private FirebaseAuth mAuth;
    private FirebaseDatabase mDatabase;
    /**
     * Set by readDataBase to the Non_Google_Play_Customer root.
     */
    private DatabaseReference myRef ;

    /**
     * Receives the record's values in a fixed field order, holding only the fields present.
     */
    public interface firebaseDataCallback {
        void onCallBack(List<String> list);
    }
    @Override
    protected void onCreate(Bundle instance) {
        super.onCreate(instance);

        mAuth = FirebaseAuth.getInstance();
    }
    public void createFirebaseUser(String email, String password, final Context context){
        // FirebaseAuth.getInstance needs an initialised default app, so initialisation from the
        // given context comes first.
        FirebaseApp.initializeApp(context);
        // Initialize Firebase Auth
        mAuth = FirebaseAuth.getInstance();

        //Create FlightBoard Firebase User
        mAuth.createUserWithEmailAndPassword (email, password)
                .addOnCompleteListener((Activity) context, new OnCompleteListener<AuthResult>() {
                    @Override
                    public void onComplete(Task<AuthResult> task) {
                        if (task.isSuccessful()) {
                            mAuth.getCurrentUser();
                        }

                    }
                });

    }

    public void signInFirebaseUser(String email, String password, final Context context) {
        FirebaseApp.initializeApp(context);
        //Sign in FlightBoard Firebase User
        // Initialize Firebase Auth
        mAuth = FirebaseAuth.getInstance();
        // Same flow as createFirebaseUser; an unsuccessful task leads to no action in the
        // listener.
        mAuth.signInWithEmailAndPassword (email, password)
                .addOnCompleteListener((Activity)context, new OnCompleteListener<AuthResult>() {
                    @Override
                    public void onComplete(Task<AuthResult> task) {
                        if (task.isSuccessful()) {
                            mAuth.getCurrentUser();
                        }

                    }
                });

    }

    /**
     * Every argument becomes its own child under Non_Google_Play_Customer/<Device_ID>, written by
     * a separate setValue, so a reader can briefly see some fields updated and others not.
     * Device_ID must be a valid Firebase key; child throws on null or on keys containing '.', '#',
     * '$', '[' or ']'.
     */
    public void updateFlightBoardTable(String Device_ID, String User_ID, String email, String Free_Trial_End_Date, String Settings_Set,
                                       String Room_Name, String Availability_Status, String Next_Free_Slot_Start_Time, String On_Going_Meeting_End_Time,
                                       String Free_Slot_After_On_Going_Meeting, String Office_Opening_Hours, String Office_Closing_Hours,
                                       String Flight_Board_Password){//Initialize Firebase Database
        mDatabase = FirebaseDatabase.getInstance();
        // Root reference; each line below builds the full path from it.
        final DatabaseReference databaseUserDetails = FirebaseDatabase.getInstance().getReference();
        databaseUserDetails.child("Non_Google_Play_Customer").child(Device_ID);
        // setValue replaces only this child, so other fields already stored under the device node
        // are kept.
        databaseUserDetails.child("Non_Google_Play_Customer").child(Device_ID).child("User_ID").setValue(User_ID);
        databaseUserDetails.child("Non_Google_Play_Customer").child(Device_ID).child("Email").setValue(email);
        databaseUserDetails.child("Non_Google_Play_Customer").child(Device_ID).child("Free_Trial_End_Date").setValue(Free_Trial_End_Date);
        databaseUserDetails.child("Non_Google_Play_Customer").child(Device_ID).child("Settings_Set").setValue(Settings_Set);
        databaseUserDetails.child("Non_Google_Play_Customer").child(Device_ID).child("Room_Name").setValue(Room_Name);
        databaseUserDetails.child("Non_Google_Play_Customer").child(Device_ID).child("Availability_Status").setValue(Availability_Status);
        databaseUserDetails.child("Non_Google_Play_Customer").child(Device_ID).child("Next_Free_Slot_Start_Time").setValue(Next_Free_Slot_Start_Time);
        databaseUserDetails.child("Non_Google_Play_Customer").child(Device_ID).child("On_Going_Meeting_End_Time").setValue(On_Going_Meeting_End_Time);
        databaseUserDetails.child("Non_Google_Play_Customer").child(Device_ID).child("Free_Slot_After_On_Going_Meeting").setValue(Free_Slot_After_On_Going_Meeting);
        databaseUserDetails.child("Non_Google_Play_Customer").child(Device_ID).child("Office_Opening_Hours").setValue(Office_Opening_Hours);
        databaseUserDetails.child("Non_Google_Play_Customer").child(Device_ID).child("Office_Closing_Hours").setValue(Office_Closing_Hours);
        // None of these writes waits for or checks its result.
        databaseUserDetails.child("Non_Google_Play_Customer").child(Device_ID).child("Flight_Board_Password").setValue(Flight_Board_Password);

    }

    /**
     * Reads the node keyed by knownUser_ID. addValueEventListener stays registered, so the
     * callback fires on the first load and again on each later change to that node.
     */
    public void readDataBase(final String knownUser_ID, final firebaseDataCallback myCallback){
        mDatabase = FirebaseDatabase.getInstance();
        //This section reads the Non_Google_Play_Customer entry for the user details
        myRef = mDatabase.getReference("Non_Google_Play_Customer");
        // One list is shared by all events and cleared on each one; a caller that keeps the
        // reference will see it rewritten on the next change.
        final List<String> databaseUserDetails = new ArrayList<>();

        myRef.child(knownUser_ID).addValueEventListener(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {

                databaseUserDetails.clear();
                // A missing node or a leaf value has no children, so no callback is made for it.
                if (dataSnapshot.hasChildren()){//If the entry exists, collect the user('s) details

                    // Absent fields are skipped rather than left as gaps, so positions shift.
                    // Example: with Email and First_Name present but Firebase_User_ID missing, the
                    // first name ends up at index 1.
                    if (dataSnapshot.hasChild("Email")) {
                        // getValue().toString() turns numbers or booleans stored there into their
                        // string form.
                        databaseUserDetails.add(dataSnapshot.child("Email").getValue().toString());
                    }
                    if (dataSnapshot.hasChild("Firebase_User_ID")) {
                        databaseUserDetails.add(dataSnapshot.child("Firebase_User_ID").getValue().toString());
                    }
                    if (dataSnapshot.hasChild("First_Name")) {
                        databaseUserDetails.add(dataSnapshot.child("First_Name").getValue().toString());
                    }
                    if (dataSnapshot.hasChild("Free_Trial_Activated")) {
                        databaseUserDetails.add(dataSnapshot.child("Free_Trial_Activated").getValue().toString());
                    }
                    if (dataSnapshot.hasChild("Free_Trial_End_Date")) {
                        databaseUserDetails.add(dataSnapshot.child("Free_Trial_End_Date").getValue().toString());
                    }
                    if (dataSnapshot.hasChild("Free_Trial_Start_Date")) {
                        databaseUserDetails.add(dataSnapshot.child("Free_Trial_Start_Date").getValue().toString());
                    }
                    if (dataSnapshot.hasChild("Last_Name")) {
                        databaseUserDetails.add(dataSnapshot.child("Last_Name").getValue().toString());
                    }
                    if (dataSnapshot.hasChild("User_ID")) {
                        databaseUserDetails.add(dataSnapshot.child("User_ID").getValue().toString());
                        }

                    // Made only after all eight checks, so the list is complete for this snapshot.
                    myCallback.onCallBack(databaseUserDetails);

                }
            }
            @Override
            public void onCancelled(DatabaseError dataSnapshot) {

            }
        });
    }


}
