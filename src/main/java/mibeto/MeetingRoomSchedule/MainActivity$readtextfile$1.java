/*
 * Runnable that puts the meeting area into an empty state. It replaces the current-meeting
 * layout's children with one label showing the activity's demo popup text, empties the
 * next-meeting layout and both meeting lists, and resets the cached meeting strings held on the
 * readtextfile object. It then hides the current-meeting row and the check-in, release and
 * book-room buttons and clears the pre-checked-in flag. The four landscape margins are captured at
 * construction and become the padding of the current-meeting label row.
 */
package mibeto.MeetingRoomSchedule;

import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

class MainActivity$readtextfile$1
    implements Runnable
{
    final MainActivity.readtextfile readTextFile;
    /**
     * Padding values in pixels for curr_meeting_label_row, fixed when the Runnable is built.
     */
    final int marginLeftLand;
    final int marginTopLand;
    final int marginRightLand;
    final int marginBottomLand;

    MainActivity$readtextfile$1(
            MainActivity.readtextfile readtextfile,
            int marginLeftLand,
            int marginTopLand,
            int marginRightLand,
            int marginBottomLand)
    {
        this.readTextFile = readtextfile;
        this.marginLeftLand = marginLeftLand;
        this.marginTopLand = marginTopLand;
        this.marginRightLand = marginRightLand;
        this.marginBottomLand = marginBottomLand;
    }

    public void run()
    {

        // Clearing first makes the label added below the only child.
        this.readTextFile.mainActivity.mainScreenLinearLayoutCurrMeeting.removeAllViews();

        // -2 is LayoutParams.WRAP_CONTENT for width and height; the label gets 20-pixel top and
        // bottom margins.
        LinearLayout.LayoutParams meetRoomLL = new LinearLayout.LayoutParams(-2, -2);
        meetRoomLL.setMargins(0, 20, 0, 20);

        TextView emptyLabel = new TextView(this.readTextFile.mainActivity);
        emptyLabel.setText(this.readTextFile.mainActivity.demoPopupTextStr);

        // Size, colour and typeface are applied only when a text size has been set; otherwise the
        // label keeps TextView defaults, while the background colour below is set either way.
        if (this.readTextFile.mainActivity.currMeetingLabelTextSize != null) {
            emptyLabel.setTextSize(this.readTextFile.mainActivity.currMeetingLabelTextSize.floatValue());
            emptyLabel.setTextColor(this.readTextFile.mainActivity.currMeetingLabelTextColor);
            emptyLabel.setTypeface(this.readTextFile.mainActivity.currMeetingLabelTypeFaceFamily, this.readTextFile.mainActivity.currMeetingLabelTypeFaceStyle);
        }

        emptyLabel.setLayoutParams(meetRoomLL);
        this.readTextFile.mainActivity.mainScreenLinearLayoutCurrMeeting.addView(emptyLabel);

        this.readTextFile.mainActivity.mainScreenLinearLayoutCurrMeeting.setBackgroundColor(this.readTextFile.mainActivity.currMeetingLabelBackgroundColor);
        this.readTextFile.mainActivity.mainScreenLinearLayoutNextMeeting.removeAllViews();
        this.readTextFile.mainActivity.nextMeetingList.clear();
        this.readTextFile.mainActivity.currMeetingList.clear();

        // Both lists are cleared just before this log, so the logged size reads 0.
        Log.d("firebasevaluesadmin : ", "currMeetingList " + this.readTextFile.mainActivity.currMeetingList.size() + " : 17299");

        // next_meet_data is set to null, whereas the two current-meeting strings are set to empty,
        // so readers must handle both forms.
        this.readTextFile.next_meet_data = null;
        this.readTextFile.curr_meet_data = "";
        this.readTextFile.curr_meet_data_room = "";
        this.readTextFile.mainActivity.current_meeting_row.setVisibility(View.GONE);
        this.readTextFile.mainActivity.curr_meeting_label_row.setPadding(marginLeftLand, marginTopLand, marginRightLand, marginBottomLand);
        this.readTextFile.mainActivity.checkIn.setVisibility(View.INVISIBLE);
        this.readTextFile.mainActivity.release.setVisibility(View.INVISIBLE);
        this.readTextFile.mainActivity.bookRoom.setVisibility(View.INVISIBLE);
        // The pre-checked-in state is reset along with hiding check-in and release.
        this.readTextFile.mainActivity.mainScreenButtons.setMeetingPreCheckedIn(false);
        Log.d("BookRoomVisible : ", "line 17312 : invisible");
        Log.d("checkinVisible : ", "line 17312 : invisible");
        Log.d("ReleaseVisible : ", "line 17312 : invisible");
    }
}
