/*
 * Reacts to a connection exception. Once the activity's googleConnectionLostException count is
 * above 3, it shows a toast: the raw exception text when Toggle.toggle_Debug is on, otherwise the
 * activity's googleConnectionLost message. Outside debug mode, "Connection reset by peer" errors
 * are never toasted; they are recorded in preferences instead, as is any exception while the count
 * is 3 or below.
 */
package mibeto.MeetingRoomSchedule;

import android.content.SharedPreferences;
import android.view.Gravity;
import android.widget.Toast;

import java.util.Date;

class ConnectionErrorRunnable implements Runnable {
    final MainActivity.readtextfile readTextFile;
    final Exception exception;
    final SharedPreferences.Editor editor;

    ConnectionErrorRunnable(MainActivity.readtextfile readTextFile, Exception exception, SharedPreferences.Editor editor) {
        this.readTextFile = readTextFile;
        this.exception = exception;
        this.editor = editor;
    }

    @Override
    public void run() {
        if (Toggle.toggle_Debug && readTextFile.mainActivity.googleConnectionLostException > 3) {
            Toast toast;
            toast = Toast.makeText(readTextFile.mainActivity, "Exception : " + exception.toString(), Toast.LENGTH_LONG);
            // Anchors the toast at the bottom, lifted 100 pixels; it is only shown while
            // isActivityValidForUI reports the activity can take UI.
            toast.setGravity(Gravity.BOTTOM, 0, 100);
            if (readTextFile.mainActivity.isActivityValidForUI())
                toast.show();
        } else {
            if (!exception.toString().contains("Connection reset by peer") && readTextFile.mainActivity.googleConnectionLostException > 3) {
                Toast toast;
                toast = Toast.makeText(readTextFile.mainActivity, readTextFile.mainActivity.googleConnectionLost, Toast.LENGTH_LONG);
                toast.setGravity(Gravity.BOTTOM, 0, 100);
                if (readTextFile.mainActivity.isActivityValidForUI())
                    toast.show();
            } else {
                // Saves the exception text and the current date under a key ending in the counter
                // while the counter is 10 or below. Example: counter 10 writes the key ending in
                // 10 and becomes 11; the next call only resets the counter to 1 without writing,
                // and the call after that overwrites the key ending in 1.
                if(readTextFile.mainActivity.connResetErrorCounterGoogle<=10) {
                    editor.putString("dumpFileConnResetCounterGoogle"+readTextFile.mainActivity.connResetErrorCounterGoogle, exception + " " + new Date());
                    editor.apply();
                    readTextFile.mainActivity.connResetErrorCounterGoogle++;
                } else {
                    readTextFile.mainActivity.connResetErrorCounterGoogle = 1;
                }
            }
        }
    }
}
