package net;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.Socket;

/**
 * Tells whether a server accepts a TCP connection on a port within the timeout.
 */
public class NetTester {

    private int timeout;
    private Socket socket;
    private boolean reachable;

    public void setTimeout(int timeoutMillis) {
        this.timeout = timeoutMillis;
    }

    /**
     * Opens and closes one connection; {@link #isReachable()} then tells whether it was accepted.
     * A failed connection throws.
     */
    public void connect(String host, int port) throws IOException {
        reachable = false;
        Socket probe = new Socket();
        socket = probe;
        try {
            probe.connect(new InetSocketAddress(host, port), timeout);
            reachable = probe.isConnected();
        } finally {
            probe.close();
            socket = null;
        }
    }

    public boolean isReachable() {
        return reachable;
    }

    /**
     * Breaks off a connection attempt still running.
     */
    public void stop() throws IOException {
        Socket probe = socket;
        if (probe != null) {
            probe.close();
        }
    }
}
