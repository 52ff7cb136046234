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
        // Check-in and release are hidden unconditionally, before the Book Room decision.
        this.readTextFile.this$0.checkIn.setVisibility(View.INVISIBLE);
        this.readTextFile.this$0.release.setVisibility(View.INVISIBLE);

        Log.d("checkinVisible : ", "line 17520 : invisible");
        Log.d("ReleaseVisible : ", "line 17520 : invisible");

        // Without a purchase in demo mode, Book Room is forced visible; when purchased it follows
        // bookroomState. Unpurchased and not demo leaves it unchanged.
        if ((this.readTextFile.this$0.bookRoomPurchased) || (!this.readTextFile.this$0.demoSelected))
        {

            if ((this.readTextFile.this$0.bookRoomPurchased) && (this.readTextFile.this$0.bookroomState))
            {
                this.readTextFile.this$0.bookRoom.setVisibility(View.VISIBLE);
                Log.d("BookRoomVisible : ", "line 17520 : visible");
            }
            else if (this.readTextFile.this$0.bookRoomPurchased)
            {
                this.readTextFile.this$0.bookRoom.setVisibility(View.INVISIBLE);
                Log.d("BookRoomVisible : ", "line 17520 : invisible");
            }
        }
        else
        {
            this.readTextFile.this$0.bookRoom.setVisibility(View.VISIBLE);
            Log.d("BookRoomVisible : ", "line 17520 : visible");
        }
        // Mirrors the button's actual visibility after this block.
        this.readTextFile.this$0.bookRoomVisible =  this.readTextFile.this$0.bookRoom.getVisibility() == View.VISIBLE;
        Log.d("BookRoomVisible : ", "line 20709 bookRoomVisible: " + this.readTextFile.this$0.bookRoomVisible);
        // Pre-check-in is cleared along with the hidden check-in button.
        this.readTextFile.this$0.mainScreenButtons.setMeetingPreCheckedIn(false);
    }
}
