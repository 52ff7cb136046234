package mibeto.Feedback;

import android.app.Activity;
import android.view.Gravity;
import android.widget.Toast;

/**
 * Shows one message to the user as a long toast near the bottom of the given activity's screen.
 * Set the activity and the message, then call showToastMessage; it may be called from any thread,
 * since the toast is posted to the activity's UI thread.
 */
public class ToastMessage {

    private Activity activity;
    private String message = "";

    public void setActivity(Activity activity) {
        this.activity = activity;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void showToastMessage() {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Toast custom_toast = Toast.makeText(activity.getApplicationContext(), message, Toast.LENGTH_LONG);
                custom_toast.setGravity(Gravity.BOTTOM, 0, 100);
                custom_toast.show();
            }
        });
    }
}
