/*
 * Runnable that shows the Exchange connection-lost toast, bottom-aligned 100 pixels up, only when
 * exchangeConnectionLostException exceeds 3 and isActivityValidForUI is true.
 */
package mibeto.MeetingRoomSchedule;

import android.view.Gravity;
import android.widget.Toast;

import mibeto.Constants.Constants;

class MainActivity$readtextfile$14
    implements Runnable
{
    final MainActivity.readtextfile readTextFile;

    MainActivity$readtextfile$14(
            MainActivity.readtextfile readtextfile)
    {
        this.readTextFile = readtextfile;
    }

    public void run()
    {
        // At 3 or below nothing happens; a value of 4 shows the toast.
        if (this.readTextFile.mainActivity.exchangeConnectionLostException > 3)
        {
            Toast localToast = Toast.makeText(this.readTextFile.mainActivity, Constants.MSconnectionLost, Toast.LENGTH_LONG);
            localToast.setGravity(Gravity.BOTTOM, 0, 100);
            if (this.readTextFile.mainActivity.isActivityValidForUI()) {
                localToast.show();
            }
        }
    }
}
