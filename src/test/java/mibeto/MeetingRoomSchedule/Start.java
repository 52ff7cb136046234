package mibeto.MeetingRoomSchedule;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.TextView;

import androidx.compose.ui.platform.ComposeView;
import androidx.compose.ui.semantics.SemanticsActions;
import androidx.compose.ui.semantics.SemanticsConfiguration;
import androidx.compose.ui.semantics.SemanticsConfigurationKt;
import androidx.compose.ui.semantics.SemanticsNode;
import androidx.compose.ui.semantics.SemanticsProperties;
import androidx.compose.ui.test.ActionsKt;
import androidx.compose.ui.test.ComposeUiTest;
import androidx.compose.ui.test.FiltersKt;
import androidx.compose.ui.test.SemanticsMatcher;
import androidx.compose.ui.test.TextActionsKt;
import androidx.compose.ui.text.AnnotatedString;

import org.robolectric.RuntimeEnvironment;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

import standin.Seed;
import standin.StandIns;

/**
 * The program's start under Robolectric (mvn -q -Pstart): starts the stand-in servers, launches the app's
 * launcher entry, follows each activity it starts and prints what each screen shows.
 * -Dclick="Text|Other text" clicks, in order, the visible view (or dialog button) showing that text
 * ("Text*": a text starting so) or the entry of a spinner (the one the last click opened first);
 * "Text=value" types value into the field whose hint or neighbouring label is Text; "RESTART" starts the app's
 * process again with what it stored; "WAIT:seconds" lets the app run that long, the main looper's clock moving.
 * What the user does outside the app: "MAILCODE:Text" types the code of the latest mail that carries one into
 * the field Text; "OPENLINK" follows the latest e-mail verification link the sign-in stand-in mailed;
 * "WEBSITE:path=json" writes what the admin website writes into the Firebase stand-in's database; "REVOKE:user"
 * is the Microsoft 365 admin revoking the user's sign-in sessions (refresh tokens).
 */
@RunWith(RobolectricTestRunner.class)
public class Start {

    public static void main(String[] args) {
        Result result = JUnitCore.runClasses(Start.class);
        result.getFailures().forEach(f -> System.out.println("START FAILED: " + f.getTrace()));
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    private Activity current;
    /** The open activities, the newest last, each with the intent and request code that started it. */
    private final List<Object[]> stack = new ArrayList<>();

    @Test
    public void start() throws Exception {
        StandIns.start();
        standin.PhilipsLedStandIn.start();
        storage();
        board();
        toggles();
        Seed.all();
        installPlayServices();
        installBrowser();
        installGallery();
        Context context = RuntimeEnvironment.getApplication();
        online(context);
        // A tablet has an Android ID (Robolectric's is null), from which the app makes its device id when it is created.
        android.provider.Settings.Secure.putString(context.getContentResolver(), android.provider.Settings.Secure.ANDROID_ID, "5e1f00d5e1f00d01");
        context.getSharedPreferences(mibeto.MeetingRoomSchedule.MainActivity.ADMIN_PREF, Context.MODE_PRIVATE).edit().clear().commit();
        RuntimeEnvironment.getApplication().onCreate();
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        if (launch == null) {
            System.out.println("No launcher entry in the build yet.");
            return;
        }
        open(launch, -1);
        follow();
        String clicks = System.getProperty("click", "");
        for (String click : clicks.split("\\|")) {
            if (click.isEmpty()) {
                continue;
            }
            if (click.equals("BACK")) {
                System.out.println("-- back");
                current.onBackPressed();
            } else if (click.startsWith("MAILCODE:")) {
                mailCode(click.substring("MAILCODE:".length()));
            } else if (click.equals("OPENLINK")) {
                openLink();
            } else if (click.equals("RESTART")) {
                // The app's process starts again with what it stored: its activities go, the Application and the launcher entry start anew.
                System.out.println("-- the app starts again");
                while (!stack.isEmpty()) {
                    ((ActivityController<?>) stack.remove(stack.size() - 1)[3]).close();
                }
                current = null;
                RuntimeEnvironment.getApplication().onCreate();
                open(launch, -1);
            } else if (click.startsWith("WAIT:")) {
                System.out.println("-- wait " + click.substring("WAIT:".length()) + " s");
                pass(Long.parseLong(click.substring("WAIT:".length())) * 1000);
            } else if (click.startsWith("WEBSITE:")) {
                website(click.substring("WEBSITE:".length()));
            } else if (click.startsWith("REVOKE:")) {
                System.out.println("-- the tenant's admin revokes the sign-in sessions of " + click.substring("REVOKE:".length()));
                standin.ExchangeStandIn.revokeSignInSessions(click.substring("REVOKE:".length()));
            } else if (click.contains("=")) {
                type(click.substring(0, click.indexOf('=')), click.substring(click.indexOf('=') + 1));
            } else if (!click(click)) {
                System.out.println("-- nothing shows \"" + click + "\"");
                break;
            }
            settle();
            if (!follow()) {
                print();
            }
            toasts();
            mails();
            leds();
            analytics();
        }
    }

    private int framesShown;
    private final java.util.Map<String, Integer> serialShown = new java.util.HashMap<>();

    /**
     * The frames the Philips LED stand-in received since the last step (length, monitor, group, command, on,
     * red, green, blue, checksum) and the frames written to the Rockchip board's serial devices (0xA5, command
     * 1 on / 2 off, LED, two arguments, checksum).
     */
    private void leds() throws Exception {
        List<byte[]> frames = standin.PhilipsLedStandIn.frames;
        for (; framesShown < frames.size(); framesShown++) {
            byte[] frame = frames.get(framesShown);
            System.out.println("-- Philips LEDs: " + hex(frame) + (frame.length < 9 ? "" : (frame[4] == 0 ? " (off)"
                    : String.format(" (on, colour #%02X%02X%02X)", frame[5], frame[6], frame[7]))));
        }
        java.io.File[] devices = new java.io.File(System.getProperty("serialport.root") + "/dev").listFiles((dir, name) -> name.startsWith("tty"));
        for (java.io.File device : devices == null ? new java.io.File[0] : devices) {
            byte[] all = java.nio.file.Files.readAllBytes(device.toPath());
            for (int i = serialShown.getOrDefault(device.getName(), 0); i + 6 <= all.length; i += 6) {
                System.out.println("-- serial /dev/" + device.getName() + ": " + hex(java.util.Arrays.copyOfRange(all, i, i + 6)) + " ("
                        + com.ys.serialport.LightController.Led.values()[all[i + 2] & 3] + (all[i + 1] == 1 ? " on)" : " off)"));
            }
            serialShown.put(device.getName(), all.length);
        }
    }

    private static String hex(byte[] bytes) {
        StringBuilder out = new StringBuilder();
        for (byte b : bytes) {
            out.append(out.length() == 0 ? "" : " ").append(String.format("%02X", b));
        }
        return out.toString();
    }

    private int eventsShown;
    private final java.util.Map<String, String> propertiesShown = new java.util.HashMap<>();

    /** The Firebase Analytics events and user properties the app logged since the last step (the stand-in keeps them). */
    @SuppressWarnings("unchecked")
    private void analytics() throws Exception {
        Object instance = com.google.firebase.analytics.FirebaseAnalytics.getInstance(RuntimeEnvironment.getApplication());
        java.lang.reflect.Field eventsField = instance.getClass().getDeclaredField("events");
        java.lang.reflect.Field propertiesField = instance.getClass().getDeclaredField("userProperties");
        eventsField.setAccessible(true);
        propertiesField.setAccessible(true);
        synchronized (instance) {
            List<Object[]> events = (List<Object[]>) eventsField.get(instance);
            for (; eventsShown < events.size(); eventsShown++) {
                android.os.Bundle params = (android.os.Bundle) events.get(eventsShown)[1];
                System.out.println("-- analytics event " + events.get(eventsShown)[0] + (params == null ? "" : " " + new java.util.TreeMap<>(
                        params.keySet().stream().collect(java.util.stream.Collectors.toMap(k -> k, k -> String.valueOf(params.get(k)))))));
            }
            ((java.util.Map<String, String>) propertiesField.get(instance)).forEach((name, value) -> {
                if (!java.util.Objects.equals(propertiesShown.put(name, value), value)) {
                    System.out.println("-- analytics user property " + name + " = " + value);
                }
            });
        }
    }

    private int toastsShown;

    /** The toasts the app showed since the last step. */
    private void toasts() {
        List<android.widget.Toast> shown = shadowOf(RuntimeEnvironment.getApplication()).getShownToasts();
        for (; toastsShown < shown.size(); toastsShown++) {
            System.out.println("-- toast: " + org.robolectric.util.ReflectionHelpers.getField(shadowOf(shown.get(toastsShown)), "text"));
        }
    }

    /** The mails printed so far (the stand-in lists them mailbox by mailbox, not in the order they came). */
    private final java.util.Set<javax.mail.internet.MimeMessage> mailsShown = java.util.Collections.newSetFromMap(new java.util.IdentityHashMap<>());

    /** The mails the stand-in SMTP server received since the last step. */
    private void mails() throws Exception {
        for (javax.mail.internet.MimeMessage mail : standin.MailStandIn.received()) {
            if (mailsShown.add(mail)) {
                System.out.println("-- mail to " + java.util.Arrays.toString(mail.getAllRecipients()) + ": " + mail.getSubject());
            }
        }
    }

    /** MAILCODE:label: the user reads the code (shown in bold) of the latest mail that has one and types it into that field. */
    private void mailCode(String label) throws Exception {
        List<javax.mail.internet.MimeMessage> received = standin.MailStandIn.received();
        for (int i = received.size() - 1; i >= 0; i--) {
            java.util.regex.Matcher code = java.util.regex.Pattern.compile("<b>\\s*([A-Za-z0-9]+)\\s*</b>").matcher(body(received.get(i).getContent()));
            if (code.find()) {
                System.out.println("-- the mail \"" + received.get(i).getSubject() + "\" gives the code " + code.group(1));
                type(label, code.group(1));
                return;
            }
        }
        System.out.println("-- no mail with a code");
    }

    private static String body(Object content) throws Exception {
        if (content instanceof javax.mail.Multipart) {
            StringBuilder text = new StringBuilder();
            javax.mail.Multipart parts = (javax.mail.Multipart) content;
            for (int i = 0; i < parts.getCount(); i++) {
                text.append(body(parts.getBodyPart(i).getContent()));
            }
            return text.toString();
        }
        return String.valueOf(content);
    }

    /** OPENLINK: the user follows the newest e-mail verification link the Auth stand-in mailed. */
    private void openLink() throws Exception {
        List<java.util.Map<String, String>> outbox = standin.FirebaseStandIn.outbox();
        for (int i = outbox.size() - 1; i >= 0; i--) {
            if ("VERIFY_EMAIL".equals(outbox.get(i).get("requestType"))) {
                java.net.HttpURLConnection connection = (java.net.HttpURLConnection) new java.net.URL(outbox.get(i).get("link")).openConnection();
                java.io.InputStream in = connection.getResponseCode() < 400 ? connection.getInputStream() : connection.getErrorStream();
                System.out.println("-- open the link mailed to " + outbox.get(i).get("email") + ": "
                        + new String(in.readAllBytes(), java.nio.charset.StandardCharsets.UTF_8));
                connection.disconnect();
                return;
            }
        }
        System.out.println("-- no verification link mailed");
    }

    /**
     * WEBSITE:path=json: the admin website writes the value at path in the Firebase stand-in's database;
     * WEBSITE:path shows what is stored there. "{device}" stands for this device's id. WEBSITE:database:path
     * names another database of the stand-in (flight-board, reporting).
     */
    private void website(String step) {
        String path = step.replace("{device}", mibeto.roomdisplay.powerbutton.AppContext.getInstance().getDeviceIdString());
        String database = standin.FirebaseStandIn.DEFAULT_DATABASE;
        if (path.split("=")[0].contains(":")) {
            database = path.substring(0, path.indexOf(':'));
            path = path.substring(path.indexOf(':') + 1);
        }
        if (path.contains("=")) {
            standin.FirebaseStandIn.setJson(database, path.substring(0, path.indexOf('=')), path.substring(path.indexOf('=') + 1));
            path = path.substring(0, path.indexOf('='));
        }
        System.out.println("-- website: " + (database.equals(standin.FirebaseStandIn.DEFAULT_DATABASE) ? "" : database + ":") + path
                + " = " + standin.FirebaseStandIn.getJson(database, path));
    }

    /** The device's shared storage in a fixed folder, so that clicks in the file picker can name it. */
    private static void storage() throws java.io.IOException {
        java.nio.file.Path folder = java.nio.file.Paths.get(System.getProperty("java.io.tmpdir"), "tablet-storage");
        java.nio.file.Files.createDirectories(folder);
        org.robolectric.shadows.ShadowEnvironment.setExternalStorageDirectory(folder);
    }

    /** The Rockchip LED board's serial device /dev/ttyS8: an empty file in a fixed folder, unless -Dserialport.root names one. */
    private static void board() throws java.io.IOException {
        if (System.getProperty("serialport.root", "").isEmpty()) {
            java.nio.file.Path board = java.nio.file.Paths.get(System.getProperty("java.io.tmpdir"), "tablet-board");
            java.nio.file.Files.createDirectories(board.resolve("dev"));
            java.nio.file.Files.write(board.resolve("dev/ttyS8"), new byte[0]);
            System.setProperty("serialport.root", board.toString());
        }
    }

    /**
     * -Dtoggle="toggle_X=true,..." starts the app as a build with those feature switches (Toggle's fields)
     * set otherwise, e.g. toggle_LocalConnection=true, which this build ships off.
     */
    private static void toggles() throws Exception {
        for (String toggle : System.getProperty("toggle", "").split(",")) {
            if (toggle.contains("=")) {
                java.lang.reflect.Field field = Toggle.class.getField(toggle.substring(0, toggle.indexOf('=')).trim());
                String value = toggle.substring(toggle.indexOf('=') + 1).trim();
                field.set(null, field.getType() == boolean.class ? (Object) Boolean.parseBoolean(value) : value);
                System.out.println("-- build switch " + field.getName() + " = " + value);
            }
        }
    }

    /**
     * A tablet on a working network: the network counts as validated, and the Application starts again
     * now that the stand-ins answer (Robolectric made it before the start could bring them up).
     */
    private static void online(Context context) {
        android.net.ConnectivityManager cm = (android.net.ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        android.net.NetworkCapabilities capabilities = org.robolectric.shadows.ShadowNetworkCapabilities.newInstance();
        shadowOf(capabilities).addTransportType(android.net.NetworkCapabilities.TRANSPORT_WIFI);
        shadowOf(capabilities).addCapability(android.net.NetworkCapabilities.NET_CAPABILITY_INTERNET);
        shadowOf(capabilities).addCapability(android.net.NetworkCapabilities.NET_CAPABILITY_VALIDATED);
        shadowOf(cm).setNetworkCapabilities(cm.getActiveNetwork(), capabilities);
        // A device has an Android id (Robolectric's has none).
        android.provider.Settings.Secure.putString(context.getContentResolver(), android.provider.Settings.Secure.ANDROID_ID, "5a1e0d15b1a7ab1e");
        RuntimeEnvironment.getApplication().onCreate();
    }

    private void open(Intent intent, int requestCode) throws Exception {
        ComponentName component = intent.getComponent();
        ActivityInfo info = RuntimeEnvironment.getApplication().getPackageManager().getActivityInfo(component, 0);
        String className = info.targetActivity != null ? info.targetActivity : component.getClassName();
        @SuppressWarnings("unchecked")
        Class<? extends Activity> cls = (Class<? extends Activity>) Class.forName(className);
        if (current != null) {
            current.onWindowFocusChanged(false);
            ((ActivityController<?>) stack.get(stack.size() - 1)[3]).pause();
        }
        if (reuse(intent, info, className)) {
            return;
        }
        ActivityController<? extends Activity> controller = Robolectric.buildActivity(cls, intent);
        current = controller.setup().get();
        stack.add(new Object[] {current, intent, requestCode, controller});
        settle();
        print();
    }

    /**
     * An intent that asks for a running activity brings that one back, as Android does: CLEAR_TOP (launchMode
     * singleTask) finishes those above it, and, unless SINGLE_TOP or its launch mode keeps it, that one as well to
     * make it anew; REORDER_TO_FRONT moves it to the top; SINGLE_TOP (singleTop) keeps it when it is on top. The
     * one kept gets the intent (onNewIntent) and resumes. false when a new one is to be made.
     */
    private boolean reuse(Intent intent, ActivityInfo info, String className) throws Exception {
        boolean clearTop = (intent.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0 || info.launchMode >= ActivityInfo.LAUNCH_SINGLE_TASK;
        boolean keep = (intent.getFlags() & Intent.FLAG_ACTIVITY_SINGLE_TOP) != 0 || info.launchMode != ActivityInfo.LAUNCH_MULTIPLE;
        int found = stack.size() - 1;
        while (found >= 0 && (((Activity) stack.get(found)[0]).isFinishing() || !stack.get(found)[0].getClass().getName().equals(className))) {
            found--;
        }
        if (found < 0 || !(clearTop || (intent.getFlags() & Intent.FLAG_ACTIVITY_REORDER_TO_FRONT) != 0 || keep && found == stack.size() - 1)) {
            return false;
        }
        Object[] kept = stack.remove(found);
        while (clearTop && stack.size() > found) {
            ((Activity) stack.remove(found)[0]).finish();
        }
        if (clearTop && !keep) {
            ((Activity) kept[0]).finish();
            return false;
        }
        stack.add(kept);
        current = (Activity) kept[0];
        System.out.println("-- back to the running " + current.getClass().getSimpleName());
        ((ActivityController<?>) kept[3]).newIntent(intent).resume();
        current.onWindowFocusChanged(true);
        settle();
        print();
        return true;
    }

    /**
     * Opens the activities the app started and goes back from those that finished, handing a result
     * to the activity that asked for it; false when nothing changed.
     */
    private boolean follow() throws Exception {
        boolean changed = false;
        while (true) {
            ShadowActivity.IntentForResult next = shadowOf(current).getNextStartedActivityForResult();
            if (answerOutsideActivity(next)) {
                changed = true;
                continue;
            }
            if (next != null) {
                Intent intent = next.intent;
                if (intent.getComponent() == null) {
                    android.content.pm.ResolveInfo own = RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(intent, 0);
                    if (own != null && own.activityInfo.packageName.equals(RuntimeEnvironment.getApplication().getPackageName())) {
                        intent = new Intent(intent).setClassName(own.activityInfo.packageName, own.activityInfo.name);
                    }
                }
                if (intent.getComponent() != null) {
                    open(intent, next.requestCode);
                } else {
                    System.out.println("-- the app asks the system: " + intent.getAction() + " " + (intent.getData() == null ? "" : intent.getData()));
                }
                changed = true;
                continue;
            }
            int top = stack.size() - 1;
            if (top > 0 && current.isFinishing()) {
                Object[] finished = stack.remove(top);
                Object[] below = stack.get(top - 1);
                Activity caller = (Activity) below[0];
                if ((Integer) finished[2] >= 0) {
                    shadowOf(caller).receiveResult((Intent) finished[1], shadowOf(current).getResultCode(), shadowOf(current).getResultIntent());
                }
                current = caller;
                if (!current.isFinishing()) {
                    ((ActivityController<?>) below[3]).resume();
                }
                current.onWindowFocusChanged(true);
                settle();
                if (!current.isFinishing()) {
                    print();
                }
                changed = true;
                continue;
            }
            return changed;
        }
    }

    private static void settle() throws InterruptedException {
        long end = System.currentTimeMillis() + Long.getLong("settle", 1500);
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** WAIT: the app runs for millis, the main looper's clock moving along with the real one (by which its other threads go). */
    private static void pass(long millis) throws InterruptedException {
        for (long start = System.currentTimeMillis(), moved = 0; moved < millis; ) {
            Thread.sleep(50);
            long now = System.currentTimeMillis() - start;
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(now - moved));
            moved = now;
        }
    }

    /** The dialogs open on the current screen, the newest first. */
    private List<Dialog> dialogs() {
        List<Dialog> open = new ArrayList<>();
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            Context owner = dialog.getContext();
            while (owner instanceof android.content.ContextWrapper && !(owner instanceof Activity)) {
                owner = ((android.content.ContextWrapper) owner).getBaseContext();
            }
            if (dialog.isShowing() && owner == current) {
                open.add(0, dialog);
            }
        }
        return open;
    }

    private Dialog dialog() {
        return dialogs().isEmpty() ? null : dialogs().get(0);
    }

    private void print() throws Exception {
        System.out.println("== " + current.getClass().getSimpleName());
        List<String> lines = new ArrayList<>();
        texts(current.getWindow().getDecorView(), lines);
        lines.forEach(l -> System.out.println("   " + l));
        for (Dialog dialog : dialogs()) {
            System.out.println("== dialog");
            lines.clear();
            texts(dialog.getWindow().getDecorView(), lines);
            lines.forEach(l -> System.out.println("   " + l));
        }
        if (popup() != null) {
            render(null);
        }
    }

    private static void texts(View view, List<String> out) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                texts(group.getChildAt(i), out);
            }
        } else if (view instanceof TextView) {
            TextView text = (TextView) view;
            String s = text.getText().toString().trim();
            if (view instanceof EditText) {
                out.add("[" + s + "] " + (text.getHint() == null ? "" : text.getHint()));
            } else if (view instanceof CompoundButton) {
                out.add((((CompoundButton) view).isChecked() ? "(x) " : "( ) ") + s);
            } else if (!s.isEmpty()) {
                out.add(view.isClickable() ? "<" + s + ">" : s);
            }
        }
    }

    private boolean click(String label) throws Exception {
        if (popup() != null) {
            return compose(label, null);
        }
        Dialog dialog = dialog();
        if (dialog == null) {
            // a touch on the screen's own window (not on a dialog's), as Android reports it before dispatching it
            current.onUserInteraction();
        }
        android.widget.Spinner spinner = opened;
        opened = null;
        if (spinner != null && chooseFurtherDown(spinner, label)) {
            return true;
        }
        View target = null;
        for (Dialog open : dialogs()) {
            target = target != null ? target : find(open.getWindow().getDecorView(), label);
        }
        if (target == null) {
            target = find(current.getWindow().getDecorView(), label);
        }
        if (!clickable(target) && (dialog != null && chooseFurtherDown(dialog.getWindow().getDecorView(), label)
                || chooseFurtherDown(current.getWindow().getDecorView(), label))) {
            return true;
        }
        if (target == null) {
            return false;
        }
        if (!clickable(target)) {
            System.out.println("-- nothing clickable shows \"" + label + "\"");
            return true;
        }
        if (!target.isEnabled()) {
            System.out.println("-- \"" + label + "\" can't be clicked now");
            return true;
        }
        System.out.println("-- click \"" + label + "\"");
        if (target.getParent() instanceof android.widget.Spinner) {
            opened = (android.widget.Spinner) target.getParent();
            List<String> entries = new ArrayList<>();
            for (int i = 0; i < opened.getCount(); i++) {
                entries.add(String.valueOf(opened.getItemAtPosition(i)));
            }
            System.out.println("-- the spinner opens: " + String.join(", ", entries));
        }
        if (!row(target)) {
            target.performClick();
        }
        return true;
    }

    /** The spinner the last click opened: the next click chooses among its entries first. */
    private android.widget.Spinner opened;

    private void type(String label, String value) throws Exception {
        if (popup() != null) {
            if (!compose(label, value)) {
                System.out.println("-- no field \"" + label + "\"");
            }
            return;
        }
        if (dialogs().isEmpty()) {
            current.onUserInteraction();
        }
        EditText field = null;
        for (Dialog open : dialogs()) {
            field = field != null ? field : field(open.getWindow().getDecorView(), label);
        }
        if (field == null) {
            field = field(current.getWindow().getDecorView(), label);
        }
        if (field == null) {
            System.out.println("-- no field \"" + label + "\"");
            return;
        }
        System.out.println("-- type \"" + value + "\" into \"" + label + "\"");
        field.setText(value);
    }

    private static View find(View view, String label) {
        if (view.getVisibility() != View.VISIBLE) {
            return null;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            View shown = null;
            for (int i = 0; i < group.getChildCount(); i++) {
                View found = find(group.getChildAt(i), label);
                if (clickable(found)) {
                    return found;
                }
                shown = shown != null ? shown : found;
            }
            return shown;
        }
        if (view.isClickable() && view.getContentDescription() != null && shows(view.getContentDescription().toString(), label)) {
            return view;
        }
        if (view instanceof TextView && shows(((TextView) view).getText().toString(), label)) {
            View v = view;
            while (v != null && !v.isClickable() && v.getParent() instanceof View && !(v.getParent() instanceof android.widget.AdapterView)) {
                v = (View) v.getParent();
            }
            return clickable(v) ? v : view;
        }
        return null;
    }

    /** Whether a tap reaches view: it is clickable, or a row of a list or spinner. */
    private static boolean clickable(View view) {
        return view != null && (view.isClickable() || view.getParent() instanceof android.widget.AdapterView);
    }

    /** Whether a view showing text answers to label: the same text, or, for "Start*", one that starts so. */
    private static boolean shows(String text, String label) {
        text = text.trim().toLowerCase();
        label = label.toLowerCase();
        return label.endsWith("*") ? text.startsWith(label.substring(0, label.length() - 1)) : text.equals(label);
    }

    /** A list's row that is not on screen yet: scrolled to and tapped; a spinner's entry that it does not show: chosen. */
    private static boolean chooseFurtherDown(View root, String label) {
        List<View> all = new ArrayList<>();
        flatten(root, all);
        for (View v : all) {
            if (v instanceof android.widget.ListView || v instanceof android.widget.Spinner) {
                android.widget.AdapterView<?> list = (android.widget.AdapterView<?>) v;
                for (int i = 0; i < list.getCount(); i++) {
                    View row = list.getAdapter().getView(i, null, list);
                    List<String> texts = new ArrayList<>();
                    texts(row, texts);
                    if (texts.stream().anyMatch(t -> shows(t.replaceAll("^<|>$", ""), label))) {
                        System.out.println("-- click \"" + label + "\"");
                        list.setSelection(i);
                        if (list instanceof android.widget.ListView) {
                            list.performItemClick(row, i, list.getItemIdAtPosition(i));
                        }
                        return true;
                    }
                }
            }
        }
        return false;
    }

    /** A row of a list (or a spinner's entry) is chosen through its list, as a tap on it would. */
    private static boolean row(View target) {
        View child = target;
        while (child.getParent() instanceof View && !(child.getParent() instanceof android.widget.AdapterView)) {
            child = (View) child.getParent();
        }
        if (!(child.getParent() instanceof android.widget.AdapterView)) {
            return false;
        }
        android.widget.AdapterView<?> list = (android.widget.AdapterView<?>) child.getParent();
        int position = list.getPositionForView(child);
        if (list instanceof android.widget.Spinner) {
            list.setSelection(position);
        } else {
            list.performItemClick(child, position, list.getItemIdAtPosition(position));
        }
        return true;
    }

    /** The EditText whose hint is label, or the first EditText after a TextView showing label. */
    private static EditText field(View root, String label) {
        List<View> all = new ArrayList<>();
        flatten(root, all);
        boolean seen = false;
        for (View v : all) {
            if (v instanceof EditText) {
                EditText e = (EditText) v;
                if (seen || (e.getHint() != null && label.equalsIgnoreCase(e.getHint().toString().trim()))) {
                    return e;
                }
            } else if (v instanceof TextView && label.equalsIgnoreCase(((TextView) v).getText().toString().trim())) {
                seen = true;
            }
        }
        return null;
    }

    private static void flatten(View view, List<View> out) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        out.add(view);
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                flatten(group.getChildAt(i), out);
            }
        }
    }

    // ---------------------------------------------------------------- a Compose popup, rendered with desktop Compose

    /** The Compose popup on the screen, and the user's steps in it so far (each rendering takes them again). */
    private ComposeView popup;
    private final List<java.util.function.Predicate<ComposeUiTest>> popupSteps = new ArrayList<>();

    /** The screen's visible Compose view that has content (a popup such as the early-leaver reasons), or null. */
    private ComposeView popup() {
        List<View> all = new ArrayList<>();
        flatten(current.getWindow().getDecorView(), all);
        for (View view : all) {
            if (view instanceof ComposeView && ((ComposeView) view).getContent() != null) {
                if (view != popup) {
                    popup = (ComposeView) view;
                    popupSteps.clear();
                }
                return popup;
            }
        }
        return null;
    }

    /** Clicks the popup's node showing label (value null) or types value into its field labelled so; false when none shows it. */
    private boolean compose(String label, String value) throws Exception {
        SemanticsMatcher target = new SemanticsMatcher(label, node -> texts(node.getConfig()).stream().anyMatch(t -> shows(t, label)))
                .and(value == null ? FiltersKt.hasClickAction() : FiltersKt.hasSetTextAction());
        java.util.function.Predicate<ComposeUiTest> step = test -> {
            if (test.onAllNodes(target, false).fetchSemanticsNodes(false, "").isEmpty()) {
                return false;
            }
            if (value == null) {
                ActionsKt.performClick(test.onAllNodes(target, false).get(0));
            } else {
                TextActionsKt.performTextInput(test.onAllNodes(target, false).get(0), value);
            }
            return true;
        };
        if (!render(step)) {
            return false;
        }
        popupSteps.add(step);
        System.out.println(value == null ? "-- click \"" + label + "\"" : "-- type \"" + value + "\" into \"" + label + "\"");
        return true;
    }

    /**
     * Renders the popup with desktop Compose (as ButtonJobsTest does), takes the user's steps in it so far and then
     * step; with no step, prints what it shows. Whether step found its node.
     */
    private boolean render(java.util.function.Predicate<ComposeUiTest> step) throws Exception {
        boolean[] taken = {false};
        TestSupport.runComposeUiTest(test -> {
            test.setContent(popup.getContent());
            popupSteps.forEach(s -> s.test(test));
            if (step != null) {
                taken[0] = step.test(test);
                return;
            }
            System.out.println("== popup");
            String radio = "";
            for (SemanticsNode node : test.onAllNodes(new SemanticsMatcher("any", n -> true), false).fetchSemanticsNodes(false, "")) {
                SemanticsConfiguration config = node.getConfig();
                String text = String.join(" ", texts(config));
                Boolean selected = SemanticsConfigurationKt.getOrNull(config, SemanticsProperties.INSTANCE.getSelected());
                AnnotatedString field = SemanticsConfigurationKt.getOrNull(config, SemanticsProperties.INSTANCE.getEditableText());
                if (field != null) {
                    System.out.println("   [" + field.getText() + "] " + text);
                } else if (selected != null && text.isEmpty()) {
                    radio = selected ? "(x) " : "( ) ";
                } else if (!text.isEmpty()) {
                    boolean clickable = config.contains(SemanticsActions.INSTANCE.getOnClick()) && !config.contains(SemanticsProperties.INSTANCE.getDisabled());
                    System.out.println("   " + radio + (clickable ? "<" + text + ">" : text));
                    radio = "";
                }
            }
        });
        return taken[0];
    }

    /** The texts a Compose node shows (a field's: its label). */
    private static List<String> texts(SemanticsConfiguration config) {
        List<String> texts = new ArrayList<>();
        List<AnnotatedString> shown = SemanticsConfigurationKt.getOrNull(config, SemanticsProperties.INSTANCE.getText());
        (shown == null ? new ArrayList<AnnotatedString>() : shown).forEach(text -> texts.add(text.getText()));
        return texts;
    }

    // ---------------------------------------------------------------- outside the app: what the user answers there

    /** -Dplayservices=installed: the device has Google Play services (the Google screen's account picker). */
    private static void installPlayServices() {
        if ("installed".equals(System.getProperty("playservices"))) {
            android.content.pm.PackageInfo gms = new android.content.pm.PackageInfo();
            gms.packageName = "com.google.android.gms";
            shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(gms);
        }
    }

    /** A browser on the device: it takes the web pages the app opens (ACTION_VIEW of an http or https address). */
    private static void installBrowser() {
        ComponentName browser = new ComponentName("com.android.browser", "com.android.browser.BrowserActivity");
        android.content.IntentFilter pages = new android.content.IntentFilter(Intent.ACTION_VIEW);
        pages.addCategory(Intent.CATEGORY_DEFAULT);
        pages.addCategory(Intent.CATEGORY_BROWSABLE);
        pages.addDataScheme("http");
        pages.addDataScheme("https");
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addActivityIfNotPresent(browser);
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addIntentFilterForActivity(browser, pages);
    }

    /**
     * A gallery on the device, which takes the app's image pick, and the media store it answers from: the row of a
     * picture (its file name after the images' address) holds the file's path in the tablet's storage.
     */
    private static void installGallery() throws Exception {
        ComponentName gallery = new ComponentName("com.android.gallery3d", "com.android.gallery3d.app.GalleryActivity");
        android.content.IntentFilter pick = new android.content.IntentFilter(Intent.ACTION_PICK);
        pick.addCategory(Intent.CATEGORY_DEFAULT);
        pick.addDataType("image/*");
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addActivityIfNotPresent(gallery);
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addIntentFilterForActivity(gallery, pick);
        org.robolectric.android.controller.ContentProviderController.of(new android.content.ContentProvider() {
            @Override
            public boolean onCreate() {
                return true;
            }

            @Override
            public android.database.Cursor query(android.net.Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
                android.database.MatrixCursor rows = new android.database.MatrixCursor(new String[] {android.provider.MediaStore.MediaColumns.DATA});
                rows.addRow(new Object[] {new java.io.File(android.os.Environment.getExternalStorageDirectory(), uri.getLastPathSegment()).getPath()});
                return rows;
            }

            @Override
            public String getType(android.net.Uri uri) {
                return "image/*";
            }

            @Override
            public android.net.Uri insert(android.net.Uri uri, android.content.ContentValues values) {
                return null;
            }

            @Override
            public int delete(android.net.Uri uri, String selection, String[] selectionArgs) {
                return 0;
            }

            @Override
            public int update(android.net.Uri uri, android.content.ContentValues values, String selection, String[] selectionArgs) {
                return 0;
            }
        }).create(android.provider.MediaStore.AUTHORITY);
    }

    /** The code the newest device-code dialog of the app showed (the user reads it there). */
    private static String shownDeviceCode() {
        List<Dialog> shown = ShadowDialog.getShownDialogs();
        for (int i = shown.size() - 1; i >= 0; i--) {
            TextView code = shown.get(i).findViewById(R.id.tv_deviceCode);
            if (code != null) {
                return code.getText().toString();
            }
        }
        return "";
    }

    /**
     * Answers, as a user would, what the app asks outside itself: a runtime-permission request (allowed), the
     * system's account chooser (the seeded Google account, added to the device first if it holds none), and the
     * browser step of a sign-in on this machine (the stand-in signs in the seeded account and redirects back
     * to the app with the answer), and Microsoft's device sign-in page; the home chooser (the app, always), the
     * "Display over other apps" screen (allowed) and the gallery (the seeded picture). false when next is none of these.
     */
    private boolean answerOutsideActivity(ShadowActivity.IntentForResult next) throws Exception {
        if (next == null) {
            return false;
        }
        Intent intent = next.intent;
        if ("android.content.pm.action.REQUEST_PERMISSIONS".equals(intent.getAction())) {
            String[] permissions = intent.getStringArrayExtra("android.content.pm.extra.REQUEST_PERMISSIONS_NAMES");
            System.out.println("-- allow " + String.join(", ", permissions));
            shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(permissions);
            current.onRequestPermissionsResult(next.requestCode, permissions, new int[permissions.length]);
            settle();
            print();
            return true;
        }
        if (Intent.ACTION_VIEW.equals(intent.getAction()) && intent.getData() != null && String.valueOf(intent.getData().getPath()).endsWith("/devicelogin")) {
            // The browser comes to the front with Microsoft's device sign-in page; the user enters the code the app
            // showed there (at the Microsoft stand-in), signs in with the seeded account and switches back to the app.
            ActivityController<?> app = (ActivityController<?>) stack.get(stack.size() - 1)[3];
            app.pause();
            settle();
            String code = shownDeviceCode();
            System.out.println("-- the browser opens " + intent.getData() + ", the user enters the code " + code + " and signs in as "
                    + Seed.MICROSOFT_ACCOUNT + (standin.ExchangeStandIn.approveDeviceCode(code, Seed.MICROSOFT_ACCOUNT) ? "" : ": the page refuses the code"));
            app.resume();
            settle();
            print();
            return true;
        }
        android.content.pm.PackageManager packages = RuntimeEnvironment.getApplication().getPackageManager();
        if (intent.hasCategory(Intent.CATEGORY_HOME) && packages.resolveActivity(intent, 0) != null) {
            // No home app chosen yet: the system asks for one, and the user chooses the app's home entry, always.
            android.content.pm.ActivityInfo home = packages.resolveActivity(intent, 0).activityInfo;
            android.content.IntentFilter filter = new android.content.IntentFilter(Intent.ACTION_MAIN);
            filter.addCategory(Intent.CATEGORY_HOME);
            ComponentName alias = new ComponentName(home.packageName, home.name);
            packages.addPreferredActivity(filter, android.content.IntentFilter.MATCH_CATEGORY_EMPTY, new ComponentName[] {alias}, alias);
            System.out.println("-- the system asks for the home app: the user chooses " + home.loadLabel(packages) + " (" + home.name + "), always");
            open(new Intent(intent).setComponent(alias), -1);
            return true;
        }
        Intent answer;
        if (intent.getComponent() != null && intent.getComponent().getClassName().equals("android.accounts.ChooseTypeAndAccountActivity")) {
            android.accounts.AccountManager accounts = android.accounts.AccountManager.get(RuntimeEnvironment.getApplication());
            String[] types = intent.getStringArrayExtra("allowableAccountTypes");
            String type = types != null && types.length > 0 ? types[0] : "com.google";
            android.accounts.Account account = new android.accounts.Account(Seed.GOOGLE_ACCOUNT, type);
            if (accounts.getAccountsByType(type).length == 0) {
                accounts.addAccountExplicitly(account, null, null);
            }
            account = accounts.getAccountsByType(type)[0];
            System.out.println("-- choose the account " + account.name);
            answer = new Intent().putExtra(android.accounts.AccountManager.KEY_ACCOUNT_NAME, account.name)
                    .putExtra(android.accounts.AccountManager.KEY_ACCOUNT_TYPE, account.type);
        } else if (Intent.ACTION_VIEW.equals(intent.getAction()) && intent.getComponent() == null && intent.getData() != null
                && ("127.0.0.1".equals(intent.getData().getHost()) || "localhost".equals(intent.getData().getHost()))
                && next.requestCode >= 0) {
            System.out.println("-- the browser opens " + intent.getData().getPath() + " and signs in " + Seed.GOOGLE_ACCOUNT);
            String page = intent.getData().toString();
            java.net.HttpURLConnection connection = (java.net.HttpURLConnection) new java.net.URL(page).openConnection();
            connection.setInstanceFollowRedirects(false);
            if (connection.getResponseCode() == 200) {
                // a page listing the accounts: the user picks the seeded one
                connection.disconnect();
                connection = (java.net.HttpURLConnection) new java.net.URL(page + "&login_hint="
                        + java.net.URLEncoder.encode(Seed.GOOGLE_ACCOUNT, "UTF-8")).openConnection();
                connection.setInstanceFollowRedirects(false);
            }
            String location = connection.getResponseCode() / 100 == 3 ? connection.getHeaderField("Location") : null;
            connection.disconnect();
            if (location == null) {
                return false;
            }
            answer = new Intent(Intent.ACTION_VIEW, android.net.Uri.parse(location));
        } else if (android.provider.Settings.ACTION_MANAGE_OVERLAY_PERMISSION.equals(intent.getAction())) {
            System.out.println("-- the system's screen \"Display over other apps\": the user allows it for the app and goes back");
            org.robolectric.shadows.ShadowSettings.setCanDrawOverlays(true);
            answer = null;
        } else if (Intent.ACTION_PICK.equals(intent.getAction()) && "image/*".equals(intent.getType())) {
            System.out.println("-- the gallery: the user picks " + Seed.PICTURE);
            answer = new Intent().setData(android.net.Uri.withAppendedPath(intent.getData(), Seed.PICTURE));
        } else {
            return false;
        }
        shadowOf(current).receiveResult(intent, Activity.RESULT_OK, answer);
        settle();
        print();
        return true;
    }
}
