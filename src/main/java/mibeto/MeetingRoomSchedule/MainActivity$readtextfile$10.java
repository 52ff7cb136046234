/*
 * Runnable that acts only when checkin_visible is false: it decides whether the book-room button
 * shows and then records the resulting visibility in bookRoomVisible.
 */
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


        // checkin_visible is a Boolean object, because its toString is called below, so it must be
        // non-null for this unboxing.
        if (!this.readTextFile.mainActivity.checkin_visible)
        {

            // Cases: purchased with bookroomState gives VISIBLE; purchased without bookroomState
            // gives INVISIBLE; not purchased and not demo leaves the visibility unchanged; not
            // purchased but demo gives VISIBLE.
            if ((this.readTextFile.mainActivity.bookRoomPurchased) || (!this.readTextFile.mainActivity.demoSelected))
            {

                if ((this.readTextFile.mainActivity.bookRoomPurchased) && (this.readTextFile.mainActivity.bookroomState))
                {
                    this.readTextFile.mainActivity.bookRoom.setVisibility(View.VISIBLE);
                    Log.d("BookRoomVisible : ", "line 18959 : visible");
                }
                else if (this.readTextFile.mainActivity.bookRoomPurchased)
                {
                    this.readTextFile.mainActivity.bookRoom.setVisibility(View.INVISIBLE);
                    Log.d("BookRoomVisible : ", "line 18959 : invisible");
                }
            }
            else
            {
                this.readTextFile.mainActivity.bookRoom.setVisibility(View.VISIBLE);
                Log.d("BookRoomVisible : ", "line 18959 : visible");
            }
            Log.d("BookRoomVisible : ", "line 18959 : visible");
            Log.d("BRvisibility", "checkin" + this.readTextFile.mainActivity.checkin_visible.toString());
            // Mirrors the button's actual visibility after this block.
            this.readTextFile.mainActivity.bookRoomVisible =  this.readTextFile.mainActivity.bookRoom.getVisibility() == View.VISIBLE;
        }
    }
}
