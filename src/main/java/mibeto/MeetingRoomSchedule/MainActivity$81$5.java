/*
 * Runnable that reports a malformed URL as a long toast of "Error: " plus the exception's text,
 * placed at the bottom 100 pixels up, shown only while isActivityValidForUI is true.
 */
package mibeto.MeetingRoomSchedule;

import android.view.Gravity;
import android.widget.Toast;

import java.net.MalformedURLException;

class MainActivity$81$5
	implements Runnable
{
	final MainActivity$81 outer;
	final MalformedURLException exception;

	MainActivity$81$5(MainActivity$81 outer, MalformedURLException exception)
	{
		this.outer = outer;
		this.exception = exception;
	}

	public void run()
	{
		Toast localToast = Toast.makeText(this.outer.mainActivity, "Error: " + exception.toString(), Toast.LENGTH_LONG);
		localToast.setGravity(Gravity.BOTTOM, 0, 100);
		if (this.outer.mainActivity.isActivityValidForUI()) {
			localToast.show();
		}
	}
}
