/*
 * Reports whether the device has a usable network connection. From API level M it checks the
 * active network's capabilities and counts the network only if the system has validated it. Before
 * that, it accepts an active network that is connected and is mobile, Wi-Fi, VPN or Ethernet. Any
 * exception is printed and the result stays false.
 */
package mibeto.MeetingRoomSchedule;

import android.app.Application;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;
import android.net.NetworkInfo;
import android.os.Build;
import android.util.Log;

public class chkInternetConn extends Application {

	public boolean isConnected(final Context context){
		boolean reachable = false;
		ConnectivityManager connectMan;
		try {
			connectMan = (ConnectivityManager) context
					.getSystemService(Context.CONNECTIVITY_SERVICE);

			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
				Network activeNetwork = connectMan.getActiveNetwork();
				NetworkCapabilities strength = connectMan
						.getNetworkCapabilities(activeNetwork);

				// A validated network has been confirmed by the system to reach the internet, so a
				// link held by a captive portal counts as unreachable.
				if (strength != null && strength.hasCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED)) {
					reachable = true;
				} else {
					reachable = false;
				}
				Log.d("internet", "Build.VERSION.SDK_INT >= Build.VERSION_CODES.M reachable: " + reachable );
			} else {
				// Code to run on pre Marshmallow devices
				NetworkInfo activeNetwork = connectMan.getActiveNetworkInfo();

				reachable = activeNetwork != null
						&& activeNetwork.isConnected() &&
						(activeNetwork.getType() == ConnectivityManager.TYPE_MOBILE
								|| activeNetwork.getType() == ConnectivityManager.TYPE_WIFI
								|| activeNetwork.getType() == ConnectivityManager.TYPE_VPN
								|| activeNetwork.getType() == ConnectivityManager.TYPE_ETHERNET);
				Log.d("internet", "Build.VERSION.SDK_INT < Build.VERSION_CODES.M reachable: " + reachable );

			}
			
			}catch (Exception e) {
			e.printStackTrace();
		}
			if (reachable)
				return true;
				
			else
				return false;
		
		
	}
	
	
	
	
}
