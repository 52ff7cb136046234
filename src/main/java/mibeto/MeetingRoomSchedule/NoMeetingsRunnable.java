/*
 * Sets the buttons for a room with no meetings: check-in and release are always hidden, while
 * book-room depends on purchase and demo state.
 */
package mibeto.MeetingRoomSchedule;

import android.util.Log;
import android.view.View;

class NoMeetingsRunnable implements Runnable {
    final MainActivity.readtextfile readTextFile;

    NoMeetingsRunnable(MainActivity.readtextfile readTextFile) {
        this.readTextFile = readTextFile;
    }

    @Override
    public void run() {
        System.out.println("checkin logic: Both invisible No meetings");
        readTextFile.mainActivity.checkIn.setVisibility(View.INVISIBLE);
        readTextFile.mainActivity.release.setVisibility(View.INVISIBLE);

        // Unpurchased booking in demo mode shows the button, and purchased booking follows
        // bookroomState. Unpurchased booking outside demo mode matches neither branch, so
        // book-room keeps whatever visibility it already had.
        if (readTextFile.mainActivity.bookRoomPurchased == false && readTextFile.mainActivity.demoSelected) {
            readTextFile.mainActivity.bookRoom.setVisibility(View.VISIBLE);
            Log.d("BookRoomVisible : ", "line 22129 : visible");
        } else if (readTextFile.mainActivity.bookRoomPurchased) {
            if (readTextFile.mainActivity.bookroomState) {
                readTextFile.mainActivity.bookRoom.setVisibility(View.VISIBLE);
                Log.d("BookRoomVisible : ", "line 22129 : visible");
            } else {
                readTextFile.mainActivity.bookRoom.setVisibility(View.INVISIBLE);
                Log.d("BookRoomVisible : ", "line 22129 : invisible");
            }
        }

        Log.d("checkinVisible : ", "line 22129 : invisible");
        Log.d("ReleaseVisible : ", "line 12241 : invisible");
    }
}
