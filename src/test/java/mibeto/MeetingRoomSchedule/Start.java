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
 * ("Text*": a text starting so);
 * "Text=value" types value into the field whose hint or neighbouring label is Text.
 * What the user does outside the app: "MAILCODE:Text" types the code of the latest mail that carries one into
 * the field Text; "OPENLINK" follows the latest e-mail verification link the sign-in stand-in mailed;
 * "WEBSITE:path=json" writes what the admin website writes into the Firebase stand-in's database.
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
        toggles();
        Seed.all();
        installPlayServices();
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
            } else if (click.startsWith("WEBSITE:")) {
                website(click.substring("WEBSITE:".length()));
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
        }
    }

    private int toastsShown;

    /** The latest toast, when the app showed one since the last step. */
    private void toasts() {
        int shown = org.robolectric.shadows.ShadowToast.shownToastCount();
        if (shown > toastsShown) {
            System.out.println("-- toast: " + org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
        }
        toastsShown = shown;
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
     * WEBSITE:path shows what is stored there. "{device}" stands for this device's id.
     */
    private void website(String step) {
        String path = step.replace("{device}", mibeto.roomdisplay.powerbutton.AppContext.getInstance().getDeviceIdString());
        if (path.contains("=")) {
            standin.FirebaseStandIn.setJson(standin.FirebaseStandIn.DEFAULT_DATABASE, path.substring(0, path.indexOf('=')), path.substring(path.indexOf('=') + 1));
            path = path.substring(0, path.indexOf('='));
        }
        System.out.println("-- website: " + path + " = " + standin.FirebaseStandIn.getJson(standin.FirebaseStandIn.DEFAULT_DATABASE, path));
    }

    /** The device's shared storage in a fixed folder, so that clicks in the file picker can name it. */
    private static void storage() throws java.io.IOException {
        java.nio.file.Path folder = java.nio.file.Paths.get(System.getProperty("java.io.tmpdir"), "tablet-storage");
        java.nio.file.Files.createDirectories(folder);
        org.robolectric.shadows.ShadowEnvironment.setExternalStorageDirectory(folder);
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
        ActivityController<? extends Activity> controller = Robolectric.buildActivity(cls, intent);
        if (current != null) {
            current.onWindowFocusChanged(false);
        }
        current = controller.setup().get();
        stack.add(new Object[] {current, intent, requestCode});
        settle();
        print();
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

    private Dialog dialog() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        return dialog != null && dialog.isShowing() ? dialog : null;
    }

    private void print() {
        System.out.println("== " + current.getClass().getSimpleName());
        List<String> lines = new ArrayList<>();
        texts(current.getWindow().getDecorView(), lines);
        lines.forEach(l -> System.out.println("   " + l));
        Dialog dialog = dialog();
        if (dialog != null) {
            System.out.println("== dialog");
            lines.clear();
            texts(dialog.getWindow().getDecorView(), lines);
            lines.forEach(l -> System.out.println("   " + l));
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

    private boolean click(String label) {
        Dialog dialog = dialog();
        View target = dialog != null ? find(dialog.getWindow().getDecorView(), label) : null;
        if (target == null) {
            target = find(current.getWindow().getDecorView(), label);
        }
        if (target == null) {
            return chooseFurtherDown(dialog != null ? dialog.getWindow().getDecorView() : current.getWindow().getDecorView(), label);
        }
        if (!target.isEnabled()) {
            System.out.println("-- \"" + label + "\" can't be clicked now");
            return true;
        }
        System.out.println("-- click \"" + label + "\"");
        if (!row(target)) {
            target.performClick();
        }
        return true;
    }

    private void type(String label, String value) {
        Dialog dialog = dialog();
        View root = dialog != null ? dialog.getWindow().getDecorView() : current.getWindow().getDecorView();
        EditText field = field(root, label);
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
            for (int i = 0; i < group.getChildCount(); i++) {
                View found = find(group.getChildAt(i), label);
                if (found != null) {
                    return found;
                }
            }
            return null;
        }
        if (view.isClickable() && view.getContentDescription() != null && shows(view.getContentDescription().toString(), label)) {
            return view;
        }
        if (view instanceof TextView && shows(((TextView) view).getText().toString(), label)) {
            View v = view;
            while (v != null && !v.isClickable() && v.getParent() instanceof View && !(v.getParent() instanceof android.widget.AdapterView)) {
                v = (View) v.getParent();
            }
            return v != null && (v.isClickable() || v.getParent() instanceof android.widget.AdapterView) ? v : view;
        }
        return null;
    }

    /** Whether a view showing text answers to label: the same text, or, for "Start*", one that starts so. */
    private static boolean shows(String text, String label) {
        text = text.trim().toLowerCase();
        label = label.toLowerCase();
        return label.endsWith("*") ? text.startsWith(label.substring(0, label.length() - 1)) : text.equals(label);
    }

    /** A list's row that is not on screen yet: scrolled to and tapped. */
    private static boolean chooseFurtherDown(View root, String label) {
        List<View> all = new ArrayList<>();
        flatten(root, all);
        for (View v : all) {
            if (v instanceof android.widget.ListView) {
                android.widget.ListView list = (android.widget.ListView) v;
                for (int i = 0; i < list.getCount(); i++) {
                    View row = list.getAdapter().getView(i, null, list);
                    List<String> texts = new ArrayList<>();
                    texts(row, texts);
                    if (texts.stream().anyMatch(t -> shows(t.replaceAll("^<|>$", ""), label))) {
                        System.out.println("-- click \"" + label + "\"");
                        list.setSelection(i);
                        list.performItemClick(row, i, list.getItemIdAtPosition(i));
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

    // ---------------------------------------------------------------- outside the app: what the user answers there

    /** -Dplayservices=installed: the device has Google Play services (the Google screen's account picker). */
    private static void installPlayServices() {
        if ("installed".equals(System.getProperty("playservices"))) {
            android.content.pm.PackageInfo gms = new android.content.pm.PackageInfo();
            gms.packageName = "com.google.android.gms";
            shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(gms);
        }
    }

    /**
     * Answers, as a user would, what the app asks outside itself: a runtime-permission request (allowed), the
     * system's account chooser (the seeded Google account, added to the device first if it holds none), and the
     * browser step of a sign-in on this machine (the stand-in signs in the seeded account and redirects back
     * to the app with the answer). false when next is none of these.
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
        } else {
            return false;
        }
        shadowOf(current).receiveResult(intent, Activity.RESULT_OK, answer);
        settle();
        print();
        return true;
    }
}
