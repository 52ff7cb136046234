package mibeto.MeetingRoomSchedule;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;
import android.widget.Toast;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import mibeto.roomdisplay.powerbutton.AppContext;
import java.util.HashMap;
import java.util.Map;
import org.json.JSONException;
import org.json.JSONObject;

// Firebase REST calls for sign-in, sign-up and syncing configuration with the cloud.
// Members declared elsewhere in this class and used here:
//   private void sendWelcomeEmail()
//   public void completeRegistration(GoogleSignInAccount account)
//   private void downloadConfigFromCloudMethod()
//   private void uploadConfigOnCloudMethod()
public class Admin_Settings extends Activity {

    Context context = this;

    /**
     * Sends the email and password to the Identity Toolkit sign-in or sign-up endpoint, with the
     * API key read from "firebaseAPIkey" in preferences.
     */
    private void firebaseAuthRestApi(final String inputParamFirebaseAdminEmail,
                                     final String inputParamFirebasePassword, final boolean signUpMethod,
                                     final boolean signInMethod, final boolean isConfigDownloadRequested,
                                     final boolean isConfigUploadRequested, final int tryAgainCounter) {
        // Only counters 0, 1 and 2 send a request, so a call starting at 0 makes at most three
        // attempts before the retry-limit toast is shown.
        if (tryAgainCounter <= 2) {
            String methodURL = "";
            String APIKEY = "";
            SharedPreferences settings = getSharedPreferences("MyPreferenceFile", 0);
            SharedPreferences.Editor editor = settings.edit();

            APIKEY = settings.getString("firebaseAPIkey", "");


            // Uses the app-wide Volley queue from AppContext rather than creating a queue for each
            // call.
            final RequestQueue mRequestQueue = AppContext.getInstance().getRequestQueue();

            // Sign-in takes precedence when both flags are set. If neither is set, the request
            // goes to an empty URL.
            if (signInMethod) {
                methodURL = "https://www.googleapis.com/identitytoolkit/v3/relyingparty/verifyPassword?key=" + APIKEY;
            } else if (signUpMethod) {
                methodURL = "https://www.googleapis.com/identitytoolkit/v3/relyingparty/signupNewUser?key=" + APIKEY;
            }

            StringRequest stringRequest = new StringRequest(Request.Method.POST, methodURL,
                    new Response.Listener<String>() {

                        @Override
                        public void onResponse(String response) {
                            try {
                                JSONObject json = new JSONObject(response);

                                // response is a successful signup
                                if (signUpMethod) {
                                    if (json.has("email")) {
                                        String jsonEmail = json.getString("email");
                                        // Registration continues only when the returned email
                                        // matches the one submitted, ignoring case. Any other
                                        // response is silently ignored.
                                        if (jsonEmail.equalsIgnoreCase(inputParamFirebaseAdminEmail)) {
                                            // cloud store some info
                                            fireBase myDB = new fireBase();
                                            myDB.setDeviceID(AppContext.getInstance().getDeviceIdString());
                                            myDB.setFirebaseAccountCreated("true");
                                            myDB.setManuallyRegisterUser("false");
                                            myDB.updateCustomerTable(Toggle.toggle_OD, true, false, false, false, Admin_Settings.this);
                                            sendWelcomeEmail();

                                            completeRegistration(null);
                                        }
                                    }
                                }

                                // response is a successful sign in authentication
                                else if (signInMethod) {
                                    // Defaults to "false", so a response without a "registered"
                                    // field is treated as an unregistered email.
                                    String isRespnseTrue = "false";
                                    if (json.has("registered")) {
                                        isRespnseTrue = json.getString("registered");
                                    }

                                    if (isRespnseTrue.equalsIgnoreCase("true")) {

                                        // The welcome email and registration run only for a plain
                                        // sign-in. When a sync is requested, the sign-in is used
                                        // just to get the token for the sync.
                                        if (!isConfigDownloadRequested && !isConfigUploadRequested) {
                                            sendWelcomeEmail();
                                            completeRegistration(null);
                                        }
                                        // A missing localId or idToken throws a JSONException,
                                        // which is caught below, so no sync starts and no message
                                        // is shown.
                                        firebaseAuthentication(json.getString("localId"),
                                                json.getString("idToken"),
                                                isConfigDownloadRequested, isConfigUploadRequested);
                                    } else {
                                        Toast.makeText(Admin_Settings.this.context,
                                                "email not registered" + inputParamFirebaseAdminEmail,
                                                Toast.LENGTH_LONG).show();
                                    }
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                    },
                    new Response.ErrorListener() { //create an error listener. error listener will handle what happens in case of error in API request.
                        @Override
                        public void onErrorResponse(VolleyError error) {
                            Log.d("volleyLib", error.toString());

                            // Each failure re-enters with the counter raised by one, which is what
                            // eventually ends the retries at the check above.
                            final int Next_tryAgainCounter = tryAgainCounter + 1;
                            if (signUpMethod) {
                                Toast.makeText(getApplicationContext(),
                                        getString(R.string.PriceInfoFirebaseUserNotFound), Toast.LENGTH_LONG)
                                        .show();
                            }
                            if (Toggle.toggle_Debug) {
                                Toast.makeText(Admin_Settings.this, error.toString(), Toast.LENGTH_LONG).show();
                            }

                            // call the method one more time in background if failed in first try
                            firebaseAuthRestApi(inputParamFirebaseAdminEmail, inputParamFirebasePassword,
                                    true, false, false, false, Next_tryAgainCounter);
                        }
                    }
            ) {
                // set headers
                @Override
                public Map getHeaders() throws AuthFailureError {
                    Map<String, String> params = new HashMap<String, String>();
                    params.put("Content-Type", "application/json");


                    return params;
                }

                // set payload
                @Override
                public byte[] getBody() throws AuthFailureError {
                    JSONObject payload = new JSONObject();
                    try {
                        payload.put("email", inputParamFirebaseAdminEmail);
                        payload.put("password", inputParamFirebasePassword);
                        // With returnSecureToken set, the response carries the idToken and localId
                        // that the sign-in branch passes on.
                        payload.put("returnSecureToken", true);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    String ps = payload.toString();
                    // Uses the platform default charset, which is UTF-8 on Android, matching the
                    // content type declared below.
                    return ps.getBytes();
                }

                // set content type
                @Override
                public String getBodyContentType() {
                    return "application/json; charset=utf-8";
                }

            };

            mRequestQueue.add(stringRequest); // send this request
        } else {
            // retry limit reached
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    Toast.makeText(getApplicationContext(),
                            getString(R.string.AdminSettingsToast13), Toast.LENGTH_LONG)
                            .show();
                }
            });
        }
    }

    /**
     * Fetches the user record with the ID token and, only when that request succeeds, starts a
     * download or upload. Without a sync flag it sends nothing.
     */
    private void firebaseAuthentication(final String uid, final String idToken,
                                        final boolean isConfigDownloadRequested, final boolean isConfigUploadRequested) {
        if (isConfigDownloadRequested || isConfigUploadRequested) {
            //use a RequestQueue
            final RequestQueue mRequestQueue = AppContext.getInstance().getRequestQueue();
            // The database REST API takes the ID token as the auth query parameter. The uid
            // selects the user's node.
            final String URL = "https://example-project.firebaseio.example/users/"
                    + uid + ".json?auth=" + idToken;
            Log.d("volleyLib", "uid: " + uid);

            //a request for retrieving the user record from the provided URL
            StringRequest stringRequest = new StringRequest(Request.Method.GET, URL,
                    new Response.Listener<String>() {
                        @Override
                        public void onResponse(String response) {
                            // The returned record is not read. A non-null response only confirms
                            // the token works. Download wins if both flags are set.
                            if (response != null) {
                                if (isConfigDownloadRequested) {
                                    downloadConfigFromCloudMethod();

                                } else if (isConfigUploadRequested) {
                                    uploadConfigOnCloudMethod();
                                }
                            }
                        }
                    },
                    new Response.ErrorListener() { //create an error listener. error listener will handle what happens in case of error in API request.
                        @Override
                        public void onErrorResponse(VolleyError error) {
                            Log.d("volleyLib", error.toString());

                            Toast.makeText(getApplicationContext(),
                                    getString(R.string.PriceInfoFirebaseUserNotFound), Toast.LENGTH_LONG)
                                    .show();
                        }
                    }
            );


            //add the request object to the queue to be executed
            mRequestQueue.add(stringRequest);
        }
    }

    /**
     * Reads the stored credentials, then starts the download directly, without going through the
     * REST sign-in.
     */
    private void downloadConfigFromCloud() {
        SharedPreferences settings = getSharedPreferences("MyPreferenceFile", 0);

        // initialize firebase credentials

        String fireBaseAuthenticationPassword = settings.getString("firebaseAuthenticationPassword", "");

        String aap_email = "null";
        // The admin-setting email is read only when "aap_email" is absent or holds the literal
        // string "null".
        if( settings.getString("aap_email", "null").equalsIgnoreCase("null") ){
            aap_email = settings.getString("aap_email_adminSetting", "null");
        }

        fireBase myDB = new fireBase();
        String fireBaseAdminEmail = getString(R.string.firebaseAdminEmail);

        downloadConfigFromCloudMethod();
    }
}
