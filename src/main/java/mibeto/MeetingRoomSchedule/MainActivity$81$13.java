/*
 * Runnable that shows a long toast of a fixed prefix directly followed by the exception's text,
 * only while isActivityValidForUI is true.
 */
package mibeto.MeetingRoomSchedule;

import android.widget.Toast;

class MainActivity$81$13
	implements Runnable
{
	final MainActivity$81 outer;
	final Exception exception;

	MainActivity$81$13(MainActivity$81 outer, Exception exception)
	{
		this.outer = outer;
		this.exception = exception;
	}

	public void run()
	{
		if (this.outer.mainActivity.isActivityValidForUI())
			Toast.makeText(this.outer.mainActivity, "error 11180" + exception.toString(), Toast.LENGTH_LONG).show();
	}
}
