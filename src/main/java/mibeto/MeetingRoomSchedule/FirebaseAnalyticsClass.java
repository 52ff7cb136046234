/*
 * Sends analytics events and user properties to Firebase Analytics, tagging each event with the
 * user ID from MainActivity.strUserID and an app mode fixed at construction. Each event method
 * adds its values to one Bundle held by the instance and logs that bundle twice: once under an
 * event named from the user ID and once under a named event. The bundle is never cleared, so keys
 * added by earlier calls on the same instance stay in later events. Every method catches any
 * exception and only logs it, so callers never see a failure.
 */
package mibeto.MeetingRoomSchedule;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;

import com.google.firebase.analytics.FirebaseAnalytics;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class FirebaseAnalyticsClass {
    private SharedPreferences admin_settings;
    private String ADMIN_PREF = "MyPreferenceFile";
    private FirebaseAnalytics firebaseAnalytics;
    private Bundle bundle;
    private Context context;
    private String appMode;

    /**
     * All calls on this instance share the Bundle created here. appMode is "OD" when
     * Toggle.toggle_OD is true and "IAB" otherwise, and it is read only once, so later toggle
     * changes are not seen.
     */
    public FirebaseAnalyticsClass(Context context) {
        this.context = context;
        bundle = new Bundle();
        admin_settings = this.context.getSharedPreferences(ADMIN_PREF, Context.MODE_PRIVATE);
        firebaseAnalytics = FirebaseAnalytics.getInstance(this.context);
        if (Toggle.toggle_OD) {
            appMode = "OD";
        } else {
            appMode = "IAB";
        }
    }

    public void permanentDisplay() {
        try {
            // Formats today in US locale as a two-digit day, an abbreviated English month and a
            // four-digit year.
            String runningOn = new SimpleDateFormat("dd-MMM-yyyy", Locale.US).format(new Date());
            String uid = MainActivity.strUserID;
            bundle.putString(context.getString(R.string.uid), uid);
            bundle.putString(context.getString(R.string.appMode), appMode);
            bundle.putString(context.getString(R.string.runningOn), runningOn);
            bundle.putString(context.getString(R.string.permanentDisplay), "true");
            // Dots in the ID become underscores, so a.b.c gives the event name UID_a_b_c. If
            // strUserID is null, this line throws and neither event is sent, though the bundle
            // already holds the new keys.
            String uidName = "UID_" + uid.replaceAll("\\.", "_");
            firebaseAnalytics.logEvent(uidName, bundle);
            firebaseAnalytics.logEvent(context.getString(R.string.permanentDisplay), bundle);
        } catch (Exception e) {
            Log.e("error", e.toString());
        }
    }

    public void decidedFreeUsers() {
        try {
            String uid = MainActivity.strUserID;
            bundle.putString(context.getString(R.string.uid), uid);
            bundle.putString(context.getString(R.string.appMode), appMode);
            bundle.putString(context.getString(R.string.FreeUsers), "True");
            bundle.putString(context.getString(R.string.decidedFreeUsers), "True");
            String uidName = "UID_" + uid.replaceAll("\\.", "_");
            firebaseAnalytics.logEvent(uidName, bundle);
            firebaseAnalytics.logEvent(context.getString(R.string.decidedFreeUsers), bundle);
        } catch (Exception e) {
            Log.e("error", e.toString());
        }
    }

    public void decidedFreeUsersDropOut() {
        try {
            String uid = MainActivity.strUserID;
            bundle.putString(context.getString(R.string.uid), uid);
            bundle.putString(context.getString(R.string.appMode), appMode);
            bundle.putString(context.getString(R.string.FreeUsersDropOut), "True");
            bundle.putString(context.getString(R.string.decidedFreeUsersDropOut), "True");
            String uidName = "UID_" + uid.replaceAll("\\.", "_");
            firebaseAnalytics.logEvent(uidName, bundle);
            firebaseAnalytics.logEvent(context.getString(R.string.decidedFreeUsersDropOut), bundle);
        } catch (Exception e) {
            Log.e("error", e.toString());
        }
    }

    /**
     * The caller's name is used twice: as a bundle key set to "True" and as the name of the second
     * event.
     */
    public void analyticsInfo(String name, String screenName) {
        try {
            String uid = MainActivity.strUserID;
            bundle.putString(context.getString(R.string.uid), uid);
            bundle.putString(context.getString(R.string.appMode), appMode);
            bundle.putString(context.getString(R.string.screenName), screenName);
            bundle.putString(name, "True");
            String uidName = "UID_" + uid.replaceAll("\\.", "_");
            firebaseAnalytics.logEvent(uidName, bundle);
            firebaseAnalytics.logEvent(name, bundle);
        } catch (Exception e) {
            Log.e("error", e.toString());
        }
    }

    /**
     * Sets user identity only and leaves the shared bundle alone. The ID is set as both the user
     * ID and the UID property before the caller's key and value.
     */
    public void userProperty(String key, String value) {
        try {
            firebaseAnalytics.setUserId(MainActivity.strUserID);
            firebaseAnalytics.setUserProperty("UID", MainActivity.strUserID);
            firebaseAnalytics.setUserProperty(key, value);
        } catch (Exception e) {
            Log.e("error", e.toString());
        }
    }

    public void registrationInfo(String eventName, String map_code) {
        try {
            String uid = MainActivity.strUserID;
            bundle.putString(context.getString(R.string.uid), uid);
            bundle.putString(context.getString(R.string.appMode), appMode);
            // The code is stored under the literal key "Code", unlike the other keys, which come
            // from string resources.
            bundle.putString("Code", map_code);
            String uidName = "UID_" + uid.replaceAll("\\.", "_");
            firebaseAnalytics.logEvent(uidName, bundle);
            firebaseAnalytics.logEvent(eventName, bundle);
        } catch (Exception e) {
            Log.e("error", e.toString());
        }
    }
}
