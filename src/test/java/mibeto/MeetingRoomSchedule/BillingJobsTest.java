/*
 * Robolectric tests walk from the main settings into the pricing and Help screens and check what
 * the app leaves behind: the BookRoomPurchased and KioskPurchased flags, premiumStatus and expiry
 * dates in the preferences, licence fields in FirebaseStandIn and mails in MailStandIn. setUp
 * clears the billing store and sets one Android ID, so every subscription payload and the LICENSE
 * path are built from the same value. Each test puts held or past subscriptions into
 * BillingStandInStore, opens a screen through a helper that waits until the licence decision has
 * been written, then reads the result. Tests that reopen a screen call TestSupport.tearDown
 * between rounds. Dialog helpers find text by walking the dialog's view tree.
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

import android.app.Dialog;
import android.provider.Settings;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.android.billingclient.api.BillingStandInStore;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchaseHistoryRecord;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.Map;

import javax.mail.Message;
import javax.mail.internet.MimeMessage;

import standin.FirebaseStandIn;
import standin.MailStandIn;

/**
 * Billing and the pricing screen: the licence decision on opening it, subscribing, the free trial, and Help's
 * licence validation. Paid purchases exist only where a test puts them into the billing stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class BillingJobsTest {

    /**
     * Written into Settings.Secure in setUp; a held subscription unlocks only when its payload was
     * built from this same value, as aHeldSubscriptionUnlocksOnlyWithThisDevicesPayload shows.
     */
    private static final String ANDROID_ID = "5e1f00d5e1f00d42";
    /**
     * Path in the default database under which the Google Play build's licence fields are read;
     * tests append a field name such as "/License_End_Date".
     */
    private static final String LICENSE = "Google_Play_Customer/" + ANDROID_ID + "/License";
    /**
     * One day in milliseconds: 24 × 3600 × 1000 = 86,400,000, used to move purchase and expiry
     * times forward or back.
     */
    private static final long DAY = 24L * 3600 * 1000;

    @Before
    public void setUp() {
        TestSupport.standIns();
        // The store is cleared before each test so no subscription held or paid for in an earlier
        // test is found.
        BillingStandInStore.reset();
        TestSupport.online();
        // A device has an Android ID (Robolectric has none): the app's device id is made from it again.
        Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(), Settings.Secure.ANDROID_ID, ANDROID_ID);
        // Both cached keys are removed after the Android ID is written, so the app finds no
        // earlier test's value and derives its id from this one.
        prefs().edit().remove("deviceId").remove("androidId").commit();
    }

    @After
    public void tearDown() {
        TestSupport.tearDown();
        BillingStandInStore.reset();
    }

    /** What registration leaves in the preferences. */
    private static void registered() {
        // The owner address is the recipient that the free-trial test expects the "Free trial
        // started" mail to reach.
        prefs().edit().putString("aap_email", "owner@customer.example").putString("FirstName", "Ada")
                .putString("LastName", "Lovelace").putString("roomName", "Room 1")
                .putString("mailGunPassword", MailStandIn.PASSWORD).commit();
    }

    /** Settings → price info: the pricing screen as the main settings open it, once its licence query has ended. */
    private static PriceInfo openPricing() {
        // Without an argument the wait is for dumpFileIABQueryInv1, the key the Google Play build
        // writes once its licence query has ended.
        return openPricing("dumpFileIABQueryInv1");
    }

    /** The pricing screen, once the preference decided has been written again (none: given time to decide). */
    private static PriceInfo openPricing(String decided) {
        // Both keys are removed first, so the wait below sees a value written by this opening and
        // not one left from an earlier round of the same test.
        prefs().edit().remove("premiumStatus").remove("dumpFileIABQueryInv1").commit();
        Main_Settings settings = TestSupport.launch(Main_Settings.class);
        settings.findViewById(R.id.PriceInfoImage).performClick();
        // The click only records an intent; launching PriceInfo from that intent gives the screen
        // as settings started it.
        PriceInfo pricing = TestSupport.launch(PriceInfo.class, shadowOf(settings).getNextStartedActivity());
        if (decided != null) {
            // Fails the test if the key is not written within 5000 ms.
            assertTrue(waitFor(() -> prefs().contains(decided), 5000));
        } else {
            // With nothing to wait for, a condition that never holds makes waitFor spend the full
            // 2000 ms, giving background work time to end; its result is ignored.
            waitFor(() -> false, 2000);
        }
        return pricing;
    }

    /** Settings → Help. */
    private static Help openHelp() {
        Main_Settings settings = TestSupport.launch(Main_Settings.class);
        settings.findViewById(R.id.HelpImage).performClick();
        // Unlike openPricing this does not wait: validate waits for the dialog its own click
        // brings up.
        return TestSupport.launch(Help.class, shadowOf(settings).getNextStartedActivity());
    }

    private static Dialog dialog() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        // A dismissed latest dialog counts as none, so dialogText returns an empty string once it
        // is gone.
        return dialog != null && dialog.isShowing() ? dialog : null;
    }

    private static String dialogText() {
        Dialog dialog = dialog();
        StringBuilder out = new StringBuilder();
        if (dialog != null) {
            TestSupport.texts(dialog.getWindow().getDecorView(), out);
        }
        return out.toString();
    }

    /** Clicks the view showing text in the open dialog. */
    private static void clickInDialog(String text) {
        // The decor view is searched whole, so title, message and button texts can all be matched.
        View view = find(dialog().getWindow().getDecorView(), text);
        assertNotNull("no \"" + text + "\" in the dialog: " + dialogText(), view);
        view.performClick();
        // Idling runs the work the click posted before the caller's next assertion.
        TestSupport.idle();
    }

    /**
     * Depth-first search in child order, so the first match wins; only a visible TextView whose
     * whole text equals the argument matches, so "OK" does not match a longer label containing it.
     */
    private static View find(View view, String text) {
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        } else if (view instanceof TextView && view.getVisibility() == View.VISIBLE
                && text.contentEquals(((TextView) view).getText())) {
            return view;
        }
        return null;
    }

    private static void unlockedBefore() {
        // Both flags set to "true" stand for an earlier unlock, so a test can see the licence
        // decision set them back to "false".
        prefs().edit().putString("BookRoomPurchased", "true").putString("KioskPurchased", "true").commit();
    }

    /** The subject of the mail received for recipient, once it arrived (null if none did). */
    private static String mailTo(String recipient) {
        // A one-element array lets the lambda hand the subject out.
        String[] subject = new String[1];
        waitFor(() -> {
            try {
                for (MimeMessage message : MailStandIn.received()) {
                    // Only the first TO recipient of each message is compared, and the first
                    // matching message wins.
                    if (recipient.equals(message.getRecipients(Message.RecipientType.TO)[0].toString())) {
                        subject[0] = message.getSubject();
                        return true;
                    }
                }
            } catch (Exception e) {
                // getRecipients and getSubject throw checked exceptions, which the lambda cannot
                // throw, so they are wrapped and still fail the test.
                throw new IllegalStateException(e);
            }
            return false;
        }, 10000);
        return subject[0];
    }

    private static boolean locked() {
        // A missing key reads as "false", so a fresh installation counts as locked; with one flag
        // "true" and the other "false", both locked and unlocked return false.
        return "false".equals(prefs().getString("BookRoomPurchased", "false"))
                && "false".equals(prefs().getString("KioskPurchased", "false"));
    }

    private static boolean unlocked() {
        return "true".equals(prefs().getString("BookRoomPurchased", "false"))
                && "true".equals(prefs().getString("KioskPurchased", "false"));
    }

    private static String day(long millis) {
        // Two-digit day, three-letter English month and four-digit year; the assertions compare
        // this text with the expiry dates the app stores.
        return new SimpleDateFormat("dd-MMM-yyyy", Locale.US).format(new Date(millis));
    }

    // ------------------------------------------------------------------ 1. opening the pricing screen

    @Test
    public void openingThePricingScreenWithNothingBoughtLocksAndShowsTheFreePlan() {
        PriceInfo pricing = openPricing();

        assertTrue(locked());
        // With no subscription held or bought, the decision writes this status and sets both flags
        // to "false".
        assertEquals("free Trial not activated", prefs().getString("premiumStatus", ""));
        String screen = TestSupport.screenText(pricing);
        assertTrue(screen, screen.contains("Basic features, free:"));
        assertTrue(screen, screen.contains("Subscribe to premium"));
        assertTrue(screen, screen.contains("Start the free trial"));
        // The activation-code entry belongs to the China build only: an empty code must not start a trial.
        assertFalse(screen, screen.contains("Activate the free trial"));
    }

    @Test
    public void aSubscriptionTheAccountNoLongerHoldsLocksAgain() throws Exception {
        // Bought on this device a while ago, then ended: only the purchase history still has it.
        BillingStandInStore.addPastSubscription(
                new PurchaseHistoryRecord(TestSupport.subscription(ANDROID_ID, System.currentTimeMillis() - 60 * DAY), ""));
        unlockedBefore();

        openPricing();

        // The flags set just before are turned off: a history record alone does not keep the
        // unlock.
        assertTrue(locked());
    }

    @Test
    public void aHeldSubscriptionUnlocksOnlyWithThisDevicesPayload() throws Exception {
        unlockedBefore();
        // First round: a held subscription whose payload names another device.
        BillingStandInStore.holdSubscription(new Purchase(TestSupport.subscription("another-device-id", System.currentTimeMillis() - DAY), ""));
        openPricing();
        assertTrue(locked());
        // Ends the first round's screens before the store is cleared and a matching purchase is
        // held.
        TestSupport.tearDown();

        BillingStandInStore.reset();
        // Bought a day ago, so the expected expiry, bought + 30 days, lies 29 days from now.
        long bought = System.currentTimeMillis() - DAY;
        BillingStandInStore.holdSubscription(new Purchase(TestSupport.subscription(ANDROID_ID, bought), ""));
        openPricing();
        assertTrue(unlocked());
        assertEquals("Yes", prefs().getString("premiumStatus", ""));
        // Auto-renewing: licensed until the next monthly renewal after today.
        assertEquals(day(bought + 30 * DAY), prefs().getString("LicenseExpiryDate", ""));
    }

    // ------------------------------------------------------------------ 2. subscribing

    /** Subscribe to premium → the period chooser → Continue; the app's message once the flow has ended. */
    private static String subscribe(PriceInfo pricing) {
        // package1 is the subscribe button, which opens the period chooser dialog.
        pricing.findViewById(R.id.package1).performClick();
        assertTrue(waitFor(() -> dialogText().contains("Continue"), 5000));
        clickInDialog("Continue");
        // The result of this wait is ignored; whatever dialog text is showing after at most 5000
        // ms is returned for the caller to check.
        waitFor(() -> dialogText().contains("Purchase") || dialogText().contains("Premium"), 5000);
        return dialogText();
    }

    @Test
    public void subscribingEndsUnpaidWithTheAppsMessage() {
        registered();
        PriceInfo pricing = openPricing();

        // Without setUserPaysInFlow the flow ends unpaid, so the app reports a cancelled purchase.
        assertTrue(subscribe(pricing).contains("Purchase Canceled"));

        assertTrue(locked());
        assertTrue(BillingStandInStore.heldSubscriptions().isEmpty());
        // An unpaid flow writes no licence record for this device.
        assertNull(FirebaseStandIn.get(FirebaseStandIn.DEFAULT_DATABASE, LICENSE));
    }

    @Test
    public void aPaidSubscriptionUnlocksStoresItsExpiryDateAndStaysValid() {
        registered();
        // Makes the purchase flow end with a paid, held subscription.
        BillingStandInStore.setUserPaysInFlow(true);
        PriceInfo pricing = openPricing();

        assertTrue(subscribe(pricing).contains("Thank you for subscribing to Premium"));

        assertTrue(unlocked());
        Purchase bought = BillingStandInStore.heldSubscriptions().get(0);
        assertEquals("premium_monthly_1", bought.getProducts().get(0));
        // The app puts the device's Android ID into the purchase as its payload, which later
        // openings compare against.
        assertEquals(ANDROID_ID, bought.getDeveloperPayload());
        // Purchase time in whole seconds plus 2,592,000 s (30 days), back to milliseconds; a
        // purchase at 1,000,500 ms gives 2,593,000,000 ms.
        String expiry = day((bought.getPurchaseTime() / 1000 + 2592000) * 1000);
        assertEquals(expiry, prefs().getString("LicenseExpiryDate", ""));
        // The database write arrives after the flow ends, so the end date is awaited before
        // License_Activated is read.
        assertTrue(waitFor(() -> expiry.equals(FirebaseStandIn.get(FirebaseStandIn.DEFAULT_DATABASE, LICENSE + "/License_End_Date")), 5000));
        assertEquals("true", FirebaseStandIn.get(FirebaseStandIn.DEFAULT_DATABASE, LICENSE + "/License_Activated"));
        assertEquals("[Meeting Room Schedule] Premium subscription purchased", mailTo("support@standin.local"));

        // Opened again, the pricing screen finds the subscription held for this device.
        TestSupport.tearDown();
        // A second opening finds the purchase held for this device and keeps it unlocked.
        openPricing();
        assertTrue(unlocked());
        assertEquals("Yes", prefs().getString("premiumStatus", ""));
    }

    // ------------------------------------------------------------------ 3. the free trial

    @Test
    public void theFreeTrialUnlocksUntilItsExpiryDate() {
        registered();
        PriceInfo pricing = openPricing();
        pricing.findViewById(R.id.freeTrial).performClick();
        assertTrue(dialogText().contains("Start the free trial?"));
        // Confirming the dialog starts the trial at once, without a billing flow.
        clickInDialog("OK");

        assertTrue(unlocked());
        Calendar month = Calendar.getInstance();
        // One calendar month, not 30 days: Calendar clamps to the target month's last day, so the
        // 31st followed by a 30-day month gives the 30th.
        month.add(Calendar.MONTH, 1);
        String expiry = day(month.getTimeInMillis());
        assertEquals(expiry, prefs().getString("FreeTrialExpiryDate", ""));
        // User_Status is awaited too, so both fields are written before the next assertions read
        // them.
        assertTrue(waitFor(() -> expiry.equals(FirebaseStandIn.get(FirebaseStandIn.DEFAULT_DATABASE, LICENSE + "/Free_Trial_End_Date"))
                && "Free trial".equals(FirebaseStandIn.get(FirebaseStandIn.DEFAULT_DATABASE, LICENSE + "/User_Status")), 5000));
        assertEquals("true", FirebaseStandIn.get(FirebaseStandIn.DEFAULT_DATABASE, LICENSE + "/Free_Trial_Activated"));
        assertEquals("Free trial", FirebaseStandIn.get(FirebaseStandIn.DEFAULT_DATABASE, LICENSE + "/User_Status"));
        assertEquals("Free trial started", mailTo("owner@customer.example"));
        assertEquals("[Meeting Room Schedule] Free trial activated", mailTo("support@standin.local"));

        // Still within the trial, opening the pricing screen keeps it unlocked.
        TestSupport.tearDown();
        openPricing();
        assertTrue(unlocked());

        // A month later, as time passing would: the stored expiry dates lie behind today.
        TestSupport.tearDown();
        String yesterday = day(System.currentTimeMillis() - DAY);
        // Both the preference and the database end date are moved back, so neither shows a trial
        // still running.
        prefs().edit().putString("FreeTrialExpiryDate", yesterday).commit();
        FirebaseStandIn.set(FirebaseStandIn.DEFAULT_DATABASE, LICENSE + "/Free_Trial_End_Date", yesterday);
        openPricing();
        assertTrue(locked());
        // An ended trial gets its own status text, different from the one for a trial never
        // started.
        assertEquals("free trial expired", prefs().getString("premiumStatus", ""));
    }

    @Test
    public void theFreeTrialAsksAnUnregisteredUserToRegisterFirst() {
        // No registered() call: the preferences hold no owner details.
        PriceInfo pricing = openPricing();
        pricing.findViewById(R.id.freeTrial).performClick();
        assertTrue(dialogText().contains("Please register the app first."));
        clickInDialog("OK");

        // Confirming the request to register starts LogIn3 instead of the trial.
        assertEquals(LogIn3.class.getName(), shadowOf(pricing).getNextStartedActivity().getComponent().getClassName());
        assertTrue(locked());
        // No trial was started, so no expiry date was stored.
        assertEquals("", prefs().getString("FreeTrialExpiryDate", ""));
    }

    // ------------------------------------------------------------------ 4. Help → validate licence

    private static String validate() {
        Help help = openHelp();
        help.findViewById(R.id.validateLicBtnImage).performClick();
        // Waits up to 5000 ms for either outcome; the caller checks which text is shown.
        waitFor(() -> dialogText().contains("Canceled") || dialogText().contains("validated"), 5000);
        return dialogText();
    }

    @Test
    public void helpValidatesOnlyASubscriptionHeldForThisDevice() throws Exception {
        registered();
        // First round: nothing held, so validation is cancelled and the flags stay off.
        assertTrue(validate().contains("Purchase/Validation Canceled"));
        assertTrue(locked());
        TestSupport.tearDown();

        BillingStandInStore.holdSubscription(new Purchase(TestSupport.subscription("another-device-id", System.currentTimeMillis() - DAY), ""));
        assertTrue(validate().contains("Purchase/Validation Canceled"));
        assertTrue(locked());
        TestSupport.tearDown();

        // Clears the other device's subscription so only the matching one is held.
        BillingStandInStore.reset();
        BillingStandInStore.holdSubscription(new Purchase(TestSupport.subscription(ANDROID_ID, System.currentTimeMillis() - DAY), ""));
        assertTrue(validate().contains("License validated"));
        assertTrue(unlocked());
    }

    // ------------------------------------------------------------------ 5. the other distribution

    private static void licenceRecord(String endDate) {
        // The record lives under the Non_Google_Play_Customer path; all fields mark a paid,
        // activated licence and only the end date varies.
        Map<String, Object> license = new LinkedHashMap<>();
        license.put("Email", "owner@customer.example");
        license.put("License_Activated", "true");
        license.put("Premium_Payment", "true");
        license.put("License_End_Date", endDate);
        license.put("Mode_Of_App", "online");
        FirebaseStandIn.set(FirebaseStandIn.DEFAULT_DATABASE, "Non_Google_Play_Customer/" + ANDROID_ID + "/License", license);
    }

    @Test
    @Config(application = TestSupport.OtherDistribution.class)
    public void theOtherDistributionTakesItsLicenceFromTheFirebaseRecord() {
        // The application set by @Config turns this toggle on; the assertion confirms the test
        // runs in the other distribution.
        assertTrue(Toggle.toggle_OD);
        registered();

        // No record: nothing is decided, the features stay as a new installation has them.
        PriceInfo pricing = openPricing(null);
        assertTrue(locked());
        String screen = TestSupport.screenText(pricing);
        // This build shows no subscribe offer on the pricing screen.
        assertFalse(screen, screen.contains("Subscribe to premium"));
        TestSupport.tearDown();

        String nextMonth = day(System.currentTimeMillis() + 30 * DAY);
        licenceRecord(nextMonth);
        // In this build premiumStatus is the key awaited; with a valid record it holds the end
        // date itself.
        openPricing("premiumStatus");
        assertTrue(unlocked());
        assertEquals(nextMonth, prefs().getString("premiumStatus", ""));
        TestSupport.tearDown();

        // An end date one day past makes the same record an expired licence.
        licenceRecord(day(System.currentTimeMillis() - DAY));
        openPricing("premiumStatus");
        assertTrue(locked());
        assertEquals("License expired", prefs().getString("premiumStatus", ""));
    }
}
