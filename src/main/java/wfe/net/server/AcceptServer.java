/*
 * Callback through which the server creates a User for each accepted channel.
 */
package wfe.net.server;

import java.nio.channels.SocketChannel;

import wfe.net.User;

public interface AcceptServer {

    public User accept(SocketChannel sc);
}
