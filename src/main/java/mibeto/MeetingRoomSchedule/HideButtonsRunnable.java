/*
 * Hides the check-in, book-room and release buttons together. INVISIBLE keeps their layout space,
 * and their enabled state is left unchanged. Views are touched, so this must run on the thread
 * that owns them.
 */
package mibeto.MeetingRoomSchedule;

import android.util.Log;
import android.view.View;

class HideButtonsRunnable implements Runnable {
    final MainActivity.readtextfile readTextFile;

    HideButtonsRunnable(MainActivity.readtextfile readTextFile) {
        this.readTextFile = readTextFile;
    }

    @Override
    public void run() {
        readTextFile.mainActivity.checkIn.setVisibility(View.INVISIBLE);
        readTextFile.mainActivity.bookRoom.setVisibility(View.INVISIBLE);
        readTextFile.mainActivity.release.setVisibility(View.INVISIBLE);
        Log.d("ReleaseVisible : ", "line 18909 : invisible");
        Log.d("checkinVisible : ", "line 18909 : invisible");
        Log.d("BookRoomVisible : ", "line 18909 : invisible");
    }
}
