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
 * -Dclick="Text|Other text" clicks, in order, the visible view (or dialog button) showing that text;
 * "Text=value" types value into the field whose hint or neighbouring label is Text.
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
        Seed.all();
        Context context = RuntimeEnvironment.getApplication();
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
        }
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
            return false;
        }
        System.out.println("-- click \"" + label + "\"");
        target.performClick();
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
        if (view instanceof TextView && label.equalsIgnoreCase(((TextView) view).getText().toString().trim())) {
            View v = view;
            while (v != null && !v.isClickable() && v.getParent() instanceof View) {
                v = (View) v.getParent();
            }
            return v != null && v.isClickable() ? v : view;
        }
        return null;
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
}
