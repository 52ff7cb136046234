/*
 * Screen that only inflates the open source licenses layout when created; it holds no other logic.
 */
package mibeto.MeetingRoomSchedule;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

public class OpenSourceLicenses extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_open_source_licenses);
    }
}
