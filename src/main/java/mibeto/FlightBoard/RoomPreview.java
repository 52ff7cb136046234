/*
 * Shows a fifteen-second preview of the flight board table with two sample rooms, styled from
 * colours and a font size stored in shared preferences, then returns to MainActivity. onCreate
 * loads the styling in setDisplay, fills mylist through setData and builds the table in
 * updateTable, whose cells all parse the colour strings setDisplay loaded; it then prepares a top
 * overlay strip in getView and schedules the return in setTimeout. While the activity is shown,
 * onResume attaches that overlay and onPause detaches it and moves the task back to the front,
 * with addedManagerView recording whether it is attached. Pressing back clears check, so the
 * scheduled runnable only finishes the activity instead of also starting MainActivity.
 */
package mibeto.FlightBoard;

import android.annotation.TargetApi;
import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.PixelFormat;
import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.net.ConnectivityManager;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.view.Gravity;
import android.view.Menu;
import android.view.View;
import android.view.WindowManager;
import android.widget.RelativeLayout;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.google.firebase.auth.FirebaseAuth;

import mibeto.Constants.Constants;
import mibeto.MeetingRoomSchedule.CustomViewGroup;
import mibeto.MeetingRoomSchedule.MainActivity;
import mibeto.MeetingRoomSchedule.R;

import java.util.ArrayList;

public class RoomPreview extends AppCompatActivity {

    /**
     * Cleared only by onBackPressed; the timeout runnable reads it to decide whether to start
     * MainActivity before finishing.
     */
    boolean check = true;
    private FirebaseAuth mAuth;
    /**
     * Delay in milliseconds before setTimeout's runnable runs: 15000 is fifteen seconds.
     */
    private static int TIME_OUT = 15000;
    private Runnable runnableCode;
    Handler handler;
    int textFontSize;

    RelativeLayout mainScreen;

    /**
     * Colours are kept as decimal strings of packed ARGB ints, and each use parses them back with
     * Integer.valueOf or parseInt; the font size string is parsed as a float in sp.
     */
    String selectedBackgroundColor, selectedFontColor, selectedTableLinesColor, selectedFontSize;

    String[] columns;

    /**
     * Filled in onCreate before updateTable reads it; each entry becomes one table row.
     */
    ArrayList<Data> mylist;
    TextView datePreview, title, message;

    TableLayout tl;

    SharedPreferences adminSettings;
    public static final String ADMIN_PREF = "MyPreferenceFile";
    WindowManager manager;
    WindowManager.LayoutParams localLayoutParams;
    /**
     * Built in getView and attached in NotificationHide; onCreate runs before onResume, so it
     * exists by the time addView is called.
     */
    CustomViewGroup view = null;
    /**
     * Prevents adding the overlay twice or removing one that is not attached.
     */
    boolean addedManagerView = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_flightboard_view);

        mainScreen = (RelativeLayout) findViewById(R.id.FbMainScreenLayout);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        title = (TextView) findViewById(R.id.titlePreview);
        datePreview = (TextView) findViewById(R.id.datePreview);
        message = (TextView) findViewById(R.id.message);
        mylist = new ArrayList<Data>();
        tl = (TableLayout) findViewById(R.id.table);

        // setDisplay must fill the selected fields before updateTable parses them, otherwise
        // parsing a null string throws.
        setDisplay();
        setDate();
        setData("busy","","","Room 1");
        setData("free","","","Room 2");
        updateTable();

        // Must run before onResume calls NotificationHide, which passes manager, view and
        // localLayoutParams to addView.
        getView();
        setTimeout();
    }

    private void setDisplay(){
        adminSettings = getSharedPreferences(ADMIN_PREF, MODE_PRIVATE);
        selectedFontColor = adminSettings.getString("FlightBoardSelectedFontColorPre", String.valueOf(Color.parseColor("#FF000000")));
        selectedBackgroundColor = adminSettings.getString("FlightBoardSelectedBackgroundColorPre", String.valueOf(Color.parseColor("#FFDFE2DB")));
        selectedTableLinesColor = adminSettings.getString("FlightBoardSelectedTableLinesColorPre",String.valueOf(Color.parseColor("#FFFFFFFF")));

        // Default size depends on MainActivity.fourInch, 16 for small screens and 24 otherwise; a
        // stored value overrides either default.
        if(MainActivity.fourInch)
            selectedFontSize = adminSettings.getString("FlightBoardSelectedFontSizePre", "16");
        else
            selectedFontSize = adminSettings.getString("FlightBoardSelectedFontSizePre", "24");

        // A stored string that is not an integer makes Integer.valueOf throw; the default black,
        // for example, is stored as "-16777216" and parses back to the same colour.
        mainScreen.setBackgroundColor(Integer.valueOf(selectedBackgroundColor));
        datePreview.setTextSize(Float.parseFloat(selectedFontSize));
        datePreview.setTextColor(Integer.valueOf(selectedFontColor));
        title.setTextSize(Float.parseFloat(selectedFontSize));
    }

    private void getView() {
        manager = (WindowManager) getApplicationContext().getSystemService(Context.WINDOW_SERVICE);
        // Thin strip at the top of the screen, drawn over the status bar
        localLayoutParams = new WindowManager.LayoutParams();
        localLayoutParams.type = WindowManager.LayoutParams.TYPE_SYSTEM_ERROR;
        localLayoutParams.gravity = Gravity.TOP;
        localLayoutParams.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE |
                WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL |
                WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN;
        localLayoutParams.width = WindowManager.LayoutParams.FILL_PARENT;
        // Twenty scaled pixels: with a scaledDensity of 2.0 this gives a 40-pixel strip.
        localLayoutParams.height = (int) (20 * getResources().getDisplayMetrics().scaledDensity);
        localLayoutParams.format = PixelFormat.TRANSPARENT;
        view = new CustomViewGroup(this);
    }

    private void setTimeout(){
        handler = new Handler();
        handler.postDelayed(new Runnable() {

            @Override
            public void run() {
                // After a back press check is false, so the runnable only closes the preview.
                if(check){
                    Intent i = new Intent(RoomPreview.this, MainActivity.class);
                    i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);

                    i.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);

                    startActivity(i);
                }

                // Runs in both branches, so the preview closes at the timeout unless onDestroy
                // removed the callback first.
                finish();
            }
        }, TIME_OUT);
    }

    private void setDate(){
        adminSettings = getSharedPreferences(ADMIN_PREF, MODE_PRIVATE);
        // Shows the "dateAndTime" preference, or nothing if it was never stored.
        datePreview.setText(adminSettings.getString("dateAndTime", ""));
        datePreview.setGravity(Gravity.END);
        datePreview.setVisibility(View.VISIBLE);
        title.setVisibility(View.VISIBLE);
        message.setVisibility(View.GONE);
    }

    /**
     * Appends one Data to mylist; the sample rows pass empty strings for both time fields.
     */
    private void setData(String availability, String freeSlotAfterOnGoingMeeting, String onGoingMeetingEndTime, String roomName){
            Data data = new Data();
            data.setAvailability_Status(availability);
            data.setFree_Slot_After_On_Going_Meeting(freeSlotAfterOnGoingMeeting);
            data.setOn_Going_Meeting_End_Time(onGoingMeetingEndTime);
            data.setRoom_Name(roomName);
            mylist.add(data);
    }

    /**
     * Clears the table first so calling this again does not duplicate rows, then adds a bold
     * header row and one row per entry in mylist.
     */
    public void updateTable(){
        tl.removeAllViews();
        hideSystemUI();
        columns = new String[]{"Room", "Status", "Free From", "Free Slot"};

        TableRow row1= new TableRow(this);
        TableRow.LayoutParams lp1 = new TableRow.LayoutParams(TableRow.LayoutParams.WRAP_CONTENT, TableRow.LayoutParams.MATCH_PARENT);
        lp1.gravity = Gravity.CENTER;
        row1.setLayoutParams(lp1);
        for(String s : columns) {
            TextView tv = new TextView(this);
            // Two spaces on each side keep the cell text off the border stroke.
            tv.setText("  "+ s +"  ");
            tv.setTextColor(Integer.parseInt(selectedFontColor));
            tv.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
            tv.setTextSize(Float.parseFloat(selectedFontSize));

            GradientDrawable border1 = new GradientDrawable();
            border1.setColor(Integer.valueOf(selectedBackgroundColor));
            border1.setCornerRadius(5);
            border1.setStroke(4, Integer.parseInt(selectedTableLinesColor));
            tv.setBackground(border1);

            tv.setPadding(0, 10, 0, 10);
            if(s.equalsIgnoreCase("Room"))
                tv.setGravity(Gravity.LEFT);
            else
                tv.setGravity(Gravity.CENTER_HORIZONTAL);
            // Gravity value 1 is CENTER_HORIZONTAL.
            row1.setGravity(1);
            row1.addView(tv);
        }
        tl.addView(row1);
        tl.setGravity(1);

        // The cast needs the layout's table background to be a GradientDrawable; mutate lets this
        // recolouring apply to this table only instead of every view sharing the same drawable
        // state.
        GradientDrawable border2 = (GradientDrawable) tl.getBackground().mutate();
        border2.setColor(Integer.parseInt(selectedTableLinesColor));
        border2.setStroke(20, Integer.parseInt(selectedTableLinesColor));

        for(Data d : mylist) {
            TableRow tbrow = new TableRow(this);
            String[] str = d.getAll();
            // A row is skipped if any of the first four values is null; empty strings still
            // produce a row.
            if(str[0] == null || str[1] == null || str[2] == null || str[3] == null)
                continue;

            TextView t1 = new TextView(this);
            t1.setPadding(0,10,0,10);
            t1.setText("  " + str[0] + "  ");
            t1.setTextColor(Integer.parseInt(selectedFontColor));
            t1.setTextSize(Float.parseFloat(selectedFontSize));

            GradientDrawable border = new GradientDrawable();
            border.setColor(Integer.valueOf(selectedBackgroundColor));
            border.setCornerRadius(5);
            border.setStroke(4, Integer.parseInt(selectedTableLinesColor));
            t1.setBackground(border);

            tbrow.addView(t1);

            GradientDrawable border4 = new GradientDrawable();
            border4.setStroke(4, Integer.parseInt(selectedTableLinesColor));
            border4.setCornerRadius(5);

            TextView t2 = new TextView(this);
            t2.setTextSize(Float.parseFloat(selectedFontSize));
            // The status cell has no text, so its colour alone shows status: "free" uses a fixed
            // colour, "busy" uses Constants.STATUS_BAR_BUSY_COLOR_VALUE, and any other value falls
            // back to the background colour, all compared ignoring case.
            if(str[1].equalsIgnoreCase("free")) {
                border4.setColor(Color.parseColor("#2e7971"));
                t2.setBackground(border4);
            }
            else if(str[1].equalsIgnoreCase("busy")) {
                border4.setColor(Color.parseColor(Constants.STATUS_BAR_BUSY_COLOR_VALUE));
                t2.setBackground(border4);
            }
            else{
                border4.setColor(Integer.valueOf(selectedBackgroundColor));
                t2.setBackground(border4);}
            t2.setPadding(0,10,0,10);
            tbrow.addView(t2);

            TextView t3 = new TextView(this);
            t3.setTextSize(Float.parseFloat(selectedFontSize));

            TextView t4 = new TextView(this);
            t4.setPadding(0,10,0,10);
            // Only busy rows get the fixed "14:00" end time and "120 minutes"; free rows leave t3
            // empty and get "3.5 hours" for t4 below.
            if (str[1].equalsIgnoreCase("busy")){
                t3.setBackground(border);
                t3.setText("14:00");
                t3.setTextColor(Integer.parseInt(selectedFontColor));
                t4.setText("  120  minutes  ");}
            // The same border drawable object is set as the background of t1, t3 and t4.
            t3.setBackground(border);
            t3.setPadding(0, 10, 0, 10);
            t3.setGravity(Gravity.CENTER);
            tbrow.addView(t3);

            t3.setTextSize(Float.parseFloat(selectedFontSize));
            if(str[1].equalsIgnoreCase("free")) {
                t4.setText("  3.5 hours  ");}
            t4.setTextSize(Float.parseFloat(selectedFontSize));
            t4.setBackground(border);
            t4.setTextColor(Integer.parseInt(selectedFontColor));
            t4.setGravity(Gravity.RIGHT);
            tbrow.addView(t4);

            tl.addView(tbrow);
        }
    }

    /**
     * Sticky immersive mode hides the status and navigation bars; a swipe shows them briefly
     * before they hide again.
     */
    private void hideSystemUI() {
        View decorView = getWindow().getDecorView();
        decorView.setSystemUiVisibility(
                View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
                        | View.SYSTEM_UI_FLAG_FULLSCREEN // hide status bar
                        | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                        | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                        | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                        | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_main, menu);
        return true;
    }

    /**
     * Reports a connection only by whether getActiveNetworkInfo returns a non-null network.
     */
    private boolean isNetworkConnected() {
        getApplicationContext();
        ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        return cm.getActiveNetworkInfo() != null;
    }

    @Override
    @TargetApi(Build.VERSION_CODES.KITKAT)
    protected void onPause() {

        super.onPause();

        // Detaches the overlay, then moveTaskToFront pulls this task back in front each time the
        // activity pauses.
        NotificationShow();
        ActivityManager actvMgr = (ActivityManager)
                getApplicationContext().getSystemService(Context.ACTIVITY_SERVICE); actvMgr.moveTaskToFront(getTaskId(), 0);
    }

    private void NotificationShow(){
        // Failures during removal are swallowed and the flag then stays true, so a later call
        // tries again.
        if (addedManagerView) {
            try{
            manager.removeView(view);
            addedManagerView = false;
            }
            catch (Exception e){

            }
        }
    }

    @TargetApi(Build.VERSION_CODES.KITKAT)
    @Override
    protected void onResume() {
        super.onResume();
        NotificationHide();
    }


    /**
     * On every resume the overlay is attached if it is not already; on API 23 and above, a
     * non-empty "aap_tmpAcc2" value also clears both stored keys and restarts the activity after
     * three seconds.
     */
    private void NotificationHide(){
        SharedPreferences loginData = this.getSharedPreferences(ADMIN_PREF, Context.MODE_PRIVATE);
        SharedPreferences.Editor loginEditor = loginData.edit();
        String tmp1 = loginData.getString("aap_tmpAcc1", "");
        String tmp2 = loginData.getString("aap_tmpAcc2", "");
        if (Build.VERSION.SDK_INT < 23) {

            if (!addedManagerView) {
                try{
                    manager.addView(view, localLayoutParams);
                    addedManagerView = true;
                }
                catch (Exception e){

                }
            }
        } else {
            if(!addedManagerView){
                try{
                    manager.addView(view, localLayoutParams);
                    addedManagerView = true;
                }
                catch (Exception e){

                }
            }
            if( !tmp2.isEmpty()){
                // Putting null removes the key, so later reads return the empty default and the
                // restart does not trigger again on the next resume.
                loginEditor.putString("aap_tmpAcc1", null);
                loginEditor.putString("aap_tmpAcc2", null);
                loginEditor.commit();

                tmp1 = loginData.getString("aap_tmpAcc1", "");
                tmp2 = loginData.getString("aap_tmpAcc2", "");

                // Runs for 3000 ms with empty ticks every 1000 ms; onFinish finishes this instance
                // and starts the same intent, so a fresh instance rebuilds from the stored
                // preferences.
                new CountDownTimer(3000, 1000) {

                    // On finish restart activity
                    @Override
                    public void onFinish() {
                        finish();
                        startActivity(getIntent());
                    }

                    @Override
                    public void onTick(long millisUntilFinished) {
                    }

                }.start();
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Drops the pending timeout runnable so it cannot start MainActivity or call finish after
        // the activity is gone.
        if (handler != null)
            handler.removeCallbacksAndMessages(null);
    }

    @Override
    public void onBackPressed()
    {
        // Cleared before finishing so the pending runnable, if it still runs, does not launch
        // MainActivity.
        check = false;
        RoomPreview.this.finish();
    }
}
