/*
 * Runnable that reports an IOException as a long toast of "Error: " plus the exception's text,
 * bottom-aligned 100 pixels up, shown only while isActivityValidForUI is true.
 */
package mibeto.MeetingRoomSchedule;

import android.view.Gravity;
import android.widget.Toast;

import java.io.IOException;

class MainActivity$81$9
	implements Runnable
{
	final MainActivity$81 outer;
	final IOException exception;

	MainActivity$81$9(MainActivity$81 outer, IOException exception)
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
