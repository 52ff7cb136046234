/*
 * Runnable that acts only when the connection type equals "google", ignoring case, and turns the
 * exception's text into a user message with the stored GoogleUser name appended on a new line.
 */
package mibeto.MeetingRoomSchedule;

import android.widget.Toast;

class MainActivity$81$12
	implements Runnable
{
	final MainActivity$81 outer;
	final Exception exception;

	MainActivity$81$12(MainActivity$81 outer, Exception exception)
	{
		this.outer = outer;
		this.exception = exception;
	}

	public void run()
	{
		if (this.outer.connectionType.equalsIgnoreCase("google")) {
			// Matching is on the exception's toString text, so different message wording shows no
			// toast.
			if (exception.toString().contains("the name must not be empty: null")) {
				if (this.outer.mainActivity.isActivityValidForUI()) {
					Toast.makeText(this.outer.mainActivity, this.outer.mainActivity.alertErrorMessageForNoGoogleAcc + "\n" + this.outer.sharedPreferences.getString("GoogleUser", ""), Toast.LENGTH_LONG).show();
				}
			}
			// This test is independent of the one above, so an exception whose text matches both
			// shows two toasts; an absent GoogleUser appends an empty line.
			if (((exception.toString().contains("UserRecoverableAuthIOException")) || (exception.toString().contains("GoogleAuthException"))) && (this.outer.mainActivity.isActivityValidForUI())) {
				Toast.makeText(this.outer.mainActivity, this.outer.mainActivity.alertErrorMessageReconfigureGoogle + "\n" + this.outer.sharedPreferences.getString("GoogleUser", ""), Toast.LENGTH_LONG).show();
			}
		}
	}
}
