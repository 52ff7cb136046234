package mibeto.MeetingRoomSchedule;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;

/**
 * The activity behind the two start aliases LauncherActivity switches (with and without the HOME
 * category). A fresh install goes to the intro screens (LogIn1); a device that finished
 * registration ("LogIn" is "false") or runs the demo goes to the main screen.
 */
public class StartScreen extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        SharedPreferences prefs = getSharedPreferences(MainActivity.ADMIN_PREF, MODE_PRIVATE);
        boolean registered = "false".equalsIgnoreCase(prefs.getString("LogIn", "true"));
        boolean demo = "true".equalsIgnoreCase(prefs.getString("demoSelected", "false"));

        Intent intent = new Intent(this, registered || demo ? MainActivity.class : LogIn1.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
        startActivity(intent);
        finish();
    }
}
