/*
 * Runnable that shows a fixed long "google events" toast when isActivityValidForUI returns true.
 */
package mibeto.MeetingRoomSchedule;

import android.widget.Toast;

class MainActivity$81$2
	implements Runnable
{
	final MainActivity$81 outer;

	MainActivity$81$2(MainActivity$81 outer)
	{
		this.outer = outer;
	}

	public void run()
	{
		if (this.outer.mainActivity.isActivityValidForUI()) {
			Toast.makeText(this.outer.mainActivity, "google events ", Toast.LENGTH_LONG).show();
		}
	}
}
