/*
 * Broadcast receiver that switches the screen on each time it is triggered. It makes a full wake
 * lock with ACQUIRE_CAUSES_WAKEUP, acquires it and releases it at once, so the display turns on
 * but this code does not keep it on.
 */
package mibeto.MeetingRoomSchedule;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.PowerManager;
import android.util.Log;

public class ScreenOnOffAlarmReceiver extends BroadcastReceiver {
    public ScreenOnOffAlarmReceiver() {
    }

    @Override
    public void onReceive(Context context, Intent intent) {

        Log.d("screenOnTimer: ", "ScreenOnOffAlarmReceiver: Application ID: " + BuildConfig.APPLICATION_ID);
        PowerManager powerManager = (PowerManager) context.getSystemService(Context.POWER_SERVICE);

        // Acquiring a wake lock requires the WAKE_LOCK permission.
        PowerManager.WakeLock wakeLock = powerManager.newWakeLock(PowerManager.FULL_WAKE_LOCK | PowerManager.ACQUIRE_CAUSES_WAKEUP, "myApp: My wakelock");
        Log.d("screenOnTimer", " wakelock alaramReceiver 24: " + wakeLock);


        if (wakeLock != null) {
            // Each broadcast creates a new lock object; it is released once acquire() has switched the display on.
            if (!wakeLock.isHeld()) {
                wakeLock.acquire();
                Log.d("screenOnTimer", " acuire lock alaramReceiver: ");
                Log.i("Kiosk_service", "acuire lock main activity");
                wakeLock.release();
            }
        }



        }


}
