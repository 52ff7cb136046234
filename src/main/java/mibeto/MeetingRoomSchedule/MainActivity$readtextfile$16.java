/*
 * Runnable for a general Exchange exception: in debug mode it shows the exception text in a
 * bottom-aligned toast; otherwise, once exchangeConnectionLostException exceeds 3, it builds the
 * connection-lost toast.
 */
package mibeto.MeetingRoomSchedule;

import android.view.Gravity;
import android.widget.Toast;

import mibeto.Constants.Constants;

class MainActivity$readtextfile$16
    implements Runnable
{
    final MainActivity.readtextfile readTextFile;
    final Exception exception;

    MainActivity$readtextfile$16(
            MainActivity.readtextfile readtextfile,
            Exception exception)
    {
        this.readTextFile = readtextfile;
        this.exception = exception;
    }

    public void run()
    {
        // Debug mode takes priority, so the counter check below runs only when Toggle.toggle_Debug
        // is false.
        if (Toggle.toggle_Debug)
        {
            Toast localToast2 = Toast.makeText(this.readTextFile.mainActivity, "reachable : exchange current meetings service exp : " + exception.toString(), Toast.LENGTH_LONG);
            localToast2.setGravity(Gravity.BOTTOM, 0, 100);
            if (this.readTextFile.mainActivity.isActivityValidForUI()) {
                localToast2.show();
            }
        }
        else if (this.readTextFile.mainActivity.exchangeConnectionLostException > 3)
        {
            Toast localToast1 = Toast.makeText(this.readTextFile.mainActivity, Constants.MSconnectionLost, Toast.LENGTH_LONG);
            localToast1.setGravity(Gravity.BOTTOM, 0, 100);
        }
    }
}
