/*
 * Sends an RGB colour and an on/off mode to a service on the local device at port 5000. The colour
 * string is parsed and split into red, green and blue. These are packed after fixed header bytes
 * into a nine-byte frame that ends in an XOR checksum. The same frame is written over two
 * successive socket connections. The work runs on a background thread that the caller joins, so
 * the method blocks until sending ends and returns whether both writes completed.
 */
package mibeto.MeetingRoomSchedule;

import android.app.Activity;
import android.graphics.Color;
import android.util.Log;
import android.widget.Toast;

import java.io.OutputStream;
import java.net.Socket;
import java.util.ArrayList;
import java.util.List;

public class LedStripsController extends Activity {

    public LedStripsController() {

    }

    public boolean philipsLedStrips(String ledStripsColor, boolean ledStripsMode) {
        // A one-element array lets the anonymous thread hand its result back to the enclosing
        // method.
        final boolean[] funWorked = {false};
        Log.d("tag : ", "ledStripsColor " + ledStripsColor);
        Log.d("tag : ", "ledStripsMode " + ledStripsMode);
        Thread socketThread = new Thread() {
            @Override
            public void run() {
                int color;
                try {
                    // Color.parseColor accepts forms such as "#RRGGBB" or "#AARRGGBB". An
                    // unparseable string ends the thread here and leaves the result false. Any
                    // alpha is dropped, since only red, green and blue are sent.
                    color = Color.parseColor(ledStripsColor);
                } catch (Exception e) {
                    e.printStackTrace();
                    return;
                }
                int mode;
                if (ledStripsMode) {
                    mode = 1;
                } else {
                    mode = 0;
                }
                int r = Color.red(color);
                int g = Color.green(color);
                int b = Color.blue(color);

                int commandLength = 9;
                int checksum;

                List<Integer> dataList = new ArrayList<>();
                dataList.clear();
                dataList.add(commandLength);
                dataList.add(1);
                dataList.add(0);
                dataList.add(243);
                dataList.add(mode);
                dataList.add(r);
                dataList.add(g);
                dataList.add(b);


                // The checksum is the XOR of the eight bytes before it. Example: "#FF8000" with
                // mode true gives 9^1^0^243^1^255^128^0 = 133.
                checksum = 0;
                for (int i = 0; i < 8; i++) {
                    checksum = checksum ^ dataList.get(i);
                }

                try {
                    String destination = "127.0.0.1";
                    int port = 5000;
                    // Byte order on the wire is: length 9, 1, 0, 243, mode, red, green, blue,
                    // checksum. Each write(int) sends only the low byte, so zero + 1 goes out as
                    // 1.
                    Socket s = new Socket(destination, port);
                    OutputStream output = s.getOutputStream();
                    byte commandLengthByte = (byte)commandLength;
                    output.write(commandLengthByte);
                    byte zero = 0;
                    output.write(zero + 1);
                    output.write(zero);
                    byte constantByte = (byte)243;
                    output.write(constantByte);
                    byte modeByte = (byte)mode;
                    output.write(modeByte);
                    byte redByte = (byte)r;
                    output.write(redByte);
                    byte greenByte = (byte)g;
                    output.write(greenByte);
                    byte blueByte = (byte)b;
                    output.write(blueByte);
                    byte checksumByte = (byte)checksum;
                    output.write(checksumByte);
                    output.flush();

                    output.close();
                    s.close();
                    //second Socket Sending

                    Socket s2 = new Socket(destination, port);
                    OutputStream output2 = s2.getOutputStream();
                    // The second connection repeats the identical frame, with a 100 ms pause
                    // before its first write.
                    sleep(100);
                    output2.write(commandLengthByte);
                    output2.write(zero + 1);
                    output2.write(zero);
                    output2.write(constantByte);
                    output2.write(modeByte);
                    output2.write(redByte);
                    output2.write(greenByte);
                    output2.write(blueByte);
                    output2.write(checksumByte);
                    output2.flush();
                    output2.close();
                    s2.close();

                    Log.d("tag : ", "color send new class");
                    funWorked[0] = true;
                } catch (final Exception e) {
                    Log.d("tag : ", "exception : " + e.getMessage());
                    funWorked[0] = false;
                    // A failure on either connection marks the result false. The message is shown
                    // in a toast, posted to the UI thread because this code runs on the socket
                    // thread.
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            Toast.makeText(getApplicationContext(), "exception : " + e.getMessage(), Toast.LENGTH_SHORT).show();
                        }
                    });
                    e.printStackTrace();
                }
            }
        };
        socketThread.start();
        try {
            // join makes the caller wait for the thread, so funWorked is read only after sending
            // ends. If the wait is interrupted, the value at that moment is returned, which is
            // false unless already set.
            socketThread.join();
            Log.d("tag : ", "thread join");
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
        if (funWorked[0]) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Always reports failure.
     */
    public boolean hopestar() {
        return false;
    }
}
