/*
 * Keeps the app's own screen in front while kiosk mode is on, run as a scheduled job. onStartJob
 * starts a worker thread that wakes about once a second. When the static runningKiosk flag and the
 * stored kiosk preference from PrefUtils are both true, it reads the package of the top running
 * task and relaunches MainActivity if that package is neither this app nor one of two exempt
 * packages. The loop repeats until onStopJob clears runningJobService; the thread then calls
 * jobFinished without asking for a reschedule.
 */
package mibeto.roomdisplay.powerbutton;

import android.app.ActivityManager;
import android.app.job.JobParameters;
import android.app.job.JobService;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import mibeto.MeetingRoomSchedule.MainActivity;

import java.util.List;
import java.util.concurrent.TimeUnit;

public class KioskJobService extends JobService {
    private static final String TAG = "Kioskservice";
    private static final long INTERVAL = TimeUnit.SECONDS.toMillis(1);
    /**
     * Public and static, so it can be switched without a reference to the service; while it is
     * false the thread keeps looping but skips every check.
     */
    public static boolean runningKiosk = false;

    private Thread t = null;
    private Context ctx = null;

    /**
     * Volatile so the write made in onStopJob is seen by the worker thread's loop condition.
     */
    volatile boolean runningJobService = true;

    public boolean onStartJob(JobParameters params) {
        Log.i(TAG, "on start  Job KioskService");
        ctx = this;
        t = new Thread(new Runnable() {

            public void run() {
                do {
                     if (runningKiosk) {
                        handleKioskMode();}
                    try {
                        Thread.sleep(INTERVAL);
                    } catch (InterruptedException e) {
                        Log.i(TAG, "Thread interrupted: 'KioskService'");
                    }
                } while (runningJobService);
                Log.i(TAG, "job finished");
                jobFinished(params, false);
            }
        });
        t.start();
        // True tells the scheduler the work goes on in the thread, so the job stays active until
        // jobFinished is called.
        return true;
    }



    private void handleKioskMode() {

            if (PrefUtils.isKioskModeActive(ctx) && isInBackground()) {
                restoreApp();
            }

    }

    private boolean isInBackground() {
        boolean ret = false;
        try {
            List<ActivityManager.RunningTaskInfo> taskInfo = ((ActivityManager) ctx.getSystemService(Context.ACTIVITY_SERVICE))
                    .getRunningTasks(1);
            Log.i(TAG, "taskinfo: " + taskInfo.toString());
            // Only one task was requested, so index 0 is the foreground one; an empty list or any
            // other failure falls into the catch and yields false, so nothing is relaunched.
            ComponentName componentInfo = taskInfo.get(0).topActivity;
            Log.i(TAG, "componentInfo: " + componentInfo.toString());
            Log.i(TAG, "componentInfo.getPackageName(): " + componentInfo.getPackageName());

            ret = ispackageNameCheck(componentInfo.getPackageName());
        } catch (Exception e) {
            e.printStackTrace();
            Log.i(TAG, "exc: " + e.toString());
        }
        return ret;
    }

    private boolean ispackageNameCheck(String packageName) {
        // Returns true only for a foreign package on top, compared ignoring case; with this app's
        // own package on top the first test fails and the result is false.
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
        i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        ctx.startActivity(i);
    }
    @Override
    public boolean onStopJob(JobParameters params) {
        Log.i(TAG, "on stop job");
        runningJobService = false;
        // False means the scheduler does not retry the job after this stop.
        return false;
    }
}
