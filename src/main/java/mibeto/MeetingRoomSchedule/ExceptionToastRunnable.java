/*
 * Shows a long toast with the exception text prefixed by "Google exception ", skipped when
 * isActivityValidForUI returns false.
 */
package mibeto.MeetingRoomSchedule;

import android.widget.Toast;

class ExceptionToastRunnable implements Runnable {
    final MainActivity.readtextfile readTextFile;
    final Exception exception;

    ExceptionToastRunnable(MainActivity.readtextfile readTextFile, Exception exception) {
        this.readTextFile = readTextFile;
        this.exception = exception;
    }

    @Override
    public void run() {
        if (readTextFile.mainActivity.isActivityValidForUI()) {
            Toast.makeText(readTextFile.mainActivity, "Google exception " + exception.toString(), Toast.LENGTH_LONG).show();
        }
    }
}
