/*
 * Drives the Help screen with the click, open, follow, type, pick and press helpers imported from
 * SettingsJobsTest, and with preferences and screen text read through TestSupport. Each test opens
 * Help and checks one job. These jobs are the advice dialogs and the link targets in their
 * messages, the licences screen, the upload of the device configuration into the database that
 * FirebaseStandIn.get reads, and the flight board form with its checks, preview and stored
 * preferences. Every test starts from cleared preferences with LogIn "false" and deviceId
 * "deviceA", and ends with TestSupport.tearDown.
 */
package mibeto.MeetingRoomSchedule;

import static mibeto.MeetingRoomSchedule.SettingsJobsTest.click;
import static mibeto.MeetingRoomSchedule.SettingsJobsTest.dialogText;
import static mibeto.MeetingRoomSchedule.SettingsJobsTest.follow;
import static mibeto.MeetingRoomSchedule.SettingsJobsTest.open;
import static mibeto.MeetingRoomSchedule.TestSupport.paid;
import static mibeto.MeetingRoomSchedule.SettingsJobsTest.pickColour;
import static mibeto.MeetingRoomSchedule.SettingsJobsTest.pickTime;
import static mibeto.MeetingRoomSchedule.SettingsJobsTest.press;
import static mibeto.MeetingRoomSchedule.SettingsJobsTest.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.text.Spanned;
import android.text.style.URLSpan;
import android.widget.TextView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import mibeto.FlightBoard.RoomPreview;
import mibeto.FlightBoard.Settings;
import standin.FirebaseStandIn;

/** Help, reached from the main screen's settings button and Main_Settings' Help button. */
@RunWith(RobolectricTestRunner.class)
public class HelpJobsTest {

    @Before
    public void setUp() {
        TestSupport.standIns();
        // commit writes synchronously, so the activity opened next already reads these values;
        // clearing first keeps keys such as aap_email from one test reaching the next.
        TestSupport.prefs().edit().clear().putString("LogIn", "false").putString("deviceId", "deviceA").commit();
    }

    @After
    public void tearDown() {
        TestSupport.tearDown();
    }

    @Test
    public void adviceAndLinkDialogsShowTheirLinks() {
        Help help = open(R.id.HelpImage, Help.class);

        click(help, R.id.hardwareBtnImage);
        assertTrue(dialogText().contains("You need advice on HW?"));
        assertTrue(links().contains("mailto:support@vendor.example?subject=In-app support request"));
        press(DialogInterface.BUTTON_POSITIVE);

        click(help, R.id.chatBtnImage);
        // Only the first link of the chat dialog is checked, and only by its prefix.
        assertTrue(links().get(0).startsWith("http://vendor.example/"));
        press(DialogInterface.BUTTON_POSITIVE);

        // The room photo advice is for registered users; others are sent to the registration.
        click(help, R.id.counselingBtnImage);
        // With no aap_email stored the user counts as unregistered, so confirming the dialog
        // starts LogIn3 instead of showing the advice.
        press(DialogInterface.BUTTON_POSITIVE);
        assertEquals(LogIn3.class.getName(), shadowOf(help).getNextStartedActivity().getComponent().getClassName());
        // Storing an address is enough for the same button to show the photo advice on the next
        // click.
        TestSupport.prefs().edit().putString("aap_email", "admin@example.com").commit();
        click(help, R.id.counselingBtnImage);
        assertTrue(dialogText().contains("Send us a photo of your meeting room door area"));
        assertTrue(links().contains("mailto:support@vendor.example?subject=In-app support request"));
    }

    @Test
    public void openSourceLicencesOpenFromHelp() {
        Help help = open(R.id.HelpImage, Help.class);
        OpenSourceLicenses licences = follow(help, R.id.userAgreementBtnImage, OpenSourceLicenses.class);
        assertTrue(TestSupport.screenText(licences).contains("Open source licenses"));
    }

    @Test
    public void configurationShiftsToTheCloud() throws Exception {
        paid();
        // The three values the uploaded record must carry are put in preferences before Help
        // opens.
        TestSupport.prefs().edit().putString("aap_email", "admin@example.com").putString("location", "Room Ada")
                .putString("flightBoardGroupPwd", "group7").commit();
        Help help = open(R.id.HelpImage, Help.class);

        click(help, R.id.shiftConfigBtnImage);
        String record = "Google_Play_Customer/deviceA";
        // The upload finishes later than the click, so the test polls for up to 15000 ms until
        // both the upload time and the group password appear; the record path ends in the deviceId
        // set in setUp.
        assertTrue(TestSupport.waitFor(() -> FirebaseStandIn.get(FirebaseStandIn.DEFAULT_DATABASE, record + "/Settings/Config_Upload_Time") != null
                && "group7".equals(FirebaseStandIn.get(FirebaseStandIn.DEFAULT_DATABASE, record + "/Flight_Board/Flight_Board_Password")), 15000));
        // The toast is checked only once the upload is seen in the database.
        assertEquals(help.getString(R.string.InfoAdmin11), ShadowToast.getTextOfLatestToast());
        assertEquals("Room Ada", FirebaseStandIn.get(FirebaseStandIn.DEFAULT_DATABASE, record + "/Settings/Location"));
        assertEquals("admin@example.com", FirebaseStandIn.get(FirebaseStandIn.DEFAULT_DATABASE, record + "/Email"));
        assertEquals("group7", FirebaseStandIn.get(FirebaseStandIn.DEFAULT_DATABASE, record + "/Flight_Board/Flight_Board_Password"));
    }

    @Test
    public void flightBoardSettingsAreStoredAndPreviewed() {
        Help help = open(R.id.HelpImage, Help.class);
        Settings unpaid = follow(help, R.id.flightBoardBtnImage, Settings.class);
        // Without the paid state, tapping the closing time leads to PriceInfo and no fragment
        // tagged "Time Picker" is added.
        click(unpaid, R.id.closingtime);
        assertEquals(PriceInfo.class.getName(), shadowOf(unpaid).getNextStartedActivity().getComponent().getClassName());
        assertNull(unpaid.getFragmentManager().findFragmentByTag("Time Picker"));
        // Tears down mid-test so the paid state can be set and Help reopened from scratch; the
        // @After method tears down again at the end.
        TestSupport.tearDown();

        paid();
        Settings settings = follow(open(R.id.HelpImage, Help.class), R.id.flightBoardBtnImage, Settings.class);
        type(settings, R.id.email, "admin@example.com");
        type(settings, R.id.password, "group7");
        type(settings, R.id.repassword, "group7");
        click(settings, R.id.openingtime);
        pickTime(settings, 8, 0);
        click(settings, R.id.closingtime);
        // A closing time of 07:45, earlier than the 08:00 opening, is chosen to hit the range
        // check.
        pickTime(settings, 7, 45);
        click(settings, R.id.SelectBackgroundColor);
        pickColour("#FF203040");

        // Closing before opening is out of range: nothing is stored.
        click(settings, R.id.btnRegister);
        assertEquals("Closing hour should be greater than opening hour", ShadowToast.getTextOfLatestToast());
        assertNull(TestSupport.prefs().getString("flightBoardOfficeCloseHour", null));

        click(settings, R.id.closingtime);
        pickTime(settings, 17, 30);
        // The picked time is shown zero-padded as HH:mm, the same form later found in preferences.
        assertEquals("17:30", ((TextView) settings.findViewById(R.id.closingtime)).getText().toString());

        // A repeat that differs only in letter case does not match: nothing is stored.
        type(settings, R.id.repassword, "Group7");
        click(settings, R.id.btnRegister);
        assertEquals("Passwords do not match", ShadowToast.getTextOfLatestToast());
        assertNull(TestSupport.prefs().getString("flightBoardGroupPwd", null));
        // The matching repeat is restored so the preview and the final save get past the password
        // check.
        type(settings, R.id.repassword, "group7");

        // The preview shows the colour chosen, before it is saved, and closes to the main screen.
        RoomPreview preview = follow(settings, R.id.btnPreview, RoomPreview.class);
        // The background is read back as an int; 0xFF203040 is the same ARGB value as the picked
        // "#FF203040".
        assertEquals(0xFF203040, ((ColorDrawable) preview.findViewById(R.id.FbMainScreenLayout).getBackground()).getColor());
        String table = TestSupport.screenText(preview);
        assertTrue(table.contains("Room 1") && table.contains("Room 2"));
        // Advancing the main looper by 16 seconds lets the preview's delayed return to
        // MainActivity run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(16));
        assertEquals(MainActivity.class.getName(), shadowOf(preview).getNextStartedActivity().getComponent().getClassName());
        assertTrue(preview.isFinishing());

        click(settings, R.id.btnRegister);
        assertEquals("Settings updated", ShadowToast.getTextOfLatestToast());
        assertEquals("admin@example.com", TestSupport.prefs().getString("aap_email", ""));
        assertEquals("group7", TestSupport.prefs().getString("flightBoardGroupPwd", ""));
        assertEquals("08:00", TestSupport.prefs().getString("flightBoardOfficeOpenHour", ""));
        assertEquals("17:30", TestSupport.prefs().getString("flightBoardOfficeCloseHour", ""));
        // The colour is stored as the decimal string of the signed int, and with its top bit set
        // 0xFF203040 gives a negative number.
        assertEquals(String.valueOf(0xFF203040), TestSupport.prefs().getString("flightBoardBackgroundColor", ""));
        // After saving, the form starts Help again.
        assertEquals(Help.class.getName(), shadowOf(settings).getNextStartedActivity().getComponent().getClassName());
    }

    /** The link targets of the latest dialog's message. */
    private static List<String> links() {
        // android.R.id.message is the message view of a standard dialog; the assert fails early if
        // the latest dialog has none.
        TextView message = ShadowDialog.getLatestDialog().findViewById(android.R.id.message);
        assertNotNull(message);
        List<String> urls = new ArrayList<>();
        // The cast requires the message text to be Spanned, otherwise it throws
        // ClassCastException.
        Spanned text = (Spanned) message.getText();
        // Spans are collected over the whole text; an empty list means the message holds no links.
        for (URLSpan span : text.getSpans(0, text.length(), URLSpan.class)) {
            urls.add(span.getURL());
        }
        return urls;
    }
}
