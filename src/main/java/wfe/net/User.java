package wfe.net;

import java.nio.channels.SocketChannel;

/**
 * One connection's side of the game: it gets its channel, then read() is called whenever that
 * channel has data.
 */
public interface User {

    public void accept(SocketChannel sc);

    public void read();
}
