// Stand-in for com.ys.serialport.SerialPort (vendor LED board SDK): the serial devices found under
// /dev (tty*) and the usual POSIX baud rates, as strings. The system property serialport.root puts the
// device tree under another folder (a test's stand-in board); device paths keep their /dev/... names.
package com.ys.serialport;

import java.io.File;
import java.util.Arrays;

public class SerialPort {
    public static final String[] RATES = {
            "50", "75", "110", "134", "150", "200", "300", "600", "1200", "1800",
            "2400", "4800", "9600", "19200", "38400", "57600", "115200", "230400", "460800", "500000",
            "576000", "921600", "1000000", "1152000", "1500000", "2000000", "2500000", "3000000", "3500000", "4000000"
    };

    static String root() {
        return System.getProperty("serialport.root", "");
    }

    /** Paths of the /dev/tty* entries, sorted; empty when there are none. */
    public static String[] getDevices() {
        File[] entries = new File(root() + "/dev").listFiles((dir, name) -> name.startsWith("tty"));
        if (entries == null) {
            return new String[0];
        }
        String[] devices = new String[entries.length];
        for (int i = 0; i < entries.length; i++) {
            devices[i] = "/dev/" + entries[i].getName();
        }
        Arrays.sort(devices);
        return devices;
    }
}
