/*
 * Stand-in for the platform's servers as seen from the network: each server the platform hands out
 * (Platform's data, all at 127.0.0.1) accepts TCP connections on its port and closes them, as a
 * network check (net.NetTester) expects of a server that is up. The app's messages themselves go
 * through ShadowPlatformSession, in process; nothing is read from these connections. A port that
 * another process of this machine holds already is left to it.
 */
package standin;

import java.io.IOException;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.HashSet;
import java.util.Set;

public final class PlatformServers {

    private static final Set<Integer> LISTENING = new HashSet<>();

    private PlatformServers() {
    }

    /** Every server of the platform's data accepts connections from now on. */
    public static void listen() {
        Platform platform = Platform.get();
        Set<Integer> ports = new HashSet<>();
        synchronized (platform) {
            for (Platform.Server server : platform.data.servers) {
                ports.add(server.port);
            }
        }
        for (int port : ports) {
            listen(port);
        }
    }

    private static synchronized void listen(int port) {
        if (LISTENING.contains(port)) {
            return;
        }
        ServerSocket socket;
        try {
            socket = new ServerSocket(port, 50, InetAddress.getLoopbackAddress());
        } catch (IOException e) {
            System.err.println("standin.PlatformServers: port " + port + " is taken: " + e.getMessage());
            return;
        }
        LISTENING.add(port);
        Thread t = new Thread(() -> {
            while (true) {
                try (Socket connection = socket.accept()) {
                    // accepted: the server is up
                } catch (IOException e) {
                    return;
                }
            }
        }, "platform-server-" + port);
        t.setDaemon(true);
        t.start();
    }
}
