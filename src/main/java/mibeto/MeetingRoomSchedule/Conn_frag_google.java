/*
 * Lets the user connect the room display to a Google calendar: sign in, pick one of the account's
 * calendars from a spinner, and save the connection to shared preferences before returning to
 * MainActivity. Sign-in follows one of two paths. When Google Play Services is usable, the account
 * picker feeds a GoogleAccountCredential; otherwise an AppAuth authorization-code flow yields an
 * access token that is wrapped in a GoogleCredential. Either credential goes to MakeRequestTask,
 * which lists the calendars in the background and fills both the spinner and calendarIDs, whose
 * indexes match the spinner positions. Saving runs a fixed chain: closeOldChannel stops the
 * previously registered push channel, openNewChannel watches the selected calendar, and only then
 * does saveGoogleDetails write the settings and leave.
 */
package mibeto.MeetingRoomSchedule;

import android.Manifest;
import android.accounts.AccountManager;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.Html;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.util.Base64;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.Switch;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.multidex.MultiDex;

import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;
import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInClient;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;
import com.google.android.gms.common.SignInButton;
import com.google.api.client.extensions.android.http.AndroidHttp;
import com.google.api.client.googleapis.auth.oauth2.GoogleCredential;
import com.google.api.client.googleapis.extensions.android.gms.auth.GoogleAccountCredential;
import com.google.api.client.googleapis.extensions.android.gms.auth.GooglePlayServicesAvailabilityIOException;
import com.google.api.client.googleapis.extensions.android.gms.auth.UserRecoverableAuthIOException;
import com.google.api.client.http.HttpTransport;
import com.google.api.client.json.jackson2.JacksonFactory;
import com.google.api.client.util.DateTime;
import com.google.api.client.util.ExponentialBackOff;
import com.google.api.services.calendar.Calendar;
import com.google.api.services.calendar.CalendarScopes;
import com.google.api.services.calendar.model.CalendarList;
import com.google.api.services.calendar.model.CalendarListEntry;
import com.google.api.services.calendar.model.Channel;
import com.google.api.services.calendar.model.Event;

import mibeto.AppErrorManagment.CalendarConnection;
import mibeto.Feedback.ToastMessage;
import mibeto.Utils.RefreshRateManagement;
import mibeto.roomdisplay.powerbutton.AppContext;

import java.io.IOException;
import java.lang.ref.WeakReference;
import java.security.GeneralSecurityException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;

import net.openid.appauth.AuthState;
import net.openid.appauth.AuthorizationException;
import net.openid.appauth.AuthorizationRequest;
import net.openid.appauth.AuthorizationResponse;
import net.openid.appauth.AuthorizationService;
import net.openid.appauth.AuthorizationServiceConfiguration;
import net.openid.appauth.TokenResponse;

import org.apache.commons.lang.RandomStringUtils;

import pub.devrel.easypermissions.AfterPermissionGranted;
import pub.devrel.easypermissions.EasyPermissions;

public class Conn_frag_google extends AppCompatActivity implements EasyPermissions.PermissionCallbacks {
    /**
     * Account-based credential used whenever Play Services counts as available. The account picker
     * sets its account name, and so do closeOldChannel and openNewChannel before they build their
     * clients, so the account it holds depends on which of these ran last.
     */
    GoogleAccountCredential mCredential;
    /**
     * Calendar client rebuilt in every MakeRequestTask constructor and read only by that task's
     * getDataFromApi; it is reset to null first, so a failed build leaves it null.
     */
    private Calendar mService = null;
    TextView GoogleUser;
    /**
     * Becomes "yes" once a calendar listing reaches onPostExecute, whether or not the listing
     * produced output.
     */
    public String StatusReturn = "no";
    /**
     * Account shown in GoogleUser and saved as the Google user. It comes from preferences at start
     * and then from the account picker, and MakeRequestTask replaces it with the primary
     * calendar's ID when the listing contains one.
     */
    public String accName;
    /**
     * selectedCalendarID is the entry of calendarIDs at the spinner's current position. The two
     * *String fields hold the bracketed List.toString() form, such as "[Primary calendar, Work]",
     * that is stored in preferences and parsed back in onCreate.
     */
    public String selectedCalendar, selectedCalendarID, calendarNameString, calendarIdsString;
    Spinner calendarSpinner;
    Spinner timeZone;
    Button btnSaveGoogle, btnClearGoogle, btnGoogleCalendar, googlebtn, localbtn, serverbtn, exchangebtn;
    SignInButton btnGoogleAccount;
    ImageView helpImage;
    Switch shiftTabBookingsSwitch;
    Context context;
    /**
     * Same file name as SHARED_PREFERENCES_NAME, Conn_Settings_Main and ADMIN_PREF, so every
     * getSharedPreferences call with these constants opens one shared store, and keys written
     * through any editor are seen by all readers.
     */
    public static final String PREFS_FILE = "MyPreferenceFile";

    Tracker tracker;

    public static final String LOG_TAG = "AppAuthSample";
    private static final String SHARED_PREFERENCES_NAME = "MyPreferenceFile";
    private static final String AUTH_STATE = "AUTH_STATE";
    private static final String USED_INTENT = "USED_INTENT";
    public static final String Conn_Settings_Main = "MyPreferenceFile";
    String timeZoneValue;
    String language;
    /**
     * Last AppAuth state, assigned by persistAuthState after a token exchange that succeeded.
     */
    AuthState mAuthState;
    /**
     * After a token exchange this refers to the same AuthorizationService as the service field;
     * onDestroy disposes that object through service.
     */
    AuthorizationService authorizationService;

    private FirebaseAnalyticsClass firebaseAnalyticsClass;

    /**
     * Sends one event hit and one screen-view hit through a new Google Analytics tracker, tagged
     * with user and device fields taken from MainActivity and with the current time. Dimensions
     * cd10 to cd12 are set only when MainActivity.grantedOverlayPermissionAll is true: slots 8, 9
     * and 10 each set their own metric and one of the three dimensions to "1", slot 21 sets all
     * three to "0", and any other slot, including 0, adds nothing.
     */
    public void startAnalyticsTrack(String screenName, String action, String label, int slot) {
        String DateString, HoursString, MinutesString, SecondsString, YearString, MonthString;

        Date currentTime = new Date();
        // Date's deprecated getters return the day as 1 to 31, the month as 0 to 11 and the year
        // as years since 1900, hence the +1 and the +1900. Each single-digit value gets a leading
        // zero, so 9:05 becomes "09" and "05".
        DateString = Integer.toString(currentTime.getDate());
        if (DateString.length() == 1) DateString = "0" + DateString;
        MonthString = Integer.toString((currentTime.getMonth()) + 1);
        if (MonthString.length() == 1) MonthString = "0" + MonthString;
        YearString = Integer.toString(currentTime.getYear() + 1900);
        HoursString = Integer.toString(currentTime.getHours());
        if (HoursString.length() == 1) HoursString = "0" + HoursString;
        MinutesString = Integer.toString(currentTime.getMinutes());
        if (MinutesString.length() == 1) MinutesString = "0" + MinutesString;
        SecondsString = Integer.toString(currentTime.getSeconds());
        if (SecondsString.length() == 1) SecondsString = "0" + SecondsString;

        // Hours and minutes are joined with a dot for cd9; for example, 14:07 gives "14.07".
        String demoTime = HoursString + "." + MinutesString;

        Tracker tracker = GoogleAnalytics.getInstance(context).newTracker(MainActivity.GATrackingNo);
        tracker.setScreenName(screenName);
        tracker.set("&uid", MainActivity.strUserID);
        tracker.set("&cd1", MainActivity.strUserID);
        tracker.set("&cd2", MainActivity.hwManufacturer);
        tracker.set("&cd3", MainActivity.hwName);
        tracker.set("&cd4", MainActivity.hwModel);
        tracker.set("&cd5", MainActivity.hwCodeName);
        tracker.set("&cd6", MainActivity.hwDeviceName);
        tracker.set("&cd9", demoTime);
        if (MainActivity.grantedOverlayPermissionAll) {
            if (slot != 0) {
                if (slot == 8) {
                    tracker.set("&cm8", "1");
                    tracker.set("&cd10", "1");
                    tracker.set("&cd11", "0");
                    tracker.set("&cd12", "0");
                } else if (slot == 9) {
                    tracker.set("&cm9", "1");
                    tracker.set("&cd10", "0");
                    tracker.set("&cd11", "1");
                    tracker.set("&cd12", "0");
                } else if (slot == 10) {
                    tracker.set("&cm10", "1");
                    tracker.set("&cd10", "0");
                    tracker.set("&cd11", "0");
                    tracker.set("&cd12", "1");
                } else if (slot == 21) {
                    tracker.set("&cd10", "0");
                    tracker.set("&cd11", "0");
                    tracker.set("&cd12", "0");
                }
            }
        }
        // The event builder sets custom metrics 1 to 12 to 0. The hit's category is the screen
        // name, and its action and label are the arguments passed in.
        tracker.send(new HitBuilders.EventBuilder().setCustomMetric(1, 0).setCustomMetric(2, 0).setCustomMetric(3, 0).setCustomMetric(4, 0).setCustomMetric(5, 0).setCustomMetric(6, 0).setCustomMetric(7, 0).setCustomMetric(8, 0).setCustomMetric(9, 0).setCustomMetric(10, 0).setCustomMetric(11, 0).setCustomMetric(12, 0)
                .setCategory(screenName)
                .setAction(action)
                .setLabel(label)
                .build());
        tracker.send(new HitBuilders.ScreenViewBuilder().build());
    }

    /**
     * Request codes matched in onActivityResult. Each must stay distinct from the others so that
     * every result reaches its own case.
     */
    static final int REQUEST_ACCOUNT_PICKER = 1000;
    static final int REQUEST_AUTHORIZATION = 1001;
    static final int REQUEST_GOOGLE_PLAY_SERVICES = 1002;
    static final int REQUEST_PERMISSION_GET_ACCOUNTS = 1003;

    static final int APP_AUTH_CODE_FOR_ACTIVITY_RESULT = 1004;

    List<Event> eventsItemsGoogle = new ArrayList<>();
    /**
     * Dialog button labels. These hard-coded English defaults are replaced in onCreate with string
     * resources for the saved language.
     */
    String NO = "No";
    String YES = "Yes";
    String OK = "Ok";
    ProgressDialog pdLoading;
    Boolean channelSet = false;

    public static final String ADMIN_PREF = "MyPreferenceFile";
    private static final String PREF_ACCOUNT_NAME = "accountName";

    /**
     * Static and assigned in onCreate from the Toggle flags. It must be set before mCredential is
     * built from it a few lines later.
     */
    private static String[] SCOPES;
    TextView tv_infoConn;

    AuthorizationService service;

    private AuthorizationService authRequestService;

    /**
     * Calendar IDs kept in the same order as the spinner's entries, so spinner position N maps to
     * calendarIDs.get(N). onCreate fills it from preferences and MakeRequestTask clears and
     * rebuilds it.
     */
    ArrayList<String> calendarIDs = new ArrayList<String>();

    @Override
    protected void onDestroy() {
        if (authRequestService != null) {
            authRequestService.dispose();
        }
        if (service != null) {
            service.dispose();
        }
        super.onDestroy();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_conn_frag_google_calendar);


        context = this;
        // toggle_HOS is checked last, so it overrides the toggle_OD choice. With neither flag set,
        // both the read-only and the full calendar scopes are requested.
        if (Toggle.toggle_OD) {
            SCOPES = new String[]{CalendarScopes.CALENDAR};
        } else {
            SCOPES = new String[]{CalendarScopes.CALENDAR_READONLY, CalendarScopes.CALENDAR};
        }
        if (Toggle.toggle_HOS) {
            SCOPES = new String[]{CalendarScopes.CALENDAR};
        }

        btnSaveGoogle = findViewById(R.id.btnSaveGoogle);
        btnClearGoogle = findViewById(R.id.btnClrGoogle);
        btnGoogleAccount = findViewById(R.id.btnSelectGoogleAccount);
        btnGoogleCalendar = findViewById(R.id.btnSelectCalendar);
        calendarSpinner = findViewById(R.id.GoogleCalendarSpinner);
        shiftTabBookingsSwitch = findViewById(R.id.shiftTabBookings_Switch);
        helpImage = findViewById(R.id.HelpImage);
        GoogleUser = findViewById(R.id.etGoogleUsername);
        exchangebtn = findViewById(R.id.btnexg);
        serverbtn = findViewById(R.id.btnServer);
        localbtn = findViewById(R.id.btnlocal);
        googlebtn = findViewById(R.id.btnGoogle);
        timeZone = findViewById(R.id.sptimeZone);

        tv_infoConn = findViewById(R.id.InfoConn);

        // Both handles open the same file, so the editor created from settings also changes what
        // admin_settings reads.
        SharedPreferences settings = getSharedPreferences(Conn_Settings_Main, Context.MODE_PRIVATE);
        final SharedPreferences admin_settings = getSharedPreferences(ADMIN_PREF, Context.MODE_PRIVATE);
        final SharedPreferences.Editor editor = settings.edit();

        admin_settings.getString("aap_email", "empty");

        // Empty defaults mean no connection exists yet. GoogleUser is then shown empty, and the
        // save button takes its clear-settings branch.
        accName = settings.getString("GoogleUser", "");

        selectedCalendar = settings.getString("SelectedCalendar", "");
        timeZoneValue = settings.getString("timeZoneValueGoogle", "+00:00");
        language = settings.getString("language", "English");
        GoogleUser.setText(accName);

        // Built with the scopes chosen above. ExponentialBackOff makes token fetches retry with
        // growing delays instead of failing on the first error.
        mCredential = GoogleAccountCredential.usingOAuth2(context, Arrays.asList(SCOPES)).setBackOff(new ExponentialBackOff());

        // The switch state is stored as a string, and any value other than "false" (compared
        // case-insensitively) turns the switch on.
        String check = settings.getString("shiftTabBookingsState", "false");
        if (check.equalsIgnoreCase("false")) {
            shiftTabBookingsSwitch.setChecked(false);
        } else {
            shiftTabBookingsSwitch.setChecked(true);
        }
        // Translated labels are used only when MultiLanguagePurchased is "true". A language name
        // not matched below keeps the hard-coded defaults from the field declarations.
        String MultiLanguagePurchased = admin_settings.getString("MultiLanguagePurchased", "false");
        if ("true".equalsIgnoreCase(MultiLanguagePurchased)) {
            if (language.equalsIgnoreCase("English")) {
                NO = getString(R.string.NO);
                YES = getString(R.string.YES);
                OK = getString(R.string.OK);
            } else if (language.equalsIgnoreCase("T\u00fcrk\u00e7e")) {
                NO = getString(R.string.NO_tr);
                YES = getString(R.string.YES_tr);
                OK = getString(R.string.OK_tr);
            } else if (language.equalsIgnoreCase("Deutsch")) {
                NO = getString(R.string.NO_de);
                YES = getString(R.string.YES_de);
                OK = getString(R.string.OK_de);
            } else if (language.equalsIgnoreCase("P\u0443\u0441\u0441\u043a\u0438\u0439")) {
                NO = getString(R.string.NO_ru);
                YES = getString(R.string.YES_ru);
                OK = getString(R.string.OK_ru);
            } else if (language.equalsIgnoreCase("Dansk")) {
                NO = getString(R.string.NO_da);
                YES = getString(R.string.YES_da);
                OK = getString(R.string.OK_da);
            } else if (language.equalsIgnoreCase("Fran\u00e7ais")) {
                NO = getString(R.string.NO_fr);
                YES = getString(R.string.YES_fr);
                OK = getString(R.string.OK_fr);
            } else if (language.equalsIgnoreCase("Portugu\u00eas")) {
                NO = getString(R.string.NO_pr);
                YES = getString(R.string.YES_pr);
                OK = getString(R.string.OK_pr);
            } else if (language.equalsIgnoreCase("Norsk")) {
                NO = getString(R.string.NO_no);
                YES = getString(R.string.YES_no);
                OK = getString(R.string.OK_no);
            } else if (language.equalsIgnoreCase("Espa\u00f1ol")) {
                NO = getString(R.string.NO_sp);
                YES = getString(R.string.YES_sp);
                OK = getString(R.string.OK_sp);
            } else if (language.equalsIgnoreCase("Dutch")) {
                NO = getString(R.string.NO_du);
                YES = getString(R.string.YES_du);
                OK = getString(R.string.OK_du);
            } else if (language.equalsIgnoreCase("Czech")) {
                NO = getString(R.string.NO_cz);
                YES = getString(R.string.YES_cz);
                OK = getString(R.string.OK_cz);
            } else if (language.equalsIgnoreCase("Italiano")) {
                NO = getString(R.string.NO_it);
                YES = getString(R.string.YES_it);
                OK = getString(R.string.OK_it);
            }
        } else {
            // Without the purchase flag, the default string resources replace the hard-coded
            // labels.
            NO = getString(R.string.NO);
            YES = getString(R.string.YES);
            OK = getString(R.string.OK);
        }

        // Each connection type switched off by its Toggle flag has its tab button removed from the
        // layout (GONE, so it takes no space).
        if (!Toggle.toggle_ExchangeConnection) {
            exchangebtn.setVisibility(View.GONE);
        }
        if (!Toggle.toggle_GoogleConnection) {
            googlebtn.setVisibility(View.GONE);
        }
        if (!Toggle.toggle_LocalConnection) {
            localbtn.setVisibility(View.GONE);
        }
        if (!Toggle.toggle_ServerConnection) {
            serverbtn.setVisibility(View.GONE);
        }

        // Saved lists are List.toString() text, such as "[Primary calendar, Work]". The IDs string
        // alone decides whether a saved list exists.
        calendarNameString = settings.getString("calendarArray", "");
        calendarIdsString = settings.getString("calendarIdsArray", "");

        if (!"".equalsIgnoreCase(calendarIdsString)) {
            // Removing the brackets and splitting on ", " reverses that format, so "[Primary
            // calendar, Work]" becomes {"Primary calendar", "Work"}. A name that itself contains
            // ", " splits into two entries, and the name and ID counts then differ.
            calendarNameString = calendarNameString.replace("[", "");
            calendarNameString = calendarNameString.replace("]", "");
            String[] calendarNames = calendarNameString.split(", ");

            calendarIdsString = calendarIdsString.replace("[", "");
            calendarIdsString = calendarIdsString.replace("]", "");
            String[] calendarIds = calendarIdsString.split(", ");

            Log.d("calendarArray", " calendar names : " + calendarNameString);
            Log.d("calendarArray", " calendar ids : " + calendarIdsString);

            // The dumpFileGoo*After keys record what was parsed here; MakeRequestTask writes the
            // matching *Before keys when it fetches the list.
            editor.putString("dumpFileGooCalendarNamesSizeAfter", String.valueOf(calendarNames.length));
            editor.putString("dumpFileGooCalendarNameStringAfter", String.valueOf(calendarNameString));
            editor.putString("dumpFileGooCalendarIDsSizeAfter", String.valueOf(calendarIds.length));
            editor.putString("dumpFileGooCalendarIDsStringAfter", String.valueOf(calendarIdsString));
            editor.apply();

            System.out.println(calendarNameString);

            // Converting array to list and adding them in Calendar Spinner
            List<String> eventsList = new ArrayList<String>();

            for (int i = 0; i < calendarNames.length; i++) {
                eventsList.add(calendarNames[i]);
            }
            // The IDs are appended to calendarIDs in the same order as the names go into the
            // adapter, which keeps positions aligned for the spinner listener.
            for (int i = 0; i < calendarIds.length; i++) {
                calendarIDs.add(calendarIds[i]);
            }

            final ArrayAdapter<String> adapter = new ArrayAdapter<String>(this, R.layout.spinner_item, eventsList);

            calendarSpinner.setAdapter(adapter);
            if (!"".equalsIgnoreCase(selectedCalendar)) {
                // getPosition matches with equals, so the saved name must match an entry exactly;
                // it returns -1 if no entry does.
                int spinnerPostion = adapter.getPosition(selectedCalendar);
                int selectionPos = spinnerPostion;
                calendarSpinner.setSelection(selectionPos);
            }
        } else {
            // With no saved list, the spinner shows one placeholder and calendarIDs stays empty,
            // so selecting the placeholder leaves selectedCalendarID unchanged.
            List<String> eventsList = new ArrayList<String>();
            eventsList.add("Select resource");
            final ArrayAdapter<String> adapter = new ArrayAdapter<String>(this, R.layout.spinner_item, eventsList);
            calendarSpinner.setAdapter(adapter);
        }

        firebaseAnalyticsClass = new FirebaseAnalyticsClass(this.getApplicationContext());
        firebaseAnalyticsClass.userProperty("Accessed_Screen_Prop", "Google_Connection");
        firebaseAnalyticsClass.analyticsInfo("Accessed_Screen", "Google connection");

        // The Google tab gets the small rounded background and the other tabs the default one,
        // which marks this screen's tab as the current one.
        exchangebtn.setBackgroundResource(R.drawable.rounded_corner_default);//set btn color
        localbtn.setBackgroundResource(R.drawable.rounded_corner_default);
        serverbtn.setBackgroundResource(R.drawable.rounded_corner_default);
        googlebtn.setBackgroundResource(R.drawable.rounded_corner_small);

        // Save&Exit names the active connection type written by whichever connection screen saved
        // last. An empty or unknown value leaves the info text as the layout sets it.
        String str = settings.getString("Save&Exit", "");
        if (("exchange").equals(str)) {
            String str1 = getString(R.string.InfoConn);
            tv_infoConn.setText(str1 + " (active connection: Exchange/Microsoft 365)");
        } else {
            if (("local").equals(str)) {
                String str1=getString(R.string.InfoConn);
                tv_infoConn.setText(str1+ " (actvie connection: ICS)");
            } else {
                if (("server").equals(str)) {
                    String str1=getString(R.string.InfoConn);
                    tv_infoConn.setText(str1+" (active connection: Server)");
                } else {
                    if (("google").equals(str)) {
                        String str1=getString(R.string.InfoConn);
                        tv_infoConn.setText(str1 +" active connection: Google");
                    }

                }
            }
        }
        // Every selection is written at once; the stored value is the item's text, such as
        // "+00:00", which is also the default used when nothing is saved yet.
        timeZone.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                timeZoneValue = timeZone.getSelectedItem().toString();
                editor.putString("timeZoneValueGoogle", timeZoneValue);
                editor.apply();
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
        // The saved value is matched to the spinner's entries by text. Setting the selection after
        // the listener is attached can fire onItemSelected, which writes the same value back.
        ArrayAdapter myAdap = (ArrayAdapter) timeZone.getAdapter(); //cast to an ArrayAdapter
        int spinnerPosition = myAdap.getPosition(timeZoneValue);
        //set the default according to value
        timeZone.setSelection(spinnerPosition);

        // Checks three gates in order. Without a registered admin e-mail, the user is sent to
        // LogIn3. With toggle_OD and no package1Purchased flag, the user goes to PriceInfo.
        // Otherwise a non-empty user starts the channel chain, and an empty one offers to clear
        // the Google settings.
        btnSaveGoogle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                final Boolean allowWithoutVerification = admin_settings.getBoolean("allowWithoutVerification", false);
                // Blocks the save when aap_email is "empty" and either unverified use is off or
                // aap_email_adminSetting is "null". For example, aap_email empty,
                // allowWithoutVerification true and aap_email_adminSetting set together let the
                // save through.
                if (admin_settings.getString("aap_email", "empty").equalsIgnoreCase("empty") && (!allowWithoutVerification || admin_settings.getString("aap_email_adminSetting", "null").equalsIgnoreCase("null"))) {
                    AlertDialog.Builder builder = new AlertDialog.Builder(context, R.style.AppThemeStyle);
                    builder.setCancelable(false).setTitle(getString(R.string.appRegTitle))
                            .setPositiveButton(OK, new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int id) {
                                    // User clicked OK button
                                    Intent i = new Intent(Conn_frag_google.this, LogIn3.class);
                                    i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                    startActivity(i);
                                }
                            });

                    AlertDialog alert = builder.create();
                    alert.show();
                    alert.getWindow().getAttributes();

                    LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                    layoutParams.setMargins(20, 20, 10, 0);

                    // Dialog buttons are restyled after show(), because getButton returns them
                    // only once the dialog has been built.
                    Button btnPositive = alert.getButton(AlertDialog.BUTTON_POSITIVE);
                    btnPositive.setTextSize(20);
                    btnPositive.setLayoutParams(layoutParams);
                    btnPositive.setPadding(20, 0, 20, 0);
                    btnPositive.setBackgroundResource(R.drawable.rounded_corner_gray_backgrnd);
                    btnPositive.setTextColor(Color.parseColor("#ffffff"));
                } else if (Toggle.toggle_OD && (Toggle.toggle_OD && !"true".equalsIgnoreCase(admin_settings.getString("package1Purchased", "false")))) {
                    Intent i = new Intent(getApplicationContext(), PriceInfo.class);
                    startActivity(i);
                } else {
                    final SharedPreferences.Editor editor = settings.edit();
                    if (!GoogleUser.getText().toString().equalsIgnoreCase("")) {
                        // The push channel token is a customer-type prefix plus the device ID, for
                        // example "Google_Play_Customer/" followed by the ID when neither toggle
                        // is set.
                        String tokenToUse;
                        if (Toggle.toggle_OD) {
                            tokenToUse = "Non_Google_Play_Customer/" + AppContext.getInstance().getDeviceIdString();
                        } else if (Toggle.toggle_HOS) {
                            tokenToUse = "Home_Office_Customer/" + AppContext.getInstance().getDeviceIdString();
                        } else {
                            tokenToUse = "Google_Play_Customer/" + AppContext.getInstance().getDeviceIdString();
                        }
                        Log.d("cloudMessage", "getInstanceId failed using backend" + AppContext.getInstance().getDeviceIdString());
                        // These keys must be staged before checkOldWebhookUrlService starts the
                        // chain, because openNewChannel reads channelTokenForNotification and
                        // channelCreatedForAccount from the same file in its field initialisers.
                        // apply() updates the in-memory values at once, so those reads see them.
                        editor.putString("channelTokenForNotification", tokenToUse);
                        editor.putString("channelCreatedForAccount", accName);
                        editor.putString("channelBackendOrNotification", "backend");
                        editor.apply();
                        checkOldWebhookUrlService(admin_settings);


                    } else if (GoogleUser.getText().toString().equalsIgnoreCase("")) {
                        AlertDialog.Builder builder = new AlertDialog.Builder(context, R.style.AppThemeStyle);
                        builder.setCancelable(false).setTitle(getString(R.string.ConnServerTitle)).setMessage(getString(R.string.ConnServerMessage)).setNegativeButton(NO, new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {
                                // User cancelled the dialog
                                dialog.dismiss();
                            }
                        }).setPositiveButton(YES, new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {
                                // User clicked Yes button
                                dialog.dismiss();
                                // Clearing calendarArray and calendarIdsArray makes onCreate show
                                // the placeholder entry on the next visit.
                                SharedPreferences.Editor editor = settings.edit();
                                editor.putString("GoogleUser", "");
                                editor.putString("SelectedCalendar", "");
                                editor.putString("selectedCalendarID", "");
                                editor.putString("GoogleLocation", "");
                                editor.putString("calendarArray", "");
                                editor.putString("calendarIdsArray", "");
                                editor.putString("ConnSetMainActCheck", "false");
                                editor.apply();
                                calendarNameString = accName = selectedCalendar = "";
                                Intent i = new Intent(Conn_frag_google.this, MainActivity.class);
                                i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                startActivity(i);
                            }
                        });

                        AlertDialog alert = builder.create();
                        alert.show();
                        alert.getWindow().getAttributes();
                        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                        layoutParams.setMargins(20, 20, 10, 0);

                        // The message view exists only after show(); it is looked up by the
                        // platform id android.R.id.message.
                        TextView textView = (TextView) alert.findViewById(android.R.id.message);
                        textView.setTextSize(20);

                        Button btnPositive = alert.getButton(AlertDialog.BUTTON_POSITIVE);
                        btnPositive.setTextSize(20);
                        btnPositive.setLayoutParams(layoutParams);
                        btnPositive.setPadding(20, 0, 20, 0);
                        btnPositive.setBackgroundResource(R.drawable.rounded_corner_gray_backgrnd);
                        btnPositive.setTextColor(Color.parseColor("#ffffff"));

                        Button btnNegative = alert.getButton(AlertDialog.BUTTON_NEGATIVE);
                        layoutParams.setMargins(20, 20, 0, 0);
                        btnNegative.setTextSize(20);
                        btnNegative.setLayoutParams(layoutParams);
                        btnNegative.setPadding(20, 0, 20, 0);
                        btnNegative.setBackgroundResource(R.drawable.rounded_corner_gray_backgrnd);
                        btnNegative.setTextColor(Color.parseColor("#ffffff"));
                    }
                }

            }
        });

        // Clears only what is on screen; preferences keep the old account until Save runs the
        // clear branch with the now empty user field.
        btnClearGoogle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                calendarSpinner.setAdapter(null);
                GoogleUser.setText("");
            }
        });

        SignInButton signInButton = findViewById(R.id.btnSelectGoogleAccount);
        signInButton.setColorScheme(SignInButton.COLOR_DARK);

        // Starts sign-in only when a connection is up; getResultsFromApi then chooses between the
        // account picker and the AppAuth browser flow.
        btnGoogleAccount.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (new chkInternetConn().isConnected(context)) {
                    try {
                        getResultsFromApi();
                    } catch (final Exception e) {
                        e.printStackTrace();
                        if(Toggle.toggle_TestMessages) {
                            runOnUiThread(new Runnable() {
                                public void run() {
                                    Toast.makeText(Conn_frag_google.this, "exp 770: " + e.toString(), Toast.LENGTH_LONG).show();
                                }
                            });
                        }
                    }
                } else {
                    Toast.makeText(Conn_frag_google.this, getString(R.string.ConnInternetFail), Toast.LENGTH_LONG).show();
                }
            }
        });

        // The calendar button just opens the spinner's drop-down list.
        btnGoogleCalendar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                calendarSpinner.performClick();
            }
        });

        // Maps the spinner position to an ID through calendarIDs. When the list is empty,
        // selectedCalendarID keeps its previous value. Positions must line up with calendarIDs,
        // which both the parsing in onCreate and MakeRequestTask keep in order.
        calendarSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent,
                                       View view, int position, long id) {
                selectedCalendar = calendarSpinner.getSelectedItem().toString();
                Log.d("GoogleCalendar", "pos" + String.valueOf(position));

                if (calendarIDs.size() > 0) {
                    selectedCalendarID = calendarIDs.get(position);
                }

                Log.d("GoogleCalendar", "selectedCalendarID" + selectedCalendarID);
                editor.putString("dumpFileGooSelectedCalendarID", selectedCalendarID);
                editor.apply();
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        // Switching tabs opens another connection screen on top of this one; only the Exchange tab
        // also resets Conn_Sett_defaultColor.
        exchangebtn.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                editor.putString("Conn_Sett_defaultColor", "false");
                editor.apply();

                Intent intent = new Intent(Conn_frag_google.this, Conn_frag_exchange.class);
                startActivity(intent);

            }
        });

        serverbtn.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Intent intent = new Intent(Conn_frag_google.this, Conn_frag_server.class);
                startActivity(intent);

            }
        });

        localbtn.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Intent intent = new Intent(Conn_frag_google.this, Conn_frag_local.class);
                startActivity(intent);
            }
        });

        // This tab belongs to the current screen, so a click on it does nothing.
        googlebtn.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
            }
        });

        // Stored as a "true"/"false" string with commit(), which writes to disk synchronously,
        // unlike the apply() calls elsewhere in this class.
        shiftTabBookingsSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView,
                                         boolean isChecked) {
                SharedPreferences.Editor editor = settings.edit();
                if (isChecked) {
                    editor.putString("shiftTabBookingsState", "true");
                } else {
                    editor.putString("shiftTabBookingsState", "false");
                }
                editor.commit();
            }
        });

        // Shows the help text from a string resource, parsed as HTML so that it can carry links.
        helpImage.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Spanned msg = Html.fromHtml(getString(R.string.helpImage));
                HelpImagePopUp(msg);
            }
        });
        // Configure Google Sign In

        GoogleSignInOptions gso = new GoogleSignInOptions.Builder(
                GoogleSignInOptions.DEFAULT_SIGN_IN)
                .requestEmail()
                .build();

        // Sign-in client built from the default options with the e-mail request added.
        mGoogleSignInClient = GoogleSignIn.getClient(this, gso);
    }

    GoogleSignInClient mGoogleSignInClient;

    /**
     * Shows a progress dialog and starts closeOldChannel. That task starts openNewChannel, whose
     * onPostExecute calls saveGoogleDetails, and saveGoogleDetails dismisses this dialog.
     */
    private void checkOldWebhookUrlService(SharedPreferences admin_settings) {
        pdLoading = new ProgressDialog(context);
        pdLoading.setMessage("\tPlease wait...");
        pdLoading.show();
        new closeOldChannel().execute();
    }

    /**
     * Last step of the save chain. It stores the account and calendar selection, marks "google" as
     * the active connection and blanks the Exchange, local and server settings so that only one
     * connection stays configured. It then shows a toast, lets RefreshRateManagement check the
     * refresh rate, resets the Exchange token retry count, logs analytics and returns to
     * MainActivity.
     */
    private void saveGoogleDetails() {
        // pdLoading is created by checkOldWebhookUrlService, so this method relies on having been
        // reached through that chain.
        if (pdLoading.isShowing()) {
            pdLoading.dismiss();
        }
        SharedPreferences settings = getSharedPreferences(PREFS_FILE, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = settings.edit();
        GoogleUser.setText(accName);
        editor.putString("demoSelected", "false");
        editor.putString("GoogleUser", accName);
        editor.putString("SelectedCalendar", selectedCalendar);
        editor.putString("selectedCalendarID", selectedCalendarID);

        // These are the bracketed list strings set by MakeRequestTask or parsed in onCreate;
        // onCreate parses them back on the next visit.
        editor.putString("calendarArray", calendarNameString);
        editor.putString("calendarIdsArray", calendarIdsString);
        String str = "google";
        editor.putString("Save&Exit", str);
        editor.putString("ConnSetMainActCheck", "false");
        editor.putString("ExchangeTenant", "");
        editor.putString("ExchangeUser", "");
        editor.putString("ExchangeUrl", "");
        editor.putString("ExchangePwd", "");
        editor.putString("ExchangeResource", "");
        editor.putString("IsExchangeResource", "false");

        editor.putString("SelectedCalendarExchange", "");
        editor.putString("SelectedCalendarAddressExchange", "");
        editor.putString("selectedCalendarIDExchange", "");
        editor.putString("calendarArrayExchange", "");
        editor.putString("calendarArrayAddressExchange", "");
        editor.putString("calendarIdsArrayExchange", "");

        editor.putString("LocalPath", "");

        editor.putString("ServerUser", "");
        editor.putString("ServerUrl", "");
        editor.putString("ServerPwd", "");
        editor.putString("displayParsingMessage", "true");
        editor.apply();

        ToastMessage toastMessage = new ToastMessage();
        toastMessage.setActivity(this);
        toastMessage.setMessage(getString(R.string.ConnGoogleToast1));
        toastMessage.showToastMessage();

        RefreshRateManagement refreshRateManagement = new RefreshRateManagement();
        refreshRateManagement.setActivity(this);
        refreshRateManagement.setContext(this);
        refreshRateManagement.setSharedPreferences(settings);
        refreshRateManagement.checkAndAllowFastRefreshRate();

        CalendarConnection calendarConnection = new CalendarConnection();
        calendarConnection.resetExchangeTokenRefreshRetries();

        firebaseAnalyticsClass.userProperty("Calendar_Connected_Prop", "Google_Connection");
        firebaseAnalyticsClass.analyticsInfo("Google_Connected", "Google connection");


        // Returns to MainActivity with flags that clear or reorder the activities above it instead
        // of stacking another copy.
        Intent intent = new Intent(Conn_frag_google.this, MainActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
        startActivity(intent);

    }

    /**
     * Shows the HTML help text in a dialog. LinkMovementMethod makes its links clickable, and the
     * OK button is restyled once the dialog is shown.
     */
    private void HelpImagePopUp(Spanned msg) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setCancelable(false).setMessage(msg).setPositiveButton(OK, new DialogInterface.OnClickListener() {

            public void onClick(DialogInterface dialog, int id) {
                // User clicked OK button
                dialog.dismiss();
            }
        });
        AlertDialog alert = builder.create();
        alert.show();

        alert.getWindow().getAttributes();
        TextView textView = (TextView) alert.findViewById(android.R.id.message);

        textView.setTextSize(20);
        textView.setMovementMethod(LinkMovementMethod.getInstance());

        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        layoutParams.setMargins(20, 20, 10, 0);

        Button btnPositive = alert.getButton(AlertDialog.BUTTON_POSITIVE);
        btnPositive.setTextSize(20);
        btnPositive.setLayoutParams(layoutParams);
        btnPositive.setPadding(20, 0, 20, 0);
        btnPositive.setBackgroundResource(R.drawable.rounded_corner_gray_backgrnd);
        btnPositive.setTextColor(Color.parseColor("#ffffff"));
    }

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        MultiDex.install(this);
    }

    /**
     * Chooses the sign-in path. Without usable Play Services, or when the
     * googlePlayServicesCorrupted flag is set, it launches the AppAuth browser flow. Otherwise it
     * checks for a connected network and then opens the account picker.
     */
    private void getResultsFromApi() {
        if (!isGooglePlayServicesAvailable()) {
            if(Toggle.toggle_TestMessages){
                runOnUiThread(new Runnable() {
                    public void run() {
                        Toast.makeText(Conn_frag_google.this, "getResultsFromRestApi 1176", Toast.LENGTH_LONG).show();
                    }
                });
            }
            getResultsFromRestApi();
        } else if (!isDeviceOnline()) {
            Toast.makeText(this, getString(R.string.ConnInternetFail), Toast.LENGTH_LONG).show();
        } else {
            if(Toggle.toggle_TestMessages){
                runOnUiThread(new Runnable() {
                    public void run() {
                        Toast.makeText(Conn_frag_google.this, "chooseAccount 1188", Toast.LENGTH_LONG).show();
                    }
                });
            }
            chooseAccount();
        }
    }

    @AfterPermissionGranted(REQUEST_PERMISSION_GET_ACCOUNTS)
    private void chooseAccount() {
        if (EasyPermissions.hasPermissions(context, Manifest.permission.GET_ACCOUNTS)) {
            startActivityForResult(mCredential.newChooseAccountIntent(), REQUEST_ACCOUNT_PICKER);
        } else {
            // Request the GET_ACCOUNTS permission via a user dialog
            EasyPermissions.requestPermissions(this, "This app needs to access your Google account (via Contacts).", REQUEST_PERMISSION_GET_ACCOUNTS, Manifest.permission.GET_ACCOUNTS);

        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case REQUEST_GOOGLE_PLAY_SERVICES:
                if (resultCode != RESULT_OK) {
                    Toast.makeText(this, getString(R.string.ConnGoogleToast5), Toast.LENGTH_LONG).show();
                } else {
                    if(Toggle.toggle_TestMessages) {
                        runOnUiThread(new Runnable() {
                            public void run() {
                                Toast.makeText(Conn_frag_google.this, "getResultsFromApi 1256: ", Toast.LENGTH_LONG).show();
                            }
                        });
                    }
                    getResultsFromApi();

                }
                break;
            case REQUEST_ACCOUNT_PICKER:
                // The picker returns the chosen name as KEY_ACCOUNT_NAME; a cancelled picker or a
                // result without extras does nothing.
                if (resultCode == RESULT_OK && data != null &&
                        data.getExtras() != null) {

                    final String accountName =
                            data.getStringExtra(AccountManager.KEY_ACCOUNT_NAME);
                    if (accountName != null) {
                        if(Toggle.toggle_TestMessages) {
                            runOnUiThread(new Runnable() {
                                public void run() {
                                    Toast.makeText(Conn_frag_google.this, "account 1273: " + String.valueOf(accountName), Toast.LENGTH_LONG).show();
                                }
                            });
                        }
                        // getPreferences opens this activity's own preference file, not
                        // MyPreferenceFile, so the account name stored here is kept apart from
                        // GoogleUser.
                        SharedPreferences settings =
                                getPreferences(Context.MODE_PRIVATE);
                        SharedPreferences.Editor editor = settings.edit();
                        editor.putString(PREF_ACCOUNT_NAME, accountName);
                        accName = accountName;
                        editor.apply();
                        // The credential must carry the account before MakeRequestTask builds its
                        // Calendar client from it. The REST credential is null because this path
                        // uses Play Services.
                        mCredential.setSelectedAccountName(accountName);
                        try {
                            new MakeRequestTask(mCredential, null, this).execute();
                        } catch (GeneralSecurityException e) {
                            Log.d("gCalendar ", "line 1513: " + e.toString());
                            e.printStackTrace();
                        } catch (IOException e) {
                            Log.d("gCalendar ", "line 1516: " + e.toString());
                            e.printStackTrace();
                        }
                    } else {
                        if(Toggle.toggle_TestMessages){
                            runOnUiThread(new Runnable() {
                                public void run() {
                                    Toast.makeText(Conn_frag_google.this, "account is null 1301: ", Toast.LENGTH_LONG).show();
                                }
                            });
                        }
                    }
                }
                break;
            case REQUEST_AUTHORIZATION:
                // Only RESULT_OK retries; refused consent leaves the screen as it is.
                if (resultCode == RESULT_OK) {
                    if(Toggle.toggle_TestMessages){
                        runOnUiThread(new Runnable() {
                            public void run() {
                                Toast.makeText(Conn_frag_google.this, "getResultsFromApi 1314: ", Toast.LENGTH_LONG).show();
                            }
                        });
                    }
                    getResultsFromApi();
                }
                break;
            case APP_AUTH_CODE_FOR_ACTIVITY_RESULT:
                Log.d(LOG_TAG, "APP_AUTH_CODE_FOR_ACTIVITY_RESULT" + data.toString());
                handleAuthorizationResponse(data);
                break;
        }
    }

    /**
     * Builds an AppAuth authorization-code request for the full calendar scope. Its endpoints,
     * client ID and redirect URI come from string resources, the last two stored Base64-encoded
     * and decoded here. The request is launched in the browser, and the response returns under
     * APP_AUTH_CODE_FOR_ACTIVITY_RESULT.
     */
    private void getResultsFromRestApi() {
        AuthorizationServiceConfiguration serviceConfig = new AuthorizationServiceConfiguration(Uri.parse(getString(R.string.googleOAuthAuthEndpoint)) /* auth endpoint */, Uri.parse(getString(R.string.googleOAuthTokenEndpoint)) /* token endpoint */);
        String clientId = new String(Base64.decode(getString(R.string.GoogleCalendarClientID).getBytes(), Base64.DEFAULT));
        Uri redirect = Uri.parse(new String(Base64.decode(getString(R.string.GoogleCalendarRedirectUri).getBytes(), Base64.DEFAULT)));
        AuthorizationRequest.Builder authRequestBuilder = new AuthorizationRequest.Builder(serviceConfig, // the authorization service configuration
                clientId, "code", redirect // the redirect URI to which the auth response is sent
        );
        authRequestBuilder.setScopes("https://www.googleapis.com/auth/calendar");
        AuthorizationRequest authRequest = authRequestBuilder.build();

        // A previous request service is disposed before it is replaced, so only one browser
        // connection is held; onDestroy disposes whichever one is current.
        if (authRequestService != null) {
            authRequestService.dispose();
        }
        AuthorizationService authService = new AuthorizationService(this);
        authRequestService = authService;
        Intent authIntent = authService.getAuthorizationRequestIntent(authRequest);
        startActivityForResult(authIntent, APP_AUTH_CODE_FOR_ACTIVITY_RESULT);
    }

    /**
     * Turns the authorization response into tokens. The code is exchanged on a new
     * AuthorizationService, and only an exchange without an exception and with a non-null token
     * response reaches persistAuthState. A null authorization response or a failed exchange is
     * only logged.
     */
    private void handleAuthorizationResponse(@NonNull Intent intent) {
        AuthorizationResponse authorizationResponse = AuthorizationResponse.fromIntent(intent);
        AuthorizationException error = AuthorizationException.fromIntent(intent);
        final AuthState authState = new AuthState(authorizationResponse, error);

        if (authorizationResponse != null) {
            Log.d(LOG_TAG, "Handled Authorization Response");
            // The previous token service is disposed before a new one takes its place.
            if (service != null) {
                service.dispose();
            }
            service = new AuthorizationService(this);
            service.performTokenRequest(authorizationResponse.createTokenExchangeRequest(), new AuthorizationService.TokenResponseCallback() {
                @Override
                public void onTokenRequestCompleted(@Nullable TokenResponse tokenResponse, @Nullable AuthorizationException authException) {
                    if (authException != null) {
                        Log.d(LOG_TAG, "Token Exchange failed", authException);
                    } else {
                        Log.d(LOG_TAG, "tokenResponse" + tokenResponse);
                        if (tokenResponse != null) {
                            // The AuthState built from the authorization response is updated with
                            // the tokens before it is saved, so the serialized state holds both.
                            authState.update(tokenResponse, authException);
                            authorizationService = service;
                            persistAuthState(authState);
                            Log.d(LOG_TAG, "Token Response received");
                        }
                    }
                }
            });
        }
    }

    /**
     * Saves the serialized AuthState and its access token under two keys: the current REST token,
     * and gooCalRESTAccessTokenForOldChannel, which the channel tasks read. It then starts
     * MakeRequestTask with a GoogleCredential wrapping that token.
     */
    private void persistAuthState(
            @NonNull AuthState authState) {
        Context context = Conn_frag_google.this;
        final SharedPreferences sharedPreferences = context.getSharedPreferences(PREFS_FILE, Context.MODE_PRIVATE);
        final SharedPreferences.Editor editor = sharedPreferences.edit();
        mAuthState = authState;
        editor.putString("googleCalendarRESTApiAuthState", authState.jsonSerializeString());
        editor.putString("googleCalendarRESTApiAccessToken", authState.getAccessToken());
        editor.putString("gooCalRESTAccessTokenForOldChannel", authState.getAccessToken());

        editor.apply();

        // The token is read back right after apply(). Because apply() updates the in-memory values
        // at once, the read returns the new token.
        GoogleCredential credentialRest = new GoogleCredential().setAccessToken(sharedPreferences.getString("googleCalendarRESTApiAccessToken", ""));

        try {
            new MakeRequestTask(mCredential, credentialRest, this).execute();
        } catch (GeneralSecurityException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns true only for an active network that reports itself connected; no active network
     * gives false.
     */
    private boolean isDeviceOnline() {
        ConnectivityManager connMgr =
                (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = connMgr.getActiveNetworkInfo();
        return (networkInfo != null && networkInfo.isConnected());
    }

    /**
     * Play Services counts as available only if the platform check returns SUCCESS and
     * googlePlayServicesCorrupted is not "true". Setting that flag sends sign-in and every
     * Calendar client in this class to the AppAuth credential.
     */
    private boolean isGooglePlayServicesAvailable() {
        SharedPreferences preferences = getSharedPreferences(PREFS_FILE, Context.MODE_PRIVATE);
        GoogleApiAvailability apiAvailability =
                GoogleApiAvailability.getInstance();
        final int connectionStatusCode =
                apiAvailability.isGooglePlayServicesAvailable(context);
        return connectionStatusCode == ConnectionResult.SUCCESS && !preferences.getString("googlePlayServicesCorrupted", "false").equalsIgnoreCase("true");
    }

    /**
     * Shows the platform's resolution dialog only for errors the user can fix.
     */
    private void acquireGooglePlayServices() {
        GoogleApiAvailability apiAvailability =
                GoogleApiAvailability.getInstance();
        final int connectionStatusCode =
                apiAvailability.isGooglePlayServicesAvailable(context);
        if (apiAvailability.isUserResolvableError(connectionStatusCode)) {
            showGooglePlayServicesAvailabilityErrorDialog(connectionStatusCode);
        }
    }

    /**
     * The dialog's result comes back to onActivityResult as REQUEST_GOOGLE_PLAY_SERVICES, which
     * retries sign-in on RESULT_OK.
     */
    void showGooglePlayServicesAvailabilityErrorDialog(
            final int connectionStatusCode) {
        GoogleApiAvailability apiAvailability = GoogleApiAvailability.getInstance();
        Dialog dialog = apiAvailability.getErrorDialog(
                Conn_frag_google.this,
                connectionStatusCode,
                REQUEST_GOOGLE_PLAY_SERVICES);
        dialog.show();

    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        // EasyPermissions handles the request result.
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

    @Override
    public void onPermissionsGranted(int requestCode, List<String> list) {

    }

    @Override
    public void onPermissionsDenied(int requestCode, List<String> list) {

    }

    @Override
    public void onBackPressed() {
        startActivity(new Intent(this, Main_Settings.class));
    }

    /**
     * Lists the account's calendars off the main thread. The constructor builds mService,
     * doInBackground fills calendarIDs and a names adapter, and onPostExecute installs the adapter
     * and preselects the primary calendar. A failure cancels the task so that onCancelled reports
     * it or starts recovery.
     */
    private class MakeRequestTask extends AsyncTask<Void, Void, String> {
        /**
         * These initialisers run when the task is constructed on the main thread, using the
         * activity's context field.
         */
        final SharedPreferences settings = context.getSharedPreferences(Conn_Settings_Main, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = settings.edit();
        /**
         * Each task has its own progress dialog, separate from the pdLoading field of the
         * activity.
         */
        ProgressDialog pdLoading = new ProgressDialog(context);
        ArrayAdapter<String> adapter;
        private Exception mLastError = null;
        /**
         * Weak reference so that the task does not keep the activity alive; onPostExecute skips UI
         * work once the activity is gone or finishing.
         */
        private WeakReference<Conn_frag_google> activityReference;

        MakeRequestTask(GoogleAccountCredential credential, GoogleCredential restCredential, Conn_frag_google context) throws GeneralSecurityException, IOException {
            activityReference = new WeakReference<>(context);
            mService = null;
            HttpTransport transport = AndroidHttp.newCompatibleTransport();
            JacksonFactory jsonFactory = JacksonFactory.getDefaultInstance();
            // The credential must match the sign-in path: the account credential with Play
            // Services, or the access-token credential otherwise, in which case restCredential
            // must not be null.
            if (isGooglePlayServicesAvailable()) {
                mService = new Calendar.Builder(
                        transport, jsonFactory, credential)
                        .setRootUrl(getString(R.string.googleCalendarRootUrl))
                        .setApplicationName("Google Calendar API")
                        .build();
            } else {
                mService = new Calendar.Builder(
                        transport, jsonFactory, restCredential)
                        .setRootUrl(getString(R.string.googleCalendarRootUrl))
                        .build();
            }
        }

        @Override
        protected String doInBackground(Void... params) {
            try {
                return getDataFromApi();
            } catch (final Exception e) {
                if(Toggle.toggle_TestMessages) {
                    runOnUiThread(new Runnable() {
                        public void run() {
                            Toast.makeText(Conn_frag_google.this, "exp 1471: " + e.toString(), Toast.LENGTH_LONG).show();
                        }
                    });
                }
                mLastError = e;
                cancel(true);
                return null;
            }
        }

        private String getDataFromApi() throws IOException {
            Log.d("GoogleCalendar", "background Service: " + mService.toString());
            // Staged on the task's editor and applied only when the listing finishes; on failure,
            // onCancelled puts an error on the same key before applying, and that value wins.
            editor.putString("dumpFileGoogleConnectionError", "Google connected successfully");

            DateTime now = new DateTime(System.currentTimeMillis());
            List<String> eventStrings = new ArrayList<>();
            List<String> calendarNamesList = new ArrayList<>();

            CalendarList calendarList = mService.calendarList().list().execute();
            List<CalendarListEntry> calendarItems = calendarList.getItems();
            int calendarSize = calendarItems.size();
            Log.d("GoogleCalendar", "calendarNamesList" + calendarNamesList.toString());
            Log.d("GoogleCalendar", "calendarItems" + calendarItems.toString());
            Log.d("GoogleCalendar", "calendarSize" + String.valueOf(calendarSize));
            editor.putString("dumpFileGooCalendarSize", String.valueOf(calendarSize));

            String calendarName;
            String calendarId;

            ArrayList<String> calNameArray = new ArrayList<String>();
            // Cleared before refilling, so the IDs always come from this listing alone and stay
            // aligned with calNameArray.
            calendarIDs.clear();

            // Entries with an empty ID are skipped. String.valueOf turns a missing summary or ID
            // into the text "null", so such an entry is kept under that name.
            for (int i = 0; i < calendarSize; i++) {
                calendarName = String.valueOf(calendarItems.get(i).getSummary());
                calendarId = String.valueOf(calendarItems.get(i).getId());
                if ((calendarId != null) && (!(calendarId).equalsIgnoreCase(""))) {
                    if (calendarName != null) {
                        Log.d("GoogleCalendar", "calendar Name : " + calendarName);
                        Log.d("GoogleCalendar", "calendar ID : " + calendarId);

                        // The primary calendar's ID becomes accName, and its entry is renamed
                        // "Primary calendar", the text onPostExecute looks for to preselect it.
                        if (calendarItems.get(i).getPrimary() != null && calendarItems.get(i).getPrimary()) {
                            accName = calendarId;
                            calendarName = "Primary calendar";
                        }

                        // Any name containing "Contacts" is shown as "Birthdays"; for example,
                        // "Contacts" becomes "Birthdays".
                        if (calendarName.contains("Contacts")) {
                            calendarName = "Birthdays";
                        }
                    }
                    calendarNamesList.add(calendarName);
                    calendarIDs.add(calendarId);
                    calNameArray.add(calendarName);
                }
            }
            Log.d("GoogleCalendar", "calendarIDs" + calendarIDs);
            Log.d("GoogleCalendar", "calendarIDs size" + String.valueOf(calendarIDs.size()));
            // Stored as List.toString() text, so ["Primary calendar", "Work"] gives "[Primary
            // calendar, Work]", the format onCreate parses back.
            calendarNameString = calendarNamesList.toString();
            calendarIdsString = calendarIDs.toString();

            // The adapter is only created here; it is attached to the spinner in onPostExecute, on
            // the main thread.
            adapter = new ArrayAdapter<String>(Conn_frag_google.this, R.layout.spinner_item, calNameArray);
            editor.putString("dumpFileGooCalendarNamesSizeBefore", String.valueOf(calendarNamesList.size()));
            editor.putString("dumpFileGooCalendarNameStringBefore", String.valueOf(calendarNamesList));
            editor.putString("dumpFileGooCalendarIDsSizeBefore", String.valueOf(calendarIDs.size()));
            editor.putString("dumpFileGooCalendarIDsStringBefore", String.valueOf(calendarIdsString));
            editor.apply();

            return "success";
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            Log.d("GoogleCalendar", "pre executor");
            pdLoading.setMessage("\tLoading...");
            pdLoading.show();
        }

        @Override
        protected void onPostExecute(String output) {
            Log.d("GoogleCalendar", "post executor");
            final Conn_frag_google activity = activityReference.get();
            if (activity != null && !activity.isFinishing()) {
                if (output == null) {
                    Toast.makeText(Conn_frag_google.this, getString(R.string.ConnGoogleToast6), Toast.LENGTH_LONG).show();
                    StatusReturn = "yes";
                    calendarSpinner.setAdapter(null);
                } else {
                    StatusReturn = "yes";

                    calendarSpinner.setAdapter(adapter);

                    // -1 means no primary calendar was listed, and the spinner keeps its default
                    // first entry.
                    int spinnerPostion = adapter.getPosition("Primary calendar");
                    Log.d("GoogleCalendar", "Primary calendar: " + spinnerPostion);
                    if (-1 != spinnerPostion) {
                        int selectionPos = spinnerPostion;
                        calendarSpinner.setSelection(selectionPos);
                    }
                    // Shows accName, which is the primary calendar's ID when one was found and the
                    // picked account name otherwise.
                    GoogleUser.setText(accName);
                    Toast.makeText(Conn_frag_google.this, getString(R.string.ConnGoogleToast7), Toast.LENGTH_LONG).show();
                }
                pdLoading.dismiss();
            }
        }

        @Override
        protected void onCancelled() {
            Log.d("GoogleCalendar", "on cancelled");
            pdLoading.dismiss();
            if (mLastError != null) {
                if (mLastError instanceof GooglePlayServicesAvailabilityIOException) {
                    if(Toggle.toggle_TestMessages) {
                        runOnUiThread(new Runnable() {
                            public void run() {
                                Toast.makeText(Conn_frag_google.this, "mLastError 1606: " + mLastError.toString(), Toast.LENGTH_LONG).show();
                            }
                        });
                    }
                    showGooglePlayServicesAvailabilityErrorDialog(
                            ((GooglePlayServicesAvailabilityIOException) mLastError)
                                    .getConnectionStatusCode());
                } else if (mLastError instanceof UserRecoverableAuthIOException) {
                    if(Toggle.toggle_TestMessages) {
                        runOnUiThread(new Runnable() {
                            public void run() {
                                Toast.makeText(Conn_frag_google.this, "mLastError 1618: " + mLastError.toString(), Toast.LENGTH_LONG).show();
                            }
                        });
                    }
                    startActivityForResult(
                            ((UserRecoverableAuthIOException) mLastError).getIntent(),
                            REQUEST_AUTHORIZATION);

                } else {
                    if(Toggle.toggle_TestMessages){
                        runOnUiThread(new Runnable() {
                            public void run() {
                                Toast.makeText(Conn_frag_google.this, "mLastError 1630: " + mLastError.toString(), Toast.LENGTH_LONG).show();
                            }
                        });
                    }
                    Toast.makeText(Conn_frag_google.this, "The following error occurred:\n" +
                            mLastError.getMessage(), Toast.LENGTH_LONG).show();
                    editor.putString("dumpFileGoogleConnectionError", String.valueOf(mLastError.getMessage()));
                    editor.apply();
                }
            } else {
                if(Toggle.toggle_TestMessages) {
                    runOnUiThread(new Runnable() {
                        public void run() {
                            Toast.makeText(Conn_frag_google.this, "Req Cancelled 1644: ", Toast.LENGTH_LONG).show();
                        }
                    });
                }
                Toast.makeText(Conn_frag_google.this, "Req Cancelled", Toast.LENGTH_LONG).show();
                editor.putString("dumpFileGoogleConnectionError", "Req Cancelled");
                editor.apply();
            }
        }
    }

    /**
     * First task of the save chain. It stops the push channel recorded by the previous save, using
     * the account stored as oldChannelCreatedForAccount. Whether the stop succeeds or fails,
     * onPostExecute starts openNewChannel, so a missing or expired old channel does not block
     * saving.
     */
    private class closeOldChannel extends AsyncTask<Void, Void, Void> {
        final SharedPreferences.Editor editor;
        final SharedPreferences admin_settings = getSharedPreferences(ADMIN_PREF, Context.MODE_PRIVATE);
        boolean channelClosed = false;
        Calendar ServiceToCloseOldChannel;
        Channel channel = new Channel();

        {
            // Runs during construction after admin_settings is initialised, because field
            // initialisers and instance blocks run in textual order.
            editor = admin_settings.edit();
        }

        @Override
        protected void onPreExecute() {
            String accountName;
            accountName = admin_settings.getString("oldChannelCreatedForAccount", "");
            Log.d("channel ", "accNameToCloseOldChannel : " + accountName);
            // Overwrites the account of the shared mCredential; openNewChannel sets it again, to
            // the account being saved, before building its own client.
            mCredential.setSelectedAccountName(accountName);
            // This token is the one persistAuthState last wrote after an AppAuth sign-in; it is
            // used only when Play Services does not count as available.
            GoogleCredential credentialRest = new GoogleCredential().setAccessToken(admin_settings.getString("gooCalRESTAccessTokenForOldChannel", ""));
            try {
                HttpTransport transport = AndroidHttp.newCompatibleTransport();
                JacksonFactory jsonFactory = JacksonFactory.getDefaultInstance();
                // If building the client throws, ServiceToCloseOldChannel stays null; the stop
                // call then fails inside the try in doInBackground, and the chain still continues
                // to openNewChannel.
                if (isGooglePlayServicesAvailable()) {
                    ServiceToCloseOldChannel = new Calendar.Builder(
                            transport, jsonFactory, mCredential)
                            .setRootUrl(getString(R.string.googleCalendarRootUrl))
                            .setApplicationName("Google Calendar API")
                            .build();
                } else {
                    ServiceToCloseOldChannel = new Calendar.Builder(
                            transport, jsonFactory, credentialRest)
                            .setRootUrl(getString(R.string.googleCalendarRootUrl))
                            .build();
                }
            } catch (Exception e) {
                e.printStackTrace();
                Log.d("channel ", " 1009 : " + e);
            }
            String channelId = admin_settings.getString("channelID", "");
            String channelKind = admin_settings.getString("channelKind", "");
            String channelResourceID = admin_settings.getString("channelResourceID", "");
            String channelToken = admin_settings.getString("channelTokenForNotification", "");
            Log.d("channel ", "channnelIDOld : " + channelId);
            Log.d("channel ", "channelKindOld : " + channelKind);
            Log.d("channel ", "channelResourceIDOld : " + channelResourceID);
            Log.d("channel ", "channelTokenOld : " + channelToken);
            // The stop request identifies the channel by the ID and resource ID saved from the
            // last successful watch.
            channel.setId(channelId);
            channel.setKind(channelKind);
            channel.setResourceId(channelResourceID);
            super.onPreExecute();
        }

        @Override
        protected Void doInBackground(Void... params) {
            try {
                ServiceToCloseOldChannel.channels().stop(channel).execute();
                channelClosed = true;
                Log.d("channel ", "stoping channel : ");

            } catch (Exception e) {
                editor.putString("dumpFileGoogleConnectionError", String.valueOf(e.toString()));
                editor.apply();
                channelClosed = false;

                if (pdLoading.isShowing()) {
                    pdLoading.dismiss();
                }

                Log.d("channel ", "stoping : " + e);
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            openNewChannel openNewChannel = new openNewChannel();
            openNewChannel.execute();
            super.onPostExecute(aVoid);
        }
    }

    /**
     * Second task of the save chain. It registers a web_hook watch on the selected calendar's
     * events and stores the returned channel details so that the next save's closeOldChannel can
     * stop it. Its field initialisers read the token and account written by the save button just
     * before the chain began.
     */
    private class openNewChannel extends AsyncTask<Void, Void, Void> {
        final SharedPreferences.Editor editor;
        final SharedPreferences admin_settings = getSharedPreferences(ADMIN_PREF, Context.MODE_PRIVATE);
        String token = admin_settings.getString("channelTokenForNotification", "");
        String accName = admin_settings.getString("channelCreatedForAccount", "");
        Calendar ServiceToOpenNewChannel;

        {
            editor = admin_settings.edit();
        }

        @Override
        protected void onPreExecute() {
            Log.d("channel ", "openNewChannel : " + accName);
            // The account whose calendar is watched is the one staged as channelCreatedForAccount
            // by the save button.
            mCredential.setSelectedAccountName(accName);
            GoogleCredential credentialRest = new GoogleCredential().setAccessToken(admin_settings.getString("gooCalRESTAccessTokenForOldChannel", ""));
            try {
                HttpTransport transport = AndroidHttp.newCompatibleTransport();
                JacksonFactory jsonFactory = JacksonFactory.getDefaultInstance();
                if (isGooglePlayServicesAvailable()) {
                    ServiceToOpenNewChannel = new Calendar.Builder(
                            transport, jsonFactory, mCredential)
                            .setRootUrl(getString(R.string.googleCalendarRootUrl))
                            .setApplicationName("Google Calendar API")
                            .build();
                } else {
                    ServiceToOpenNewChannel = new Calendar.Builder(
                            transport, jsonFactory, credentialRest)
                            .setRootUrl(getString(R.string.googleCalendarRootUrl))
                            .build();
                }
            } catch (Exception e) {
                e.printStackTrace();
                Log.d("channel ", " 1091 : " + e);
            }
            super.onPreExecute();
        }

        @Override
        protected Void doInBackground(Void... params) {
            try {
                // A random 15-digit numeric string becomes the new channel's ID.
                String id = RandomStringUtils.randomNumeric(15);
                String url = getString(R.string.googleCalendarWebhookUrl);
                // String.format with no arguments returns the resource text as is, apart from any
                // % format sequences in it.
                String webhookUrl = String.format(url);
                Channel channel = new Channel().setId(id).setType("web_hook").setToken(token).setAddress(webhookUrl);

                // Watches the calendar chosen in the spinner through selectedCalendarID. The
                // channel carries the token read from channelTokenForNotification.
                Channel channelReturned = ServiceToOpenNewChannel.events().watch(selectedCalendarID, channel).execute();

                Log.d("channel ", "Address: " + channelReturned.getAddress());
                Log.d("channel ", "getId: " + channelReturned.getId());
                Log.d("channel ", "getKind: " + channelReturned.getKind());
                Log.d("channel ", "getResourceId: " + channelReturned.getResourceId());
                Log.d("channel ", "getResourceUri: " + channelReturned.getResourceUri());
                Log.d("channel ", "getToken: " + channelReturned.getToken());
                Log.d("channel ", "getType: " + channelReturned.getType());
                Log.d("channel ", "getExpiration: " + channelReturned.getExpiration());
                // These are the keys closeOldChannel reads on the next save.
                // oldChannelCreatedForAccount is staged only when every step before it has
                // succeeded.
                editor.putString("channelID", channelReturned.getId());
                editor.putString("channelKind", channelReturned.getKind());
                editor.putString("channelResourceID", channelReturned.getResourceId());
                // If getExpiration returns null, unboxing throws. The catch then applies the same
                // editor, so the three channel keys already staged are saved while the expiry and
                // the account are not.
                editor.putLong("channelTokenExpiry", channelReturned.getExpiration());
                editor.putString("oldChannelCreatedForAccount", accName);
                editor.apply();
            } catch (Exception e) {
                editor.putString("dumpFileGoogleConnectionError", String.valueOf(e.toString()));
                editor.apply();
                Log.d("channel", "Ex 1130 : " + e);
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
            saveGoogleDetails();
        }

    }

}
