/*
 * Does the same foreground check as a plain started service. onStartCommand sets runningService,
 * keeps this service as the context and starts a thread that once a second, while runningKiosk is
 * set and the stored kiosk preference is on, looks at the top task's package. If a package other
 * than this app or two exempt ones is on top, it relaunches MainActivity. onDestroy clears
 * runningService so the loop ends after its current sleep, and the thread then calls stopSelf.
 */
package mibeto.roomdisplay.powerbutton;

import android.app.ActivityManager;
import android.app.Service;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;
import android.util.Log;

import mibeto.MeetingRoomSchedule.MainActivity;

import java.util.List;
import java.util.concurrent.TimeUnit;

public class KioskService extends Service {

    private static final String TAG = "Kioskservice";
    private static final long INTERVAL = TimeUnit.SECONDS.toMillis(1);
    public static boolean runningKiosk = false;

    private Thread t = null;
    private Context ctx = null;
    /**
     * Starts false and is set true only in onStartCommand; volatile so the write from onDestroy
     * reaches the worker thread.
     */
    private volatile boolean runningService = false;

    public IBinder onBind(Intent arg0) {
        // Returning null means clients cannot bind, so the service runs only through start
        // requests.
        return null;
    }

    public void onDestroy() {
        Log.i(TAG, "Stopping service 'KioskService'");
        runningService = false;
        super.onDestroy();
    }

    public int onStartCommand(Intent intent, int flags, int startId) {

        Log.i(TAG, "Starting service 'KioskService'");
        runningService = true;
        ctx = this;

        // start a thread that periodically checks if your app is in the foreground
        t = new Thread(new Runnable() {

            public void run() {
                do {
                    Log.i(TAG, "inside the thread");
                    if (runningKiosk) {
                        handleKioskMode();}
                    try {
                        Thread.sleep(INTERVAL);
                    } catch (InterruptedException e) {
                        Log.i(TAG, "Thread interrupted: 'KioskService'");
                    }
                } while (runningService);
                Log.i(TAG, "stop: 'KioskService'");
                stopSelf();

            }
        });
        t.start();
        // With START_NOT_STICKY the system does not recreate the service after killing it, so the
        // check stops until the next start request.
        return Service.START_NOT_STICKY;
    }




    private void handleKioskMode() {
        Log.i(TAG, "handleKioskMode");
            if (PrefUtils.isKioskModeActive(ctx) && isInBackground()) {
                restoreApp();
            }

    }

    private boolean isInBackground() {
        Log.i(TAG, "is in background");
        boolean ret = false;
        try {
            List<ActivityManager.RunningTaskInfo> taskInfo = ((ActivityManager) ctx.getSystemService(Context.ACTIVITY_SERVICE))
                    .getRunningTasks(1);
            // An empty task list throws here and the catch returns false, so a failed lookup never
            // triggers a relaunch.
            ComponentName componentInfo = taskInfo.get(0).topActivity;

            ret = ispackageNameCheck(componentInfo.getPackageName());
        } catch (Exception e) {
            e.printStackTrace();
            Log.i(TAG, "exc: " + e.toString());
        }
        return ret;
    }

    private boolean ispackageNameCheck(String packageName) {
        // Example: with this app's own package on top the first test is false, so the method
        // returns false and no relaunch happens.
        if (!ctx.getApplicationContext().getPackageName().equalsIgnoreCase(packageName)
                && !packageName.equalsIgnoreCase("com.google.android.googlequicksearchbox")
                && !packageName.equalsIgnoreCase("com.android.vending")) {
            return true;
            } else {
                return false;
            }
    }

    private void restoreApp() {
        Log.i(TAG, "restore app");
        Intent i = new Intent(ctx, MainActivity.class);
        // A service is not an activity, so NEW_TASK is required to start one from this context.
        i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        ctx.startActivity(i);
    }
}
