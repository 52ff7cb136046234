/*
 * AsyncTask that sends one mail through MailGunAtteendees on a background thread, from five
 * execute arguments passed as strings in order. The message is created before it is sent, and the
 * UI-thread callbacks do nothing.
 */
package mibeto.MeetingRoomSchedule;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;
import android.util.Log;

class SendMailGunTaskAttendees extends AsyncTask<Object, Object, Object> {
    private Context context;
    private Activity sendMailActivity;
    private ProgressDialog statusDialog;

    public SendMailGunTaskAttendees(Activity activity) {
        sendMailActivity = activity;
    }

    @Override
    protected void onPreExecute() {
    }

    @Override
    protected Object doInBackground(Object... args) {
        try {
            // A missing or null argument throws inside the try, so it is logged and reported like
            // a failed send.
            MailGunAtteendees androidEmail = new MailGunAtteendees(args[0].toString(),
                    args[1].toString(), args[2].toString(),
                    args[3].toString(), args[4].toString());
            androidEmail.createEmailMessage();
            androidEmail.sendEmail();
        } catch (Exception e) {
            // Errors are logged and go to onProgressUpdate, which does nothing. The task always returns null.
            Log.e("SendMailGunTaskAttendees", "Sending mail failed", e);
            publishProgress(e.getMessage());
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
