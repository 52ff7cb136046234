/*
 * Runnable that shows a long toast with a fixed Exchange prefix and the ServiceException text,
 * only while isActivityValidForUI is true.
 */
package mibeto.MeetingRoomSchedule;

import android.widget.Toast;

import com.syterel.exchange.ServiceException;

class MainActivity$readtextfile$12
    implements Runnable
{
    final MainActivity.readtextfile readTextFile;
    final ServiceException serviceException;

    MainActivity$readtextfile$12(
            MainActivity.readtextfile readtextfile,
            ServiceException serviceException)
    {
        this.readTextFile = readtextfile;
        this.serviceException = serviceException;
    }

    public void run()
    {
        // No gravity is set, so the toast uses the default position.
        if (this.readTextFile.mainActivity.isActivityValidForUI())
            Toast.makeText(this.readTextFile.mainActivity, "exchange service exception " + serviceException.toString(), Toast.LENGTH_LONG).show();
    }
}
