// Stand-in for the Philips display's LED strip control (SICP over TCP on the tablet's own loopback, port 5000):
// accepts connections and records each frame it is sent, as raw bytes.
package standin;

import java.io.IOException;
import java.io.InputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public final class PhilipsLedStandIn {
    public static final int PORT = 5000;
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
                    byte[] frame = in.readAllBytes();
                    if (frame.length > 0) {
                        frames.add(frame);
                    }
                } catch (IOException e) {
                    // the next connection is served all the same
                }
            }
        }, "philips led stand-in");
        accept.setDaemon(true);
        accept.start();
    }
}
