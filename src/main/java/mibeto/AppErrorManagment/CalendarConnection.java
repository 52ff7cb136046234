/*
 * Counts failed token refresh attempts for the calendar connection in the private preference file
 * "MyPreferenceFile", and shows the last error once a configurable maximum is reached.
 * checkExchangeTokenRefreshRetries stores the error, raises the counter without passing the
 * maximum, and then calls checkTokenRefreshMaxTries. That method reads both values back and, when
 * the counter has reached the maximum, posts a toast through the activity's UI thread.
 * resetExchangeTokenRefreshRetries clears the error and the counter. setActivity has to be called
 * before the maximum is reached, because the toast is posted through that activity.
 */
package mibeto.AppErrorManagment;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;
import android.widget.Toast;

import mibeto.Constants.Constants;
import mibeto.roomdisplay.powerbutton.AppContext;

import java.util.Calendar;

public class CalendarConnection {

    /**
     * Used only to post the error toast on the UI thread; it is assigned through setActivity.
     */
    Activity activity;
    private Context context = AppContext.getInstance();

    /*********************************************************************
     * Handling the token refresh request tries from Server to retry for connection
     */
    public void checkExchangeTokenRefreshRetries(String error){
        final SharedPreferences sharedPreferences = context.getSharedPreferences("MyPreferenceFile",context.MODE_PRIVATE);
        final SharedPreferences.Editor editor = sharedPreferences.edit();

        // The counter persists across app restarts; it reads 0 when it was never stored or after
        // resetExchangeTokenRefreshRetries.
        int exchangeTokenRefreshTriesCounterStored = sharedPreferences.getInt("exchangeTokenRefreshTriesCounterStored", 0);


        // The maximum is stored as a string preference and defaults to "5". A non-numeric value
        // falls back to 5, as in checkTokenRefreshMaxTries.
        int exchangeTokenRefreshMaxTries;
        try {
            exchangeTokenRefreshMaxTries = Integer.parseInt(sharedPreferences.getString("exchangeTokenRefreshMaxTries", "5"));
        } catch (NumberFormatException e) {
            exchangeTokenRefreshMaxTries = 5;
        }
        // The cap keeps the counter at the maximum. With a maximum of 5, a call at counter 4 and a
        // call at counter 5 both store 5, so every later failure shows the toast again.
        if(exchangeTokenRefreshTriesCounterStored < exchangeTokenRefreshMaxTries)
            //increase only when Max tries are not reached
        {
            exchangeTokenRefreshTriesCounterStored++;
        }

        /** Store the error and save the tries counter
         */
        editor.putString("exchangeTokenRefreshErrorStored", error).apply();
        editor.putInt("exchangeTokenRefreshTriesCounterStored", exchangeTokenRefreshTriesCounterStored).apply();


        // The check reads the values back from preferences. apply updates the in-memory
        // preferences at once, so the check sees the counter that was just stored.
        checkTokenRefreshMaxTries(); //check if the Max tries are reached
    }

    private void checkTokenRefreshMaxTries(){
        final SharedPreferences sharedPreferences = context.getSharedPreferences("MyPreferenceFile",context.MODE_PRIVATE);
        final SharedPreferences.Editor editor = sharedPreferences.edit();
        int exchangeTokenRefreshTriesCounterStored = sharedPreferences.getInt("exchangeTokenRefreshTriesCounterStored", 0);
        int exchangeTokenRefreshMaxTries;
        try{
            exchangeTokenRefreshMaxTries = Integer.parseInt(sharedPreferences.getString("exchangeTokenRefreshMaxTries", "5"));

            if(sharedPreferences.getString("debugExpLog", "false").equalsIgnoreCase("true"))
            {
                // Parsing succeeded, so the exception text stored under this debug key is cleared.
                editor.putString("expAt49CalendarConnectionJava", "").apply();
            }
        }catch (Exception e) {
            // Same fallback as in checkExchangeTokenRefreshRetries. When debug logging is on, the
            // exception text is also kept in preferences.
            exchangeTokenRefreshMaxTries = 5;
            e.printStackTrace();
            if(sharedPreferences.getString("debugExpLog", "false").equalsIgnoreCase("true"))
            {
                editor.putString("expAt49CalendarConnectionJava", e.toString()).apply();
            }
        }
        Log.d("msAuth", " exchangeTokenRefreshMaxTries = "+exchangeTokenRefreshMaxTries);
        Log.d("msAuth", " exchangeTokenRefreshTriesCounterStored = "+exchangeTokenRefreshTriesCounterStored);
        // The comparison is >= and not ==, so a maximum lowered below a counter that is already
        // stored still shows the error.
        if(exchangeTokenRefreshTriesCounterStored >= exchangeTokenRefreshMaxTries) { //reached the max tries of refresh token request?
            //Show the error
            activity.runOnUiThread(new Runnable() {
                public void run() {
                    String errorToShow = sharedPreferences.getString("exchangeTokenRefreshErrorStored", "");
                    // Removes everything from "Trace ID:" to the end of that line, because "."
                    // does not match a line break. For example, "Refresh failed. Trace ID: 12ab"
                    // becomes "Refresh failed. ", and any lines after it are kept.
                    errorToShow = errorToShow.replaceAll("Trace ID:.*", "");
                    Toast.makeText(context, Constants.MSconnectionLost + "\n" + errorToShow, Toast.LENGTH_LONG).show();
                }
            });
        }
    }

    public void resetExchangeTokenRefreshRetries(){
        final SharedPreferences sharedPreferences = context.getSharedPreferences("MyPreferenceFile",context.MODE_PRIVATE);
        final SharedPreferences.Editor editor = sharedPreferences.edit();
        // Both values are written in one edit and applied together.
        editor.putString("exchangeTokenRefreshErrorStored", "");   //reset the connection error
        editor.putInt("exchangeTokenRefreshTriesCounterStored", 0);   //reset the connection tries counter
        editor.apply();

        if(sharedPreferences.getString("debugExpLog", "false").equalsIgnoreCase("true"))
        {
            // When debug logging is on, a separate edit records the time of the reset.
            editor.putString("resetExchangeTokenRefreshRetries", Calendar.getInstance().getTime().toString()).apply();
        }
    }

    public Activity getActivity() {
        return activity;
    }

    public void setActivity(Activity activity) {
        this.activity = activity;
    }
}
