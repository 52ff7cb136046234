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

    /**
     * Blanks both meeting label rows, both meeting rows and the location text, and drops both date
     * formats, leaving them null.
     */
    public void run()
    {
        this.readTextFile.this$0.curr_meeting_label_row.setText("");
        this.readTextFile.this$0.next_meeting_label_row.setText("");
        this.readTextFile.this$0.current_meeting_row.setText("");
        this.readTextFile.this$0.next_meeting_row.setText("");
        this.readTextFile.this$0.locationdata.setText("");
        this.readTextFile.this$0.dateFormatCurrMeet = null;
        this.readTextFile.this$0.dateFormatNextMeet = null;
    }
}
