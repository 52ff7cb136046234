// Stand-in for com.ys.serialport.LightController (vendor LED board SDK): opens the device path it
// is given (any existing writable file; a missing device is not created) and writes one 6-byte frame per LED command:
//   0xA5, command, led, arg1, arg2, checksum
// command 0x01 = keep mode (LED on, arg1/arg2 as given, low 8 bits), 0x02 = close (LED off,
// args 0); led = the Led ordinal (NULL 0, RED 1, GREEN 2, BLUE 3); checksum = low 8 bits of the
// sum of command, led, arg1 and arg2. Commands sent while no device is open are dropped. The baud
// rate is not applied: plain Java cannot set a tty's line speed.
package com.ys.serialport;

import android.content.Context;

import java.io.IOException;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.nio.file.StandardOpenOption;
import java.util.List;

public class LightController {
    public enum Led {
        NULL, RED, GREEN, BLUE
    }

    private static final int FRAME_START = 0xA5;
    private static final int COMMAND_KEEP = 0x01;
    private static final int COMMAND_CLOSE = 0x02;

    private static LightController instance;

    private OutputStream device;

    private LightController() {
    }

    public static synchronized LightController getInstance() {
        if (instance == null) {
            instance = new LightController();
        }
        return instance;
    }

    public synchronized void openDevice(Context context, String device, int baudRate) {
        close();
        try {
            this.device = Files.newOutputStream(Paths.get(SerialPort.root() + device), StandardOpenOption.WRITE, StandardOpenOption.APPEND);
        } catch (IOException e) {
            throw new UncheckedIOException("Cannot open " + device, e);
        }
    }

    public synchronized void keepMode(Led led, int a, int b) {
        write(COMMAND_KEEP, led, a, b);
    }

    public synchronized void close(List<Led> leds) {
        for (Led led : leds) {
            write(COMMAND_CLOSE, led, 0, 0);
        }
    }

    /** Closes the device; a later command is dropped until openDevice is called again. */
    public synchronized void close() {
        if (device == null) {
            return;
        }
        try {
            device.close();
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        } finally {
            device = null;
        }
    }

    private void write(int command, Led led, int arg1, int arg2) {
        if (device == null) {
            return;
        }
        int ledCode = led.ordinal();
        byte[] frame = {
                (byte) FRAME_START, (byte) command, (byte) ledCode, (byte) arg1, (byte) arg2,
                (byte) ((command + ledCode + (arg1 & 0xFF) + (arg2 & 0xFF)) & 0xFF)
        };
        try {
            device.write(frame);
            device.flush();
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }
}
