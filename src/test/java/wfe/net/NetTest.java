/*
 * Runs a Server and Client over loopback, with a Peer as the user at each end. The server's
 * acceptServer factory makes a Peer for each connection and queues it, so the test thread can
 * reach the server side. What each side reads arrives in its own queue and is polled with a
 * timeout. The tests cover a two-way exchange, removing a connection, a client closing while the
 * server keeps serving, and failures at startup.
 */
package wfe.net;

import static java.nio.charset.StandardCharsets.UTF_8;
import static java.util.concurrent.TimeUnit.MILLISECONDS;
import static java.util.concurrent.TimeUnit.SECONDS;
import static org.junit.jupiter.api.Assertions.*;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.lang.management.ManagementFactory;
import java.lang.management.ThreadMXBean;
import java.net.ServerSocket;
import java.nio.ByteBuffer;
import java.nio.channels.SocketChannel;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;

import org.junit.jupiter.api.Test;

import wfe.net.client.Client;
import wfe.net.server.Server;

class NetTest {

    /** Queues each read of its channel as text, and closes the channel at its end, as a game would. */
    static class Peer implements User {
        SocketChannel channel;
        final BlockingQueue<String> reads = new LinkedBlockingQueue<>();

        public void accept(SocketChannel sc) {
            channel = sc;
        }

        public void read() {
            ByteBuffer buf = ByteBuffer.allocate(256);
            try {
                // One read of at most 256 bytes per call, so a longer or split message arrives as
                // several entries.
                int n = channel.read(buf);
                if (n > 0) reads.add(new String(buf.array(), 0, n, UTF_8));
                // -1 means the other side closed, and closing here ends the connection on this
                // side.
                if (n < 0) channel.close();
            } catch (IOException e) {
                // The exception's text is queued, so a waiting test sees it instead of a timeout.
                reads.add(e.toString());
            }
        }

        void send(String text) throws IOException {
            channel.write(ByteBuffer.wrap(text.getBytes(UTF_8)));
        }
    }

    static int freePort() throws IOException {
        // Port 0 lets the system choose a free port. The socket closes on return, so the server
        // can then bind that port.
        try (ServerSocket free = new ServerSocket(0)) {
            return free.getLocalPort();
        }
    }

    final BlockingQueue<Peer> accepted = new LinkedBlockingQueue<>();

    Server startServer(int port) {
        Server server = new Server(port).init();
        // The factory is set before start(), so the server thread has it for the first connection.
        server.acceptServer = sc -> {
            Peer p = new Peer();
            accepted.add(p);
            return p;
        };
        // Daemon threads do not keep the JVM running after the tests end.
        server.setDaemon(true);
        server.start();
        return server;
    }

    static Client startClient(int port, Peer local) {
        // init hands the client's channel to the local Peer, as the same-channel assertion below
        // checks.
        Client client = new Client("127.0.0.1", port).init(local);
        client.setDaemon(true);
        client.start();
        return client;
    }

    @Test
    void serverAndClientExchangeBytesUntilTheConnectionIsRemoved() throws Exception {
        Server server = startServer(freePort());
        Peer local = new Peer();
        Client client = startClient(server.port, local);
        Peer remote = accepted.poll(5, SECONDS);
        assertNotNull(remote, "the server made a user for the connection");
        assertSame(client.channel, local.channel);
        // The server's Peer holds the other end of the client's socket.
        assertEquals(client.channel.getLocalAddress(), remote.channel.getRemoteAddress());

        local.send("ping");
        assertEquals("ping", remote.reads.poll(5, SECONDS));
        remote.send("pong");
        assertEquals("pong", local.reads.poll(5, SECONDS));

        // Once the connection is removed, the server no longer calls read for it, even though
        // bytes arrive.
        server.removeConnection(remote.channel);
        local.send("more");
        // Nothing may be read within 300 ms.
        assertNull(remote.reads.poll(300, MILLISECONDS));
        // The unread bytes of a removed connection must not keep the server's selector spinning.
        ThreadMXBean threads = ManagementFactory.getThreadMXBean();
        // Thread CPU time is in nanoseconds: the server may use under 100 ms of CPU during the 500
        // ms sleep.
        long cpu = threads.getThreadCpuTime(server.getId());
        Thread.sleep(500);
        assertTrue(threads.getThreadCpuTime(server.getId()) - cpu < 100_000_000L, "server thread busy");
    }

    @Test
    void aClosedConnectionLeavesTheServerServingOthers() throws Exception {
        Server server = startServer(freePort());
        Peer first = new Peer();
        startClient(server.port, first);
        Peer firstRemote = accepted.poll(5, SECONDS);
        first.channel.close();
        Thread.sleep(300); // the server's user sees the end and closes its side

        Peer second = new Peer();
        startClient(server.port, second);
        Peer secondRemote = accepted.poll(5, SECONDS);
        assertNotNull(secondRemote, "the server still accepts");
        second.send("hi");
        assertEquals("hi", secondRemote.reads.poll(5, SECONDS));
        // The first server-side channel was closed by its Peer when it read -1.
        assertFalse(firstRemote.channel.isOpen());
    }

    @Test
    void aPortInUseOrNoServerFailsAtOnce() throws Exception {
        int port;
        try (ServerSocket busy = new ServerSocket(0)) {
            port = busy.getLocalPort();
            // init throws when the port is already bound.
            assertThrows(UncheckedIOException.class, () -> new Server(port).init());
        }
        // The socket is now closed, so nothing listens on the port, and the Client constructor
        // throws.
        assertThrows(UncheckedIOException.class, () -> new Client("127.0.0.1", port));
    }
}
