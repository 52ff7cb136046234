package mibeto.LedControl;

import android.app.Activity;
import android.content.SharedPreferences;
import android.util.Log;
import android.widget.Toast;

import mibeto.MeetingRoomSchedule.Toggle;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.net.InetSocketAddress;
import java.net.Socket;

public class Philips {
    private Activity activity = null;
    private SharedPreferences sharedPreferences = null;
    private String ledStripsColor = null;
    private Socket sicpSocket = null;

    private DataOutputStream philipsDataOutputStream = null;
    private DataInputStream philipsDataInputStream = null;

    /**
     * Fixed frame header; length 0x09 equals the nine bytes getSendData sends, including the
     * trailing checksum.
     */
    private byte length = 0x09;
    private byte monitorID = 0x01;
    private byte groupID = 0x00;

    private byte command = (byte) 0xF3;
    private byte ledOn = 0x01;

    public void applyLedColor() {
        Log.d("philipsLed", "philipsLed : ledStripsColor: " + ledStripsColor);
        try {

            // Clears the stored error text first, so after a run the entry is empty unless some
            // step below reported a failure.
            sharedPreferences.edit().putString("dumpFilePhilipsLEDLights", "").apply();
            // Socket I/O runs off the calling thread because Android forbids network access on the
            // main thread. The order matters: closing first drops any socket left from an earlier
            // call, and the final close releases this one.
            Runnable runnable = () -> {
                closeOldConnection();
                createNewConnection();
                byte[] sendData = getSendData();
                sendDataToPhilipsDevice(sendData);
                readDataFromPhilipsDevice(sendData);
                closeOldConnection();
            };
            new Thread(runnable).start();
        } catch (Exception e) {
            Log.d("philipsLed", "exp: 53: " + e);
            showErrorMessage("53", e);
        }
    }

    private void closeOldConnection() {
        try {
            // Only a connected socket is closed and nulled; an unconnected one stays in the field.
            if (sicpSocket != null && sicpSocket.isConnected()) {
                if (philipsDataInputStream != null) {
                    philipsDataInputStream.close();
                    Log.d("philipsLed", "philipsDataInputStream: close");
                }
                if (philipsDataOutputStream != null) {
                    philipsDataOutputStream.close();
                    Log.d("philipsLed", "philipsDataOutputStream: close");
                }
                sicpSocket.close();
                sicpSocket = null;
                Log.d("philipsLed", "sicpSocket: close");
            }
        } catch (Exception e) {
            e.printStackTrace();
            Log.d("philipsLed", "exp: 75: " + e);
            showErrorMessage("75", e);
        }
    }

    private void createNewConnection() {
        try {
            sicpSocket = new Socket();
            // Waits at most 1000 ms for the connect; on timeout or refusal the exception is
            // reported and no new stream is created.
            sicpSocket.connect(new InetSocketAddress("127.0.0.1", 5000), 1000);
            philipsDataOutputStream = new DataOutputStream(sicpSocket.getOutputStream());
            philipsDataInputStream = new DataInputStream(sicpSocket.getInputStream());
            Log.d("philipsLed", "sicpSocket: created");
            Log.d("philipsLed", "philipsDataOutputStream: created");
            Log.d("philipsLed", "philipsDataInputStream: created");
        } catch (Exception e) {
            e.printStackTrace();
            Log.d("philipsLed", "exp: 91: " + e);
            showErrorMessage("91", e);
        }
    }

    private byte[] getSendData() {
        try {
            // The three colour bytes are 0xFF for the matching channel and 0x00 otherwise. Example
            // for "Red": 09 01 00 F3 01 FF 00 00, whose XOR checksum is 05.
            byte[] dataWithoutCheckSum = new byte[]{length, monitorID, groupID, command, ledOn, getRedLedColorValue(), getGreenLedColorValue(), getBlueLedColorValue()};
            byte checkSum = getCheckSum(dataWithoutCheckSum);
            byte[] dataWithCheckSum = new byte[]{length, monitorID, groupID, command, ledOn, getRedLedColorValue(), getGreenLedColorValue(), getBlueLedColorValue(), checkSum};
            if (Toggle.toggle_Debug) {
                Log.d("philipsLed", "sendData: " + dataWithCheckSum.toString());
            }

            return dataWithCheckSum;
        } catch (Exception e) {
            e.printStackTrace();
            Log.d("philipsLed", "exp: 107: " + e);
            showErrorMessage("107", e);
        }
        // A null return makes the send and read steps skip their work.
        return null;
    }

    /**
     * Only a case-insensitive match of the colour name sets the channel to 0xFF; "Off" or any
     * other name leaves all three channels at 0x00. A null colour throws, is reported, and yields
     * 0x00.
     */
    private byte getRedLedColorValue() {
        byte value = 0x00;
        try {
            if (ledStripsColor.equalsIgnoreCase("Red")) {
                value = (byte) 0xFF;
                Log.d("philipsLed", "ledColor: Red");
            }
        } catch (Exception e) {
            e.printStackTrace();
            Log.d("philipsLed", "exp: 123: " + e);
            showErrorMessage("123", e);
        }
        return value;
    }

    private byte getGreenLedColorValue() {
        byte value = 0x00;
        try {
            if (ledStripsColor.equalsIgnoreCase("Green")) {
                value = (byte) 0xFF;
                Log.d("philipsLed", "ledColor: Green");
            }
        } catch (Exception e) {
            e.printStackTrace();
            Log.d("philipsLed", "exp: 139: " + e);
            showErrorMessage("139", e);
        }
        return value;
    }

    private byte getBlueLedColorValue() {
        byte value = 0x00;
        try {
            if (ledStripsColor.equalsIgnoreCase("Blue")) {
                value = (byte) 0xFF;
                Log.d("philipsLed", "ledColor: Blue");
            }
        } catch (Exception e) {
            e.printStackTrace();
            Log.d("philipsLed", "exp: 155: " + e);
            showErrorMessage("155", e);
        }
        return value;
    }

    /**
     * XORs every byte in order into one byte; for the "Red" frame the running value goes 09, 08,
     * 08, FB, FA, 05, 05, 05.
     */
    private byte getCheckSum(byte[] dataWithoutCheckSum) {
        byte result = 0;
        try {
            for (byte b : dataWithoutCheckSum) {
                result = (byte) (result ^ b);
            }
        } catch (Exception e) {
            e.printStackTrace();
            Log.d("philipsLed", "exp: 170: " + e);
            showErrorMessage("170", e);
        }
        return result;
    }

    private void sendDataToPhilipsDevice(byte[] sendData) {
        try {
            if (philipsDataOutputStream != null && sendData != null) {
                philipsDataOutputStream.write(sendData);
                Log.d("philipsLed", "sendData: ");
            }
        } catch (Exception e) {
            Log.d("philipsLed", "exp: 183: " + e);
            showErrorMessage("183", e);
        }
    }

    private void readDataFromPhilipsDevice(byte[] sendData) {
        try {
            if (philipsDataInputStream != null && sendData != null) {
                // The first reply byte is taken as the count of bytes that follow; a negative
                // value makes the array allocation throw, which is caught and reported.
                byte readByte = philipsDataInputStream.readByte();
                byte[] response = new byte[readByte];
                philipsDataInputStream.read(response, 0, readByte);
                if (Toggle.toggle_Debug) {
                    Log.d("philipsLed", "readByte: " + readByte);
                    Log.d("philipsLed", "response: " + response);
                }
            }
        } catch (Exception e) {
            Log.d("philipsLed", "exp: 200: " + e);
            showErrorMessage("200", e);
        }
    }

    /**
     * Overwrites the dump entry, so it holds only the most recent error. The Toast is posted to
     * the UI thread because this method is reached from the worker thread.
     */
    private void showErrorMessage(String lineNumber, Exception e) {
        sharedPreferences.edit().putString("dumpFilePhilipsLEDLights", "lineNumber: " + lineNumber + ": " + e.toString()).apply();

        if (Toggle.toggle_TestMessages) {
            activity.runOnUiThread(() ->
                    Toast.makeText(activity, "Error lineNumber: " + lineNumber + ": " + e.getMessage(), Toast.LENGTH_LONG).show()
            );
        }
    }

    public Activity getActivity() {
        return activity;
    }

    public void setActivity(Activity activity) {
        this.activity = activity;
    }

    public SharedPreferences getSharedPreferences() {
        return sharedPreferences;
    }

    public void setSharedPreferences(SharedPreferences sharedPreferences) {
        this.sharedPreferences = sharedPreferences;
    }

    public Socket getSicpSocket() {
        return sicpSocket;
    }

    public void setSicpSocket(Socket sicpSocket) {
        this.sicpSocket = sicpSocket;
    }

    public String getLedStripsColor() {
        return ledStripsColor;
    }

    public void setLedStripsColor(String ledStripsColor) {
        this.ledStripsColor = ledStripsColor;
    }
}
