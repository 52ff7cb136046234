/*
 * Runnable that handles an Exchange ServiceException in one of three ways. In debug mode it shows
 * the exception text in a toast. If the text contains a connection reset, or
 * exchangeConnectionLostException is at most 3, it stores a timestamped error in SharedPreferences
 * instead. Otherwise it builds the connection-lost toast.
 */
package mibeto.MeetingRoomSchedule;

import android.content.SharedPreferences;
import android.view.Gravity;
import android.widget.Toast;

import com.syterel.exchange.ServiceException;

import mibeto.Constants.Constants;

import java.util.Date;

class MainActivity$readtextfile$13
    implements Runnable
{
    final MainActivity.readtextfile readTextFile;
    final ServiceException serviceException;
    final SharedPreferences.Editor editor;

    MainActivity$readtextfile$13(
            MainActivity.readtextfile readtextfile,
            ServiceException serviceException,
            SharedPreferences.Editor editor)
    {
        this.readTextFile = readtextfile;
        this.serviceException = serviceException;
        this.editor = editor;
    }

    public void run()
    {
        // Debug mode takes priority, so nothing is recorded while it is on.
        if (Toggle.toggle_Debug)
        {
            Toast localToast2 = Toast.makeText(this.readTextFile.mainActivity, "reachable : exchange current meetings service exp : " + serviceException.toString(), Toast.LENGTH_LONG);
            localToast2.setGravity(Gravity.BOTTOM, 0, 100);
            if (this.readTextFile.mainActivity.isActivityValidForUI()) {
                localToast2.show();
            }
        }
        else if ((serviceException.toString().contains("Connection reset by peer")) || (this.readTextFile.mainActivity.exchangeConnectionLostException <= 3))
        {
            // stores the error in a rotating set of preference slots
            if (this.readTextFile.mainActivity.connResetErrorCounterExcCurr <= 10)
            {
                // For example, counter 3 writes key dumpFileConnResetExcCurr3, holding the
                // exception text, a space and Date.toString, and then moves the counter to 4.
                editor.putString("dumpFileConnResetExcCurr" + this.readTextFile.mainActivity.connResetErrorCounterExcCurr, String.valueOf(serviceException) + " " + new Date());

                // apply saves asynchronously, once for each recorded error.
                editor.apply();

                MainActivity activity = this.readTextFile.mainActivity;
                activity.connResetErrorCounterExcCurr += 1;
            }
            else
            {
                // Reached at 11: the counter resets to 1 and this error is not written, so the
                // next error goes to slot 1.
                this.readTextFile.mainActivity.connResetErrorCounterExcCurr = 1;
            }
        }
        else
        {
            Toast localToast1 = Toast.makeText(this.readTextFile.mainActivity, Constants.MSconnectionLost, Toast.LENGTH_LONG);
            localToast1.setGravity(Gravity.BOTTOM, 0, 100);
        }
    }
}
