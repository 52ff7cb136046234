/*
 * Walks the registration paths end to end under Robolectric, against the StandIns helpers for the
 * database, mail and Google accounts. setUp fixes the device's ANDROID_ID, marks the device
 * online, stores the keys AppContext reads and removes any stored deviceId. Most tests reach the
 * Admin_Settings form through LogIn3 and trigger one way of registering. They then check both the
 * preferences and the customer record kept under the device's id in the database. A registration
 * counts as done when LogIn is "false", aap_email holds the address and the record says
 * User_Successfully_Registered is "true". The last test runs under another application class and
 * checks the other distribution taking over a record the Play build left.
 */
package mibeto.MeetingRoomSchedule;

import static mibeto.MeetingRoomSchedule.TestSupport.prefs;
import static mibeto.MeetingRoomSchedule.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.accounts.AccountManager;
import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.provider.Settings;
import android.widget.EditText;

import androidx.appcompat.app.AlertDialog;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.net.HttpURLConnection;
import java.net.URL;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.mail.Message;
import javax.mail.internet.MimeMessage;

import mibeto.roomdisplay.powerbutton.AppContext;
import standin.FirebaseStandIn;
import standin.GoogleStandIn;
import standin.MailStandIn;

/**
 * The intro screens, registration in the admin settings (e-mail link, Google sign-in, activation code), where
 * the start sends a registered device, and the other distribution taking over a Play build's configuration.
 */
@RunWith(RobolectricTestRunner.class)
public class RegistrationJobsTest {

    /**
     * Written into the secure settings in setUp, so each test runs with the same ANDROID_ID.
     */
    private static final String ANDROID_ID = "4e6157e9151d0001";

    @Before
    public void setUp() {
        TestSupport.standIns();
        TestSupport.online();
        // Set before any screen starts, so anything that reads ANDROID_ID during the test gets
        // this value.
        Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(), Settings.Secure.ANDROID_ID, ANDROID_ID);
        // The keys AppContext stores from Passwords_And_Keys.
        prefs().edit().remove("deviceId").putString("mailGunPassword", MailStandIn.PASSWORD)
                .putString("firebaseAuthenticationPassword", "Firebase-Admin-2024").putString("firebaseAPIkey", "standin-api-key").commit();
    }

    @After
    public void tearDown() {
        TestSupport.tearDown();
    }

    private static Intent started(Activity activity) {
        return shadowOf(activity).getNextStartedActivity();
    }

    /**
     * Installs a package under the Google Play services name; the tests that call this take the
     * link and sign-in paths, and the test without it takes the mailed-code path.
     */
    private static void playServices() {
        PackageInfo gms = new PackageInfo();
        gms.packageName = "com.google.android.gms";
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(gms);
    }

    /** LogIn3 → Register: the registration form, filled in. */
    private static Admin_Settings registrationForm(String firstName, String email, String repeatedEmail) {
        // Reaches the form the way a user does, through LogIn3's register button, so
        // Admin_Settings starts with the intent LogIn3 builds.
        LogIn3 intro = TestSupport.launch(LogIn3.class);
        intro.findViewById(R.id.LogIn3RegBtn).performClick();
        Admin_Settings settings = TestSupport.launch(Admin_Settings.class, started(intro));
        ((EditText) settings.findViewById(R.id.editFname)).setText(firstName);
        ((EditText) settings.findViewById(R.id.editLname)).setText("lovelace");
        ((EditText) settings.findViewById(R.id.editEmail)).setText(email);
        ((EditText) settings.findViewById(R.id.editEmail2)).setText(repeatedEmail);
        return settings;
    }

    /** The app's customer record of this device in the Play build's table. */
    private static Object record(String path) {
        // awaitSync comes before every read, so a check follows any database work the screen has
        // started.
        FirebaseStandIn.awaitSync();
        return FirebaseStandIn.get(FirebaseStandIn.DEFAULT_DATABASE,
                "Google_Play_Customer/" + AppContext.getInstance().getDeviceIdString() + "/" + path);
    }

    private static boolean startsMainScreen(Activity activity) {
        // peek leaves the intent in place, so waitFor can call this repeatedly without using up
        // the start it waits for.
        Intent next = shadowOf(activity).peekNextStartedActivity();
        return next != null && MainActivity.class.getName().equals(next.getComponent().getClassName());
    }

    private static void assertRegistered(String email, String method) {
        assertEquals("false", prefs().getString("LogIn", ""));
        assertEquals(email, prefs().getString("aap_email", ""));
        // The method text is compared as the app writes it in the record, for example "Google API"
        // or "Activation code".
        assertEquals(method, record("License/Registration_Method"));
        assertEquals(email, record("Email"));
        assertEquals("true", record("License/User_Successfully_Registered"));
    }

    private static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    // ------------------------------------------------------------------ 1. intro screens

    @Test
    public void theIntroScreensLeadToRegistrationPricesAndTheDemo() {
        LogIn1 first = TestSupport.launch(LogIn1.class);
        first.findViewById(R.id.LogIn1Button).performClick();
        Intent toSecond = started(first);
        assertEquals(LogIn2.class.getName(), toSecond.getComponent().getClassName());
        LogIn2 second = TestSupport.launch(LogIn2.class, toSecond);
        second.findViewById(R.id.LogIn2Button).performClick();
        Intent toThird = started(second);
        assertEquals(LogIn3.class.getName(), toThird.getComponent().getClassName());
        LogIn3 third = TestSupport.launch(LogIn3.class, toThird);

        third.findViewById(R.id.LogIn3RegBtn).performClick();
        assertEquals(Admin_Settings.class.getName(), started(third).getComponent().getClassName());
        // Not registered yet: the start still shows the intro.
        assertFalse(prefs().contains("LogIn"));

        // The click handler is called directly with a null view instead of a button click.
        third.PriceInfoDisp(null);
        assertEquals(PriceInfo.class.getName(), started(third).getComponent().getClassName());

        // The demo button also points the app at the demo Exchange address, as the three stored
        // values below show.
        third.findViewById(R.id.LogIn3DemoBtn).performClick();
        assertEquals(MainActivity.class.getName(), started(third).getComponent().getClassName());
        assertEquals("true", prefs().getString("demoSelected", ""));
        assertEquals("exchange", prefs().getString("Save&Exit", ""));
        assertEquals(third.getString(R.string.ConnExchangeUrlDemo), prefs().getString("ExchangeUrl", ""));
    }

    // ------------------------------------------------------------------ 2. registration

    @Test
    public void anAddressOutsideGmailIsRegisteredOnceTheMailedLinkIsFollowed() throws Exception {
        playServices();
        Admin_Settings settings = registrationForm("ada", "ada@company.example", "ada@company.example");
        settings.findViewById(R.id.btnRegister).performClick();
        // outbox lists each verification link the app asked to have mailed; exactly one must be
        // asked for after the first click.
        assertTrue(waitFor(() -> FirebaseStandIn.outbox().size() == 1, 10000));
        assertEquals("ada@company.example", FirebaseStandIn.outbox().get(0).get("email"));
        // The app's message; its OK shows the demo until the address is verified.
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        assertEquals(MainActivity.class.getName(), started(settings).getComponent().getClassName());
        assertEquals("true", prefs().getString("demoSelected", ""));

        // Settings → Admin settings before the link is followed: resending mails another link, and no more.
        Admin_Settings again = TestSupport.launch(Admin_Settings.class);
        // On the link path the button that completes the registration with a code stays disabled.
        assertFalse(again.findViewById(R.id.btnCompRegister).isEnabled());
        again.findViewById(R.id.btnResendCode).performClick();
        assertTrue(waitFor(() -> FirebaseStandIn.outbox().size() == 2, 10000));
        assertFalse(startsMainScreen(again));
        // Resending alone registers nothing: there is still no success flag in the record.
        assertNull(record("License/User_Successfully_Registered"));

        List<Map<String, String>> outbox = FirebaseStandIn.outbox();
        // The latest link is opened with a plain HTTP request, as a browser would, and must answer
        // 200.
        HttpURLConnection link = (HttpURLConnection) new URL(outbox.get(outbox.size() - 1).get("link")).openConnection();
        assertEquals(200, link.getResponseCode());
        link.disconnect();
        // After the link is followed, the same resend button completes the registration instead of
        // mailing again.
        again.findViewById(R.id.btnResendCode).performClick();

        assertTrue(waitFor(() -> startsMainScreen(again), 15000));
        assertRegistered("ada@company.example", "Firebase email verification link");
        // The first name was typed in lower case and is stored with its first letter capitalised.
        assertEquals("Ada", prefs().getString("FirstName", ""));
        assertEquals("firebaseVerificationLink", prefs().getString("registrationMethod", ""));
    }

    @Test
    public void aGmailAddressIsRegisteredThroughGoogleSignIn() {
        playServices();
        GoogleStandIn.addAccount("ada.lovelace@gmail.com", "Ada", "Lovelace");
        Admin_Settings settings = registrationForm("ada", "ada.lovelace@gmail.com", "ada.lovelace@gmail.com");
        settings.findViewById(R.id.btnRegister).performClick();

        // Sign-in goes through the platform's account chooser, started for a result.
        ShadowActivity.IntentForResult signIn = shadowOf(settings).getNextStartedActivityForResult();
        assertEquals("android.accounts.ChooseTypeAndAccountActivity", signIn.intent.getComponent().getClassName());
        // The test answers the chooser with the account name and the Google account type, the two
        // extras AccountManager defines for the choice.
        shadowOf(settings).receiveResult(signIn.intent, Activity.RESULT_OK, new Intent()
                .putExtra(AccountManager.KEY_ACCOUNT_NAME, "ada.lovelace@gmail.com").putExtra(AccountManager.KEY_ACCOUNT_TYPE, "com.google"));

        assertTrue(waitFor(() -> startsMainScreen(settings), 15000));
        assertRegistered("ada.lovelace@gmail.com", "Google API");
        assertEquals("googleSignInApi", prefs().getString("registrationMethod", ""));
        assertEquals("true", record("License/Google_Api_Activation"));
    }

    @Test
    public void withoutPlayServicesTheMailedActivationCodeCompletesTheRegistration() throws Exception {
        Admin_Settings settings = registrationForm("ada", "ada@company.example", "ada@company.example");
        settings.findViewById(R.id.btnRegister).performClick();
        assertTrue(waitFor(() -> codeMail() != null, 10000));
        // The code is taken from the mail body, where it sits in bold as eight lower-case letters
        // or digits.
        Matcher code = Pattern.compile("<b>([a-z0-9]{8})</b>").matcher(String.valueOf(codeMail().getContent()));
        assertTrue(code.find());
        // The method is recorded in the database as soon as the code is mailed, before the user
        // enters it.
        assertEquals("Activation code", record("License/Registration_Method"));

        EditText entry = settings.findViewById(R.id.editEmailConfCode);
        entry.setText("wrongcode");
        settings.findViewById(R.id.btnCompRegister).performClick();
        // A wrong code shows Toast3 and leaves LogIn unset, so the device is still unregistered.
        assertEquals(settings.getString(R.string.AdminSettingsToast3), toast());
        assertFalse(prefs().contains("LogIn"));

        entry.setText(code.group(1));
        settings.findViewById(R.id.btnCompRegister).performClick();
        assertTrue(waitFor(() -> startsMainScreen(settings), 15000));
        assertRegistered("ada@company.example", "Activation code");
        // The backend admin password is random, not built from the address.
        assertTrue(String.valueOf(record("Email_And_Backend_Admin_Password")).matches("ada@company\\.example_[A-Za-z0-9]{8}"));

        // 3. The next start goes to the main screen.
        Intent next = started(TestSupport.launch(StartScreen.class));
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
    }

    /** The activation-code mail the user received. */
    private static MimeMessage codeMail() {
        // Matches the first TO recipient and the subject resource, and returns null until such a
        // mail exists, so waitFor can poll it; the mail API's checked exceptions are rethrown
        // unchecked to fit inside a lambda.
        try {
            for (MimeMessage mail : MailStandIn.received()) {
                if ("ada@company.example".equals(mail.getRecipients(Message.RecipientType.TO)[0].toString())
                        && mail.getSubject().equals(RuntimeEnvironment.getApplication().getString(R.string.AdminSettingsEmailMessage3))) {
                    return mail;
                }
            }
            return null;
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    @Test
    public void missingNamesAndEmptyMalformedOrDifferentAddressesShowTheAppsMessage() {
        playServices();
        Admin_Settings settings = registrationForm("ada", "", "");
        settings.findViewById(R.id.btnRegister).performClick();
        // Empty addresses and an address without "@" both get Toast8; two different addresses get
        // Toast7; a missing first name gets Toast11.
        assertEquals(settings.getString(R.string.AdminSettingsToast8), toast());

        ((EditText) settings.findViewById(R.id.editEmail)).setText("ada.company.example");
        ((EditText) settings.findViewById(R.id.editEmail2)).setText("ada.company.example");
        settings.findViewById(R.id.btnRegister).performClick();
        assertEquals(settings.getString(R.string.AdminSettingsToast8), toast());

        ((EditText) settings.findViewById(R.id.editEmail)).setText("ada@company.example");
        ((EditText) settings.findViewById(R.id.editEmail2)).setText("ada@company.example.org");
        settings.findViewById(R.id.btnRegister).performClick();
        assertEquals(settings.getString(R.string.AdminSettingsToast7), toast());

        ((EditText) settings.findViewById(R.id.editEmail2)).setText("ada@company.example");
        ((EditText) settings.findViewById(R.id.editFname)).setText("");
        settings.findViewById(R.id.btnRegister).performClick();
        assertEquals(settings.getString(R.string.AdminSettingsToast11), toast());

        // Waits a full second on a condition that never holds, so work that might send something
        // has time to show before the checks that nothing was sent.
        waitFor(() -> false, 1000);
        assertTrue(FirebaseStandIn.outbox().isEmpty());
        assertTrue(MailStandIn.received().isEmpty());
        assertNull(record("Email"));
    }

    // ------------------------------------------------------------------ 4. the other distribution

    @Test
    @Config(application = TestSupport.OtherDistribution.class)
    public void theOtherDistributionTakesOverThePlayBuildsConfiguration() {
        // The OtherDistribution application class sets this flag; the rest of the test depends on
        // it.
        assertTrue(Toggle.toggle_OD);
        playServices();
        // This app is installed under its own package name; the Play build (the manifest's package) is installed too.
        PackageInfo self = new PackageInfo();
        self.packageName = "mibeto.MeetingRoomSchedule.OD";
        self.versionName = "od-test";
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(self);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);

        // What the Play build's registration and settings upload left under this device's id.
        fireBase play = new fireBase();
        play.setDeviceID(AppContext.getInstance().getDeviceIdString());
        play.setEmail("owner@customer.example");
        play.setFirstName("Ada");
        play.setLastName("Lovelace");
        play.setRegistrationMethod("Activation code");
        play.setCompName("Acme Ltd");
        play.setAttendeesState("true");
        play.setScreenOrientation("Landscape");
        play.updateCustomerTable(false, true, true, false, false, RuntimeEnvironment.getApplication());
        FirebaseStandIn.awaitSync();

        LogIn1 intro = TestSupport.launch(LogIn1.class);
        // OK on the dialog LogIn1 shows for moving over from the Play build starts the takeover.
        intro.shiftIabToOdAlertDialog.findViewById(R.id.ok).performClick();

        assertTrue(waitFor(() -> startsMainScreen(intro), 20000));
        assertEquals("owner@customer.example", prefs().getString("aap_email", ""));
        assertEquals("Ada", prefs().getString("FirstName", ""));
        assertEquals("Acme Ltd", prefs().getString("CompanyName", ""));
        // The record's "Activation code" comes back in the preferences as "activationCode".
        assertEquals("activationCode", prefs().getString("registrationMethod", ""));
        assertEquals("false", prefs().getString("LogIn", ""));
        FirebaseStandIn.awaitSync();
        // The takeover also writes a record under Non_Google_Play_Customer with the same address
        // and a new random eight-character suffix on the admin password.
        assertEquals("owner@customer.example", FirebaseStandIn.get(FirebaseStandIn.DEFAULT_DATABASE,
                "Non_Google_Play_Customer/" + AppContext.getInstance().getDeviceIdString() + "/Email"));
        assertTrue(String.valueOf(FirebaseStandIn.get(FirebaseStandIn.DEFAULT_DATABASE, "Non_Google_Play_Customer/"
                + AppContext.getInstance().getDeviceIdString() + "/Email_And_Backend_Admin_Password")).matches("owner@customer\\.example_[A-Za-z0-9]{8}"));
    }
}
