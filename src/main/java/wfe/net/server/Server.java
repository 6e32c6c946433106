package wfe.net.server;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.net.InetSocketAddress;
import java.nio.channels.SelectionKey;
import java.nio.channels.Selector;
import java.nio.channels.ServerSocketChannel;
import java.nio.channels.SocketChannel;
import java.util.HashMap;
import java.util.logging.Level;
import java.util.logging.Logger;

import wfe.net.User;

/**
 * One selector serves the listening channel (accept) and every client channel (read). Each client
 * channel is mapped to its User.
 */
public class Server extends Thread {

    public final int port;
    public ServerSocketChannel ssc;
    public Selector selector;
    public AcceptServer acceptServer = null;
    private HashMap<SocketChannel, User> users;

    public Server(int port) {
        this.port = port;

    }

    /**
     * Must run before start(), because run() uses the selector and readConnection uses users.
     * Returns this for chaining. Throws UncheckedIOException when the port cannot be bound.
     */
    public Server init() {
        try {
            selector = Selector.open();
            ssc = ServerSocketChannel.open();
            ssc.bind(new InetSocketAddress(port));
            ssc.configureBlocking(false);
            //Регистрируем канал для приёма новых подключений
            ssc.register(selector, SelectionKey.OP_ACCEPT);
            users = new HashMap<>();
        } catch (IOException ex) {
            Logger.getLogger(Server.class.getName()).log(Level.SEVERE, null, ex);
            throw new UncheckedIOException(ex);
        }
        return this;
    }

    /**
     * Only drops the map entry. readConnection cancels the channel's key at its next event, so the
     * channel stays open but is no longer served.
     */
    public void removeConnection(SocketChannel sc) {
        users.remove(sc);
    }

    @Override
    public void run() {

        while (true) {
            int num = 0;
            try {
                num = selector.select();
            } catch (IOException ex) {
                Logger.getLogger(Server.class.getName()).log(Level.SEVERE, null, ex);
            }
            if (num == 0) {
                continue;
            }
            // Each channel is registered for a single operation, so a key is either a client read
            // or a pending accept.
            for (SelectionKey key : selector.selectedKeys()) {

                if ((key.readyOps() & SelectionKey.OP_READ)
                        == SelectionKey.OP_READ) {
                    readConnection(key);
                } else if ((key.readyOps() & SelectionKey.OP_ACCEPT)
                        == SelectionKey.OP_ACCEPT) {
                    acceptConnection(key);
                }
            }
            // Handled keys must be cleared by hand, or they are processed again on the next
            // select.
            selector.selectedKeys().clear();
        }
    }

    private void readConnection(SelectionKey key) {
        SocketChannel channel = (SocketChannel) key.channel();
        // No entry means the connection was removed: its key is cancelled and its data left unread.
        User user = users.get(channel);
        if (user != null) {
            user.read();
        } else {
            key.cancel();
        }

    }

    /**
     * Connections are taken only while acceptServer is set. Otherwise the pending one stays in the
     * backlog.
     */
    private void acceptConnection(SelectionKey key) {
        if (acceptServer != null) {
            SocketChannel channel = null;
            try {
                channel = ssc.accept();
            } catch (IOException ex) {
                System.err.println("Error ssc.accept()");
            }
            // accept() gives null when no connection is pending after all.
            if (channel == null) {
                return;
            }

            // The channel must be non-blocking before register(), or NIO rejects the registration.
            User user = acceptServer.accept(channel);
            try {
                //Делаем канал неблокируемым
                channel.configureBlocking(false);
                //Указываем у каких событий канал будет находится в списке Selector'а:
                channel.register(selector, SelectionKey.OP_READ);
            } catch (IOException ex) {
                Logger.getLogger(Server.class.getName()).log(Level.SEVERE, null, ex);
            }
            user.accept(channel);

            // Keyed by channel so readConnection can find the user from key.channel().
            users.put(channel, user);
        }
    }
}
