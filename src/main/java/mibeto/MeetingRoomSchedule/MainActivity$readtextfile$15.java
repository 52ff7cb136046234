/*
 * Runnable that shows a long toast with a fixed Exchange prefix followed by the exception's text,
 * only while isActivityValidForUI returns true, at the default toast position.
 */
package mibeto.MeetingRoomSchedule;

import android.widget.Toast;

class MainActivity$readtextfile$15
    implements Runnable
{
    final MainActivity.readtextfile readTextFile;
    final Exception exception;

    MainActivity$readtextfile$15(
            MainActivity.readtextfile readtextfile,
            Exception exception)
    {
        this.readTextFile = readtextfile;
        this.exception = exception;
    }

    public void run()
    {
        if (this.readTextFile.mainActivity.isActivityValidForUI())
            Toast.makeText(this.readTextFile.mainActivity, "exchange exception " + exception.toString(), Toast.LENGTH_LONG).show();
    }
}
