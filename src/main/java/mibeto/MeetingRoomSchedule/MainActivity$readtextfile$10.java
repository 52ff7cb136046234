package mibeto.MeetingRoomSchedule;

import android.util.Log;
import android.view.View;

class MainActivity$readtextfile$10
    implements Runnable
{
    final MainActivity.readtextfile readTextFile;

    MainActivity$readtextfile$10(MainActivity.readtextfile readtextfile)
    {
        this.readTextFile = readtextfile;
    }

    public void run()
    {


        // Does nothing while check-in is visible.
        if (!this.readTextFile.this$0.checkin_visible)
        {

            // Without a purchase in demo mode, Book Room is forced visible; when purchased it
            // follows bookroomState. Unpurchased and not demo leaves it unchanged.
            if ((this.readTextFile.this$0.bookRoomPurchased) || (!this.readTextFile.this$0.demoSelected))
            {

                if ((this.readTextFile.this$0.bookRoomPurchased) && (this.readTextFile.this$0.bookroomState))
                {
                    this.readTextFile.this$0.bookRoom.setVisibility(View.VISIBLE);
                    Log.d("BookRoomVisible : ", "line 18959 : visible");
                }
                else if (this.readTextFile.this$0.bookRoomPurchased)
                {
                    this.readTextFile.this$0.bookRoom.setVisibility(View.INVISIBLE);
                    Log.d("BookRoomVisible : ", "line 18959 : invisible");
                }
            }
            else
            {
                this.readTextFile.this$0.bookRoom.setVisibility(View.VISIBLE);
                Log.d("BookRoomVisible : ", "line 18959 : visible");
            }
            Log.d("BookRoomVisible : ", "line 18959 : visible");
            Log.d("BRvisibility", "checkin" + this.readTextFile.this$0.checkin_visible.toString());
            // Mirrors the button's actual visibility after this block.
            this.readTextFile.this$0.bookRoomVisible =  this.readTextFile.this$0.bookRoom.getVisibility() == View.VISIBLE;
        }
    }
}
