/*
 * Connects to a server at construction and then serves reads on its own thread. The channel is
 * nonblocking and registered for read readiness with a private selector. run waits on that
 * selector and passes each read event to the User set by init, printing an error while none is
 * set.
 */
package wfe.net.client;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.net.InetSocketAddress;
import java.nio.channels.SelectionKey;
import java.nio.channels.Selector;
import java.nio.channels.SocketChannel;
import java.util.logging.Level;
import java.util.logging.Logger;

import wfe.net.User;

public class Client extends Thread {

    public SocketChannel channel;
    private Selector selector;
    public final String ip;
    public final int port;

    public User user;

    public Client(String ip, int port) {
        this.ip = ip;
        this.port = port;

        try {
            // Opening with an address connects at once, so the constructor blocks until connected;
            // an IOException is logged and rethrown unchecked.
            selector = Selector.open();
            //Создаём канал для соединения с сервером
            channel = SocketChannel.open(new InetSocketAddress(ip, port));

            //Делаем канал неблокируемым
            channel.configureBlocking(false);

            //Указываем у каких событий канал будет находится в списке Selector'а:
            channel.register(selector, SelectionKey.OP_READ);

            user = null;
        } catch (IOException ex) {
            Logger.getLogger(Client.class.getName()).log(Level.SEVERE, null, ex);
            throw new UncheckedIOException(ex);
        }
    }

    /**
     * Gives the channel to the user, then stores the user, and returns this so the call can be
     * chained before start().
     */
    public Client init(User user) {
        user.accept(channel);
        this.user = user;
        return this;
    }

    @Override
    public void run() {

        while (true) {
            int num = 0;
            try {
                num = selector.select();
            } catch (IOException ex) {
                Logger.getLogger(Client.class.getName()).log(Level.SEVERE, null, ex);
            }
            if (num == 0) {
                continue;
            }
            for (SelectionKey key : selector.selectedKeys()) {
                if ((key.readyOps() & SelectionKey.OP_READ)
                        == SelectionKey.OP_READ) {
                    if (user != null) {
                        user.read();
                    } else {
                        System.err.println("User == null");
                    }
                }
            }
            // The selector never empties its selected set itself, so the handled keys are cleared
            // here.
            selector.selectedKeys().clear();
        }
    }
}
