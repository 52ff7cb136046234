/*
 * AsyncTask that sends one mail through GMail on a background thread. execute takes five
 * arguments, whose toString values go to the GMail constructor in order; the message is then built
 * and sent. The pre, progress and post callbacks do nothing.
 */
package mibeto.MeetingRoomSchedule;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;

class SendGMailTask extends AsyncTask<Object, Object, Object> {
    private Context context;
    private Activity sendMailActivity;
    private ProgressDialog statusDialog;

    public SendGMailTask(Activity activity) {
        sendMailActivity = activity;
    }

    @Override
    protected void onPreExecute() {
    }

    @Override
    protected Object doInBackground(Object... args) {
        try {
            // Fewer than five arguments, or a null one, throws inside the try and is returned the
            // same way as a send failure.
            GMail androidEmail = new GMail(args[0].toString(),
                    args[1].toString(), args[2].toString(), args[3]
                    .toString(), args[4].toString());
            androidEmail.createEmailMessage();
            androidEmail.sendEmail();
        } catch (Exception e) {
            // Errors are passed to onProgressUpdate, which does nothing. On failure the task
            // returns the exception; on success it returns null.
            publishProgress(e.getMessage());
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
