/*
 * Supplies the ConnectionManager.Factory used to open connections. Each create call builds a new
 * SocketConnection and passes the context, options, listener and update id through unchanged.
 */
package app.connection;

import app.connection.base.ConnectionException;
import app.connection.base.ConnectionListener;
import app.connection.manager.ConnectionManager;
import app.connection.manager.ConnectionOptions;
import app.connection.socket.SocketConnection;

import android.content.Context;

public final class ConnectionFactory implements ConnectionManager.Factory {
    @Override
    public final ConnectionManager create(Context context, ConnectionOptions options, ConnectionListener listener, long updateId) throws ConnectionException {
        return new SocketConnection(context, options, listener, updateId);
    }
}
