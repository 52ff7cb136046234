/*
 * Runnable that hides check-in and release, then sets the book-room button's visibility from the
 * purchase, bookroomState and demo flags, records the outcome in bookRoomVisible, and clears the
 * pre-checked-in state.
 */
package mibeto.MeetingRoomSchedule;

import android.util.Log;
import android.view.View;

class MainActivity$readtextfile$3
    implements Runnable
{
    final MainActivity.readtextfile readTextFile;

    MainActivity$readtextfile$3(
            MainActivity.readtextfile readtextfile)
    {
        this.readTextFile = readtextfile;
    }

    public void run()
    {
        // These are hidden first and unconditionally, unlike readtextfile$10, which acts only when
        // checkin_visible is false.
        this.readTextFile.mainActivity.checkIn.setVisibility(View.INVISIBLE);
        this.readTextFile.mainActivity.release.setVisibility(View.INVISIBLE);

        Log.d("checkinVisible : ", "line 17520 : invisible");
        Log.d("ReleaseVisible : ", "line 17520 : invisible");

        // This is the same decision as in readtextfile$10: purchased with bookroomState shows the
        // button, purchased without it hides the button, and neither purchased nor demo leaves the
        // button as it was, for example still visible from an earlier pass.
        if ((this.readTextFile.mainActivity.bookRoomPurchased) || (!this.readTextFile.mainActivity.demoSelected))
        {

            if ((this.readTextFile.mainActivity.bookRoomPurchased) && (this.readTextFile.mainActivity.bookroomState))
            {
                this.readTextFile.mainActivity.bookRoom.setVisibility(View.VISIBLE);
                Log.d("BookRoomVisible : ", "line 17520 : visible");
            }
            else if (this.readTextFile.mainActivity.bookRoomPurchased)
            {
                this.readTextFile.mainActivity.bookRoom.setVisibility(View.INVISIBLE);
                Log.d("BookRoomVisible : ", "line 17520 : invisible");
            }
        }
        else
        {
            this.readTextFile.mainActivity.bookRoom.setVisibility(View.VISIBLE);
            Log.d("BookRoomVisible : ", "line 17520 : visible");
        }
        // Mirrors the button's actual visibility after this block.
        this.readTextFile.mainActivity.bookRoomVisible =  this.readTextFile.mainActivity.bookRoom.getVisibility() == View.VISIBLE;
        Log.d("BookRoomVisible : ", "line 20709 bookRoomVisible: " + this.readTextFile.mainActivity.bookRoomVisible);
        // This runs after bookRoomVisible is recorded, so the pre-checked-in flag is cleared on
        // every run whatever the button state.
        this.readTextFile.mainActivity.mainScreenButtons.setMeetingPreCheckedIn(false);
    }
}
