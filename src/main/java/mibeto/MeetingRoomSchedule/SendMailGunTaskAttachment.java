/*
 * AsyncTask that sends one mail through MailGunAttachment on a background thread. execute takes
 * seven arguments, converted with toString and passed in order; the message is then built and
 * sent. The UI-thread callbacks are empty, so the returned exception or null is not acted on here.
 */
package mibeto.MeetingRoomSchedule;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;
import android.util.Log;

class SendMailGunTaskAttachment extends AsyncTask<Object, Object, Object> {
    private Context context;
    private Activity sendMailActivity;
    private ProgressDialog statusDialog;

    public SendMailGunTaskAttachment(Activity activity) {
        sendMailActivity = activity;
    }

    @Override
    protected void onPreExecute() {
    }

    @Override
    protected Object doInBackground(Object... args) {
        try {
            // Fewer than seven arguments, or a null one, fails inside the try and is handled like
            // a send failure.
            MailGunAttachment androidEmail = new MailGunAttachment(args[0].toString(),
                    args[1].toString(), args[2].toString(),
                    args[3].toString(), args[4].toString(),
                    args[5].toString(), args[6].toString());
            androidEmail.createEmailMessage();
            androidEmail.sendEmail();
        } catch (Exception e) {
            // Errors go to the empty onProgressUpdate and to an error log. The task returns the
            // exception, or null when the mail was sent.
            publishProgress(e.getMessage());
            Log.e("eventsLog : ", e.toString(), e);
            return e;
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
