/*
 * Background thread that takes the Exchange service from a static MainActivity field and the
 * stored Exchange sync state string, runs the outer object's Exchange sync-item check with both,
 * then logs.
 */
package mibeto.MeetingRoomSchedule;

import android.util.Log;

class MainActivity$81$3
	extends Thread
{
	final MainActivity$81 outer;

	MainActivity$81$3(MainActivity$81 outer)
	{
		super();
		this.outer = outer;
	}

	public void run()
	{
		super.run();

		com.syterel.exchange.Service localExchService = MainActivity.ExchangeService;

		String checkExchangeSyncItemsState = this.outer.sharedPreferences.getString("checkExchangeSyncItemsState", "");

		this.outer.checkExchangeSyncItems(localExchService, checkExchangeSyncItemsState);

		Log.d("qrcodeToEvents", "checkExchangeSyncItemsThread ");
	}
}
