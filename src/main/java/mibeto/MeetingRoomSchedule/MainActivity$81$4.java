/*
 * Runnable that shows a fixed long "exchange events" toast when isActivityValidForUI returns true.
 */
package mibeto.MeetingRoomSchedule;

import android.widget.Toast;

class MainActivity$81$4
	implements Runnable
{
	final MainActivity$81 outer;

	MainActivity$81$4(MainActivity$81 outer)
	{
		this.outer = outer;
	}

	public void run()
	{
		if (this.outer.mainActivity.isActivityValidForUI()) {
			Toast.makeText(this.outer.mainActivity, "exchange events ", Toast.LENGTH_LONG).show();
		}
	}
}
