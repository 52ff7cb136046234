/*
 * Checks the mails that Help and Admin_Settings send by reading what MailStandIn received. Each
 * test fills preferences, opens a screen and drives its dialogs, then waits in mails for the
 * expected count before checking recipient, subject and body. The tests cover the contact and
 * feature forms, the cases where nothing is sent, the diagnostic dump with and without the log
 * attachment, and the kiosk password mail to the admin. setUp stores the mail password before it
 * reruns the application's onCreate, and the body checks rely on the build number that onCreate
 * stores.
 */
package mibeto.MeetingRoomSchedule;

import static mibeto.MeetingRoomSchedule.SettingsJobsTest.click;
import static mibeto.MeetingRoomSchedule.SettingsJobsTest.open;
import static mibeto.MeetingRoomSchedule.SettingsJobsTest.press;
import static mibeto.MeetingRoomSchedule.SettingsJobsTest.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioButton;

import androidx.appcompat.app.AlertDialog;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSettings;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.List;

import javax.mail.BodyPart;
import javax.mail.Message;
import javax.mail.internet.MimeMessage;
import javax.mail.internet.MimeMultipart;

import standin.MailStandIn;

/**
 * The mails the user sends from Help and the admin settings, as the SMTP stand-in receives them. The sender
 * account's password is the pref mailGunPassword, as AppContext stores it from Passwords_And_Keys.
 */
@RunWith(RobolectricTestRunner.class)
public class MailJobsTest {
    /**
     * Serves as the registered address and, in the kiosk test, as the expected recipient.
     */
    private static final String ADMIN = "admin@example.com";
    /**
     * Recipient expected for every mail bound for support.
     */
    private static final String VENDOR = "support@standin.local";

    @Before
    public void setUp() {
        TestSupport.standIns();
        // mailGunPassword must equal MailStandIn.PASSWORD, or the server refuses the login, as the
        // second test shows.
        TestSupport.prefs().edit().clear().putString("LogIn", "false").putString("deviceId", "deviceA")
                .putString("mailGunPassword", MailStandIn.PASSWORD).commit();
        // the app's start stores its version name (7281) as the build number
        RuntimeEnvironment.getApplication().onCreate();
    }

    @After
    public void tearDown() {
        TestSupport.tearDown();
    }

    @Test
    public void contactAndFeatureRequestAreMailedToTheVendor() throws Exception {
        TestSupport.prefs().edit().putString("aap_email", ADMIN).commit();
        Help help = open(R.id.HelpImage, Help.class);

        click(help, R.id.contactBtnImage);
        // The contact form's views are looked up in the dialog's decor view.
        View dialog = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        ((RadioButton) dialog.findViewById(R.id.radio_2)).setChecked(true);
        ((EditText) dialog.findViewById(R.id.user_input)).setText("The screen stays dark");
        press(DialogInterface.BUTTON_POSITIVE);
        assertEquals("Message sent. We will reply by e-mail.", ShadowToast.getTextOfLatestToast());
        // mails(1) fails unless exactly one mail has arrived, so the form sent nothing extra.
        MimeMessage issue = mails(1).get(0);
        assertEquals(VENDOR, issue.getRecipients(Message.RecipientType.TO)[0].toString());
        assertEquals("no-reply@app-mailer.example", ((javax.mail.internet.InternetAddress) issue.getFrom()[0]).getAddress());
        assertEquals("[Meeting Room Schedule] Issue reported by the user", issue.getSubject());
        String body = (String) issue.getContent();
        // Choosing radio_2 is written as "Problem", and the choice and comment are separated by a
        // slash.
        assertTrue(body, body.contains("Choice/Commentary: Problem/ The screen stays dark"));
        // 7281 is the build number that setUp's onCreate stored.
        assertTrue(body, body.contains("Build No: 7281"));
        assertTrue(body, body.contains("Registration info: " + ADMIN));

        click(help, R.id.featureBtnImage);
        ((EditText) ShadowDialog.getLatestDialog().findViewById(R.id.user_input)).setText("Show the weather");
        press(DialogInterface.BUTTON_POSITIVE);
        // The contact mail is still held, so the feature request is the second of two.
        MimeMessage feature = mails(2).get(1);
        assertEquals(VENDOR, feature.getRecipients(Message.RecipientType.TO)[0].toString());
        assertEquals("[Meeting Room Schedule] Feature request", feature.getSubject());
        assertTrue(((String) feature.getContent()).contains("Commentary: Show the weather"));
    }

    @Test
    public void nothingIsSentWithoutRegistrationMessageOrMailPassword() throws Exception {
        Help help = open(R.id.HelpImage, Help.class);

        // Not registered: the app says so instead of opening the form.
        click(help, R.id.contactBtnImage);
        assertTrue(SettingsJobsTest.dialogText().contains("Please register and verify your e-mail address to contact support."));
        press(DialogInterface.BUTTON_POSITIVE);

        // Registered, but the message is empty: the form's SUBMIT stays off until something is typed.
        TestSupport.prefs().edit().putString("aap_email", ADMIN).commit();
        click(help, R.id.featureBtnImage);
        AlertDialog form = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(SettingsJobsTest.dialogText().contains("Which feature would you like?"));
        // The button starts disabled; typing and then clearing checks that it is disabled again
        // once the text is empty.
        assertFalse(form.getButton(DialogInterface.BUTTON_POSITIVE).isEnabled());
        ((EditText) form.findViewById(R.id.user_input)).setText("x");
        ((EditText) form.findViewById(R.id.user_input)).setText("");
        assertFalse(form.getButton(DialogInterface.BUTTON_POSITIVE).isEnabled());
        press(DialogInterface.BUTTON_NEGATIVE);

        // A message, but Passwords_And_Keys never reached the device: the server refuses the login. The app
        // still says it was sent; the task only logs the failure.
        TestSupport.prefs().edit().remove("mailGunPassword").commit();
        click(help, R.id.featureBtnImage);
        ((EditText) ShadowDialog.getLatestDialog().findViewById(R.id.user_input)).setText("Show the weather");
        press(DialogInterface.BUTTON_POSITIVE);
        assertEquals("Message sent. We will reply by e-mail.", ShadowToast.getTextOfLatestToast());

        // There is no mail to wait for, so the test sleeps and idles to give a failing send time
        // to end before checking that nothing arrived.
        Thread.sleep(3000);
        TestSupport.idle();
        assertTrue(MailStandIn.received().isEmpty());
    }

    @Test
    public void diagnosticDumpIsMailedWithTheLogFileWhenDebugLoggingIsOn() throws Exception {
        // The stored connection error is expected in the dump body.
        TestSupport.prefs().edit().putString("aap_email", ADMIN)
                .putString("dumpFileExchangeConnectionError", "401 Unauthorized").commit();
        Help help = open(R.id.HelpImage, Help.class);

        click(help, R.id.dumpFileBtnImage);
        MimeMessage dump = mails(1).get(0);
        assertEquals(VENDOR, dump.getRecipients(Message.RecipientType.TO)[0].toString());
        assertEquals("[Meeting Room Schedule] Diagnostic log", dump.getSubject());
        String body = (String) dump.getContent();
        assertTrue(body, body.contains("Registered email : " + ADMIN));
        assertTrue(body, body.contains("Exchange Connection type error: 401 Unauthorized"));

        // Debug logging on: a second mail carries the log file. Nothing in the app writes that file or its
        // path (filePathDebugExpLog), so the test puts one there.
        File log = new File(help.getFilesDir(), "debug.log");
        Files.write(log.toPath(), "12:00 fetch failed".getBytes(StandardCharsets.UTF_8));
        TestSupport.prefs().edit().putString("debugExpLog", "true").putString("filePathDebugExpLog", log.getPath()).commit();
        // Resets what was received so mails(2) counts only the two mails of the second dump.
        MailStandIn.reset();
        click(help, R.id.dumpFileBtnImage);
        List<MimeMessage> mails = mails(2);
        // The two mails may arrive in either order, so the one with multipart content is taken as
        // the log mail.
        MimeMessage withLog = mails.get(0).getContent() instanceof MimeMultipart ? mails.get(0) : mails.get(1);
        assertEquals(VENDOR, withLog.getRecipients(Message.RecipientType.TO)[0].toString());
        assertEquals("Diagnostic log", withLog.getSubject());
        MimeMultipart parts = (MimeMultipart) withLog.getContent();
        // Part 0 is the attachment and part 1 the text; the attachment is named debugLog.txt, not
        // after the file's own name debug.log.
        BodyPart attachment = parts.getBodyPart(0);
        assertEquals("debugLog.txt", attachment.getFileName());
        assertEquals("12:00 fetch failed", new String(attachment.getInputStream().readAllBytes(), StandardCharsets.UTF_8));
        assertTrue(((String) parts.getBodyPart(1).getContent()).contains("Registered email : " + ADMIN));
    }

    @Test
    public void kioskPasswordMailsTheAccessStepsToTheAdmin() throws Exception {
        TestSupport.prefs().edit().putString("aap_email", ADMIN).putString("aap_email_adminSetting", ADMIN)
                .putString("aap_UserID", "UID-42").putString("location", "Blue room").commit();
        // Overlay permission is granted before the screen starts, so the kiosk flow runs with it
        // on.
        ShadowSettings.setCanDrawOverlays(true);
        Admin_Settings admin = TestSupport.launch(Admin_Settings.class);
        type(admin, R.id.editPwd1, "1234");
        type(admin, R.id.editPwd2, "1234");

        // Without the kiosk purchase the button leads to the prices.
        click(admin, R.id.btnpwd);
        // The typed matching passwords alone are not enough without the purchase.
        assertEquals(PriceInfo.class.getName(), shadowOf(admin).getNextStartedActivity().getComponent().getClassName());

        // The purchase flags the app's purchase flow writes unlock it.
        TestSupport.paid();
        click(admin, R.id.btnpwd);
        // The ok button of the first dialog is clicked directly, then idling lets the next dialog
        // appear before its positive button is pressed.
        ShadowDialog.getLatestDialog().findViewById(R.id.ok).performClick();
        TestSupport.idle();
        press(DialogInterface.BUTTON_POSITIVE);

        MimeMessage steps = mails(1).get(0);
        // aap_email and aap_email_adminSetting both hold ADMIN, so the test accepts either as the
        // source of the recipient.
        assertEquals(ADMIN, steps.getRecipients(Message.RecipientType.TO)[0].toString());
        assertEquals("Kiosk mode access steps", steps.getSubject());
        String body = (String) steps.getContent();
        assertTrue(body, body.contains("Kiosk mode is on for room Blue room (user id UID-42)."));
    }

    /** Waits until the stand-in holds count mails and gives them, oldest first. */
    private static List<MimeMessage> mails(int count) {
        // Polls for up to 15000 ms for at least count mails; on timeout the message shows how many
        // arrived.
        assertTrue("mails received: " + MailStandIn.received().size(),
                TestSupport.waitFor(() -> MailStandIn.received().size() >= count, 15000));
        List<MimeMessage> received = MailStandIn.received();
        // Then requires exactly count, so an extra mail fails the test.
        assertEquals(count, received.size());
        return received;
    }
}
