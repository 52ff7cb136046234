// Stand-in for com.ys.serialport.SerialPort (vendor LED board SDK): the serial devices found under
// /dev (tty*) and the usual POSIX baud rates, as strings.
package com.ys.serialport;

import java.io.File;
import java.util.Arrays;

public class SerialPort {
    public static final String[] RATES = {
            "50", "75", "110", "134", "150", "200", "300", "600", "1200", "1800",
            "2400", "4800", "9600", "19200", "38400", "57600", "115200", "230400", "460800", "500000",
            "576000", "921600", "1000000", "1152000", "1500000", "2000000", "2500000", "3000000", "3500000", "4000000"
    };

    /** Absolute paths of the /dev/tty* entries, sorted; empty when there are none. */
    public static String[] getDevices() {
        File[] entries = new File("/dev").listFiles((dir, name) -> name.startsWith("tty"));
        if (entries == null) {
            return new String[0];
        }
        String[] devices = new String[entries.length];
        for (int i = 0; i < entries.length; i++) {
            devices[i] = entries[i].getAbsolutePath();
        }
        Arrays.sort(devices);
        return devices;
    }
}
