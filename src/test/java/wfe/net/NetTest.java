package wfe.net;

import static java.nio.charset.StandardCharsets.UTF_8;
import static java.util.concurrent.TimeUnit.MILLISECONDS;
import static java.util.concurrent.TimeUnit.SECONDS;
import static org.junit.jupiter.api.Assertions.*;

import java.io.IOException;
import java.net.ServerSocket;
import java.nio.ByteBuffer;
import java.nio.channels.SocketChannel;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;

import org.junit.jupiter.api.Test;

import wfe.net.client.Client;
import wfe.net.server.Server;

class NetTest {

    /** Queues each read of its channel as text. */
    static class Peer implements User {
        SocketChannel channel;
        final BlockingQueue<String> reads = new LinkedBlockingQueue<>();

        public void accept(SocketChannel sc) {
            channel = sc;
        }

        public void read() {
            ByteBuffer buf = ByteBuffer.allocate(256);
            try {
                int n = channel.read(buf);
                if (n > 0) reads.add(new String(buf.array(), 0, n, UTF_8));
            } catch (IOException e) {
                reads.add(e.toString());
            }
        }

        void send(String text) throws IOException {
            channel.write(ByteBuffer.wrap(text.getBytes(UTF_8)));
        }
    }

    @Test
    void serverAndClientExchangeBytesUntilTheConnectionIsRemoved() throws Exception {
        int port;
        try (ServerSocket free = new ServerSocket(0)) {
            port = free.getLocalPort();
        }
        BlockingQueue<Peer> accepted = new LinkedBlockingQueue<>();
        Server server = new Server(port).init();
        server.acceptServer = sc -> {
            Peer p = new Peer();
            accepted.add(p);
            return p;
        };
        server.setDaemon(true);
        server.start();

        Peer local = new Peer();
        Client client = new Client("127.0.0.1", port).init(local);
        client.setDaemon(true);
        client.start();
        Peer remote = accepted.poll(5, SECONDS);
        assertNotNull(remote, "the server made a user for the connection");
        assertSame(client.channel, local.channel);
        assertEquals(client.channel.getLocalAddress(), remote.channel.getRemoteAddress());

        local.send("ping");
        assertEquals("ping", remote.reads.poll(5, SECONDS));
        remote.send("pong");
        assertEquals("pong", local.reads.poll(5, SECONDS));

        server.removeConnection(remote.channel);
        local.send("more");
        assertNull(remote.reads.poll(300, MILLISECONDS));
        // Take the unread bytes, so the server's selector goes quiet; both threads are daemons.
        remote.read();
    }
}
