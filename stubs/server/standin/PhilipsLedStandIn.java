// Stand-in for the Philips display's LED strip control (SICP over TCP on the tablet's own loopback, port 5000):
// accepts connections, records each frame it is sent, as raw bytes, and acknowledges it.
package standin;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public final class PhilipsLedStandIn {
    public static final int PORT = 5000;
    private static final byte ACK = 0x06;
    public static final List<byte[]> frames = new CopyOnWriteArrayList<>();
    private static ServerSocket socket;

    private PhilipsLedStandIn() {
    }

    /** The frames received so far, after waiting up to two seconds for at least count of them. */
    public static List<byte[]> awaitFrames(int count) throws InterruptedException {
        for (int i = 0; i < 40 && frames.size() < count; i++) {
            Thread.sleep(50);
        }
        return frames;
    }

    public static synchronized void start() throws IOException {
        if (socket != null) {
            return;
        }
        socket = new ServerSocket(PORT, 10, InetAddress.getLoopbackAddress());
        Thread accept = new Thread(() -> {
            while (!socket.isClosed()) {
                try (Socket client = socket.accept(); InputStream in = client.getInputStream()) {
                    // The frame's first byte is its whole length; the reply is an acknowledgement whose
                    // first byte counts the bytes after it: monitor id, group id, ACK, XOR checksum.
                    int length = in.read();
                    if (length <= 0) {
                        continue;
                    }
                    byte[] frame = new byte[length];
                    frame[0] = (byte) length;
                    int read = in.readNBytes(frame, 1, length - 1) + 1;
                    frames.add(read == length ? frame : Arrays.copyOf(frame, read));
                    byte[] ack = {4, frame.length > 1 ? frame[1] : 0, frame.length > 2 ? frame[2] : 0, ACK, 0};
                    ack[4] = (byte) (ack[0] ^ ack[1] ^ ack[2] ^ ack[3]);
                    OutputStream out = client.getOutputStream();
                    out.write(ack);
                    out.flush();
                } catch (IOException e) {
                    // the next connection is served all the same
                }
            }
        }, "philips led stand-in");
        accept.setDaemon(true);
        accept.start();
    }
}
