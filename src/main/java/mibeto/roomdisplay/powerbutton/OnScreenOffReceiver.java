package mibeto.roomdisplay.powerbutton;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.PowerManager;
import android.util.Log;

/**
 * Receives ACTION_SCREEN_OFF (registered in code by AppContext). While kiosk mode is on, it turns
 * the screen straight back on with AppContext's wake lock, so the power button cannot switch the
 * display off. Kiosk mode counts as on under the same two conditions the kiosk services check: the
 * running flag of the service in use (KioskJobService from Android 8, KioskService before) and the
 * stored kiosk preference.
 */
public class OnScreenOffReceiver extends BroadcastReceiver {

    private static final String TAG = "Kioskservice";

    @Override
    public void onReceive(Context context, Intent intent) {
        if (Intent.ACTION_SCREEN_OFF.equals(intent.getAction())) {
            AppContext ctx = (AppContext) context.getApplicationContext();
            if (isKioskModeActive(ctx)) {
                wakeUpDevice(ctx);
            }
        }
    }

    private void wakeUpDevice(AppContext context) {
        // getWakeLock only creates the lock (FULL_WAKE_LOCK | ACQUIRE_CAUSES_WAKEUP); acquiring it
        // turns the screen on, and releasing it at once leaves the normal screen timeout in charge.
        PowerManager.WakeLock wakeLock = context.getWakeLock();
        if (wakeLock == null) {
            return;
        }
        if (wakeLock.isHeld()) {
            wakeLock.release();
        }
        Log.i(TAG, "screen off in kiosk mode, waking up");
        wakeLock.acquire();
        wakeLock.release();
    }

    private boolean isKioskModeActive(Context context) {
        boolean runningKiosk;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            runningKiosk = KioskJobService.runningKiosk;
        } else {
            runningKiosk = KioskService.runningKiosk;
        }
        return runningKiosk && PrefUtils.isKioskModeActive(context);
    }
}
