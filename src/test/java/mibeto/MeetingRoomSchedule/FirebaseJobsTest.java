/*
 * Checks the app's Firebase work under Robolectric against FirebaseStandIn: keys downloaded at
 * application start into preferences, the flight-board database opened from them, the customer
 * record written by Help's shift-configuration button, the device's database-connected status, and
 * white-label company details. setUp clears the static download flag and gives Robolectric's
 * network a validated Wi-Fi capability so the app's connectivity check passes. tearDown makes the
 * database reachable again and turns the static white-label toggle off, since both would otherwise
 * carry into later tests.
 */
package mibeto.MeetingRoomSchedule;

import static mibeto.MeetingRoomSchedule.TestSupport.prefs;
import static mibeto.MeetingRoomSchedule.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkCapabilities;

import java.nio.charset.StandardCharsets;
import java.util.Base64;
import java.util.LinkedHashMap;
import java.util.Map;

import mibeto.roomdisplay.powerbutton.AppContext;
import standin.FirebaseStandIn;
import standin.StandIns;

/** The Firebase jobs: the keys read at the app's start, the settings mirror, the database connection state. */
@RunWith(RobolectricTestRunner.class)
public class FirebaseJobsTest {

    /**
     * Path of the keys record in the default database; each child holds a Base64 value.
     */
    private static final String KEYS = "Passwords_And_Keys/fb111e5fdc596f3f520310ff46b01455";
    /**
     * Must be a reachable database URL, since the app opens the flight-board database at it.
     */
    private static final String FLIGHT_BOARD_URL = StandIns.BASE + "/firebase/flight-board-test";

    /**
     * The Robolectric application, cast so tests can call onCreate and the flight-board accessor
     * again.
     */
    private AppContext app;

    @Before
    public void setUp() {
        TestSupport.standIns();
        app = (AppContext) RuntimeEnvironment.getApplication();
        // A static flag; resetting it lets each test see its own download finish.
        AppContext.passwordsAndKeysDownloaded = false;
        // Robolectric's network has no validated capability: chkInternetConn would call the device offline.
        ConnectivityManager connectivity = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkCapabilities capabilities = ShadowNetworkCapabilities.newInstance();
        shadowOf(capabilities).addTransportType(NetworkCapabilities.TRANSPORT_WIFI);
        shadowOf(capabilities).addCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED);
        // Attaches the capabilities to the active network, which is where the connectivity check
        // reads them.
        shadowOf(connectivity).setNetworkCapabilities(connectivity.getActiveNetwork(), capabilities);
    }

    @After
    public void tearDown() {
        TestSupport.tearDown();
        FirebaseStandIn.setDatabaseReachable(true);
        // The white-label test switches this static toggle on; it is switched off so other tests
        // see the default build.
        Toggle.toggle_WhiteLabel_OD = false;
    }

    private static String encoded(String text) {
        // Values are stored as Base64 of UTF-8 bytes, and the assertions expect the decoded text
        // in the preferences.
        return Base64.getEncoder().encodeToString(text.getBytes(StandardCharsets.UTF_8));
    }

    private static void seedKeys() {
        Map<String, Object> keys = new LinkedHashMap<>();
        String[] names = {"Mailgun_Password", "Old_Exchange_Demo_Password", "New_Exchange_Demo_Password",
                "Testroom_1_Password", "Testroom_2_Password", "Google_Calendar_Scheme_Rest_API", "Google_Play_Key_IAB",
                "Google_Play_Key_HOS", "Firebase_Authentication_Password", "Firebase_API_Key",
                "Database_Integration_Project_ID", "Database_Integration_Application_ID", "Database_Integration_Api_Key",
                "Database_Integration_URL", "Flight_Board_Project_ID", "Flight_Board_Application_ID", "Flight_Board_Api_Key"};
        for (String name : names) {
            // Every value is "test " plus its key name, so each preference can be traced to its
            // source key, e.g. mailGunPassword reads "test Mailgun_Password".
            keys.put(name, encoded("test " + name));
        }
        // The one value that must be usable: the flight-board URL the app opens after the
        // download.
        keys.put("Flight_Board_URL", encoded(FLIGHT_BOARD_URL));
        FirebaseStandIn.set(FirebaseStandIn.DEFAULT_DATABASE, KEYS, keys);
    }

    @Test
    public void appStartStoresTheKeysAndOpensTheFlightBoardDatabase() {
        seedKeys();

        // Calling onCreate directly reruns the application start.
        app.onCreate();

        assertTrue(waitFor(() -> AppContext.passwordsAndKeysDownloaded, 10000));
        assertEquals("test Mailgun_Password", prefs().getString("mailGunPassword", ""));
        assertEquals("test New_Exchange_Demo_Password", prefs().getString("newExchangeDemoPassword", ""));
        assertEquals("test Database_Integration_URL", prefs().getString("databaseIntegrationURL", ""));
        assertEquals(FLIGHT_BOARD_URL, prefs().getString("flightBoardURL", ""));
        // Writing through the returned reference and reading the value from the flight-board-test
        // database shows the reference points there.
        app.flightBoardDatabaseReference().child("probe").setValue("written");
        assertEquals("written", FirebaseStandIn.get("flight-board-test", "probe"));
    }

    @Test
    public void appStartWithoutTheServerWaitsForItAndStoredKeysNeedNoServer() {
        seedKeys();
        FirebaseStandIn.setDatabaseReachable(false);

        app.onCreate();
        // A condition that never holds makes waitFor simply wait 1500 ms.
        waitFor(() -> false, 1500);

        assertFalse(AppContext.passwordsAndKeysDownloaded);
        assertEquals("", prefs().getString("flightBoardURL", ""));
        // Without a downloaded URL no flight-board reference exists.
        assertNull(app.flightBoardDatabaseReference());

        FirebaseStandIn.setDatabaseReachable(true);
        // Once the database is reachable again, the pending download finishes without another
        // onCreate.
        assertTrue(waitFor(() -> AppContext.passwordsAndKeysDownloaded, 10000));
        assertEquals(FLIGHT_BOARD_URL, prefs().getString("flightBoardURL", ""));

        // A later start finds the keys stored and opens the flight board without asking the server.
        FirebaseStandIn.setDatabaseReachable(false);
        // With the keys already in the preferences, a start with the server unreachable must still
        // finish.
        AppContext.passwordsAndKeysDownloaded = false;
        app.onCreate();
        // Asserted without waiting: onCreate sets the flag itself when the keys are already
        // stored.
        assertTrue(AppContext.passwordsAndKeysDownloaded);
        assertNotNull(app.flightBoardDatabaseReference());
    }

    @Test
    public void shiftingTheConfigurationWritesTheCustomerRecordAndSettings() {
        // the company name as the style settings store it, and the registered e-mail
        prefs().edit().putString("CompanyName", "Stand-in Corp").putString("aap_email", "owner@standin.local")
                .putString("flightBoardGroupPwd", "group-1").apply();
        // The customer record sits under the device id, as in every Google_Play_Customer path
        // here.
        String device = "Google_Play_Customer/" + app.getDeviceIdString();

        Help help = TestSupport.launch(Help.class);
        help.findViewById(R.id.shiftConfigBtnImage).performClick();

        // Waits for the update flag and then checks the record's other fields.
        assertTrue(waitFor(() -> FirebaseStandIn.get(FirebaseStandIn.DEFAULT_DATABASE, device + "/Update_Info_Changed_To_Admin_Website") != null, 10000));
        assertEquals("owner@standin.local", FirebaseStandIn.get(FirebaseStandIn.DEFAULT_DATABASE, device + "/Email"));
        assertEquals("Stand-in Corp", FirebaseStandIn.get(FirebaseStandIn.DEFAULT_DATABASE, device + "/Settings/Company_Name"));
        assertEquals("group-1", FirebaseStandIn.get(FirebaseStandIn.DEFAULT_DATABASE, device + "/Flight_Board/Flight_Board_Password"));
        // Stored as the string "true", not a boolean.
        assertEquals("true", FirebaseStandIn.get(FirebaseStandIn.DEFAULT_DATABASE, device + "/Update_Info_Changed_To_Admin_Website"));
    }

    @Test
    public void theMainScreenReportsTheDatabaseConnectionInTheDeviceStatus() {
        // Not logged in and registered, so MainActivity starts its normal work, including the
        // status report.
        prefs().edit().putString("LogIn", "false").putString("aap_email", "owner@standin.local").commit();
        String status = "Google_Play_Customer/" + app.getDeviceIdString() + "/Settings/Database_Connected_status";

        MainActivity main = TestSupport.launch(MainActivity.class);
        // The status path is written as the string "true" once the database connection is up.
        assertTrue(waitFor(() -> "true".equals(FirebaseStandIn.get(FirebaseStandIn.DEFAULT_DATABASE, status)), 10000));

        FirebaseStandIn.setDatabaseReachable(false);
        // Losing the database turns the screen's own field to "false"; the record is not checked
        // here because the database cannot be written while unreachable.
        assertTrue(waitFor(() -> "false".equals(main.databaseConnectedStatus), 10000));
        FirebaseStandIn.setDatabaseReachable(true);
        // After reconnection both the field and the stored record read "true" again.
        assertTrue(waitFor(() -> "true".equals(main.databaseConnectedStatus)
                && "true".equals(FirebaseStandIn.get(FirebaseStandIn.DEFAULT_DATABASE, status)), 10000));
    }

    @Test
    public void aWhiteLabelBuildShowsTheCompanyOfTheDevicesWhiteLabelEntry() {
        Toggle.toggle_WhiteLabel_OD = true;
        prefs().edit().putString("LogIn", "false").commit();
        // An entry for another device code; its company name must not be taken.
        FirebaseStandIn.set(FirebaseStandIn.DEFAULT_DATABASE, "White_Label_OD/other", Map.of("Company_Name", "Other AV", "Generated_Code_For_device", "another-device"));
        // The entry whose device code equals this device's id, so it is the one the app selects.
        FirebaseStandIn.set(FirebaseStandIn.DEFAULT_DATABASE, "White_Label_OD/partner", Map.of("Company_Name", "Partner AV",
                "Company_Website", "https://partner.example", "Contact_Email", "help@partner.example", "Generated_Code_For_device", app.getDeviceIdString()));

        TestSupport.launch(MainActivity.class);

        assertTrue(waitFor(() -> "Partner AV".equals(prefs().getString("whiteLabelCompName", "")), 10000));
        assertEquals("https://partner.example", prefs().getString("whiteLabelCompWebsite", ""));
        // The welcome text is built from the stored company name.
        assertEquals("Welcome to Partner AV", ((TextView) TestSupport.launch(LogIn1.class).findViewById(R.id.LogIn1CompanyName)).getText().toString());
        // The contact hint is built from the entry's contact e-mail.
        assertEquals("Contact help@partner.example for help.", ((EditText) TestSupport.launch(Admin_Settings.class).findViewById(R.id.etContactInfo)).getHint().toString());
    }
}
