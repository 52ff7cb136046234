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
import com.google.firebase.database.ValueEventListener;
import mibeto.Utils.CleanNodeNamesForFirebaseDatabase;
import java.util.HashMap;
import java.util.Map;

// Writes license and settings values to the Firebase tree for a customer node,
// and reads admin credentials and lookup tables back.
public class fireBase extends Activity {

	public interface firebaseDataCallback5 {
		void onCallBack(String list);
	}

	public interface lookupTablesCallback {
		void onCallBack(Map<String, String> list);
	}

	private FirebaseDatabase mDatabase;
	private DatabaseReference myRef;
	private String deviceID,FlightBoardEnabled,reportingEnabled,resourceBookingEnabled;
	private String IabHelper,InitialInstallDate,LastUpdateDate,activationCodeResend,activationCodeSend,buildNo;
	private String completeRegButtonPressed,email,enteredActivationCode,expiryOfInstallUpdateOD,firebaseAccountCreated;
	private String firstName,freeTrialActivated,freeTrialEndDate,freeTrialStartDate,googleApiActivation,intensiveFreeUser;
	private String lastName,licenseActivated,licenseEndDate,licenseKey,licenseStartDate,manuallyRegisterUser,modeOfApp;
	private String premiumPayment,refreshRateIAB,refreshRateOD,registrationMethod,searchAndInstallUpdate;
	private String subsDuration,subsName,subsPrice,userId,userStatus,userSuccessfullyRegistered;
	private String verificationEmailResend,verificationEmailSend;
	private void setLicense(DatabaseReference myRef,String googlePlayCustomer, Context context) {
		myRef.child(googlePlayCustomer).child(deviceID);
		if (userId != null) {
			myRef.child(googlePlayCustomer).child(deviceID).child("License").child("User_ID").setValue(userId);}
		if (email != null) {
			myRef.child(googlePlayCustomer).child(deviceID).child("Email").setValue(email);}
		if (email != null) {
			myRef.child(googlePlayCustomer).child(deviceID).child("License").child("Email").setValue(email);}
		if (firstName != null) {
			myRef.child(googlePlayCustomer).child(deviceID).child("License").child("First_name").setValue(firstName);}
		if (lastName != null) {
			myRef.child(googlePlayCustomer).child(deviceID).child("License").child("Last_Name").setValue(lastName);}
		if (freeTrialActivated != null) {
			myRef.child(googlePlayCustomer).child(deviceID).child("License").child("Free_Trial_Activated").setValue(freeTrialActivated);}
		if (freeTrialEndDate != null) {
			myRef.child(googlePlayCustomer).child(deviceID).child("License").child("Free_Trial_End_Date").setValue(freeTrialEndDate);}
		if (freeTrialStartDate != null) {
			myRef.child(googlePlayCustomer).child(deviceID).child("License").child("Free_Trial_Start_Date").setValue(freeTrialStartDate);}
		if (licenseActivated != null) {
			myRef.child(googlePlayCustomer).child(deviceID).child("License").child("License_Activated").setValue(licenseActivated);}
		if (licenseEndDate != null) {
			myRef.child(googlePlayCustomer).child(deviceID).child("License").child("License_End_Date").setValue(licenseEndDate);}
		if (premiumPayment != null) {
			myRef.child(googlePlayCustomer).child(deviceID).child("License").child("Premium_Payment").setValue(premiumPayment);}
		if (buildNo != null) {
			myRef.child(googlePlayCustomer).child(deviceID).child("License").child("Build_No").setValue(buildNo);}
		if (modeOfApp != null) {
			myRef.child(googlePlayCustomer).child(deviceID).child("License").child("Mode_Of_App").setValue(modeOfApp);}
		if (InitialInstallDate != null) {
			myRef.child(googlePlayCustomer).child(deviceID).child("License").child("Initial_Install_Date").setValue(InitialInstallDate);
			myRef.child(googlePlayCustomer).child(deviceID).child("License").child("Last_Update_Date").setValue(LastUpdateDate);}
		if (licenseStartDate != null) {
			myRef.child(googlePlayCustomer).child(deviceID).child("License").child("License_Start_Date").setValue(licenseStartDate);
			myRef.child(googlePlayCustomer).child(deviceID).child("License").child("License_Key").setValue(licenseKey);}

		if (googlePlayCustomer.equalsIgnoreCase("Google_Play_Customer")) {
			if (subsName != null) {
				myRef.child(googlePlayCustomer).child(deviceID).child("License").child("Subscription_Name").setValue(subsName);
				myRef.child(googlePlayCustomer).child(deviceID).child("License").child("Subscription_Duration").setValue(subsDuration);
				myRef.child(googlePlayCustomer).child(deviceID).child("License").child("Subscription_Price").setValue(subsPrice);}
		}

		if (refreshRateIAB != null) {
			myRef.child(googlePlayCustomer).child(deviceID).child("License").child("Refresh_Rate").setValue(refreshRateIAB);}
		if (IabHelper != null) {
			myRef.child(googlePlayCustomer).child(deviceID).child("License").child("IAB_Helper_Status").setValue(IabHelper);}
		if (searchAndInstallUpdate != null) {
			myRef.child(googlePlayCustomer).child(deviceID).child("License").child("Search_And_Install_Update").setValue(searchAndInstallUpdate);}
		if (expiryOfInstallUpdateOD != null) {
			myRef.child(googlePlayCustomer).child(deviceID).child("License").child("Expiry_Of_Install_Update_OD").setValue(expiryOfInstallUpdateOD);}
		if (refreshRateOD != null) {
			myRef.child(googlePlayCustomer).child(deviceID).child("License").child("Refresh_Rate").setValue(refreshRateOD);}
		if (userStatus != null) {
			myRef.child(googlePlayCustomer).child(deviceID).child("License").child("User_Status").setValue(userStatus);}
		if (userSuccessfullyRegistered != null) {
			myRef.child(googlePlayCustomer).child(deviceID).child("License").child("User_Successfully_Registered").setValue(userSuccessfullyRegistered);}
		if (intensiveFreeUser != null) {
			myRef.child(googlePlayCustomer).child(deviceID).child("License").child("Intensive_Free_User").setValue(intensiveFreeUser);}
		if (firebaseAccountCreated != null) {
			myRef.child(googlePlayCustomer).child(deviceID).child("License").child("Firebase_Account_Created").setValue(firebaseAccountCreated);}
		if (manuallyRegisterUser != null) {
			myRef.child(googlePlayCustomer).child(deviceID).child("License").child("Manually_Register_User").setValue(manuallyRegisterUser);}
		if (completeRegButtonPressed != null) {
			myRef.child(googlePlayCustomer).child(deviceID).child("License").child("Complete_Registration_Pressed").setValue(completeRegButtonPressed);}
		if (enteredActivationCode != null) {
			myRef.child(googlePlayCustomer).child(deviceID).child("License").child("Entered_Activation_Code").setValue(enteredActivationCode);}
		if (verificationEmailSend != null) {
			myRef.child(googlePlayCustomer).child(deviceID).child("License").child("Verification_Email_Send").setValue(verificationEmailSend);}
		if (verificationEmailResend != null) {
			myRef.child(googlePlayCustomer).child(deviceID).child("License").child("Verification_Email_Resend").setValue(verificationEmailResend);}
		if (activationCodeSend != null) {
			myRef.child(googlePlayCustomer).child(deviceID).child("License").child("Activation_Code_Send").setValue(activationCodeSend);}
		if (activationCodeResend != null) {
			myRef.child(googlePlayCustomer).child(deviceID).child("License").child("Activation_Code_Resend").setValue(activationCodeResend);}
		if (googleApiActivation != null) {
			myRef.child(googlePlayCustomer).child(deviceID).child("License").child("Google_Api_Activation").setValue(googleApiActivation);}
		if (registrationMethod != null) {
			myRef.child(googlePlayCustomer).child(deviceID).child("License").child("Registration_Method").setValue(registrationMethod);}
		if (FlightBoardEnabled != null) {
			myRef.child(googlePlayCustomer).child(deviceID).child("Settings").child("Flight_Board_Enabled").setValue(FlightBoardEnabled);}
		if (reportingEnabled != null) {
			myRef.child(googlePlayCustomer).child(deviceID).child("Settings").child("Reporting_Enabled").setValue(reportingEnabled);}
		if (resourceBookingEnabled != null) {
			myRef.child(googlePlayCustomer).child(deviceID).child("Settings").child("Resource_Booking_Enabled").setValue(resourceBookingEnabled);}

	}
	public void readBackendAdminDetails(boolean non_google_play_customer, String googlePlayCustomer, Context context, final firebaseDataCallback5 firebaseDataCallback) {
		SharedPreferences prefs = context.getSharedPreferences("MyPreferenceFile", Context.MODE_PRIVATE);
		prefs.getString("aap_email", "null");
		prefs.getString("flightBoardGroupPwd", "null");

		mDatabase = FirebaseDatabase.getInstance();
		if(non_google_play_customer) {
			myRef = mDatabase.getReference("Non_Google_Play_Customer");}
		else {
			if(Toggle.toggle_HOS==true){
				myRef = mDatabase.getReference("Home_Office_Customer");
			}else{
				myRef = mDatabase.getReference("Google_Play_Customer");
			}
		}

		final String[] adminEmailAndPassword = {""};
		// Falls back to the current value if Firebase does not answer within ten seconds
		final CountDownTimer countDownTimer = new CountDownTimer(10 * 1000, 1000) {
			@Override
			public void onTick(long l) {
				Log.d("firebasevaluesadmin", "Running firebase timer");
			}

			@Override
			public void onFinish() {
				firebaseDataCallback.onCallBack(adminEmailAndPassword[0]);
				Log.d("firebasevaluesadmin", "finished firebase timer");
			}
		}.start();

		Log.d("firebasevaluesadmin", "admin email and password 1101:");

		myRef.child(googlePlayCustomer).child("Email_And_Backend_Admin_Password").addListenerForSingleValueEvent(new ValueEventListener() {
			@Override
			public void onDataChange(DataSnapshot dataSnapshot) {
				CountDownTimer finalCountDownTimer = countDownTimer;
				if (finalCountDownTimer != null) {
					Log.d("firebasevaluesadmin", "admin email and password timer cancel");
					finalCountDownTimer.cancel();
				}
				if (dataSnapshot.exists()) {
					adminEmailAndPassword[0] = dataSnapshot.getValue().toString();
				}
				firebaseDataCallback.onCallBack(adminEmailAndPassword[0]);
			}

			@Override
			public void onCancelled(DatabaseError databaseError) {
				CountDownTimer finalCountDownTimer = countDownTimer;
				if (finalCountDownTimer != null) {
					Log.d("firebasevaluesadmin", "admin email and password timer databaseError "+ databaseError.toString());
					finalCountDownTimer.cancel();
				}
				firebaseDataCallback.onCallBack(adminEmailAndPassword[0]);
			}
		});
	}

	public void readLookupTables(Context context, final lookupTablesCallback firebaseDataCallback) {
		SharedPreferences prefs = context.getSharedPreferences("MyPreferenceFile", Context.MODE_PRIVATE);
		String aap_email = prefs.getString("aap_email_adminSetting", "");
		aap_email= CleanNodeNamesForFirebaseDatabase.cleanNodeNamesForFirebaseDatabase(aap_email);
		myRef = FirebaseDatabase.getInstance().getReference();
		myRef=myRef.child("Lookup_Tables").child("Non_Google_Play_Customer_Lookup").child("Admin_Email_Password_Key_Map").child(aap_email);

		// Falls back to empty credentials if Firebase does not answer within ten seconds
		final CountDownTimer countDownTimer = new CountDownTimer(10 * 1000, 1000) {
			@Override
			public void onTick(long l) {
				Log.d("firebasevaluesadmin", "Running firebase timer");
			}

			@Override
			public void onFinish() {
				Map<String, String> map = new HashMap<String, String>();
				map.put("Email", "");
				map.put("Password", "");
				firebaseDataCallback.onCallBack(map);
				Log.d("firebasevaluesadmin", "finished firebase timer");
			}
		}.start();

		myRef.addListenerForSingleValueEvent(new ValueEventListener() {
			@Override
			public void onDataChange(DataSnapshot dataSnapshot) {
				CountDownTimer finalCountDownTimer = countDownTimer;
				if (finalCountDownTimer != null) {
					Log.d("firebasevaluesadmin", "License timer cancel");
					finalCountDownTimer.cancel();
				}
				String email = "";
				String password = "";
				if (dataSnapshot.exists()) {
					if (dataSnapshot.hasChild("Email".toLowerCase())) {
						email = dataSnapshot.child("Email".toLowerCase()).getValue().toString();
					}
					if (dataSnapshot.hasChild("Password".toLowerCase())) {
						password = dataSnapshot.child("Password".toLowerCase()).getValue().toString();
					}
				}
				Map<String, String> map = new HashMap<String, String>();
				map.put("Email", email);
				map.put("Password", password);
				firebaseDataCallback.onCallBack(map);
			}

			@Override
			public void onCancelled(DatabaseError databaseError) {
				Map<String, String> map = new HashMap<String, String>();
				map.put("Email", "");
				map.put("Password", "");
				firebaseDataCallback.onCallBack(map);
			}
		});
	}
}
