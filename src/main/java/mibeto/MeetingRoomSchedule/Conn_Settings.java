/*
 * Activity that edits connection settings for one of three sources: an Exchange account (URL, user
 * and password), a server (URL, user and password), or a local path. onCreate loads the seven
 * stored values into text fields and wires click listeners so that selecting a group enables it
 * and disables the others. The Save button works out which single group is filled, validates it,
 * and only then commits all seven values and opens MainActivity; otherwise it shows a toast. When
 * the frame-metrics toggle is on, it also logs one frame's timings about a second after creation.
 */
package mibeto.MeetingRoomSchedule;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.FrameMetrics;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.google.android.gms.analytics.Tracker;

import java.io.File;

public class Conn_Settings extends Activity {
    /**
     * Has the same value as the literal used in onCreate to load values, so Save writes to the
     * file the fields were read from; changing one without the other would split them.
     */
    public static final String PREFS_FILE = "MyPreferenceFile";
    Tracker tracker;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_conn_settings);

        // FrameMetrics listeners exist only from API 24 (N), and the Toggle flag further gates
        // this diagnostic block.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N && Toggle.toggle_FrameMetrics) {
            // A one-slot array lets the listener store a value that the delayed Runnable later
            // reads, because locals captured by anonymous classes must be final.
            final FrameMetrics[] frameMetricsHolder = new FrameMetrics[1];
            // Created in onCreate, so it is bound to the main thread's looper; the metrics
            // callback and the delayed Runnable both run on that thread and share the holder
            // without locking.
            Handler handler = new Handler();
            getWindow().addOnFrameMetricsAvailableListener(new Window.OnFrameMetricsAvailableListener() {
                @Override
                public void onFrameMetricsAvailable(Window window, FrameMetrics frameMetrics, int i) {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                        // Keeps a copy rather than the callback's argument, and each new frame
                        // overwrites it, so the holder ends up with the latest frame reported
                        // before the Runnable runs.
                        frameMetricsHolder[0] = new FrameMetrics(frameMetrics);
                    }
                }
            }, handler);
            // Fires once, 1000 ms later; if no frame has been reported by then, the holder is
            // still null and nothing is logged.
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N && frameMetricsHolder[0] != null) {
                        Log.d("Metrics", "\n********* Connection settings *********");
                        // getMetric returns nanoseconds, and dividing by 10^6 gives milliseconds
                        // as a double; for example, 16,600,000 ns prints as 16.6.
                        Log.d("Metrics", "ANIMATION_DURATION: " + frameMetricsHolder[0].getMetric(FrameMetrics.ANIMATION_DURATION)/Math.pow(10,6));
                        Log.d("Metrics", "COMMAND_ISSUE_DURATION: " + frameMetricsHolder[0].getMetric(FrameMetrics.COMMAND_ISSUE_DURATION)/Math.pow(10,6));
                        Log.d("Metrics", "DRAW_DURATION: " + frameMetricsHolder[0].getMetric(FrameMetrics.DRAW_DURATION)/Math.pow(10,6));
                        Log.d("Metrics", "FIRST_DRAW_FRAME: " + frameMetricsHolder[0].getMetric(FrameMetrics.FIRST_DRAW_FRAME)/Math.pow(10,6));
                        Log.d("Metrics", "INPUT_HANDLING_DURATION: " + frameMetricsHolder[0].getMetric(FrameMetrics.INPUT_HANDLING_DURATION)/Math.pow(10,6));
                        Log.d("Metrics", "LAYOUT_MEASURE_DURATION: " + frameMetricsHolder[0].getMetric(FrameMetrics.LAYOUT_MEASURE_DURATION)/Math.pow(10,6));
                        Log.d("Metrics", "SWAP_BUFFERS_DURATION: " + frameMetricsHolder[0].getMetric(FrameMetrics.SWAP_BUFFERS_DURATION)/Math.pow(10,6));
                        Log.d("Metrics", "SYNC_DURATION: " + frameMetricsHolder[0].getMetric(FrameMetrics.SYNC_DURATION)/Math.pow(10,6));
                        Log.d("Metrics", "TOTAL_DURATION: " + frameMetricsHolder[0].getMetric(FrameMetrics.TOTAL_DURATION)/Math.pow(10,6));
                        Log.d("Metrics", "UNKNOWN_DELAY_DURATION: " + frameMetricsHolder[0].getMetric(FrameMetrics.UNKNOWN_DELAY_DURATION)/Math.pow(10,6));
                        Log.d("Metrics", "*************************************\n");
                    }
                }
            }, 1000);
        }

        // The layout must define all these ids, because findViewById returns null for a missing
        // one and the setText calls below would then throw.
        final EditText ExchangeUser = (EditText) findViewById(R.id.etExgUsername);
        final EditText ExchangeUrl = (EditText) findViewById(R.id.etExchangeUrl);
        final EditText ExchangePwd = (EditText) findViewById(R.id.etExchangePasswd);
        final EditText ServerUser = (EditText) findViewById(R.id.etServerUsername);
        final EditText ServerUrl = (EditText) findViewById(R.id.etServerUrl);
        final EditText ServerPwd = (EditText) findViewById(R.id.etServerPasswd);
        final EditText LocalPath = (EditText) findViewById(R.id.etLocalPath);
        Button save = (Button) findViewById(R.id.btnSaveExg);
        Button clear = (Button) findViewById(R.id.btnClear);

        // Mode 0 is MODE_PRIVATE; any key not yet saved loads as the empty string, so a first
        // launch shows blank fields.
        SharedPreferences prefs = getSharedPreferences("MyPreferenceFile", 0);
        ExchangeUser.setText(  prefs.getString ("ExchangeUser",""));
        ExchangeUrl.setText(prefs.getString ("ExchangeUrl", ""));
        ExchangePwd.setText(prefs.getString ("ExchangePwd", ""));
        ServerUrl.setText(prefs.getString ("ServerUrl", ""));
        ServerPwd.setText(prefs.getString ("ServerPwd", ""));
        ServerUser.setText(prefs.getString("ServerUser", ""));
        LocalPath.setText(prefs.getString ("LocalPath",""));

        View.OnClickListener listener;
        // Clicking a field of the Exchange group enables that group's three fields and disables
        // the server and local-path fields; the other two Exchange fields repeat the same handler.
        ExchangeUser.setOnClickListener(listener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ServerUrl.setEnabled(false);
                ServerPwd.setEnabled(false);
                ServerUser.setEnabled(false);
                LocalPath.setEnabled(false);
                ExchangeUser.setEnabled(true);
                ExchangePwd.setEnabled(true);
                ExchangeUrl.setEnabled(true);
            }
        });
        ExchangeUrl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ServerUrl.setEnabled(false);
                ServerPwd.setEnabled(false);
                ServerUser.setEnabled(false);
                LocalPath.setEnabled(false);
                ExchangeUser.setEnabled(true);
                ExchangePwd.setEnabled(true);
                ExchangeUrl.setEnabled(true);
            }
        });
        ExchangePwd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ServerUrl.setEnabled(false);
                ServerPwd.setEnabled(false);
                ServerUser.setEnabled(false);
                LocalPath.setEnabled(false);
                ExchangeUser.setEnabled(true);
                ExchangePwd.setEnabled(true);
                ExchangeUrl.setEnabled(true);
            }
        });
        // Mirrors the Exchange handlers: clicking a server field enables the server group and
        // disables the Exchange and local-path fields.
        ServerUser.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ExchangeUser.setEnabled(false);
                ExchangePwd.setEnabled(false);
                ExchangeUrl.setEnabled(false);
                LocalPath.setEnabled(false);
                ServerUrl.setEnabled(true);
                ServerPwd.setEnabled(true);
                ServerUser.setEnabled(true);
            }
        });
        ServerUrl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ExchangeUser.setEnabled(false);
                ExchangePwd.setEnabled(false);
                ExchangeUrl.setEnabled(false);
                LocalPath.setEnabled(false);
                ServerUrl.setEnabled(true);
                ServerPwd.setEnabled(true);
                ServerUser.setEnabled(true);
            }
        });
        ServerPwd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ExchangeUser.setEnabled(false);
                ExchangePwd.setEnabled(false);
                ExchangeUrl.setEnabled(false);
                LocalPath.setEnabled(false);
                ServerUrl.setEnabled(true);
                ServerPwd.setEnabled(true);
                ServerUser.setEnabled(true);
            }
        });
        // localPathField is a final alias of LocalPath for use inside the listeners; both names
        // refer to the same view.
        final EditText localPathField;
        (localPathField = LocalPath).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ServerUrl.setEnabled(false);
                ServerPwd.setEnabled(false);
                ServerUser.setEnabled(false);
                ExchangeUser.setEnabled(false);
                ExchangePwd.setEnabled(false);
                ExchangeUrl.setEnabled(false);
                localPathField.setEnabled(true);
            }
        });

        save.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SharedPreferences settings = getSharedPreferences(PREFS_FILE,0);
                SharedPreferences.Editor editor = settings.edit();
                // All seven keys are blanked in the editor before validation; they are committed
                // only by a successful save, so a rejected save keeps the stored settings.
                editor.putString("ExchangeUser", "");
                editor.putString("ExchangeUrl", "");
                editor.putString("ExchangePwd", "");
                editor.putString("ServerUser", "");
                editor.putString("ServerUrl", "");
                editor.putString("ServerPwd", "");
                editor.putString("LocalPath", "");

                // Prints to stdout only whether each field is empty; for example, a blank server
                // URL prints "Server URL :  true".
                System.out.println("Server URL :  "+ServerUrl.getText().toString().equalsIgnoreCase(""));
                System.out.println("Exchange URL :  "+ExchangeUrl.getText().toString().equalsIgnoreCase(""));
                System.out.println("Local Address :  "+localPathField.getText().toString().equalsIgnoreCase(""));
                // Only one source may be configured: server URL, local path or Exchange account
                if(localPathField.getText().toString().equalsIgnoreCase("") && ExchangeUrl.getText().toString().equalsIgnoreCase("") && ExchangeUser.getText().toString().equalsIgnoreCase("") && ExchangePwd.getText().toString().equalsIgnoreCase("")){
                    // Server branch, taken when the local path and all three Exchange fields are
                    // empty. Only ServerUrl is required; ServerUser and ServerPwd may stay blank.
                    // If every field is empty, this branch still matches, so the user sees
                    // ConnSettingsToast1.
                    System.out.println("I am inside URL : "+ServerUrl.getText().toString());
                    // equalsIgnoreCase("") is true only for a zero-length string, so a field
                    // holding just a space counts as filled in every check here.
                    if(!ServerUrl.getText().toString().equalsIgnoreCase("")) {
                        // The blanks put earlier are overwritten with the current text, which is
                        // empty for the unused groups. commit then writes synchronously, and its
                        // boolean result is not checked.
                        editor.putString("ExchangeUser", ExchangeUser.getText().toString());
                        editor.putString("ExchangeUrl", ExchangeUrl.getText().toString());
                        editor.putString("ExchangePwd", ExchangePwd.getText().toString());
                        editor.putString("ServerUser", ServerUser.getText().toString());
                        editor.putString("ServerUrl", ServerUrl.getText().toString());
                        editor.putString("ServerPwd", ServerPwd.getText().toString());
                        editor.putString("LocalPath", localPathField.getText().toString());
                        editor.commit();
                        // MainActivity is started on top of this activity without finishing it.
                        Intent i = new Intent(getApplicationContext(), MainActivity.class);
                        startActivity(i);
                    }
                    else
                        Toast.makeText(getApplicationContext(), getString(R.string.ConnSettingsToast1), Toast.LENGTH_LONG).show();
                }
                else if(ServerUrl.getText().toString().equalsIgnoreCase("") && ExchangeUrl.getText().toString().equalsIgnoreCase("") && ExchangeUser.getText().toString().equalsIgnoreCase("") && ExchangePwd.getText().toString().equalsIgnoreCase("")){
                    // Local branch: the server URL and Exchange fields are empty and the local
                    // path is non-empty, since the all-empty case went to the first branch. The
                    // path must name an existing file or directory, otherwise ConnSettingsToast2
                    // is shown. ServerUser and ServerPwd are not checked and are saved as typed.
                    boolean localAdd = new File(localPathField.getText().toString()).exists();
                    System.out.println("I am inside Local Address : "+localPathField.getText().toString());
                    if(localAdd){
                        editor.putString("ExchangeUser", ExchangeUser.getText().toString());
                        editor.putString("ExchangeUrl", ExchangeUrl.getText().toString());
                        editor.putString("ExchangePwd", ExchangePwd.getText().toString());
                        editor.putString("ServerUser", ServerUser.getText().toString());
                        editor.putString("ServerUrl", ServerUrl.getText().toString());
                        editor.putString("ServerPwd", ServerPwd.getText().toString());
                        editor.putString("LocalPath", localPathField.getText().toString());
                        editor.commit();
                        Intent i = new Intent(getApplicationContext(), MainActivity.class);
                        startActivity(i);
                    }
                    else
                        Toast.makeText(getApplicationContext(), getString(R.string.ConnSettingsToast2), Toast.LENGTH_LONG).show();
                }
                else if(localPathField.getText().toString().equalsIgnoreCase("") && ServerUrl.getText().toString().equalsIgnoreCase("")){
                    // Exchange branch: the local path and server URL are empty, and at least one
                    // Exchange field is filled, since otherwise the first branch would have
                    // matched. URL, user and password must all be non-empty; for example, a URL
                    // and user without a password yields ConnSettingsToast3.
                    boolean exchangeHost1 = (!ExchangeUrl.getText().toString().equalsIgnoreCase("") && !ExchangeUser.getText().toString().equalsIgnoreCase("") && !ExchangePwd.getText().toString().equalsIgnoreCase("")) ? true : false;
                    System.out.println("I am inside Exchange : \n "+ExchangeUrl.getText().toString()+" \n "+ ExchangeUser.getText().toString());

                    if(exchangeHost1){
                        editor.putString("ExchangeUser", ExchangeUser.getText().toString());
                        editor.putString("ExchangeUrl", ExchangeUrl.getText().toString());
                        editor.putString("ExchangePwd", ExchangePwd.getText().toString());
                        editor.putString("ServerUser", ServerUser.getText().toString());
                        editor.putString("ServerUrl", ServerUrl.getText().toString());
                        editor.putString("ServerPwd", ServerPwd.getText().toString());
                        editor.putString("LocalPath", localPathField.getText().toString());
                        editor.commit();
                        Intent i = new Intent(getApplicationContext(), MainActivity.class);
                        startActivity(i);
                    }
                    else
                        Toast.makeText(getApplicationContext(), getString(R.string.ConnSettingsToast3), Toast.LENGTH_LONG).show();
                    }
                else {
                    // Reached when two groups are filled at once, such as a server URL with a
                    // local path, a server URL with any Exchange field, or a local path with any
                    // Exchange field; nothing is committed.
                    Toast.makeText(getApplicationContext(), getString(R.string.ConnSettingsToast4), Toast.LENGTH_LONG).show();
                }
            }
        });
        // Only empties the seven text fields; stored preferences and each field's enabled state
        // are left unchanged, so nothing changes on disk until Save succeeds.
        clear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ExchangeUrl.setText("");
                ExchangeUser.setText("");
                ExchangePwd.setText("");
                ServerUrl.setText("");
                ServerUser.setText("");
                ServerPwd.setText("");
                localPathField.setText("");
            }
        });

    }
}
