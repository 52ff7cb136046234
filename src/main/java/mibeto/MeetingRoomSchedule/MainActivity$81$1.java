/*
 * Background thread that reads the Google Calendar client from the activity and the stored Google
 * sync state string, then runs the outer object's Google sync-item check with both.
 */
package mibeto.MeetingRoomSchedule;

import android.util.Log;

import com.google.api.services.calendar.Calendar;

class MainActivity$81$1
	extends Thread
{
	final MainActivity$81 outer;

	MainActivity$81$1(MainActivity$81 outer)
	{
		super();
		this.outer = outer;
	}

	public void run()
	{
		super.run();
		Log.d("qrcodeToEvents", "checkGoogleSyncItemsThread ");

		Calendar localCalendar = this.outer.mainActivity.GoogleService;

		// An absent preference yields the empty string, not null.
		String checkGoogleSyncItemsState = this.outer.sharedPreferences.getString("checkGoogleSyncItemsState", "");

		this.outer.checkGoogleSyncItems(localCalendar, checkGoogleSyncItemsState);
	}
}
