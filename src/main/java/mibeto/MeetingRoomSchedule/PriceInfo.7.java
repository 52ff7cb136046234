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

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import org.apache.commons.lang.time.DateUtils;
import org.json.JSONException;
import org.json.JSONObject;

public class PriceInfo extends Activity {
    SharedPreferences priceInfo;
    SharedPreferences admin_settings;

    Context context = this;

    private void firebaseAuthRestApi(final String email, final String firebasePassword, final boolean freeTrial, final boolean licenseActivation, final boolean readingFirebaseDatabase) {

        String firebaseAPIkey = admin_settings.getString("firebaseAPIkey","");
        RequestQueue requestQueue = AppContext.getInstance().getRequestQueue();
        String firebaseLoginUrl = "https://www.googleapis.com/identitytoolkit/v3/relyingparty/verifyPassword?key="+firebaseAPIkey;

        StringRequest stringRequest;
        stringRequest = new StringRequest(Request.Method.POST, firebaseLoginUrl, new Response.Listener<String>() {
            @Override
            public void onResponse(String s) {

                try {
                    JSONObject objects = new JSONObject(s);
                    String isRegistered;
                    if (objects.has("registered")) {
                        isRegistered = objects.getString("registered");
                    } else {
                        isRegistered = "false";
                    }

                    Toast.makeText(PriceInfo.this.context, "is registered : "+isRegistered, Toast.LENGTH_LONG).show();

                    if (isRegistered.equalsIgnoreCase("true")) {
                        String localId = objects.getString("localId");
                        String idToken = objects.getString("idToken");

                        firebaseAuthentication(localId, idToken, freeTrial, licenseActivation, readingFirebaseDatabase);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                Log.d("volleyLib", volleyError.toString());
                Log.d("volleyLib", volleyError.toString());
                Toast.makeText(getApplicationContext(), getString(R.string.PriceInfoFirebaseUserNotFound), Toast.LENGTH_LONG).show();

            }
        }) {


            @Override
            public Map getHeaders() throws AuthFailureError {
                Map params = new HashMap();
                params.put("Content-Type", "application/json");
                return params;
            }

            @Override
            public byte[] getBody() throws AuthFailureError {
                // built as JSON so that quotes in the credentials stay escaped
                JSONObject requestBody = new JSONObject();
                try {
                    requestBody.put("email", email);
                    requestBody.put("password", firebasePassword);
                    requestBody.put("returnSecureToken", true);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                return requestBody.toString().getBytes();
            }

            @Override
            public String getBodyContentType() {
                return "application/json; charset=utf-8";
            }
        };
        requestQueue.add(stringRequest);
    }

    private void firebaseAuthentication(String localId, String idToken, final boolean freeTrial, final boolean licenseActivation, final boolean readingFirebaseDatabase) {
        RequestQueue requestQueue = AppContext.getInstance().getRequestQueue();

        String firebaseUrl = "https://roster-db.example/users/";
        String uid = localId;
        String firebase = ".json?auth=";
        String firebaseAuthToken = idToken;

        String firebaseRestApiUrl = firebaseUrl + uid + firebase + firebaseAuthToken;

        Log.d("volleyLib", "uid: " + uid);
        Log.d("volleyLib", "idToken received");
        StringRequest stringRequest = new StringRequest(Request.Method.GET, firebaseRestApiUrl, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {

                if (response != null) {
                    if (freeTrial) {
                        freeTrialActivationFirebase();
                    }
                    else if (licenseActivation) {
                        licenseActivationFirebaseMethod();
                    }
                    else if (readingFirebaseDatabase) {
                        readingFirebaseDatabaseMethod();
                    }
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                Log.d("volleyLib", volleyError.toString());
                Toast.makeText(getApplicationContext(), getString(R.string.PriceInfoFirebaseUserNotFound), Toast.LENGTH_LONG).show();

            }
        });
        requestQueue.add(stringRequest);
    }



    /* FREE TRIAL */
    private void freeTrialActivationFirebase() {

        SharedPreferences.Editor editor = priceInfo.edit();

        final Date freeTrialExpiryDay;
        boolean toggle_AlphaVersion = Toggle.toggle_AlphaVersion;
        if (toggle_AlphaVersion) {
            freeTrialExpiryDay = DateUtils.addDays(new Date(),2);
        }
        else {
            freeTrialExpiryDay = DateUtils.addMonths(new Date(), 1);
        }

        editor.putString("premiumStatusFreeTrialFirebase","Yes");
        editor.putString("FreeTrialExpiryDateFirebase", new SimpleDateFormat("dd-MMM-yyyy", Locale.US).format(freeTrialExpiryDay));
        editor.putString("freeTrialActivationButtonFirebase", "true");

        editor.putString("StoredExpiryDateFirebase",new SimpleDateFormat("dd-MMM-yyyy", Locale.US).format(freeTrialExpiryDay));
        editor.apply();

        Log.d("FreeTrialExpiry", "Monthly Premium Purchase Time and Date actual : " +freeTrialExpiryDay+ "  + current date:  " + new Date());

        /* updating non_google database */
        updatingNonGoogleDatabaseFreeTrial();

        /* to open the premium feature tabs */
        openPremiumFeatures();



        /* email part */

        // notifying activation status by email
        String developerMail;
        boolean toggle_Debug = Toggle.toggle_Debug;
        if (toggle_Debug){
            developerMail = getString(R.string.feedbackEmail);
        }else {
            developerMail = getString(R.string.AdminSettingsEmailMessage1Temp);
        }

        //sending an email message to the user
        new SendMailGunTask(PriceInfo.this).execute(getString(R.string.AdminSettingsMailGunMessage1),
                admin_settings.getString("mailGunPassword",""),
                admin_settings.getString("aap_email", "null"),
                getString(R.string.PriceInfoFreeTrialActivationSub),
                "<!DOCTYPE html PUBLIC \"-//W3C//DTD XHTML 1.0 Strict//EN\" \"http://www.w3.org/TR/xhtml1/DTD/xhtml1-strict.dtd\">\n" +
                        "<html><head><meta http-equiv=\"Content-Type\" content=\"text/html; charset=utf-8\" /></head><body><p>"+getString(R.string.AdminSettingsEmailMessage4)


                        +"<br/><br/>" +getString(R.string.PriceInfoFreeTrialActivationEmailMessage1)+
                        "<br/><br/>Room Name: "+admin_settings.getString("roomName", "")+"<br/><br/>" +
                        getString(R.string.AdminSettingsEmailMessage7) + "<br><b> " +getString(R.string.AdminSettingsEmailMessage8)+"</b><br/>" + getString(R.string.AdminSettingsEmailMessage9)+" <a href="+getString(R.string.AdminSettingsEmailMessageFreeTrial10)+">" +getString(R.string.AdminSettingsEmailMessage11)+"</a><br/> <a href="+getString(R.string.AdminSettingsEmailMessageFreeTrial26)+">" +getString(R.string.AdminSettingsEmailMessage19)+"</a><br/></p></body></html>");

        /* End of email part */

        /* sending email to developer */
        new SendMailGunTask(PriceInfo.this).execute(getString(R.string.AdminSettingsMailGunMessage1),
                admin_settings.getString("mailGunPassword",""),
                developerMail,
                getString(R.string.appTypeInEmailSub) + " " + getString(R.string.PriceInfoFreeTrialActivationFeedbackSub),
                "<!DOCTYPE html PUBLIC \"-//W3C//DTD XHTML 1.0 Strict//EN\" \"http://www.w3.org/TR/xhtml1/DTD/xhtml1-strict.dtd\">\n" +
                        "<html><head><meta http-equiv=\"Content-Type\" content=\"text/html; charset=utf-8\" /></head><body><p>UID: "+MainActivity.strUserID+
                        "<br/>EMAIL: "+admin_settings.getString("aap_email","null")

                        +"<br/>First Name: "+admin_settings.getString("FirstName","null")
                        +"<br/>Family Name: "+admin_settings.getString("LastName","null")
                        +"<br/>Room Name: "+admin_settings.getString("roomName","")+"<br/></p></body></html>");

        Toast.makeText(getApplicationContext(), getString(R.string.PriceInfoFreeTrialActivationSub), Toast.LENGTH_LONG).show();
    }




    /* License */
    private void licenseActivationFirebaseMethod() {

        SharedPreferences.Editor editor = priceInfo.edit();

        final Date licenseExpiryDay;
        boolean toggle_AlphaVersion = Toggle.toggle_AlphaVersion;
        if (toggle_AlphaVersion) {
            licenseExpiryDay = DateUtils.addDays(new Date(),2);
        }
        else {
            licenseExpiryDay = DateUtils.addMonths(new Date(), 1);
        }

        editor.putString("premiumStatusFreeTrialFirebase","No");
        editor.putString("LicenseExpiryDateFirebase", new SimpleDateFormat("dd-MMM-yyyy", Locale.US).format(licenseExpiryDay));

        editor.putString("StoredExpiryDateFirebase",new SimpleDateFormat("dd-MMM-yyyy", Locale.US).format(licenseExpiryDay));
        editor.apply();

        Log.d("FreeTrialExpiry", "Monthly Premium Purchase Time and Date actual : " +licenseExpiryDay+ "  + current date:  " + new Date());

        /* updating non_google database */
        updatingNonGoogleDatabaseLicense();

        /* to open the premium feature tabs */
        openPremiumFeatures();

        /* email part */

        //sending an email message
        // notifying activation status by email
        String developerMail;
        boolean toggle_Debug = Toggle.toggle_Debug;
        if (toggle_Debug){
            developerMail = getString(R.string.feedbackEmail);
        }else {
            developerMail = getString(R.string.AdminSettingsEmailMessage1Temp);
        }

        boolean toggle_WhiteLabel_OD = Toggle.toggle_WhiteLabel_OD;
        if (toggle_WhiteLabel_OD){
            developerMail = admin_settings.getString("whiteLabelContactEmail","");
        }

        //sending an email message
        if ("Yes".equals(priceInfo.getString("premiumStatusFreeTrialFirebase", "No"))){
            boolean toggle_OD = Toggle.toggle_OD;
            if (toggle_OD){
                new SendMailGunTask(PriceInfo.this).execute(getString(R.string.AdminSettingsMailGunMessage1),
                        admin_settings.getString("mailGunPassword",""),
                        admin_settings.getString("aap_email", "null"),
                        getString(R.string.PriceInfoFreeTrialCancellationSub),
                        "<!DOCTYPE html PUBLIC \"-//W3C//DTD XHTML 1.0 Strict//EN\" \"http://www.w3.org/TR/xhtml1/DTD/xhtml1-strict.dtd\">\n" +
                                "<html><head><meta http-equiv=\"Content-Type\" content=\"text/html; charset=utf-8\" /></head><body><p>"+getString(R.string.AdminSettingsEmailMessage4)


                                +"<br/><br/>" +getString(R.string.PriceInfoFreeTrialActivationEmailMessage4)+

                                "<br/><br/>Room Name: "+admin_settings.getString("roomName", "")+"<br/><br/>" +
                                getString(R.string.AdminSettingsEmailMessage7) + "<br><b> " +getString(R.string.AdminSettingsEmailMessage8)+"</b><br/>" + getString(R.string.AdminSettingsEmailMessage9)+" <a href="+getString(R.string.AdminSettingsEmailMessageFreeTrial10)+">" +getString(R.string.AdminSettingsEmailMessage11)+"</a><br/>" +
                                " <a href="+getString(R.string.AdminSettingsEmailMessageFreeTrial26)+">" +getString(R.string.AdminSettingsEmailMessage19)+"</a><br/>" +
                                "</p></body></html>");
            }else {
                new SendMailGunTask(PriceInfo.this).execute(getString(R.string.AdminSettingsMailGunMessage1),
                        admin_settings.getString("mailGunPassword",""),
                        admin_settings.getString("aap_email", "null"),
                        getString(R.string.PriceInfoFreeTrialCancellationSub),
                        "<!DOCTYPE html PUBLIC \"-//W3C//DTD XHTML 1.0 Strict//EN\" \"http://www.w3.org/TR/xhtml1/DTD/xhtml1-strict.dtd\">\n" +
                                "<html><head><meta http-equiv=\"Content-Type\" content=\"text/html; charset=utf-8\" /></head><body><p>"+getString(R.string.AdminSettingsEmailMessage4)

                                +"<br/><br/>" +getString(R.string.PriceInfoFreeTrialActivationEmailMessage4)+

                                "<br/><br/>"+getString(R.string.AdminSettingsEmailMessage27)+"  <a href="+getString(R.string.AdminSettingsEmailMessage28)+"target=\"_blank\">"+getString(R.string.AdminSettingsEmailMessage1Temp)+"</a>"+
                                "<br/><br/>Room Name: "+admin_settings.getString("roomName", "")+"<br/><br/>" +
                                getString(R.string.AdminSettingsEmailMessage7) + "<br><b> " +getString(R.string.AdminSettingsEmailMessage8)+"</b><br/>" + getString(R.string.AdminSettingsEmailMessage9)+" <a href="+getString(R.string.AdminSettingsEmailMessageFreeTrial10)+">" +getString(R.string.AdminSettingsEmailMessage11)+"</a><br/>" +
                                " <a href="+getString(R.string.AdminSettingsEmailMessageFreeTrial26)+">" +getString(R.string.AdminSettingsEmailMessage19)+"</a><br/>" +
                                "<br/>"+getString(R.string.AdminSettingsEmailMessage12)+"<br/>" +
                                "</p><ul style=\"list-style-type:disc\">" +
                                " <li>"+ getString(R.string.AdminSettingsEmailMessage13)+"  <a href="+getString(R.string.AdminSettingsEmailMessageFreeTrial20)+"target=\"_blank\">"+ getString(R.string.AdminSettingsEmailMessage21)+"</a></li>" +
                                " <li>"+getString(R.string.AdminSettingsEmailMessage14)+"</li>" +
                                " <li>"+getString(R.string.AdminSettingsEmailMessage15)+"  <a href="+getString(R.string.AdminSettingsEmailMessageFreeTrial23)+"target=\"_blank\">"+getString(R.string.AdminSettingsEmailMessage22)+"</a> or  " +
                                " <a href="+getString(R.string.AdminSettingsEmailMessageFreeTrial25)+"target=\"_blank\">"+getString(R.string.AdminSettingsEmailMessage24)+"</a></li>" +
                                "</ul>" +
                                getString(R.string.AdminSettingsEmailMessage16) +"  <a href="+getString(R.string.AdminSettingsEmailMessage17)+"target=\"_blank\">"+getString(R.string.AdminSettingsEmailMessage18)+"</a><br/>" +
                                "</body></html>");
            }
        }
        /* End of email part */

        // Allowing Premium Features for subscribers only
        editor.putString("premiumStatus","Yes");
        editor.putString("premiumStatusFreeTrial","No");
        editor.apply();
        Log.d("PremiumFeature", "Premium Feature subscription purchased.");



        /* notifying Activation Request */

        /* sending Activation Request Email to developer */

        if (Toggle.toggle_WhiteLabel_OD) {
            alert(getString(R.string.W_L_PriceInfoLicenseActivationReqMessage1) + " " + developerMail + " " + getString(R.string.W_L_PriceInfoLicenseActivationReqMessage2));
        } else {
            alert(getString(R.string.PriceInfoLicenseActivationReqMessage));
        }

        //sending an email message
        new SendMailGunTask(PriceInfo.this).execute(getString(R.string.AdminSettingsMailGunMessage1),
                admin_settings.getString("mailGunPassword",""),
                developerMail,
                getString(R.string.appTypeInEmailSub)+" OD activation request",
                "<!DOCTYPE html PUBLIC \"-//W3C//DTD XHTML 1.0 Strict//EN\" \"http://www.w3.org/TR/xhtml1/DTD/xhtml1-strict.dtd\">\n" +
                        "<html><head><meta http-equiv=\"Content-Type\" content=\"text/html; charset=utf-8\" /></head><body><p>UID: "+MainActivity.strUserID+
                        "<br/>EMAIL: "+admin_settings.getString("aap_email","null")

                        +"<br/>First Name: "+admin_settings.getString("FirstName","null")
                        +"<br/>Family Name: "+admin_settings.getString("LastName","null")
                        +"<br/>Room Name: "+admin_settings.getString("roomName","")+"<br/></p></body></html>");
    }
}
