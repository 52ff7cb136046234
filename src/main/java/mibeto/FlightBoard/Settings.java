/*
 * Loads the flight board's admin and display settings from one private preferences file, shows
 * them in a form, and saves them back once they pass validation. Each color swatch and the
 * font-size spinner writes its current choice at once under a matching key ending in "Pre". The
 * permanent keys are written only by the save button. Most editing controls read the
 * "FlightBoardPurchased" flag first and open the price info screen while it reads "false". The
 * click handlers share the editor and the selected* fields, which are set in onCreate, changed by
 * the pickers and read when saving.
 */
package mibeto.FlightBoard;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.wdullaer.materialdatetimepicker.time.TimePickerDialog;

import mibeto.MeetingRoomSchedule.Help;
import mibeto.MeetingRoomSchedule.MainActivity;
import mibeto.MeetingRoomSchedule.PriceInfo;
import mibeto.MeetingRoomSchedule.R;

import java.util.Calendar;
import java.util.regex.Pattern;

import net.margaritov.preference.colorpicker.ColorPickerDialog;

public class Settings extends AppCompatActivity {
    EditText email, password, repassword;
    TextView closingTime, openingTime, appVersion;
    Button saveAndExit, preview;
    TextView fontColor, backgroundColor, tableLinesColor;
    ColorPickerDialog colorPickerDialog;
    /**
     * Name of the preferences file, opened in private mode; every key read or written in this
     * activity lives in that one file.
     */
    public static final String ADMIN_PREF = "MyPreferenceFile";
    SharedPreferences adminSettings;
    /**
     * Created once in onCreate and reused by every handler; apply() below writes in the
     * background, while commit() writes before returning.
     */
    SharedPreferences.Editor editor;
    Spinner fontSizeSpinner;
    /**
     * Packed ARGB ints; they are stored as decimal strings through String.valueOf, so opaque black
     * 0xFF000000 is saved as "-16777216".
     */
    int selectedFontColor, selectedBackgroundColor, selectedTableLinesColor;
    /**
     * Holds the spinner item's text, such as "24", rather than a number, so it is stored and
     * matched as a string.
     */
    String selectedFontSize;

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before any findViewById call, or those lookups return null.
        setContentView(R.layout.activity_flightboard_settings);

        // Admin settings
        adminSettings = getSharedPreferences(ADMIN_PREF, MODE_PRIVATE);
        editor = adminSettings.edit();

        // Find views
        email = (EditText) findViewById(R.id.email);
        password = (EditText) findViewById(R.id.password);
        repassword = (EditText) findViewById(R.id.repassword);
        closingTime = (TextView) findViewById(R.id.closingtime);
        openingTime = (TextView) findViewById(R.id.openingtime);

        saveAndExit = (Button) findViewById(R.id.btnRegister);
        preview = (Button) findViewById(R.id.btnPreview);

        fontColor = (TextView) findViewById(R.id.SelectFontColor);
        backgroundColor = (TextView) findViewById(R.id.SelectBackgroundColor);
        tableLinesColor = (TextView) findViewById(R.id.SelectTableLinesColor);
        appVersion = (TextView) findViewById(R.id.tvAppVersion);

        fontSizeSpinner = (Spinner) findViewById(R.id.spFontSize);
        // Defaults used only when no color has been stored yet; the stored values read below
        // replace them.
        selectedFontColor = Color.parseColor("#FF000000");
        selectedBackgroundColor = Color.parseColor("#FFDFE2DB");
        selectedTableLinesColor = Color.parseColor("#FFFFFFFF");

        // Init variables
        adminSettings = getSharedPreferences(ADMIN_PREF, MODE_PRIVATE);
        // Set variables
        email.setText(adminSettings.getString("aap_email", ""));
        password.setText(adminSettings.getString("flightBoardGroupPwd", ""));
        repassword.setText(adminSettings.getString("FlightBoardRePassword", ""));
        openingTime.setText(adminSettings.getString("flightBoardOfficeOpenHour", "07:30"));
        closingTime.setText(adminSettings.getString("flightBoardOfficeCloseHour", "18:30"));
        // Stored colors are parsed back with Integer.valueOf. The default is passed through
        // String.valueOf, so a missing key round-trips to the same int. A stored value that is not
        // a decimal int would throw NumberFormatException here.
        selectedFontColor = Integer.valueOf(adminSettings.getString("flightBoardFontColor", String.valueOf(selectedFontColor)));
        selectedBackgroundColor = Integer.valueOf(adminSettings.getString("flightBoardBackgroundColor", String.valueOf(selectedBackgroundColor)));
        selectedTableLinesColor = Integer.valueOf(adminSettings.getString("flightBoardTableLinesColor", String.valueOf(selectedTableLinesColor)));

        // init spinner
        if (MainActivity.fourInch) {
            selectedFontSize = adminSettings.getString("flightBoardFontSize", "16");
        } else {
            selectedFontSize = adminSettings.getString("flightBoardFontSize", "24");
        }
        // getIndex returns 0 when the text is not among the spinner items, so an unknown stored
        // size shows the first entry.
        fontSizeSpinner.setSelection(getIndex(fontSizeSpinner, selectedFontSize));

        ((GradientDrawable) fontColor.getBackground().mutate()).setColor(selectedFontColor);
        ((GradientDrawable) backgroundColor.getBackground().mutate()).setColor(selectedBackgroundColor);
        ((GradientDrawable) tableLinesColor.getBackground().mutate()).setColor(selectedTableLinesColor);
        // Init preference
        editor.putString("FlightBoardSelectedFontColorPre", String.valueOf(selectedFontColor));
        // The Pre keys are overwritten with the saved values each time the screen opens, so
        // choices left unsaved in an earlier visit are replaced.
        editor.putString("FlightBoardSelectedBackgroundColorPre", String.valueOf(selectedBackgroundColor));
        editor.putString("FlightBoardSelectedTableLinesColorPre", String.valueOf(selectedTableLinesColor));
        editor.putString("FlightBoardSelectedFontSizePre", String.valueOf(selectedFontSize));
        // apply() is enough here because nothing in this method reads these keys back right away.
        editor.apply();

        /**
         * Sets function to email
         */
        email.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Acting only on ACTION_DOWN starts one price screen per tap rather than one for
                // every move and up event of the same gesture.
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    if (adminSettings.getString("FlightBoardPurchased", "false").equalsIgnoreCase("false")) {
                        Intent i = new Intent(getApplicationContext(), PriceInfo.class);
                        startActivity(i);
                    }
                }
                // Returning false leaves the touch unconsumed, so the field still gets its normal
                // focus and text handling after the check.
                return false;
            }
        });

        /**
         * Sets function to password
         */
        password.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Same purchase check as the email field, on the password field.
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    if (adminSettings.getString("FlightBoardPurchased", "false").equalsIgnoreCase("false")) {
                        Intent i = new Intent(getApplicationContext(), PriceInfo.class);
                        startActivity(i);
                    }
                }
                return false;
            }
        });

        /**
         * Sets function to re-password
         */
        repassword.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Same purchase check again, for the confirmation field that save compares against
                // the password.
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    if (adminSettings.getString("FlightBoardPurchased", "false").equalsIgnoreCase("false")) {
                        Intent i = new Intent(getApplicationContext(), PriceInfo.class);
                        startActivity(i);
                    }
                }
                return false;
            }
        });

        /**
         * Sets function to opening time
         */
        openingTime.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // The time views also have click listeners below that repeat the purchase check;
                // this touch listener runs on the down event, before any click.
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    if (adminSettings.getString("FlightBoardPurchased", "false").equalsIgnoreCase("false")) {
                        Intent i = new Intent(getApplicationContext(), PriceInfo.class);
                        startActivity(i);
                    }
                }
                return false;
            }
        });

        /**
         * Sets function to closing time
         */
        closingTime.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    if (adminSettings.getString("FlightBoardPurchased", "false").equalsIgnoreCase("false")) {
                        Intent i = new Intent(getApplicationContext(), PriceInfo.class);
                        startActivity(i);
                    }
                }
                return false;
            }
        });

        // For a purchased copy, the closing time is chosen in a 24-hour picker rather than typed.
        closingTime.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Not purchased: show price info
                if (adminSettings.getString("FlightBoardPurchased", "false").equalsIgnoreCase("false")) {
                    Intent i = new Intent(getApplicationContext(), PriceInfo.class);
                    startActivity(i);
                } else {
                    // Use the current time as the default values for the picker
                    final Calendar c = Calendar.getInstance();
                    int hour = c.get(Calendar.HOUR_OF_DAY);
                    int minute = c.get(Calendar.MINUTE);
                    int second = c.get(Calendar.SECOND);

                    // Create a new instance of TimePickerDialog
                    TimePickerDialog tpd = TimePickerDialog.newInstance(new TimePickerDialog.OnTimeSetListener() {
                        @Override
                        public void onTimeSet(TimePickerDialog view, int hourOfDay, int minute, int second) {
                            // Zero-padding keeps the text in the two-digit form that save
                            // requires; hour 7 and minute 5 become "07:05".
                            String time = String.format("%02d", hourOfDay) + ":" + String.format("%02d", minute);
                            closingTime.setText(time);
                        }
                    }, hour, minute, true);
                    // Hours step by 1 and minutes by 15, so only :00, :15, :30 and :45 can be
                    // chosen.
                    tpd.setTimeInterval(1, 15);
                    tpd.setStartTime(18, 30);
                    // Accent color for the picker's header and selection.
                    tpd.setAccentColor(Color.parseColor("#FF17375E"));
                    tpd.show(getFragmentManager(), "Time Picker");
                }
            }
        });

        // Same picker flow as the closing time, writing the result into the opening time view.
        openingTime.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Not purchased: show price info
                if (adminSettings.getString("FlightBoardPurchased", "false").equalsIgnoreCase("false")) {
                    Intent i = new Intent(getApplicationContext(), PriceInfo.class);
                    startActivity(i);
                } else {
                    // Use the current time as the default values for the picker
                    final Calendar c = Calendar.getInstance();
                    int hour = c.get(Calendar.HOUR_OF_DAY);
                    int minute = c.get(Calendar.MINUTE);
                    int second = c.get(Calendar.SECOND);

                    // Create a new instance of TimePickerDialog
                    TimePickerDialog tpd = TimePickerDialog.newInstance(
                            new TimePickerDialog.OnTimeSetListener() {
                                @Override
                                public void onTimeSet(TimePickerDialog view, int hourOfDay, int minute, int second) {
                                    // Same zero-padded "HH:mm" formatting as the closing picker,
                                    // so both values pass the save pattern.
                                    String time = String.format("%02d", hourOfDay) + ":" + String.format("%02d", minute);
                                    openingTime.setText(time);
                                }
                            }, hour, minute, true);
                    tpd.setTimeInterval(1, 15);
                    tpd.setStartTime(18, 30);
                    tpd.setAccentColor(Color.parseColor("#FF17375E"));
                    tpd.show(getFragmentManager(), "Time Picker");
                }
            }
        });

        // Save and exit
        saveAndExit.setOnClickListener(new View.OnClickListener() {
            // Validation runs in order: all fields non-empty, passwords equal, both times in
            // "dd:dd" form, minute and hour ranges, then closing hour after opening hour. The
            // first failing check shows a toast and nothing is saved.
            public void onClick(View arg0) {
                // Check if all fields are filled
                if (email.getText().length() > 0 && password.getText().length() > 0 && repassword.getText().length() > 0 && closingTime.getText().length() > 0 && openingTime.getText().length() > 0) {
                    // Check if passwords are same
                    if (!(password.getText().toString().equals(repassword.getText().toString()))) {
                        // The comparison is exact and case-sensitive on the full text.
                        Toast.makeText(getApplicationContext(), "Passwords do not match", Toast.LENGTH_SHORT).show();
                    } else {
                        // Check if correct date was given
                        Pattern pattern = Pattern.compile("^\\d{2}:\\d{2}$");
                        // The pattern checks shape only: "7:30" is rejected, while "99:99" passes
                        // here and is caught by the range check below.
                        if (!pattern.matcher(closingTime.getText().toString()).matches() || !pattern.matcher(openingTime.getText().toString()).matches()) {
                            Toast.makeText(getApplicationContext(), "Wrong time format given. Please give 24h date format e.g. 18:00", Toast.LENGTH_SHORT).show();
                        } else {
                            // Check if correct hours were given
                            String[] temp = closingTime.getText().toString().split(":");
                            // parseInt cannot throw here because the pattern has already
                            // guaranteed two digits on each side of the colon.
                            int closeHour = Integer.parseInt(temp[0]);
                            int closeMinute = Integer.parseInt(temp[1]);

                            temp = openingTime.getText().toString().split(":");
                            int openHour = Integer.parseInt(temp[0]);
                            int openMinute = Integer.parseInt(temp[1]);

                            // A closing hour up to 24 is accepted. The opening hour has no check
                            // of its own here; it is bounded only by having to be below the
                            // closing hour.
                            if (closeHour > 24 || closeMinute > 59 || openMinute > 59) {
                                Toast.makeText(getApplicationContext(), "Wrong time format given. Please give 24h date format e.g. 18:00", Toast.LENGTH_SHORT).show();
                            } else if (closeHour <= openHour) {
                                // Only hours are compared: 07:30 to 18:30 passes since 18 > 7, but
                                // 09:00 to 09:45 is rejected because 9 <= 9.
                                Toast.makeText(getApplicationContext(), "Closing hour should be greater than opening hour", Toast.LENGTH_SHORT).show();
                            } else {
                                // Store settings
                                editor.putString("aap_email", email.getText().toString());
                                // The password and its confirmation are both stored, under
                                // separate keys, and read back into their fields on the next
                                // visit.
                                editor.putString("flightBoardGroupPwd", password.getText().toString());
                                editor.putString("FlightBoardRePassword", repassword.getText().toString());
                                editor.putString("flightBoardOfficeOpenHour", openingTime.getText().toString());
                                editor.putString("flightBoardOfficeCloseHour", closingTime.getText().toString());
                                // The selected* fields hold the latest picker choices, so unsaved
                                // color and size changes become permanent only at this point.
                                editor.putString("flightBoardFontColor", String.valueOf(selectedFontColor));
                                editor.putString("flightBoardBackgroundColor", String.valueOf(selectedBackgroundColor));
                                editor.putString("flightBoardTableLinesColor", String.valueOf(selectedTableLinesColor));
                                editor.putString("flightBoardFontSize", String.valueOf(selectedFontSize));
                                // commit() writes before returning, so the values are on disk
                                // before the Help screen is started.
                                editor.commit();

                                Toast.makeText(getApplicationContext(), "Settings updated", Toast.LENGTH_SHORT).show();
                                Intent i = new Intent(Settings.this, Help.class);
                                // setFlags replaces any existing flags and addFlags then adds to
                                // them. CLEAR_TOP finishes activities above an existing Help
                                // instance in the task.
                                i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                i.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                                startActivity(i);
                                // Finishing removes this form from the back stack, so Back from
                                // Help does not return to it.
                                finish();
                            }
                        }
                    }

                } else {
                    // Reached when any of the five fields is empty; a time view counts as empty
                    // only if its text has length zero.
                    Toast.makeText(getApplicationContext(), "Please fill in all fields", Toast.LENGTH_SHORT).show();
                }
            }
        });

        // Preview meeting room
        preview.setOnClickListener(new View.OnClickListener() {
            public void onClick(View arg0) {
                // Nothing is validated or saved before the preview opens; only the Pre keys
                // written by the pickers and the spinner carry unsaved choices.
                Intent i = new Intent(getApplicationContext(), RoomPreview.class);
                startActivity(i);
            }
        });

        fontColor.setOnClickListener(new View.OnClickListener() {
            public void onClick(View arg0) {
                // Not purchased: show price info
                if (adminSettings.getString("FlightBoardPurchased", "false").equalsIgnoreCase("false")) {
                    Intent i = new Intent(getApplicationContext(), PriceInfo.class);
                    startActivity(i);
                } else {
                    // Each click builds a new dialog that starts at the current font color and
                    // replaces the one held in the field.
                    colorPickerDialog = new ColorPickerDialog(Settings.this, selectedFontColor);
                    // With the alpha slider shown, the chosen int may carry partial transparency,
                    // and that value is stored as it is.
                    colorPickerDialog.setAlphaSliderVisible(true);
                    colorPickerDialog.setHexValueEnabled(true);
                    colorPickerDialog.setOnColorChangedListener(new ColorPickerDialog.OnColorChangedListener() {
                        public void onColorChanged(int color) {
                            // Each change updates the field, the Pre key and the swatch at once;
                            // the permanent key is written only by save.
                            selectedFontColor = color;
                            editor.putString("FlightBoardSelectedFontColorPre", String.valueOf(selectedFontColor));
                            editor.apply();
                            ((GradientDrawable) fontColor.getBackground().mutate()).setColor(selectedFontColor);
                        }
                    });
                    colorPickerDialog.show();
                }
            }
        });

        backgroundColor.setOnClickListener(new View.OnClickListener() {
            public void onClick(View arg0) {
                // Not purchased: show price info
                if (adminSettings.getString("FlightBoardPurchased", "false").equalsIgnoreCase("false")) {
                    Intent i = new Intent(getApplicationContext(), PriceInfo.class);
                    startActivity(i);
                } else {
                    // Same picker flow, starting from and updating the background color.
                    colorPickerDialog = new ColorPickerDialog(Settings.this, selectedBackgroundColor);
                    colorPickerDialog.setAlphaSliderVisible(true);
                    colorPickerDialog.setHexValueEnabled(true);
                    colorPickerDialog.setOnColorChangedListener(new ColorPickerDialog.OnColorChangedListener() {
                        public void onColorChanged(int color) {
                            // Updates only the background field, its Pre key and its swatch; the
                            // permanent key waits for save.
                            selectedBackgroundColor = color;
                            editor.putString("FlightBoardSelectedBackgroundColorPre", String.valueOf(selectedBackgroundColor));
                            editor.apply();
                            ((GradientDrawable) backgroundColor.getBackground().mutate()).setColor(selectedBackgroundColor);
                        }
                    });
                    colorPickerDialog.show();
                }
            }
        });

        tableLinesColor.setOnClickListener(new View.OnClickListener() {
            public void onClick(View arg0) {
                // Not purchased: show price info
                if (adminSettings.getString("FlightBoardPurchased", "false").equalsIgnoreCase("false")) {
                    Intent i = new Intent(getApplicationContext(), PriceInfo.class);
                    startActivity(i);
                } else {
                    // Same picker flow, starting from and updating the table lines color.
                    colorPickerDialog = new ColorPickerDialog(Settings.this, selectedTableLinesColor);

                    colorPickerDialog.setAlphaSliderVisible(true);
                    colorPickerDialog.setHexValueEnabled(true);
                    colorPickerDialog.setOnColorChangedListener(new ColorPickerDialog.OnColorChangedListener() {
                        public void onColorChanged(int color) {
                            // Updates only the table lines field, its Pre key and its swatch; the
                            // permanent key waits for save.
                            selectedTableLinesColor = color;
                            editor.putString("FlightBoardSelectedTableLinesColorPre", String.valueOf(selectedTableLinesColor));
                            editor.apply();
                            ((GradientDrawable) tableLinesColor.getBackground().mutate()).setColor(selectedTableLinesColor);

                        }
                    });
                    colorPickerDialog.show();
                }
            }
        });

        fontSizeSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // The size is read from the spinner's current item text rather than from the
                // position argument, so it matches the strings that getIndex looks up.
                selectedFontSize = fontSizeSpinner.getSelectedItem().toString();
                editor.putString("FlightBoardSelectedFontSizePre", String.valueOf(selectedFontSize));
                // Unlike the color handlers, this one uses commit(), so the Pre size is written
                // before the method returns.
                editor.commit();
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        fontSizeSpinner.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // On touch down, focus moves from the spinner to the font color swatch before the
                // purchase check.
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    fontSizeSpinner.clearFocus();
                    fontSizeSpinner.clearAnimation();
                    fontColor.requestFocus();

                    // Not purchased: show price info
                    if (adminSettings.getString("FlightBoardPurchased", "false").equalsIgnoreCase("false")) {
                        Intent i = new Intent(getApplicationContext(), PriceInfo.class);
                        startActivity(i);
                    }
                }
                // Returning false lets the spinner handle the touch as usual, so its dropdown
                // still opens after the check.
                return false;
            }
        });
    }



    /**
     * Reports whether the system has an active network; getActiveNetworkInfo returns null when
     * there is none, which gives false.
     */
    private boolean isNetworkConnected() {
        ConnectivityManager cm = (ConnectivityManager) getApplicationContext().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo test = cm.getActiveNetworkInfo();

        return test != null;
    }

    /**
     * Scans the items in order and returns the first position whose text matches without regard to
     * case. With items "16", "20" and "24", looking up "24" gives 2. An empty spinner or no match
     * gives 0.
     */
    private int getIndex(Spinner spinner, String myString) {
        int index = 0;
        for (int i = 0; i < spinner.getCount(); i++) {
            if (spinner.getItemAtPosition(i).toString().equalsIgnoreCase(myString)) {
                index = i;
                break;
            }
        }
        return index;
    }



}
