/*
 * Sends one e-mail off the UI thread: doInBackground builds an EMail from the string forms of its
 * first five arguments, creates the message and sends it, and any exception's message goes through
 * publishProgress to onProgressUpdate, which shows it as a long toast on the activity. Nothing is
 * returned and onPostExecute does nothing.
 */
package mibeto.MeetingRoomSchedule;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;
import android.widget.Toast;

/**
 * Background task that builds and sends an e-mail from the given arguments
 */
@SuppressWarnings("rawtypes")
public class SendMailTask extends AsyncTask {

    @SuppressWarnings("unused")
    private ProgressDialog statusDialog;
    private Activity sendMailActivity;

    @SuppressWarnings({"unused", "FieldCanBeLocal"})
    private Context context;

    /**
     * The activity is used only to show errors; sending needs nothing from it.
     */
    public SendMailTask(Activity activity) {
        sendMailActivity = activity;
    }

    protected void onPreExecute() {

    }

    @Override
    protected Object doInBackground(Object... args) {
        try {

            // Fewer than five arguments, or a null one, throws here and is reported like a failed
            // send.
            EMail sendMail = new EMail(args[0].toString(), args[1].toString(),
                    args[2].toString(), args[3].toString(), args[4].toString());
            sendMail.createEmailMessage();
            sendMail.sendEmail();

        } catch (Exception e) {
            // The toast has to be shown on the UI thread, which is where onProgressUpdate runs.
            publishProgress(e.getMessage());
        }
        return null;
    }

    @Override
    public void onProgressUpdate(Object... values) {
        Toast.makeText(sendMailActivity, "Sending mail failed: " + values[0], Toast.LENGTH_LONG).show();
    }

    @Override
    public void onPostExecute(Object result) {

    }

}
