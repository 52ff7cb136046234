/*
 * AsyncTask that sends one mail through MailGun on a background thread, from five execute
 * arguments passed as strings in order. The message is built before sending, and the UI-thread
 * callbacks are empty.
 */
package mibeto.MeetingRoomSchedule;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;
import android.util.Log;

class SendMailGunTask extends AsyncTask<Object, Object, Object> {
    private Context context;
    private Activity sendMailActivity;
    private ProgressDialog statusDialog;

    public SendMailGunTask(Activity activity) {
        sendMailActivity = activity;
    }

    @Override
    protected void onPreExecute() {
    }

    @Override
    protected Object doInBackground(Object... args) {
        try {
            Log.i("SendMailTask", "About to instantiate Mail...");
            MailGun htmlSender = new MailGun(args[0].toString(), args[1].toString(), args[2].toString(), args[3]
                        .toString(), args[4].toString());
            htmlSender.createEmailMessage();
            htmlSender.sendEmail();
        } catch (Exception e) {
            // Any failure, including missing or null arguments, is only logged. The task returns
            // null either way, so its result does not tell success from failure.
            Log.e("SendMailTask",e.getMessage(), e);
        }
        return null;
    }

    @Override
    public void onProgressUpdate(Object... values) {
    }

    @Override
    public void onPostExecute(Object result) {
    }
}
