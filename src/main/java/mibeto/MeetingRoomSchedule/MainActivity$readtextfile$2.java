/*
 * Runnable that blanks the current and next meeting labels and rows and the location text, and
 * drops both cached meeting date formats.
 */
package mibeto.MeetingRoomSchedule;

class MainActivity$readtextfile$2
    implements Runnable
{
    final MainActivity.readtextfile readTextFile;

    MainActivity$readtextfile$2(
            MainActivity.readtextfile readtextfile)
    {
        this.readTextFile = readtextfile;
    }

    public void run()
    {
        this.readTextFile.mainActivity.curr_meeting_label_row.setText("");
        this.readTextFile.mainActivity.next_meeting_label_row.setText("");
        this.readTextFile.mainActivity.current_meeting_row.setText("");
        this.readTextFile.mainActivity.next_meeting_row.setText("");
        this.readTextFile.mainActivity.locationdata.setText("");
        // These are set to null rather than emptied, so the next reader of either field sees null.
        this.readTextFile.mainActivity.dateFormatCurrMeet = null;
        this.readTextFile.mainActivity.dateFormatNextMeet = null;
    }
}
