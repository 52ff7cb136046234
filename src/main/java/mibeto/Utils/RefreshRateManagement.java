/*
 * Grants a one-time fast-refresh-rate period when preferences hold neither a license nor a
 * free-trial expiry date, and later checks whether that period is still running. The grant stores
 * a flag, a start at today's midnight and an end at midnight a set number of days ahead. The check
 * clears the flag once the end has passed, and otherwise shows a toast with the end date.
 * sharedPreferences must be set before either public method is called, and activity before the
 * toast can show.
 */
package mibeto.Utils;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import mibeto.Constants.Constants;
import mibeto.Feedback.ToastMessage;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

public class RefreshRateManagement {

    private final String LOG_TAG = "fastRefreshRate";

    private Activity activity;
    private Context context;
    private SharedPreferences sharedPreferences;

    /**
     * Call this first to record the grant; checkFastRefreshRateActivationAndShowNotification only
     * reads what it stored.
     */
    public void checkAndAllowFastRefreshRate() {
        if (allowFastRefreshRateRequired()) {
            allowFastRefreshRate();
        }
    }

    private boolean allowFastRefreshRateRequired() {
        return !isFreeTrialOrPremiumActivatedIAB();
    }

    /**
     * A stored value in either expiry key counts as activated; only when both are empty is the
     * fast rate offered.
     */
    private boolean isFreeTrialOrPremiumActivatedIAB() {
        /*This function will check the Free trial or premium activated or not. If any one of the activated return true*/
        return !sharedPreferences.getString("LicenseExpiryDate", "").equals("") || !sharedPreferences.getString("FreeTrialExpiryDate", "").equals("");
    }

    private void allowFastRefreshRate() {
        SharedPreferences.Editor editor = sharedPreferences.edit();
        // Grants only when the flag has never been written. After a cancel the flag holds the
        // false value rather than empty, so the period is never granted twice.
        if (sharedPreferences.getString(Constants.ALLOWED_FAST_REFRESH_RATE_KEY, "").equalsIgnoreCase("")) {
            editor.putString(Constants.ALLOWED_FAST_REFRESH_RATE_KEY, Constants.TRUE_VALUE);
            editor.putString(Constants.FAST_REFRESH_RATE_START_DATE_IN_MILLIS_KEY, getCurrentDateInMillis());
            // The day count comes from preferences, falling back to the constant default.
            editor.putString(Constants.FAST_REFRESH_RATE_END_DATE_IN_MILLIS_KEY, getFutureDateInMillis(sharedPreferences.getString(Constants.ALLOWED_FAST_REFRESH_RATE_DAYS_KEY, Constants.ALLOWED_FAST_REFRESH_RATE_DAYS_VALUE)));
            editor.apply();
        }
    }

    /**
     * Only hour, minute and second are reset, so the result is today's date at 00:00:00 as a
     * millisecond string.
     */
    private String getCurrentDateInMillis() {
        try {
            // Get the current date and time as a Calendar instance
            Calendar currentDate = Calendar.getInstance();
            // Set the time components to midnight (00:00:00)
            currentDate.set(Calendar.HOUR_OF_DAY, 0);
            currentDate.set(Calendar.MINUTE, 0);
            currentDate.set(Calendar.SECOND, 0);

            return String.valueOf(currentDate.getTimeInMillis());
        } catch (Exception e) {
            Log.d(LOG_TAG, e.toString());
        }
        return "";
    }

    private String getFutureDateInMillis(String numberOfDays) {
        try {
            Calendar calendar = Calendar.getInstance();
            // For example, "7" on the 10th rolls to the 17th, then to 00:00:00. A non-number
            // throws, is logged, and "" is returned, so the stored end is empty and the later
            // check returns false.
            calendar.add(Calendar.DAY_OF_MONTH, Integer.parseInt(numberOfDays)); // Add  days to the current date
            calendar.set(Calendar.HOUR_OF_DAY, 0);
            calendar.set(Calendar.MINUTE, 0);
            calendar.set(Calendar.SECOND, 0);

            return String.valueOf(calendar.getTimeInMillis());
        } catch (Exception e) {
            Log.d(LOG_TAG, e.toString());
        }
        return "";
    }

    /**
     * Returns true and shows the end date while the flag is set and the end is today or later. An
     * expired end cancels the flag and returns false, as does a missing flag or end.
     */
    public boolean checkFastRefreshRateActivationAndShowNotification() {
        if (sharedPreferences.getString(Constants.ALLOWED_FAST_REFRESH_RATE_KEY, "").equalsIgnoreCase(Constants.TRUE_VALUE)) {
            String allowedFastRefreshRateEndDateTemp = sharedPreferences.getString(Constants.FAST_REFRESH_RATE_END_DATE_IN_MILLIS_KEY, "");
            if (!allowedFastRefreshRateEndDateTemp.equals("")) {

                // Today's date
                Calendar today = Calendar.getInstance();
                today.set(Calendar.HOUR_OF_DAY, 0);
                today.set(Calendar.MINUTE, 0);
                today.set(Calendar.SECOND, 0);

                long endDateInMillis = Long.parseLong(allowedFastRefreshRateEndDateTemp);

                // An end at the 17th's midnight stays active on the 17th, since today is that same
                // midnight, and expires from the 18th.
                if (endDateInMillis < today.getTimeInMillis()) {
                    cancelFastRefreshRate();
                    return false;
                } else {
                    // Convert the end date to a human-readable format
                    Calendar futureDate = Calendar.getInstance();
                    futureDate.setTimeInMillis(endDateInMillis);
                    // Locale.US fixes English month abbreviations in the dd-MMM-yyyy text whatever
                    // the device language.
                    SimpleDateFormat dateFormat = new SimpleDateFormat("dd-MMM-yyyy", Locale.US);
                    showFastRefreshRateNotification(dateFormat.format(futureDate.getTime()));

                    return true;
                }
            }
        }
        return false;
    }

    private void cancelFastRefreshRate() {
        SharedPreferences.Editor editor = sharedPreferences.edit();
        // Writes false rather than removing the key, which keeps allowFastRefreshRate from
        // granting again.
        editor.putString(Constants.ALLOWED_FAST_REFRESH_RATE_KEY, Constants.FALSE_VALUE);
        editor.apply();
    }

    private void showFastRefreshRateNotification(String endDateDateInFuture) {
        // Any failure while building or showing the toast is only logged, so the caller still gets
        // true.
        try {

            ToastMessage toastMessage = new ToastMessage();
            toastMessage.setActivity(activity);
            toastMessage.setMessage(Constants.REFRESH_RATE_NOTIFICATION_MESSAGE_VALUE + " " + endDateDateInFuture + ".");
            toastMessage.showToastMessage();

        } catch (Exception e) {
            Log.d(LOG_TAG, e.toString());
        }
    }

    /**********************************************************************************************/
    // Getter/Setter
    /**********************************************************************************************/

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

    public SharedPreferences getSharedPreferences() {
        return sharedPreferences;
    }

    public void setSharedPreferences(SharedPreferences sharedPreferences) {
        this.sharedPreferences = sharedPreferences;
    }
}
