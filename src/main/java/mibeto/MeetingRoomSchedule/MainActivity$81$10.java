/*
 * Runnable that builds a long toast with the activity's server-connection-lost text, places it at
 * the bottom 100 pixels up, and shows it only while isActivityValidForUI is true.
 */
package mibeto.MeetingRoomSchedule;

import android.view.Gravity;
import android.widget.Toast;

class MainActivity$81$10
	implements Runnable
{
	final MainActivity$81 outer;

	MainActivity$81$10(MainActivity$81 outer)
	{
		this.outer = outer;
	}

	public void run()
	{
		Toast localToast = Toast.makeText(this.outer.mainActivity, this.outer.mainActivity.serverConnectionLost, Toast.LENGTH_LONG);
		localToast.setGravity(Gravity.BOTTOM, 0, 100);
		if (this.outer.mainActivity.isActivityValidForUI()) {
			localToast.show();
		}
	}
}
