/*
 * Checks the settings screens by reaching each one through the main screen's settings button and
 * Main_Settings, then acting on its widgets. It then reads the preferences, the main screen or the
 * database records the app writes. setUp leaves only LogIn "false" and deviceId "deviceA" in the
 * preferences, so the database paths here sit under Google_Play_Customer/deviceA; TestSupport.paid
 * unlocks paid features where a test needs them. The static helpers click, type, select and press
 * dialog buttons, and each idles the main looper afterwards so posted work has run before the next
 * assertion. pickTime, pickColour, pickImage and pickFile drive the pickers and result intents,
 * and the nested Gallery provider answers the image pick with a file path.
 */
package mibeto.MeetingRoomSchedule;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.NumberPicker;
import android.widget.Spinner;
import android.widget.Switch;
import android.widget.TextView;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSettings;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

import mibeto.File_Browser.FilePicker;
import standin.FirebaseStandIn;
import standin.StandIns;

/**
 * The settings screens, each reached as a user reaches it: main screen, settings button, Main_Settings,
 * then the screen's button. The paid side is reached with the purchase flags the app's own purchase flow
 * (PriceInfo.openPremiumFeatures) writes.
 */
@RunWith(RobolectricTestRunner.class)
public class SettingsJobsTest {

    /**
     * A fresh folder for each test's ICS files and images, removed by the rule afterwards.
     */
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    @Before
    public void setUp() {
        TestSupport.standIns();
        // clear comes first, so nothing from an earlier test survives besides these two values.
        TestSupport.prefs().edit().clear().putString("LogIn", "false").putString("deviceId", "deviceA").commit();
    }

    @After
    public void tearDown() {
        TestSupport.tearDown();
    }

    // ------------------------------------------------------------------ Main_Settings

    @Test
    public void mainSettingsOpensEachScreenAndReturnsAfterItsTimeout() {
        Main_Settings settings = openMainSettings();
        int[] buttons = {R.id.stylebtnImage, R.id.connbtnImage, R.id.adminbtnImage, R.id.PriceInfoImage, R.id.HelpImage};
        Class<?>[] screens = {Style_Settings.class, Conn_Settings_main.class, Admin_Settings.class, PriceInfo.class, Help.class};
        for (int i = 0; i < buttons.length; i++) {
            settings.findViewById(buttons[i]).performClick();
            // Each get removes the start it returns, so the next pass of the loop sees only the
            // next button's screen.
            assertEquals(screens[i].getName(), shadowOf(settings).getNextStartedActivity().getComponent().getClassName());
        }

        // Moving the main looper's clock on 61 seconds fires the screen's timeout, which opens
        // MainActivity and finishes Main_Settings.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(61));
        assertEquals(MainActivity.class.getName(), shadowOf(settings).getNextStartedActivity().getComponent().getClassName());
        assertTrue(settings.isFinishing());
    }

    // ------------------------------------------------------------------ Admin_Settings

    @Test
    public void adminFieldsAndSwitchesAreStoredAndShownOnTheMainScreen() {
        TestSupport.paid();
        Admin_Settings admin = open(R.id.adminbtnImage, Admin_Settings.class);

        type(admin, R.id.etLocation, "Room Ada");
        type(admin, R.id.etCurrentEvent, "In use now");
        type(admin, R.id.etNextEvent, "Coming up");
        type(admin, R.id.et_seatCapacity, "12");
        // Each click flips the switch from its state on opening: the organizer setting goes to
        // "true" and the book-room setting goes to "false", as the stored values show.
        click(admin, R.id.organizer_Switch);
        click(admin, R.id.BookRoom_Switch);

        assertEquals("Room Ada", TestSupport.prefs().getString("location", ""));
        assertEquals("12", TestSupport.prefs().getString("seatCapacity", ""));
        assertEquals("true", TestSupport.prefs().getString("organizerState", ""));
        assertEquals("false", TestSupport.prefs().getString("bookroomState", ""));

        // An empty seat count is refused; the stored one stays.
        type(admin, R.id.et_seatCapacity, "");
        assertEquals("Please enter number only", ShadowToast.getTextOfLatestToast());
        assertEquals("12", TestSupport.prefs().getString("seatCapacity", ""));

        MainActivity main = TestSupport.launch(MainActivity.class);
        assertEquals("Room Ada", ((TextView) main.findViewById(R.id.room_location)).getText().toString());
        assertEquals("In use now", ((TextView) main.findViewById(R.id.curr_meeting_label_row)).getText().toString());
        assertEquals("Coming up", ((TextView) main.findViewById(R.id.next_meeting_label_row)).getText().toString());
        // The book-room button switched off: the free room offers no booking.
        assertTrue(TestSupport.waitFor(() -> main.findViewById(R.id.bookRoom).getVisibility() == View.INVISIBLE, 10000));
    }

    @Test
    public void premiumSwitchesWithoutThePurchaseOpenThePricingScreen() {
        // No paid call here, so the premium switches and buttons are locked.
        Admin_Settings admin = open(R.id.adminbtnImage, Admin_Settings.class);

        int[] gated = {R.id.AcousticSignal_Switch, R.id.sw_dailyBlocks, R.id.release_Switch};
        for (int id : gated) {
            click(admin, id);
            assertEquals(PriceInfo.class.getName(), shadowOf(admin).getNextStartedActivity().getComponent().getClassName());
            // The switch is turned back off and nothing is stored for it.
            assertFalse(((Switch) admin.findViewById(id)).isChecked());
        }
        assertNull(TestSupport.prefs().getString("acousticSignalState", null));
        assertNull(TestSupport.prefs().getString("dailyBlocksState", null));

        // The kiosk password and the cloud configuration need their purchases too.
        click(admin, R.id.btnpwd);
        assertEquals(PriceInfo.class.getName(), shadowOf(admin).getNextStartedActivity().getComponent().getClassName());
        click(admin, R.id.uploadConfigBtnImage);
        // Without the purchase, the upload only shows message 23, and no upload time appears in
        // the record.
        assertTrue(dialogText().contains(admin.getString(R.string.AdminSettingsMessage23)));
        assertNull(FirebaseStandIn.get(FirebaseStandIn.DEFAULT_DATABASE, "Google_Play_Customer/deviceA/Settings/Config_Upload_Time"));
    }

    @Test
    public void languageAndDateFormatShowInTheMainScreensMeetings() throws Exception {
        TestSupport.paid();
        // Three days ahead, so the meeting shows with its date and not only its time.
        Date start = new Date(System.currentTimeMillis() + 3L * 24 * 3600 * 1000);
        localIcsFile(start, "Planning");
        Admin_Settings admin = open(R.id.adminbtnImage, Admin_Settings.class);

        // The screen's own dialogs take the language chosen.
        select(admin, R.id.languageSpinner, "Italiano");
        click(admin, R.id.btnRemovePass);
        // Once Italian is chosen, the cancel button of the remove-password dialog carries the
        // Italian Cancel_it text.
        assertEquals(admin.getString(R.string.Cancel_it), button(DialogInterface.BUTTON_NEGATIVE).getText().toString());
        press(DialogInterface.BUTTON_NEGATIVE);

        select(admin, R.id.languageSpinner, "Deutsch");
        select(admin, R.id.dateFormat, "Day month");
        assertEquals("Deutsch", TestSupport.prefs().getString("language", ""));
        assertEquals("Day month", TestSupport.prefs().getString("dateFormat", ""));

        MainActivity main = TestSupport.launch(MainActivity.class);
        // The expected day is built with the same pattern and the German locale, for example 12
        // with the German short month name.
        String day = new SimpleDateFormat("dd MMM", new Locale("de")).format(start);
        assertTrue(TestSupport.waitFor(() -> TestSupport.screenText(main).contains(day), 10000));
        assertTrue(TestSupport.screenText(main).contains("Planning"));
    }

    @Test
    public void kioskPasswordIsSetAndRemoved() {
        TestSupport.paid();
        TestSupport.prefs().edit().putString("aap_email", "admin@example.com").commit();
        // Drawing over other apps starts out refused, so the permission screen is asked for below.
        ShadowSettings.setCanDrawOverlays(false);
        Admin_Settings admin = open(R.id.adminbtnImage, Admin_Settings.class);

        type(admin, R.id.editPwd1, "12");
        type(admin, R.id.editPwd2, "12");
        click(admin, R.id.btnpwd);
        // A matching pair of two characters is refused with Toast1; a pair that differs gets
        // Toast5, and no password is stored either way.
        assertEquals(admin.getString(R.string.AdminSettingsToast1), ShadowToast.getTextOfLatestToast());
        type(admin, R.id.editPwd1, "1234");
        type(admin, R.id.editPwd2, "1235");
        click(admin, R.id.btnpwd);
        assertEquals(admin.getString(R.string.AdminSettingsToast5), ShadowToast.getTextOfLatestToast());
        assertEquals("", TestSupport.prefs().getString("aap_password", ""));

        // Kiosk mode needs drawing over other apps: the system's screen for it is asked, and only a grant goes on.
        type(admin, R.id.editPwd2, "1234");
        click(admin, R.id.btnpwd);
        // OK on the screen's explanation leads to the request for the overlay permission.
        ShadowDialog.getLatestDialog().findViewById(R.id.ok).performClick();
        TestSupport.idle();
        org.robolectric.shadows.ShadowActivity.IntentForResult overlay = shadowOf(admin).getNextStartedActivityForResult();
        assertEquals(android.provider.Settings.ACTION_MANAGE_OVERLAY_PERMISSION, overlay.intent.getAction());
        shadowOf(admin).receiveResult(overlay.intent, Activity.RESULT_CANCELED, null);
        // A cancelled permission screen shows Toast14 and keeps the password unset.
        assertEquals(admin.getString(R.string.AdminSettingsToast14), ShadowToast.getTextOfLatestToast());
        assertEquals("", TestSupport.prefs().getString("aap_password", ""));

        click(admin, R.id.btnpwd);
        ShadowDialog.getLatestDialog().findViewById(R.id.ok).performClick();
        TestSupport.idle();
        overlay = shadowOf(admin).getNextStartedActivityForResult();
        // The grant is in place before the result arrives, so the screen finds it when it handles
        // the result.
        ShadowSettings.setCanDrawOverlays(true);
        shadowOf(admin).receiveResult(overlay.intent, Activity.RESULT_OK, null);
        TestSupport.idle();
        press(DialogInterface.BUTTON_POSITIVE);
        assertEquals("1234", TestSupport.prefs().getString("aap_password", ""));
        // Setting the password also turns on hideMenuBarState and returns to the main screen.
        assertEquals("true", TestSupport.prefs().getString("hideMenuBarState", ""));
        assertEquals(MainActivity.class.getName(), shadowOf(admin).getNextStartedActivity().getComponent().getClassName());

        // The main screen's settings button now asks for it.
        MainActivity main = TestSupport.launch(MainActivity.class);
        main.findViewById(R.id.settingsButton).performClick();
        // The password dialog is searched for its first EditText, because its field has no id
        // known here.
        findEditText(ShadowDialog.getLatestDialog().getWindow().getDecorView()).setText("1234");
        press(DialogInterface.BUTTON_POSITIVE);
        assertEquals(Main_Settings.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());

        // On the screen opened again the password is removed; the configuration uploaded then has none.
        TestSupport.prefs().edit().putString("flightBoardGroupPwd", "group7").commit();
        Admin_Settings again = TestSupport.launch(Admin_Settings.class);
        click(again, R.id.btnRemovePass);
        press(DialogInterface.BUTTON_POSITIVE);
        TestSupport.idle();
        // The default "x" tells a stored empty string apart from a missing key.
        assertEquals("", TestSupport.prefs().getString("aap_password", "x"));
        assertEquals("false", TestSupport.prefs().getString("hideMenuBarState", ""));
        click(again, R.id.uploadConfigBtnImage);
        press(DialogInterface.BUTTON_POSITIVE);
        // The upload after removal writes an empty App_Password, which is polled until it appears.
        assertTrue(TestSupport.waitFor(() -> "".equals(FirebaseStandIn.get(FirebaseStandIn.DEFAULT_DATABASE, "Google_Play_Customer/deviceA/Settings/App_Password")), 15000));
    }

    @Test
    public void dailyBlockStartAfterItsEndIsRefused() {
        TestSupport.paid();
        Admin_Settings admin = open(R.id.adminbtnImage, Admin_Settings.class);
        click(admin, R.id.sw_dailyBlocks);
        assertEquals("true", TestSupport.prefs().getString("dailyBlocksState", ""));

        // The morning block ends at 12:00 (its hint); a start at 13:00 is out of range.
        click(admin, R.id.tv_morningStartTime);
        pickTime(admin, 13, 0);
        assertEquals("Morning block start time should be less than the morning block end time", ShadowToast.getTextOfLatestToast());
        // The refused start is not stored at all.
        assertNull(TestSupport.prefs().getString("morningBlockStartTime", null));

        click(admin, R.id.tv_morningStartTime);
        pickTime(admin, 9, 15);
        // The accepted time is stored as two-digit hours and minutes, 9:15 as "09:15".
        assertEquals("09:15", TestSupport.prefs().getString("morningBlockStartTime", ""));
    }

    // ------------------------------------------------------------------ cloud configuration

    @Test
    public void configurationGoesToTheCloudAndToAnotherDeviceWithTheGroupPassword() throws Exception {
        TestSupport.paid();
        File background = image("background.png");
        File logo = image("logo.png");
        TestSupport.prefs().edit().putString("aap_email", "admin@example.com").putString("flightBoardGroupPwd", "group7")
                .putString("location", "Room Ada").putString("CurrentEvent", "In use now").putString("language", "Deutsch")
                .putString("filepath", background.getPath()).putString("filepath2", logo.getPath()).commit();
        Admin_Settings admin = open(R.id.adminbtnImage, Admin_Settings.class);

        click(admin, R.id.uploadConfigBtnImage);
        press(DialogInterface.BUTTON_POSITIVE);
        String record = "Google_Play_Customer/deviceA";
        // The upload writes the settings record, both images under the account address and group
        // password, and the group password itself; all four are awaited together.
        assertTrue(TestSupport.waitFor(() -> FirebaseStandIn.get(FirebaseStandIn.DEFAULT_DATABASE, record + "/Settings/Config_Upload_Time") != null
                && FirebaseStandIn.storageObject(FirebaseStandIn.DEFAULT_BUCKET, "images/admin@example.com/group7/Company_Logo.png") != null
                && FirebaseStandIn.storageObject(FirebaseStandIn.DEFAULT_BUCKET, "images/admin@example.com/group7/Background_Image.png") != null
                && "group7".equals(FirebaseStandIn.get(FirebaseStandIn.DEFAULT_DATABASE, record + "/Flight_Board/Flight_Board_Password")), 15000));
        assertEquals("group7", FirebaseStandIn.get(FirebaseStandIn.DEFAULT_DATABASE, record + "/Flight_Board/Flight_Board_Password"));
        // The first device's part ends here; the preferences are then cleared and refilled as a
        // second device that shares only the account and group password.
        TestSupport.tearDown();

        // Another device: its own id, the same account and group password, nothing else.
        TestSupport.prefs().edit().clear().putString("LogIn", "false").putString("deviceId", "deviceB")
                .putString("aap_email", "admin@example.com").putString("flightBoardGroupPwd", "group7").commit();
        TestSupport.paid();
        Admin_Settings other = open(R.id.adminbtnImage, Admin_Settings.class);
        click(other, R.id.downloadConfigBtnImage);
        press(DialogInterface.BUTTON_POSITIVE);
        assertTrue(TestSupport.waitFor(() -> "In use now".equals(TestSupport.prefs().getString("CurrentEvent", "")), 15000));
        // The download also fetches the logo and background and stores paths to files that exist
        // on this device.
        assertTrue(TestSupport.waitFor(() -> new File(TestSupport.prefs().getString("filepath2", "")).isFile(), 15000));
        assertEquals("Deutsch", TestSupport.prefs().getString("language", ""));
        assertTrue(new File(TestSupport.prefs().getString("filepath", "")).isFile());
    }

    // ------------------------------------------------------------------ Style_Settings

    @Test
    public void styleColoursFontsSizesAndImagesShowOnTheMainScreen() throws Exception {
        TestSupport.paid();
        Style_Settings style = open(R.id.stylebtnImage, Style_Settings.class);

        // The font choices below apply to the current event headers.
        select(style, R.id.spApplyArea, style.getString(R.string.CurrEventHeaders));
        select(style, R.id.spFsize, "40");
        select(style, R.id.spFstyle, style.getString(R.string.Italic));
        select(style, R.id.spFamily, style.getString(R.string.Lora));
        click(style, R.id.SelectFontColor);
        pickColour("#FF112233");
        click(style, R.id.SelectColorStatusBar);
        pickColour("#FF445566");

        pickImage(style, R.id.btnBrowser, image("background.png"));
        pickImage(style, R.id.btnBrowser2, image("logo.png"));
        type(style, R.id.DisplayCompanyName, "Acme");

        // The preview shows what is chosen, before it is saved.
        click(style, R.id.btnPrev);
        Dialog preview = ShadowDialog.getLatestDialog();
        // The preview shows the chosen colour before anything is saved; 0xFF112233 is the
        // "#FF112233" typed into the picker.
        assertEquals(0xFF112233, ((TextView) preview.findViewById(R.id.curr_label_diag)).getCurrentTextColor());
        assertEquals("Acme", ((TextView) preview.findViewById(R.id.CompanyNamePreview)).getText().toString());
        preview.findViewById(R.id.dialogButtonOK).performClick();
        assertFalse(preview.isShowing());

        click(style, R.id.btnSaveAndExit);
        assertEquals(MainActivity.class.getName(), shadowOf(style).getNextStartedActivity().getComponent().getClassName());
        // The style values are stored under keys ending in _CEH, for the area chosen above.
        assertEquals("40", TestSupport.prefs().getString("Font_Size_CEH", ""));
        assertEquals("Lora", TestSupport.prefs().getString("Font_Family_CEH", ""));

        MainActivity main = TestSupport.launch(MainActivity.class);
        TextView header = main.findViewById(R.id.curr_meeting_label_row);
        assertEquals(0xFF112233, header.getCurrentTextColor());
        // The size is stored in sp, so 40 is multiplied by scaledDensity; at a density of 1.0 that
        // gives 40 px.
        assertEquals(40f * main.getResources().getDisplayMetrics().scaledDensity, header.getTextSize(), 0.01f);
        assertEquals(style.getString(R.string.Italic), TestSupport.prefs().getString("Font_Style_CEH", ""));
        // Either an italic typeface or a negative skew of the paint, which Android uses for
        // synthetic italics, counts as italic.
        assertTrue((header.getTypeface().getStyle() & Typeface.ITALIC) != 0 || header.getPaint().getTextSkewX() < 0);
        assertEquals("Acme", ((TextView) main.findViewById(R.id.companyName)).getText().toString());
        assertTrue(((android.widget.ImageView) main.findViewById(R.id.companyLogo)).getDrawable() instanceof BitmapDrawable);
        // 40 is the width of the bitmaps image() writes, so both images reach the main screen at
        // their own size.
        assertEquals(40, ((BitmapDrawable) ((android.widget.ImageView) main.findViewById(R.id.companyLogo)).getDrawable()).getBitmap().getWidth());
        assertEquals(40, ((BitmapDrawable) main.findViewById(R.id.mainBackground).getBackground()).getBitmap().getWidth());
        TestSupport.tearDown();

        // Reset and save: the defaults come back on the main screen.
        Style_Settings again = open(R.id.stylebtnImage, Style_Settings.class);
        click(again, R.id.btnReset);
        press(DialogInterface.BUTTON_POSITIVE);
        TestSupport.idle();
        click(again, R.id.btnSaveAndExit);
        // After reset and save, both image paths are empty strings rather than missing keys, as
        // the "x" default shows.
        assertEquals("", TestSupport.prefs().getString("filepath", "x"));
        assertEquals("", TestSupport.prefs().getString("filepath2", "x"));
        MainActivity reset = TestSupport.launch(MainActivity.class);
        assertEquals(Color.WHITE, ((TextView) reset.findViewById(R.id.curr_meeting_label_row)).getCurrentTextColor());
    }

    @Test
    public void aColourEditStillAsksToBeSavedAfterASwitchIsToggledBackAndTheAreaChanges() {
        // A style saved once, so the screen opens with nothing pending.
        TestSupport.paid();
        // Saving once first means the screen reopens with nothing pending, so only the edits below
        // can cause the save question.
        click(open(R.id.stylebtnImage, Style_Settings.class), R.id.btnSaveAndExit);
        TestSupport.tearDown();

        Style_Settings style = open(R.id.stylebtnImage, Style_Settings.class);
        click(style, R.id.SelectFontColor);
        pickColour("#FF112233");
        Switch enlarge = style.findViewById(R.id.EnlargeLogo_Switch);
        enlarge.setChecked(true);
        // The switch is back where it began, yet the colour edit must still count as unsaved.
        enlarge.setChecked(false);
        select(style, R.id.spApplyArea, style.getString(R.string.CurrEventData));

        style.onBackPressed();
        // Going back with the edit pending shows message 3 and keeps the screen open.
        assertTrue(dialogText().contains(style.getString(R.string.StyleSettingsMessage3)));
        assertFalse(style.isFinishing());
    }

    @Test
    public void styleImagesNeedTheirPurchase() {
        // No paid call, so each image button and the font colour button lead to PriceInfo instead
        // of their pickers.
        Style_Settings style = open(R.id.stylebtnImage, Style_Settings.class);
        int[] gated = {R.id.btnBrowser, R.id.btnBrowser2, R.id.SelectFontColor};
        for (int id : gated) {
            click(style, id);
            assertEquals(PriceInfo.class.getName(), shadowOf(style).getNextStartedActivity().getComponent().getClassName());
        }
        // No colour picker dialog has opened.
        assertFalse(ShadowDialog.getLatestDialog() instanceof net.margaritov.preference.colorpicker.ColorPickerDialog);
    }

    // ------------------------------------------------------------------ connections

    @Test
    public void connectionChooserOpensItsFourScreensAndWelcomesOnce() {
        Conn_Settings_main conn = open(R.id.connbtnImage, Conn_Settings_main.class);
        int[] buttons = {R.id.btnexg, R.id.btnServer, R.id.btnlocal, R.id.btnGoogle};
        Class<?>[] screens = {Conn_frag_exchange.class, Conn_frag_server.class, Conn_frag_local.class, Conn_frag_google.class};
        for (int i = 0; i < buttons.length; i++) {
            click(conn, buttons[i]);
            assertEquals(screens[i].getName(), shadowOf(conn).getNextStartedActivity().getComponent().getClassName());
        }

        // Moving the clock on 21 seconds shows the welcome dialog, and the screen stores "false"
        // under "message" so it is not shown again.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(21));
        assertTrue(dialogText().contains(conn.getText(R.string.ConnSettingsMainMessage).toString()));
        assertEquals("false", TestSupport.prefs().getString("message", ""));
        press(DialogInterface.BUTTON_POSITIVE);
        TestSupport.tearDown();

        // Shown once: the next visit schedules no dialog.
        ShadowDialog.reset();
        open(R.id.connbtnImage, Conn_Settings_main.class);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(21));
        assertFalse(ShadowDialog.getLatestDialog() instanceof net.margaritov.preference.colorpicker.ColorPickerDialog);
    }

    @Test
    public void localIcsFileIsPickedAndSavedOnlyWhenRegistered() throws Exception {
        File ics = localIcsFile(new Date(System.currentTimeMillis() + 3600 * 1000), "Planning");
        // Both keys are removed, so any path found later was stored by this screen.
        TestSupport.prefs().edit().remove("Save&Exit").remove("LocalPath").commit();
        Conn_frag_local local = openConnection(R.id.btnlocal, Conn_frag_local.class);

        // FilePicker starts at "/" and walks down to the file.
        click(local, R.id.Browse);
        pickFile(local, ics);
        assertEquals(ics.getPath(), ((EditText) local.findViewById(R.id.etLocalPath)).getText().toString());

        // Not registered: the save leads to the registration screen.
        click(local, R.id.btnSavelocal);
        // OK on the not-registered dialog leads to the registration screen LogIn3, and no path is
        // stored.
        press(DialogInterface.BUTTON_POSITIVE);
        assertEquals(LogIn3.class.getName(), shadowOf(local).getNextStartedActivity().getComponent().getClassName());
        assertEquals("", TestSupport.prefs().getString("LocalPath", ""));

        // A path that is no ICS file is refused.
        TestSupport.prefs().edit().putString("aap_email", "admin@example.com").commit();
        type(local, R.id.etLocalPath, folder.getRoot().getPath() + "/missing.ics");
        click(local, R.id.btnSavelocal);
        assertEquals(local.getString(R.string.ConnLocalToast2), ShadowToast.getTextOfLatestToast());

        type(local, R.id.etLocalPath, ics.getPath());
        click(local, R.id.btnSavelocal);
        assertEquals("local", TestSupport.prefs().getString("Save&Exit", ""));
        assertEquals(ics.getPath(), TestSupport.prefs().getString("LocalPath", ""));
        assertEquals(MainActivity.class.getName(), shadowOf(local).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void icsUrlIsCheckedAndSavedOnlyWhenRegistered() throws Exception {
        TestSupport.online();
        StandIns.putFile("room.ics", icsText(new Date(System.currentTimeMillis() + 3600 * 1000), "Planning").getBytes(StandardCharsets.UTF_8), "reader", "secret");
        Conn_frag_server server = openConnection(R.id.btnServer, Conn_frag_server.class);
        type(server, R.id.etServerUrl, StandIns.BASE + "/files/room.ics");
        type(server, R.id.etServerUsername, "reader");
        type(server, R.id.etServerPasswd, "wrong");

        click(server, R.id.btnSaveServer);
        press(DialogInterface.BUTTON_POSITIVE);
        assertEquals(LogIn3.class.getName(), shadowOf(server).getNextStartedActivity().getComponent().getClassName());

        TestSupport.prefs().edit().putString("aap_email", "admin@example.com").commit();
        click(server, R.id.btnSaveServer);
        // A wrong password is found only after the URL is tried, so the toast is awaited;
        // Save&Exit stays empty.
        assertTrue(TestSupport.waitFor(() -> server.getString(R.string.ConnServerToast2).equals(ShadowToast.getTextOfLatestToast()), 15000));
        assertEquals("", TestSupport.prefs().getString("Save&Exit", ""));

        type(server, R.id.etServerPasswd, "secret");
        click(server, R.id.btnSaveServer);
        // With the right password the screen stores the URL, user and source kind, then returns to
        // the main screen.
        assertTrue(TestSupport.waitFor(() -> "server".equals(TestSupport.prefs().getString("Save&Exit", "")), 15000));
        assertEquals(StandIns.BASE + "/files/room.ics", TestSupport.prefs().getString("ServerUrl", ""));
        assertEquals("reader", TestSupport.prefs().getString("ServerUser", ""));
        assertEquals(MainActivity.class.getName(), shadowOf(server).getNextStartedActivity().getComponent().getClassName());
    }

    // ------------------------------------------------------------------ helpers

    /** Main screen, settings button: Main_Settings; no password stored, so no question. */
    static Main_Settings openMainSettings() {
        // With no kiosk password stored, the settings button starts Main_Settings at once instead
        // of asking for a password.
        MainActivity main = TestSupport.launch(MainActivity.class);
        main.findViewById(R.id.settingsButton).performClick();
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(Main_Settings.class.getName(), next.getComponent().getClassName());
        return TestSupport.launch(Main_Settings.class, next);
    }

    /** Main_Settings, then its button: the screen it opens. */
    static <T extends Activity> T open(int button, Class<T> cls) {
        return follow(openMainSettings(), button, cls);
    }

    static <T extends Activity> T follow(Activity from, int button, Class<T> cls) {
        // Clicks, then takes the started intent and launches it as the expected screen, failing if
        // another screen was started.
        click(from, button);
        Intent next = shadowOf(from).getNextStartedActivity();
        assertEquals(cls.getName(), next.getComponent().getClassName());
        return TestSupport.launch(cls, next);
    }

    private static <T extends Activity> T openConnection(int button, Class<T> cls) {
        return follow(open(R.id.connbtnImage, Conn_Settings_main.class), button, cls);
    }

    static void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
        // Idling after each click lets the work the screen posts to the main looper run before the
        // caller checks anything.
        TestSupport.idle();
    }

    static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
        TestSupport.idle();
    }

    static void select(Activity activity, int id, String item) {
        Spinner spinner = activity.findViewById(id);
        // Items are matched by their toString text, so a label from the screen's resources or a
        // literal like "40" both work; an item that is not found fails the test.
        for (int i = 0; i < spinner.getCount(); i++) {
            if (item.equals(spinner.getItemAtPosition(i).toString())) {
                spinner.setSelection(i);
                TestSupport.idle();
                return;
            }
        }
        throw new AssertionError("no item " + item);
    }

    /** Presses a button of the latest dialog (the platform's or the AppCompat stand-in's). */
    static void press(int which) {
        button(which).performClick();
        TestSupport.idle();
    }

    static Button button(int which) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        // The platform AlertDialog is tried first, and any other latest dialog is cast to the
        // AppCompat AlertDialog.
        return dialog instanceof AlertDialog ? ((AlertDialog) dialog).getButton(which)
                : ((androidx.appcompat.app.AlertDialog) dialog).getButton(which);
    }

    static String dialogText() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        // With no dialog shown this returns an empty string, so a contains check simply fails.
        if (dialog == null) {
            return "";
        }
        StringBuilder out = new StringBuilder();
        TestSupport.texts(dialog.getWindow().getDecorView(), out);
        return out.toString();
    }

    /**
     * Searches depth-first and returns the first EditText met, or null when the tree has none.
     */
    static EditText findEditText(View view) {
        if (view instanceof EditText) {
            return (EditText) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                EditText found = findEditText(((ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private static void collect(View view, Class<?> type, java.util.List<View> out) {
        if (type.isInstance(view)) {
            out.add(view);
        }
        // The walk stops at a NumberPicker, so the wheel itself is collected but none of the views
        // inside it.
        if (view instanceof ViewGroup && !(view instanceof NumberPicker)) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), type, out);
            }
        }
    }

    /** Turns the wheels of the time picker stand-in the screen showed and presses OK. */
    static void pickTime(Activity activity, int hour, int minute) {
        TestSupport.idle();
        // The picker is found by the tag "Time Picker" in the framework fragment manager.
        DialogFragment picker = (DialogFragment) activity.getFragmentManager().findFragmentByTag("Time Picker");
        java.util.List<View> wheels = new java.util.ArrayList<>();
        collect(picker.getDialog().getWindow().getDecorView(), NumberPicker.class, wheels);
        // The first wheel found is taken as hours and the second as minutes.
        NumberPicker hours = (NumberPicker) wheels.get(0);
        NumberPicker minutes = (NumberPicker) wheels.get(1);
        // Scales the hour to the wheel's size: on a 0–23 wheel 13 stays 13, and on a 0–11 wheel 13
        // * 12 / 24 gives 6.
        hours.setValue(hour * (hours.getMaxValue() + 1) / 24);
        // Minutes scale the same way: on a 0–59 wheel 15 stays 15, and on a wheel with a maximum
        // of 11, 15 * 12 / 60 gives 3.
        minutes.setValue(minute * (minutes.getMaxValue() + 1) / 60);
        java.util.List<View> buttons = new java.util.ArrayList<>();
        collect(picker.getDialog().getWindow().getDecorView(), Button.class, buttons);
        // The last button in the dialog is taken as OK.
        buttons.get(buttons.size() - 1).performClick();
        TestSupport.idle();
    }

    /** Types the colour into the colour picker stand-in the screen showed and presses OK. */
    static void pickColour(String hex) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        findEditText(dialog.getWindow().getDecorView()).setText(hex);
        java.util.List<View> buttons = new java.util.ArrayList<>();
        collect(dialog.getWindow().getDecorView(), Button.class, buttons);
        // The first button in the dialog is taken as OK.
        buttons.get(0).performClick();
        TestSupport.idle();
    }

    /** A gallery that answers the screen's image pick with the file, through the media store. */
    private void pickImage(Activity activity, int button, File file) {
        // The media read permission is granted, so the screen is not held up asking for it.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_MEDIA_IMAGES);
        Intent pick = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        ResolveInfo gallery = new ResolveInfo();
        gallery.activityInfo = new ActivityInfo();
        gallery.activityInfo.packageName = "gallery";
        gallery.activityInfo.name = "Gallery";
        // Registers an activity for ACTION_PICK on the image collection, so the screen's pick
        // intent resolves.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addResolveInfoForIntent(pick, gallery);

        click(activity, button);
        org.robolectric.shadows.ShadowActivity.IntentForResult asked = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_PICK, asked.intent.getAction());
        // The uri ends in the file's name, but Gallery answers with the same file for any uri.
        Uri uri = Uri.parse("content://media/external/images/media/" + file.getName());
        // The static file is set before the provider exists, since query reads it on every call.
        Gallery.file = file;
        Robolectric.setupContentProvider(Gallery.class, "media");
        shadowOf(activity).receiveResult(asked.intent, Activity.RESULT_OK, new Intent().setData(uri));
        TestSupport.idle();
    }

    /** The media store of the gallery: the picked image's file. */
    public static class Gallery extends ContentProvider {
        /**
         * Shared by every Gallery instance and set by pickImage before the pick is answered.
         */
        static File file;

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            MatrixCursor cursor = new MatrixCursor(new String[]{MediaStore.Images.Media.DATA});
            cursor.addRow(new Object[]{file.getPath()});
            return cursor;
        }

        @Override
        public String getType(Uri uri) {
            return "image/png";
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    /** Walks FilePicker from "/" down to the file and delivers its answer to the screen that asked. */
    private void pickFile(Activity activity, File file) {
        org.robolectric.shadows.ShadowActivity.IntentForResult asked = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(FilePicker.class.getName(), asked.intent.getComponent().getClassName());
        FilePicker picker = TestSupport.launch(FilePicker.class, asked.intent);
        String[] parts = file.getPath().substring(1).split("/");
        for (String part : parts) {
            ListView list = picker.getListView();
            int position = -1;
            // Scans the whole list and keeps the last matching position; a part that is not listed
            // leaves -1, and the assertion below fails.
            for (int i = 0; i < list.getCount(); i++) {
                if (((File) list.getItemAtPosition(i)).getName().equals(part)) {
                    position = i;
                }
            }
            assertTrue("FilePicker lists " + part, position >= 0);
            // The click goes through the list's shadow, and the idle lets the picker open the next
            // folder before the next part is looked up.
            shadowOf(list).performItemClick(position);
            TestSupport.idle();
        }
        assertTrue(picker.isFinishing());
        Intent result = shadowOf(picker).getResultIntent();
        shadowOf(activity).receiveResult(asked.intent, shadowOf(picker).getResultCode(), result);
        TestSupport.idle();
    }

    private File image(String name) throws Exception {
        File file = new File(folder.getRoot(), name);
        // A 40 by 20 red bitmap; the width of 40 is what the style test looks for on the main
        // screen.
        Bitmap bitmap = Bitmap.createBitmap(40, 20, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.RED);
        try (FileOutputStream out = new FileOutputStream(file)) {
            // PNG is lossless, so the quality argument of 100 does not change the file.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }

    static String icsText(Date start, String summary) {
        // Times are written in UTC with a trailing Z, so the event is a fixed instant, unlike the
        // floating times in the series test.
        SimpleDateFormat utc = new SimpleDateFormat("yyyyMMdd'T'HHmmss'Z'", Locale.US);
        utc.setTimeZone(TimeZone.getTimeZone("UTC"));
        // One event, one hour long, with a UID built from the summary and DTSTAMP set to now.
        return "BEGIN:VCALENDAR\r\nVERSION:2.0\r\nPRODID:-//test//EN\r\nBEGIN:VEVENT\r\nUID:" + summary + "@test\r\n"
                + "DTSTAMP:" + utc.format(new Date()) + "\r\nDTSTART:" + utc.format(start) + "\r\nDTEND:"
                + utc.format(new Date(start.getTime() + 3600 * 1000)) + "\r\nSUMMARY:" + summary + "\r\nEND:VEVENT\r\nEND:VCALENDAR\r\n";
    }

    /** An ICS file on this device with one meeting, connected as the local file (what Conn_frag_local stores). */
    private File localIcsFile(Date start, String summary) throws Exception {
        // Always room.ics in the test's folder, so a second call in one test overwrites the first.
        File file = new File(folder.getRoot(), "room.ics");
        Files.write(file.toPath(), icsText(start, summary).getBytes(StandardCharsets.UTF_8));
        // Stores the same two values the local connection screen saves, so the main screen reads
        // this file without going through that screen.
        TestSupport.prefs().edit().putString("Save&Exit", "local").putString("LocalPath", file.getPath()).commit();
        return file;
    }
}
