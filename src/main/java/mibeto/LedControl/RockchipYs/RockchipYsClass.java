/*
 * Sets a red, green or blue LED through the serial light controller library, or switches all three
 * off. applyLedColor clears the error dump entry, then calls getLedColorValue, which closes the
 * LEDs other than the requested one and returns the one to light. applyLedColor then closes the
 * controller, reopens it on /dev/ttyS8 at a baud rate taken from the library's rate table and
 * calls keepMode with the returned LED. The colour, Activity and SharedPreferences must be set
 * through their setters before applyLedColor; errors go to showErrorMessage, which stores the last
 * one and may show a Toast.
 */
package mibeto.LedControl.RockchipYs;

import android.app.Activity;
import android.content.SharedPreferences;
import android.util.Log;
import android.widget.Toast;

import com.ys.serialport.LightController;
import com.ys.serialport.SerialPort;

import mibeto.MeetingRoomSchedule.Toggle;

import java.util.List;

public class RockchipYsClass {
    private Activity activity = null;
    private String ledStripsColor = null;
    private SharedPreferences sharedPreferences = null;

    /**
     * Fixed, immutable argument lists for LightController.close, built once and reused on each
     * call.
     */
    private List<LightController.Led> closeGreenLed = List.of(LightController.Led.GREEN);
    private List<LightController.Led> closeBlueLed = List.of(LightController.Led.BLUE);
    private List<LightController.Led> closeRedLed = List.of(LightController.Led.RED);
    private List<LightController.Led> closeAllLeds = List.of(LightController.Led.RED, LightController.Led.GREEN, LightController.Led.BLUE);


    public void applyLedColor() {
        Log.d("RockchipYsLED", "Rock chip Ys  : ledStripsColor: " + ledStripsColor);
        try {
            sharedPreferences.edit().putString("dumpFileRockchipYsLEDLights", "").apply();
            LightController.Led led = getLedColorValue();
            if (led != null) {
                // getLedColorValue returns Led.NULL, never null, for "Off", unknown or null
                // colours, so this block runs for every outcome and Led.NULL reaches keepMode too.
                LightController.getInstance().close();
                String path = SerialPort.getDevices()[0];
                // RATES holds strings, so the entry is parsed to an int; a non-numeric entry
                // throws NumberFormatException, which is caught below.
                int baud = Integer.parseInt(SerialPort.RATES[13]);
                String device = "/dev/ttyS8";
                int rate = baud;
                LightController.getInstance().openDevice(activity, device, rate);
                LightController.getInstance().keepMode(led, 0, 255);
            }
        } catch (Exception e) {
            Log.d("RockchipYsLED", "exp: 38: " + e);
            showErrorMessage("38", e.toString());
        } catch (Error e) {
            Log.d("RockchipYsLED", "exp: 42: " + e);
            showErrorMessage("42", e.toString());
        }
    }

    /**
     * Only "Red", "Green", "Blue" and "Off" are recognised, in any case. Anything else
     * returns Led.NULL and closes no LED. A null colour throws, is reported, and returns Led.NULL.
     */
    private LightController.Led getLedColorValue() {
        try {
            // Records the requested colour before any LED call, so if nothing fails later the dump
            // entry shows the last colour applied.
            sharedPreferences.edit().putString("dumpFileRockchipYsLEDLights", "Led color : " + ledStripsColor).apply();
            // Each colour closes the other two LEDs before returning its own, e.g. "Blue" closes
            // RED then GREEN and returns BLUE.
            if (ledStripsColor.equalsIgnoreCase("Red")) {
                Log.d("RockchipYsLED", "ledColor: Red");
                LightController.getInstance().close(closeGreenLed);
                LightController.getInstance().close(closeBlueLed);
                return LightController.Led.RED;
            } else if (ledStripsColor.equalsIgnoreCase("Green")) {
                Log.d("RockchipYsLED", "ledColor: Green");
                LightController.getInstance().close(closeRedLed);
                LightController.getInstance().close(closeBlueLed);
                return LightController.Led.GREEN;
            } else if (ledStripsColor.equalsIgnoreCase("Blue")) {
                Log.d("RockchipYsLED", "ledColor: Blue");
                LightController.getInstance().close(closeRedLed);
                LightController.getInstance().close(closeGreenLed);
                return LightController.Led.BLUE;
            } else if (ledStripsColor.equalsIgnoreCase("Off")) {
                Log.d("RockchipYsLED", "ledColor: Off");
                LightController.getInstance().close(closeAllLeds);
                return LightController.Led.NULL;
            }else {
                Log.d("RockchipYsLED", "ledColor: ");
                return LightController.Led.NULL;
            }

        } catch (Exception e) {
            e.printStackTrace();
            Log.d("philipsLed", "exp: 123: " + e);
            showErrorMessage("123", e.toString());
            return LightController.Led.NULL;
        }
    }

    /**
     * Takes a message string rather than an exception; the dump entry keeps only the latest error,
     * and the Toast is posted through runOnUiThread.
     */
    private void showErrorMessage(String lineNumber, String message) {
        sharedPreferences.edit().putString("dumpFileRockchipYsLEDLights", "lineNumber: " + lineNumber + ": " + message).apply();

        if (Toggle.toggle_TestMessages) {
            activity.runOnUiThread(() ->
                    Toast.makeText(activity, "Error lineNumber: " + lineNumber + ": " + message, Toast.LENGTH_LONG).show()
            );
        }
    }

    public Activity getActivity() {
        return activity;
    }

    public void setActivity(Activity activity) {
        this.activity = activity;
    }

    public String getLedStripsColor() {
        return ledStripsColor;
    }

    public void setLedStripsColor(String ledStripsColor) {
        this.ledStripsColor = ledStripsColor;
    }

    public SharedPreferences getSharedPreferences() {
        return sharedPreferences;
    }

    public void setSharedPreferences(SharedPreferences sharedPreferences) {
        this.sharedPreferences = sharedPreferences;
    }
}
