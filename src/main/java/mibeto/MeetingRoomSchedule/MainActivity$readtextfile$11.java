/*
 * Runnable that shows the book-room button when checkin_visible is false and either demo mode is
 * on without a purchase, or bookroomState and Toggle.toggle_BookRoom are both set; it never hides
 * the button.
 */
package mibeto.MeetingRoomSchedule;

import android.util.Log;
import android.view.View;

class MainActivity$readtextfile$11
    implements Runnable
{
    final MainActivity.readtextfile readTextFile;

    MainActivity$readtextfile$11(MainActivity.readtextfile readtextfile)
    {
        this.readTextFile = readtextfile;
    }

    public void run()
    {
        if (   ((!this.readTextFile.mainActivity.bookRoomPurchased) && (this.readTextFile.mainActivity.demoSelected) && (!this.readTextFile.mainActivity.checkin_visible))
        || ( (this.readTextFile.mainActivity.bookroomState) && (Toggle.toggle_BookRoom) && (!this.readTextFile.mainActivity.checkin_visible))){

            this.readTextFile.mainActivity.bookRoom.setVisibility(View.VISIBLE);

            Log.d("BRvisibility", "11");


        // This is reached only inside the show branch, so bookRoomVisible copies
        // bookRoomNowVisible rather than the visibility just set, and it stays untouched
        // otherwise.
        if (!this.readTextFile.mainActivity.bookRoomNowVisible){

            this.readTextFile.mainActivity.bookRoomVisible =  false;
        }
        else
        {
            this.readTextFile.mainActivity.bookRoomVisible =  true;
        }
            Log.d("BookRoomVisible : ", "bookRoomNowVisible line 12285 : " + this.readTextFile.mainActivity.bookRoomNowVisible);
            Log.d("BookRoomVisible : ", "bookRoomVisible line 12285 : " + this.readTextFile.mainActivity.bookRoomVisible);

        }
    }
}
