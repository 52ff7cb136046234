package mibeto.MeetingRoomSchedule;

import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Resets the screen to a no-meeting state: a placeholder label replaces the current meeting, both
 * meeting lists and the stored meeting data are cleared, and the action buttons are hidden.
 */
class MainActivity$readtextfile$1
    implements Runnable
{
    final MainActivity.readtextfile readTextFile;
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

        // Cleared first so the placeholder is the only child of the current-meeting area.
        this.readTextFile.this$0.mainScreenLinearLayoutCurrMeeting.removeAllViews();

        // -2 is WRAP_CONTENT for width and height; the label gets 20 px above and below.
        LinearLayout.LayoutParams meetRoomLL = new LinearLayout.LayoutParams(-2, -2);
        meetRoomLL.setMargins(0, 20, 0, 20);

        TextView emptyLabel = new TextView(this.readTextFile.this$0);
        emptyLabel.setText(this.readTextFile.this$0.demoPopupTextStr);

        // Custom size, color and typeface apply only when a size is configured; otherwise the
        // default TextView style stays.
        if (this.readTextFile.this$0.currMeetingLabelTextSize != null) {
            emptyLabel.setTextSize(this.readTextFile.this$0.currMeetingLabelTextSize.floatValue());
            emptyLabel.setTextColor(this.readTextFile.this$0.currMeetingLabelTextColor);
            emptyLabel.setTypeface(this.readTextFile.this$0.currMeetingLabelTypeFaceFamily, this.readTextFile.this$0.currMeetingLabelTypeFaceStyle);
        }

        emptyLabel.setLayoutParams(meetRoomLL);
        this.readTextFile.this$0.mainScreenLinearLayoutCurrMeeting.addView(emptyLabel);

        this.readTextFile.this$0.mainScreenLinearLayoutCurrMeeting.setBackgroundColor(this.readTextFile.this$0.currMeetingLabelBackgroundColor);
        this.readTextFile.this$0.mainScreenLinearLayoutNextMeeting.removeAllViews();
        this.readTextFile.this$0.nextMeetingList.clear();
        this.readTextFile.this$0.currMeetingList.clear();

        Log.d("firebasevaluesadmin : ", "currMeetingList " + this.readTextFile.this$0.currMeetingList.size() + " : 17299");

        this.readTextFile.next_meet_data = null;
        this.readTextFile.curr_meet_data = "";
        this.readTextFile.curr_meet_data_room = "";
        // The landscape margins passed in are applied as padding on the label row.
        this.readTextFile.this$0.current_meeting_row.setVisibility(View.GONE);
        this.readTextFile.this$0.curr_meeting_label_row.setPadding(marginLeftLand, marginTopLand, marginRightLand, marginBottomLand);
        this.readTextFile.this$0.checkIn.setVisibility(View.INVISIBLE);
        this.readTextFile.this$0.release.setVisibility(View.INVISIBLE);
        this.readTextFile.this$0.bookRoom.setVisibility(View.INVISIBLE);
        // Check-in state is cleared together with the hidden buttons.
        this.readTextFile.this$0.mainScreenButtons.setMeetingPreCheckedIn(false);
        Log.d("BookRoomVisible : ", "line 17312 : invisible");
        Log.d("checkinVisible : ", "line 17312 : invisible");
        Log.d("ReleaseVisible : ", "line 17312 : invisible");
    }
}
