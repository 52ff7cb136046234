package mibeto.MeetingRoomSchedule;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import mibeto.roomdisplay.powerbutton.AppContext;
import org.json.JSONObject;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowNetworkCapabilities;

import java.util.ArrayList;
import java.util.List;
import java.util.TimeZone;
import java.util.function.BooleanSupplier;

import standin.ExchangeStandIn;
import standin.FirebaseStandIn;
import standin.FunctionsStandIn;
import standin.GoogleStandIn;
import standin.MailStandIn;
import standin.StandIns;

/** What the Robolectric tests share: the stand-ins, the preference file, waiting, the screen's texts. */
final class TestSupport {
    private static final List<ActivityController<?>> launched = new ArrayList<>();

    private TestSupport() {
    }

    /**
     * Starts the stand-in server (once) and empties every stand-in's store. First it moves the tests to the time zone
     * where the real now is about midday: the app treats the day's meetings by their local date, the tests put theirs
     * around now, and so none of them runs past midnight, whatever the hour at which the tests run.
     */
    static void standIns() {
        int utcHour = java.time.OffsetDateTime.now(java.time.ZoneOffset.UTC).getHour();
        TimeZone.setDefault(TimeZone.getTimeZone(String.format("Etc/GMT%+d", utcHour - 12)));
        StandIns.start();
        FirebaseStandIn.reset();
        ExchangeStandIn.reset();
        GoogleStandIn.reset();
        FunctionsStandIn.reset();
        MailStandIn.reset();
    }

    /** The app's one preference file. */
    static SharedPreferences prefs() {
        return RuntimeEnvironment.getApplication().getSharedPreferences("MyPreferenceFile", 0);
    }

    /** The purchase flags the app's own purchase flow (PriceInfo.openPremiumFeatures) writes. */
    static void paid() {
        String[] features = {"package1", "background", "logo", "logoResize", "daySeparator", "delegateAccess", "customClientId",
                "checkIn", "showBusyEarlier", "BookRoom", "autoRelease", "release", "cancelEventUpdate", "screenOnOffTimer",
                "updateOrganizer", "updateAttendee", "updateReportingPerson", "FlightBoard", "customHeader", "MeetBookFromTabSub",
                "seatCapacity", "ContactInfo", "LedStrips", "rfidAuth", "MultiLanguage", "Kiosk", "acousticSignal",
                "ShowDescriptionFromEvents", "ShowOnlyAcceptedEvents", "dailyBlocks", "attendeeInfo", "attendeeInfoEmail",
                "attendees", "organizer", "hideMenuBar", "attendeeInfoOnScreen", "rearrangeCompanyLogo"};
        SharedPreferences.Editor editor = prefs().edit().putString("IabRefreshRate", "20000");
        for (String feature : features) {
            editor.putString(feature + "Purchased", "true");
        }
        editor.commit();
    }

    /** A subscription as Play describes it, bought at purchaseTime with payload as its developer payload. */
    static String subscription(String payload, long purchaseTime) throws Exception {
        JSONObject json = new JSONObject();
        json.put("orderId", "GPA.TEST-1");
        json.put("packageName", "mibeto.MeetingRoomSchedule");
        json.put("productId", "premium_monthly_1");
        json.put("purchaseTime", purchaseTime);
        json.put("purchaseState", 0);
        json.put("purchaseToken", "token-1");
        json.put("autoRenewing", true);
        json.put("developerPayload", payload);
        return json.toString();
    }

    /** The app as the other distribution's package installs it: only its package name differs. */
    public static class OtherDistribution extends AppContext {
        @Override
        public String getPackageName() {
            return "mibeto.MeetingRoomSchedule.OD";
        }
    }

    /** Creates, starts and resumes an activity; tearDown() pauses and destroys it again. */
    static <T extends Activity> T launch(Class<T> cls, Intent intent) {
        ActivityController<T> controller = Robolectric.buildActivity(cls, intent).setup();
        launched.add(controller);
        idle();
        return controller.get();
    }

    static <T extends Activity> T launch(Class<T> cls) {
        return launch(cls, new Intent(RuntimeEnvironment.getApplication(), cls));
    }

    /** Pauses and destroys what launch() started, so that no timer of one test runs into the next. */
    static void tearDown() {
        for (ActivityController<?> controller : launched) {
            try {
                controller.pause().stop().destroy();
            } catch (RuntimeException e) {
                // already finished by the app itself
            }
        }
        launched.clear();
    }

    /** Robolectric's network has no validated capability, so chkInternetConn calls the device offline: validates it. */
    static void online() {
        ConnectivityManager connectivity = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkCapabilities capabilities = ShadowNetworkCapabilities.newInstance();
        shadowOf(capabilities).addTransportType(NetworkCapabilities.TRANSPORT_WIFI);
        shadowOf(capabilities).addCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED);
        shadowOf(connectivity).setNetworkCapabilities(connectivity.getActiveNetwork(), capabilities);
    }

    /** Runs what is due on the main looper. */
    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Idles the main looper while background work goes on, until the condition holds or the time is up. */
    static boolean waitFor(BooleanSupplier condition, long timeoutMs) {
        long end = System.currentTimeMillis() + timeoutMs;
        while (true) {
            idle();
            if (condition.getAsBoolean()) {
                return true;
            }
            if (System.currentTimeMillis() > end) {
                return false;
            }
            try {
                Thread.sleep(50);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
                return false;
            }
        }
    }

    /** The visible texts of the activity's window, one line each. */
    static String screenText(Activity activity) {
        StringBuilder out = new StringBuilder();
        texts(activity.getWindow().getDecorView(), out);
        return out.toString();
    }

    static void texts(View view, StringBuilder out) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                texts(((ViewGroup) view).getChildAt(i), out);
            }
        } else if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            out.append(((TextView) view).getText()).append('\n');
        }
    }

    /** Desktop Compose's runComposeUiTest, taking steps on its test. */
    static void runComposeUiTest(java.util.function.Consumer<androidx.compose.ui.test.ComposeUiTest> steps) throws Exception {
        kotlin.jvm.functions.Function2<androidx.compose.ui.test.ComposeUiTest, kotlin.coroutines.Continuation<? super kotlin.Unit>, Object> block = (test, continuation) -> {
            steps.accept(test);
            return kotlin.Unit.INSTANCE;
        };
        // runComposeUiTest's JVM name carries Kotlin's suffix for its Duration parameter
        java.lang.reflect.Method run = Class.forName("androidx.compose.ui.test.v2.ComposeUiTest_skikoKt").getMethod("runComposeUiTest-exY8QGI$default",
                kotlin.coroutines.CoroutineContext.class, kotlin.coroutines.CoroutineContext.class, long.class, kotlin.jvm.functions.Function2.class, int.class, Object.class);
        try {
            run.invoke(null, null, null, 0L, block, 7, null);
        } catch (java.lang.reflect.InvocationTargetException e) {
            throw e.getCause() instanceof Exception ? (Exception) e.getCause() : new IllegalStateException(e.getCause());
        }
    }
}
