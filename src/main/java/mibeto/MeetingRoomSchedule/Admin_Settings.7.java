package mibeto.MeetingRoomSchedule;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.util.Log;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.Switch;
import android.widget.TextView;
import android.widget.Toast;
import com.example.elcapi.jnielc;
import java.io.OutputStream;
import java.net.Socket;
import java.util.ArrayList;
import java.util.List;

/**
 * Admin settings screen. Restores the saved settings into the screen controls when the
 * activity resumes, and sends LED commands either over a local socket (Philips) or through
 * the jnielc and broadcast interface (Hopestar).
 */
public class Admin_Settings extends Activity {
    /**
     * English fallbacks, replaced in onResume by localized strings.
     */
    String CANCEL = "Cancel";
    String OK = "Ok";
    String saveStr = "Save";

    Switch LedStripsSwitch;
    Switch acousticSignalSwitch;

    Switch ShowDescriptionFromEventsSwitch;
    Switch ShowOnlyAcceptedEventsSwitch;

    EditText CheckedinBy;
    EditText CurrentlyAvailable;
    EditText CurrentEvent;
    EditText NextEvents;
    EditText ContactInfo;

    Switch organizerSwitch;
    Switch releaseSwitch;
    Switch cancelEventUpdateSwitch;
    Switch bookRoomSwitch;
    Switch attendeesSwitch;
    Switch checkInSwitch;
    Switch flightBoardSwitch;
    Switch rearrangeCompanyLogoSwitch;
    Switch screenOnOffTimerSwitch;
    Switch dailyBlocksSwitch;
    Switch hideMenuBarSwitch;
    Switch rfidAuthSwitch;

    Switch updateOrganizerSwitch;
    Switch updateAttendeeSwitch;
    Switch updateReportingPersonSwitch;
    TextView TVUpdateOrganizer;
    TextView TVUpdateAttendee;
    TextView TVUpdateReportingPerson;
    EditText reportingPersonEmail;

    Switch attendeeInfoSwitch;
    Switch attendeeInfoEmailSwitch;
    TextView TVattendeeInfoEmail;

    EditText MeetBookFromTabSub;
    EditText seatCapacity;
    EditText flightBoardGroupPwd;

    EditText txtpwd1;
    EditText txtpwd2;

    RelativeLayout autoReleaseLayout;
    Spinner autoRelease;

    String attendeeInfoState;
    String attendeeInfoEmailState;

    String language;
    Spinner languageSpinner;

    /**
     * Refreshes every control from MyPreferenceFile each time the screen comes back to the front,
     * so edits that were never saved are overwritten. All flags are stored as the strings
     * "true"/"false" and compared case-insensitively. A missing key falls back to the default
     * given in each call.
     */
    @Override
    protected void onResume() {
        super.onResume();
        SharedPreferences settings = getSharedPreferences("MyPreferenceFile", 0);

        // language is dereferenced only in this branch, so it must be non-null whenever
        // MultiLanguagePurchased is "true". An unlisted language leaves the previous button labels
        // in place.
        if ("true".equalsIgnoreCase(settings.getString("MultiLanguagePurchased", "false"))) {
            if (language.equalsIgnoreCase("English")) {
                saveStr = getString(R.string.SAVE);
                CANCEL = getString(R.string.Cancel);
                OK = getString(R.string.OK);
            } else if (language.equalsIgnoreCase("Türkçe")) {
                saveStr = getString(R.string.SAVE_tr);
                CANCEL = getString(R.string.Cancel_tr);
                OK = getString(R.string.OK_tr);
            } else if (language.equalsIgnoreCase("Deutsch")) {
                saveStr = getString(R.string.SAVE_de);
                CANCEL = getString(R.string.Cancel_de);
                OK = getString(R.string.OK_de);
            } else if (language.equalsIgnoreCase("P\u0443\u0441\u0441\u043a\u0438\u0439")) {
                saveStr = getString(R.string.SAVE_ru);
                CANCEL = getString(R.string.Cancel_ru);
                OK = getString(R.string.OK_ru);
            } else if (language.equalsIgnoreCase("Dansk")) {
                saveStr = getString(R.string.SAVE_da);
                CANCEL = getString(R.string.Cancel_da);
                OK = getString(R.string.OK_da);
            } else if (language.equalsIgnoreCase("Français")) {
                saveStr = getString(R.string.SAVE_fr);
                CANCEL = getString(R.string.Cancel_fr);
                OK = getString(R.string.OK_fr);
            } else if (language.equalsIgnoreCase("Português")) {
                saveStr = getString(R.string.SAVE_pr);
                CANCEL = getString(R.string.Cancel_pr);
                OK = getString(R.string.OK_pr);
            } else if (language.equalsIgnoreCase("Norsk")) {
                saveStr = getString(R.string.SAVE_no);
                CANCEL = getString(R.string.Cancel_no);
                OK = getString(R.string.OK_no);
            } else if (language.equalsIgnoreCase("Español")) {
                saveStr = getString(R.string.SAVE_sp);
                CANCEL = getString(R.string.Cancel_sp);
                OK = getString(R.string.OK_sp);
            } else if (language.equalsIgnoreCase("Dutch")) {
                saveStr = getString(R.string.SAVE_du);
                CANCEL = getString(R.string.Cancel_du);
                OK = getString(R.string.OK_du);
            } else if (language.equalsIgnoreCase("Czech")) {
                saveStr = getString(R.string.SAVE_cz);
                CANCEL = getString(R.string.Cancel_cz);
                OK = getString(R.string.OK_cz);
            } else if (language.equalsIgnoreCase("Italiano")) {
                saveStr = getString(R.string.SAVE_it);
                CANCEL = getString(R.string.Cancel_it);
                OK = getString(R.string.OK_it);
            }

            // The spinner is moved to the entry whose text equals language, so the adapter entries
            // must match these language names exactly.
            ArrayAdapter myAdap = (ArrayAdapter) languageSpinner.getAdapter();
            int spinnerPosition = myAdap.getPosition(language);
            languageSpinner.setSelection(spinnerPosition);
        } else {
            saveStr = getString(R.string.SAVE);
            CANCEL = getString(R.string.Cancel);
            OK = getString(R.string.OK);

            ArrayAdapter myAdap = (ArrayAdapter) languageSpinner.getAdapter();
            int spinnerPosition = myAdap.getPosition("English");
            languageSpinner.setSelection(spinnerPosition);
        }

        String Editestring_CheckedinBy = settings.getString("CheckedinBy", "");
        String Editestring_CurrentlyAvailable = settings.getString("CurrentlyAvailable", "");
        String Editestring_CurrentEvent = settings.getString("CurrentEvent", "");
        String Editestring_NextEvents = settings.getString("NextEvents", "");
        String Editestring_ContactInfo = settings.getString("ContactInfo", "");
        String str_MeetBookFromTabSub = settings.getString("MeetBookFromTabSub", getString(R.string.BookRoomSubject));
        String str_seatCapacity = settings.getString("seatCapacity", "20");
        settings.getString("autoReleaseTime", "15");
        String str_flightBoardGroupPwd = settings.getString("flightBoardGroupPwd", "");

        String bookroomState = settings.getString("bookroomState", "true");
        String releaseState = settings.getString("releaseState", "true");
        String rearrangeCompanyLogoState = settings.getString("rearrangeCompanyLogoState", "false");

        String demoSelected = settings.getString("demoSelected", "");

        // Demo mode reads its own pair of keys, so demo choices never overwrite the normal
        // attendee-info settings.
        if ("true".equalsIgnoreCase(demoSelected)) {
            attendeeInfoState = settings.getString("attendeeInfoStateDemo", "true");
            attendeeInfoEmailState = settings.getString("attendeeInfoEmailStateDemo", "true");
        } else {
            attendeeInfoState = settings.getString("attendeeInfoState", "true");
            attendeeInfoEmailState = settings.getString("attendeeInfoEmailState", "true");
        }

        // Everything below is gated on package1Purchased. When it is not "true", the controls are
        // disabled and switches cleared on screen only; no preference is written here.
        if ("true".equalsIgnoreCase(settings.getString("package1Purchased", "false"))) {
            CheckedinBy.setText(Editestring_CheckedinBy);
            CurrentlyAvailable.setText(Editestring_CurrentlyAvailable);
            CurrentEvent.setText(Editestring_CurrentEvent);
            NextEvents.setText(Editestring_NextEvents);
            MeetBookFromTabSub.setText(str_MeetBookFromTabSub);
            seatCapacity.setText(str_seatCapacity);
            flightBoardGroupPwd.setText(str_flightBoardGroupPwd);

            ContactInfo.setText(Editestring_ContactInfo);

            txtpwd1.setEnabled(true);
            txtpwd1.setBackground(getResources().getDrawable(
                    R.drawable.color_edittext));

            txtpwd2.setEnabled(true);
            txtpwd2.setBackground(getResources().getDrawable(
                    R.drawable.color_edittext));

            if ("true".equalsIgnoreCase(settings.getString("customHeaderPurchased", "false"))) {
                CheckedinBy.setEnabled(true);
                CurrentlyAvailable.setEnabled(true);
                CurrentEvent.setEnabled(true);
                NextEvents.setEnabled(true);
                CheckedinBy.setBackground(getResources().getDrawable(
                        R.drawable.color_edittext));
                CurrentlyAvailable.setBackground(getResources()
                        .getDrawable(R.drawable.color_edittext));
                CurrentEvent.setBackground(getResources().getDrawable(
                        R.drawable.color_edittext));
                NextEvents.setBackground(getResources().getDrawable(
                        R.drawable.color_edittext));
            }

            if ("true".equalsIgnoreCase(settings.getString("MeetBookFromTabSubPurchased", "false"))) {
                MeetBookFromTabSub.setEnabled(true);
                MeetBookFromTabSub.setText(settings.getString("MeetBookFromTabSub", getString(R.string.BookRoomSubject)));
            }

            if ("true".equalsIgnoreCase(settings.getString("seatCapacityPurchased", "false"))) {
                seatCapacity.setEnabled(true);
                seatCapacity.setText(settings.getString("seatCapacity", "20"));
            }

            if ("true".equalsIgnoreCase(settings.getString("ContactInfoPurchased", "false"))) {
                ContactInfo.setEnabled(true);
                ContactInfo.setBackground(getResources().getDrawable(
                        R.drawable.color_edittext));
            }

            if (attendeeInfoState.equalsIgnoreCase("true")) {
                attendeeInfoSwitch.setChecked(true);
            } else {
                attendeeInfoSwitch.setChecked(false);
            }

            if (attendeeInfoEmailState.equalsIgnoreCase("true")) {
                attendeeInfoEmailSwitch.setChecked(true);
            } else {
                attendeeInfoEmailSwitch.setChecked(false);
            }

            // The email switch and its label are only ever hidden here, never made visible again.
            // They stay hidden while both switches are off.
            if ((attendeeInfoSwitch.isChecked()) || (attendeeInfoEmailSwitch.isChecked())) {

            } else {
                TVattendeeInfoEmail.setVisibility(View.GONE);
                attendeeInfoEmailSwitch.setVisibility(View.GONE);
            }

            // This runs after the MeetBookFromTabSubPurchased block, so the book-room state has
            // the final say on whether the subject field is editable.
            if (bookroomState.equalsIgnoreCase("true")) {
                bookRoomSwitch.setChecked(true);

                MeetBookFromTabSub.setEnabled(true);
                MeetBookFromTabSub.setBackground(getResources().getDrawable(
                        R.drawable.color_edittext));
            } else {
                MeetBookFromTabSub.setEnabled(false);
                MeetBookFromTabSub.setBackground(getResources().getDrawable(
                        R.drawable.color_edittext_disabled));
            }

            // releaseSwitch is only ever turned on here. A stored "false" leaves its current
            // checked state unchanged.
            if (releaseState.equalsIgnoreCase("true")) {
                releaseSwitch.setChecked(true);
            }

            if (rearrangeCompanyLogoState.equalsIgnoreCase("true")) {
                rearrangeCompanyLogoSwitch.setChecked(true);
            } else {
                rearrangeCompanyLogoSwitch.setChecked(false);
            }
        } else {
            // Unpurchased state: every paid field is disabled with the disabled background, and
            // every feature switch is cleared.
            txtpwd1.setEnabled(false);
            txtpwd1.setBackground(getResources().getDrawable(
                    R.drawable.color_edittext_disabled));

            txtpwd2.setEnabled(false);
            txtpwd2.setBackground(getResources().getDrawable(
                    R.drawable.color_edittext_disabled));

            CheckedinBy.setEnabled(false);
            CurrentlyAvailable.setEnabled(false);
            CurrentEvent.setEnabled(false);
            NextEvents.setEnabled(false);

            ContactInfo.setEnabled(false);

            CheckedinBy.setBackground(getResources().getDrawable(
                    R.drawable.color_edittext_disabled));
            CurrentlyAvailable.setBackground(getResources().getDrawable(
                    R.drawable.color_edittext_disabled));
            CurrentEvent.setBackground(getResources().getDrawable(
                    R.drawable.color_edittext_disabled));
            NextEvents.setBackground(getResources().getDrawable(
                    R.drawable.color_edittext_disabled));
            ContactInfo.setBackground(getResources().getDrawable(
                    R.drawable.color_edittext_disabled));

            MeetBookFromTabSub.setEnabled(false);
            MeetBookFromTabSub.setBackground(getResources().getDrawable(
                    R.drawable.color_edittext_disabled));

            seatCapacity.setEnabled(false);
            seatCapacity.setBackground(getResources().getDrawable(
                    R.drawable.color_edittext_disabled));

            checkInSwitch.setChecked(false);
            autoRelease.setEnabled(false);
            autoReleaseLayout.setBackground(getResources().getDrawable(
                    R.drawable.rounded_corner_default_disabled));

            bookRoomSwitch.setChecked(false);

            MeetBookFromTabSub.setEnabled(false);
            MeetBookFromTabSub.setBackground(getResources().getDrawable(
                    R.drawable.color_edittext_disabled));

            checkInSwitch.setChecked(false);
            autoRelease.setEnabled(false);
            autoReleaseLayout.setBackground(getResources().getDrawable(
                    R.drawable.rounded_corner_default_disabled));

            releaseSwitch.setChecked(false);
            cancelEventUpdateSwitch.setChecked(false);
            screenOnOffTimerSwitch.setChecked(false);
            acousticSignalSwitch.setChecked(false);

            ShowDescriptionFromEventsSwitch.setChecked(false);
            ShowOnlyAcceptedEventsSwitch.setChecked(false);
            dailyBlocksSwitch.setChecked(false);
            updateOrganizerSwitch.setChecked(false);
            updateAttendeeSwitch.setChecked(false);
            updateReportingPersonSwitch.setChecked(false);

            reportingPersonEmail.setEnabled(false);
            reportingPersonEmail.setBackground(getResources().getDrawable(
                    R.drawable.color_edittext_disabled));
            TVUpdateOrganizer.setVisibility(View.GONE);
            TVUpdateAttendee.setVisibility(View.GONE);
            TVUpdateReportingPerson.setVisibility(View.GONE);
            updateOrganizerSwitch.setVisibility(View.GONE);
            updateAttendeeSwitch.setVisibility(View.GONE);
            updateReportingPersonSwitch.setVisibility(View.GONE);
            reportingPersonEmail.setVisibility(View.GONE);

            attendeeInfoSwitch.setChecked(false);

            attendeeInfoEmailSwitch.setChecked(false);
            attendeeInfoEmailSwitch.setVisibility(View.GONE);
            TVattendeeInfoEmail.setVisibility(View.GONE);

            hideMenuBarSwitch.setChecked(false);
            attendeesSwitch.setChecked(false);
            organizerSwitch.setChecked(false);
            flightBoardSwitch.setChecked(false);

            flightBoardGroupPwd.setEnabled(false);
            flightBoardGroupPwd.setBackground(getResources().getDrawable(
                    R.drawable.color_edittext_disabled));

            LedStripsSwitch.setChecked(false);
            rfidAuthSwitch.setChecked(false);
            rearrangeCompanyLogoSwitch.setChecked(false);


            // Even without package1, demo mode still restores the two attendee-info switches from
            // the demo keys. Otherwise the email switch is hidden and unchecked.
            if ("true".equalsIgnoreCase(demoSelected)) {
                if (attendeeInfoState.equalsIgnoreCase("true")) {
                    attendeeInfoSwitch.setChecked(true);
                } else {
                    attendeeInfoSwitch.setChecked(false);
                }

                if (attendeeInfoEmailState.equalsIgnoreCase("true")) {
                    attendeeInfoEmailSwitch.setChecked(true);
                } else {
                    attendeeInfoEmailSwitch.setChecked(false);
                }

                if ((attendeeInfoSwitch.isChecked()) || (attendeeInfoEmailSwitch.isChecked())) {

                } else {
                    TVattendeeInfoEmail.setVisibility(View.GONE);
                    attendeeInfoEmailSwitch.setVisibility(View.GONE);
                }
            } else {
                TVattendeeInfoEmail.setVisibility(View.GONE);
                attendeeInfoEmailSwitch.setVisibility(View.GONE);
                attendeeInfoEmailSwitch.setChecked(false);
            }
        }

        // Runs for both branches, but the unpurchased branch clears this switch first, so only a
        // purchased setup with the logo option on reaches deactivateInteractiveButtons.
        if (rearrangeCompanyLogoSwitch.isChecked()) {
            deactivateInteractiveButtons();
        }
    }

    private boolean isPhilipsLed(String ledStripsColor,boolean ledStripsMode) {
        final boolean[] FunWorked = {false};

        if (Toggle.toggle_Debug)
            runOnUiThread(new Runnable() {
                public void run() {
                    Toast.makeText(getApplicationContext(), "philips : ", Toast.LENGTH_SHORT).show();
                }

                ;
            });


        // The socket work runs on a separate thread because Android rejects network I/O on the
        // main thread. The caller still blocks on join below, so this method is synchronous.
        Thread thread = new Thread() {
            public void run() {

                // ledStripsColor must be a string Color.parseColor accepts, such as "#RRGGBB". The
                // conversion runs before the try block, so a parse failure is not caught there.
                int colorMode = Color.parseColor(ledStripsColor);
                int mode = ledStripsMode ? 1 : 0; /// On or Off
                int r = Color.red(colorMode);
                int g = Color.green(colorMode);
                int b = Color.blue(colorMode);
                // Frame layout: four fixed header bytes, then the on/off flag, red, green and
                // blue. These eight values are XORed into a ninth checksum byte that is sent last.
                List<Integer> bytesToCalculateChecksum = new ArrayList<Integer>();
                bytesToCalculateChecksum.clear();
                bytesToCalculateChecksum.add(9);
                bytesToCalculateChecksum.add(1);
                bytesToCalculateChecksum.add(0);
                bytesToCalculateChecksum.add(243);
                bytesToCalculateChecksum.add(mode);
                bytesToCalculateChecksum.add(r);
                bytesToCalculateChecksum.add(g);
                bytesToCalculateChecksum.add(b);
                // Worked example: "#FF0000" with mode 1 gives 9^1^0^243^1^255^0^0 = 5, so the
                // frame ends with byte 5. Each value is 0..255, so the XOR also stays within one
                // byte.
                int xor = 0;
                for (int i = 0; i < bytesToCalculateChecksum.size(); i++) {
                    xor ^= bytesToCalculateChecksum.get(i);
                }

                try {
                    Socket client = new Socket("127.0.0.1", 5000);
                    OutputStream outToServer = client.getOutputStream();
                    // OutputStream.write(int) keeps only the low eight bits, so the byte casts do
                    // not change what is sent for 243 or colour values above 127.
                    outToServer.write((byte) 9);
                    outToServer.write((byte) 1);
                    outToServer.write((byte) 0);
                    outToServer.write((byte) 243);
                    outToServer.write((byte) mode);
                    outToServer.write((byte) r);
                    outToServer.write((byte) g);
                    outToServer.write((byte) b);
                    outToServer.write((byte) xor);
                    outToServer.flush();

                    outToServer.close();
                    client.close();


                    // The same frame is sent a second time on a fresh connection, after a 100 ms
                    // pause. Success is reported only if both connections and both writes complete
                    // without an exception.
                    Socket client2 = new Socket("127.0.0.1", 5000);
                    OutputStream outToServer2 = client2.getOutputStream();
                    sleep(100);
                    outToServer2.write((byte) 9);
                    outToServer2.write((byte) 1);
                    outToServer2.write((byte) 0);
                    outToServer2.write((byte) 243);
                    outToServer2.write((byte) mode);
                    outToServer2.write((byte) r);
                    outToServer2.write((byte) g);
                    outToServer2.write((byte) b);
                    outToServer2.write((byte) xor);
                    outToServer2.flush();

                    outToServer2.close();
                    client2.close();

                    Log.d("tag : ", "color send new class");
                    // Any exception in either send leaves this false. The value reaches the caller
                    // only through the one-element array, because the anonymous thread cannot
                    // assign a captured local.
                    FunWorked[0] = true;
                } catch (Exception e) {
                    FunWorked[0] = false;
                    Log.d("tag : ", "exception : " + e.getMessage());
                    if (Toggle.toggle_Debug)
                        runOnUiThread(new Runnable() {
                            public void run() {
                                Toast.makeText(getApplicationContext(), "exception : " + e.getMessage(), Toast.LENGTH_SHORT).show();
                            }

                            ;
                        });
                    e.printStackTrace();
                }
            }
        };
        thread.start();

        try {
            // join makes the worker's write to FunWorked visible here. If the wait is interrupted,
            // the method can return before the worker finishes and report false.
            thread.join();
        } catch (InterruptedException e) {
            e.printStackTrace();
        }

        if (FunWorked[0]) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Drives the LEDs through jnielc and the "android.intent.action.ledctl" broadcast. It returns
     * false only when one of these calls throws; return values from jnielc are not inspected.
     */
    public boolean  isHopestar(int command, int mode, boolean colorMode){
        // Toast.makeText runs on the calling thread here, so with debug on this method must be
        // called from a thread that has a Looper.
        if(Toggle.toggle_Debug)
            Toast.makeText(getApplicationContext(),"Hopestar : ",Toast.LENGTH_LONG).show();

        boolean Success = true;

        int hanlde = jnielc.open();

        try {
            // Colour on: mix mode is selected, the seek to command is bracketed by
            // seekstart/seekstop, and then the broadcast carries mode at brightness 100.
            if(colorMode) {

                jnielc.ledmix(hanlde);

                jnielc.seekstart();

                jnielc.ledseek(command, 100);

                jnielc.seekstop();

                Intent led = new Intent("android.intent.action.ledctl");
                led.putExtra("led", mode);
                led.putExtra("ledbrightness", 100);
                sendBroadcast(led);

            }else{
                // Colour off: the broadcast goes out before the LEDs are switched off through the
                // handle.
                Intent led = new Intent("android.intent.action.ledctl");
                led.putExtra("led", mode);
                sendBroadcast(led);

                jnielc.ledoff(hanlde);
            }
        } catch (Exception e) {
            if(Toggle.toggle_Debug)
                Toast.makeText(getApplicationContext(),"Exception : "+e.toString(),Toast.LENGTH_LONG).show();
            Success = false;
        }

        return Success;
    }


}
